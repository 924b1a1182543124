/*
 * Empty model for CityChooseContract.Model; it adds nothing to BaseModel.
 */
package com.dorvefen.reader.mvp.model;

import com.dorvefen.reader.mvp.contract.CityChooseContract;
import com.galsatra.baselibs.mvp.BaseModel;

public class CityChooseModel extends BaseModel implements CityChooseContract.Model {
}
