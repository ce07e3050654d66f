/*
 * Shows one article category in a tab, five per page, on the list and adapter inherited from
 * BaseListViewFragment. A refresh asks for page 0 and replaces the rows, and a load more asks for
 * pageNum and appends. Every reply, success or failure, first dismisses the wait dialog and stops
 * the list's indicators.
 */
package net.solroto.zhaijubao.fragment;

import android.util.Log;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.Info;
import net.solroto.zhaijubao.fragment.base.BaseListViewFragment;

public class InterestTab3 extends BaseListViewFragment {




@Override
public void getDataFromWeb( final boolean isRefush) {


    // Both callbacks close this dialog again.
    Tools.showDialog(getActivity());
    String adress = MyApplication.getInstance().address;

    // Passes the shared address, the page, a page size of 5 and the tab's fixed category.
    NetUtils.getInstance().listArticle(adress, isRefush?0:pageNum, 5, "摄影", 1, new NetCallBack() {
        @Override
        public void onSuccess(String mssage, ResultModel model) {

            Tools.dismissWaitDialog();
            mXlistView.stopAll();
            mRefesh_ly.hideAll();
            Log.i("modelList", "成功");
            List<Info> modelList = (List<Info>) model.getModelList();


            // On a refresh the old rows go first, and an empty reply shows the empty view and
            // turns load more off.
            if (isRefush) {
                adapter.clear();
                if (modelList == null || modelList.size() == 0) {
                    mRefesh_ly.showEmptyView();
                    mXlistView.setPullLoadEnable(false);
                }
            }
            if (modelList != null && modelList.size() != 0) {
                adapter.append(modelList);
                if (modelList.size() < 5) {

                    mXlistView.setPullLoadEnable(false);
                } else {
                    mXlistView.setPullLoadEnable(true);
                }
                pageNum++;
            } else {
                mXlistView.setPullLoadEnable(false);

            }

        }

        // Failure leaves the rows as they were and shows the fail view.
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
