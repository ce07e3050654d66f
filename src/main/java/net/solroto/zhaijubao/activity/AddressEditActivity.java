/*
 * Edits an existing delivery address that arrives as a serialized Address under the intent extra
 * "address". From this screen the address can also be deleted or set as the default. Fields are
 * pre-filled from the Address, and the region text is looked up from its codes through CityUtils.
 * result keeps province, city and district as codes, both when filled from the Address and after
 * the popup converts the picked names. The title bar's save action sends the edited fields through
 * addressChange; the commit view marks the address as default through adressDefult. Each
 * successful request posts UserEvent(4) and finishes.
 */
package net.solroto.zhaijubao.activity;

import android.content.DialogInterface;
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
import net.solroto.utils.UserUtils;
import net.solroto.widget.AlertDialog;
import net.solroto.widget.CityPpw;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.Address;

import org.haitao.common.utils.PixelUtil;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEt;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView addres_tv;
    private EditText addressDetailEt;
    private TextView deleteBtn;
    private TextView commit;
    /**
     * Intent extra key under which callers put the Address to edit.
     */
    public static final String ASSRESS = "address";
    private Address address;
    private CityUtils cityUtils;
    CityPpw cityPpw;
    /**
     * Holds region codes, not names, despite its setter names; commit sends these fields as they
     * are.
     */
    CityResult result;
    private String difault;
    public int isDefault = 0;


    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.activity_address_edit);
        findView();
        init();
        setTitleTv("修改收货地址");
    }


    @Override
    public void findView() {
        nameEt = (EditText) findViewById(R.id.name_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        addres_tv = (TextView) findViewById(R.id.addres_tv);
        addressDetailEt = (EditText) findViewById(R.id.address_detail_et);
        deleteBtn = (TextView) findViewById(R.id.delete_btn);
        commit = (TextView) findViewById(R.id.commit);
    }

    @Override
    public void init() {
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        addres_tv.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        commit.setOnClickListener(this);
        // With no Address in the intent the screen closes at once, and return keeps the rest of
        // init from reading a null address.
        address = (Address) getIntent().getSerializableExtra(ASSRESS);
        if (address == null) {
            ToastUtil.shortShowToast("收货地址不存在");
            finish();
            return;
        }
        nameEt.setText(address.getReceivingName());
        phoneEt.setText(address.getReceivingPhone());
        codeEt.setText(address.getZipCode());
        // cityUtils is assigned here, after the null check, and the popup's dismiss listener
        // relies on it.
        cityUtils = CityUtils.getInstance(getApplication());
        // The stored codes are turned into names only for display.
        addres_tv.setText(cityUtils.getPrivenceByCode(address.getProvince()) + "-" + cityUtils.getCityByCode(address.getCity()) + "-" + cityUtils.getDistrictByCode(address.getDistrict()));
        addressDetailEt.setText(address.getDetailedAddress());
        // result is seeded with the stored codes so that saving without reopening the popup
        // resends the current region.
        result = new CityResult();
        result.setProviceName(address.getProvince());
        result.setCityName(address.getCity());
        result.setDistrictName(address.getDistrict());
        setNextTv("保存");
        // The title bar's save button calls checkCommit(false), which sends the edited fields with
        // the default flag "0".
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCommit(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // The commit view runs the same validation, but then calls only changeDefult,
                // which sends the address id and none of the edited fields.
                checkCommit(true);
                break;
            case R.id.addres_tv:
                showPpw();
                break;
            case R.id.delete_btn:
                deleteDialog();
                break;
        }
    }

    /**
     * Asks for confirmation; only the positive button calls delete, and the negative button with a
     * null listener just closes the dialog.
     */
    private void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("删除")
                .setMessage("删除收货地址？不可恢复")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                    }
                });
        builder.create().show();
    }

    /**
     * Shows the wait dialog before the request, and either callback closes it. Only success posts
     * UserEvent(4) and closes the screen; on failure the user stays here with no message.
     */
    private void delete() {
        Tools.showDialog(this);
        NetUtils.getInstance().addressDel(address.getId(), new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                EventBus.getDefault().post(new UserEvent(4));
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
            }
        }, null);
    }

    /**
     * Same checks in the same order as the add screen; the parameter only chooses which request is
     * sent once they pass. The wait dialog is shown right after the request starts, and its
     * callbacks dismiss it.
     */
    private void checkCommit(boolean isDefault) {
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
            if (isDefault)
                changeDefult();
            else commit(isDefault);
            Tools.showDialog(this);
        }
    }

    private void changeDefult() {
        NetUtils.getInstance().adressDefult(address.getId(), new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("设置成功");
                EventBus.getDefault().post(new UserEvent(4));
                // Besides notifying the list, success saves this Address locally as the default
                // through UserUtils.
                UserUtils.saveDefurtAdress(AddressEditActivity.this, address);
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Error code 9 is reported as the address no longer existing.
                if (errorCode == 9)
                    ToastUtil.shortShowToast("收货地址已不存在");
            }
        }, null);
    }

    private void commit(boolean isDefault) {
        CityUtils cityUtils = CityUtils.getInstance(getApplication());
        String name = nameEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        String distric = addres_tv.getText().toString();
        String detailadd = addressDetailEt.getText().toString();
        // Sends the address id, the typed fields and result's region codes; the boolean becomes
        // "1" or "0".
        NetUtils.getInstance().addressChange(address.getId(), name, phone, code, result.getProviceName(),
                result.getCityName(), result.getDistrictName(), detailadd, isDefault ? "1" : "0", new NetCallBack() {
                    @Override
                    public void onSuccess(String mssage, ResultModel model) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast("修改成功");
                        EventBus.getDefault().post(new UserEvent(4));
                        finish();
                    }

                    @Override
                    public void onFail(boolean dataError, int errorCode, String mssage) {
                        Tools.dismissWaitDialog();
                        if (errorCode == 9)
                            ToastUtil.shortShowToast("收货地址已不存在");
                    }
                }, null);
    }

    /**
     * Shows a new CityPpw as wide as the screen, at the bottom, anchored on commit; unlike the add
     * screen, it does not dim the window.
     */
    private void showPpw() {
        cityPpw = new CityPpw();
        cityPpw.initProvinceDatas(getApplicationContext());
        final PopupWindow popupWindow = cityPpw.create();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int btnId = PixelUtil.dp2px(this, 52);
        int width = PixelUtil.getScreenWidth(this);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(width);
        popupWindow.showAtLocation(commit, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The picked names are shown first and only then replaced by their codes in
                // result; the display must use names, while commit needs codes.
                result = cityPpw.getSelectedResult();
                addres_tv.setText(result.getProviceName() + "-" + result.getCityName() + "-" + result.getDistrictName());
                result.setProviceName(cityUtils.getCodeByPrivence(result.getProviceName()));
                result.setCityName(cityUtils.getCodeByCity(result.getCityName()));
                result.setDistrictName(cityUtils.getCodeByDistrict(result.getDistrictName()));
            }
        });
    }

}
