/*
 * Binds the views of ModifyIndividualActivity into its fields and routes their clicks to its
 * onClick. inject must run after the layout is set, because each id is looked up as a required
 * view and a missing one fails there. reset clears the three view fields so the activity no longer
 * holds them.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.solroto.widget.RoundedImageView;
import net.solroto.zhaijubao.R;

public class ModifyIndividualActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifyIndividualActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_me_headimg, "field 'actMeHeadimg' and method 'onClick'");
    target.actMeHeadimg = (RoundedImageView) view;
    // Clicks on the head image go to the same onClick as the commit button, which then switches on
    // the view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.name = (EditText) finder.findRequiredView(source, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.diap, "field 'diap'");
    target.diap = (EditText) view;
    view = finder.findRequiredView(source, R.id.act_btnahange_commit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ModifyIndividualActivity target) {
    target.actMeHeadimg = null;
    target.name = null;
    target.diap = null;
  }
}
