/*
 * Hosts the sign-up, login, choice and password-retrieval screens in one container, each keyed by
 * a tag string. getFragment maps a tag to a new fragment, and replaceFragment puts it in
 * fr_content on a back-stack entry named with that tag. onBackPressed reads those names to keep
 * fragment_tag and content pointing at the screen now shown. updateFragment is the single call
 * that performs both steps.
 */
package misatro.bibletriviagame.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrerex.analytics.BlueConicTracker;

import misatro.bibletriviagame.R;
import misatro.bibletriviagame.fragment.BibleTriviaWebFragment;
import misatro.bibletriviagame.fragment.LoginFragment;
import misatro.bibletriviagame.fragment.SignupFragment;
import misatro.bibletriviagame.fragment.SignupLoginFragment;

public class SignUpLoginActivity extends AppCompatActivity
{
    /**
     * Tag of the fragment currently in fr_content, kept in step by updateFragment and
     * onBackPressed.
     */
    String fragment_tag;
    Fragment content;
    protected BlueConicTracker myBlueConicTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        myBlueConicTracker = BlueConicTracker.getInstance(this);

        // A new fragment is created only on a fresh start; after recreation the fragment manager
        // has already restored the fragment, so only the references are looked up again.
        if(savedInstanceState==null){
            fragment_tag = "fragment_signup_login";
            content = getFragment(fragment_tag);
            replaceFragment(content, fragment_tag);
        }
        else
        {
            fragment_tag = savedInstanceState.getString("fragment_tag");
            content = getSupportFragmentManager().findFragmentByTag(fragment_tag);
        }
    }

    @Override
    protected
    void onResume()
    {
        super.onResume();
    }

    /**
     * Also sets fragment_tag as a side effect, even for an unknown tag, which returns null.
     */
    public Fragment getFragment(String tag){
        fragment_tag = tag;
        switch(tag){
            case "fragment_signup_login":
                return new SignupLoginFragment();

            case "fragment_signup":
                return new SignupFragment();

            case "fragment_login":
                return new LoginFragment();

            case "fragment_forgot_password":
                return BibleTriviaWebFragment.newInstance("https://www.trivia-site.example/trivia/user/retrievelogin/");

            default:
                return null;
        }
    }

    public void replaceFragment(Fragment fragment, String tag){
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fr_content);
        // A null fragment, from an unknown tag, is ignored, so no transaction is made.
        if(fragment == null)
        {
            return;
        }
        if(currentFragment!=null) {
            // Showing a fragment of the same class as the current one is skipped, so repeated taps
            // do not stack duplicates.
            if (currentFragment.getClass() == fragment.getClass())
                return;
        }

        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
           // If the tag is already on the back stack, everything back to and including that entry
           // is popped so the screen appears only once. For a stack of signup_login, signup and
           // login, asking for signup pops signup and login, and a fresh signup is then added.
           getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // The back-stack entry is named with the tag, and onBackPressed relies on that name.
        getSupportFragmentManager().beginTransaction().addToBackStack(tag).replace(R.id.fr_content, fragment, tag).commit();

    }

    public void updateFragment(String tag){
        fragment_tag = tag;
        content = getFragment(fragment_tag);
        replaceFragment(content, fragment_tag);
    }

    @Override
    public void onBackPressed() {

        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // With three entries, the top one is popped and the entry at index 1 becomes current. With
        // one entry, only the first screen remains, so the activity finishes instead of leaving
        // the container empty.
        if(backStackEntryCount>1) {

            getSupportFragmentManager().popBackStack();
            // the entry below the one being popped becomes the current one
            fragment_tag = getSupportFragmentManager().getBackStackEntryAt(
                    backStackEntryCount - 2).getName();
            content = getSupportFragmentManager().findFragmentByTag(fragment_tag);
        }
        else if(backStackEntryCount==1)
        {
            finish();
        }
        else
        {
            super.onBackPressed();
        }
    }

    public BlueConicTracker getMyBlueConicTracker()
    {
        // Returns the tracker obtained in onCreate, which is null before onCreate has run.
        return myBlueConicTracker;
    }
}
