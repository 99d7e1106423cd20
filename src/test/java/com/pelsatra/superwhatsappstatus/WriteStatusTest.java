/*
 * Robolectric tests of the two write-a-status screens, the dialog WriteStatus and the full-screen
 * WriteStatusFull. Empty text is refused with a toast, typed text goes to WhatsApp and closes the
 * screen, and the other controls open the main or full screen.
 */
package com.pelsatra.superwhatsappstatus;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Write a status in the dialog or full screen and send it. */
@RunWith(RobolectricTestRunner.class)
public class WriteStatusTest {

	@Test
	public void dialogSendsTypedTextAndOpensTheOtherScreens() {
		WriteStatus write = Robolectric.setupActivity(WriteStatus.class);
		// Empty text is checked first, because the screen stays open and can be used for the
		// checks that follow.
		assertEmptyTextIsNotSent(write, R.id.widimgbtnsend);

		write.findViewById(R.id.imglogo).performClick();
		assertEquals(WhatsappstatusplusActivity.class.getName(), started(write).getComponent().getClassName());
		write.findViewById(R.id.txttitle).performClick();
		assertEquals(WhatsappstatusplusActivity.class.getName(), started(write).getComponent().getClassName());

		((EditText) write.findViewById(R.id.txtstatus)).setText("Hello there");
		assertSendsToWhatsapp(write, R.id.widimgbtnsend, "Hello there");

		// A fresh activity is needed, since sending finished the previous one.
		write = Robolectric.setupActivity(WriteStatus.class);
		write.findViewById(R.id.imgfullscreen).performClick();
		assertEquals(WriteStatusFull.class.getName(), started(write).getComponent().getClassName());
	}

	@Test
	public void fullScreenSendsTypedTextAndGoesUpToTheMainScreen() {
		WriteStatusFull write = Robolectric.setupActivity(WriteStatusFull.class);
		assertEmptyTextIsNotSent(write, R.id.widimgbtnsendfull);

		// The Up item in the action bar leads back to the main screen.
		shadowOf(write).clickMenuItem(android.R.id.home);
		assertEquals(WhatsappstatusplusActivity.class.getName(), started(write).getComponent().getClassName());

		write = Robolectric.setupActivity(WriteStatusFull.class);
		((EditText) write.findViewById(R.id.txtstatusfull)).setText("Full text");
		assertSendsToWhatsapp(write, R.id.widimgbtnsendfull, "Full text");
	}

	/**
	 * Pops the next activity the screen started, or null when it started none.
	 */
	private static Intent started(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Clicking send with no text shows "Type message", starts nothing and leaves the screen open.
	 */
	private static void assertEmptyTextIsNotSent(android.app.Activity activity, int button) {
		activity.findViewById(button).performClick();
		assertEquals("Type message", ShadowToast.getTextOfLatestToast());
		assertNull(started(activity));
		assertFalse(activity.isFinishing());
	}

	/**
	 * Clicking send starts an ACTION_SEND to the WhatsApp package with the text as EXTRA_TEXT, and
	 * then the screen finishes.
	 */
	private static void assertSendsToWhatsapp(android.app.Activity activity, int button, String text) {
		activity.findViewById(button).performClick();
		Intent send = started(activity);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(activity.isFinishing());
	}
}
