/*
 * Holds session fields plus two int ids, `sid` and `id`. Everything is fixed at construction and
 * read back only through reflection or `toString`.
 */
package com.privelio.mht.bean.loginBean;

public class GetShopDataParameterBean  {
    private int session_id;
    private String token;
    private String login_ip;
    private int sid;
    private int id;

    /**
     * The arguments are stored in the order given. `sid` and `id` are both ints, so swapping them
     * at a call site would still compile.
     */
    public GetShopDataParameterBean(int session_id, String token, String login_ip, int sid, int id) {
        this.session_id = session_id;
        this.token = token;
        this.login_ip = login_ip;
        this.sid = sid;
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints all five fields; only the token and login address are wrapped in quotes.
        return "GetShopDataParameterBean{" +
                "session_id=" + session_id +
                ", token='" + token + '\'' +
                ", login_ip='" + login_ip + '\'' +
                ", sid=" + sid +
                ", id=" + id +
                '}';
    }
}
