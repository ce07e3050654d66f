/*
 * Keeps the search history in one list shared through a single instance, and mirrors it to a UTF-8
 * file in the app's files directory. getSearchList loads the file into the list. saveSearch
 * changes the list and rewrites the file, and clear empties the list and deletes the file. Read
 * and write errors are printed, not thrown.
 */
package net.solroto.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import net.solroto.zhaijubao.application.MyApplication;

/**
 * 搜索历史: 一行一条, 最新的在前, 存在应用 files 目录下的文件里.
 */
public class SerachUtils {

    private static SerachUtils serachUtils = new SerachUtils();
    private static final String FILE_NAME = "search_history";
    private List<String> searchList = new ArrayList<String>();

    private SerachUtils() {
    }

    public static SerachUtils getInstance() {
        return serachUtils;
    }

    private File getFile() {
        return new File(MyApplication.getContext().getFilesDir(), FILE_NAME);
    }

    /**
     * 从文件读出历史. 返回的列表就是 saveSearch 和 clear 随后修改的那一个.
     */
    public List<String> getSearchList() {
        // A new list is made on each call, so a list returned earlier is no longer the one that
        // later calls change.
        searchList = new ArrayList<String>();
        File file = getFile();
        if (!file.exists()) {
            // When there is no file yet, or after clear, this returns an empty list.
            return searchList;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    searchList.add(line);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // After a read error, the lines read before it stay in the list and are returned.
            e.printStackTrace();
        }
        return searchList;
    }

    /**
     * 关键字放到最前面, 已有的同名记录先去掉.
     */
    public void saveSearch(String key) {
        // remove drops only the first equal entry. For example, [a, b] with key b becomes [b, a].
        searchList.remove(key);
        searchList.add(0, key);
        saveFile(searchList);
    }

    public void clear() {
        searchList.clear();
        getFile().delete();
    }

    public void saveFile(List<String> list) {
        try {
            // The stream replaces the file's contents, so the whole list is written on each save.
            Writer writer = new OutputStreamWriter(new FileOutputStream(getFile()), "UTF-8");
            try {
                for (String key : list) {
                    writer.write(key + "\n");
                }
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
