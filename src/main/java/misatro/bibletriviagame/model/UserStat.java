/*
 * Holder pairing a result code and message with one user's score entry.
 */
package misatro.bibletriviagame.model;

public class UserStat {

    public UserRequest.resultType resultType;
    public User.userScore data;

    public class resultType{
        public int code;
        public String message;
    }

}
