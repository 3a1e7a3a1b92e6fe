/*
 * Sends one asynchronous POST per doHttp call, using the shared static AsyncHttpClient. The public
 * reqType field, which must be set before the call, decides the URL and the parameters. Pay and
 * sign requests post the shared GarnoDex request map after a signValue has been added to it. The
 * payment-methods request builds its own hashed signature from the merchant settings. The reply is
 * parsed into XML nodes, or scanned for an IP address, and then handed to DoHttpListener.onFinish
 * with "0000" on success, "1002" when the request fails and "1001" when parsing throws.
 */
package com.garnodex.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.garnodex.OceanConfig;
import com.garnodex.GarnoDex;
import com.garnodex.util.CommonUtil;
import com.garnodex.util.EncryptUtil;
import com.garnodex.util.XmlUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.msebera.android.httpclient.Header;

public class GarnoDexDoHttp {


        /**
         * info is null whenever errorCode is not "0000"; type echoes the reqType this call was
         * made for.
         */
        public interface DoHttpListener {
             void onFinish(GarnoDex.OceanReqType type, Object info, String errorCode);
        }
        private static String TAG = "oceanpayment response:";
        /**
         * Shared by all instances; doHttp resets its connect timeout on every call.
         */
        private static AsyncHttpClient httpClient = new AsyncHttpClient();
        private DoHttpListener listener;
        /**
         * Read both when the request is built and again inside the response callbacks, so changing
         * it before the reply arrives changes how the reply is parsed.
         */
        public GarnoDex.OceanReqType reqType;

        public GarnoDexDoHttp(DoHttpListener listener) {
            this.listener = listener;

        }

        public  void  doHttp(Context context)
        {
        	String postUrl = "";
        	RequestParams params = null;
        
        	if(reqType.compareTo(GarnoDex.OceanReqType.OceanReqTypePayMethods) == 0)
        	{
        		 params = new RequestParams();
        		GarnoDex pay = GarnoDex.getInstance();
        		// The signature is account, terminal and secure code joined with no separator and
        		// then hashed with SHA-256, so only the hash travels, not the secure code itself.
        		// For example, "A1", "T1" and "S" hash the string "A1T1S". A null part would be
        		// appended as the text "null".
        		StringBuffer signature= new StringBuffer();
        		signature.append(pay.getAccount());
        		params.put("account",CommonUtil.trimToEmpty(pay.getAccount()));
        		signature.append(pay.getTerminal());
        		params.put("terminal",CommonUtil.trimToEmpty(pay.getTerminal()));
        		signature.append(pay.getSecureCode());
        		
        		EncryptUtil enc = new EncryptUtil();
            	String signValue = enc.getSHA256Encrypt(signature.toString());
        		params.put("signValue",signValue);
        		postUrl = OceanConfig.kAvailablePaymentMethodURL;
        	}
        	else if(reqType.compareTo(GarnoDex.OceanReqType.OceanReqTypePay) == 0)
        	{
        		if(GarnoDex.getInstance().getTestMode() == true)
        			postUrl = OceanConfig.POST_URL+"test";
        		else
        			postUrl = OceanConfig.POST_URL+"pay";
        		
        		// The signature is computed from the map before signValue is written into it, and
        		// the params are built afterwards so they include the new signValue.
        		String strSign =  CommonUtil.getSignValue(GarnoDex.getReqInfo(), GarnoDex.OceanSignType.OceanSignTypeDirect);
            	GarnoDex.getInstance().setReqInfoValue("signValue",strSign);
            	
            	params =  new RequestParams(GarnoDex.getReqInfo());
        	}
        	else if(reqType.compareTo(GarnoDex.OceanReqType.OceanReqTypeGetIP) == 0)
        	{
        		// No parameters are built for this request type, so params stays null until the
        		// default just below replaces it.
        		postUrl = OceanConfig.kExternalIPServer;
        	}
        	else if(reqType.compareTo(GarnoDex.OceanReqType.OceanReqTypeSign) == 0)
        	{
        		postUrl = OceanConfig.kSignServiceURL;
            	
           	 	String strSign =  CommonUtil.getSignValue(GarnoDex.getReqInfo(), GarnoDex.OceanSignType.OceanSignTypeSign);
           	 	GarnoDex.getInstance().setReqInfoValue("signValue",strSign);
           	 	
           	 	params =  new RequestParams(GarnoDex.getReqInfo());
        	}
        	if(params == null) params = new RequestParams();

            Log.v("【Req-String】",postUrl);
            // 30*1000 milliseconds gives a 30 second connect timeout.
            httpClient.setConnectTimeout(30*1000);
            httpClient.post(context,
        				   postUrl,
        				   params,
        				   new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                	// Covers transport failures and non-success HTTP statuses; no reply text is
                	// passed on.
                	if(listener != null)
                		listener.onFinish(reqType, null, "1002");
                }
                @Override
                 public void onSuccess(int statusCode, Header[] headers, String responseString) {

                	Object info = null;
                	try {

                		
                		if(reqType.compareTo(GarnoDex.OceanReqType.OceanReqTypePayMethods) == 0
                				|| reqType.compareTo(GarnoDex.OceanReqType.OceanReqTypePay) == 0
                				|| reqType.compareTo(GarnoDex.OceanReqType.OceanReqTypeSign) == 0)
                		{
                			// The payment-methods reply is read from its method nodes, while pay
                			// and sign replies are read from the response node.
                			String rootNode = "//response";
                			if(reqType.compareTo(GarnoDex.OceanReqType.OceanReqTypePayMethods) == 0)
                				rootNode = "//method";
                			info = XmlUtils.convertNodesFromXml(responseString, rootNode);
                    		// If parsing yields null, the toString call throws and the catch below
                    		// reports "1001".
                    		Log.v("【respInfo】",info.toString());
                		}
                		
                		
                		
            			if(reqType.compareTo(GarnoDex.OceanReqType.OceanReqTypeGetIP) == 0)
            			{
            				// Matches a dotted IPv4 address in which each octet is between 0 and
            				// 255. Because the loop overwrites info on every match, the last
            				// address in the page wins.
            				String regex = "((25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3})";
                            Pattern p = Pattern.compile(regex);
                            Matcher matcher = p.matcher(responseString);
                            while (matcher.find()) {
                                String ipAddress = responseString.substring(matcher.start(), matcher.end());
                                info = ipAddress;
                            }

                            Log.v("【ipAddress】", (String) info);
            			}

                        // Reached with info still null for a request type that is neither parsed
                        // nor scanned.
                        if(listener != null)
                			listener.onFinish(reqType, info, "0000");
                		} catch (Exception e) {
                			if(listener != null)
                    			listener.onFinish(reqType, null, "1001");
                			e.printStackTrace();
                		}
                	}
		});
        }
}
