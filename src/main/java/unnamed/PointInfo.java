package unnamed;

/**
 * The user's account on the form API (vpn/get_user_info): points, quota (the server's "quote"),
 * e-mail, token and user id.
 */
public class PointInfo {
    public int points;
    public long quota;
    public String email;
    public String token;
    public long userId;

    @Override
    public String toString() {
        return "PointInfo{points=" + points + ", quota=" + quota + ", email='" + email + "', userId=" + userId + "}";
    }
}
