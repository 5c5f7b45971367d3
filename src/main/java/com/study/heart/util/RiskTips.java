/*
 * Builds and caches the advice texts shown for each RiskLevel as SpannableStrings taken from
 * string resources. The first call to getTips or getHighRiskTip runs ensureLoaded, which fills
 * every static list, and later calls return those same cached list objects. High-risk tips carry a
 * blue clickable range that calls openAppStore. Detail tips put a shared description, colored
 * gray, on a new line below a first line of advice.
 */
package com.study.heart.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.study.common.util.AppHolder;
import com.study.common.util.IntentUtils;
import com.study.common.util.ResourceUtils;
import com.study.heart.R;

import java.util.ArrayList;
import java.util.List;

public class RiskTips {
  /**
   * Plain tip lists: low and middle are used when resultType is not 0, while high and security are
   * used for any resultType.
   */
  private static List<SpannableString> lowRiskTips;
  private static List<SpannableString> middleRiskTips;
  private static List<SpannableString> highRiskTips;
  private static List<SpannableString> securityTips;

  /**
   * Detail lists, used by getTips for the low and middle bands when resultType is 0.
   */
  private static List<SpannableString> lowRiskDetailTips;
  private static List<SpannableString> middleRiskDetailTips;

  public static SpannableString getHighRiskTip() {
    ensureLoaded();
    // Returns the first high-risk tip, the one with the clickable range at 24 to 31.
    return highRiskTips.get(0);
  }

  private static void ensureLoaded() {
    // Only lowRiskTips is checked, which works because one call assigns every list.
    if (lowRiskTips != null) return;

    lowRiskTips = new ArrayList<>(0);
    lowRiskTips.add(new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_low_risk_1)));
    lowRiskTips.add(new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_low_risk_2)));
    lowRiskTips.add(new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_low_risk_3)));

    middleRiskTips = new ArrayList<>(0);
    middleRiskTips.add(new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_middle_risk_1)));
    middleRiskTips.add(new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_middle_risk_2)));
    middleRiskTips.add(new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_middle_risk_3)));

    loadHighRiskTips();

    loadDetailTips();
  }

  private static void loadDetailTips() {
    securityTips = new ArrayList<>(0);
    securityTips.add(new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_security_1)));

    lowRiskDetailTips = new ArrayList<>(0);
    String detailStr = ResourceUtils.getString(R.string.big_data_suggest_security_desc_1);
    // The line separator puts the description on its own line, and the gray span starts at secLen
    // so only the description is gray. For example, a 12-character first line plus its separator
    // and a 20-character description give a span from 12 to 32.
    String security1 = ResourceUtils.getString(R.string.big_data_suggest_low_risk_5) + System.lineSeparator();
    int secLen = security1.length();
    int secLenWithDetail = security1.length() + detailStr.length();
    SpannableString tip1 = new SpannableString(security1 + detailStr);
    tip1.setSpan(new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.colorGray5)),
        secLen,
        secLenWithDetail,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lowRiskDetailTips.add(tip1);

    // The second low-risk detail tip is built the same way as tip1, from the same two resources.
    String security2 = ResourceUtils.getString(R.string.big_data_suggest_low_risk_5) + System.lineSeparator();
    int secLen2 = security2.length();
    int secLenWithDetail2 = security2.length() + detailStr.length();
    SpannableString tip2 = new SpannableString(security2 + detailStr);
    tip2.setSpan(new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.colorGray5)),
        secLen2,
        secLenWithDetail2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lowRiskDetailTips.add(tip2);

    // The middle band has a single detail tip.
    middleRiskDetailTips = new ArrayList<>(0);
    String security3 = ResourceUtils.getString(R.string.big_data_suggest_middle_risk_5) + System.lineSeparator();
    int secLen3 = security3.length();
    int secLenWithDetail3 = security3.length() + detailStr.length();
    SpannableString tip3 = new SpannableString(security3 + detailStr);
    tip3.setSpan(new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.colorGray5)),
        secLen3,
        secLenWithDetail3,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    middleRiskDetailTips.add(tip3);
  }

  private static void loadHighRiskTips() {
    //加点击事件或改字体颜色
    highRiskTips = new ArrayList<>(0);

    // The same color span object is applied to both tip1 and tip2.
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.colorBlue));
    SpannableString tip1 = new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_high_risk_1));
    // The offsets are fixed character positions in the resource text. If that text is shorter than
    // 31 characters, setSpan throws IndexOutOfBoundsException.
    tip1.setSpan(colorSpan, 24, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Because updateDrawState is left empty, the link keeps the blue span's color and gets none of
    // ClickableSpan's default link color or underline.
    tip1.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        RiskTips.openAppStore();
      }

      @Override
      public void updateDrawState(TextPaint ds) {
      }
    }, 24, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    highRiskTips.add(tip1);

    SpannableString tip2 = new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_high_risk_2));
    // Tip2 uses its own fixed range, 25 to 32, within its text.
    tip2.setSpan(colorSpan, 25, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tip2.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        RiskTips.openAppStore();
      }

      @Override
      public void updateDrawState(TextPaint ds) {
      }
    }, 25, 32, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    highRiskTips.add(tip2);

    // The third high-risk tip has no styling.
    SpannableString tip3 = new SpannableString(ResourceUtils.getString(R.string.big_data_suggest_high_risk_3));
    highRiskTips.add(tip3);
  }

  /**
   * Passes IntentUtils a package name, a not-installed message and a store page address, letting
   * it choose between launching the app and opening the page.
   */
  public static void openAppStore() {
    IntentUtils.launchPackageOrOpenUrl(AppHolder.get(),
        "com.mafa.health",
        ResourceUtils.getString(R.string.mafa_health_not_installed),
        "https://appstore.huawei.com/app/C100734101");
  }

  /**
   * resultType only matters for the low and middle bands: 0 picks the detail lists and any other
   * value picks the plain lists. The cached lists themselves are returned, so a caller that
   * changes one changes what later calls receive.
   */
  public static List<SpannableString> getTips(RiskHelper.RiskLevel riskLevel, int resultType) {
    ensureLoaded();
    switch (riskLevel) {
      case SECURITY_RISK:
        return securityTips;
      case LOW_RISK:
        if (resultType == 0) {
          return lowRiskDetailTips;
        } else {
          return lowRiskTips;
        }
      case MIDDLE_RISK:
        if (resultType == 0) {
          return middleRiskDetailTips;
        } else {
          return middleRiskTips;
        }
      case HIGH_RISK:
        return highRiskTips;
      default:
        return new ArrayList<>(0);
    }
  }

}
