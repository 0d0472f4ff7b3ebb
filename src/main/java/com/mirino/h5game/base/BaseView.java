/*
 * Three screen states a view can switch between: loading, content and retry.
 */
package com.mirino.h5game.base;

public interface BaseView {
    /**
     * 显示进度
     */
    void showLoading();

    /**
     * 显示内容
     */
    void showContent();

    /**
     * 显示重试视图
     */
    void showRetry();
}
