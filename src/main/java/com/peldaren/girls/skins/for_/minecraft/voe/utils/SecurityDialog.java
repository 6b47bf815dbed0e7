/*
 * Builds the content view for a dialog from the security_dialog layout, with the privacy-policy
 * label shown underlined and clickable. A tap on the label starts WebActivity with the extra
 * "type" set to "private". The caller decides where to place the returned view.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.WebActivity;

public class SecurityDialog {

    public static View getView(final Context context){
        View content = View.inflate(context, R.layout.security_dialog, null);
        TextView privacyPolicy = (TextView) content.findViewById(R.id.privacy_policy_text);
        SpannableString policyName = new SpannableString(content.getResources().getString(R.string.settings_privacy_policy_name));
        // The span runs from 0 to the label's length, so the whole label is underlined; a
        // 14-character label gets a span from 0 to 14.
        policyName.setSpan(new UnderlineSpan(), 0, policyName.length(), 0);
        privacyPolicy.setText(policyName);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("type", "private");
                // Started from the context passed to getView, so that context must be able to
                // launch activities.
                context.startActivity(intent);
            }
        });
        return content;
    }

}
