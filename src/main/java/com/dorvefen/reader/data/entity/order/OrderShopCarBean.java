package com.dorvefen.reader.data.entity.order;

/**
 * 订单-shopcar
 */
public class OrderShopCarBean {}
