/*
 * Inflates item_interest rows for the list of strings held by MyBaseAdapter and reuses them
 * through a ViewHolder. The only thing bound per row is the grid, which gets a new GridViewAdapter
 * built with null data. The holder keeps references to the row's avatar, name, title, content and
 * count views.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import net.solroto.widget.RoundedImageView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter;

public class MyInterestAdapter  extends MyBaseAdapter {
	public MyInterestAdapter(Context context, List<String> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(view == null){
			view = View.inflate(context, R.layout.item_interest,null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		// A new GridViewAdapter is made on every bind, whether the row is new or reused.
		viewHolder.interest_gv.setAdapter(new GridViewAdapter(context,null));
		return view;
	}
	/**
	 * The holder looks up the row's views once per inflated row, so later binds of a reused row
	 * need no findViewById calls.
	 */
	static class ViewHolder { public final RoundedImageView head_view;
		public final TextView username;
		public final TextView interest_title_tv;
		public final TextView interest_content_tv;
		public final GridView interest_gv;
		public final TextView prise;
		public final TextView chat;
		public final View root;

		public ViewHolder(View root) {
			head_view = (RoundedImageView) root.findViewById(R.id.head_view);
			username = (TextView) root.findViewById(R.id.username);
			interest_title_tv = (TextView) root.findViewById(R.id.interest_title_tv);
			interest_content_tv = (TextView) root.findViewById(R.id.interest_content_tv);
			interest_gv = (GridView) root.findViewById(R.id.interest_gv);
			prise = (TextView) root.findViewById(R.id.prise);
			chat = (TextView) root.findViewById(R.id.chat);
			this.root = root;
		}
	}
}
