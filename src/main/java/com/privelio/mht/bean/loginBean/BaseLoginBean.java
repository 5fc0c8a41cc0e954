/*
 * Fills its three session fields from stored data as soon as it is constructed. It loads the
 * object saved under the key "userToken" as a `UserInfo`, then copies the session id, token and
 * login address out of it.
 */
package com.privelio.mht.bean.loginBean;

import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.global.Application;
import com.privelio.mht.utils.XmlStorage;

public class BaseLoginBean {
    private int session_id;
    private String token;
    private String login_ip;

    public BaseLoginBean() {
        // The constructor reads fields from the result without checking it first, so a null result
        // throws `NullPointerException`. A `BaseLoginBean` can therefore only be built once an
        // entry exists under "userToken".
        UserInfo userToken = XmlStorage.beanFromJson(Application.getInstance().context, "userToken", UserInfo.class);
        session_id = userToken.session_id;
        token = userToken.token;
        login_ip = userToken.login_ip;
    }

    @Override
    public String toString() {
        return "BaseLoginBean{" +
                "session_id=" + session_id +
                ", token='" + token + '\'' +
                ", login_ip='" + login_ip + '\'' +
                '}';
    }
}
