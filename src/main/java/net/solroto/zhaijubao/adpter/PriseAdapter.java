/*
 * Binds article comments to rows showing an avatar, a name, a time and the comment text. Tapping
 * the avatar opens OtherActivity. It passes a CreatorEntity filled from the comment, the comment's
 * hasShop flag and its shop id. The list is kept by reference: append adds entries and refreshes,
 * while clear empties the list without a refresh.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.RoundedImageView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.OtherActivity;
import net.solroto.zhaijubao.entity.ActDetailBean;
import net.solroto.zhaijubao.entity.InfoDetail;

public class PriseAdapter extends BaseAdapter {
    /**
     * Never null once constructed: a null argument is replaced by an empty list.
     */
    private List<InfoDetail.ArticleCommentEntity> data ;
    private Context context;

    public PriseAdapter(Context context,List<InfoDetail.ArticleCommentEntity> data){
        this.context = context;
        if (data == null){
            this.data = new ArrayList<>();
        }else {
            this.data = data;
        }
    }

    /**
     * data is never null here, so the new entries are always added before the refresh.
     */
    public void append(List<InfoDetail.ArticleCommentEntity> datas){
        if (data != null){
            data.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the rows change only at the next refresh.
     */
    public void clear(){
        data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView == null){
            // The holder fields are filled by hand here, since ViewHolder has no constructor of
            // its own.
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prise,parent,false);
            viewHolder.mHead_view = (RoundedImageView) convertView.findViewById(R.id.head_view);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
            viewHolder.mContent = (TextView) convertView.findViewById(R.id.prise_courent);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the avatar listener reads this row's comment. Entries must not be null.
        final InfoDetail.ArticleCommentEntity comment = data.get(position);
        // Each field is set only when present. A null field, or a time of 0, leaves whatever a
        // recycled row showed before.
        if (comment.getCommentUserImg() != null){
            ImageUtils.loadPicNet(comment.getCommentUserImg(),viewHolder.mHead_view);
        }
        if (comment.getCommentUserName() !=null){
            viewHolder.mName.setText(comment.getCommentUserName());
        }
        if (comment.getCommentContent()!=null){
            viewHolder.mContent.setText(comment.getCommentContent());
        }
        // A time of 0 counts as unset; any other value is formatted by Tools.priseTimeToString2.
        if (comment.getCommentTime() != 0){
            String time = Tools.priseTimeToString2(comment.getCommentTime());
            viewHolder.mTime.setText(time);
        }
        // A new listener is set on every bind, so a recycled avatar opens the comment it now
        // shows.
        viewHolder.mHead_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherActivity.class);
                // Only the comment's non-null fields are copied; the rest keep the values a new
                // CreatorEntity starts with.
                ActDetailBean.CreatorEntity creator = new ActDetailBean.CreatorEntity();
                if (comment.getCommentUserImg() != null) {
                    creator.setHeadImgUrl(comment.getCommentUserImg());
                }
                if (comment.getCommentPhone() != null) {
                    creator.setPhone(comment.getCommentPhone());
                }
                if (comment.getCommentUserName() != null) {
                    creator.setNickName(comment.getCommentUserName());
                }
                if (comment.getCommentSignature() != null){
                    creator.setSignature(comment.getCommentSignature());
                }
                // Passing creator as an extra requires CreatorEntity to be Serializable or
                // Parcelable, as putExtra only accepts those object types.
                intent.putExtra(OtherActivity.CREATOR, creator);
                intent.putExtra(OtherActivity.HASSHOP,comment.isHasShop());
                // The shop id goes under the literal key "shopId", while the other two extras use
                // constants from OtherActivity.
                intent.putExtra("shopId", comment.getShopId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Fields are private but filled and read by getView, which can reach them because ViewHolder
     * is an inner class.
     */
    class ViewHolder{
        private RoundedImageView mHead_view;
        private TextView mName;
        private TextView mTime;
        private TextView mContent;
    }
}
