/*
 * Adds no members; it only pairs BaseModel with NotiMessageContract's model type.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.mvp.contract.NotiMessageContract;
import com.galsatra.baselibs.mvp.BaseModel;

public class NotiMessageModel extends BaseModel implements NotiMessageContract.Model{
}
