package com.huawei.hiresearch.research;

/**
 * research 组件资源 id。
 */
public final class R {
  private R() {
  }

  /**
   * string
   */
  public static final class string {
    /**
     * errorCode-4401 error message
     */
    public static final int msg_4401 = 2131690369;
    /**
     * errorCode-5100 error message
     */
    public static final int msg_5100 = 2131690370;
    /**
     * errorCode-5101 error message
     */
    public static final int msg_5101 = 2131690371;
    /**
     * errorCode-5102 error message
     */
    public static final int msg_5102 = 2131690372;
    /**
     * errorCode-5103 error message
     */
    public static final int msg_5103 = 2131690373;
    /**
     * errorCode-5104 error message
     */
    public static final int msg_5104 = 2131690374;
    /**
     * errorCode-5105 error message
     */
    public static final int msg_5105 = 2131690375;
    /**
     * beta url
     */
    public static final int url_beta = 2131691316;
    /**
     * production url
     */
    public static final int url_production = 2131691317;

    private string() {}
  }

  /**
   * id相关信息
   */
  public static final class id {
    private id() {}

    /**
     * 图片加载器使用的 tag id
     */
    public static final int tag_image_loader = 2131297153;
  }
}
