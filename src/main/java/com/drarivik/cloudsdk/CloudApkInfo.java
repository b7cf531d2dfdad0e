/*
 * Wraps a MalwareModel and a CloudBehaviorDecoder built from the model's desc text, and answers
 * verdict questions by combining the two. Virus and battery checks read the model, while adware,
 * privacy and ad-resource checks read flags from the decoder.
 */
package com.drarivik.cloudsdk;

import android.text.TextUtils;

import unnamed.BatteryCode;

public class CloudApkInfo {

	public MalwareModel mModel;
	public CloudBehaviorDecoder mDecoder;

	public CloudApkInfo(MalwareModel model) {
		mModel = model;
		
		// An empty or null desc is replaced by "0", so the decoder always receives a non-empty
		// string; both branches pass 0x10 as the second argument.
		if ( TextUtils.isEmpty(mModel.desc) ) {
			mDecoder = new CloudBehaviorDecoder("0", 0x10 );
		} else {
			mDecoder = new CloudBehaviorDecoder(mModel.desc, 0x10 );
		}
	}

	public boolean IsVirus() {
		return mModel.isBlack();
	}
	
	public int GetAdwareSdkNum() {
		return mDecoder.GetADSDKNumber();
	}

	public boolean IsAdware() {
		if( mDecoder.GetAdScanValid() == true 
		&& mDecoder.GetADSDKNumber() > 0 ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Checks run in order: a black model returns true; otherwise an invalid ad scan returns false
	 * before either ad-resource flag is read; otherwise either the power or the evil flag makes it
	 * true.
	 */
	public boolean IsEvilPower() {
		boolean bEvil = false;
		if ( IsVirus() )
			bEvil = true;
		else if ( false == mDecoder.GetAdScanValid() )
			bEvil = false;
		else if ( mDecoder.GetAdResPower() || mDecoder.GetAdResEvil() )
			bEvil = true;
		return bEvil;
	}
	
	public boolean isFastBatteryApp(){
		BatteryCode batt = mModel.getBatteryCode();
		// A model with no battery code counts as neither fast-battery nor auto-run.
		if (batt == null)
			return false;
		return batt.isFastBattery();
	}
	
	public boolean isAutoRunBatteryApp(){
		BatteryCode batt = mModel.getBatteryCode();
		if (batt == null)
			return false;
		return batt.isAutoRun();
	}
	
	public boolean IsAdResEvil() {
		return IsAdware() && mDecoder.GetAdResEvil();
	}
	
	public boolean isMalPrivacy(){
		return mDecoder.isMalPrivacy();
	}
	
	public String getBatteryCodeString() {
		return mModel.getBatteryString();
	}
	
	public BatteryCode getBatteryCode() {
		return mModel.getBatteryCode();
	}
}
