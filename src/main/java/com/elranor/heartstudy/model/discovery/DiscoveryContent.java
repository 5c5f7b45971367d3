package com.elranor.heartstudy.model.discovery;

import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.model.bean.db.Article;
import com.elranor.heartstudy.model.bean.db.DiscoveryBanner;

import java.util.List;

/**
 * Discover 页面总数据
 */

public interface DiscoveryContent {

  /**
   * 获取 Banner
   */
  List<DiscoveryBanner> getBanners();

  /**
   * 活动资讯
   */
  List<ActivityArticle> getActivities();

  /**
   * 科普文去
   */
  List<Article> getArticles();
}
