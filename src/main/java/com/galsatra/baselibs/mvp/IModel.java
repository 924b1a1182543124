/*
 * Marker interface with no methods; it bounds the model type of BasePresenter.
 */
package com.galsatra.baselibs.mvp;

public interface IModel {
}
