/*
 * Shows a commodity's text description. getInstance stores the text in the arguments under
 * DISPTION. onCreateView inflates the layout, binds textDetailTv through ButterKnife and then
 * copies the stored text into it. onDestroyView releases the binding again.
 */
package net.solroto.zhaijubao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;

/**
 * 关于商品的图文详情
 */
public class GoodsTextDetailFragment extends Fragment {

    @InjectView(R.id.text_detail_tv)
    TextView textDetailTv;

    /**
     * Overwritten by each getInstance call, so it refers to the most recently created fragment.
     */
    public static GoodsTextDetailFragment instance;
    private View view;
    public static String DISPTION="disption";


    public static GoodsTextDetailFragment getInstance(String disp) {
        instance = new GoodsTextDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DISPTION, disp);
        instance.setArguments(bundle);
        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied, as no parent exists to build them.
        view = View.inflate(Tools.getContext(), R.layout.fragment_text_detail, null);
        // Binding has to come before setTextView, since textDetailTv is still null until inject
        // runs.
        ButterKnife.inject(this,view);
        setTextView();
        return view;
    }

    /**
     * 填充TextView
     */
    private void setTextView() {

        // A fragment created without getInstance has no arguments, and its text view keeps
        // whatever the layout defines.
        if (getArguments() != null) {
            String disp = getArguments().getString(DISPTION);
            textDetailTv.setText(disp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
