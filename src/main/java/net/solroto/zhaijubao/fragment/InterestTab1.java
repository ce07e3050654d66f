/*
 * Lists articles of one category in a tab, five per page, using the list, RefreshLayout, adapter
 * and pageNum inherited from BaseListViewFragment. getDataFromWeb shows a wait dialog and asks for
 * a page of articles for the shared address and the category that category() returns. The reply
 * then replaces or extends the list.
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

public class InterestTab1 extends BaseListViewFragment {

/** The category this tab lists; InterestTab5 to InterestTab8 give their own. */
protected String category() {
    return "亲子";
}

@Override
public void getDataFromWeb( final boolean isRefush) {
    // Both callbacks dismiss this dialog, so each request opens and closes one.
    Tools.showDialog(getActivity());

    String adress = MyApplication.getInstance().address;

    NetUtils.getInstance().listArticle(adress, isRefush?0:pageNum, 5, category(), 1, new NetCallBack() {
        @Override
        public void onSuccess(String mssage, ResultModel model) {
            Tools.dismissWaitDialog();

            mXlistView.stopAll();
            mRefesh_ly.hideAll();
            Log.i("modelList", "成功");
            List<Info> modelList = (List<Info>) model.getModelList();
            // A refresh clears the rows and shows the empty view when nothing came back.
            if(isRefush){
                adapter.clear();
                if(modelList == null||modelList.size()==0){
                    mRefesh_ly.showEmptyView();
                    mXlistView.setPullLoadEnable(false);
                }
            }
            if(modelList != null&&modelList.size()!=0){
                adapter.append(modelList);
                // Example: a full page of 5 keeps load more on and advances pageNum, while 3 rows
                // turn it off and still advance pageNum.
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

        // Failure keeps the rows and shows the RefreshLayout's fail view.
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
