/*
 * Shows the About screen inside the drawer layout. It applies asset fonts to its texts, shows the
 * app's version name, and wires a contact button that opens an email chooser with a prefilled
 * subject and body. While started it marks itself in AppData.foregroundActivity and clears the
 * mark on stop. It also records a screen view and the contact-button click through Utils.
 */
package com.valtelin.inaam.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valtelin.inaam.AppData;
import com.valtelin.inaam.R;
import com.valtelin.inaam.utils.Drawer;
import com.valtelin.inaam.utils.Utils;

public class About extends Drawer {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen view is recorded before super.onCreate runs.
        Utils.trackScreen(this, "About");
        // This is set before super.onCreate and again in onStart, and reset in onStop to the string
        // "null", not a null reference.
        AppData.foregroundActivity	=	"appSubActivityLaunched";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        prepareDrawerLayout();
        // prepareLayout looks up views of about_layout, so it must run after setContentView.
        prepareLayout();
    }

	@Override
	public void onStart() {
		AppData.foregroundActivity	=	"appSubActivityLaunched";
		super.onStart();
	}

	@Override
    public void onStop() {
		AppData.foregroundActivity	=	"null";
		super.onStop();
	}

    public void prepareLayout() {
        // Contact
        final Button        btn     =   (Button) findViewById(R.id.contact_btn);
        // The icon font draws the glyph that the icon_about string resource holds as the button
        // text.
        final Typeface 		font 	= 	Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        btn.setText(R.string.icon_about);
        btn.setTypeface(font);

        TextView aboutText    =   (TextView) findViewById(R.id.about_container);
        // font1 first holds Condensed Medium for aboutText and is later reassigned to Condensed
        // Bold for the version title.
        Typeface font1 = Typeface.createFromAsset(getAssets(), "Helvetica LT Condensed Medium.ttf");

        Typeface font_about = Typeface.createFromAsset(getAssets(), "19166_HLBI.ttf");
        aboutText.setTypeface(font_about);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener already runs on the UI thread, so runOnUiThread executes this
                // Runnable at once.
                About.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.trackEvent(About.this.getApplicationContext(), "UI", "btnEmail", "Email Support", null);
                        // Write Email
                        String shareReportBody 		= 	"\n\n\nSent from Inaam Ghar Android App.";
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        // The message/rfc822 type limits the chooser to apps that handle email.
                        emailIntent.setType("message/rfc822");

                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "support@app.example" });
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareReportBody);
                        // Select App
                        Intent chooser = Intent.createChooser(emailIntent, "Select an app to email our support.");
                        // Going through the chooser lets the user pick an email app on every
                        // click.
                        startActivity(chooser);
                    }
                });
            }
        });

        // Set Fonts
        TextView abtText        =   (TextView) findViewById(R.id.aboutText);
        abtText.setTypeface(font1);

        // The same Condensed Medium font is loaded a second time for the contact text.
        Typeface fonter = Typeface.createFromAsset(getAssets(), "Helvetica LT Condensed Medium.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "Helvetica LT Condensed Bold.ttf");
        TextView title        =   (TextView) findViewById(R.id.versionTitle);
        title.setTypeface(font1);
        TextView contactText        =   (TextView) findViewById(R.id.contact_text);
        contactText.setTypeface(fonter);

        try {
            // Flags of 0 request only basic package info, and the version name is shown with a "v"
            // prefix.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version  =   pInfo.versionName;
            TextView versionTV        =   (TextView) findViewById(R.id.versionText);
            // If the package lookup throws NameNotFoundException, the catch does nothing and
            // versionText keeps its layout text.
            versionTV.setText(String.format("v%s", version));
        }catch(PackageManager.NameNotFoundException nnf) {
        }


    }

}
