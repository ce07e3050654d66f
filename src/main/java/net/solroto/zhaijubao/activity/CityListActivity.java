/*
 * Lets the user pick a place from server-loaded lists and returns the choice through setResult.
 * The int extra OPTEN_TYPE picks the flow. Modes 0 and 1 start from the list of all cities; mode 2
 * starts from the cities of the province code passed in XIAOQU_NAME_CODE. Every loaded list is
 * copied into Address rows with a sort letter, sorted and shown in a new adapter. Item clicks then
 * either drill down to cities or districts or return the chosen name, and netFlag records that a
 * district list was asked for, so the next click returns instead of loading.
 */
package net.solroto.zhaijubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.sortlistview.CharacterParser;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.CityListAddapter;
import net.solroto.zhaijubao.entity.Address;
import net.solroto.zhaijubao.entity.AddressComparator;

import org.haitao.common.utils.AppLog;

/**
 * 类 描  述:选择城市
 */
public class CityListActivity extends BaseActivity implements RefreshLayout.RetryListener, CityListAddapter.OnOrderItemViewClickListener {
    /**
     * Result extra keys; XIAOQU_NAME_CODE is also read as the province code input in mode 2.
     */
    public static String XIAOQU_NAME = "xiaoquname";
    public static String XIAOQU_NAME_CODE = "xiaoquname_code";

    private CharacterParser characterParser; // 汉字转拼音
    private List<Address> contactList = new ArrayList<Address>(); // 存放地址列表

    private XListView xlistView; // 展示地址列表
    private RefreshLayout mRefesh_ly;
    private CityListAddapter adapter;
    /**
     * Set once a district list is requested, and cleared if that request fails. The next click then
     * returns the chosen name.
     */
    private boolean netFlag;//true 时点击条目直接返回所选名称
    public static String OPTEN_TYPE = "optentsssfd";
    /**
     * Copy of the OPTEN_TYPE extra. Values other than 0, 1 and 2 load nothing and ignore clicks.
     */
    private int opentFlag;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_citylist);
        setTitleTv("选择城市");
        findView();
        init();

        characterParser = CharacterParser.getInstance();

        opentFlag = getIntent().getIntExtra(OPTEN_TYPE, 0);

        switch (opentFlag) {
            case 0:
                getDataFromNet();
                break;
            case 1:
                getDataFromNet();
                break;
            case 2:
                String code = getIntent().getStringExtra(XIAOQU_NAME_CODE);
                getCityData(code);
                break;
        }


    }

    @Override
    public void findView() {

        xlistView = (XListView) findViewById(R.id.xlistView);
        mRefesh_ly = (RefreshLayout) findViewById(R.id.refesh_ly);

        xlistView.setPullLoadEnable(false);
        xlistView.setPullRefreshEnable(false);

        // The load view stays until a request callback hides it. Retry always reloads the full
        // city list.
        mRefesh_ly.showLoadView();
        mRefesh_ly.setRetryListener(this);

    }

    @Override
    public void init() {



    }

    private void getDataFromNet() {
        NetUtils.getInstance().listALLCity(new NetCallBack() {

            @Override
            public void onSuccess(String mssage, ResultModel model) {
                xlistView.stopAll();
                mRefesh_ly.hideAll();
                // contactList takes the raw server list; setAdapter then replaces it with the
                // sorted copy.
                List<Address> modelList = (List<Address>) model.getModelList();

                contactList = modelList;
                if (contactList != null && contactList.size() > 0) {
                    setAdapter();
                } else {
                    mRefesh_ly.showEmptyView();
                }


            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                xlistView.stopAll();
                mRefesh_ly.hideAll();
                mRefesh_ly.showFailView();

            }
        }, Address.class);
    }

    /**
     * Rebuilds the shown list from contactList: null becomes empty, and rows are converted and
     * sorted with AddressComparator. A new adapter then replaces the old one, so the click
     * listener is wired again each time.
     */
    private void setAdapter() {
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        contactList = filledData(contactList);
        Collections.sort(contactList, new AddressComparator()); //排序
        adapter = new CityListAddapter(this, contactList);

        adapter.setOnOrderItemViewClickListener(this);
        xlistView.setAdapter(adapter);
        AppLog.e("----------设置右侧触摸监听------------" + contactList.toString());

    }

    /**
     * Returns new Address rows carrying the server name in the city field, the codes as strings
     * and a sort letter. Rows whose name is null or empty are dropped, so the result can be
     * shorter than the input.
     */
    private ArrayList<Address> filledData(List<Address> data) {
        ArrayList<Address> mSortList = new ArrayList<Address>();

        for (int i = 0; i < data.size(); i++) {

            Address address = new Address();
            address.setCity(data.get(i).getName());
            address.setCode("" + data.get(i).getCode());
            // String concatenation turns a null province code into the text "null"; the click
            // handler treats a code containing "null" as absent.
            address.setProvinceCode("" + data.get(i).getProvinceCode());
            address.setCityCode("" + data.get(i).getCityCode());

            //汉字转换成拼音
            if (null != data.get(i).getName() && data.get(i).getName().length() > 0) {
                // The sort letter is the upper-cased first character of the name's spelling from
                // CharacterParser; anything outside A to Z is grouped under "#".
                String sortString = characterParser.getSelling(data.get(i).getName()).substring(0, 1).toUpperCase();

                if (sortString.matches("[A-Z]")) {
                    address.setSortLetters(sortString.toUpperCase());
                } else {
                    address.setSortLetters("#");
                }

                mSortList.add(address);
            }

        }
        return mSortList;

    }


    /**
     * Loads the districts under a city code and shows them in place of the current list. The
     * adapter already exists here, because this runs only from a click on a shown list.
     */
    private void getDistrictData(final String cityCode) {
        NetUtils.getInstance().listXiaoDistrict(cityCode, new NetCallBack() {

            @Override
            public void onSuccess(String mssage, ResultModel model) {

                xlistView.stopAll();
                mRefesh_ly.hideAll();
                // Clears the list the adapter currently holds before it is replaced, and tells the
                // list view.
                adapter.clear();

                List<Address> modelList = (List<Address>) model.getModelList();

                contactList = modelList;
                if (contactList != null && contactList.size() > 0) {
                    setAdapter();
                } else {
                    mRefesh_ly.showEmptyView();
                }

            }

            // A failure here keeps the previous list on screen and shows no fail view; a click on
            // that list then loads again instead of returning its name.
            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                xlistView.stopAll();
                mRefesh_ly.hideAll();
                netFlag = false;

            }
        }, Address.class);

    }


    /**
     * Loads the cities under a province code. In mode 2 this is the first request, made before any
     * adapter exists, hence the null check before clearing.
     */
    private void getCityData(final String provinceCode) {
        NetUtils.getInstance().listDistrict(provinceCode, new NetCallBack() {

            @Override
            public void onSuccess(String mssage, ResultModel model) {

                xlistView.stopAll();
                mRefesh_ly.hideAll();
                if (adapter != null) {
                    adapter.clear();
                }

                List<Address> modelList = (List<Address>) model.getModelList();

                contactList = modelList;
                if (contactList != null && contactList.size() > 0) {
                    setAdapter();
                } else {
                    mRefesh_ly.showEmptyView();
                }

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                xlistView.stopAll();
                mRefesh_ly.hideAll();

            }
        }, Address.class);
    }


    @Override
    public void onOrderItemViewClick(String name, String code, String provinceCode) {
        switch (opentFlag) {
            case 0:

                // In mode 0 a row returns its name only once a district list was requested. Before
                // that, a row with a province code loads that row's cities, and one without loads
                // its districts and sets netFlag.
                if (netFlag) {
                    Intent intent = new Intent();
                    intent.putExtra(XIAOQU_NAME, name);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // 有省份code时加载下级城市，否则加载区县
                    if (provinceCode != null && !provinceCode.contains("null")) {
                        getCityData(code);
                    } else {
                        netFlag = true;
                        getDistrictData(code);

                    }
                }

                break;
            case 1:
                // Mode 1 returns the first clicked row's name and code at once, without drilling
                // down.
                Intent intent = new Intent();
                intent.putExtra(XIAOQU_NAME, name);
                intent.putExtra(XIAOQU_NAME_CODE, code);
                setResult(Activity.RESULT_OK, intent);
                finish();

                break;

            case 2:
                // Mode 2 needs two clicks: the first loads the clicked city's districts, the
                // second returns a district name.
                if (netFlag) {
                    Intent intent2 = new Intent();
                    intent2.putExtra(XIAOQU_NAME, name);
                    setResult(Activity.RESULT_OK, intent2);
                    finish();
                } else {
                    netFlag = true;
                    getDistrictData(code);

                }

                break;
        }


    }

    @Override
    public void onRetryClick() {

        getDataFromNet();

    }


}
