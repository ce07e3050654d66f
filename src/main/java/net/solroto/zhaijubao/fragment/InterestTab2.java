/*
 * Fills one tab with articles of a fixed category, five per page, using the list, adapter,
 * RefreshLayout and pageNum inherited from BaseListViewFragment. getDataFromWeb shows a wait
 * dialog and requests a page for the shared address. Its callback dismisses the dialog, clears the
 * list on a refresh, and appends whatever arrived.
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

public class InterestTab2 extends BaseListViewFragment {


@Override
public void getDataFromWeb( final boolean isRefush) {

    Tools.showDialog(getActivity());

    String adress = MyApplication.getInstance().address;

    // Asks for page 0 on a refresh and pageNum otherwise; the category is fixed here in the call.
    NetUtils.getInstance().listArticle(adress, isRefush?0:pageNum, 5, "汽车", 1, new NetCallBack() {
        @Override
        public void onSuccess(String mssage, ResultModel model) {

            Tools.dismissWaitDialog();

            mXlistView.stopAll();
            mRefesh_ly.hideAll();
            List<Info> modelList = (List<Info>) model.getModelList();


            // When a refresh brings no rows, the empty view shows and load more turns off.
            if(isRefush){
                adapter.clear();
                if(modelList == null||modelList.size()==0){
                    mRefesh_ly.showEmptyView();
                    mXlistView.setPullLoadEnable(false);
                }
            }
            if(modelList != null&&modelList.size()!=0){
                adapter.append(modelList);
                // Example: 5 rows enable load more and advance pageNum, while 2 rows disable it
                // and still advance pageNum.
                if (modelList.size() < 5) {
                    mXlistView.setPullLoadEnable(false);
                } else {
                    mXlistView.setPullLoadEnable(true);
                }
                pageNum++;
            }else{
                mXlistView.setPullLoadEnable(false);

            }

        }

        // Failure keeps the rows and shows the fail view.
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
