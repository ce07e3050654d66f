/*
 * Shows and saves a shop's settings, taking the Shop object passed in the intent extra "shopId".
 * onCreate binds the views in findView, then setview copies the shop's fields into them. Pressing
 * save runs init's checks and a confirmation dialog, then submit, which uploads a locally picked
 * avatar first and hands off to saveToNet to post a StoreBean. Picking the background image is a
 * separate path: settingShopBg uploads it at once and netBg sends its URL, without waiting for
 * save. The isHeadUrl flag, set before the image chooser opens, tells onActivityResult which image
 * a result belongs to.
 */
package net.solroto.zhaijubao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.image.ImagesGridActivity;
import net.solroto.inter.UserEvent;
import net.solroto.utils.HeadImgUpload;
import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.AlertChooser;
import net.solroto.widget.AlertDialog;
import net.solroto.widget.RoundedImageView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.Shop;
import net.solroto.zhaijubao.entity.StoreBean;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.CameraUtils;
import org.haitao.common.utils.ToastUtil;

public class ShopSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mShop_name, mShopPhone, mDisp, mAdress, mCardNum, mBank,
			mTrueName;
	private ImageView shop_bg_image;
	private TextView next_tv;
	/**
	 * Set in onClick just before the chooser opens: true means the avatar, false the background.
	 * onActivityResult reads it later, so it must not change while a pick is in progress.
	 */
	private boolean isHeadUrl;
	/**
	 * Each holds either a local file path (after a pick) or a remote address (seeded from the
	 * shop, or returned by an upload). submit and settingShopBg tell the two apart by whether the
	 * string contains "http".
	 */
	private String mBgHeadUrls, mHeadUrlS;
	private RoundedImageView mShop_image;
	private Shop mShop;

	@Override
	protected void onCreate(Bundle savedInstanced) {
		super.onCreate(savedInstanced);
		setContentView(R.layout.act_shopset);
		setTitleTv("店铺设置");
		setNextTv("保存");
		findView();
		// setview must run after findView because it writes into the views bound there. It
		// dereferences the shop without a null check, so the "shopId" extra must be present.
		setview();

		mShop = (Shop) getIntent().getSerializableExtra("shopId");

	}

	@Override
	public void findView() {
		mCardNum = (EditText) findViewById(R.id.shop_card_num);
		mBank = (EditText) findViewById(R.id.shop_bank);
		mTrueName = (EditText) findViewById(R.id.true_name);
		shop_bg_image = (ImageView) findViewById(R.id.shop_bg_image);
		mShop_image = (RoundedImageView) findViewById(R.id.shop_image);
		mShop_name = (EditText) findViewById(R.id.shop_name);
		mDisp = (EditText) findViewById(R.id.disp);
		mAdress = (EditText) findViewById(R.id.adress);
		mShopPhone = (EditText) findViewById(R.id.shop_phone);
		next_tv = (TextView) findViewById(R.id.next_tv);
		next_tv.setOnClickListener(this);
		mShop_image.setOnClickListener(this);
		shop_bg_image.setOnClickListener(this);
	}

	private void setview() {
		mShop = (Shop) getIntent().getSerializableExtra("shopId");
		// Each field is copied only when it is non-null, so a missing value leaves the view as the
		// layout set it.
		if (mShop.getImg() != null) {
			ImageUtils.loadHeadImgNet(mShop.getImg(), shop_bg_image);
		}
		if (mShop.getIcon() != null && mShop.getIcon().size() > 0) {
			// Only the first icon is shown. Seeding mHeadUrlS here lets init pass its avatar check
			// without a new pick, and lets submit skip the upload.
			mHeadUrlS = mShop.getIcon().get(0);
			ImageUtils.loadHeadImgNet(mShop.getIcon().get(0), mShop_image);
		}
		if (mShop.getName() != null) {
			mShop_name.setText(mShop.getName());
		}
		if (mShop.getPhone() != null) {
			mShopPhone.setText(mShop.getPhone());
		}
		if (mShop.getIntroduce() != null) {
			mDisp.setText(mShop.getIntroduce());
		}
		if (mShop.getAddress() != null) {
			mAdress.setText(mShop.getAddress());
		}
		if (mShop.getBankCard() != null) {
			mCardNum.setText(mShop.getBankCard());
		}
		if (mShop.getBank() != null) {
			mBank.setText(mShop.getBank());
		}
		if (mShop.getRealName() != null) {
			mTrueName.setText(mShop.getRealName());
		}
	}

	@Override
	public void init() {
		// Checks run in a fixed order and only the first failure shows a toast. A null mHeadUrlS
		// means the shop had no icon and none has been picked. TextUtils.isEmpty rejects only
		// zero-length text, so whitespace-only input passes.
		if (mHeadUrlS == null) {
			ToastUtil.shortShowToast("请设置店铺头像");
		} else if (TextUtils.isEmpty(mShop_name.getText())) {
			ToastUtil.shortShowToast("请设置店铺名字");
		} else if (TextUtils.isEmpty(mShopPhone.getText())) {
			ToastUtil.shortShowToast("请设置店铺联系电话");
		} else if (TextUtils.isEmpty(mCardNum.getText())) {
			ToastUtil.shortShowToast("请填入银行卡号");
		} else if (TextUtils.isEmpty(mBank.getText())) {
			ToastUtil.shortShowToast("请输入开户行");
		} else if (TextUtils.isEmpty(mTrueName.getText())) {
			ToastUtil.shortShowToast("请真是姓名");
		} else if (TextUtils.isEmpty(mDisp.getText())) {
			ToastUtil.shortShowToast("请设置店铺简介");
		} else if (TextUtils.isEmpty(mAdress.getText())) {
			ToastUtil.shortShowToast("请设置店铺地址");
		} else {
			// submit runs only from the positive button. The cancel button gets no listener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提交信息")
					.setMessage("请确保银行账户信息正确，稍后商家会把款项打入该帐号？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							submit();
						}
					});
			builder.create().show();
		}

	}

	private void submit() {
		// The wait dialog opened here is closed on every later outcome: upload failure, and both
		// save callbacks in saveToNet.
		Tools.showDialog(this);
		if (mHeadUrlS != null && !mHeadUrlS.contains("http")
				&& !mHeadUrlS.contains("https")) {
			HeadImgUpload.upLoadPhoto(ShopSettingActivity.this, mHeadUrlS,
					new HeadImgUpload.OnUploadListener() {

						@Override
						public void onSuccess(String result) {
							// The returned result replaces the local path, so saveToNet sends the
							// uploaded address instead of a file on the device.
							mHeadUrlS = result;
							saveToNet();

						}

						@Override
						public void onFail(String message) {
							Tools.dismissWaitDialog();
							ToastUtil.shortShowToast(message);
						}
					});
		} else {
			saveToNet();
		}

	}

	private void saveToNet() {
		StoreBean storeBean = new StoreBean();
		storeBean.setShopId(mShop.getId());
		storeBean.setShopName(mShop_name.getText().toString());
		storeBean.setIntroduce(mDisp.getText().toString());
		storeBean.setAddress(mAdress.getText().toString());
		storeBean.setPhone(mShopPhone.getText().toString());
		storeBean.setBankCard(mCardNum.getText().toString());
		storeBean.setBank(mBank.getText().toString());
		storeBean.setRealName(mTrueName.getText().toString());
		if (mHeadUrlS != null) {
			storeBean.setHeadImgUrl(mHeadUrlS);
		}
		NetUtils.getInstance().saveStoreInfo(storeBean, new NetCallBack() {

			@Override
			public void onSuccess(String mssage, ResultModel model) {
				Tools.dismissWaitDialog();
				ToastUtil.shortShowToast("保存成功!");
				// The event carries code 5 and is posted on the default bus before finish, so
				// subscribers are told of the save.
				EventBus.getDefault().post(new UserEvent(5));
				finish();
			}

			@Override
			public void onFail(boolean dataError, int errorCode, String mssage) {
				Tools.dismissWaitDialog();
				ToastUtil.shortShowToast("保存失败");
			}
		}, null);
	}

	/**
	 * Camera results come back under request code 1, with the file path left in
	 * CameraUtils.photoPath. Gallery results use request code 3 through the shared
	 * AndroidImagePicker instance, which is set up with its camera tile hidden.
	 */
	private void showAlertChooser() {
		new AlertChooser.Builder(ShopSettingActivity.this).setTitle("选择图片")
				.addItem("相机", new AlertChooser.OnItemClickListener() {
					@Override
					public void OnItemClick(AlertChooser chooser) {
						chooser.dismiss();
						CameraUtils.takePhoto(ShopSettingActivity.this);
					}
				}).addItem("相册", new AlertChooser.OnItemClickListener() {
					@Override
					public void OnItemClick(AlertChooser chooser) {
						AndroidImagePicker.getInstance().setSelectMode(0);
						AndroidImagePicker.getInstance().setShouldShowCamera(
								false);
						Intent intent = new Intent(ShopSettingActivity.this,
								ImagesGridActivity.class);
						startActivityForResult(intent, 3);
						chooser.dismiss();
					}
				}).setNegativeItem("取消", new AlertChooser.OnItemClickListener() {
					@Override
					public void OnItemClick(AlertChooser chooser) {
						chooser.dismiss();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && RESULT_OK == resultCode) {
			// 判断图片来源是相机请求还是图库
			AppLog.e(CameraUtils.photoPath);
			String path = CameraUtils.photoPath;
			String picpath = "file://" + path;
			if (isHeadUrl) {
				ImageUtils.loadHeadImgNet(picpath, mShop_image);
				mHeadUrlS = CameraUtils.photoPath;
			} else {
				ImageUtils.loadHeadImgNet(picpath, shop_bg_image);
				mBgHeadUrls = CameraUtils.photoPath;
				settingShopBg();
			}

		} else if (requestCode == 3) {
			List<ImageItem> imageList = AndroidImagePicker.getInstance()
					.getSelectedImages();
			if (imageList != null && imageList.size() > 0) {
				ImageItem item = imageList.get(0);
				if (isHeadUrl) {
					ImageUtils.loadHeadImgNet(
							"file://" + item.getPath(), mShop_image);
					mHeadUrlS = item.getPath();
				} else {
					ImageUtils.loadHeadImgNet(
							"file://" + item.getPath(), shop_bg_image);
					mBgHeadUrls = item.getPath();
					settingShopBg();
				}
			}
		}
	}

	/**
	 * Called right after a background pick, not on save. A path already containing "http" is not
	 * uploaded. On failure mBgHeadUrls keeps the local path and no toast is shown.
	 */
	private void settingShopBg() {
		if (mBgHeadUrls != null && !mBgHeadUrls.contains("http")) {
			HeadImgUpload.upLoadPhoto(ShopSettingActivity.this, mBgHeadUrls,
					new HeadImgUpload.OnUploadListener() {

						@Override
						public void onSuccess(String result) {
							mBgHeadUrls = result;
							netBg(mBgHeadUrls);
						}

						@Override
						public void onFail(String message) {
							Tools.dismissWaitDialog();
						}

					});
		}
	}

	/**
	 * Both callbacks are empty, so the outcome of sending the background address is never reported
	 * to the user.
	 */
	private void netBg(String url) {
		NetUtils.getInstance().addShopTop(url, new NetCallBack() {

			@Override
			public void onSuccess(String mssage, ResultModel model) {
			}

			@Override
			public void onFail(boolean dataError, int errorCode, String mssage) {
			}
		}, null);
	}

	@Override
	public void onClick(View v) {
		// The bg and avatar cases only set isHeadUrl before opening the same chooser. The save
		// button goes through init's checks.
		switch (v.getId()) {
		case R.id.shop_bg_image:
			isHeadUrl = false;
			showAlertChooser();
			break;
		case R.id.shop_image:
			isHeadUrl = true;
			showAlertChooser();
			break;
		case R.id.next_tv:
			init();
			break;
		default:
			break;
		}
	}

}
