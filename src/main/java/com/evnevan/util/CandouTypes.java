/*
 * String values for reader, search and transcode categories, grouped as source-retained annotation
 * types. Their fields are implicitly public static final String constants, and the annotations
 * themselves are not kept in compiled classes.
 */
package com.evnevan.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CandouTypes {

    /**
     *  赚豆 推荐看热门 跳转指定 类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecommendBookType{
        String KEHUAN = "kehuan";   //科幻
        String WUXIA = "wuxia";     //武侠
        String DUSHI = "dushi";     //都市
        String JUNSHI = "junshi";   //军事
        String LISHI = "lishi";     //历史
        String QIHUAN = "qihuan";   //奇幻
        String XIANXIA = "xianxia"; //仙侠
        String XIANSHI = "xianshi"; //现实
        String TIYU = "tiyu";       //体育
        String YOUXI = "youxi";     //游戏
        String XUANHUAN = "xuanhuan";   //玄幻
        String XUANYI = "xuanyi";   //悬疑
        String QINGXIAOSHUO = "qingxiaoshuo";   //轻小说
        String QUANBU = "quanbu";   //全部
    }

    /**
     * 赚豆 打开阅读器 入口
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TranscodeReaderSource{
        String HISTORY = "history";
        String SHUJIA = "shujia";
        String LIANJIE = "lianjie";
        String SOUSUO = "sousuo";
    }

    /**
     * 赚豆 打开搜索 入口
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchOpenType{
        String XIANGQING = "xiangqing";
        String SHELF = "shelf";
        String HUANYUAN = "huanyuan";
        /**
         * TranscodeReaderSource uses the same value "sousuo", so a bare string does not show which
         * group it came from.
         */
        String SOUSUO = "sousuo";
    }

    /**
     转码 阅读器是否开启转码

     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TranscodeEnable{
        /**
         * The enable flag is carried as the strings "yes" and "no" rather than as a boolean.
         */
        String OPEN = "yes";
        String CLOSE = "no";
    }

    /**
     * 转码 章节来源
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TranscodeSource {
        String SOURCE_LOCAL = "bendi";   //本地js
        String SOURCE_JS = "js";   //从服务端拉取的js
        String SOURCE_BACKGROUND = "houtai";    //后台接口设置的站点来源
    }
}
