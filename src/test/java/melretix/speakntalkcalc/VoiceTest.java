package melretix.speakntalkcalc;

import static melretix.speakntalkcalc.Screens.press;
import static melretix.speakntalkcalc.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private Voice voice;

    @Before
    public void open() {
        voice = Robolectric.buildActivity(Voice.class).setup().get();
    }

    /** Presses the mic and hands back what the recogniser screen heard, as the device does. */
    private void say(String phrase) {
        voice.findViewById(R.id.voice_mic).performClick();
        Intent asked = shadowOf(voice).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(voice).receiveResult(asked, Activity.RESULT_OK, heard);
    }

    @Test
    public void aSpokenPhraseIsShownWithItsValue() {
        say("five plus 3");
        assertEquals("5+3", text(voice, R.id.display_primary));
        assertEquals("8", text(voice, R.id.display_secondary));
        say("10 divided by 2");
        assertEquals("10/2", text(voice, R.id.display_primary));
        assertEquals("5", text(voice, R.id.display_secondary));
    }

    @Test
    public void aSpokenPercentPhraseGivesItsPercentValue() {
        say("200 * 10 %");
        assertEquals("20", text(voice, R.id.display_secondary));
        press(voice, "=");
        assertEquals("20.0", text(voice, R.id.display_secondary));
        say("ten percent of two hundred");
        assertEquals("Error...", text(voice, R.id.display_primary));
    }

    @Test
    public void aPhraseWithAnUnmappedWordIsRefused() {
        say("5 plus apple");
        assertEquals("Didn't get voice try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(voice, R.id.display_primary));
        assertEquals("", text(voice, R.id.display_secondary));
    }

    @Test
    public void theKeypadWorksWithItsPercentKey() {
        press(voice, "9", "×", "3", "-", "2", "=");
        assertEquals("25", text(voice, R.id.display_primary));
        press(voice, "C", "AC", "5", "0", "+", "2", "0", "%", "=");
        assertEquals("50+20%", text(voice, R.id.display_primary));
        assertEquals("60.0", text(voice, R.id.display_secondary));
        press(voice, "AC", "2", ".", "5", "+", "1", "0", "%", "=");
        assertEquals("2.75", text(voice, R.id.display_secondary));
        press(voice, "AC", "2", "×", "3", "+", "1", "0", "%", "=");
        assertEquals("Error", text(voice, R.id.display_secondary));
        press(voice, "AC", "1", "÷", "0", "=");
        assertEquals("Infinity", text(voice, R.id.display_primary));
    }
}
