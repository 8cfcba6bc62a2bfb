package server;

import java.math.BigDecimal;

/** A user of the app as the server keeps it. */
public class User {
    public int id;
    public String mobile;
    public String username;
    /** The password hash as the app sends it. */
    public String password;
    public String token;
    public String nickname;
    public String avatar = "";
    public String gender = "";
    public String birthdate = "";
    public String education = "";
    public String profession = "";
    /** A JSON array of hobby names. */
    public String interest = "[]";
    public long gold;
    public BigDecimal activityBalance = BigDecimal.ZERO;
    public BigDecimal changeBalance = BigDecimal.ZERO;
    public Integer inviterId;
    public long registeredAt = System.currentTimeMillis();

    public String displayName() {
        return nickname != null && !nickname.isEmpty() ? nickname : username != null ? username : mobile;
    }
}
