/*
 * Holds a verification code in codeNum and a jobName paired with it, each a string with a plain
 * getter and setter.
 */
package net.solroto.zhaijubao.entity;

public class Captcha {
    private String  codeNum;
    private String  jobName;

    public void setCodeNum(String codeNum) {
        this.codeNum = codeNum;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCodeNum() {
        return codeNum;
    }

    public String getJobName() {
        return jobName;
    }
}
