/*
 * Checks the About screen. Its version text is the package's version name with a "v" prefix. Its
 * contact control opens a chooser that wraps an email send intent, addressed to support, with the
 * app name as the subject.
 */
package com.valtelin.inaam.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valtelin.inaam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsVersionAndContactEmailsSupport() throws Exception {
		About about = Robolectric.buildActivity(About.class).setup().get();
		String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertEquals("v" + versionName, ((TextView) about.findViewById(R.id.versionText)).getText().toString());

		about.findViewById(R.id.contact_btn).performClick();
		// The chooser is what starts; the mail intent sits inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "support@app.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Inaam Ghar", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
