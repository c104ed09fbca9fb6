/*
 * Runs a calculator screen that takes input from on-screen buttons and from speech. Button taps go
 * to a Calculator object, except that "=" on display text holding "%" is worked out here: the text
 * is cut at its operator and the two numbers go to calculate, which applies percent rules. A mic
 * tap opens the system speech recognizer screen. onActivityResult turns the first recognized
 * phrase into digits and symbols with the word lists, then either computes a percent phrase the
 * same way or hands the text to the Calculator. The button and speech paths share the display
 * TextViews, bracketState and the operand fields. An interstitial ad is set up and loaded in
 * onCreate, follows the pause, resume and destroy callbacks, and is shown on back press once
 * loaded.
 */
package melretix.speakntalkcalc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.adclient.android.sdk.view.AdClientInterstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.Calculator;

/**
 * A simple calculator with basic functionalities.
 */
public class Voice extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult for the recognizer screen. onActivityResult
     * parses speech only when the returned code equals this value and the result is RESULT_OK.
     */
    int requestCode = 1;
    /**
     * Toggle for the "()" button: 0 means the next press opens a bracket, 1 means it closes one.
     * AC, a delete while it is 1, and a mic press that leaves an empty display all set it back to
     * 0.
     */
    int bracketState = 0;
    String lastButtonText;
    /**
     * A new recognizer is created on each mic press and is stopped and destroyed in
     * onActivityResult, so this field only ever refers to the latest one.
     */
    SpeechRecognizer speechRecognizer;
    Intent recognizerIntent;
    RecognitionListener recognitionListener;
    BaseInputConnection inputConnection;
    public static String str;
    /**
     * Holds the converted spoken phrase when onActivityResult handles it against an empty
     * primaryDisplay.
     */
    private String exp;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private String combinedText;
    private int percentPending;
    private TextView result, primaryDisplay;
    private TextView clearBtn,clearall;
    private ImageView micButton;
    private ScrollView scrollView;
    private Calculator calculator;
    /**
     * Alternatives returned by the recognizer screen; only element 0 is read.
     */
    ArrayList<String> recognizedResults;

    /**
     * Each list holds words the recognizer may return for a digit, scale word or operator, and
     * onActivityResult swaps a token found in a list for that list's symbol. A token matches only
     * if it equals a list entry exactly, case included, because ArrayList.contains uses
     * String.equals. For example, "Android" matches but "android" does not.
     */
    private ArrayList<String> one = new ArrayList<>(Arrays.asList("want",
            "won"));
    private ArrayList<String> thirty = new ArrayList<>(Arrays.asList("Turkey",
            "thirty"));
    private ArrayList<String> thousand = new ArrayList<>(Arrays.asList(
            "thousand", "Heusen"));
    private ArrayList<String> three = new ArrayList<>(Arrays.asList("three",
            "tree", "free", "sri", "re"));
    private ArrayList<String> two = new ArrayList<>(Arrays.asList("to", "two",
            "too", "shoe", "shoes", "who"));
    /**
     * Because "and" is in this list, "five and five" becomes "5 10 5", not a sum: "five" is
     * replaced first, then "and" becomes "10".
     */
    private ArrayList<String> ten = new ArrayList<>(Arrays.asList("n", "ten",
            "dan", "Van", "ben", "and", "pen", "can"));
    private ArrayList<String> six = new ArrayList<>(Arrays.asList("sex", "six",
            "fix", "fax", "sucks", "thicks"));
    private ArrayList<String> percent = new ArrayList<>(Arrays.asList("%",
            "percent", "percentage", "version", "person"));
    private ArrayList<String> plus = new ArrayList<>(Arrays.asList("plus",
            "place", "press", "ps2", "phase", "less", "bless", "pulse",
            "flush", "flash"));
    private ArrayList<String> divide = new ArrayList<>(Arrays.asList("divided",
            "of", "/*", "wide", "divide", "device"));
    private ArrayList<String> five = new ArrayList<>(Arrays.asList("pi", "fi",
            "spy", "sigh", "sai", "high", "five", "fight", "i", "sai"));
    private ArrayList<String> four = new ArrayList<>(Arrays.asList("for",
            "four", "her", "far", "or"));
    private ArrayList<String> eight = new ArrayList<>(Arrays.asList("ate",
            "wait", "eight"));
    private ArrayList<String> million = new ArrayList<>(Arrays.asList("million",
            "crore"));
    private ArrayList<String> minus = new ArrayList<>(Arrays.asList("minus"));
    private ArrayList<String> multiply = new ArrayList<>(Arrays.asList("into",
            "multiply", "multiplication", "multiplied", "x", "X", "times",
            "time", "*", "by", "byte", "buy"));
    private ArrayList<String> hundred = new ArrayList<>(Arrays.asList(
            "hundred", "Android"));
    /**
     * "x" is also in multiply, which onActivityResult tests first. A spoken "x" therefore becomes
     * "*", and the later lac test on the same token finds no "x" left in the text to replace.
     */
    private ArrayList<String> lac = new ArrayList<>(Arrays.asList("lac", "lacs",
            "lex", "lakhs", "likes", "lake", "luck", "x", "lap", "lab", "lock"));
    private ArrayList<String> billion = new ArrayList<>(Arrays.asList("billion"));
    /**
     * Operands are fields, not locals. Each percent branch writes both just before calling
     * calculate, and the values stay there until the next branch overwrites them.
     */
    private double operand1;
    private String resultS;
    private String p_num;
    private double operand2;
    private String prevtext;
    private CharSequence prevsec;

    // Ads
    private AdClientInterstitial interstitialAd;

    /**
     * Builds the interstitial ad object and its configuration map, then attaches a listener. It
     * does not load the ad; onCreate calls load right after this returns, and the ad is shown only
     * from onBackPressed.
     */
    public void setupAd(){
        this.interstitialAd = new AdClientInterstitial(this);
        HashMap<ParamsType, Object> config = new HashMap<ParamsType, Object>();
        // The placement key comes from string resources, so it can change without touching this
        // code.
        config.put(ParamsType.AD_PLACEMENT_KEY, getResources().getString(R.string.adclint_interstitial));
        config.put(ParamsType.ADTYPE, AdType.INTERSTITIAL.toString());
        config.put(ParamsType.AD_SERVER_URL, "http://appservestar.com/");
        config.put(ParamsType.VIEW_BACKGROUND, Color.parseColor("blue"));
        config.put(ParamsType.TEXT_ALIGN, "center");
        config.put(ParamsType.REFRESH_INTERVAL, 30);

        Map<String, String> custom = new HashMap<String, String>();
        custom.put("param", "1234");

        config.put(ParamsType.CUSTOM, custom);

        // apply config
        interstitialAd.setConfiguration(config);

        // Listen for ad events
        interstitialAd.addClientAdListener(new ClientAdListener() {
            // Every callback only writes a debug log under one tag; none of them shows, reloads or
            // hides the ad.
            @Override
            public void onReceivedAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad received callback (interstitial).");
            }

            @Override
            public void onFailedToReceiveAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad failed to be received callback (interstitial).");
            }

            @Override
            public void onClickedAd(AbstractAdClientView adClientView) {
                Log.d("TestApp", "--> Ad show ad screen callback (interstitial).");
            }

            @Override
            public void onLoadingAd(AbstractAdClientView adClientView, String targetUrl) {
                // This logs whether the ad counts as loaded at the moment the loading callback
                // fires, using the SDK's own isAdLoaded flag.
                if (interstitialAd.isAdLoaded()) {
                    Log.d("TestApp", "--> Ad loaded (interstitial).");
                } else {
                    Log.d("TestApp", "--> Ad not loaded (interstitial).");
                }
            }

            @Override
            public void onClosedAd(AbstractAdClientView addClientView) {
                Log.d("TestApp", "--> Ad closed callback (interstitial).");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView, so the layout is built for a window
        // without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_voice);

        // Ads
        setupAd();

        // Loading starts as soon as configuration is applied, which gives the ad time to arrive
        // before onBackPressed checks isAdLoaded.
        interstitialAd.load();


        // pref and preferences both point at the default shared preferences. pref is used for the
        // launch count at the end of onCreate, and preferences for saving the bracket state.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        primaryDisplay = (TextView) findViewById(R.id.display_primary);
        result = (TextView) findViewById(R.id.display_secondary);
        scrollView=(ScrollView) findViewById(R.id.display_hsv);
        micButton = (ImageView) findViewById(R.id.voice_mic);

        //  Clear and all-clear buttons
        clearBtn = (TextView) findViewById(R.id.buttonC);
        clearall = (TextView) findViewById(R.id.buttonAC);
        // Loads the banner ad in the layout with a default request, separate from the
        // interstitial.
        final AdRequest adRequest = new AdRequest.Builder().build();
        AdView adview = (AdView) findViewById(R.id.adView);
        adview.loadAd(adRequest);

        // The array index matches the digit, but the digit sent to the Calculator comes from each
        // button's text, not from its index.
        final TextView[] digits = new TextView[10];
        digits[0] = (TextView) findViewById(R.id.button_0);
        digits[1] = (TextView) findViewById(R.id.button_1);
        digits[2] = (TextView) findViewById(R.id.button_2);
        digits[3] = (TextView) findViewById(R.id.button_3);
        digits[4] = (TextView) findViewById(R.id.button_4);
        digits[5] = (TextView) findViewById(R.id.button_5);
        digits[6] = (TextView) findViewById(R.id.button_6);
        digits[7] = (TextView) findViewById(R.id.button_7);
        digits[8] = (TextView) findViewById(R.id.button_8);
        digits[9] = (TextView) findViewById(R.id.button_9);

        // Set onclick listeners for digit buttons
        for (int i = 0; i < digits.length; i++) {
            // The label is read once, when the listener is attached. A later change to the button
            // text does not change the digit sent, and the text must begin with the digit
            // character.
            final String label = (String) digits[i].getText();

            digits[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    calculator.inputDigit(label.charAt(0));
                }
            });
        }
        // All-clear empties the Calculator text and resets bracketState, so the next "()" press
        // opens a bracket.
        clearall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculator.setText("");
                bracketState = 0;

            }
        });


        // Deletes through the Calculator and then keeps copies of both displays in prevtext and
        // prevsec, but only when both displays still hold text.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculator.delete();
                // After a delete, an open-bracket state is dropped, so the next "()" press opens a
                // bracket rather than closing one.
                if(bracketState==1){
                    bracketState=0;
                }
                if(primaryDisplay.length() != 0 && result.length() != 0)
                {
                    prevtext = primaryDisplay.getText().toString();
                    prevsec = result.getText().toString();
                }
                }




        });
        inputConnection  = new BaseInputConnection(primaryDisplay, true);

        // Arithmetic operators
        final TextView[] arithmeticOps = new TextView[7];
        // The seven buttons all get the same kind of listener, which picks its action from the
        // button's text. Changing a label in the layout therefore changes which branch runs.
        arithmeticOps[0] = (TextView) findViewById(R.id.button_percent);
        arithmeticOps[1] = (TextView) findViewById(R.id.button_add);
        arithmeticOps[2] = (TextView) findViewById(R.id.button_subtract);
        arithmeticOps[3] = (TextView) findViewById(R.id.button_multiply);
        arithmeticOps[4] = (TextView) findViewById(R.id.button_divide);
        arithmeticOps[5] = (TextView) findViewById(R.id.button_decimal);
        arithmeticOps[6] = (TextView) findViewById(R.id.button_equals);
        // Set onclick listeners for arithmetic operator buttons
        for (int i = 0; i < arithmeticOps.length; i++) {
            arithmeticOps[i].setOnClickListener(new View.OnClickListener() {
                // Each of the seven listener instances has its own leftOperand. It holds the text
                // to the left of the operator from the last percent calculation made through that
                // button.
                private String leftOperand;

                @Override
                public void onClick(View view) {
                    TextView button = (TextView) view;
                    lastButtonText = (String) button.getText();
                    // The text picks the call: "+", "-", "%" and the two escaped sign labels go to
                    // inputOperator as '+', '-', '%', '*' and '/'; "!" is a postfix operator; "I"
                    // and "e" are constants; "^" is appended.
                    if (lastButtonText.equals("+")) {
                        calculator.inputOperator('+');
                    } else if (lastButtonText.equals("-")) {
                        calculator.inputOperator('-');
                    } else if (lastButtonText.equals("\u00d7")) {
                        calculator.inputOperator('*');
                    } else if (lastButtonText.equals("\u00f7")) {
                        calculator.inputOperator('/');
                    } else if (lastButtonText.equals("%")) {
                        calculator.inputOperator('%');
                    } else if (lastButtonText.equals("!")) {
                        calculator.inputPostfixOperator('!');
                    } else if (lastButtonText.equals("I")) {
                        calculator.inputConstant('I');
                    }
                    else if (lastButtonText.equals("e")) {
                        calculator.inputConstant('e');
                    }
                    else if (lastButtonText.equals("^")) {
                        calculator.appendOperator('^');
                    } else if (lastButtonText.equals("()")) {

                        // "()" alternates between opening and closing. After each press the new
                        // state is stored under "BRACKET" with commit, which writes synchronously
                        // before the handler returns.
                        if(bracketState==0) {
                            calculator.openBracket();
                            bracketState=1;
                            editor = preferences.edit();
                            editor.putInt("BRACKET", bracketState);
                            editor.commit();

                        }
                        else {
                            calculator.closeBracket();
                            bracketState=0;
                            editor = preferences.edit();
                            editor.putInt("BRACKET", bracketState);
                            editor.commit();
                        }
                    } else if (lastButtonText.equals("A")) {
                        calculator.inputOperator('A');
                    } else if (lastButtonText.equals("\u00f7")) {
                        calculator.appendOperator('/');
                    } else if (lastButtonText.equals("\u00d7")) {
                        calculator.appendOperator('*');
                    }
                    else if(lastButtonText.equals("%"))
                    {
                        calculator.appendOperator('%');
                        percentPending=1;

                        if(percentPending == 1) {
                            if (primaryDisplay.length() != 0) {
                                String outText = primaryDisplay.getText().toString();

                                if (outText.contains("*")) {

                                    if (countChar('*', outText) == 1) {

                                        leftOperand = outText.substring(0,
                                                outText.indexOf('*'));
                                        String rightOperand = outText.substring(
                                                outText.indexOf("*") + 1,
                                                outText.indexOf("%"));
                                        operand1 = Double.valueOf(leftOperand);
                                        operand2 = Double.valueOf(rightOperand);
                                        double ans = calculate(operand1, operand2, '*');
                                        result.setText(String.valueOf(ans));

                                    }
                                } else if (outText.contains("+")) {
                                    if (countChar('+', outText) == 1) {
                                        leftOperand = outText.substring(0,
                                                outText.indexOf('+'));
                                        String rightOperand = outText.substring(
                                                outText.indexOf("+") + 1,
                                                outText.indexOf("%"));
                                        operand1 = Double.valueOf(leftOperand);
                                        operand2 = Double.valueOf(rightOperand);
                                        double ans = calculate(operand1, operand2, '+');
                                        result.setText(String.valueOf(ans));

                                    }
                                } else if (outText.contains("-")) {
                                    if (countChar('-', outText) == 1) {
                                        leftOperand = outText.substring(0,
                                                outText.indexOf('-'));
                                        String rightOperand = outText.substring(
                                                outText.indexOf("-") + 1,
                                                outText.indexOf("%"));
                                        operand1 = Double.valueOf(leftOperand);
                                        operand2 = Double.valueOf(rightOperand);
                                        double ans = calculate(operand1, operand2, '-');
                                        result.setText(String.valueOf(ans));

                                    }
                                } else if (outText.contains("/")) {
                                    if (countChar('/', outText) == 1) {
                                        leftOperand = outText.substring(0,
                                                outText.indexOf('/'));
                                        String rightOperand = outText.substring(
                                                outText.indexOf("/") + 1,
                                                outText.indexOf("%"));
                                        operand1 = Double.valueOf(leftOperand);
                                        operand2 = Double.valueOf(rightOperand);
                                        double ans = calculate(operand1, operand2, '/');

                                        result.setText(String.valueOf(ans));

                                    }
                                } else {
                                    result.setText("Error");
                                }

                            }
                        }
                    }
                    else if (lastButtonText.equals("\u2212")) {
                        calculator.appendOperator('-');
                    } else if (lastButtonText.equals("+")) {
                        calculator.appendOperator('+');
                    }
                     else if (lastButtonText.equals(".")) {
                        calculator.inputDecimal();
                    }
                    else if (lastButtonText.equals("=") && !getExpression().equals("")) {

                        // outText is the text shown on primaryDisplay, and the percent branches
                        // below parse that rather than getExpression().
                        String outText = primaryDisplay.getText().toString();
                        Log.e("prim ",outText);
                        // holds numbers to convert into operands
                        try {
                            // Branches are tried in the order *, +, -, /, so the first operator
                            // kind present in that order decides where the text is split. Text
                            // with "%" but none of these four, as "10%", falls through to
                            // evaluate.
                            if (outText.contains("%")&&outText.contains("*")&&primaryDisplay.length()!=0) {

                                    // For "200*10%" the left operand is "200" and the right one "10",
                                    // the text between "*" and "%". No spaces are stripped on this
                                    // path; Double.valueOf ignores those around each side. With more
                                    // than one "*", "=" leaves the display unchanged.
                                    if (countChar('*', outText) == 1){


                                        leftOperand = outText.substring(0,
                                                outText.indexOf('*'));
                                        String rightOperand = outText.substring(
                                                outText.indexOf("*") + 1,
                                                outText.indexOf("%"));
                                        operand1 = Double.valueOf(leftOperand);
                                        operand2 = Double.valueOf(rightOperand);
                                        double ans = calculate(operand1, operand2, '*');
                                        result.setText(String.valueOf(ans));

                                    }

                            }
                           else if (outText.contains("%")&&outText.contains("+")&&primaryDisplay.length()!=0) {

                                // For "200+10%", left 200 and right 10 give 200 + 200*10/100 =
                                // 220.0, which is written straight to the result display.
                                if (countChar('+', outText) == 1){
                                  leftOperand = outText.substring(0,
                                          outText.indexOf('+'));
                                  String rightOperand = outText.substring(
                                          outText.indexOf("+") + 1,
                                          outText.indexOf("%"));
                                  operand1 = Double.valueOf(leftOperand);
                                  operand2 = Double.valueOf(rightOperand);
                                  double ans = calculate(operand1, operand2, '+');
                                  result.setText(String.valueOf(ans));

                              }

                            }
                            else if (outText.contains("%")&&outText.contains("-")&&primaryDisplay.length()!=0) {

                                // The split is at the first "-". "5-10%" gives 5 - 0.5 = 4.5. A
                                // leading minus, as in "-5-10%", leaves an empty left side, which
                                // Double.valueOf rejects and the catch shows as "Error".
                                leftOperand = outText.substring(0,
                                        outText.indexOf('-'));
                                String rightOperand = outText.substring(
                                        outText.indexOf("-") + 1,
                                        outText.indexOf("%"));
                                operand1 = Double.valueOf(leftOperand);
                                operand2 = Double.valueOf(rightOperand);
                                double ans = calculate(operand1, operand2, '-');
                                result.setText(String.valueOf(ans));

                            }
                            else if (outText.contains("%")&&outText.contains("/")&&primaryDisplay.length()!=0) {

                                if (countChar('/', outText) == 1){
                                    // For "50/200%", the result is 50*100/200 = 25.0, that is, 50
                                    // as a percentage of 200.
                                    leftOperand=outText.substring(0,outText.indexOf('/'));
                                    String rightOperand=outText.substring(outText.indexOf("/")+1,outText.indexOf("%"));
                                    operand1=Double.valueOf(leftOperand);
                                    operand2=Double.valueOf(rightOperand);
                                    double ans = calculate(operand1, operand2, '/');
                                    result.setText(String.valueOf(ans));

                                }

                            }

                            else
                            {
                               // Without "%" the expression is left to the Calculator's own
                               // evaluation.
                               calculator.evaluate();
                            }
                        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                            // Text that is not of the form "a op b%", as "2*3+10%", shows "Error".
                            result.setText("Error");
                        }
                    } else {
                        // Reached for "=" pressed on an empty expression, and for any button text
                        // that no branch above matches.
                        calculator.setText("Error..");
                    }

                }
            });
        }

        //  Speech recognizer button


        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("LongLogTag")
            public void onClick(View v) {
                // Clears the Calculator text before each recognition. bracketState is reset only
                // if primaryDisplay is empty after that clear.
                calculator.setText("");
                if (primaryDisplay.getText().length() == 0) {
                    bracketState = 0;

                }


                // A fresh recognizer is created per press; onActivityResult stops, cancels and
                // destroys it once the recognizer screen returns.
                speechRecognizer = SpeechRecognizer
                        .createSpeechRecognizer(getApplicationContext());


                // recognitionListener is assigned further down in onCreate. A click can only run
                // after onCreate returns, so the field is set by then.
                speechRecognizer.setRecognitionListener(recognitionListener);
                recognizerIntent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Recognition is requested in US English, which matches the English word lists
                // used to convert the phrase.
                recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                        "en_US");
                recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass()
                        .getPackage().getName());
                recognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Voice Calculator...");

                // The in-app recognizer reports to recognitionListener, whose onResults only logs.
                // The phrase that is actually parsed comes back through the startActivityForResult
                // call below.
                speechRecognizer.startListening(recognizerIntent);


                // The recognizer screen returns its alternatives to onActivityResult under
                // requestCode, with the results under RecognizerIntent.EXTRA_RESULTS.
                try {
                    // Starts an activity with recognizer intent
                    startActivityForResult(recognizerIntent, requestCode);

                } catch (Exception e) {
                    // If the recognizer screen cannot be started, for example when no activity
                    // handles the intent, the error is logged and a toast is shown. No result will
                    // arrive in that case.
                    Log.e("Speech recognizer intent", e.toString());
                    Toast.makeText(
                            getApplicationContext(),
                            "Your device is not registered with TextToSpeech engine, please register through your device settings.",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // Every callback here is empty except onResults, which logs the in-app recognizer's
        // hypotheses.
        recognitionListener = new RecognitionListener() {

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onResults(Bundle results) {
                Log.d("SPEECH RESULTS", ">>> onResults"
                        + results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).toString());
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }
        };
        // The Calculator is created after all listeners are set but before the saved expression is
        // restored. setExpression and every click handler depend on calculator being non-null.
        calculator = new Calculator(this);

        if (savedInstanceState != null) {
            // Restore value of members from saved state
            setExpression(savedInstanceState.getString("text"));
        }

       // Only a stored value of 0 is changed, to -1. A missing key reads as 5 and is left alone,
       // and no other value is touched here.
       if (pref.getInt("launch_count", 5) == 0) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("launch_count", -1);
            editor.apply();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // stopListening, cancel and destroy end and release the recognizer made at the mic press.
        // The empty catch also absorbs a null speechRecognizer, as happens when the activity was
        // recreated while the recognizer screen was open.
        try {
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        } catch (Exception e) {
        }


        // Only this request's OK result is parsed. The recognizer has already been released above,
        // whatever the outcome.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {


            //ArrayList of recognizedResults
            recognizedResults = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // Only the first hypothesis, the most likely one, is used; the other alternatives are
            // ignored.
            // "by" in "divided by" or "multiplied by" belongs to the operator word before it.
            String str2 = recognizedResults.get(0).replace("divided by", "divided").replace("multiplied by", "multiplied");
            // Splitting on single spaces gives the tokens tested against the word lists.
            // Consecutive spaces produce empty tokens, which match no list.
            ArrayList<String> myList = new ArrayList<String>(Arrays.asList(str2
                    .split(" ")));
            for (int i = 0; i < myList.size(); i++) {
                // Each test compares a whole token, but the replacement uses String.replace on all
                // of str2, so every occurrence of that text changes at once. myList keeps the
                // original tokens, so a token already replaced is tested again but finds nothing
                // left to change. "five by two" becomes "5 * 2".
                if (one.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "1");
                }
                if (two.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "2");
                }
                if (three.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "3");
                }
                if (four.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "4");
                }
                if (five.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "5");

                }
                if (six.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "6");
                }
                if (eight.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "8");
                }
                if (ten.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "10");
                }

                // Operator words become ASCII signs, so "plus", "into", "divided" and "minus"
                // yield "+", "*", "/" and "-" for the operator checks below.
                if (plus.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "+");

                }
                if (minus.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "-");
                }
                if (multiply.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "*");

                }
                if (divide.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "/");

                }
                // Hundred and thousand replace the word with zeros but skip the joining step. "2
                // hundred" therefore becomes "2 00", with the space kept.
                if (hundred.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "00");
                }
                if (thousand.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "000");
                }
                if (lac.contains(myList.get(i))) {
                    // Lakh and the larger scales insert a leading space, then the regex removes
                    // any two spaces that sit between word characters, joining the number. "5 lac"
                    // becomes "5  00000" and then "500000". The regex runs over all of str2, so
                    // any other such double space is removed too.
                    str2 = str2.replace(myList.get(i), " 00000").replaceAll("\\s*\\b  \\b\\s*","");
                }
                if (million.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), " 0000000").replaceAll("\\s*\\b  \\b\\s*","");
                }
                if (billion.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), " 000000000").replaceAll("\\s*\\b  \\b\\s*","");
                }
                  if (thirty.contains(myList.get(i))) {
                    str2 = str2.replace(myList.get(i), "30");
                }
                  // "%" tokens and words for it become "%", which sends the phrase to the percent
                  // branches below.
                  if (percent.contains(myList.get(i))) {
                      str2 = str2.replace(myList.get(i), "%");
                  }
            }
            try {
                // Any ASCII letter left after substitution, from a word that is in none of the
                // lists, stops the parse with a toast. Nothing is passed to the Calculator in that
                // case.
                if(containsLetters(str2))
                {
                    Toast.makeText(Voice.this, "Didn't get voice try again", Toast.LENGTH_SHORT).show();
                } else if (primaryDisplay.length() == 0) {
                    // With an empty primaryDisplay the phrase stands alone: a percent phrase is
                    // computed here, and anything else is handed to the Calculator as text.
                    exp = str2;
                    if (exp.contains("%")) {

                        // Operators are tried in the order *, +, -, / and only the first one
                        // present is used. If it occurs more than once, no branch runs and nothing
                        // further is written.
                        if (exp.contains("*")) {
                            if (countChar('*', exp) == 1) {
                                // Whitespace is stripped before slicing, so "200 * 10 %" gives left
                                // "200" and right "10", the text between the operator and "%". An
                                // empty side shows "Error..." here; a side that is not a number, or a
                                // "%" placed before the operator, shows it through the catch below.
                                String spaceless = exp.replaceAll("\\s", "");
                                String leftOperand = spaceless.substring(0, spaceless.indexOf('*'));
                                String rightOperand = spaceless.substring(
                                        spaceless.indexOf("*") + 1,
                                        spaceless.indexOf("%"));
                                if (leftOperand.length()==0 || rightOperand.length()==0)

                                {
                                    calculator.setText("Error...");
                                    return;
                                } else {
                                    operand1 = Double.valueOf(leftOperand);
                                    Log.e("p_num", String.valueOf(operand1));
                                    operand2 = Double.valueOf(rightOperand);
                                    Log.e("p_val", String.valueOf(operand2));

                                    resultS = String.valueOf(calculate(operand1, operand2, '*'));
                                    Log.e("str1", String.valueOf(resultS));
                                    p_num = leftOperand;

                                    // calculator.setText runs before primaryDisplay.setText, so
                                    // primaryDisplay ends up showing the spoken phrase while the
                                    // Calculator holds the computed value. For "200 * 10 %" that
                                    // value is 20.0.
                                    calculator.setText(resultS);
                                    primaryDisplay.setText(exp);
                                }
                            }
                        } else if (exp.contains("+")) {
                            // For "200 + 10 %" the value is 200 + 200*10/100 = 220.0. Because "+"
                            // is tested before "-", "-5 + 10 %" splits at "+" and gives -5 - 0.5 =
                            // -5.5.
                            if (countChar('+', exp) == 1) {
                                String spaceless = exp.replaceAll("\\s", "");
                                String leftOperand = spaceless.substring(0, spaceless.indexOf('+'));
                                String rightOperand = spaceless.substring(
                                        spaceless.indexOf("+") + 1,
                                        spaceless.indexOf("%"));
                                if (leftOperand.length()==0 || rightOperand.length()==0) {
                                    calculator.setText("Error...");
                                    return;
                                } else {
                                    operand1 = Double.valueOf(leftOperand);
                                    operand2 = Double.valueOf(rightOperand);
                                    resultS = String.valueOf(calculate(operand1, operand2, '+'));

                                    p_num = leftOperand;

                                    calculator.setText(resultS);
                                    primaryDisplay.setText(exp);
                                }

                            }
                        } else if (exp.contains("-")) {
                            // For "200 - 10 %" the value is 200 - 200*10/100 = 180.0.
                            if (countChar('-', exp) == 1) {
                                String spaceless = exp.replaceAll("\\s", "");
                                String leftOperand = spaceless.substring(0, spaceless.indexOf('-'));
                                String rightOperand = spaceless.substring(
                                        spaceless.indexOf("-") + 1,
                                        spaceless.indexOf("%"));
                                if (leftOperand.length()==0 || rightOperand.length()==0) {
                                    calculator.setText("Error...");
                                    return;
                                } else {
                                    operand1 = Double.valueOf(leftOperand);
                                    operand2 = Double.valueOf(rightOperand);
                                    resultS = String.valueOf(calculate(operand1, operand2, '-'));

                                    p_num = leftOperand;

                                    calculator.setText(resultS);
                                    primaryDisplay.setText(exp);
                                }
                            }
                        } else if (exp.contains("/")) {
                            // For "50 / 200 %" the value is 50*100/200 = 25.0.
                            if (countChar('/', exp) == 1) {
                                String spaceless = exp.replaceAll("\\s", "");
                                String leftOperand = spaceless.substring(0, spaceless.indexOf('/'));
                                String rightOperand = spaceless.substring(
                                        spaceless.indexOf("/") + 1,
                                        spaceless.indexOf("%"));
                                if (leftOperand.length()==0 || rightOperand.length()==0) {
                                    calculator.setText("Error...");
                                    return;
                                } else {
                                    operand1 = Double.valueOf(leftOperand);
                                    operand2 = Double.valueOf(rightOperand);
                                    double ans = calculate(operand1, operand2, '/');

                                    p_num = leftOperand;
                                    calculator.setText(String.valueOf(ans));
                                }
                            }
                        }
                    } else {
                        // A phrase without "%", such as "5 + 3", goes to the Calculator as text,
                        // spaces included.
                        calculator.setText(exp);
                    }

                }


                else if (primaryDisplay.length() != 0&& result.length()!=0){
                    // When both displays have text, the phrase continues from the current result.
                    // With a result of "220.0" and the phrase "+ 10 %", combinedText is "220.0 +
                    // 10 %". If primaryDisplay has text but the result display is empty, the
                    // phrase is not used.
                    prevtext = primaryDisplay.getText().toString();
                    prevsec = result.getText().toString();
                    combinedText = prevsec +" "+ str2;
                    calculator.setText(combinedText);
                    prevtext = combinedText + " ";

                    // prevtext is combinedText plus a space. Unless it holds exactly one "%", the
                    // combined text stays with the Calculator and parsing stops here.
                    if (countChar('%', prevtext) != 1 || primaryDisplay.length() == 0) {
                        calculator.setText(combinedText);
                        return;
                    }
                    // outText is read back from primaryDisplay after
                    // calculator.setText(combinedText). The operands therefore come from whatever
                    // that call left on the display, not from combinedText itself.
                    String outText = primaryDisplay.getText().toString();
                    if (!outText.contains("%")) {
                        return;
                    }

                    // The operator count comes from the spoken str2, while the operands are cut
                    // from outText. If the display reads "220.0 + 10 %", the "+" branch gives 220
                    // + 22 = 242.0.
                    if (outText.contains("*")) {
                        if (countChar('*', str2) == 1) {
                            String spaceless = outText.replaceAll("\\s", "");
                            String leftOperand = spaceless.substring(0, spaceless.indexOf('*'));
                            String rightOperand = spaceless.substring(
                                    spaceless.indexOf("*") + 1,
                                    spaceless.indexOf("%"));
                            if (leftOperand.length()==0 || rightOperand.length()==0) {
                                calculator.setText("Error...");
                                return;
                            } else {
                                operand1 = Double.valueOf(leftOperand);
                                operand2 = Double.valueOf(rightOperand);
                                resultS = String.valueOf(calculate(operand1, operand2, '*'));

                                calculator.setText(resultS);
                                primaryDisplay.setText(combinedText);
                            }
                        }
                    } else if (outText.contains("+")) {
                        if (countChar('+', str2) == 1) {
                            String spaceless = outText.replaceAll("\\s", "");
                            String leftOperand = spaceless.substring(0, spaceless.indexOf('+'));
                            String rightOperand = spaceless.substring(
                                    spaceless.indexOf("+") + 1,
                                    spaceless.indexOf("%"));
                            if (leftOperand.length()==0 || rightOperand.length()==0) {
                                calculator.setText("Error...");
                                return;
                            } else {
                                operand1 = Double.valueOf(leftOperand);
                                operand2 = Double.valueOf(rightOperand);
                                resultS = String.valueOf(calculate(operand1, operand2, '+'));

                                calculator.setText(resultS);
                                primaryDisplay.setText(combinedText);
                            }
                        }
                    } else if (outText.contains("-")) {
                        if (countChar('-', str2) == 1) {
                            String spaceless = outText.replaceAll("\\s", "");
                            String leftOperand = spaceless.substring(0, spaceless.indexOf('-'));
                            String rightOperand = spaceless.substring(
                                    spaceless.indexOf("-") + 1,
                                    spaceless.indexOf("%"));
                            if (leftOperand.length()==0 || rightOperand.length()==0) {
                                calculator.setText("Error...");
                                return;
                            } else {
                                operand1 = Double.valueOf(leftOperand);
                                operand2 = Double.valueOf(rightOperand);
                                resultS = String.valueOf(calculate(operand1, operand2, '-'));

                                calculator.setText(resultS);
                                primaryDisplay.setText(combinedText);
                            }
                        }
                    } else if (outText.contains("/")) {
                        if (countChar('/', str2) == 1) {
                            String spaceless = outText.replaceAll("\\s", "");
                            String leftOperand = spaceless.substring(0, spaceless.indexOf('/'));
                            String rightOperand = spaceless.substring(
                                    spaceless.indexOf("/") + 1,
                                    spaceless.indexOf("%"));
                            if (leftOperand.length()==0 || rightOperand.length()==0) {
                                calculator.setText("Error...");
                                return;
                            } else {
                                operand1 = Double.valueOf(leftOperand);
                                operand2 = Double.valueOf(rightOperand);
                                resultS = String.valueOf(calculate(operand1, operand2, '/'));

                                calculator.setText(resultS);
                                primaryDisplay.setText(combinedText);
                            }
                        }
                    } else {
                        // Shown when the combined text has one "%" but none of the four operators.
                        calculator.setText("Error");
                    }

                }
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                // A phrase that is not of the form "a op b %", as "10 % / 200", shows "Error...".
                calculator.setText("Error...");
            }
        }
        else if (data != null || resultCode != RESULT_CANCELED) {
            // Reached for another request code or a non-OK result. Backing out of the recognizer
            // with no data leaves the display alone. Any other result code, or returned data, shows
            // "Error".
            calculator.setText("Error");
        }
    }

    /**
     * Counts ch outside double-quoted runs. countChar('*', "2*3") is 1 and countChar('*',
     * "a\"*\"b") is 0. Matches inside a quote still open at the end are added back, so
     * countChar('*', "\"*b") is 1. An empty string gives 0.
     */
    public static int countChar(char ch, String string) {//Count number of a certain character in a String
        int count = 0;
        int check = 0;
        int checkLast =0;
        //Iterate through entire string
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            // On the last character, matches held back inside an unclosed quote are added to the
            // count, and the character itself is counted if it equals ch.
            if (i == string.length() - 1 && c != '"') {
                count += check;
                if (c == ch)
                    count++;
            } else if (c == ch && checkLast == 0)
                count++;
            else if (c == ch && checkLast != 0)
                check++;
            else if (c == '"' && checkLast != 0) {
                //Close quotes
                check = 0;
                checkLast = 0;
            } else if (c == '"' && checkLast == 0)
                //Open quotes
                checkLast = 1;

        }
        return count;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save current user inputs
        super.onSaveInstanceState(savedInstanceState);
        // Only the Calculator's text is saved; bracketState and the operand fields are not kept
        // across recreation.
        savedInstanceState.putString("text", getExpression());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the same key that onCreate also restores when savedInstanceState is non-null.
        setExpression(savedInstanceState.getString("text"));
    }

    /**
     * Gets the user input expression.
     *
     * @return The expression, as a String.
     */
    public String getExpression() {
        // The expression is whatever the Calculator currently holds, not the formatted text on
        // primaryDisplay.
        return calculator.getText();
    }

    /**
     * Sets the the expression to display.
     *
     * @param expression The expression, as a String.
     */
    public void setExpression(String expression) {
        calculator.setText(expression);
    }

    /**
     * Updates the expression input TextView.
     *
     * @param expression The short expression, as a String
     */
    public void showPrimaryScrolledLeft(String expression) {
        // Initialization
        primaryDisplay.setText(formatExpression(expression));
        // Scroll view
        // The listener removes itself on its first run, so the scroll happens once, after the new
        // text has been laid out. Scrolling immediately would act on the previous layout.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.fullScroll(View.FOCUS_LEFT);
            }
        });

    }


    public void showPrimaryScrolledRight(String expression) {
        // Initialization
        primaryDisplay.setText(formatExpression(expression));
        // Scroll view
        // As in showPrimaryScrolledLeft, this scrolls once after layout, here to the right end.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Updates the large result display.
     *
     * @param result The result to be displayed, as a String.
     */
    public void setSecondaryDisplay(String result) {
        // The text passes through formatExpression first, so "NaN" appears as "Undefined". The
        // percent branches above call result.setText directly and skip this formatting.
        this.result.setText(formatExpression(result));
    }
    /**
     * Applies percent rules to two numbers. '/' gives a*100/b, so 50 and 200 give 25.0. '*' gives
     * a*b/100, so 200 and 10 give 20.0. '+' and '-' add or subtract b percent of a, giving 220.0
     * and 180.0. Any other operator gives 0. A zero operand2 with '/' yields Infinity or NaN by
     * double arithmetic rather than an exception.
     */
    public double calculate(double operand1,double operand2,char operator)
    {
        if(operator=='/'){

            return operand1*100.0/operand2;
        }
        else if(operator=='*'){

            return  operand1*operand2/100.0;
        }
        else if(operator=='+'){

            return operand1+operand1*operand2/100.0;
        }
        else if(operator=='-') {

            return operand1-operand1*operand2/100.0;
        }
        else
            return 0;

    }
    // On pressing back key
    @Override
    public void onBackPressed(){
        // The interstitial is shown after the default back handling, and only when the SDK reports
        // it as loaded.
        super.onBackPressed();

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * True when the string contains at least one ASCII letter anywhere. "5 + 3" gives false and "5
     * + seven" gives true.
     */
    public boolean containsLetters(String str){
return(str.matches(".*[a-zA-Z]+.*"));
}

    /**
     * Format the expression for prettier display.
     *
     * @param expression the original expression string
     * @return string with formatting applied.
     */
    private String formatExpression(String expression) {
        // A single letter followed by a space becomes a function name with an opening bracket: "s
        // 30" becomes "sin(30" and "n 5" becomes "ln(5". Spaces are removed only after these
        // steps, because each step depends on the trailing space. "NaN" is then shown as
        // "Undefined".
        return expression
                .replace("n ", "ln(")
                .replace("l ", "log(")
                .replace("\u221a ", "\u221a(")
                .replace("s ", "sin(")
                .replace("c ", "cos(")
                .replace("t ", "tan(")
                .replace(" ", "")
                .replace("\u221e", "Infinity")
                .replace("NaN", "Undefined");
    }

    @Override
    protected void onPause() {
        // interstitialAd is set in onCreate, and the null checks cover lifecycle calls when onCreate
        // stopped before that point. Pause, resume and destroy are forwarded so the ad follows the
        // activity lifecycle.
        if (null != interstitialAd) {
            interstitialAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Destroy ad
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Resume ad
        if (null != interstitialAd) {
            interstitialAd.resume();
        }
    }
}
