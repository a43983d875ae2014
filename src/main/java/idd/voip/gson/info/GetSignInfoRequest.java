/*
 * Request with action "ddGetSignInfo" for one user's sign-in details. The caller must set the
 * user.
 */
package idd.voip.gson.info;

public class GetSignInfoRequest extends BasicRequest {

    private static final long serialVersionUID = 2285903244332791681L;
    private String user;

    public GetSignInfoRequest() {
        this.setAction("ddGetSignInfo");
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
