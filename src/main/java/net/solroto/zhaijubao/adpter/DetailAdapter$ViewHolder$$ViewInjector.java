/*
 * Fills and clears the four view fields of DetailAdapter.ViewHolder for ButterKnife. inject looks
 * up each id through the finder and casts it into its field, and reset sets all four fields to
 * null.
 */
package net.solroto.zhaijubao.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.widget.RoundedImageView;
import net.solroto.zhaijubao.R;

public class DetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DetailAdapter.ViewHolder target, Object source) {
    View view;
    // The description string names the field in the error that is raised when the id is missing
    // from the source view.
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) view;
  }

  /**
   * Drops the view references so that the holder no longer keeps them.
   */
  public static void reset(DetailAdapter.ViewHolder target) {
    target.headView = null;
    target.nameTv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
