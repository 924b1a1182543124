package com.dorvefen.reader.mvp.model;

import com.galsatra.baselibs.mvp.BaseModel;

/**
 * Declares no requests: the upload token is fetched by BasePhotoMvpActivity.
 */
public class TestPhotoPicModel extends BaseModel {
}
