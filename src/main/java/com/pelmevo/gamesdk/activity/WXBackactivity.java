/*
 * Serves two roles for WeChat's open SDK. When started with appid, userName, path and
 * miniprogramType extras, it registers the app, sends a request to launch that mini program and
 * finishes. When WeChat starts it or delivers a new intent, handleIntent routes the intent to
 * onResp, which hands the mini program's extMsg to the static mPayListener and finishes.
 */
package com.pelmevo.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelmevo.gamesdk.mvc.controller.WXPayListener;

public class WXBackactivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	public static WXPayListener mPayListener;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		String appId = intent.getStringExtra("appid");
		String userName = intent.getStringExtra("userName");
		String path = intent.getStringExtra("path");
		// A missing miniprogramType defaults to 1, the release build, and any value outside 1 to 3
		// also falls back to release in the switch.
		int miniprogramType = intent.getIntExtra("miniprogramType",1);
		api = WXAPIFactory.createWXAPI(this,appId , true);
		api.registerApp(appId);
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		// 小程序原始ID
		req.userName = userName;
		// 拉起的小程序的path
		req.path = path;

		// 拉起小程序的类型
		switch (miniprogramType) {
			case 1:
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
				break;
			case 2:
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
				break;
			case 3:
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
				break;
			default:
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
				break;
		}
		try {
			// When the start intent is not a WeChat callback, the request is sent and finish is
			// requested. A WeChat callback carries no request extras, so it sends nothing.
			if (!api.handleIntent(getIntent(), this)) {
				api.sendReq(req);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery; api here is the instance
		// built in onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	public void onReq(BaseReq arg0) {
		switch (arg0.getType()) {
		default:
			break;
		}
	}

	public void onResp(BaseResp arg0) {
		// 19: 拉起小程序的返回
		if (arg0.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) arg0;
			String extraData = launchMiniProResp.extMsg; // 对应小程序组件 <button open-type="launchApp"> 中的
															// app-parameter 属性
			mPayListener.onWXResult(extraData);
			finish();
		}
	}
}
