/*
 * Guide page activity whose only override returns a fixed page name.
 */
package com.raldadex.activity;

public class GuideActivity extends FishBaseActivity {

  @Override
  public String getPageName() {
    return "应用引导页面";
  }
}
