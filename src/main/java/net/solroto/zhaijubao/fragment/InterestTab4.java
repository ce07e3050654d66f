/*
 * Loads a fixed article category into a tab, five per page, through the list, adapter,
 * RefreshLayout and pageNum inherited from BaseListViewFragment. A wait dialog is shown for each
 * request and closed in both callbacks. A success on refresh replaces the rows, and a load more
 * appends them.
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

public class InterestTab4 extends BaseListViewFragment {


@Override
public void getDataFromWeb( final boolean isRefush) {

    // Both callbacks dismiss this dialog.
    Tools.showDialog(getActivity());

    String adress = MyApplication.getInstance().address;

    // Uses page 0 for a refresh and pageNum for a load more, with a page size of 5.
    NetUtils.getInstance().listArticle(adress, isRefush?0:pageNum, 5, "文玩", 1, new NetCallBack() {
        @Override
        public void onSuccess(String mssage, ResultModel model) {

            Tools.dismissWaitDialog();
            mXlistView.stopAll();
            mRefesh_ly.hideAll();
            Log.i("modelList", "成功");
            List<Info> modelList = (List<Info>) model.getModelList();


            if(isRefush){
                adapter.clear();
                if(modelList == null||modelList.size()==0){
                    mRefesh_ly.showEmptyView();
                    mXlistView.setPullLoadEnable(false);
                }
            }
            // Example: a page of 5 rows turns load more on and advances pageNum, while a page of 4
            // turns it off.
            if(modelList != null&&modelList.size()!=0){
                adapter.append(modelList);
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

        // Failure keeps the rows and shows the fail view instead of the empty view.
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
