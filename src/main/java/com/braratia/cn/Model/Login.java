/*
 * Most profile and money fields have setters, so edits and balance changes can be written into the
 * object in place, while login reply values such as the token are getter-only.
 */
package com.braratia.cn.Model;

/** The logged-in user, kept as JSON under "LoginInfo"; also posted on the default bus to ask for a login. */
public class Login {
    /**
     * token, is_new, prize_money, is_perfect, personal_url, newbie_task_reward and isPopup have
     * getters only, so they change only when a new object is read.
     */
    private String token;
    /**
     * Written only through setLogin; with no getter here, its value leaves the object only when it
     * is serialized.
     */
    private boolean login;
    /**
     * Both ints default to 0 when never filled.
     */
    private int is_new;
    private int prize_money;
    /**
     * Config has setters for these same three fields, so values can be copied from here into it.
     */
    private String is_perfect;
    private String personal_url;
    private String newbie_task_reward;
    private String isPopup;
    private String avatar;
    private String mobile;
    private String nickname;
    private String username;
    /**
     * gender is a free string here; nothing in this class checks its value.
     */
    private String gender;
    private String birthdate;
    /**
     * DataArr in CommonResultData sends lists of educations, professions and interests; here each
     * is one string.
     */
    private String education;
    private String profession;
    private String interest;
    /**
     * Money fields use camelCase unlike BalanceResult's snake_case getters, so copying is done by
     * hand, for example getChange_balance() into setChangeBalance().
     */
    private String gold;
    private String balance;
    private String activityBalance;
    private String changeBalance;

    public String getToken() {
        return token;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getPrize_money() {
        return prize_money;
    }

    public String getIs_perfect() {
        return is_perfect;
    }

    public String getPersonal_url() {
        return personal_url;
    }

    public String getNewbie_task_reward() {
        return newbie_task_reward;
    }

    public String getIsPopup() {
        return isPopup;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getActivityBalance() {
        return activityBalance;
    }

    public void setActivityBalance(String activityBalance) {
        this.activityBalance = activityBalance;
    }

    public String getChangeBalance() {
        return changeBalance;
    }

    public void setChangeBalance(String changeBalance) {
        this.changeBalance = changeBalance;
    }
}
