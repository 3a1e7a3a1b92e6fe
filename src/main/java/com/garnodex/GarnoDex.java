/*
 * Runs one payment request through a process-wide singleton that holds the merchant account,
 * terminal, secure code, test-mode flag and Android context. startPayWithParams first stores the
 * caller's request map and listener in static fields, which GarnoDexDoHttp later reads through
 * getReqInfo and getListener. It then checks the merchant settings and the request fields, filling
 * defaults into the same map. The first failure is reported once through GarnoDexListener.onResult
 * as a map with result, errorCode and desc. Only when every check passes does it start
 * MethodsActivity, so setContext must have been called beforehand.
 */
package com.garnodex;

import android.content.Context;
import android.content.Intent;

import com.garnodex.ui.MethodsActivity;
import com.garnodex.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class GarnoDex {

    /** 请求api的枚举类型 */
    public enum OceanReqType 
    {
        /**
         * Each constant makes GarnoDexDoHttp.doHttp pick its target URL, how it builds the posted
         * parameters and how it parses the reply.
         */
        OceanReqTypePayMethods,//可用支付方式
        OceanReqTypePay,//直接支付
        OceanReqTypeGetIP,//外部ip
        OceanReqTypeSign // 签名
    };
    /** 签名的类型 */
    public enum OceanSignType
    {
        /**
         * Passed to CommonUtil.getSignValue; doHttp passes Direct for pay requests and Sign for
         * sign requests.
         */
        OceanSignTypeDirect,
        OceanSignTypeWeb,
        OceanSignTypeSign
    };
    /** 错误码类型 */
    public enum OceanErrorCode
    {
        /**
         * The checks in this class only ever place OPErrorCodeSDKSettings or
         * OPErrorCodeRequestInvalid under the errorCode key of the error map.
         */
        OPErrorCodeSDKSettings,
        OPErrorCodeRequestInvalid,
        OPErrorCodeResponseInvalid,
        OPErrorCodeNetworkFailure,
        OPErrorCodeUserCancel,
        OPErrorCodeUnknown,
        OPErrorCodeAlipayNotInstalled,
        OPErrorCodePayFailure,
        OPErrorCodePaySuccess,
        OPErrorCodeWechatNotInstalled
    };

    public interface GarnoDexListener
    {
         /**
          * Every call made in this class passes info as null and isError as true, with error
          * holding result false, an errorCode and a desc.
          */
         void onResult(Object info, boolean isError, Map<String, Object> error);
    }

    

    /**
     * Created on the first getInstance call and kept for the life of the process, so settings made
     * once carry over to later payments.
     */
    private static GarnoDex instance;
    /**
     * The caller's own map object is kept, not copied, so the defaults, removals and signValue
     * added later are visible in it too; it is replaced on every startPayWithParams call.
     */
    private static Map<String, String> reqInfo;
    /**
     * Replaced on every startPayWithParams call; it is kept after that call returns so other
     * classes can get it through getListener.
     */
    private static GarnoDexListener listener;


    private String account;
    private String terminal;
    private String secureCode;
    private Context context;
    /**
     * Starts as true, so unless setTestMode(false) is called GarnoDexDoHttp posts pay requests to
     * the base URL plus "test" instead of plus "pay".
     */
    private boolean isTestMode = true;

    private GarnoDex()
    {

    }
   
    
    public  static  GarnoDex getInstance()
    {
        if(instance == null)
           instance = new GarnoDex();
        return instance;
    }

    public static Map<String, String> getReqInfo() {
        return reqInfo;
    }

    public static GarnoDexListener getListener()
    {
        return listener;

    }
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getTerminal() {
        return terminal;
    }
    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
    public String getSecureCode() {
        return secureCode;
    }
    public void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }
    public boolean getTestMode() {
        return isTestMode;
    }
    public void setTestMode(boolean testMode) {
        this.isTestMode = testMode;
    }


    /**
     * Returns null when no request map has been given yet, when the key is absent, or when the key
     * maps to null; callers treat all three the same way.
     */
    public String getReqInfoValue(String key)
    {
        String value = null;
            if(reqInfo != null && true ==  reqInfo.containsKey(key))
                value = reqInfo.get(key);

        return value;
    }

    /**
     * Before startPayWithParams has supplied a map this stores nothing and returns false; callers
     * in this class ignore that result.
     */
    public boolean setReqInfoValue(String key,String value)
    {
        boolean isSuccess = false;
        if(reqInfo != null)
        {
            reqInfo.put(key, value);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Runs updateSDKSettingsWithRequest first, so values sent in the request take priority over
     * the setters. Every missing field overwrites desc, so only the last failing one is reported:
     * with account and secureCode both null, desc ends up "need secureCode field".
     */
    private Map<String, Object> checkSDKSettingError()
    {
        updateSDKSettingsWithRequest();
        Map<String, Object> rtn = new HashMap<String , Object>();
        
        if (this.account == null)
        {
            rtn.put("result", false);
            rtn.put("errorCode", GarnoDex.OceanErrorCode.OPErrorCodeSDKSettings);
            rtn.put("desc", "need account field");            
        }
        
        if (this.terminal == null)
        {
            rtn.put("result", false);
            rtn.put("errorCode",GarnoDex.OceanErrorCode.OPErrorCodeSDKSettings);
            rtn.put("desc", "need terminal field");
        }
        
        if (this.secureCode == null)
        {
            rtn.put("result", false);
            rtn.put("errorCode",GarnoDex.OceanErrorCode.OPErrorCodeSDKSettings);
            rtn.put("desc", "need secureCode field");
        }

        // result is set to true only when none of the three checks put a false there, and then the
        // map has no errorCode.
        if (!rtn.containsKey("result"))
            rtn.put("result", true);
        
        return rtn;        
    }

    /**
     * For account and terminal, a request value replaces the stored setting, and otherwise the
     * stored setting is copied back into the map so it is posted with the request. secureCode is
     * only read from the map and then removed. This runs twice per payment: on the second run
     * secureCode is already gone from the map, so the value taken on the first run is kept.
     */
    private void updateSDKSettingsWithRequest()
    {
        //优先使用请求数据
        String account;
        String terminal ;
        String secureCode;
        // When both the request and the setting lack an account, null is written into the map and
        // checkSDKSettingError then reports it.
        if ((account = getReqInfoValue("account")) != null)
            setAccount(account);
        else
            setReqInfoValue("account",this.account);

        if ((terminal= getReqInfoValue("terminal")) != null)
            setTerminal(terminal);
        else
            setReqInfoValue("terminal",this.terminal);

        if ((secureCode =  getReqInfoValue("secureCode")) != null)
    	{
    		setSecureCode(secureCode);
            // Removing it keeps the secure code out of the map that GarnoDexDoHttp posts as
            // request parameters.
            reqInfo.remove("secureCode");
    	}
    }
    

    /**
     * A value that passes the trimToEmpty length test is kept as sent. Otherwise a required field
     * with no default fails. A field with a default has that default written into the map and
     * passes. An optional field with a null default passes and stays unset. For example, a missing
     * order_notes gets its default stored, while a missing pages passes with nothing stored.
     */
    private boolean checkField(String field, boolean isRequired, String defaultValue)
    {
        boolean isRight = true;
        String value = getReqInfoValue(field);
        if(CommonUtil.trimToEmpty(value).length() != 0)
            return isRight;


        if (isRequired == true && defaultValue == null)
            return false;

        if (defaultValue != null)
            setReqInfoValue(field,defaultValue);
        return isRight;
    }

    /**
     * Starts from a failed result carrying OPErrorCodeRequestInvalid, so any early return or
     * failed check needs only to add desc. It removes the error code only when the whole chain
     * passes.
     */
    private Map<String, Object> checkDirectPayRequestDict()
    {
        //更新SDK配置参数
        updateSDKSettingsWithRequest();

        Map<String, Object> rtn = new HashMap<String , Object>();
        rtn.put("result", false);
        rtn.put("errorCode", GarnoDex.OceanErrorCode.OPErrorCodeRequestInvalid);
        

        String strTmpValue;

        //methods
        if ((strTmpValue = getReqInfoValue("methods")) == null)
            strTmpValue = "";

       setReqInfoValue("methods",strTmpValue);

        //customer_id
        if ((strTmpValue = getReqInfoValue("createQuickPay")) != null && strTmpValue.equals("1"))
        {
            if ((strTmpValue = getReqInfoValue("customer_id")) == null)
            {
                rtn.put("desc", "Invalid customer_id field");
                return rtn;
            }
            else
            {
                if (strTmpValue.length() > 50)
                {
                    rtn.put("desc", "Invalid customer_id field ,length should less than 50");
                    return rtn;
                }
            }
        }

        // The checks run in this fixed order and stop at the first failure, so desc names only the
        // first bad field. Optional fields are reached and defaulted only if every earlier field
        // passed.
        if (!checkField("order_number", true, null))
            rtn.put("desc", "Invalid order_number field");
        else
            if (!checkField("order_currency", true, null))
                rtn.put("desc", "Invalid order_currency field");
            else
                if (!checkField("order_amount", true, null))
                    rtn.put("desc", "Invalid order_amount field");
                else
                    if (!checkField("order_notes", false, ""))
                        rtn.put("desc", "Invalid order_notes field");
                    else
                        if (!checkField("billing_id", false, ""))
                            rtn.put("desc", "Invalid billing_id field");
                        else
                            if (!checkField("billing_firstName", true, null))
                                rtn.put("desc", "Invalid billing_firstName field");
                            else
                                if (!checkField("billing_lastName", true, null))
                                    rtn.put("desc", "Invalid billing_lastName field");
                                else
                                    if (!checkField("billing_email", true, null))
                                        rtn.put("desc", "Invalid billing_email field");
                                    else
                                        if (!checkField("billing_phone", true, null))
                                            rtn.put("desc", "Invalid billing_phone field");
                                        else
                                            if (!checkField("billing_country", true, null))
                                                rtn.put("desc", "Invalid billing_country field");
                                            else
                                                if (!checkField("billing_state", false, ""))
                                                    rtn.put("desc", "Invalid billing_state field");
                                                else
                                                    if (!checkField("billing_city", true, null))
                                                        rtn.put("desc", "Invalid order_amount field");
                                                    else
                                                        if (!checkField("billing_address", true, null))
                                                            rtn.put("desc", "Invalid billing_address field");
                                                        else
                                                            if (!checkField("billing_zip", true, null))
                                                                rtn.put("desc", "Invalid billing_zip field");
                                                            else
                                                                if (!checkField("backUrl", true, null))
                                                                    rtn.put("desc", "Invalid backUrl field");
                                                                else
                                                                    if (!checkField("pages", false, null))
                                                                        rtn.put("desc", "Invalid pages field");
                                                                    else
                                                                        if (!checkField("accountName", false, ""))
                                                                            rtn.put("desc", "Invalid accountName field");
                                                                        else
                                                                            if (!checkField("productName", false, ""))
                                                                                rtn.put("desc", "Invalid productName field");
                                                                            else
                                                                            {
                                                                                // errorCode is removed so a successful map holds
                                                                                // only result set to true.
                                                                                rtn.put("result", true);
                                                                                rtn.remove("errorCode");                                                                                
                                                                            }

        return rtn;
    }

    /**
     * The listener and map are stored before any check because the checks and the later HTTP step
     * read them from the static fields. An empty or null map is rejected before the merchant
     * settings are touched. On success nothing is sent to the listener here; the result is
     * reported later by whatever code calls getListener.
     */
    public void startPayWithParams(Map<String, String> oceaPayReqInfo, GarnoDexListener garnoDexListener)
    {
        listener = garnoDexListener;
        reqInfo = oceaPayReqInfo;

        assert listener != null : "garnoDexListener can not be null";

        // Because of short-circuit evaluation, the size test is reached only for a non-null map.
        if (oceaPayReqInfo == null || (oceaPayReqInfo != null && oceaPayReqInfo.size() == 0))
        {
            Map<String, Object> rtn = new HashMap<String , Object>();
            rtn.put("result", false);
            rtn.put("errorCode", GarnoDex.OceanErrorCode.OPErrorCodeSDKSettings);
            rtn.put("desc", "oceaPayReqInfo is null or oceaPayReqInfo size() == 0");
            listener.onResult(null, true, rtn);
            return;
        }

        Map<String, Object> rtn = new HashMap<String , Object>();
        //基本设置是否出错
        rtn = checkSDKSettingError();
        // Both check methods always put a Boolean under "result", so this unboxing never meets a
        // missing value.
        if((Boolean)rtn.get("result") == false)
        {
            listener.onResult(null, true, rtn);
            return;
        }

        //请求参数是否出错
        rtn = checkDirectPayRequestDict();
        if((Boolean)rtn.get("result") == false)
        {
           listener.onResult(null, true, rtn);
           return;
        }

        //发起请求
        Intent  intent =  new Intent(context,MethodsActivity.class);
        // The intent carries no extras, so the validated request stays only in the static reqInfo
        // for the code that runs next.
        context.startActivity(intent);



    }
    public Context getContext() {
        return context;
    }
    public void setContext(Context context) {
        this.context = context;
    }

}
