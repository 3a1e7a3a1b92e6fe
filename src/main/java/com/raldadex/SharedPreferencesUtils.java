/*
 * Persists small values in the application's default SharedPreferences and offers one typed getter
 * and setter pair per cached item. The generic save and get pick the SharedPreferences put or get
 * call from the runtime type of the value or default, so each pair must use the same Java type on
 * both sides. CacheDataUtils builds every key from the constants in the private App, Task and
 * QiNiu interfaces. Many keys are prefixed with GlobalData.getOnlyIdOfTheCustomer(), so each value
 * of that id gets a separate entry, while the other keys are shared by all. Every call opens the
 * default preferences through Common.application, which must already hold a context.
 */
package com.raldadex;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import quabelia.architecture.common.Common;

/**
 * 数据缓存工具类,基于默认的SharedPreferences
 */
public class SharedPreferencesUtils {

	//工具方法
	public static final boolean save(String key, Object value){
		// Looks up the default preferences file again on each call instead of keeping it in a
		// field; Common.application supplies the Context.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Common.application);
		SharedPreferences.Editor editor = sp.edit();
		// Only String, Integer, Boolean, Float and Long are written. A value of any other type, or
		// null, matches no branch and leaves the editor empty, so the commit below changes
		// nothing.
		if(value instanceof String){
			editor.putString(key, (String)value);
		}else if(value instanceof Integer){
			editor.putInt(key, (Integer)value);
		}else if(value instanceof Boolean){
			editor.putBoolean(key, (Boolean)value);
		}else if(value instanceof Float){
			editor.putFloat(key, (Float)value);
		}else if(value instanceof Long){
			editor.putLong(key, (Long)value);
		}
		// commit writes synchronously on the calling thread; its success flag is not checked, and
		// the method returns true in every case.
		editor.commit();
		return true;
	}
	//工具方法
	public static final Object get(String key,Object defValue){
		// The default also acts as a type tag: its runtime class picks which typed getter reads
		// the key. A null default, or one of another type, matches no branch and is returned
		// unchanged without reading storage.
		Object result = defValue;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Common.application);
		// The stored entry must have been written with the same type, because the typed
		// SharedPreferences getters throw ClassCastException when a key holds a different type.
		// For example, saveAppLanguage stores an Integer, so getAppLanguage must pass an int
		// default to reach getInt.
		if(result instanceof String){
			result = sp.getString(key, (String)defValue);
		}else if(result instanceof Integer){
			result = sp.getInt(key, (Integer)defValue);
		}else if(result instanceof Boolean){
			result = sp.getBoolean(key, (Boolean)defValue);
		}else if(result instanceof Float){
			result = sp.getFloat(key, (Float)defValue);
		}else if(result instanceof Long){
			result = sp.getLong(key, (Long)defValue);
		}
		// Returned as Object. Callers cast it back, and casts such as (int) or (boolean) unbox the
		// Integer or Boolean that the matching branch produced.
		return result;
	}
	
	/**
	 * Key suffixes for app-wide settings and cached page data. Being private, they are reachable
	 * only inside this outer class, where CacheDataUtils prepends the customer id, a country, or
	 * nothing at all.
	 */
	private interface App{
		/**
		 * 默认语言
		 */
		String APP_LANGUAGE = "_app_language";
		/**
		 * push的用户id
		 */
		String PUSH_USER_ID = "_push_user_id";
		/**
		 * push工作的channelId
		 */
		String PUSH_CHANNEL_ID = "_push_channel_id";
		/**
		 * 绑定push服务
		 */
		String PUSH_BIND_SERVICE = "_push_bind_service";
		/**
		 * 版本
		 */
		String VERSION_UPDATE = "_version_update";
		/**
		 * 是否接收push消息
		 */
		String PUSH_MESSAGE = "_push_message";
		/**
		 * wifi自动加载
		 */
		String WIFI_AUTO = "_wifi_auto";
		/**
		 * 皮肤的颜色
		 */
		String SKIN_COLOR = "skin_color";
		/**
		 * 栏的高度
		 */
		String BAR_HEIGHT_CODE = "bar_height_code";
		/**
		 * Read and written as a boolean by isAppIsChoice and saveAppIsChoice, under this key alone
		 * with no customer prefix.
		 */
		String APP_IS_CHOICE = "_app_is_choice";
		/**
		 * 热门目的地
		 */
		String HOT_SPOT_INFOS = "hot_spot_infos";
		/**
		 * 带看国家信息
		 */
		String COUNTRY_INFOS = "country_infos";
		/**
		 * 带看城市信息
		 */
		String CITY_INFOS = "_city_infos";
		/**
		 * 电话国家代码信息
		 */
		String COUNTRY_CODE_INFOS = "country_code_infos";
		/**
		 * 搜索记录
		 */
		String SEARCH_RECORD = "_search_record";
		/**
		 * 创建任务支付方式
		 */
		String PAYMENT_WAYS = "_payment_ways";
		/**
		 * 联系人记录
		 */
		String SAVE_CONTACTS =  "_save_contacts";
		/**
		 * 本人出行选择信息
		 */
		String WILL_IN_PERSON_INFOS = "_will_in_person_infos";
		/**
		 * 查看相册提示
		 */
		String CHECK_PHOTO_TIPS = "_check_photo_tips";
		/**
		 * 邮箱地址
		 */
		String EMAIL_ADDRESS = "email_address";
		/**
		 * 电话号码
		 */
		String CELL_PHONE_NUM = "cell_phone_num";
		/**
		 * 虾途指南
		 */
		String RALDADEX_GUIDE = "raldadex_guide";
		/**
		 * 虾途之星
		 */
		String RALDADEX_STAR = "raldadex_star";
		/**
		 * 未确认订单缓存数据
		 */
		String CACHA_ORDER_WAITSURE = "_cacha_order_waitsure";
		/**
		 * 未付款订单缓存数据
		 */
		String CACHA_ORDER_WAITPAY = "_cacha_order_waitpay";
		/**
		 * 待入住订单缓存数据
		 */
		String CACHA_ORDER_WAITIN = "_cacha_order_waitin";
		/**
		 * 待评价订单缓存数据
		 */
		String CACHA_ORDER_WAITCOMMENT = "_cacha_order_waitcomment";
		/**
		 * 所有订单信息
		 */
		String CACHA_ORDER_ALL = "_cacha_order_all";
		/**
		 * 电话号码验证码
		 */
		String CELL_PHONE_CODE = "cell_phone_code";
		/**
		 * 个人定制信息
		 */
		String PERSONAL_TAILOR_INFOS = "personal_tailor_infos";
		/**
		 * 是否评价过
		 */
		String CHECK_HAS_COMMENT = "_check_has_comment";
	}
	/**
	 * Key parts for task data. PARENT_TASKOF_ID and LIST_TASKOF_STATEADDID end in an underscore
	 * because a task id or a state is appended after them.
	 */
	private interface Task{
		/**
		 * 任务模板开头
		 */
		String TASK_TEMPLATE_START = "hunter_";
		/**
		 * 本任务可获得多少赏金
		 */
		String CREATE_HOUSE_REWARD = "create_house_reward";
		/**
		 *  可以提现的余额
		 */
		String ENABLE_WITHDRAWL_MONEY = "_enable_withdrawl_money";
		/**
		 *  创建任务时 生成的 任务Id
		 */
		String CREATE_HOUSE_ID = "_create_house_id";
		/**
		 * 父任务的key前缀,后接任务id
		 */
		String PARENT_TASKOF_ID = "_parent_taskof_id_";
		/**
		 * 任务列表请求的key,后接状态和id
		 */
		String LIST_TASKOF_STATEADDID = "_list_taskof_stateaddid_";
		/**
		 * 新增任务提示示例图片
		 */
		String TIPS_SAMPLE_IMAGE = "_tips_sample_image";
		/**
		 * 新增任务提示
		 */
		String TIPS_ADD_NEWTASK = "_tips_add_newtask";
	}
	/**
	 * Keys for the Qiniu upload url, bucket and token, each stored under the customer id prefix.
	 */
	private interface QiNiu{
		/**
		 * 七牛的url
		 */
		String QI_NIU_URL =  "_qi_niu_url";
		/**
		 * 七牛的bucket
		 */
		String QI_NIU_BUCKET = "_qi_niu_bucket";
		/**
		 * 七牛的token
		 */
		String QI_NIU_TOKEN = "_qi_niu_token";
	}
	/**
	 * Public typed accessors. Each pair builds the same key for save and get, so changing a key
	 * means changing both methods together.
	 */
	public static class CacheDataUtils{
		
		public static final String getTaskTemplateOfType(String type){
			// The key is "hunter_" plus type with no customer prefix, so all customers share it;
			// type "house" reads "hunter_house". When nothing is stored, the Configuration
			// template for that type is returned. If that template is null, get skips storage and
			// returns null even when a value was saved.
			return (String) get(Task.TASK_TEMPLATE_START + type, Configuration.getCreateTaskTemplate(type));
		}
		public static final boolean saveTaskTemplateOfType(String type,String value){
			return save(Task.TASK_TEMPLATE_START + type, value);
		}
		
		/**
		 * 本任务可获得多少赏金
		 */
		public static final String getCreateHouseReward(){
			// The customer id prefix gives each customer a separate entry. If
			// getOnlyIdOfTheCustomer returns "42", the key is "42create_house_reward", with no
			// separator because this suffix has no leading underscore.
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + Task.CREATE_HOUSE_REWARD, "");
		}
		public static final boolean saveCreateHouseReward(String createHouseReward){
			return save(GlobalData.getOnlyIdOfTheCustomer() + Task.CREATE_HOUSE_REWARD, createHouseReward);
		}
		/**
		 * 可以提现的余额
		 */
		public static final String getEnableWithdrawlMoney(){
			// The default is an empty string, so callers cannot tell a stored empty value from a
			// missing one.
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + Task.ENABLE_WITHDRAWL_MONEY, "");
		}
		public static final boolean saveEnableWithdrawlMoney(String money){
			return save(GlobalData.getOnlyIdOfTheCustomer() + Task.ENABLE_WITHDRAWL_MONEY, money);
		}
		/**
		 * 创建新任务时  缓存 任务Id
		 */
		public static final String getCreateHouseId(){
			// Per-customer key "<id>_create_house_id"; it holds one id at a time, so each save
			// replaces the previous one.
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + Task.CREATE_HOUSE_ID, "");
		}
		public static final boolean saveCreateHouseId(String createHouseId){
			return save(GlobalData.getOnlyIdOfTheCustomer() + Task.CREATE_HOUSE_ID, createHouseId);
		}
		/**
		 * 获取当前id的父任务信息
		 * @param id
		 */
		public static final String getParentTaskofId(String id){
			// The key is the customer id, then the prefix, then the task id: task "7" with
			// customer "42" gives "42_parent_taskof_id_7".
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + Task.PARENT_TASKOF_ID + id, "");
		}
		/**
		 * 保存当前id的父任务信息
		 * @param id
		 */
		public static final boolean saveParentTaskofId(String id,String isGo){
			// Stores isGo under the same composed key the getter reads, giving one entry per task
			// id for each customer.
			return save(GlobalData.getOnlyIdOfTheCustomer() + Task.PARENT_TASKOF_ID + id, isGo);
		}
		/**
		 * 获取当前状态的任务列表
		 * @param state
		 */
		public static final String getListTaskofState(String state){
			// One cached list per state: state "1" with customer "42" reads
			// "42_list_taskof_stateaddid_1".
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + Task.LIST_TASKOF_STATEADDID + state, "");
		}
		/**
		 * 保存当前状态的任务列表
		 * @param state
		 */
		public static final boolean saveListTaskofState(String state,String listTaskInfo){
			return save(GlobalData.getOnlyIdOfTheCustomer() + Task.LIST_TASKOF_STATEADDID + state, listTaskInfo);
		}
		
		/**
		 * 是否显示示例图像提示
		 */
		public static final boolean getSampleImageTips(){
			// The Boolean default true selects getBoolean and means the tip shows until
			// saveSampleImageTips(false) is called for this customer.
			return (boolean) get(GlobalData.getOnlyIdOfTheCustomer() + Task.TIPS_SAMPLE_IMAGE, true);
		}
		/**
		 * 保存是否显示示例图像提示
		 */
		public static final boolean saveSampleImageTips(boolean isTips){
			return save(GlobalData.getOnlyIdOfTheCustomer() + Task.TIPS_SAMPLE_IMAGE, isTips);
		}
		
		/**
		 * 是否显示新增任务提示
		 */
		public static final boolean getAddNewtaskTips(){
			// Same pattern as the sample image tip: per customer, true until a false value is
			// saved.
			return (boolean) get(GlobalData.getOnlyIdOfTheCustomer() + Task.TIPS_ADD_NEWTASK, true);
		}
		/**
		 * 保存是否显示新增任务提示
		 */
		public static final boolean saveAddNewtaskTips(boolean isTips){
			return save(GlobalData.getOnlyIdOfTheCustomer() + Task.TIPS_ADD_NEWTASK, isTips);
		}
		
		
		/**
		 * get qiniu url
		 */
		public static final String getQiniuUrl(){
			// Qiniu values are cached per customer id and read as empty strings when absent.
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + QiNiu.QI_NIU_URL, "");
		}
		/**
		 * set qiniu url
		 * @param qiniuUrl 保存七牛 的url
		 */
		public static final boolean saveQiniuUrl(String qiniuUrl){
			return save(GlobalData.getOnlyIdOfTheCustomer() + QiNiu.QI_NIU_URL, qiniuUrl);
		}
		
		/**
		 * get qiniu bucket
		 */
		public static final String getQiniuBucket(){
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + QiNiu.QI_NIU_BUCKET, "");
		}
		/**
		 * set qiniu bucket
		 * @param qiniuBucket 保存七牛 的bucket
		 */
		public static final boolean saveQiniuBucket(String qiniuBucket){
			return save(GlobalData.getOnlyIdOfTheCustomer() + QiNiu.QI_NIU_BUCKET, qiniuBucket);
		}
		/**
		 * get qiniu token
		 */
		public static final String getQiniuToken(){
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + QiNiu.QI_NIU_TOKEN, "");
		}
		/**
		 * set qiniu token
		 * @param qiniuToken 保存七牛 的token
		 */
		public static final boolean saveQiniuToken(String qiniuToken){
			return save(GlobalData.getOnlyIdOfTheCustomer() + QiNiu.QI_NIU_TOKEN, qiniuToken);
		}
		
		/**
		 * 获取 app皮肤色调
		 */
		public static final String getAppSkinColor(){
			// "fish_title_bar" is returned until a skin colour is saved for the current customer.
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + App.SKIN_COLOR, "fish_title_bar");
		}
		/**
		 * 保存 app皮肤色调
		 * @param skinColor
		 */
		public static final boolean saveAppSkinColor(String skinColor){
			return save(GlobalData.getOnlyIdOfTheCustomer() + App.SKIN_COLOR, skinColor);
		}
		
		/**
		 * 获取 app语言
		 */
		public static final int getAppLanguage(){
			// AppUtils.getDefaultLanguage() serves as both the fallback and the type tag. It must
			// produce an int so that get takes the getInt branch and the (int) cast can unbox the
			// result.
			return (int) get(GlobalData.getOnlyIdOfTheCustomer() + App.APP_LANGUAGE, AppUtils.getDefaultLanguage());
		}
		/**
		 * 保存 app语言
		 * @param tag
		 */
		public static final boolean saveAppLanguage( int tag ){
			return save(GlobalData.getOnlyIdOfTheCustomer() + App.APP_LANGUAGE, tag);
		}
		
		/**
		 * push的user_id
		 */
		public static final String getPushUserId(){
			// The push user id and channel id use bare keys shared across customers, unlike the
			// bind flag below, which is stored per customer.
			return (String) get(App.PUSH_USER_ID, "");
		}
		/**
		 * push的user_id
		 */
		public static final boolean savePushUserId(String userId){
			return save(App.PUSH_USER_ID, userId);
		}
		/**
		 * push的channel_id
		 */
		public static final String getPushChannelId(){
			return (String) get(App.PUSH_CHANNEL_ID, "");
		}
		/**
		 * push的channel_id
		 */
		public static final boolean savePushChannelId(String channelId){
			return save(App.PUSH_CHANNEL_ID, channelId);
		}
		
		/**
		 * 是否绑定push服务
		 */
		public static final boolean isBindPush(){
			// Defaults to false, so a customer with no saved flag counts as not bound.
			return (boolean) get(GlobalData.getOnlyIdOfTheCustomer()+ App.PUSH_BIND_SERVICE, false);
		}
		/**
		 * 是否绑定push服务
		 * @param isBind
		 */
		public static final boolean saveBindPush(boolean isBind){
			return save(GlobalData.getOnlyIdOfTheCustomer() + App.PUSH_BIND_SERVICE, isBind);
		}
		
		/**
		 * 是否更新app版本
		 */
		public static final String getVersionUpdate(){
			// Stored per customer as a String, not a boolean, so the getter and setter both pass
			// text.
			return (String) get(GlobalData.getOnlyIdOfTheCustomer() + App.VERSION_UPDATE, "");
		}
		/**
		 * 是否更新app版本
		 */
		public static final boolean saveVersionUpdate(String isUpdate){
			return save(GlobalData.getOnlyIdOfTheCustomer() + App.VERSION_UPDATE, isUpdate);
		}
		/**
		 * 是否接收push消息
		 */
		public static final boolean isPushMessage(){
			// Global key defaulting to true: push messages count as accepted until switched off.
			return (boolean) get(App.PUSH_MESSAGE, true);
		}
		/**
		 * 是否接收push消息
		 */
		public static final boolean savePushMessage(boolean isPushMessage){
			return save(App.PUSH_MESSAGE, isPushMessage);
		}
		/**
		 * 是否wifi自动加载
		 */
		public static final boolean isWifiAutoUpload(){
			// Stored per customer, default true.
			return (boolean) get(GlobalData.getOnlyIdOfTheCustomer()+ App.WIFI_AUTO, true);
		}
		/**
		 * 是否wifi自动加载
		 */
		public static final boolean saveWifiAutoUpload(boolean isWifiAuto){
			return save(GlobalData.getOnlyIdOfTheCustomer() + App.WIFI_AUTO, isWifiAuto);
		}
		
		/**
		 * 获取栏的高度,默认60
		 */
		public static final int getBarHeight() {
			// Global int key; 60 is returned until saveBarHeight stores another value.
			return (int) get( App.BAR_HEIGHT_CODE, 60 );
		}
		/**
		 * 保存栏的高度
		 * @param barHeight
		 */
		public static final boolean saveBarHeight(int barHeight){
			return save(App.BAR_HEIGHT_CODE, barHeight);
		}
		
		public static final boolean isAppIsChoice() {
			return (boolean) get(App.APP_IS_CHOICE, false);
		}
		public static final boolean saveAppIsChoice(boolean choice){
			return save(App.APP_IS_CHOICE, choice);
		}
		/**
		 * 搜索页面保存热门地区的信息
		 */
		public static final String getHotSpotInfos() {
			// Hot spot and country data use global keys, empty when nothing is cached.
			return (String) get( App.HOT_SPOT_INFOS, "");
		}
		/**
		 * 保存热门地区的信息
		 * @param hotSpot
		 */
		public static final boolean saveHotSpotInfos(String hotSpot){
			return save(App.HOT_SPOT_INFOS, hotSpot);
		}
		/**
		 * 搜索页面保存带看国家的信息
		 */
		public static final String getCountryInfos() {
			return (String) get( App.COUNTRY_INFOS, "");
		}
		/**
		 * 保存带看国家的信息
		 * @param country
		 */
		public static final boolean saveCountryInfos(String country){
			return save(App.COUNTRY_INFOS, country);
		}
		/**
		 * 搜索页面保存带看城市的信息
		 */
		public static final String getCityInfos(String country) {
			// The key is the country plus "_city_infos" with no customer prefix, so each country
			// has its own entry shared by all customers; country "X" reads "X_city_infos". A null
			// country yields the key "null_city_infos".
			return (String) get( country+App.CITY_INFOS, "");
		}
		/**
		 * 保存带看城市的信息
		 * @param country
		 * @param city
		 */
		public static final boolean saveCityInfos(String country,String city){
			return save(country+App.CITY_INFOS, city);
		}
		/**
		 * 电话国家代码信息
		 */
		public static final String getCountryCodeInfos() {
			// Falls back to the template Configuration holds under "country_code" when nothing has
			// been saved.
			return (String) get( App.COUNTRY_CODE_INFOS, Configuration.getCreateTaskTemplate("country_code"));
		}
		/**
		 * 保存电话国家代码信息
		 * @param country
		 */
		public static final boolean saveCountryCodeInfos(String country){
			return save(App.COUNTRY_CODE_INFOS, country);
		}
		/**
		 * 搜索记录
		 */
		public static final String getSearchRecord() {
			return (String) get( GlobalData.getOnlyIdOfTheCustomer()+App.SEARCH_RECORD, "");
		}
		/**
		 * 保存搜索记录
		 * @param searchRecord
		 */
		public static final boolean saveSearchRecord(String searchRecord){
			return save(GlobalData.getOnlyIdOfTheCustomer()+App.SEARCH_RECORD, searchRecord);
		}
		/**
		 * 创建任务选中的支付方式
		 */
		public static final int getPaymentWay() {
			// The int default 0 selects getInt, so savePaymentWay must store an int for this read
			// to succeed.
			return (int) get( GlobalData.getOnlyIdOfTheCustomer()+App.PAYMENT_WAYS, 0);
		}
		/**
		 * 保存创建任务选中的支付方式
		 * @param payment
		 */
		public static final boolean savePaymentWay(int payment){
			return save(GlobalData.getOnlyIdOfTheCustomer()+App.PAYMENT_WAYS, payment);
		}
		/**
		 * 联系人缓存
		 */
		public static final String getContacts() {
			// Contacts and the traveller cache below are stored per customer, empty when absent.
			return (String) get( GlobalData.getOnlyIdOfTheCustomer()+App.SAVE_CONTACTS, "");
		}
		/**
		 * 保存联系人缓存
		 * @param contacts
		 */
		public static final boolean saveContacts(String contacts){
			return save(GlobalData.getOnlyIdOfTheCustomer()+App.SAVE_CONTACTS, contacts);
		}
		
		/**
		 * 获取本人出游联系人的缓存
		 */
		public static final String getWillinContacts() {
			return (String) get(GlobalData.getOnlyIdOfTheCustomer()+ App.WILL_IN_PERSON_INFOS, "");
		}
		/**
		 * 保存本人出游联系人的缓存
		 * @param name
		 */
		public static final boolean saveWillinContacts(String name){
			return save(GlobalData.getOnlyIdOfTheCustomer()+App.WILL_IN_PERSON_INFOS, name);
		}
		
		/**
		 * 查看相册是否提示
		 */
		public static final boolean isCheckPhotoTips() {
			// Global flag defaulting to false; saveCheckPhotoTios writes the same key.
			return (boolean) get( App.CHECK_PHOTO_TIPS, false);
		}
		/**
		 * 查看相册是否提示保存
		 * @param check
		 */
		public static final boolean saveCheckPhotoTios(boolean check){
			return save(App.CHECK_PHOTO_TIPS, check);
		}
		
		/**
		 * 邮箱地址
		 */
		public static final String getEmailAddress() {
			// The email address and phone number use global keys, so they are not kept separately
			// per customer.
			return (String) get( App.EMAIL_ADDRESS, "");
		}
		/**
		 * 保存邮箱地址
		 * @param searchRecord
		 */
		public static final boolean saveEmailAddress(String searchRecord){
			return save(App.EMAIL_ADDRESS, searchRecord);
		}
		/**
		 * 手机号码
		 */
		public static final String getCellPhoneNum() {
			return (String) get( App.CELL_PHONE_NUM, "");
		}
		/**
		 * 保存手机号码
		 * @param searchRecord
		 */
		public static final boolean saveCellPhoneNum(String searchRecord){
			return save(App.CELL_PHONE_NUM, searchRecord);
		}
		
		/**
		 * 虾途指南
		 */
		public static final String getRaldaDexGuide() {
			// Guide and star data are cached under global keys, empty when absent.
			return (String) get( App.RALDADEX_GUIDE, "");
		}
		/**
		 * 保存虾途指南
		 * @param raldaDexGuide
		 */
		public static final boolean saveRaldaDexGuide(String raldaDexGuide){
			return save(App.RALDADEX_GUIDE, raldaDexGuide);
		}
		
		/**
		 * 虾途之星
		 */
		public static final String getRaldadexStar() {
			return (String) get( App.RALDADEX_STAR, "");
		}
		/**
		 * 保存虾途之星
		 * @param raldadexStar
		 */
		public static final boolean saveRaldadexStar(String raldadexStar){
			return save(App.RALDADEX_STAR, raldadexStar);
		}
		
		/**
		 * 获取未确认订单信息
		 */
		public static final String getOrderUnconfirmedInfo() {
			// Order lists are cached per customer, with one key for each state: unconfirmed,
			// unpaid, awaiting check-in, awaiting comment, and all.
			return (String) get( GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_WAITSURE, "");
		}
		/**
		 * 保存未确认订单信息
		 * @param order
		 */
		public static final boolean saveOrderUnconfirmedInfo(String order){
			return save(GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_WAITSURE, order);
		}
		
		/**
		 * 获取未付款订单信息
		 */
		public static final String getOrderNoPaymentInfo() {
			return (String) get( GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_WAITPAY, "");
		}
		/**
		 * 保存未付款订单信息
		 * @param order
		 */
		public static final boolean saveOrderNoPaymentInfo(String order){
			return save(GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_WAITPAY, order);
		}
		
		/**
		 * 获取待入住订单信息
		 */
		public static final String getOrderWaitCheckInInfo() {
			return (String) get( GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_WAITIN, "");
		}
		/**
		 * 保存待入住订单信息
		 * @param order
		 */
		public static final boolean saveOrderWaitCheckInInfo(String order){
			return save(GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_WAITIN, order);
		}
		
		/**
		 * 获取待评价订单信息
		 */
		public static final String getOrderWaitCommentInfo() {
			return (String) get( GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_WAITCOMMENT, "");
		}
		/**
		 * 保存待评价订单信息
		 * @param order
		 */
		public static final boolean saveOrderWaitCommentInfo(String order){
			return save(GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_WAITCOMMENT, order);
		}
		/**
		 * 获取全部订单信息
		 */
		public static final String getOrderAllInfo() {
			return (String) get( GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_ALL, "");
		}
		/**
		 * 保存全部订单信息
		 * @param order
		 */
		public static final boolean saveOrderAllInfo(String order){
			return save(GlobalData.getOnlyIdOfTheCustomer()+App.CACHA_ORDER_ALL, order);
		}
		/**
		 * 电话号码验证码
		 */
		public static final String getCellPhoneCode() {
			// The verification code is cached under a global key and read as an empty string when
			// absent.
			return (String) get( App.CELL_PHONE_CODE, "");
		}
		/**
		 * 电话号码验证码
		 * @param phonecode
		 */
		public static final boolean saveCellPhoneCode(String phonecode){
			return save(App.CELL_PHONE_CODE, phonecode);
		}
		/**
		 * 保存个人定制信息
		 * @param perTailor
		 */
		public static final boolean savePersonalTailorInfos(String perTailor){
			// Stored under a global key that getPersonalTailorInfos reads back as a String.
			return save(App.PERSONAL_TAILOR_INFOS, perTailor);
		}
		/**
		 * 个人定制信息
		 */
		public static final String getPersonalTailorInfos() {
			return (String) get( App.PERSONAL_TAILOR_INFOS, "");
		}
		/**
		 * 是否有评价
		 */
		public static final boolean isCommended() {
			// Global flag, false until saveCommend(true) is called.
			return (boolean) get( App.CHECK_HAS_COMMENT, false);
		}
		/**
		 * 保存有无评价
		 * @param comment
		 */
		public static final boolean saveCommend(boolean comment){
			return save(App.CHECK_HAS_COMMENT, comment);
		}
	}
}
