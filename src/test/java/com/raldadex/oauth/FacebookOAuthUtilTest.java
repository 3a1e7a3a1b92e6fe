package com.raldadex.oauth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account screens hand every screen result to the Facebook callback manager and start the
 * Facebook sign-in from a tap: neither may break the screen where the SDK cannot sign in (here it
 * has no app id), and the sign-in's failure reaches the screen's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacebookOAuthUtilTest {

    @Test
    public void otherResultsPassThrough() {
        assertFalse(FacebookOAuthUtil.getInstance().getCallbackManager()
                .onActivityResult(17, Activity.RESULT_OK, null));
    }

    @Test
    public void signInThatCannotStartReachesOnError() {
        final FacebookException[] error = new FacebookException[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookOAuthUtil.getInstance().addFacebookCallback(new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                throw new AssertionError("signed in");
            }

            @Override
            public void onCancel() {
                throw new AssertionError("cancelled");
            }

            @Override
            public void onError(FacebookException e) {
                error[0] = e;
            }
        }).loginFacebook(activity);
        assertNotNull(error[0]);
    }
}
