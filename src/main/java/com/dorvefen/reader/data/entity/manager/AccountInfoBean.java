/*
 * Collects account form fields for a request, with every text field defaulting to "" rather than
 * null.
 */
package com.dorvefen.reader.data.entity.manager;

import com.dorvefen.reader.manager.UserPrefManager;

public class AccountInfoBean {

    /**
     * Read once when the object is constructed, so a token that changes later is not reflected
     * here.
     */
    public String token = UserPrefManager.getToken();
    public String name = "";//姓名
    public String card = "";//身份证
    public String type = "";//账户类型 1 2
    public String group_name = "";//银行 1 2
    public String mobile = "";//手机号 1 2
    public String  code = "";//短信验证

}
