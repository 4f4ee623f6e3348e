package cn.dalletia.android.feedback.base.mvp;

/**
 * desc:MVP模式基类
 */
public interface BaseView {

}
