/*
 * Holds one social sign-in's profile. The constructor sets every field except accessToken, which
 * is filled in later by setAccessToken.
 */
package com.fenlavik.facebook;

/**
 * The profile a social sign-in gave: the account's email, names and id, and the token of the sign-in.
 */
public class SocialLoginData {

    private String email;
    private String firstName;
    private String lastName;
    private String birthday;
    private String gender;
    /**
     * Holds the token passed to the constructor; getSocialToken and getToken return socialId, not
     * this field.
     */
    private String token;
    private String profileLink;
    private String pictureUrl;
    private String location;
    private String hometown;
    private String aboutMe;
    private String accessCode;
    private String socialId;
    /**
     * The network's tag, such as fb from FacebookHelper.
     */
    private String source;
    /**
     * Not a constructor argument; it stays null until setAccessToken is called.
     */
    private String accessToken;

    public SocialLoginData(String email, String firstName, String lastName, String birthday, String gender,
                           String token, String profileLink, String pictureUrl, String location, String hometown,
                           String aboutMe, String accessCode, String socialId, String source) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.gender = gender;
        this.token = token;
        this.profileLink = profileLink;
        this.pictureUrl = pictureUrl;
        this.location = location;
        this.hometown = hometown;
        this.aboutMe = aboutMe;
        this.accessCode = accessCode;
        this.socialId = socialId;
        this.source = source;
    }

    public String getEmail() {
        return email;
    }

    /** The id the social network knows the account by (Facebook id, Google id). */
    public String getSocialId() {
        return socialId;
    }

    /** The account's social id, as the server's social login and sign-up calls take it. */
    public String getSocialToken() {
        return socialId;
    }

    /** The account's social id, as the server's social login and sign-up calls take it. */
    public String getToken() {
        return socialId;
    }

    /** The server's access token once the server signed the user in. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** A one-line summary of the profile, for logs. */
    public String getSummary() {
        // String concatenation prints a null field as null and an empty one as nothing, so a
        // profile without gender shows gender= in the text.
        return "email=" + email + ", name=" + firstName + " " + lastName + ", gender=" + gender
                + ", birthday=" + birthday + ", id=" + socialId + ", source=" + source;
    }

    public String getDetails() {
        // Same text as getSummary.
        return getSummary();
    }
}
