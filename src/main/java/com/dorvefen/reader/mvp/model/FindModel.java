/*
 * Adds no members; it only pairs BaseModel with FindContract's model type.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.mvp.contract.FindContract;
import com.galsatra.baselibs.mvp.BaseModel;

public class FindModel  extends BaseModel implements FindContract.Model{
}
