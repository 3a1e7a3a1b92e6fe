/*
 * Builds the step-by-step form state for a house develop task from a JSON template, taken from the
 * cache or, if that is empty, from Configuration. updateTemplateView parses the template and
 * groups its resources by their setp value into one list per step. It mirrors each group as maps
 * in data and resets appTaskBean from the cached house id and reward. For image resources it
 * restores cached image files, queues them for upload and writes a text summary. All state is
 * static and shared, so callers read templateList, data and appTaskBean after updateTemplateView
 * has rebuilt them.
 */
package com.raldadex;

import android.text.TextUtils;

import com.raldadex.hunter.bean.AppTaskBean;
import com.raldadex.hunter.bean.ImageBean;
import com.raldadex.hunter.http.response.TaskListBean;
import com.raldadex.hunter.http.response.TemplateListBean;
import com.raldadex.hunter.service.ServiceUtils;
import com.raldadex.utils.ImageUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateTaskUtils {

  /**
   * Index i holds the resources whose setp is i + 1, so step 1 is at index 0.
   */
  public static List<List<TemplateListBean.Resource>> templateList = new ArrayList<List<TemplateListBean.Resource>>();
  /**
   * Parallel to templateList by index: data.get(i) is the map form of templateList.get(i), used to
   * build the step's views.
   */
  public static List<List<HashMap<String,Object>>> data = new ArrayList<List<HashMap<String,Object>>>();
  public static TemplateListBean temlateListBean = new TemplateListBean();
  public static String createTaskId = "";
  /**
   * Highest setp seen in the template, which is also the number of step lists.
   */
  public static int total = 0;
  public static AppTaskBean appTaskBean = new AppTaskBean();

  public static void updateTemplateView() {
    // Cleared first so repeated calls rebuild the lists instead of appending a second set of
    // steps.
    templateList.clear();
    data.clear();
    String taskTemplateJsonStr = SharedPreferencesUtils.CacheDataUtils.
      getTaskTemplateOfType("house_develop_task");
    if(TextUtils.isEmpty(taskTemplateJsonStr)) {
      taskTemplateJsonStr = Configuration.getCreateTaskTemplate("house_develop_task");
    }
    temlateListBean = SerializeUtils.fromJson(taskTemplateJsonStr, TemplateListBean.class);
    //获得提交house的总步数
    total = 0;
    for(TemplateListBean.Resource r :  temlateListBean.resources){
      // Example: setp values 1, 3, 2 give total 3; a step with no resources still gets an empty
      // list below.
      if (r.setp > total) {
        total = r.setp;
      }
    }
    //初始化list
    for (int i = 0 ; i < total ; i++) {
      templateList.add(new ArrayList<TemplateListBean.Resource>());
      data.add(new ArrayList<HashMap<String, Object>>());
    }
    //放置list
    for (TemplateListBean.Resource r: temlateListBean.resources) {
      // A setp of 0 or less is skipped, since its index setp - 1 would be negative.
      if (r.setp >= 1 && r.setp <= total) {
        templateList.get(r.setp - 1).add(r);
      }
    }
    //转换成map用作生成view的data
    for(int i = 0; i< total ; i++) {
      data.get(i).addAll(ReflectionUtils.toMapList(templateList.get(i)));
    }
    createTaskId = SharedPreferencesUtils.CacheDataUtils.getCreateHouseId();
    // A fresh bean on each call; the image URLs below are built from its type and id, so it must
    // be filled before the image loop.
    appTaskBean = new AppTaskBean();
    appTaskBean.type = "house_develop_task";
    appTaskBean.id = createTaskId;
    appTaskBean.reward = SharedPreferencesUtils.CacheDataUtils.getCreateHouseReward();
    appTaskBean.state = "pending";

    // restore already cached images of image items and queue them for upload
    for (List<HashMap<String, Object>> row : data) {
      for (HashMap<String, Object> item : row) {
        if ("ImageResource".equals(item.get("type"))) {
          ArrayList<ImageBean> temp = (ArrayList<ImageBean>)item.get("image_bean");
          // max is the number of image slots probed, indices 0 to max - 1.
          int max = StringUtils.getInt(item.get("limit"),1);
          String title = StringUtils.getString(item.get("title"));
          Object key = item.get("key");

          for(int i = 0 ; i < max ; i++) {
            String url = AppUtils.QiNiuUtils.getImageUrl(appTaskBean.type,appTaskBean.id,key,i);
            // Only slots whose cached file exists are restored, so gaps are allowed and num keeps
            // the slot index.
            if (ImageUtils.isHaveTheFile(ImageUtils.getCachePath(url))) {
              ImageBean imageBean = new ImageBean();
              imageBean.key = AppUtils.QiNiuUtils.getTimeStampKey(url);
              imageBean.url = url;
              imageBean.title = title;
              imageBean.num = i;
              temp.add(imageBean);
              // Each restored image is queued for upload under its timestamp key, from its cache
              // path.
              ServiceUtils.addUploadFileBean(url,imageBean.key,ImageUtils.getCachePath(url));
            }
          }

          item.put("image_bean",temp);
          String source = "";
          int imageSize = temp.size();
          int num = 0;
          // Example: two images titled A with keys k1 and k2 give "[A]{k1}^[A]{k2}"; the caret
          // only separates entries, and an empty list gives "".
          for (ImageBean aTemp : temp) {
            num++;
            source += "[" + aTemp.title + "]";
            source += "{" + aTemp.key + "}" + (num < imageSize ? "^" : "");
          }
          item.put("text", source);
        }
      }
    }
  }

  /**
   * Copies name, type and reward from the template parsed by the last updateTemplateView and marks
   * the task submitted.
   */
  public final static TaskListBean.Task getHouseTask() {
    TaskListBean.Task task = new TaskListBean.Task();
    task.name = temlateListBean.name;
    task.type = temlateListBean.type;
    task.state = "submitted";
    task.reward = temlateListBean.reward;
    return task;
  }
}
