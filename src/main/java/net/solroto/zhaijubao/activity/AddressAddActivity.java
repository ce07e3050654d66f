/*
 * Collects a new delivery address (name, phone, postal code, region, street detail), validates it
 * and sends it to the server through NetUtils.addressadd. The region is picked in a CityPpw popup
 * whose dismiss listener stores the picked names in result and shows them in addres_tv. commit
 * later converts those names to codes with CityUtils. On success it posts UserEvent(4) so the
 * address list reloads, then closes. It listens on EventBus so that a UserEvent with state 7 can
 * close the open popup.
 */
package net.solroto.zhaijubao.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import kankan.wheel.model.CityResult;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.CityUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.CityPpw;
import net.solroto.zhaijubao.R;

import org.haitao.common.utils.PixelUtil;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEt;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView addres_tv;
    private EditText addressDetailEt;
    private TextView commit;
    private PopupWindow popupWindow;
    private CityPpw cityPpw;
    /**
     * Region picked in the popup, held as names rather than codes; it stays null until the popup
     * has been dismissed once.
     */
    private CityResult result;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.activity_address_add);
        findView();
        init();
        // The isRegistered guard keeps the same subscriber from being registered a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    //===============================eventBus 事件==============================
    public void onEventMainThread(UserEvent userEvent) {
        // State 7 closes the region popup; popupWindow is assigned only by showPpw.
        if (userEvent.getState() == 7) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void findView() {
        nameEt = (EditText) findViewById(R.id.name_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        addres_tv = (TextView) findViewById(R.id.addres_tv);
        addressDetailEt = (EditText) findViewById(R.id.address_detail_et);
        commit = (TextView) findViewById(R.id.commit);
        setTitleTv("新增收货地址");
    }

    @Override
    public void init() {
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        addres_tv.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                checkCommit();
                break;
            case R.id.addres_tv:
                showPpw();
                break;
        }
    }

    /**
     * Runs the checks in order and shows only the first failing message; the request goes out only
     * when every check passes. For example, a 7-character name stops at the second check even if
     * the phone is also empty.
     */
    private void checkCommit() {
        if (TextUtils.isEmpty(nameEt.getText())) {
            ToastUtil.shortShowToast("请填写收货人姓名");
        } else if (nameEt.getText().toString().length() < 1 ||
                nameEt.getText().toString().length() > 6) {
            ToastUtil.shortShowToast("收货人姓名在1到6个字之间");
        } else if (TextUtils.isEmpty(phoneEt.getText())) {
            ToastUtil.shortShowToast("请填写手机号");
        } else if (!RegexValidateUtil.checkCellphone(phoneEt.getText().toString())) {
            ToastUtil.shortShowToast("手机号格式有误");
        } else if (TextUtils.isEmpty(addres_tv.getText())) {
            ToastUtil.shortShowToast("请填写收货地址");
        } else if (TextUtils.isEmpty(addressDetailEt.getText())) {
            ToastUtil.shortShowToast("请填写详细地址");
        } else if (addressDetailEt.getText().toString().length() > 100) {
            ToastUtil.shortShowToast("收货地址不能超过100字");
        } else {
            // addres_tv is filled only by the popup dismiss listener, which sets result at the
            // same moment, so a non-empty addres_tv means result is set when commit reads it.
            commit();
            // The wait dialog opened here is closed by whichever callback of the request runs.
            Tools.showDialog(this);
        }
    }

    private void commit() {
        CityUtils cityUtils = CityUtils.getInstance(getApplication());
        // The picked province, city and district names are turned into codes with CityUtils before
        // sending; the postal code is sent as typed, since no check covers it.
        NetUtils.getInstance().addressadd(nameEt.getText().toString(), phoneEt.getText().toString(), codeEt.getText().toString(),
                cityUtils.getCodeByPrivence(result.getProviceName()), cityUtils.getCodeByCity(result.getCityName()), cityUtils.getCodeByDistrict(result.getDistrictName())
                , addressDetailEt.getText().toString(), 0, new NetCallBack() {
                    @Override
                    public void onSuccess(String mssage, ResultModel model) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast("添加成功");
                        // State 4 makes AddressListActivity fetch its list again.
                        EventBus.getDefault().post(new UserEvent(4));
                        finish();
                    }

                    @Override
                    public void onFail(boolean dataError, int errorCode, String mssage) {
                        Tools.dismissWaitDialog();
                        // Error code 9 is shown as the five-address limit; any other failure only
                        // closes the wait dialog.
                        if (errorCode == 9)
                            ToastUtil.shortShowToast("收货地址不能超过5个");
                    }
                }, null);
    }

    /**
     * Builds a new CityPpw on every tap and dims the window to 0.6 alpha. It shows the popup at
     * the bottom, anchored on commit, as wide as the screen. The dismiss listener puts the alpha
     * back to 1.
     */
    private void showPpw() {
        cityPpw = new CityPpw();
        cityPpw.initProvinceDatas(getApplicationContext());
        popupWindow = cityPpw.create();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int btnId = PixelUtil.dp2px(this, 52);
        int width = PixelUtil.getScreenWidth(this);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(width);
        popupWindow.showAtLocation(commit, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Dims or restores the activity window behind the popup by changing its alpha attribute.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Runs on every dismiss, including a touch outside, so result and addres_tv are overwritten
     * with cityPpw's selected result each time the popup closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            result = cityPpw.getSelectedResult();
            addres_tv.setText(result.getProviceName() + "-" + result.getCityName() + "-" + result.getDistrictName());
            backgroundAlpha(1f);

        }
    }

}
