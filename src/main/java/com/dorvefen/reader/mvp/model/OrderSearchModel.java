/*
 * Adds no members; it only pairs BaseModel with OrderSearchContract's model type.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.mvp.contract.OrderSearchContract;
import com.galsatra.baselibs.mvp.BaseModel;

public class OrderSearchModel  extends BaseModel implements OrderSearchContract.Model{
}
