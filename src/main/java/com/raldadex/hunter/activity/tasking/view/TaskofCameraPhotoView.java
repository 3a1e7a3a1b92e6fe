/*
 * Shows a bottom popup holding a two-page ViewPager: page 0 is a live camera and page 1 is a grid
 * of device images, newest modified first. Taking a picture or tapping a grid cell writes the
 * image to the "save" cache file, sets the shared isShowFocus flag and shows it as a preview. The
 * sure button then either confirms the preview (copies the file to the cache path for url, queues
 * an upload and records an ImageBean in the caller's map) or, with no preview, swaps pages. The
 * cancel button either drops the preview or closes the popup. Callers pass the target slot through
 * showPop before confirming, and free resources with releaseCamera and releaseCursor.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.raldadex.AppUtils;
import com.raldadex.hunter.R;
import com.raldadex.hunter.bean.ImageBean;
import com.raldadex.hunter.service.ServiceUtils;
import com.raldadex.utils.AnimatedUtils;
import com.raldadex.utils.ImageUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.view.CameraView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.imagecache.ImageLoadFactory;
import quabelia.architecture.utils.LogUtils;
import quabelia.architecture.view.ShowPopupView;

public class TaskofCameraPhotoView {
	
	/**
	 * These values also serve as ViewPager page indices, and TAG_COUNT is the page count that
	 * getCount returns.
	 */
	private static final int TAG_USE_CAMERA = 0,//拍照
	TAG_USE_PHOTOS = 1, //相册
	TAG_COUNT = 2;

	private ShowPopupView popupWindow;
	private CameraPhotoAdapter adapter;
	private ViewPager viewPager;
	
	private View viewFront;//前景遮盖
	/**
	 * Fades viewFront out 500 ms after showPop opens the popup.
	 */
	private Animation hideAnimation;
	
	/**
	 * Builds the popup and attaches the two-page adapter; showInit runs here, before any showPop
	 * call.
	 */
	public TaskofCameraPhotoView(Activity activity,ViewGroup layoutFront){
		hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.sort_hide);
		popupWindow = new ShowPopupView(activity, R.layout.taskof_camera_photo, R.anim.wheel_bottom_to, R.anim.wheel_bottom_out, R.anim.wheel_bottom_init, -1, -2,layoutFront);
		View contentView = popupWindow.getContentView();
		viewFront = contentView.findViewById(R.id.view_camera_photo);
		viewPager = (ViewPager) contentView.findViewById(R.id.usvp_camera_photo);
		adapter = new CameraPhotoAdapter(activity);
		viewPager.setAdapter(adapter);
		
		popupWindow.showInit();
	}
	
	/**
	 * Does nothing if the camera page was never instantiated, because cameraView stays null until
	 * initCamera runs.
	 */
	public void releaseCamera(){
		if(adapter != null){
			adapter.releaseCamera();
		}
	}
	
	/**
	 * Receives the decoded, rotation-corrected bitmap of the gallery item the user tapped.
	 */
	public interface ChoicePhotoListener{
		void updateView(Bitmap bitmap);
	}
	
	/**
	 * Called after a confirm with the result of choiceSavePhoto: true when no map was set or the
	 * map's limit is 1 or less.
	 */
	public interface EditPhotoNameInterface{
		void editPhotoName(boolean isDismiss);
	}
	
	/**
	 * Closes the gallery cursor and drops photoAdapter; a later instantiation of the photo page
	 * queries again.
	 */
	public void releaseCursor(){
		if(adapter != null){
			adapter.releaseCursor();
		}
	}
	
	/**
	 * Stores the target slot, resets to the camera page with no preview, and shows the cover,
	 * which animates away after 500 ms. new Handler() binds to the calling thread's Looper, so
	 * this has to be called from a Looper thread such as the main thread.
	 */
	public void showPop(Map<String, Object> map,GeneralAdapter generalAdapter,String url,int position,EditPhotoNameInterface editPhotoNameInterface){
		if(adapter != null){
			adapter.setData(map,generalAdapter,url,position,editPhotoNameInterface);
			adapter.changeToInitFrist();
		}
		viewFront.setVisibility(View.VISIBLE);
		popupWindow.showAtLocation();
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				AnimatedUtils.hideAnimation(viewFront,hideAnimation);
			}
		}, 500);

	}
	
	/**
	 * On the camera page the cover is shown again before the popup closes, so the live preview is
	 * hidden while the popup animates out.
	 */
	public void dismiss(){
		if(viewPager.getCurrentItem() == TAG_USE_CAMERA){
			viewFront.setVisibility(View.VISIBLE);
		}
		popupWindow.dismiss();
	}

	/**
	 * Binds image paths from a cursor to square thumbnails, skips image loading while the grid
	 * scrolls, and keeps a single-entry selection in tick.
	 */
	class PhotoSelectCursorAdapter extends CursorAdapter implements AbsListView.OnScrollListener{

		public final String TAG = PhotoSelectCursorAdapter.class.getSimpleName();   
	    private boolean isCanLoadingImage = true;   
	    private final ChoicePhotoListener choicePhotoListener;
	    /**
	     * Resolved once from the "_data" column; LoadPhotoCursorTask asks for MediaColumns.DATA,
	     * so the column is present.
	     */
	    private final int dataIndex;   
	    /**
	     * Maps a position string to a file path; toggleTick clears the map before adding, so it
	     * holds at most one entry.
	     */
	    private HashMap<String, String> tick;   
	      
	    public PhotoSelectCursorAdapter(Context context, Cursor c, ChoicePhotoListener choicePhotoListener) {   
	        // Passing true as autoRequery asks CursorAdapter to requery when the content changes.
	        super(context, c, true);   
	          
	        this.choicePhotoListener = choicePhotoListener;   
	        dataIndex = c.getColumnIndex("_data");   
	        tick = new HashMap<String, String>();   
	    }   
	      
	    @Override   
	    public void bindView(View view, Context context, Cursor cursor) {   
	        String path = cursor.getString(dataIndex);   
	          
	        ViewHolder holder = (ViewHolder) view.getTag();   
	        holder.tick.setTag(cursor.getPosition());   
	        // Each cell is a third of the screen minus 2 px. For example, a width of 1080 gives
	        // 1080 / 3 - 2 = 358 px per side.
	        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() / 3 - 2, ScreenUtils.getScreenWidth() / 3 - 2));   
	        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);   
	        // During a touch scroll or fling only the placeholder is set; when scrolling goes
	        // idle, notifyDataSetChanged rebinds the visible cells with real images.
	        if(isCanLoadingImage){   
	        	ImageLoadFactory.loadPicture(path, holder.image,R.drawable.image_default,100);
	        } else {   
	        	holder.image.setImageResource(R.drawable.image_default);
	        }   
	          
	    }   
	      
	    @Override   
	    public View newView(Context context, Cursor cursor, ViewGroup parent) {   
	    	View view = View.inflate(context, R.layout.local_picture_item, null);   
	        ViewHolder holder = new ViewHolder();   
	        holder.image = (ImageView) view.findViewById(R.id.iv_thumb);   
	        holder.tick = (ImageView) view.findViewById(R.id.iv_tick);   
	        view.setTag(holder);   
	        return view;   
	    }   
	      
	    @Override   
	    public String getItem(int position) {   
	        // Moves the adapter's shared cursor to position as a side effect.
	        Cursor cursor = getCursor();   
	        cursor.moveToPosition(position);   
	        return cursor.getString(dataIndex);   
	    }   
	      
	    @Override   
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {   
	          
	    }   
	      
	    @Override   
	    public void onScrollStateChanged(AbsListView view, int state) {   
	        // Only the idle state re-enables loading, and it forces a rebind so placeholders drawn
	        // during the scroll are replaced.
	        switch(state) {   
	        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:   
	            isCanLoadingImage = true;   
	            notifyDataSetChanged();   
	            break;   
	        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:   
	        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:   
	            isCanLoadingImage = false;   
	            break;   
	        }   
	    }   
	      
	    /**
	     * HashMap gives no set order for its values; with single selection the list holds zero or
	     * one path.
	     */
	    public ArrayList<String> getSelectedFilePaths() {   
	    	ArrayList<String> tempList = new ArrayList<String>();   
	          
	        Iterator<String> iterator = tick.values().iterator();   
	        while (iterator.hasNext()) {   
	            tempList.add(iterator.next());   
	        }   
	          
	        return tempList;   
	    }   
	      
	    public boolean hasSelectedItems() {   
	        return tick.size() > 0;   
	    }   
	      
	    public int getSelectedItemsCount() {   
	        return tick.size();   
	    }   
	    
	    /**
	     * Decodes the tapped image first. If the position is not already ticked, the selection is
	     * cleared and the position is added only when decoding succeeded. Example: tick {"3": A},
	     * tap 5 gives {"5": B}; tapping 5 again leaves tick as it is and just re-sends the bitmap.
	     */
	    public void toggleTick(int position) {   
	    	String currentImagePath = getItem(position);   
	        Bitmap currentImage = ImageUtils.getBitmap(currentImagePath, 400, 0);
	        if(!tick.containsKey("" + position)) {   
	        	tick.clear();//只有一个
	            if(currentImage != null) {   
	                tick.put("" + position, currentImagePath);   
	            }
	        } 
	          
	        if(currentImage != null && choicePhotoListener != null) {
	        	// Rotates by the angle readPictureDegree reports before the bitmap reaches the
	        	// listener, so the preview and the cached file are stored upright.
	        	int degree = ImageUtils.readPictureDegree(currentImagePath);
				if (degree!=0) {
					currentImage = ImageUtils.rotateBitmap(currentImage, degree);
				}
	        	choicePhotoListener.updateView(currentImage);   
	        } 
	    }
	      
	    class ViewHolder {   
	        public ImageView image;   
	        public ImageView tick;   
	    } 
	    
	}

	/**
	 * Pager adapter for the camera and gallery pages. It holds the views of both pages in fields
	 * and the isShowFocus flag they share.
	 */
	class CameraPhotoAdapter extends PagerAdapter{
		
		private Animation animtion1,animtion2,animtion3;
		public Animation animationShow,animationHide; 
		private ImageView imageChange,imageFront,imageFrontPh;
		private CameraView cameraView;
		private ImageButton imageButtonCm;
		private Button buttonCancleCm,buttonSureCm,buttonCanclePh,buttonSurePh;
		private TextView textViewCancleCm,textViewSureCm,textViewTips;
		
		GridView gridView;
		Activity activity;
		
		/**
		 * True while a taken or chosen picture is previewed. It blocks camera switching, the
		 * shutter and grid taps, and changes what the sure and cancel buttons do.
		 */
		boolean isShowFocus;
		/**
		 * Set by LoadPhotoCursorTask.onPostExecute; null until the query returns and again after
		 * releaseCursor.
		 */
		PhotoSelectCursorAdapter photoAdapter;
		
		private String url = "";
		/**
		 * The image slot index; choiceSavePhoto matches it against ImageBean.num.
		 */
		private int num = 0;
		private Map<String, Object> map;
		private GeneralAdapter generalAdapter;
		private EditPhotoNameInterface editPhotoNameInterface;
		
		public CameraPhotoAdapter(Activity activity){
			this.activity = activity;
			initAnimation(activity);
		}
		
		/**
		 * Creates one text_rotate instance per rotated label, with fillAfter so each label keeps
		 * its final rotated state.
		 */
		private void initAnimation(Activity activity) {
			animtion1 = AnimationUtils.loadAnimation(activity,R.anim.text_rotate);  
			animtion1.setFillAfter(true);
			animtion2 = AnimationUtils.loadAnimation(activity,R.anim.text_rotate);
			animtion2.setFillAfter(true); 
			animtion3 = AnimationUtils.loadAnimation(activity,R.anim.text_rotate);
			animtion3.setFillAfter(true); 
			animationShow = AnimationUtils.loadAnimation(activity, R.anim.wheel_bottom_to);
			animationHide = AnimationUtils.loadAnimation(activity, R.anim.wheel_bottom_out);
		}
		
		public void setData(Map<String, Object> map,GeneralAdapter generalAdapter,String url,int position,EditPhotoNameInterface editPhotoNameInterface){
			this.map = map;
			this.generalAdapter = generalAdapter;
			this.url = url;
			this.num = position;
			this.editPhotoNameInterface = editPhotoNameInterface;
		}
		
		/**
		 * Jumps to the camera page without animation and resets both pages' preview widgets
		 * directly instead of animating them through updateFront, then selects the back camera.
		 * Any exception is logged and swallowed, so showPop still opens the popup.
		 */
		public void changeToInitFrist(){
			try {
				viewPager.setCurrentItem(TAG_USE_CAMERA, false);
				if (isShowFocus) {//显示焦点时要否
					isShowFocus = false;
					imageFront.setVisibility(View.GONE);
					imageChange.setVisibility(View.VISIBLE);
					imageButtonCm.setVisibility(View.VISIBLE);
					textViewSureCm.setText(R.string.task_use_photos);
					textViewCancleCm.setText(R.string.fish_cancel);
					
					imageFrontPh.setVisibility(View.GONE);
					buttonSurePh.setText(R.string.task_use_camera);
					buttonCanclePh.setText(R.string.fish_cancel);
				}	
				if (cameraView != null) {
					cameraView.changeToBackCamera();
				}
			} catch (Exception e) {
				LogUtils.defaultLog(e);
			}

		}

		/**
		 * return the number of pages to display
		 */
		@Override
		public int getCount() {
			return TAG_COUNT;//总量
		}
		
		/**
		 * get the current view position
		 */
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes it possible to reload the PagerAdapter
			return POSITION_NONE;
		}

		/**
		 * return true if the current View is associated with the Object key
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = updateUi(position);
			container.addView(view);
			return view;
		}
		
		/**
		 * Any position other than the two known pages gets an empty View; getCount returns 2, so
		 * the pager asks only for 0 and 1.
		 */
		private View updateUi(int position) {
			View view = null;
			switch (position) {
			case TAG_USE_CAMERA:
				view = initCamera(position);
				break;
			case TAG_USE_PHOTOS:
				view = initPhotoView(position);
				break;
			default:
				view = new View(activity);
				break;
			}
			return view;
		}

		/**
		 * Refreshes the preview and labels of the visible page only, based on isShowFocus.
		 */
		private void updateFront(){
			switch (viewPager.getCurrentItem()) {
			case TAG_USE_CAMERA:
				updateImageFront();
				break;
			case TAG_USE_PHOTOS:
				updatePhotoFront();
				break;
			default:
				break;
			}
		}
		
		private void updateImageFront() {
			if (isShowFocus) {
				AnimatedUtils.showAnimation(imageFront, animationShow);
			} else {
				// Hides the preview only if it is visible, so an already hidden overlay does not
				// play the out-animation.
				if(imageFront.getVisibility() == View.VISIBLE){
					AnimatedUtils.hideAnimation(imageFront, animationHide);
				}
			}
			imageChange.setVisibility(isShowFocus ? View.INVISIBLE : View.VISIBLE);
			imageButtonCm.setVisibility(isShowFocus ? View.INVISIBLE : View.VISIBLE);
			textViewSureCm.setText(isShowFocus ? R.string.task_use_choice : R.string.task_use_photos);
			textViewCancleCm.setText(isShowFocus ? R.string.task_use_replay : R.string.fish_cancel);
		}

		public void updatePhotoFront() {
			if (isShowFocus) {
				AnimatedUtils.showAnimation(imageFrontPh, animationShow);
			} else {
				if(imageFrontPh.getVisibility() == View.VISIBLE){
					AnimatedUtils.hideAnimation(imageFrontPh, animationHide);
				}
			} 
			buttonSurePh.setText(isShowFocus ? R.string.task_use_choice : R.string.task_use_camera);
			buttonCanclePh.setText(isShowFocus ? R.string.task_use_rechoice : R.string.fish_cancel);
		}

		/**
		 * While a preview is shown, the first press discards it and returns to the live camera or
		 * grid; otherwise it closes the popup.
		 */
		private void cancle() {
			if(isShowFocus){
				isShowFocus = false;
				updateFront();
			}else{
				dismiss();
			}
		}

		/**
		 * The current page is read before the flag changes. With a preview, the image is saved and
		 * then either the edit callback runs after dismiss, or the list adapter is refreshed.
		 * Without a preview the button toggles page 0 and page 1.
		 */
		private void sure() {
			int currentItem = viewPager.getCurrentItem();
			if(isShowFocus){
				isShowFocus = false;
				updateFront();
				boolean isDissmiss = choiceSavePhoto();
				if(editPhotoNameInterface != null){
					dismiss();
					editPhotoNameInterface.editPhotoName(isDissmiss);
				}else{
					if(generalAdapter != null){
						generalAdapter.notifyDataSetChanged();
					}
					dismiss();
				}
			}else{
				switch (currentItem) {
				case TAG_USE_CAMERA:
					viewPager.setCurrentItem(TAG_USE_PHOTOS,false);
					break;
				case TAG_USE_PHOTOS:
					viewPager.setCurrentItem(TAG_USE_CAMERA,false);
					break;
				default:
					break;
				}
			}
		}

		/**
		 * Each instantiation overwrites the camera-page fields with new views. The shutter and
		 * camera switch do nothing while a preview is up, and each taken picture goes to
		 * savePhoto(byte[], Camera).
		 */
		private View initCamera(int position) {
			View view = View.inflate(activity, R.layout.taskof_camera_photo_one, null);
			cameraView = (CameraView) view.findViewById(R.id.cv_camera);
			imageChange = (ImageView) view.findViewById(R.id.iv_camera_change);
			imageFront = (ImageView) view.findViewById(R.id.iv_camera_front);
			imageButtonCm = (ImageButton) view.findViewById(R.id.iv_camera_done);
			buttonSureCm = (Button) view.findViewById(R.id.btn_camera_photo);
			buttonCancleCm = (Button) view.findViewById(R.id.btn_camera_cancle);
			textViewSureCm = (TextView) view.findViewById(R.id.tv_camera_photo);
			textViewCancleCm = (TextView) view.findViewById(R.id.tv_camera_cancle);
			textViewTips = (TextView) view.findViewById(R.id.tv_camera_tips);
			
			textViewSureCm.startAnimation(animtion1);
			textViewCancleCm.startAnimation(animtion2);
			textViewTips.startAnimation(animtion3);

			imageChange.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!isShowFocus){
						cameraView.changeCamera();	
					}
				}
			});

			view.findViewById(R.id.btn_camera_over).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LogUtils.defaultLog("");
				}
			});
			
			buttonSureCm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sure();
				}
			});
			
			buttonCancleCm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cancle();
				}
			});
			
			// Sets the labels and preview visibility to match isShowFocus when the page is
			// rebuilt.
			updateFront();
			
			imageButtonCm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!isShowFocus){
						cameraView.cameraPhoto();
					}
				}
			});

			cameraView.setCameraInterface(new CameraView.CameraInterface() {
				
				@Override
				public void onShutter() {
					
				}
				
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					savePhoto(data,camera);
				}

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					
				}
			});
			
			return view;
		}

		/**
		 * Wires the gallery buttons, then starts a fresh LoadPhotoCursorTask; the grid has no
		 * adapter until that query finishes.
		 */
		private View initPhotoView(int posotion) {
			View view = View.inflate(activity, R.layout.taskof_camera_photo_two, null);
			gridView = (GridView) view.findViewById(R.id.gv_photo_up);
			imageFrontPh = (ImageView) view.findViewById(R.id.iv_photo_front);
			buttonSurePh = (Button) view.findViewById(R.id.btn_photo_sure);
			buttonCanclePh = (Button) view.findViewById(R.id.btn_photo_cancle);

			view.findViewById(R.id.btn_photo_over).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LogUtils.defaultLog("");
				}
			});
			
			buttonSurePh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sure();
				}
			});
			
			buttonCanclePh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cancle();
				}
			});
			
			updateFront();
			AsyncTaskInstrumentation.execute(new LoadPhotoCursorTask(this), new Void[0]);
			return view;
		}
		
		public void releaseCamera(){
			if(cameraView != null){
				cameraView.releaseCamera();
			}
		}
		
		/**
		 * Closes the cursor behind photoAdapter if there is one, then drops the adapter.
		 */
		public void releaseCursor(){
			if(photoAdapter != null){
				Cursor cursor = photoAdapter.getCursor();
				cursor = photoAdapter.getCursor();
				if(cursor != null){
					cursor.close();
				}
				photoAdapter = null;
			}
		}

		/**
		 * Copies the "save" cache image to the cache path for url, queues an upload under a
		 * timestamp key, and then updates the caller's map if one was set. Returns true when there
		 * is no map or the slot takes a single image.
		 */
		private boolean choiceSavePhoto() {
			boolean aImage = true;
			String cachePath = ImageUtils.getCachePath(url);
			ImageUtils.saveBitmap(ImageUtils.getBitmap(ImageUtils.getCachePath("save"),400,0), cachePath);
			
			String imagePath = AppUtils.QiNiuUtils.getTimeStampKey(url);
			ServiceUtils.addUploadFileBean(url, imagePath ,cachePath);
			if (map != null) {
				ArrayList<ImageBean> lists = (ArrayList<ImageBean>) map.get("image_bean");
				// A limit that StringUtils.getInt reads as 1 or less marks a single-image slot;
				// only then is the map's title copied into the bean.
				int size = StringUtils.getInt(map.get("limit"),Integer.valueOf(0));
				aImage = false;
				String title = "";
				if (size <= 1) {
					aImage = true;
					title = StringUtils.getString(map.get("title"));
				}
				boolean isHave = false;
				// An existing bean with the same num is updated in place; otherwise a new bean is
				// added, so each num has at most one entry added here.
				for (ImageBean imageBean : lists) {
					if (imageBean.num == num) {
						imageBean.key = imagePath;
						imageBean.url = url;
						if (aImage) {
							imageBean.title = title;
						}
						isHave = true;
						break;
					}
				}
				if (!isHave) {
					ImageBean imageBean = new ImageBean();
					imageBean.key = imagePath;
					imageBean.url = url;
					if (aImage) {
						imageBean.title = title;
					}
					imageBean.num = num;
					lists.add(imageBean);
				}
				map.put("image_bean", lists);

				// Serialises the beans as [title]{key} joined by "^". For example, two beans give
				// "[A]{K1}^[B]{K2}", and a single bean gives "[A]{K1}" with no separator.
				int i = 0, length = lists.size();
				String list = "";
				for (ImageBean bean : lists) {
					i++;
					list += ("[" + bean.title + "]");
					list += ("{" + bean.key + "}");
					list += i < length ? "^" : "";
				}
				map.put("text", list);
			}
			return aImage;
		}

		/**
		 * Sets the flag before updateFront so the camera page switches to its preview labels. The
		 * raw picture bytes are then written to the "save" cache and decoded back with 90 as the
		 * third argument, where gallery picks use 0.
		 */
		private void savePhoto(byte[] data, Camera camera) {
			isShowFocus = true;
			updateFront();
			ImageUtils.saveToSdcard("save",  data);
			
			Bitmap r = ImageUtils.getBitmap(ImageUtils.getCachePath("save"), 400, 90);
			
			imageFront.setImageBitmap(r);
		}
		
		/**
		 * Reached through PhotoChoiceListener. It writes to the same "save" path as camera shots,
		 * so choiceSavePhoto always reads whichever image came last.
		 */
		final void savePhoto(Bitmap bitmap) {
			isShowFocus = true;
			updateFront();
			ImageUtils.saveBitmap(bitmap, ImageUtils.getCachePath("save"));
			Bitmap r = ImageUtils.getBitmap(ImageUtils.getCachePath("save"), 400, 0);
			
			imageFrontPh.setImageBitmap(r);
		}	
		
		/**
		 * Loads the device images in the background and binds them to the photo grid.
		 */
		class LoadPhotoCursorTask extends AsyncTask<Void, Void, Cursor>{
			
			/**
			 * The adapter whose fields onPostExecute fills in; the two listener classes also reach
			 * CameraPhotoAdapter through it.
			 */
			final CameraPhotoAdapter adapter;
			
			LoadPhotoCursorTask(CameraPhotoAdapter adapter) {
				this.adapter = adapter;
			}
			
			@Override
			protected Cursor doInBackground(Void... params) {
				return adapter.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, null, null,
						MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			}
			
			@Override
			protected void onPostExecute(Cursor result) {
				super.onPostExecute(result);
				if (result == null) {
					return;
				}
				adapter.photoAdapter = new PhotoSelectCursorAdapter(adapter.activity, result, new PhotoChoiceListener(this));
				adapter.gridView.setOnScrollListener(adapter.photoAdapter);
				adapter.gridView.setOnItemClickListener(new PhotoItemClickListener(this));
				adapter.gridView.setAdapter(adapter.photoAdapter);
			}
			
		}
		
	}
	
}
