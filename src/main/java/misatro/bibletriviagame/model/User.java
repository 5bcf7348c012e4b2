/*
 * Serializable user record read and written through Gson, with nested link and score records. Each
 * SerializedName gives the same key as its field name, so the JSON keys match the Java names.
 * password and accessToken carry no annotation, but Gson still maps them by their field names.
 */
package misatro.bibletriviagame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("postalCode")
    public String postalCode;
    public String password;
    @SerializedName("email")
    public String email;
    @SerializedName("userName")
    public String userName;
    public String accessToken;
    @SerializedName("allPassId")
    public int allPassId;
    @SerializedName("facebookId")
    public Long facebookId;

    @SerializedName("resourceObjectType")
    public String resourceObjectType;

    @SerializedName("userId")
    public int userId;

    @SerializedName("userKey")
    public String userKey;

    @SerializedName("apiUrl")
    public apiUrl apiUrl;


    @SerializedName("userScore")
    public userScore userScore;


    /**
     * Inner, non-static classes: each instance holds a reference to an enclosing User, so creating
     * one in code needs a User instance.
     */
    public class apiUrl implements Serializable {
        @SerializedName("href")
        public String href;
    }

    public class userScore implements Serializable {
        @SerializedName("userId")
        public int userId;
        @SerializedName("userName")
        public String userName;
        @SerializedName("apiUrl")
        public apiUrl apiUrl;
        /**
         * Stored as received, not worked out here from correct and questions.
         */
        @SerializedName("percentCorrect")
        public double percentCorrect;
        @SerializedName("questions")
        public int questions;
        @SerializedName("correct")
        public int correct;
        public String resourceObjectType;

    }


}
