/*
 * Wires OrderActivity's five tab TextViews. inject looks each one up in the source by id, stores
 * it in the matching field and gives it a click listener that forwards to the activity's onClick.
 * reset clears those fields again. Call inject only after the layout is set, since every lookup is
 * required.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class OrderActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder,final OrderActivity target, Object source) {

      View view;
      // findRequiredView fails with an error carrying this description if the id is absent from
      // the source, and the cast fails if the view is not a TextView.
      view = finder.findRequiredView(source, R.id.topaymoney, "field 'topaymoney' and method 'onClick'");
      target.topaymoney = (TextView) view;
      // All five listeners call the same target.onClick, which tells the tabs apart by view id.
      view.setOnClickListener(new android.view.View.OnClickListener(){
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.inbound, "field 'inbound' and method 'onClick'");
      target.inbound = (TextView) view;
      view.setOnClickListener(new android.view.View.OnClickListener(){
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.receipt, "field 'receipt' and method 'onClick'");
      target.receipt = (TextView) view;
      view.setOnClickListener(new android.view.View.OnClickListener(){
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.toship, "field 'toship' and method 'onClick'");
      target.toship = (TextView) view;
      view.setOnClickListener(new android.view.View.OnClickListener(){
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.shipped, "field 'shipped' and method 'onClick'");
      target.shipped = (TextView) view;
      view.setOnClickListener(new android.view.View.OnClickListener(){
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  public static void reset(OrderActivity target) {

      target.topaymoney = null;
      target.inbound = null;
      target.receipt = null;
      target.toship = null;
      target.shipped = null;
  }
}
