/*
 * A community home screen: a carousel banner at the top and six entries that each open another
 * screen. onCreateView inflates the layout and stores rootView and the host context. onViewCreated
 * then looks up the views in rootView and wires their clicks, so it depends on onCreateView having
 * run first. On every resume the fragment requests carousel images, copies their URLs into a list
 * in reply order and passes them to the RunViewPager together with the dot container. Clicks are
 * dispatched by view id to Intents built from the stored context.
 */
package net.solroto.zhaijubao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.widget.RunViewPager;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.ActivityActivity;
import net.solroto.zhaijubao.activity.AnnouncementActivity;
import net.solroto.zhaijubao.activity.CommunityServiceActivity;
import net.solroto.zhaijubao.activity.InformationActivity;
import net.solroto.zhaijubao.activity.InterestActivity;
import net.solroto.zhaijubao.activity.OtherShopActivity;
import net.solroto.zhaijubao.entity.CarouselImg;

public class CommunityFragment extends Fragment implements View.OnClickListener {
    private LinearLayout dot_ly;
    private View rootView;
    /**
     * Set from getActivity in onCreateView and used as the Intent context in onClick.
     */
    private Context context;
    private LinearLayout mCommuntiy_announcement;
    private LinearLayout mCommuntiy_information;
    private LinearLayout mCommuntiy_activity;
    private LinearLayout mCommuntiy_interest;
    private LinearLayout mCommuntiy_service;
    private LinearLayout mCommuntiy_shop;

    private RunViewPager mviewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_community, container, false);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findView must run before init, since init calls setOnClickListener on the fields that
        // findView fills; the other order would throw a NullPointerException.
        findView();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume fetches the banner again each time the fragment comes back into
        // view, not only once.
        initData();
    }

    private void initData() {
        getDataFromNet();
    }

    private void getDataFromLoad() {

    }

    private void init() {
        mCommuntiy_announcement.setOnClickListener(this);
        mCommuntiy_information.setOnClickListener(this);
        mCommuntiy_activity.setOnClickListener(this);
        mCommuntiy_interest.setOnClickListener(this);
        mCommuntiy_service.setOnClickListener(this);
        mCommuntiy_shop.setOnClickListener(this);

    }

    private void setCarouselImg(List<String> list) {
        // The dot layout goes in with the URLs so the pager can show one indicator per image.
        // Playback starts only after data has arrived, with 5000 as its argument.
        mviewPager.setData(list, dot_ly);
        mviewPager.startPlay(5000);

    }

    private void getDataFromNet() {

        NetUtils.getInstance().listCarouselImg(1, new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel model) {

                // The cast relies on the list holding CarouselImg, the class passed as the last
                // argument. An empty reply gives a null list, which leaves the banner as it was.
                List<CarouselImg> modelList = (List<CarouselImg>) model.getModelList();
                if (modelList == null) return;

                // URLs are added in the order of the reply, so the banner shows the images in the
                // order the server sent them.
                List<String> imgUrls = new ArrayList<>();
                for (CarouselImg carouselImg : modelList) {
                    imgUrls.add(carouselImg.getImgUrl());
                }
                setCarouselImg(imgUrls);
            }

            @Override
            public void onFail(boolean isNetError, int errorCode, String message) {

            }
        }, CarouselImg.class);



    }

    /**
     * Relies on rootView having been inflated in onCreateView; calling it earlier would fail on a
     * null rootView.
     */
    private void findView() {
        mviewPager = (RunViewPager) rootView.findViewById(R.id.runviewpager);
        dot_ly = (LinearLayout) rootView.findViewById(R.id.dot_ly);

        mCommuntiy_announcement = (LinearLayout) rootView.findViewById(R.id.communtiy_announcement);
        mCommuntiy_information = (LinearLayout) rootView.findViewById(R.id.communtiy_information);
        mCommuntiy_activity = (LinearLayout) rootView.findViewById(R.id.communtiy_activity);
        mCommuntiy_interest = (LinearLayout) rootView.findViewById(R.id.communtiy_interest);
        mCommuntiy_service = (LinearLayout) rootView.findViewById(R.id.communtiy_service);
        // The shop entry is found under shops_lay, the id that the last case of onClick matches.
        mCommuntiy_shop = (LinearLayout) rootView.findViewById(R.id.shops_lay);
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches no case falls through the switch and starts nothing.
        switch (v.getId()) {
            case R.id.communtiy_service:
                Intent intentservice = new Intent(context, CommunityServiceActivity.class);
                startActivity(intentservice);
                break;
            case R.id.communtiy_announcement:
                Intent intent=new Intent(context, AnnouncementActivity.class);
                // The announcement entry sets ISANNOUNCEMENT to true; the other entries start
                // their screens with no extras.
                intent.putExtra(AnnouncementActivity.ISANNOUNCEMENT,true);
                startActivity(intent);
                break;
            case R.id.communtiy_information:
                Intent intent1=new Intent(context, InformationActivity.class);
                startActivity(intent1);
                break;
            case R.id.communtiy_activity:
                Intent intent2=new Intent(context, ActivityActivity.class);
                startActivity(intent2);
                break;
            case R.id.communtiy_interest:
                Intent intent3=new Intent(context, InterestActivity.class);
                startActivity(intent3);
                break;
            case R.id.shops_lay:
                Intent intent5=new Intent(context, OtherShopActivity.class);
                // A fixed shop id is put under OtherShopActivity.SHOPID, so this entry opens the
                // same shop on every click.
                intent5.putExtra(OtherShopActivity.SHOPID, "40285981525dd90c01525de2fe250003");
                startActivity(intent5);
                break;
        }
    }

}
