/*
 * Shows the splash layout, locks portrait on handsets and landscape otherwise, and after three
 * seconds lets StatisticSender choose between the first-run province dialog and MainActivity. The
 * sender then finishes this activity.
 */
package ca.quanerio.cbq;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ca.quanerio.cbq.util.StatisticSender;
import ca.quanerio.cbq.util.Util;

public class SplashActivity extends Activity {
    private transient static final int STOPSPLASH = 0;
    //time to show splash in milisec  
    private transient static final long SPLASHTIME = 3000;
    
    /**
     * Built with the activity on the main thread, so the delayed message runs there and any dialog
     * it opens is shown on the UI thread.
     */
    private transient final Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case STOPSPLASH:
                // Gets this activity rather than the application context, because the sender shows
                // dialogs on it and calls finish.
                final StatisticSender statisticSender = new StatisticSender(SplashActivity.this);
                statisticSender.send();
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.splash);
        if (Util.isHandSet(this)){
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else{
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        final Message splashMessage = new Message();
        splashMessage.what = STOPSPLASH;
        splashHandler.sendMessageDelayed(splashMessage, SPLASHTIME);
    }

    @Override
    protected void onDestroy() {
        // Left with back during the splash: nothing opens afterwards.
        splashHandler.removeMessages(STOPSPLASH);
        super.onDestroy();
    }
}
