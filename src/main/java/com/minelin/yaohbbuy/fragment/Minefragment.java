/*
 * Builds the "mine" screen, a list of clickable rows that each open another activity, plus a label
 * showing the user name. onCreateView inflates the layout and init wires every row to this
 * fragment as its click listener, so all taps go through onClick. Most rows first run the same
 * login check: MyApplication must report a successful login, and the cached member user name must
 * equal the XMPP manager's user name. If the check fails, the tap opens LoginRegisterActivity
 * instead. The feedback and about rows skip the check. onStart uses the same check to choose what
 * the name label shows.
 */
package com.minelin.yaohbbuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.AboutHelpActivity;
import com.minelin.yaohbbuy.activity.AttentionNewsActivity;
import com.minelin.yaohbbuy.activity.FamilyMedicineActivity;
import com.minelin.yaohbbuy.activity.HealthFileActivity;
import com.minelin.yaohbbuy.activity.HealthNotice;
import com.minelin.yaohbbuy.activity.LoginRegisterActivity;
import com.minelin.yaohbbuy.activity.MyAboutMeActivity;
import com.minelin.yaohbbuy.activity.MyAccountActivity;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.activity.MyCouponPacket;
import com.minelin.yaohbbuy.activity.MyReserveActivity;
import com.minelin.yaohbbuy.xmpp.NotificationService;

public class Minefragment extends Fragment implements View.OnClickListener {

	/**
	 * Each of these rows is looked up once in init and is valid only after onCreateView has run.
	 */
	private RelativeLayout rl_my_setting, rl_guanzhu,
			rl_home_medicine_cabinet, rl_healthfile, rl_healthremind,
			rl_feedback, rl_about;

	private View rootView;

	private TextView tv_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false for attachToRoot returns the inflated tree unattached, which the Fragment
		// API expects, because the fragment manager adds rootView to the container itself.
		rootView = inflater.inflate(R.layout.fragment_mine, container, false);
		init(rootView);
		return rootView;
	}

	/**
	 * 初始化控件
	 * 
	 * @param rootView
	 */
	private void init(View rootView) {
		rl_my_setting = (RelativeLayout) rootView
				.findViewById(R.id.mine_rl_my_setting);
		rl_my_setting.setOnClickListener(this);
		rl_guanzhu = (RelativeLayout) rootView.findViewById(R.id.mine_rl_guanzhu);
		rl_guanzhu.setOnClickListener(this);
		rl_home_medicine_cabinet = (RelativeLayout) rootView
				.findViewById(R.id.mine_rl_home_medicine_cabinet);
		rl_home_medicine_cabinet.setOnClickListener(this);
		rl_healthfile = (RelativeLayout) rootView
				.findViewById(R.id.mine_rl_healthfile);
		rl_healthfile.setOnClickListener(this);
		rl_healthremind = (RelativeLayout) rootView
				.findViewById(R.id.mine_rl_healthremind);
		rl_healthremind.setOnClickListener(this);
		rl_feedback = (RelativeLayout) rootView
				.findViewById(R.id.mine_rl_feedback);
		rl_feedback.setOnClickListener(this);
		rl_about = (RelativeLayout) rootView.findViewById(R.id.mine_rl_about);
		rl_about.setOnClickListener(this);
		tv_name = (TextView) rootView.findViewById(R.id.mine_tv_name);
		// The coupon and reserve rows are not kept in fields; they only need a click listener, and
		// onClick tells them apart by view id.
		rootView.findViewById(R.id.mine_rl_coupon).setOnClickListener(this);
		rootView.findViewById(R.id.mine_rl_reserve).setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Because && short-circuits, the cached login chain is read only after isLoginSuccess
		// returns true. This runs on every onStart, so the label updates when the user returns
		// from the login screen.
		if(MyApplication.getInstance().isLoginSuccess() && MyApplication.getInstance().getCacheBean()
				.getLoginResult().getMemberResult().getUsername()
				.equals(NotificationService.getmXMPPManager().getUsername())){
			tv_name.setText(MyApplication.getInstance().getCacheBean()
					.getLoginResult().getMemberResult().getUsername());
		}else{
			// A fixed placeholder is shown whenever the login check fails, for example when the
			// cached name differs from the XMPP user name.
			tv_name.setText("用户名");
		}
	}

	@Override
	public void onClick(View v) {
		// Every row routes through this single switch on the clicked view's id; an id with no case
		// does nothing.
		switch (v.getId()) {
		case R.id.mine_rl_my_setting:
			if(MyApplication.getInstance().isLoginSuccess() && MyApplication.getInstance().getCacheBean()
					.getLoginResult().getMemberResult().getUsername()
					.equals(NotificationService.getmXMPPManager().getUsername())){
				Intent intent_setting = new Intent(getActivity(),
						MyAccountActivity.class);
				startActivity(intent_setting);
			}else{
				startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
			}
			break;
		case R.id.mine_rl_coupon:
		// The coupon case falls through to reserve so both share one login check. The ternary then
		// picks the target, so a tap on mine_rl_coupon opens MyCouponPacket and a tap on
		// mine_rl_reserve opens MyReserveActivity.
		case R.id.mine_rl_reserve:
			if(MyApplication.getInstance().isLoginSuccess() && MyApplication.getInstance().getCacheBean()
					.getLoginResult().getMemberResult().getUsername()
					.equals(NotificationService.getmXMPPManager().getUsername())){
				startActivity(new Intent(getActivity(),
						v.getId() == R.id.mine_rl_coupon ? MyCouponPacket.class : MyReserveActivity.class));
			}else{
				startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
			}
			break;
		case R.id.mine_rl_guanzhu:
			if(MyApplication.getInstance().isLoginSuccess() && MyApplication.getInstance().getCacheBean()
					.getLoginResult().getMemberResult().getUsername()
					.equals(NotificationService.getmXMPPManager().getUsername())){
				Intent intent_guanzhu = new Intent(getActivity(),
						AttentionNewsActivity.class);
				startActivity(intent_guanzhu);
			}else{
				startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
			}
			break;
		case R.id.mine_rl_home_medicine_cabinet:
			if(MyApplication.getInstance().isLoginSuccess() && MyApplication.getInstance().getCacheBean()
					.getLoginResult().getMemberResult().getUsername()
					.equals(NotificationService.getmXMPPManager().getUsername())){
				Intent intent_medicine_cabinet = new Intent(getActivity(),
						FamilyMedicineActivity.class);
				startActivity(intent_medicine_cabinet);
			}else{
				startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
			}
			break;
		case R.id.mine_rl_healthfile:
			if(MyApplication.getInstance().isLoginSuccess() && MyApplication.getInstance().getCacheBean()
					.getLoginResult().getMemberResult().getUsername()
					.equals(NotificationService.getmXMPPManager().getUsername())){
				Intent intent_healthfile = new Intent(getActivity(),
						HealthFileActivity.class);
				startActivity(intent_healthfile);
			}else{
				startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
			}
			break;
		case R.id.mine_rl_healthremind:
			if(MyApplication.getInstance().isLoginSuccess() && MyApplication.getInstance().getCacheBean()
					.getLoginResult().getMemberResult().getUsername()
					.equals(NotificationService.getmXMPPManager().getUsername())){
				Intent intent_healthremind = new Intent(getActivity(),
						HealthNotice.class);
				startActivity(intent_healthremind);
			}else{
				startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
			}
			break;
		// Feedback and about open their screens directly, with no login check, so they also work
		// for logged-out users.
		case R.id.mine_rl_feedback:
			Intent intent_feedback = new Intent(getActivity(),
					AboutHelpActivity.class);
			startActivity(intent_feedback);
			break;
		case R.id.mine_rl_about:
			Intent intent_about = new Intent(getActivity(),
					MyAboutMeActivity.class);
			startActivity(intent_about);
			break;
		default:
			break;
		}
	}
}
