package net.solroto.zhaijubao.fragment;

import android.util.Log;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.Info;
import net.solroto.zhaijubao.fragment.base.BaseListViewFragment;

/**
 * Same paging flow as InterestTab1; the category is entry 4 of interest_tabs_arrays, the tab's own
 * title. InterestTab6 to InterestTab8 list the entries after it.
 */
public class InterestTab5 extends BaseListViewFragment {

/** This tab's entry of interest_tabs_arrays. */
protected int categoryIndex() {
    return 4;
}

@Override
public void getDataFromData( final boolean isRefush) {
    // A wait dialog is shown for every request and closed in both callbacks.
    Tools.showDialog(getActivity());

    String adress = MyApplication.getInstance().address;
    String category = getResources().getStringArray(R.array.interest_tabs_arrays)[categoryIndex()];

    // Page size is 5 here, so a page of fewer than 5 articles ends load-more.
    NetUtils.getInstance().listArticle(adress, isRefush?0:pageNum, 5, category, 1, new NetCallBack() {
        @Override
        public void onSuccess(String mssage, ResultModel model) {
            Tools.dismissWaitDialog();

            mXlistView.stopAll();
            mRefesh_ly.hideAll();
            Log.i("modelList", "成功");
            List<Info> modelList = (List<Info>) model.getModelList();
            // A refresh clears the list first. An empty first page shows the empty view instead of
            // a list.
            if(isRefush){
                adapter.clear();
                if(modelList == null||modelList.size()==0){
                    mRefesh_ly.showEmptyView();
                    mXlistView.setPullLoadEnable(false);
                }
            }
            if(modelList != null&&modelList.size()!=0){
                adapter.append(modelList);
                if (modelList.size() < 5) {

                    mXlistView.setPullLoadEnable(false);
                } else {
                    mXlistView.setPullLoadEnable(true);
                }
                // Only a non-empty page moves the counter on, so an empty load-more asks for the
                // same page next time.
                pageNum++;
            }else{
                mXlistView.setPullLoadEnable(false);


            }

        }

        @Override
        public void onFail(boolean dataError, int errorCode, String mssage) {
            Log.i("modelList", "失败");

            Tools.dismissWaitDialog();
            mXlistView.stopAll();
            mRefesh_ly.hideAll();
            mRefesh_ly.showFailView();

        }
    }, Info.class);
}




}
