/*
 * Wraps an inflated task template header and its tips TextView. getTaskHeadView inflates the
 * layout and binds both fields; updateTextView hides the text when it is null or empty, otherwise
 * shows and sets it. It returns the same instance so calls chain, and the private constructor
 * leaves the factory methods as the only way to get one.
 */
package com.raldadex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldadex.hunter.R;

public class TaskHeadUtils {

  public TextView textView;
  public View rootView;

  private TaskHeadUtils() {

  }

  public TaskHeadUtils updateTextView(String text) {
    if(TextUtils.isEmpty(text)){
      textView.setVisibility(View.GONE);
      return this;
    } else {
      textView.setVisibility(View.VISIBLE);
    }
    textView.setText(text);
    return this;
  }

  public final static TaskHeadUtils getTaskHeadView(Context activity) {
    TaskHeadUtils taskHeadUtils = new TaskHeadUtils();
    taskHeadUtils.rootView = View.inflate(activity, R.layout.task_template_header,null);
    taskHeadUtils.textView = (TextView)taskHeadUtils.rootView.findViewById(R.id.tv_task_tips);
    return taskHeadUtils;
  }

  public final static TaskHeadUtils getTaskHeadView(Context activity,String name) {
    return getTaskHeadView(activity).updateTextView(name);
  }
}
