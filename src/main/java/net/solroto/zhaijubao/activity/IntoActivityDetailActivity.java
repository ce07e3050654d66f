/*
 * Shows the details of an ongoing event, fetched from the server by the "activityId" extra of the
 * starting intent. onCreate binds the views through ButterKnife before init starts the request,
 * because the success callback writes into those fields. The callback fills the title, date, time
 * and address, builds the two-colour content text and starts the image carousel with its dot
 * indicators.
 */
package net.solroto.zhaijubao.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.widget.RunViewPager;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.ActBean;

import org.haitao.common.utils.TimeUtil;

/*
进行中的活动详情
 */
public class IntoActivityDetailActivity extends BaseActivity {
    @InjectView(R.id.theme_tv)
    TextView themeTv;
    @InjectView(R.id.data_tv)
    TextView dataTv;
    @InjectView(R.id.time_tv)
    TextView timeTv;
    @InjectView(R.id.runviewpager)
    RunViewPager runviewpager;
    @InjectView(R.id.dot_ly)
    LinearLayout dotLy;
    @InjectView(R.id.activity_content)
    TextView activityContent;
    @InjectView(R.id.address_tv)
    TextView addressTv;
    private String contentTitle = "活动内容:" + "\t";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into_activity_detail);
        ButterKnife.inject(this);
        setTitleTv("活动详情");
        init();
    }

    @Override
    public void findView() {

    }

    @Override
    public void init() {
        getDataFromNet();
    }

    /*
    获取数据
     */
    private void getDataFromNet() {
        // A wait dialog shows for the whole request, and both the success and failure callbacks
        // dismiss it. A failure leaves the views empty.
        Tools.showDialog(this);
        NetUtils.getInstance().activeDetail(getIntent().getStringExtra("activityId"), new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                // The response model is cast to ActBean because ActBean.class is the type passed
                // with the request.
                ActBean actBean = (ActBean) model.getModel();
                initData(actBean);
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
            }
        }, ActBean.class);
    }

    private void initData(ActBean actBean) {
        themeTv.setText(actBean.getTitle());//主题
        // The date field shows the start time and the time field shows only the hour and minute of
        // the end time.
        dataTv.setText(TimeUtil.getTime(actBean.getStartTime()));//日期
        timeTv.setText(TimeUtil.getHourAndMin(actBean.getEndTime()));//时间
        addressTv.setText(actBean.getAddress());//地址
        setContentText(actBean.getContent());//内容
        setViewPager(actBean);//轮播图


    }

    /*
    活动内容设置
     */
    private void setContentText(String content) {
        // The fixed label is joined to the content. A null content becomes the text "null" through
        // Java string joining.
        String fullContent = contentTitle + content;
        SpannableString spannableString = new SpannableString(fullContent);
        ForegroundColorSpan blackText = new ForegroundColorSpan(getResources()
                .getColor(R.color.black_text));
        // The first four characters of the label are black, and from index 5 to the end of the
        // text is gray.
        spannableString.setSpan(blackText, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan textGray = new ForegroundColorSpan(getResources().getColor(R.color.text_gray));
        spannableString.setSpan(textGray, 5, fullContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activityContent.setText(spannableString);
        activityContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /*
    轮播图设置
     */
    private void setViewPager(ActBean actBean) {
        List<String> imgUrl = actBean.getImgUrl();
        // The carousel gets the image URLs together with dotLy, which holds its dot indicators,
        // and then starts cycling with an interval argument of 5000.
        runviewpager.setData(imgUrl,dotLy);
        runviewpager.startPlay(5000);

    }

}
