/*
 * Hosts a stack of SDK pages for payment, coupons, the personal centre and account settings, with
 * the first page picked by the intent_type extra. Each show method builds a view with a small
 * callback object that holds this activity, then pushes the view. Those callbacks open further
 * PayActivity instances for sub-pages, often through startActivityForResult. Results come back
 * through onActivityResult, which matches the request and result codes and updates whatever page
 * is current. progressDialog and payResult are per-instance state shared with the views, while
 * payListener is static and shared by every instance.
 */
package com.pelmevo.gamesdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.JjPayResult;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.constant.JConstant;
import com.pelmevo.gamesdk.interfaces.OnSDKEventListener;
import com.pelmevo.gamesdk.interfaces.PayBackListener;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.mvc.view.CentreAddChildView;
import com.pelmevo.gamesdk.mvc.view.BaseView;
import com.pelmevo.gamesdk.mvc.view.BindPhoneView;
import com.pelmevo.gamesdk.mvc.view.ChildAccountView;
import com.pelmevo.gamesdk.mvc.view.CouponDetailView;
import com.pelmevo.gamesdk.mvc.view.CouponView;
import com.pelmevo.gamesdk.mvc.view.IdentityView;
import com.pelmevo.gamesdk.mvc.view.PayRecordView;
import com.pelmevo.gamesdk.mvc.view.PayView;
import com.pelmevo.gamesdk.mvc.view.PersonCentreView;
import com.pelmevo.gamesdk.mvc.view.PersonCouponView;
import com.pelmevo.gamesdk.mvc.view.PayPhoneBindView;
import com.pelmevo.gamesdk.mvc.view.RealNameView;
import com.pelmevo.gamesdk.mvc.view.RevisePasswordView;
import com.pelmevo.gamesdk.view.LoadingDialog;

public class PayActivity extends BaseActivity implements  ResultListener

{
	//支付页
	private PayView orderPayView;
	private LoadingDialog progressDialog;
	//优惠券列表
	private CouponView couponView;
	//个人中心
	private PersonCentreView personCentreView;
	private PersonCouponView personCouponView;
	//优惠券 领取成功
	private CouponDetailView couponDetailView;
	private RevisePasswordView revisePasswordView;
	private IdentityView identityView;
	private BindPhoneView mobileView;
	/**
	 * Static, so it outlives each PayActivity and is read by PayResultCallback.onQueryOrder from
	 * whichever instance shows the pay page.
	 */
	static PayBackListener payListener;
	/**
	 * The same object is handed to PayView in showPay. showPay fills in the order id, and the 4128
	 * branch of onActivityResult fills in the result code before notifyResult.
	 */
	private JjPayResult payResult = new JjPayResult();

	
	/**
	 * Must be set before the pay page calls onQueryOrder. Otherwise that callback finds null and only
	 * closes the pages.
	 */
	public static void setPayListener(PayBackListener payListener) {
		PayActivity.payListener = payListener;
	}



	void notifyResult(JjPayResult result, String msg){

		// The event, carrying the result code and the order id, reaches the game only if a
		// listener is registered; the message is shown through the bottom float view manager
		// either way.
		OnSDKEventListener sdkListener = PelmevoGamesApi.getInstance().getOnSDKEventListener();
		if(sdkListener != null)
		{
			Bundle bundle = new Bundle();
			bundle.putString(JConstant.ORDERID, result.getOrderid());
			sdkListener.onEvent(result.getResultCode(), bundle);
		}
		PelmevoGamesApi.getInstance().getmBottomFloatviewManager().showMessage(msg);

	}
	
	// 显示订单详情
	  private void showOrderDetail(){
	       PayRecordView recordView = new PayRecordView(this, new PayRecordPageCallback(this), progressDialog);
	       pushPage(recordView);
	 }
	
	  //退出
	 private void exitPay(){
		 
		 // Both back paths, onBackPressed and the KEYCODE_BACK branch of onKeyDown, end here, so
		 // each back press removes one page.
		 popPage();

	 }

	void closePay(){
		// closePay and finishPay both simply close every page.
		closeAll();
	}

	void finishPay(){
		closeAll();
	}

	//开通实名认证
	private void showRealName(){

		RealNameView realNameView = new RealNameView(this, new RealNamePageCallback(this), progressDialog);
		pushPage(realNameView);

	}
	//开通免密
	private void showAutonymCard(){
		RealNameView realNameView = new RealNameView(this, new AutonymCardPageCallback(this), progressDialog);
		pushPage(realNameView);
	}

	private void showAutonymPhone(){
		PayPhoneBindView phoneBindView = new PayPhoneBindView(this,new AutonymPhonePageCallback(this), progressDialog);
		pushPage(phoneBindView);
	}

	// 支付页面
	 private void showPay(Order order){
		 // order and its data must be non-null. The cp order id is stored before PayView is built,
		 // so the view sees it in payResult.
		 payResult.setOrderid(order.getData().getCporder());
		orderPayView = new PayView(this, new PayResultCallback(this), order, progressDialog,payResult);
		pushPage(orderPayView);
	 }
	 
	 // 优惠券列表
	  private void showCoupons(Order order){
	       couponView = new CouponView(this, new VoucherCallback(this), order);
	       pushPage(couponView);
	  }


	//修改手机号码
	private void showMobile(String mobile){
		mobileView = new BindPhoneView(this,new BindPhonePageCallback(this), progressDialog,mobile);
		pushPage(mobileView);
	}
	 
	 // 个人中心卡券
	  private void showPersonCoupons(PersonCentre centre){
	       personCouponView = new PersonCouponView(this, new PersonCouponPageCallback(this), getSupportFragmentManager(), centre);
	       pushPage(personCouponView);
	   }
	  
	  // 编辑身份证号
	  private void showIdentity(PersonCentre centre, int identityType){
	       identityView = new IdentityView(this, new IdentityPageCallback(this),
	                     centre, identityType, progressDialog);
	       pushPage(identityView);
	 }
	  
	  // 编辑支付密码
	  private void showRevisePassword(){

	       revisePasswordView = new RevisePasswordView(this, new RevisePasswordPageCallback(this), progressDialog);
	       pushPage(revisePasswordView);
	  }
	  
	  private void showCouponDetail(){
	       couponDetailView = new CouponDetailView(this, new CouponDetailPageCallback(this));
	       pushPage(couponDetailView);
	   }
	  
	  // 个人中心
	  private void showPersonCentre(){
	       personCentreView = new PersonCentreView(this, new PersonCentreNavigator(this),
	                     progressDialog);
	       pushPage(personCentreView);
	   }
	  
	  
	  private void handleIntentType(){
		  Intent intent = getIntent();
		  // A missing extra reads as 0, which, like 11, 14, 18 and 19, falls to default and pushes
		  // no page.
		  int intent_type= intent.getIntExtra("intent_type", 0);
		     switch (intent_type) {
			case 4: // 订单详情
				showOrderDetail();
				break;
			case 5: // 调起支付界面
				// The pay order comes under the key pay_data, while coupon and centre data use the
				// class simple name as their key.
				showPay((Order)intent.getSerializableExtra("pay_data"));
				break;
			case 6: // 优惠券
				showCoupons((Order)intent.getSerializableExtra(Order.class.getSimpleName()));
				break;
			case 7: // 个人中心
				showPersonCentre();
				break;
			case 8: // 个人中心卡券
				showPersonCoupons((PersonCentre)intent.getSerializableExtra(PersonCentre.class.getSimpleName()));
				break;
			case 9:
				showCouponDetail();
				break;
			case 10: // 编辑支付密码
				showRevisePassword();
				break;
			case 12: // 编辑身份证号
				// Like intent_type, identi_type defaults to 0 when absent.
				int identi_type= intent.getIntExtra("identi_type", 0);
				showIdentity((PersonCentre)intent.getSerializableExtra(PersonCentre.class.getSimpleName()),
						identi_type);
				break;
			case 13: // 修改手机号码
				String mobile = intent.getStringExtra("mobile");
				showMobile(mobile);
				break;
			case 15:
				showChildUsers();
				break;
			case 16:
				showAddChild();
				break;
			case 17: // 实名认证
				showRealName();
				break;
			case 20:
				showAutonymPhone();
				break;
			case 21: // 开通免密
				showAutonymCard();
				break;
			default:
				break;
		     }
		  
	 }


	private void showChildUsers() {

		ChildAccountView childUsers = new ChildAccountView(this, new ChildAccountPageCallback(this));
		pushPage(childUsers);
	}

	private void showAddChild() {

		CentreAddChildView child = new CentreAddChildView(this, new PayChildUserCallback(this), this);
		pushPage(child);
	}

	@Override
	public void onResult(String paramString) {
		PelmevoGamesApi.getInstance().toastShow(paramString);
	}

	@Override
	public void onLoadStart() {
		progressDialog.show();
	}

	@Override
	public void onFinish() {
		progressDialog.dismiss();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	  {
	    // Each branch needs matching request and result codes, and acts only if the matching page
	    // is on top. 101 refreshes bind info, 103 selects a coupon on PayView, 104 updates
	    // identity and 105 adds a child user. For example, a coupon picked on the child screen
	    // returns 103 with vocherid and amount, and both reach selectCoupon.
	    if ((requestCode == 101) && (resultCode == 101))
	    {
			BaseView localBaseView = currentPage();
	      if ((localBaseView != null) && ((localBaseView instanceof PersonCentreView))) {
	    	  ((PersonCentreView)localBaseView).refreshBindInfo();
	      }
	    }	 
	    else if ((requestCode == 103) && (resultCode == 103))
	    {
	      // data must be non-null here; the amount falls back to 0.0 if absent.
	      String vocherid = data.getStringExtra("vocherid");
	      double amount = data.getDoubleExtra("amount", 0.0D);
			BaseView localBaseView = currentPage();
			if ((localBaseView != null) && ((localBaseView instanceof PayView))) {
				((PayView)localBaseView).selectCoupon(vocherid, amount);
	      }
	    }else if ((requestCode == 104) && (resultCode == 104)){
			String name = data.getStringExtra("name");
			String idcard = data.getStringExtra("cardid");
			BaseView localBaseView = currentPage();
			if ((localBaseView != null) && ((localBaseView instanceof PersonCentreView))) {
				((PersonCentreView)localBaseView).updateIdentity(name,idcard);
				}
			}else if ((requestCode == 105) && (resultCode == 105)){
			BaseView localBaseView = currentPage();
			if ((localBaseView != null) && ((localBaseView instanceof ChildAccountView))) {
				User.ChildUser user = (User.ChildUser) data.getSerializableExtra("child");
				((ChildAccountView)localBaseView).addChildUser(user);
			}
		}

	    // This is checked after the request-code branches and apart from them, on the result code
	    // alone, and data must carry extras. A respCode of 01 completes the order, any other
	    // non-empty code cancels it, and an empty or missing one changes nothing.
	    if (resultCode == 4128) {// 银联支付结果
	        /**
	         * 01: 成功
	         */
	        Bundle bundle = data.getExtras();
	        String result = bundle.getString("respCode");
	        bundle.getString("respMessage");
	        if (!TextUtils.isEmpty(result)) {
	            if ("01".equals(result)) { //判断结果
					payResult.setResultCode(ISDKEventCode.CODE_PAY_COMPLETE);
					// In both branches the pages close before the game is notified.
					closeAll();

					notifyResult(payResult,"订单完成");
	            } else {
					payResult.setResultCode(ISDKEventCode.CODE_PAY_CANCEL);
					closeAll();

					notifyResult(payResult,"订单取消");
	            }
				// The static landscape flag on PayView is reset only once a non-empty respCode has
				// been handled.
				PayView.isLandscapeOrderSet=false;
	        }
	    }
	  }

	  public void onBackPressed()
	  {
	   exitPay();
	  }
	  
	  protected void onCreate(Bundle paramBundle)
	  {
		  // The window flags and the no-title feature are set before super.onCreate, since
		  // requestWindowFeature must come before any content is added.
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		super.onCreate(paramBundle);
	    
	    // The dialog is built before handleIntentType because most show methods hand it to their
	    // view, and onLoadStart and onFinish rely on it.
	    progressDialog = new LoadingDialog(this);
	    handleIntentType();
	  }
	  
	  protected void onDestroy()
	  {
	    progressDialog.dismiss();
	    super.onDestroy();
	  }

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	  {
	    boolean bool;
	    if (paramInt == KeyEvent.KEYCODE_BACK)
	    {
	      exitPay();
	      // Returning true consumes the back key, so the default handling, which would finish the
	      // activity, does not run.
	      bool = true;
	    }
	    else
	    {
	      bool = super.onKeyDown(paramInt, paramKeyEvent);
	    }
	    return bool;
	    }

}
