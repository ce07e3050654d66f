/*
 * Shows each comment from a raw list as an item_detail row with the commenter's name, the
 * formatted comment time and the text. ButterKnife fills the holder's fields through the generated
 * injector when a row is first inflated, and recycled rows take the holder back from their tag.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.solroto.utils.Tools;
import net.solroto.widget.RoundedImageView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.ArticleDetail;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.TimeUtil;

/**
 * 文章评论adapter
 */
public class DetailAdapter extends MyBaseAdapter1 {

	/**
	 * The list is untyped; getView casts each element to ArticleCommentEntity, so an element of
	 * any other type throws ClassCastException.
	 */
	public DetailAdapter(Context context, List data) {
		super(context, data);
	}

	static class ViewHolder {

		@InjectView(R.id.head_view)
		RoundedImageView headView;
		@InjectView(R.id.name_tv)
		TextView nameTv;
		@InjectView(R.id.time_tv)
		TextView timeTv;
		@InjectView(R.id.content_tv)
		TextView contentTv;

		ViewHolder(View view) {
			// Runs DetailAdapter$ViewHolder$$ViewInjector, which assigns the four annotated
			// fields.
			ButterKnife.inject(this, view);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		DetailAdapter.ViewHolder viewHolder;
		if (view == null) {
			// Inflates with the context from Tools.getContext() rather than the one passed to the
			// constructor.
			view = View.inflate(Tools.getContext(), R.layout.item_detail, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		ArticleDetail.ArticleCommentEntity comment = (ArticleDetail.ArticleCommentEntity) data.get(position);
		AppLog.e("articleDetail" + comment);
		// A null entry skips binding, so a recycled row keeps the previous comment's text.
		if(comment!=null){
			viewHolder.nameTv.setText(comment.commentUserName);
			viewHolder.timeTv.setText(TimeUtil.getTime(comment.commentTime));
			viewHolder.contentTv.setText(comment.commentContent);
		}
		return view;
	}

}
