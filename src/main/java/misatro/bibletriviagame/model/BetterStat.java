/*
 * Serializable holder pairing a result code and message with a list of per-user score entries,
 * such as a leaderboard-style list.
 */
package misatro.bibletriviagame.model;

import java.io.Serializable;
import java.util.List;

public class BetterStat implements Serializable {
    public UserRequest.resultType resultType;
    public List<User.userScore> data;

    public class resultType implements Serializable {
        public int code;
        public String message;
    }
}
