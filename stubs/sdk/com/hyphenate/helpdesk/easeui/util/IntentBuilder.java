// Stand-in for the Hyphenate customer-service SDK (chat with agents through its maker's server):
// builds the Intent that would open the SDK's chat screen; there is no such screen here, the
// Intent only carries the choices as extras.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.ContentFactory;

public class IntentBuilder {

    public static final String ACTION_CHAT = "com.hyphenate.helpdesk.CHAT";
    public static final String EXTRA_SERVICE_IM_NUMBER = "service_im_number";
    public static final String EXTRA_QUEUE = "queue";
    public static final String EXTRA_VISITOR_NAME = "visitor_name";
    public static final String EXTRA_VISITOR_NICK = "visitor_nick";
    public static final String EXTRA_VISITOR_COMPANY = "visitor_company";
    public static final String EXTRA_SHOW_USER_NICK = "show_user_nick";
    public static final String EXTRA_BUNDLE = "bundle";

    private final Context context;
    private String serviceIMNumber;
    private ContentFactory.QueueIdentityInfo queue;
    private ContentFactory.VisitorInfo visitor;
    private boolean showUserNick;
    private Bundle bundle;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setScheduleQueue(ContentFactory.QueueIdentityInfo queue) {
        this.queue = queue;
        return this;
    }

    public IntentBuilder setVisitorInfo(ContentFactory.VisitorInfo visitor) {
        this.visitor = visitor;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Intent build() {
        // The intent is addressed by action within the app's package. The SDK's builder targets
        // its chat screen class.
        Intent intent = new Intent(ACTION_CHAT).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_SHOW_USER_NICK, showUserNick);
        if (queue != null) {
            intent.putExtra(EXTRA_QUEUE, queue.getQueueName());
        }
        if (visitor != null) {
            intent.putExtra(EXTRA_VISITOR_NAME, visitor.getName());
            intent.putExtra(EXTRA_VISITOR_NICK, visitor.getNickName());
            intent.putExtra(EXTRA_VISITOR_COMPANY, visitor.getCompanyName());
        }
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        return intent;
    }
}
