/*
 * Keeps the single signed-in user both in memory and in an ORMLite table, and offers static
 * helpers to query and change it. Each update helper first gets the current record through
 * getCustomer, which never returns null. It then copies fields from a server response bean and
 * writes the result back through setCustomerInfo. setCustomerInfo replaces every stored row, so
 * the table holds at most one user, and it refreshes the in-memory copy. Logout sends a server
 * request and clears the local user, the push preferences and, optionally, the WebView cookies.
 */
package com.raldadex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.db.dao.LocalUserInfoDao;
import com.raldadex.db.helper.LocalUserDataHelper;
import com.raldadex.db.model.LocalUserInfo;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.http.response.UserBean;
import com.raldadex.travel.http.request.LogOut;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.travel.http.response.TravelUserBean;
import com.raldadex.utils.StringUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GlobalData {

	private static GlobalData instance = null;
	private LocalUserInfo customer = null;
	
	/**
	 * Created lazily and kept for the life of the process; every DAO lookup goes through it.
	 */
	private static LocalUserDataHelper dataHelper = null;

	private static LocalUserDataHelper getHelper() {
		if (dataHelper == null) {
			dataHelper = LocalUserDataHelper.getHelper();
		}
		return dataHelper;
	}

	private void closeDatabase() {
	}

	public static GlobalData getInstance() {
		if (instance == null) {
			synchronized (GlobalData.class) {
				instance = new GlobalData();
			}
		}
		return instance;
	}

	/**
	 * After this, the next getInstance builds a fresh object with an empty user cache, so the user
	 * is read again from the database.
	 */
	public final static void clearInstance() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Both the customer id and the login string must be non-empty. A stored user without a login
	 * string therefore counts as logged out.
	 */
	public final static boolean isLogin() {

		return !TextUtils.isEmpty(getCustomer().getCustomerId())
				&& !TextUtils
						.isEmpty(getCustomer().getLoginString());
	}
	
	public final static boolean isBindCard()
	{
		return !TextUtils.isEmpty(getCustomer().getBankAccountNo());
	}
	
	public final static boolean isTaiWanBank()
	{
		return "TW".equals(getCustomer().getBankAddress());
	}
	
	public final static boolean isOtherBank()
	{
		return "OT".equals(getCustomer().getBankAddress());
	}
	
	public final static boolean isChoiceBankAddress()
	{
		return !TextUtils.isEmpty(getCustomer().getBankAddress());
	}
	
	/**
	 * When logged out, this records the view on the activity and starts SignInActivity with
	 * request code 256. It returns false at once; the sign-in outcome arrives later through the
	 * activity's result callback.
	 */
	public final static boolean isLogin(FishBaseActivity activity,
			View willperformaction)
	{

		boolean results = true;
		if (!GlobalData.isLogin())
		{
			results = false;
			activity.willPerformClickView = willperformaction;
			activity.startActivityForResult(
					new Intent(activity, SignInActivity.class),
					256);
		}
		return results;

	}

	/**
	 * Exceptions are only printed, yet the cache is always cleared, so the next read goes back to
	 * the database.
	 */
	public void deleteAllUsers() {
		LocalUserInfoDao localUserInfoDao = new LocalUserInfoDao();
		Dao<LocalUserInfo, String> localUserInfo;
		try {
			localUserInfo = getHelper().getLocalUserDataDao();
			localUserInfoDao.deleteAllUser(localUserInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		customer = null;

	}

	/**
	 * 更新丰趣味信息 只更新 cellphone,mobile_phone,nickname,email,bank_location,
	 * bank_branch,bank_name,bank_account_name,bank_account_no,language,new_
	 * user,weixin_name
	 *
	 * @param hunterview 服务器返回的信息
	 */
	public final static void updateCustomer(UserBean hunterview)
	{
		// All fields below are copied whether or not they are present, so a null in the bean
		// overwrites the stored value. The cellphone is cut after its last '#': "86#13800000000"
		// becomes "13800000000". With no '#', lastIndexOf gives -1, plus 1 is 0, and the whole
		// string is kept.
		LocalUserInfo localUser = GlobalData.getCustomer();

		localUser.setBankName(hunterview.bank_name);
		localUser.setBankAccountName(hunterview.bank_account_name);
		localUser.setBankAccountNo(hunterview.bank_account_no);
		localUser.setDefaultField(hunterview.weixin_name);// 微信昵称设置为默认字段
		String cellphoneStr = "";
		if (!TextUtils.isEmpty(hunterview.cellphone))
		{
			cellphoneStr = hunterview.cellphone.substring(hunterview.cellphone
					.lastIndexOf("#") + 1);
		}
		localUser.setPhoneNum(cellphoneStr);
		localUser.setMoblie(hunterview.mobile_phone);
		localUser.setCustomerName(hunterview.nickname);
		localUser.setEmailAddress(hunterview.email);

		localUser.setBankAddress(hunterview.bank_location);
		localUser.setBankChildren(hunterview.bank_branch_name);
		localUser.setLanguage(hunterview.language);
		localUser.setNewUser(hunterview.new_user ? 1 : 0);
		localUser.setDefaultField(hunterview.weixin_name);
		getInstance().setCustomerInfo(localUser);
	}

	/**
	 * 更新丰趣味信息 只更新 mobile_phone,new_user,bank_location
	 * ,bank_name,bank_account_name,bank_account_no,language
	 * @param hunterview 服务器返回的信息
	 */
	public final static void updateHunterInfo(UserBean hunterview)
	{
		// Changes only the listed subset and leaves the id, login string, phone number and names
		// as they were.
		LocalUserInfo localUser = GlobalData.getCustomer();

		localUser.setMoblie(hunterview.mobile_phone);
		localUser.setBankName(hunterview.bank_name);
		localUser.setBankAccountName(hunterview.bank_account_name);
		localUser.setBankAccountNo(hunterview.bank_account_no);
		localUser.setBankAddress(hunterview.bank_location);
		localUser.setLanguage(hunterview.language);
		localUser.setNewUser(hunterview.new_user ? 1 : 0);
		getInstance().setCustomerInfo(localUser);
	}

	public final static void updateCustomer(TravelUserBean customer)
	{
		if (customer == null)
		{
			return;
		}
		LocalUserInfo localUser = GlobalData.getCustomer();
		// The id and login string are replaced only when the response carries them, so a partial
		// response keeps the session. Every other field is overwritten, even with null.
		if (!TextUtils.isEmpty(customer.user_id))
		{
			localUser.setCustomerId(customer.user_id);
		}
		if (!TextUtils.isEmpty(customer.login_string))
		{
			localUser.setLoginString(customer.login_string);
		}
		localUser.setCustomerName(customer.nickname);
		localUser.setEmailAddress(customer.email);
		localUser.setUserPicUrl(customer.avatar_path);
		localUser.setBankName(customer.bank_name);
		localUser.setBankAccountName(customer.bank_account_name);
		localUser.setBankAccountNo(customer.bank_account_no);
		localUser.setPhoneNum(customer.mobile_phone);
		localUser.setLanguage(customer.language);

		getInstance().setCustomerInfo(localUser);
	}

	/**
	 * 只有在需要修改customerId 和 loginString时 才需要使用
	 * @param userId
	 * @param loginString
	 */
	public final static void updateCustomer(String userId, String loginString)
	{
		// Empty arguments leave the stored values untouched. The record is saved even when nothing
		// changed.
		LocalUserInfo localUser = GlobalData.getCustomer();
		if (!TextUtils.isEmpty(userId))
		{
			localUser.setCustomerId(userId);
		}
		if (!TextUtils.isEmpty(loginString))
		{
			localUser.setLoginString(loginString);
		}
		getInstance().setCustomerInfo(localUser);
	}

	/**
	 * 该方法主要用于需要清除cookie 一般在需要WebView来处理逻辑的返回结果
	 * @param context
	 */
	public static final void logOut(FishBaseActivity context)
	{
		// Server logout and local clearing come before cookie removal, so the WebView session ends
		// along with the app session.
		logOut();
		clearCookies(context);

	}

	public static final void logOut()
	{
		// The request callbacks are empty, so local data is cleared whatever the server replies.
		logOutFromService();
		clearCustomerData();
	}

	/**
	 * 清除WebView的所有Cookie
	 */
	public final static void clearCookies(Context context)
	{
		// createInstance is called before CookieManager is used, as older Android versions
		// require. removeAllCookie wipes the whole WebView cookie store, not only this app's site
		// cookies.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();

	}

	public final static void clearCustomerData()
	{
		// Resets the push preferences alongside the user. Passing null to setCustomerInfo deletes
		// every stored row and clears the cache.
		SharedPreferencesUtils.CacheDataUtils.savePushMessage(true);
		SharedPreferencesUtils.CacheDataUtils.saveBindPush(false);
		getInstance().setCustomerInfo(null);
	}

	public final static void logOutFromService()
	{
		AgentClient.logOut(new HttpClient.HttpClientInterface()
		{

			@Override
			public void onProgress(int downloadSize, int allSize)
			{

			}

			@Override
			public void onHttpSuccess(int requestType, String results)
			{

			}

			@Override
			public void onHttpFailed(int requestType, int errorType,
					String errorMessage)
			{

			}

		}, null, 0, new LogOut());
	}

	public static LocalUserInfo getCustomer()
	{
		// Never null. When no user is stored, each call returns a new, unsaved LocalUserInfo, so
		// changes made to it are lost unless the object is passed to setCustomerInfo.
		return getInstance().getCustomerInfo() == null ? new LocalUserInfo()
				: getInstance().getCustomerInfo();
	}

	public static String getOnlyIdOfTheCustomer()
	{
		return StringUtils.md5SignString(getCustomer().getCustomerId());
	}

	public static LocalUserInfo getCustomer(String uniqueCustomerId)
	{
		// If a user is already cached, that user is returned whatever id is asked for.
		return getInstance().getCustomerInfo(uniqueCustomerId) == null ? new LocalUserInfo()
				: getInstance().getCustomerInfo(uniqueCustomerId);
	}

	/**
	 * 一般不直接操作客人的信息 最好用getCustomer和update方法去操作
	 * 
	 * @param customer
	 * @return
	 */
	public boolean setCustomerInfo(LocalUserInfo customer)
	{

		// The table is emptied before the insert, which keeps at most one user row. A null
		// customer just clears the table and still counts as success. The in-memory copy changes
		// only when no SQLException was thrown.
		boolean result = false;
		LocalUserInfoDao localUserInfoDao = new LocalUserInfoDao();
		try
		{
			Dao<LocalUserInfo, String> localUserInfo = getHelper()
					.getLocalUserDataDao();
			//替换用户保存逻辑，保证每次只有一个用户，如果以后有浏览切换用户，需要做调整改善
			localUserInfoDao.deleteAllUser(localUserInfo);

			if (customer != null)
			{
				localUserInfoDao.addCustomer(localUserInfo, customer);
			}
			result = true;
			this.customer = customer;
		} catch (SQLException e)
		{

			result = false;

			e.printStackTrace();
		} finally
		{
			closeDatabase();
		}
		return result;
	}

	public LocalUserInfo getCustomerInfo()
	{

		// The cache wins. Only on a miss is the table read, and its first row is cached; after a
		// SQLException the list stays empty and null is returned.
		if (customer != null)
		{
			return customer;
		}

		LocalUserInfoDao customerDaoInfo = new LocalUserInfoDao();
		List<LocalUserInfo> customerInfo = new ArrayList<LocalUserInfo>();
		try
		{
			Dao<LocalUserInfo, String> localUserInfo = getHelper()
					.getLocalUserDataDao();

			customerInfo = customerDaoInfo.findAllUser(localUserInfo);
		} catch (SQLException e)
		{
			e.printStackTrace();

		} finally
		{
			closeDatabase();
		}
		if (customerInfo != null && customerInfo.size() > 0)
		{
			customer = customerInfo.get(0);
			return customer;
		}

		return null;

	}

	public LocalUserInfo getCustomerInfo(String customerId)
	{

		// The id argument is ignored whenever a user is cached. Otherwise the lookup result is
		// cached as is, even when it is null.
		if (customer != null)
		{
			return customer;
		}

		LocalUserInfoDao customerDaoInfo = new LocalUserInfoDao();
		try
		{
			Dao<LocalUserInfo, String> localUserInfo = getHelper()
					.getLocalUserDataDao();
			customer = customerDaoInfo.findCustomer(localUserInfo, customerId);
		} catch (SQLException e)
		{
			e.printStackTrace();

		} finally
		{
			closeDatabase();
		}

		return customer;

	}

	public final static void updateCustomer(NewTravelUserBean customer)
	{
		if (customer == null)
		{
			return;
		}
		LocalUserInfo localUser = GlobalData.getCustomer();
		if (!TextUtils.isEmpty(customer.user_id))
		{
			localUser.setCustomerId(customer.user_id);
		}
		if (!TextUtils.isEmpty(customer.login_string))
		{
			// The login string becomes "user_id:login_string": user_id "42" with login_string
			// "abc" is stored as "42:abc". Without a login_string, the token is stored instead,
			// even when it is null.
			localUser.setLoginString(customer.user_id + ":"
					+ customer.login_string);
		} else
		{
			localUser.setLoginString(customer.token);
		}
		if (!TextUtils.isEmpty(customer.nickname))
		{
			localUser.setCustomerName(customer.nickname);
		}

		if (!TextUtils.isEmpty(customer.email))
		{
			localUser.setEmailAddress(customer.email);
		}

		localUser.setDefaultField(customer.weixin_name);
		if (!TextUtils.isEmpty(customer.avatar_url))
		{
			localUser.setUserPicUrl(customer.avatar_url);
		}
		if (!TextUtils.isEmpty(customer.bank_name))
		{
			localUser.setBankName(customer.bank_name);
		}
		if (!TextUtils.isEmpty(customer.bank_account_name))
		{
			localUser.setBankAccountName(customer.bank_account_name);
		}
		if (!TextUtils.isEmpty(customer.bank_account_num))
		{
			localUser.setBankAccountNo(customer.bank_account_num);
		}
		// Unlike most fields here, the phone number is always written, and it becomes "" when the
		// response has no cellphone.
		String cellphoneStr = "";
		if (!TextUtils.isEmpty(customer.cellphone))
		{
			cellphoneStr = customer.cellphone.substring(customer.cellphone
					.lastIndexOf("#") + 1);

		}
		localUser.setPhoneNum(cellphoneStr);
		localUser.setCreateDate(customer.created_at);

		// These flags are stored as their String.valueOf text.
		localUser.setHas_bank_setup(String.valueOf(customer.has_bank_setup));

		if (customer.coupon_count != null)
		{
			localUser.setCoupon_count(customer.coupon_count);
		}
		if (customer.favorites_count != null)
		{
			localUser.setFavorites_count(customer.favorites_count);
		}
		if (!TextUtils.isEmpty(customer.referral_code))
		{
			localUser.setReferral_code(customer.referral_code);
		}
		if (!TextUtils.isEmpty(customer.referral_url))
		{
			localUser.setReferral_url(customer.referral_url);
		}

		localUser.setHas_email(String.valueOf(customer.has_email));
		localUser.setHas_cellphone(String.valueOf(customer.has_cellphone));
		localUser.setHas_weixin(String.valueOf(customer.has_weixin));

		// The social account flags change only when the response includes the connection block.
		if (customer.sns_connection != null)
		{
			localUser.setWeixin(String.valueOf(customer.sns_connection.weixin));
			localUser
					.setFacebook(String.valueOf(customer.sns_connection.facebook));
			localUser.setGoogle(String.valueOf(customer.sns_connection.google));
		}

		getInstance().setCustomerInfo(localUser);
	}

	/**
	 * 更新登录后返回的用户信息
	 * @param customer 从服务器得到的用户信息
	 */
	public final static void refreshCustomer(NewTravelUserBean customer)
	{
		if (customer == null)
		{
			return;
		}
		LocalUserInfo localUser = GlobalData.getCustomer();
		if (!TextUtils.isEmpty(customer.user_id))
		{
			localUser.setCustomerId(customer.user_id);
		}
		if (!TextUtils.isEmpty(customer.login_string))
		{
			localUser.setLoginString(customer.user_id + ":"
					+ customer.login_string);
		} else
		{
			localUser.setLoginString(customer.token);
		}
		if (!TextUtils.isEmpty(customer.nickname))
		{
			localUser.setCustomerName(customer.nickname);
		}
		localUser.setEmailAddress(customer.email);
		// The weixin name is copied only when a nickname is present.
		if (!TextUtils.isEmpty(customer.nickname))
		{
			localUser.setDefaultField(customer.weixin_name);
		}
		if (!TextUtils.isEmpty(customer.avatar_url))
		{
			localUser.setUserPicUrl(customer.avatar_url);
		}
		if (!TextUtils.isEmpty(customer.bank_name))
		{
			localUser.setBankName(customer.bank_name);
		}
		if (!TextUtils.isEmpty(customer.bank_account_name))
		{
			localUser.setBankAccountName(customer.bank_account_name);
		}
		if (!TextUtils.isEmpty(customer.bank_account_num))
		{
			localUser.setBankAccountNo(customer.bank_account_num);
		}

		if (!TextUtils.isEmpty(customer.cellphone))
		{
			String cellphoneStr = customer.cellphone.substring(customer.cellphone
					.lastIndexOf("#") + 1);
			localUser.setPhoneNum(cellphoneStr);
		}

		// The creation date is overwritten even when the response omits it.
		localUser.setCreateDate(customer.created_at);

		getInstance().setCustomerInfo(localUser);
	}

}
