/*
 * Fills a list view with one row per user score record, showing rank, user name, questions
 * answered, correct answers and percentage correct. onCreateViewHolder inflates the row layout
 * into a holder that caches its five text views. onBindViewHolder copies the record at that
 * position into them.
 */
package misatro.bibletriviagame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import misatro.bibletriviagame.R;
import misatro.bibletriviagame.model.User;

import java.util.List;

public class StatRVAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference; a null list is allowed and shows as zero rows.
     */
    List<User.userScore> items;
    Context context;

    public StatRVAdapter(final Context context, List<User.userScore> scores) {
        this.context = context;
        this.items = scores;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*****************  This Layout is the row of score you see in statistics  *************************/
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_item, parent, false);

        ScoreViewHolder pvh = new ScoreViewHolder(view);
        return pvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScoreViewHolder scoreViewHolder = (ScoreViewHolder) holder;

        // The rank comes from list order and is 1-based: the third row shows 3, whatever its score
        // values.
        scoreViewHolder.setPosition();
        scoreViewHolder.setUsername(items.get(position).userName);
        scoreViewHolder.setAnswered(items.get(position).questions);
        scoreViewHolder.setCorrect(items.get(position).correct);
        scoreViewHolder.setPercentage(items.get(position).percentCorrect);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return items != null ? items.size(): 0;
    }

    private class ScoreViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_position;
        TextView tv_username;
        TextView tv_answered;
        TextView tv_correct;
        TextView tv_percentage;

        public ScoreViewHolder(View itemView)
        {
            super(itemView);
            tv_position = (TextView)itemView.findViewById(R.id.tv_position);
            tv_username = (TextView)itemView.findViewById(R.id.tv_username);
            tv_answered = (TextView)itemView.findViewById(R.id.tv_answered);
            tv_correct = (TextView)itemView.findViewById(R.id.tv_correct);
            tv_percentage = (TextView)itemView.findViewById(R.id.tv_percentage);
        }

        public void setPosition(){tv_position.setText(String.valueOf(getAdapterPosition()+1));}

        public void setUsername(String username){ tv_username.setText(username);}

        public void setAnswered(int answered){ tv_answered.setText(String.valueOf(answered));}

        public void setCorrect(int correct){ tv_correct.setText(String.valueOf(correct));}

        /**
         * Rounds to a whole number and appends a literal percent sign, so 66.7 shows as "67%",
         * using the default locale's number format.
         */
        public void setPercentage(double percentage){ tv_percentage.setText(String.format("%.0f%%",percentage));}
    }
}
