/*
 * Collects a user-written trivia question with four answers and a chosen correct answer, confirms
 * it in a dialog, then posts it as JSON from a background task and shows the server's reply as a
 * toast. The fields are shared state: the answer text boxes mirror into AllAnswers, the answer
 * selectors and dialog radios write selectedAnswer and correctAnswer, and processRequest reads all
 * of them. onCreate must run before onCreateView, because it picks the widget type that
 * onCreateView casts to. processRequest must build pDialog before SendQuestion runs, since the
 * task shows, updates and dismisses that dialog. A separate email path formats the same form as
 * tagged text.
 */
package misatro.bibletriviagame.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import misatro.bibletriviagame.R;
import misatro.bibletriviagame.activity.BaseActivity;
import misatro.bibletriviagame.model.Response;
import misatro.bibletriviagame.model.UserQuestion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class BibleTriviaAddQuestionFragment extends Fragment {

    /**
     * Set once in onCreate; it decides whether the answer selectors are handled as Switch or
     * ToggleButton, so only one of the two field families below is ever assigned.
     */
    private boolean useSwitchButton;
    private Switch answer1Switch, answer2Switch, answer3Switch, answer4Switch;
    private ToggleButton answer1Toggle, answer2Toggle, answer3Toggle, answer4Toggle;
    private EditText answer1EditText, answer2EditText, answer3EditText, answer4EditText;
    /**
     * Seeds the four answer boxes when the view is inflated; after that, each text watcher
     * overwrites its index on every edit, and the dialog radios take their labels from here.
     */
    private String[] AllAnswers = {"Moses", "Jesus", "Lazarus", "Mary"};
    private Button submitButton;
    private EditText nameEditText, questionEditText, refEditText;
    private View v;
    /**
     * Text of an answer box, copied at the moment its selector is tapped; later edits to that box
     * do not update it. The email body uses it.
     */
    private String correctAnswer;
    private Context mContext;
    /**
     * 0 means no answer chosen and 1 to 4 give the answer's position. Selectors and dialog radios
     * set it, and processRequest sends it as the answer.
     */
    private int selectedAnswer;
    private AlertDialog.Builder adb;
    private SharedPreferences mGameSettings;
    private RadioButton rb1, rb2, rb3, rb4;
    /**
     * Created in processRequest and then shown, updated and dismissed only by SendQuestion's
     * UI-thread callbacks.
     */
    private ProgressDialog pDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured here for later use; createDialogQuestion casts it to AppCompatActivity, so the
        // host activity must be one.
        mContext = getActivity();
        /* Device running Ice Cream Sandwich or higher should use Switch */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            useSwitchButton = true;
        } else {
            // Below API 14 the same answerN_element ids are cast to ToggleButton, so the inflated
            // layout must supply that widget type on older devices.
            useSwitchButton = false;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Wires each answer selector to selectAnswer, makes each answer box mirror its text into
     * AllAnswers, fills the boxes, and makes submit open the confirmation dialog.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activity_add_question, container, false);

        /* player's choice */
        if (useSwitchButton) {
            /* Switch buttons */
            answer1Switch = (Switch) v.findViewById(R.id.answer1_element);
            // All four selectors share selectAnswer, which tells them apart by view id rather than
            // by listener.
            answer1Switch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectAnswer(v);
                }
            });

            answer2Switch = (Switch) v.findViewById(R.id.answer2_element);
            answer2Switch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectAnswer(v);
                }
            });

            answer3Switch = (Switch) v.findViewById(R.id.answer3_element);
            answer3Switch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectAnswer(v);
                }
            });

            answer4Switch = (Switch) v.findViewById(R.id.answer4_element);
            answer4Switch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectAnswer(v);
                }
            });
        } else {
            /* Toggle buttons */
            answer1Toggle = (ToggleButton) v.findViewById(R.id.answer1_element);
            // Same wiring as the Switch branch, using ToggleButton casts for pre-API-14 devices.
            answer1Toggle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectAnswer(v);
                }
            });

            answer2Toggle = (ToggleButton) v.findViewById(R.id.answer2_element);
            answer2Toggle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectAnswer(v);
                }
            });

            answer3Toggle = (ToggleButton) v.findViewById(R.id.answer3_element);
            answer3Toggle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectAnswer(v);
                }
            });

            answer4Toggle = (ToggleButton) v.findViewById(R.id.answer4_element);
            answer4Toggle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectAnswer(v);
                }
            });

        }

        answer1EditText = (EditText) v.findViewById(R.id.answer1_EditText);
        answer1EditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every keystroke, so AllAnswers[0] always holds the box's current text
                // when the dialog reads it.
                AllAnswers[0] = answer1EditText.getText().toString();

            }

        });

        answer2EditText = (EditText) v.findViewById(R.id.answer2_EditText);
        answer2EditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                AllAnswers[1] = answer2EditText.getText().toString();

            }

        });

        answer3EditText = (EditText) v.findViewById(R.id.answer3_EditText);
        answer3EditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                AllAnswers[2] = answer3EditText.getText().toString();

            }

        });

        answer4EditText = (EditText) v.findViewById(R.id.answer4_EditText);
        answer4EditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                AllAnswers[3] = answer4EditText.getText().toString();

            }

        });

        // The watchers are attached first, so these calls fire them and write the same values
        // back. Because AllAnswers is an instance field, a recreated view shows the last typed
        // answers instead of the defaults.
        answer1EditText.setText(AllAnswers[0]);
        answer2EditText.setText(AllAnswers[1]);
        answer3EditText.setText(AllAnswers[2]);
        answer4EditText.setText(AllAnswers[3]);

        questionEditText = (EditText) v.findViewById(R.id.add_question_EditText);
        refEditText = (EditText) v.findViewById(R.id.add_question_ref_EditText);
        nameEditText = (EditText) v.findViewById(R.id.add_question_name_EditText);

        submitButton = (Button) v.findViewById(R.id.add_question_submit_Button);

        // Submitting does not send anything; it only opens the dialog, and sending happens from
        // that dialog's button.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createDialogQuestion();
            }

        });

        return v;
    }

    /**
     * Makes the four selectors act like a single choice. Example: switching answer 3 on sets
     * selectedAnswer to 3, unchecks 1, 2 and 4, and copies answer 3's text into correctAnswer.
     * Switching it off again sets selectedAnswer to 0, but correctAnswer keeps answer 3's text.
     */
    private void selectAnswer(View v) {
        Switch onSwitch = null;
        ToggleButton onToggle = null;

        if (useSwitchButton) {
            onSwitch = (Switch) v;
        } else {
            onToggle = (ToggleButton) v;
        }

        // setChecked(false) on the other selectors does not fire their click listeners, so
        // clearing them cannot re-enter this method.
        switch (v.getId()) {
            case R.id.answer1_element:
                if (useSwitchButton) {
                    selectedAnswer = (onSwitch.isChecked()) ? 1 : 0;
                    answer2Switch.setChecked(false);
                    answer3Switch.setChecked(false);
                    answer4Switch.setChecked(false);

                } else {
                    selectedAnswer = (onToggle.isChecked()) ? 1 : 0;
                    answer2Toggle.setChecked(false);
                    answer3Toggle.setChecked(false);
                    answer4Toggle.setChecked(false);
                }
                // Taken whether the selector was turned on or off, so it reflects the last
                // selector touched.
                correctAnswer = answer1EditText.getText().toString();
                break;
            case R.id.answer2_element:
                if (useSwitchButton) {
                    selectedAnswer = (onSwitch.isChecked()) ? 2 : 0;
                    answer1Switch.setChecked(false);
                    answer3Switch.setChecked(false);
                    answer4Switch.setChecked(false);

                } else {
                    selectedAnswer = (onToggle.isChecked()) ? 2 : 0;
                    answer1Toggle.setChecked(false);
                    answer3Toggle.setChecked(false);
                    answer4Toggle.setChecked(false);
                }
                correctAnswer = answer2EditText.getText().toString();
                break;
            case R.id.answer3_element:
                if (useSwitchButton) {
                    selectedAnswer = (onSwitch.isChecked()) ? 3 : 0;
                    answer1Switch.setChecked(false);
                    answer2Switch.setChecked(false);
                    answer4Switch.setChecked(false);

                } else {
                    selectedAnswer = (onToggle.isChecked()) ? 3 : 0;
                    answer1Toggle.setChecked(false);
                    answer2Toggle.setChecked(false);
                    answer4Toggle.setChecked(false);
                }
                correctAnswer = answer3EditText.getText().toString();
                break;
            case R.id.answer4_element:
                if (useSwitchButton) {
                    selectedAnswer = (onSwitch.isChecked()) ? 4 : 0;
                    answer1Switch.setChecked(false);
                    answer2Switch.setChecked(false);
                    answer3Switch.setChecked(false);

                } else {
                    selectedAnswer = (onToggle.isChecked()) ? 4 : 0;
                    answer1Toggle.setChecked(false);
                    answer2Toggle.setChecked(false);
                    answer3Toggle.setChecked(false);
                }
                correctAnswer = answer4EditText.getText().toString();
                break;
        }
    }

    /**
     * Builds a send intent whose body wraps the question, the four answers, the correct answer and
     * a sender comment in item tags, then lets the user pick a mail app.
     */
    protected void sendEmail() {
        String[] TO = {"questions@trivia.example"};

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

        String appName = getResources().getString(R.string.app_name);
        String username = nameEditText.getText().toString();
        // Names shorter than two characters, including an empty box, are replaced by "name" in the
        // comment line.
        if (username.length() < 2) {
            username = "name";
        }
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Bible Trivia Game App Create Your Own Question");
        // Every value is inserted as typed, and the correct answer is the correctAnswer snapshot
        // rather than the current text of a box.
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "<item> \n<question>" + questionEditText.getText().toString()
                        + "</question>\n<answer1>"
                        + answer1EditText.getText().toString()
                        + "</answer1>\n<answer2>"
                        + answer2EditText.getText().toString()
                        + "</answer2>\n<answer3>"
                        + answer3EditText.getText().toString()
                        + "</answer3>\n<answer4>"
                        + answer4EditText.getText().toString()
                        + "</answer4>\n<correctanswer>" + correctAnswer
                        + "</correctanswer>\n<comment>Sent in by: " + username
                        + ". " + refEditText.getText().toString()
                        + "</comment>\n</item> \n\n" + appName);

        emailIntent.setType("message/rfc822");
        emailIntent.setType("text/plain");

        // The chooser asks for a mail app each time instead of using a saved default.
        startActivity(Intent.createChooser(emailIntent,
                "Please pick your preferred email application"));

    }

    /**
     * Shows four radio buttons labelled from AllAnswers, prechecks the one matching
     * selectedAnswer, and lets the user change that choice before sending. "Back" just closes the
     * dialog; "Send Question" calls processRequest.
     */
    public void createDialogQuestion() {
        String appName = mContext.getResources().getString(R.string.app_name);

        adb = new AlertDialog.Builder(mContext);
        adb.setTitle(appName);

        // Get the layout inflater
        LayoutInflater inflater = (((AppCompatActivity) mContext)).getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View view = inflater.inflate(R.layout.checkquestion, null);

        // The labels come from AllAnswers, which the text watchers keep equal to the boxes, so
        // they show the answers as currently typed.
        rb1 = (RadioButton) view.findViewById(R.id.RadioButton01);
        rb1.setText(AllAnswers[0]);

        rb1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Radio clicks change only selectedAnswer, not correctAnswer; selectedAnswer is
                // the value processRequest sends.
                selectedAnswer = 1;

            }

        });

        // When selectedAnswer is 0, none of these checks match and the dialog opens with no radio
        // selected.
        if (selectedAnswer == 1) {
            rb1.setChecked(true);
        }

        rb2 = (RadioButton) view.findViewById(R.id.RadioButton02);
        rb2.setText(AllAnswers[1]);

        rb2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedAnswer = 2;

            }

        });

        if (selectedAnswer == 2) {
            rb2.setChecked(true);
        }

        rb3 = (RadioButton) view.findViewById(R.id.RadioButton03);
        rb3.setText(AllAnswers[2]);

        rb3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedAnswer = 3;

            }

        });

        if (selectedAnswer == 3) {
            rb3.setChecked(true);
        }

        rb4 = (RadioButton) view.findViewById(R.id.RadioButton04);
        rb4.setText(AllAnswers[3]);

        rb4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedAnswer = 4;

            }

        });

        if (selectedAnswer == 4) {
            rb4.setChecked(true);
        }

        adb.setView(view);
        adb.setPositiveButton("Back", null);
        // The send action is wired to the negative button, so it sits under the "Send Question"
        // label while "Back" is the positive one.
        adb.setNegativeButton("Send Question", myDialogOnClickListener);
        adb.show();
    }

    /**
     * Delegates straight to createDialogQuestion; mButtonListener reaches the dialog through here.
     */
    private void putQuestionTogether() {
        createDialogQuestion();
    }

    /**
     * processRequest declares MalformedURLException; this listener logs it to Crashlytics instead
     * of letting it propagate.
     */
    DialogInterface.OnClickListener myDialogOnClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            try {
                processRequest();
            } catch (MalformedURLException e) {
                Crashlytics.logException(e);
            }
        }
    };
    /**
     * Scans the dialog radios in order, so if several were checked the last one wins for both
     * correctAnswer and selectedAnswer. It relies on createDialogQuestion having assigned rb1 to
     * rb4.
     */
    View.OnClickListener myButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (rb1.isChecked()) {
                correctAnswer = (String) rb1.getText();
                selectedAnswer = 1;
            }
            if (rb2.isChecked()) {
                correctAnswer = (String) rb2.getText();
                selectedAnswer = 2;
            }
            if (rb3.isChecked()) {
                correctAnswer = (String) rb3.getText();
                selectedAnswer = 3;
            }
            if (rb4.isChecked()) {
                correctAnswer = (String) rb4.getText();
                selectedAnswer = 4;
            }
        }
    };
    /**
     * Sets correctAnswer to the clicked radio's label and leaves selectedAnswer unchanged.
     */
    View.OnClickListener radio_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            RadioButton rb = (RadioButton) v;
            correctAnswer = rb.getText().toString();
        }
    };
    View.OnClickListener mButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            putQuestionTogether();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Logs an "Add Question" page view each time the fragment resumes, and only when the host
        // is a BaseActivity, the type that provides the tracker.
        if(getActivity() != null &&
                getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).getMyBlueConicTracker().logPageView("Add Question");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Copies every form value into a UserQuestion here on the UI thread, because the background
     * task must not read the views. It then prepares pDialog before starting the task that shows
     * it.
     */
    public void processRequest() throws MalformedURLException {
        /* process the request in a separate non UI thread */
        UserQuestion question = new UserQuestion();

        question.setFirstName(nameEditText.getText().toString());
        question.setQuestion(questionEditText.getText().toString());
        // Sends 0 when no answer was chosen in either the selectors or the dialog.
        question.setAnswer(selectedAnswer);
        question.addChoice("choice1", answer1EditText.getText().toString());
        question.addChoice("choice2", answer2EditText.getText().toString());
        question.addChoice("choice3", answer3EditText.getText().toString());
        question.addChoice("choice4", answer4EditText.getText().toString());
        question.setComment(refEditText.getText().toString());
        question.setResourceObjectType("newQuestionFromUser");
        pDialog = new ProgressDialog(getActivity());
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage("Sending...");
        // Cancelling closes only the dialog; the task keeps running and still reaches
        // onPostExecute.
        pDialog.setCancelable(true);
        pDialog.setMax(100);
        // An AsyncTask instance can execute only once, so a new SendQuestion is created for each
        // send.
        new SendQuestion().execute(question);

    }

    /**
     * With result code 0 it shows resultType.message; otherwise it joins all messages with spaces.
     * Example: messages ["Missing", "question"] produce "Missing question " with a trailing space.
     * A null response shows the generic API error string.
     */
    private void processResponse(Response response) {

        /* The response object is used to display messages */
        if (response != null) {
            String msg = "";
            if (response.resultType.code == 0) {
                msg = response.resultType.message;
            } else {
                for (String s : response.messages) {
                    msg = msg + s + " ";
                }
            }
            Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
            toast.show();
        } else {
            Toast.makeText(getActivity(), R.string.api_error_result_message, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Takes a UserQuestion, reports Integer progress, and returns the parsed Response, or null, to
     * onPostExecute on the UI thread.
     */
    private class SendQuestion extends AsyncTask<UserQuestion, Integer, Response> {
        @Override
        protected void onProgressUpdate(Integer... values) {

            // Only the first published value is used; this runs on the UI thread after
            // publishProgress.
            int progress = values[0];
            pDialog.setProgress(progress);
        }

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before doInBackground, so the spinner is visible before the
            // request starts.
            pDialog.setProgress(0);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(Response response) {
            // A fragment that left while the send ran has no window for the dialog or the toast.
            if (!isAdded()) {
                return;
            }
            // Dismissed before the toast, so the result message is not shown behind the spinner.
            pDialog.dismiss();
            processResponse(response);
        }

        @Override
        protected Response doInBackground(UserQuestion... arg0) {
            // The only progress step published; the spinner style does not display the number.
            publishProgress(1);
            StringBuilder builder = new StringBuilder();
            // Only the first argument is sent; execute is called with exactly one question.
            UserQuestion question = arg0[0];
            URL url;
            URI uri = null;

            try {
                // The endpoint is built by concatenation and converted to a URI for HttpPost.
                // Either failure is logged, and uri then stays null.
                url = new URL("https://quiz-api.example" + "/Questions");
                uri = url.toURI();
            } catch (MalformedURLException e) {
                Crashlytics.logException(e);
            } catch (URISyntaxException e) {
                Crashlytics.logException(e);
            }
            try {
                HttpClient client = new DefaultHttpClient();
                // The 10,000 ms limit applies only to establishing the connection.
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); // Timeout
                JSONObject jObject = new JSONObject();
                try {
                    HttpPost httpGet = new HttpPost(uri);
                    // These JSON keys, including choice1 to choice4, are the field names the
                    // endpoint receives.
                    jObject.put("firstName", question.getFirstName());
                    jObject.put("question", question.getQuestion());
                    jObject.put("answer", question.getAnswer());
                    jObject.put("choice1", question.getChoiceBykey("choice1"));
                    jObject.put("choice2", question.getChoiceBykey("choice2"));
                    jObject.put("choice3", question.getChoiceBykey("choice3"));
                    jObject.put("choice4", question.getChoiceBykey("choice4"));
                    jObject.put("comment", question.getComment());
                    jObject.put("resourceObjectType", question.getResourceObjectType());
                    // The JSON text becomes the request body, and its Content-Type is marked as
                    // application/json.
                    StringEntity strEntity = new StringEntity(jObject
                            .toString());
                    jObject.toString();
                    strEntity.setContentType(new BasicHeader(
                            "Content-Type", "application/json"));
                    httpGet.setEntity(strEntity);
                    // NO_WRAP keeps the Base64 output on one line, so no line break ends up inside
                    // the Basic authorization header.
                    String apiKey = "Basic " + Base64.encodeToString("YOUR_API_KEY".getBytes(), Base64.NO_WRAP);
                    httpGet.setHeader("Authorization", apiKey);
                    httpGet.getAllHeaders();
                    // Blocks this background thread until the server answers or the connection
                    // fails.
                    HttpResponse response = client.execute(httpGet);
                    InputStream is = null;
                    if (response != null) {
                        is = response.getEntity().getContent();
                    }
                    // Reads the whole body line by line, appending a newline after each line, into
                    // builder for parsing below.
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(is));
                    String line = null;
                    try {
                        while ((line = reader.readLine()) != null) {
                            builder.append(line + "\n");
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            // Stays null if parsing throws, and onPostExecute then shows the generic error.
            Response r = null;
            try {
                // Logs the raw reply at verbose level before parsing.
                Log.v("BibleTrivia", builder.toString());
                // An empty body (no reply, or every request step failed) reaches Gson here; Gson
                // returns null for empty input, so r becomes null and processResponse shows the
                // server error message.
                r = procesResponse(builder.toString());
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            return r;
        }

        /**
         * Gson maps the reply's JSON fields onto a Response object by field name.
         */
        private Response procesResponse(String result)
                throws IllegalStateException, IOException, JSONException,
                NoSuchAlgorithmException {
            /* Parse the server's JSON response with GSON */
            Gson gson = new Gson();

            return gson.fromJson(result, Response.class);
        }
    }
}
