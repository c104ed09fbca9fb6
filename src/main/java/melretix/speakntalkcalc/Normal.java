/*
 * Runs a full-screen calculator screen. Button taps become calls on a CalculatorEngine, which
 * holds the expression, while the activity owns the views and writes formatted text into them.
 * Digit, clear and all-clear buttons call the engine directly. The operator row dispatches on each
 * button's visible text, toggles a one-level bracket flag that is also stored in shared
 * preferences, and computes the "a op b%" percent forms itself from the primary display's text
 * using countChar and calculate. The expression survives recreation through the instance-state key
 * "text", and an interstitial ad is created and loaded at start, shown on back, and paused,
 * resumed and destroyed with the activity lifecycle.
 */
package melretix.speakntalkcalc;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.adclient.android.sdk.view.AdClientInterstitial;

import java.util.HashMap;
import java.util.Map;

import unnamed.CalculatorEngine;

public class Normal extends AppCompatActivity {
    /**
     * References to the various TextViews in the calculator.
     */
    private TextView primaryDisplay;
    /**
     * Looked up by id in onCreate: clear calls engine.clear(), while all-clear empties the whole
     * expression and resets the bracket toggle.
     */
    private TextView clearButton;
    private TextView allClearButton;
    private TextView secondaryDisplay;
    /**
     * Scroll container around the primary display; the showPrimaryScroll helpers move it to one
     * end after the next layout pass.
     */
    private ScrollView displayScroll;

    /**
     * Saved display state.
     */
    private String savedPrimaryText;
    /**
     * Filled by the clear handler, and only when both displays hold text at that moment.
     */
    private CharSequence savedSecondaryText;

    /**
     * CalculatorEngine handles the bulk of the logic, so we must keep a reference.
     */
    private CalculatorEngine engine;

    /**
     * Bracket toggle: 0 means the next "()" tap opens a bracket, 1 means it closes one. Only these
     * two values are ever assigned, so nesting depth is not tracked; all-clear and clear put it
     * back to 0.
     */
    int bracketState=0;
    /**
     * Visible text of the last operator-row button tapped; the click handler compares it against
     * each key label, and only the first match runs.
     */
    String lastKey;
    BaseInputConnection inputConnection;
    /**
     * Default shared preferences; the "()" key writes the bracket flag under "BRACKET" through a
     * fresh editor each time, and the editor field is reused for "launch_count" at the end of
     * onCreate.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private double secondOperand;
    /**
     * Operands last parsed out of an "a op b%" display text, held in fields between the parse and
     * the call to calculate.
     */
    private double firstOperand;
    /**
     * Set to 1 by the percent path of the operator handler just before it parses the display.
     */
    private int percentPending = 0;
    /**
     * Created by initInterstitialAd in onCreate; the lifecycle methods check it for null before
     * pause, resume, destroy and show.
     */
    private AdClientInterstitial interstitialAd;
    private final String TAG = Normal.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_normal);

        // initInterstitialAd must run first, because load() is called on the field it assigns.
        initInterstitialAd();
        interstitialAd.load();

        // Both sharedPref and prefs are the app's default preferences; sharedPref is only used for
        // the launch counter at the end of onCreate.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        primaryDisplay = (TextView)findViewById(R.id.display_primary);
        secondaryDisplay = (TextView)findViewById(R.id.display_secondary);
        displayScroll = (ScrollView)findViewById(R.id.display_hsv);


        clearButton = (TextView) findViewById(R.id.buttonC);
        allClearButton = (TextView)findViewById(R.id.buttonAC);

        /**
         * Handler for digit buttons. A loop is used to register the event listeners for digits.
         */
        
        TextView[] digits = new TextView[] {
                (TextView)findViewById(R.id.button_0), (TextView)findViewById(R.id.button_1),
                (TextView)findViewById(R.id.button_2), (TextView)findViewById(R.id.button_3),
                (TextView)findViewById(R.id.button_4), (TextView)findViewById(R.id.button_5),
                (TextView)findViewById(R.id.button_6), (TextView)findViewById(R.id.button_7),
                (TextView)findViewById(R.id.button_8), (TextView)findViewById(R.id.button_9)};
        for(int i = 0; i < digits.length; i++) {
            // Each label is read once here and captured, so a button reading "7" always calls
            // appendDigit('7'), the first character of its text at setup.
            final String label = (String)digits[i].getText();
            digits[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // engine is still null while these listeners are registered; it is assigned at
                    // the end of onCreate, and the field is only read when a click happens, so
                    // taps reach a live engine.
                    engine.appendDigit(label.charAt(0));


                   }
            });
        }

        /**
         * Handler for all clear button.
         */
        allClearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                engine.setExpression("");
                bracketState = 0;


            }
        });

        /**
         * Handler for clear button.
         */
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                engine.clear();

                // With the toggle at 1, clearing drops it back to 0, so the next "()" tap opens a
                // bracket again.
                if(bracketState==1){
                    bracketState = 0;
                }
                // Snapshots both displays only when neither is empty; otherwise the earlier
                // snapshot is kept.
                if(primaryDisplay.length()!=0 && secondaryDisplay.length()!=0) {
                    savedPrimaryText = primaryDisplay.getText().toString();
                    savedSecondaryText = secondaryDisplay.getText().toString();
                }
            }
        });
         inputConnection=new BaseInputConnection(primaryDisplay,true);

        // The six buttons share one listener body that dispatches on the tapped view's text, so
        // changing a label in the layout changes which branch runs.
        TextView[] operatorButtons=new TextView[]{
                (TextView)findViewById(R.id.button_add),
                (TextView)findViewById(R.id.button_subtract),
                (TextView)findViewById(R.id.button_multiply),
                (TextView)findViewById(R.id.button_divide),
                (TextView)findViewById(R.id.button_decimal),
                (TextView)findViewById(R.id.button_equals)
        };

        for(int i = 0; i < operatorButtons.length; i++) {
            operatorButtons[i].setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Branches are tried top to bottom and only the first label match runs; the
                    // display glyphs "×" and "÷" are sent to the engine as '*' and '/'.
                    lastKey = (String)((TextView)v).getText();
                    if(lastKey.equals("+")){
                        engine.appendOperator('+');
                    }
                   else if(lastKey.equals("-")){
                        engine.appendOperator('-');
                    }
                   else if(lastKey.equals("×")){
                        engine.appendOperator('*');
                    }
                   else if(lastKey.equals("÷")){

                        engine.appendOperator('/');
                    }
                    else if(lastKey.equals("%")){
                        engine.appendOperator('%');
                    }

                    else if(lastKey.equals("!")){
                        engine.appendPostfixOperator('!');
                    }


                    else if(lastKey.equals("I")){
                        engine.appendConstant('I');
                    }
                    else if(lastKey.equals("e")){
                        engine.appendConstant('e');
                    }
                    else if (lastKey.equals("^")){
                        engine.insertOperator('^');
                    }
                    else if (lastKey.equals("()")){

                        // With the flag at 0 the key opens a bracket and sets 1; otherwise it
                        // closes one and sets 0. Either way the new value is written with
                        // commit(), which writes synchronously before the handler returns.
                        if(bracketState==0){
                            engine.openBracket();
                            bracketState = 1;
                            prefsEditor = prefs.edit();
                            prefsEditor.putInt("BRACKET",bracketState);
                            prefsEditor.commit();
                        }else{
                            engine.closeBracket();
                            bracketState = 0;
                            prefsEditor = prefs.edit();
                            prefsEditor.putInt("BRACKET",bracketState);
                            prefsEditor.commit();
                        }

                    }

                    else if(lastKey.equals("A")){
                        engine.appendOperator('A');
                    }
                   else if(lastKey.equals("÷")){
                        engine.insertOperator('/');
                    }
                    else if(lastKey.equals("×")){
                        engine.insertOperator('*');
                    }

                    else if(lastKey.equals("%")){
                        engine.insertOperator('%');
                        percentPending = 1;
                        // This handles the percent form "a op b%". Only the first operator found,
                        // checked in the order *, +, -, /, is used, and only when countChar finds
                        // it exactly once outside quotes. Both operands go through
                        // Double.valueOf, which throws NumberFormatException unless each is a
                        // number. For example, "50*20%" gives 50 and 20.
                        if(percentPending == 1 && primaryDisplay.length()!=0) {
                            // The operands come from the primary display's text, not from the
                            // engine's expression.
                            String displayText = primaryDisplay.getText().toString();
                            String leftOperand;
                            if(displayText.contains("*")) {
                                if (countChar('*', displayText) == 1) {
                                    leftOperand = displayText.substring(0, displayText.indexOf('*'));
                                    String rightOperand = displayText.substring(displayText.indexOf("*") + 1, displayText.indexOf("%"));

                                    firstOperand = Double.valueOf(leftOperand);
                                    secondOperand = Double.valueOf(rightOperand);
                                    double   ans = calculate(firstOperand,secondOperand,'*');
                                    secondaryDisplay.setText(String.valueOf(ans));
                                }
                            }else if(displayText.contains("+")){

                                if(countChar('+',displayText)==1) {
                                    leftOperand = displayText.substring(0, displayText.indexOf('+'));
                                    String rightOperand = displayText.substring(displayText.indexOf("+") + 1, displayText.indexOf("%"));

                                    firstOperand = Double.valueOf(leftOperand);
                                    secondOperand = Double.valueOf(rightOperand);
                                    double   ans = calculate(firstOperand,secondOperand,'+');
                                    secondaryDisplay.setText(String.valueOf(ans));
                                }

                            }else if(displayText.contains("-")){

                                if(countChar('-',displayText)==1) {
                                    leftOperand = displayText.substring(0, displayText.indexOf('-'));
                                    String rightOperand = displayText.substring(displayText.indexOf("-") + 1, displayText.indexOf("%"));

                                    firstOperand = Double.valueOf(leftOperand);
                                    secondOperand = Double.valueOf(rightOperand);
                                    double   ans = calculate(firstOperand,secondOperand,'-');

                                    secondaryDisplay.setText(String.valueOf(ans));
                                }

                            }else if(displayText.contains("/")){

                                if(countChar('/',displayText)==1) {
                                    leftOperand = displayText.substring(0, displayText.indexOf('/'));
                                    String rightOperand = displayText.substring(displayText.indexOf("/") + 1, displayText.indexOf("%"));

                                    firstOperand = Double.valueOf(leftOperand);
                                    secondOperand = Double.valueOf(rightOperand);
                                    double   ans = calculate(firstOperand,secondOperand,'/');
                                    secondaryDisplay.setText(String.valueOf(ans));

                                }

                            }else{
                                // Text with none of the four operators shows "Error" in the
                                // secondary display and leaves the engine unchanged.
                                secondaryDisplay.setText("Error");
                            }
                        }
                    }


                    else if(lastKey.equals("−")){
                        // The typographic minus "−", which formatDisplay writes for '-', is sent
                        // to the engine as a plain '-'.
                        engine.insertOperator('-');
                    }
                    else if(lastKey.equals("+")){
                        engine.insertOperator('+');
                    }
                    else if(lastKey.equals(".")){
                        engine.appendDecimalPoint();
                    }
                    else if(lastKey.equals("=") && !getExpression().equals("")){
                            String displayText = primaryDisplay.getText().toString();
                            // Logs the display text at error level under the tag "prim ".
                            Log.e("prim ",displayText);
                            String leftOperand;
                            double   ans;
                            // Text containing "%" takes the same two-operand path as the
                            // percent key. Anything else is evaluated by the engine.
                            try {
                                // Only text containing '%' takes the two-operand path, with the
                                // operator picked by the first test that matches in the order *,
                                // +, -, /; "50*20%" gives 10.0. When countChar finds the chosen
                                // operator more than once, as in "2*3*4%", nothing is written and
                                // the engine does not evaluate, so the secondary display keeps its
                                // old text.
                                if (displayText.contains("%") && displayText.contains("*")) {
                                    if (primaryDisplay.length() != 0) {
                                        if (countChar('*', displayText) == 1) {
                                            leftOperand = displayText.substring(0, displayText.indexOf('*'));
                                            String rightOperand = displayText.substring(displayText.indexOf("*") + 1, displayText.indexOf("%"));

                                            firstOperand = Double.valueOf(leftOperand);
                                            secondOperand = Double.valueOf(rightOperand);
                                            ans = calculate(firstOperand, secondOperand, '*');

                                            secondaryDisplay.setText(String.valueOf(ans));

                                        }

                                    }
                                } else if (displayText.contains("%") && displayText.contains("+")) {
                                    if (primaryDisplay.length() != 0) {
                                        if (countChar('+', displayText) == 1) {
                                            leftOperand = displayText.substring(0, displayText.indexOf('+'));
                                            String rightOperand = displayText.substring(displayText.indexOf("+") + 1, displayText.indexOf("%"));

                                            firstOperand = Double.valueOf(leftOperand);
                                            secondOperand = Double.valueOf(rightOperand);
                                            ans = calculate(firstOperand, secondOperand, '+');

                                            secondaryDisplay.setText(String.valueOf(ans));

                                        }

                                    }
                                } else if (displayText.contains("%") && displayText.contains("-")) {
                                    // This branch has no countChar check and splits at the first
                                    // '-'. So "100-20%" gives 100 and 20, and then 80.0, while
                                    // "-5-10%" leaves an empty left operand that Double.valueOf
                                    // rejects, ending in "Error".
                                    if (primaryDisplay.length() != 0) {
                                        leftOperand = displayText.substring(0, displayText.indexOf('-'));
                                        String rightOperand = displayText.substring(displayText.indexOf("-") + 1, displayText.indexOf("%"));

                                        firstOperand = Double.valueOf(leftOperand);
                                        secondOperand = Double.valueOf(rightOperand);
                                        ans = calculate(firstOperand, secondOperand, '-');

                                        secondaryDisplay.setText(String.valueOf(ans));

                                    }
                                } else if (displayText.contains("%") && displayText.contains("/")) {
                                    if (primaryDisplay.length() != 0) {

                                        if (countChar('/', displayText) == 1) {
                                            leftOperand = displayText.substring(0, displayText.indexOf('/'));
                                            String rightOperand = displayText.substring(displayText.indexOf("/") + 1, displayText.indexOf("%"));

                                            firstOperand = Double.valueOf(leftOperand);
                                            secondOperand = Double.valueOf(rightOperand);
                                            ans = calculate(firstOperand, secondOperand, '/');
                                            secondaryDisplay.setText(String.valueOf(ans));

                                        }
                                    }
                                }
                                else{
                                    // Text without '%' is handed to the engine's own evaluation.
                                    engine.evaluate();
                                }
                            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                                // Text that is not of the form "a op b%", as "2×3+10%", shows "Error".
                                secondaryDisplay.setText("Error");
                            }
                    }else{
                        // Reached for "=" on an empty expression and for any label that no branch
                        // above matches.
                        engine.setExpression("Error..");
                    }

                }
            });
        }
         // Created after the listeners and before the restore below, since setExpression delegates
         // to this field.
         engine =  new CalculatorEngine(this);
        if (savedInstanceState != null) {
            // Restores the expression saved under "text" by onSaveInstanceState.
            setExpression(savedInstanceState.getString("text"));
        }
        // A missing key reads as 5 and is left alone; only a stored 0 is replaced by -1, written
        // asynchronously with apply().
        if(sharedPref.getInt("launch_count",5) == 0 ){
            prefsEditor = sharedPref.edit();
            prefsEditor.putInt("launch_count", -1);
            prefsEditor.apply();
        }
    }

    /**
     * Counts ch in str, dropping occurrences between a closed pair of double quotes. The last
     * character is handled apart: unless it is a quote, any ch seen after a still-open quote is
     * added back, and the last character counts if it equals ch. Examples: ('*', "50*20%") gives
     * 1; ('*', "\"a*b\"*c") gives 1, since the quoted '*' is dropped; ('*', "\"a*b") gives 1,
     * since the quote never closes. An empty string gives 0.
     */
    public static int countChar(char ch, String str) {
        int count = 0;
        int colonCount = 0;
        int inQuote = 0; // 0: outside, 1: inside

        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // When the string ends with a quote, its last character instead goes through the
            // branches below, opening or closing the quote.
            if (i == str.length() - 1 && str.charAt(str.length() - 1) != '"') {
                // end of loop
                count += colonCount;
                if (charAt == ch) {
                    count++;
                }
            } else if (charAt == ch && inQuote == 0) {
                // normal character we're looking for
                count++;
            } else if (charAt == ch && inQuote != 0) {
                // found inside quotes
                colonCount++; // count these separate but don't add
            } else if (charAt == '"' && inQuote != 0) {
                // we were in quotes, now found ending quote
                inQuote = 0;
                // Occurrences inside a quote pair that closes are discarded, not added.
                colonCount = 0; // clear since it was enclosed in quotes
            } else if (charAt == '"' && inQuote == 0) {
                // found quote with no quotes before
                inQuote = 1;
            }
        }
        return count;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
        // Passes the engine's current expression back through setExpression, so whatever the
        // engine does on a set runs again when the activity returns to the foreground.
        setExpression(getExpression());

    }

    /**
     * Percent forms "a op b%", in double arithmetic. Examples: 50*20% = 10, 50+20% = 60,
     * 50-20% = 40 and 50/20% = 250. b == 0 gives Infinity or NaN for '/'. Any other operator
     * returns 0.0.
     */
    public double calculate(double a,double b, char c){

        if (c == '/') {

            // Dividing by b percent is a / (b / 100), written here as a * 100 / b.
            return a * 100.0 / b;

        } else if (c == '*') {

            return a * b / 100.0;

        } else if (c == '+') {

            return a + a * b / 100.0;

        } else if (c == '-') {

            return a - a * b / 100.0;

        } else {
            return 0.0;
        }
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under "text", the key read back in onCreate and onRestoreInstanceState.
        savedInstanceState.putString("text", getExpression());
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setExpression(savedInstanceState.getString("text"));
    }

    /**
     * UI helpers needed by CalculatorEngine
     */

    public String getExpression() {
        // Requires engine to be assigned, which onCreate does before any later lifecycle method
        // calls this.
        return engine.getExpression();
    }

    public void setExpression(String text) {
        engine.setExpression(text);
    }

    public void showPrimaryScrollLeft(String text) {
        primaryDisplay.setText(formatDisplay(text));
        // Scrolling waits for the next layout pass, when the new text has been measured; scrolling
        // straight after setText would use the old width. The listener removes itself first, so it
        // fires once and later layouts do not move the scroll.
        displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                displayScroll.fullScroll(ScrollView.FOCUS_LEFT);
            }
        });
    }

    public void showPrimaryScrollRight(String text) {
        primaryDisplay.setText(formatDisplay(text));
        // Same one-shot layout wait as showPrimaryScrollLeft, but it ends at the right edge, where
        // the end of the text sits.
        displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                displayScroll.fullScroll(ScrollView.FOCUS_RIGHT);
            }
        });
    }

    public void setSecondaryDisplay(String text) {
        // Uses the same formatting as the primary display.
        secondaryDisplay.setText(formatDisplay(text));
    }

    /**
     * Turns engine text into display text. Operator characters become their glyphs, one-letter
     * function codes followed by a space become a name with an open bracket, and then all spaces
     * are dropped. The codes must be replaced before spaces go, or "s " would no longer match.
     * Example: "2 * s 30" becomes "2 × sin(30" and then "2×sin(30". "∞" and "NaN" are shown as
     * Infinity and Undefined.
     */
    private String formatDisplay(String s) {
        s = s.replace("/", "÷");
        s = s.replace("*", "×");
        s = s.replace("-", "−");
        s = s.replace("n ", "ln(");
        s = s.replace("l ", "log(");
        s = s.replace("√ ", "√(");
        s = s.replace("s ", "sin(");
        s = s.replace("c ", "cos(");
        s = s.replace("t ", "tan(");
        s = s.replace(" ", "");
        s = s.replace("∞", "Infinity");
        s = s.replace("NaN", "Undefined");
        return s;
    }


    public void onBackPressed() {
        // super.onBackPressed() finishes the activity first; the interstitial is then shown only
        // if it has finished loading.
        super.onBackPressed();
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }


    public void initInterstitialAd() {
        // Builds the ad configuration: a placement key from a string resource, the interstitial
        // type, a server address, a blue background, centred text, a refresh interval of 30 and
        // one custom parameter. Then it attaches a listener that only logs each callback under the
        // tag "TestApp".
        interstitialAd = new AdClientInterstitial(this);

        HashMap<ParamsType, Object> configuration = new HashMap<ParamsType, Object>();
        configuration.put(ParamsType.AD_PLACEMENT_KEY,
                getResources().getString(R.string.adclint_interstitial));
        configuration.put(ParamsType.ADTYPE,
                AdType.INTERSTITIAL.toString());

        configuration.put(ParamsType.AD_SERVER_URL,
                "http://appservestar.com/");



        configuration.put(ParamsType.VIEW_BACKGROUND, Color.parseColor("blue"));
        configuration.put(ParamsType.TEXT_ALIGN, "center");
        configuration.put(ParamsType.REFRESH_INTERVAL, 30);

        Map<String, Object> custom = new HashMap<String, Object>();
        custom.put("param", "1234");
        configuration.put(ParamsType.CUSTOM, custom);

        interstitialAd.setConfiguration(configuration);
        interstitialAd.addClientAdListener(new ClientAdListener() {
            @Override
            public void onReceivedAd(AbstractAdClientView adView) {
                Log.d("TestApp", "--> Ad received callback (interstitial).");
            }

            @Override
            public void onFailedToReceiveAd(AbstractAdClientView adView) {
                Log.d("TestApp", "--> Ad failed to be received callback (interstitial).");
            }

            @Override
            public void onClickedAd(AbstractAdClientView adView) {
                Log.d("TestApp", "--> Ad show ad screen callback (interstitial).");
            }

            @Override
            public void onLoadingAd(AbstractAdClientView adView, String message) {
                // Logs whether the ad reports itself loaded at the moment this loading callback
                // arrives.
                if (interstitialAd.isAdLoaded()) {
                    Log.d("TestApp", "--> Ad loaded (interstitial).");
                } else {
                    Log.d("TestApp", "--> Ad not loaded (interstitial).");
                }
            }

            @Override
            public void onClosedAd(AbstractAdClientView adView) {
                Log.d("TestApp", "--> Ad closed callback (interstitial).");
            }
        });
    }


    @Override
    protected void onPause() {
        // The ad is paused before super.onPause(), while onResume resumes it after
        // super.onResume().
        if (interstitialAd != null) {
            interstitialAd.pause();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the activity's own teardown in super.onDestroy().
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
