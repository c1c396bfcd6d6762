/*
 * Builds a dialog that collects proxy header options and turns them into lines of OpenVPN
 * configuration text, which it writes into a caller-supplied EditText. The constructor inflates
 * the layout and restores every control from the default SharedPreferences. It then wires the
 * user-agent checkbox to its spinner and registers a save listener. Pressing SAVE assembles the
 * text in a fixed order: remote line, request line, optional headers, inject header, agent line.
 * It then replaces the output field's text, stores each control's state under the same keys it was
 * restored from, and dismisses the dialog. Preferences are the only state carried from one opening
 * to the next.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertController;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import dev.rfsvsoft.tunnelraffi.R;

public class OvpnHeaderDialog {

    /**
     * Read once in the constructor and written only by the save listener; each key is used in both
     * places, so renaming it on one side silently breaks restoring that control.
     */
    public SharedPreferences prefs;

    public LayoutInflater inflater;
    public TextInputEditText hostInput;
    public DialogBuilderCompat.DialogBuilder builder;
    /**
     * Assigned at the very end of the constructor; the save listener reaches it through the outer
     * instance at click time, by which point it is already set.
     */
    public DialogBuilderCompat dialog;
    public Spinner requestMethodSpinner, injectMethodSpinner,userAgentSpinner;
    public RadioButton normalQueryRadio,frontQueryRadio,backQueryRadio;
    public CheckBox onlineHostCheck,forwardedForCheck,forwardHostCheck,keepAliveCheck,
            xHostCheck,refererCheck,dualConCheck,userAgentCheck;



    /**
     * The context supplies the preferences, the inflater and the builder; output is the field that
     * receives the generated configuration text and is overwritten on every save.
     */
    public OvpnHeaderDialog(final Context context, final EditText output) {
        // Obtener instancia de SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent; the view is attached later by passing it to the builder as the
        // dialog's custom view.
        final View view = inflater.inflate(R.layout.dialog_ovpn_header, null);

        hostInput = (TextInputEditText)
                view.findViewById(R.id.urlHost);
        // An empty default leaves the host field blank until a value has been saved once.
        hostInput.setText(prefs.getString("UrlHost",""));

        requestMethodSpinner = (Spinner) view.findViewById(R.id.requestMethodOvpn);
        // Spinners are restored by position, not by label, so reordering a spinner's entries makes
        // stored positions point at different items; with nothing stored the first entry is
        // selected.
        requestMethodSpinner.setSelection(prefs.getInt("RequestMethodOvpn", 0));

        injectMethodSpinner = (Spinner) view.findViewById(R.id.injectMethodOvpn);
        injectMethodSpinner.setSelection(prefs.getInt("InjectMethodOvpn", 0));

        normalQueryRadio = (RadioButton) view.findViewById(R.id.normalQuery);
        // NormalQuery defaults to true and the other two query options to false, so a fresh
        // install starts with the normal option selected.
        normalQueryRadio.setChecked(prefs.getBoolean("NormalQuery", true));

        frontQueryRadio = (RadioButton) view.findViewById(R.id.frontQuery);
        frontQueryRadio.setChecked(prefs.getBoolean("FrontQuery", false));

        backQueryRadio = (RadioButton) view.findViewById(R.id.backQuery);
        backQueryRadio.setChecked(prefs.getBoolean("BackQuery", false));

        onlineHostCheck = (CheckBox) view.findViewById(R.id.onlineHost);
        onlineHostCheck.setChecked(prefs.getBoolean("OnlineHost", false));

        forwardedForCheck = (CheckBox) view.findViewById(R.id.forwardedFor);
        forwardedForCheck.setChecked(prefs.getBoolean("ForwardedFor", false));

        forwardHostCheck = (CheckBox) view.findViewById(R.id.forwardHost);
        forwardHostCheck.setChecked(prefs.getBoolean("ForwardHost", false));

        keepAliveCheck = (CheckBox) view.findViewById(R.id.keepAlive);
        keepAliveCheck.setChecked(prefs.getBoolean("KeepAlive", false));

        xHostCheck = (CheckBox) view.findViewById(R.id.xHost);
        xHostCheck.setChecked(prefs.getBoolean("XHost", false));

        refererCheck = (CheckBox) view.findViewById(R.id.referer);
        refererCheck.setChecked(prefs.getBoolean("Referer", false));

        dualConCheck = (CheckBox) view.findViewById(R.id.dualCon);
        dualConCheck.setChecked(prefs.getBoolean("DualCon", false));

        userAgentCheck = (CheckBox) view.findViewById(R.id.userAgentOvpn);
        userAgentCheck.setChecked(prefs.getBoolean("UserAgentOvpn", false));

        userAgentSpinner = (Spinner) view.findViewById(R.id.useragentovpnSpin);
        userAgentSpinner.setSelection(prefs.getInt("UserAgentSpin", 0));
        // The initial enabled state has to be set here because the listener below only reacts to
        // later changes; otherwise a restored unchecked box could leave the spinner usable.
        if (userAgentCheck.isChecked()) {
            userAgentSpinner.setEnabled(true);

        } else {
            userAgentSpinner.setEnabled(false);
        }

        // Keeps the spinner enabled exactly while the checkbox is checked; buttonView.isChecked()
        // gives the same value as the isChecked argument.
        userAgentCheck.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.isChecked()) {
                            userAgentSpinner.setEnabled(true);
                        } else {
                            userAgentSpinner.setEnabled(false);
                        }
                    }
                });

        builder = new DialogBuilderCompat.DialogBuilder(context);
        // The dialog is configured directly through the builder's alert parameters
        AlertController.AlertParams params = builder.params;
        // Icon, title and custom view go straight into the alert parameters, which the builder
        // reads when build() is called.
        params.mIconId = R.drawable.icon;
        params.mTitle = "OVPN Header Generator";
        params.mView = view;

        DialogInterface.OnClickListener saveListener =
                new DialogInterface.OnClickListener() {
                    // Only assigned while the user-agent box is checked; otherwise the agent line
                    // is skipped entirely.
                    public String selectedUserAgent;

                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        StringBuilder text = new StringBuilder();
                        final String host = hostInput.getText().toString();
                        // The branches below compare the spinners' displayed text, so the labels
                        // in the spinner entries must match these literals exactly; a label with
                        // no matching branch adds nothing.
                        String injectMethod = injectMethodSpinner.getSelectedItem().toString();
                        String requestMethod  = requestMethodSpinner.getSelectedItem().toString();


                        // Normal adds no remote line. Front puts the host before the @ and the
                        // literal host_port after it, and back reverses the two. If none of the
                        // three is checked, nothing is added.
                        if (normalQueryRadio.isChecked()){
                            text.append("");
                        } else if (frontQueryRadio.isChecked()){
                            text.append("remote " + host + "@" + "host_port");
                        } else if (backQueryRadio.isChecked()){
                            text.append("remote " + "host_port" + "@" + host);
                        }
                        if (requestMethod.equals("CONNECT")) {
                            text.append("");
                        } else if (requestMethod.equals("GET")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER \"\"")
                                    .append("\n").append("http-proxy-option CUSTOM-HEADER \"")
                                    .append(requestMethod + " " + "https://" + host)
                                    .append(" HTTP/1.1\"");
                        } else if (requestMethod.equals("POST")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER \"\"")
                                    .append("\n").append("http-proxy-option CUSTOM-HEADER \"")
                                    .append(requestMethod + " " + "https://" + host)
                                    .append(" HTTP/1.1\"");
                        } else if (requestMethod.equals("PUT")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER \"\"")
                                    .append("\n").append("http-proxy-option CUSTOM-HEADER \"")
                                    .append(requestMethod + " " + "https://" + host)
                                    .append(" HTTP/1.1\"");
                        } else if (requestMethod.equals("HEAD")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER \"\"")
                                    .append("\n").append("http-proxy-option CUSTOM-HEADER \"")
                                    .append(requestMethod + " " + "https://" + host)
                                    .append(" HTTP/1.1\"");
                        } else if (requestMethod.equals("TRACE")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER \"\"")
                                    .append("\n").append("http-proxy-option CUSTOM-HEADER \"")
                                    .append(requestMethod + " " + "https://" + host)
                                    .append(" HTTP/1.1\"");
                        } else if (requestMethod.equals("OPTIONS")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER \"\"")
                                    .append("\n").append("http-proxy-option CUSTOM-HEADER \"")
                                    .append(requestMethod + " " + "https://" + host)
                                    .append(" HTTP/1.1\"");
                        } else if (requestMethod.equals("PATCH")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER \"\"")
                                    .append("\n").append("http-proxy-option CUSTOM-HEADER \"")
                                    .append(requestMethod + " " + "https://" + host)
                                    .append(" HTTP/1.1\"");
                        } else if (requestMethod.equals("PROPATCH")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER \"\"")
                                    .append("\n").append("http-proxy-option CUSTOM-HEADER \"")
                                    .append(requestMethod + " " + "https://" + host)
                                    .append(" HTTP/1.1\"");
                        } else if (requestMethod.equals("DELETE")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER \"\"")
                                    .append("\n").append("http-proxy-option CUSTOM-HEADER \"")
                                    .append(requestMethod + " " + "https://" + host)
                                    .append(" HTTP/1.1\"");
                        }
                        // Each checked box appends one header line that carries the host text as
                        // its value; the order of these blocks fixes the order of the lines in the
                        // output.
                        if (xHostCheck.isChecked()) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER Host " + host);
                        }
                        if (onlineHostCheck.isChecked()) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER X-Online-Host " + host);
                        }
                        if (forwardHostCheck.isChecked()) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER X-Forward-Host " + host);
                        }
                        if (forwardedForCheck.isChecked()) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER X-Forwarded-For " + host);
                        }
                        if (refererCheck.isChecked()) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER Referer " + host);
                        }
                        if (dualConCheck.isChecked()) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER Dual-Connect " + host);
                        }
                        // Keep-alive adds two fixed header lines and is the only option here that
                        // does not use the host.
                        if (keepAliveCheck.isChecked()) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER Connection Keep-Alive");
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER Proxy-Connection keep-alive");
                        }
                        // Front Inject appends Upgrade-Insecure-Requests with value 2 and Back
                        // Inject with value 1. Normal, or any unmatched label, adds nothing.
                        if (injectMethod.equals("Normal")) {
                            text.append("");}
                        if (injectMethod.equals("Front Inject")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER Upgrade-Insecure-Requests 2");}
                        if (injectMethod.equals("Back Inject")) {
                            text.append("\n").append("http-proxy-option CUSTOM-HEADER Upgrade-Insecure-Requests 1");}
                        // The spinner is read only when the box is checked. Default emits the
                        // AGENT directive with no string after user-agent. Each named entry
                        // appends its fixed string, and an unmatched label adds no line.
                        if (userAgentCheck.isChecked()) {
                            selectedUserAgent = userAgentSpinner.getSelectedItem().toString();
                            if (selectedUserAgent.equals("Default")) {
                                text.append("\n").append("http-proxy-option AGENT user-agent");
                            } else if (selectedUserAgent.equals("Firefox")) {
                                text.append("\n").append("http-proxy-option AGENT user-agent Mozilla/5.0 (Android; Mobile; rv:35.0) Gecko/35.0 Firefox/35.0");
                            } else if (selectedUserAgent.equals("Chrome")) {
                                text.append("\n").append("http-proxy-option AGENT user-agent Mozilla/5.0 (Linux; Android 4.4.2; SAMSUNG-SM-T537A Build/KOT49H) AppleWebKit/537.36 (KHTML like Gecko) Chrome/35.0.1916.141 Safari/537.36");
                            } else if (selectedUserAgent.equals("Opera Mini")) {
                                text.append("\n").append("http-proxy-option AGENT user-agent Mozilla/5.0 (Linux; Android 5.1.1; Nexus 7 Build/LMY47V) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.78 Safari/537.36 OPR/30.0.1856.93524");
                            } else if (selectedUserAgent.equals("Puffin")) {
                                text.append("\n").append("http-proxy-option AGENT user-agent Mozilla/5.0 (X11; U; Linux x86_64; en-gb) AppleWebKit/534.35 (KHTML, like Gecko) Chrome/11.0.696.65 Safari/534.35 Puffin/2.9174AP");
                            } else if (selectedUserAgent.equals("Safari")) {
                                text.append("\n").append("http-proxy-option AGENT user-agent Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
                            } else if (selectedUserAgent.equals("UCBrowser")) {
                                text.append("\n").append("http-proxy-option AGENT user-agent Mozilla/5.0 (Linux; U; Android 2.3.3; en-us ; LS670 Build/GRI40) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1/UCBrowser/8.6.1.262/145/355");
                            }
                        }
                        // The previous contents of the output field are replaced, not appended to.
                        output.setText(text.toString());
                        // Each value goes through its own editor and a synchronous commit. State
                        // is stored only when SAVE is pressed, so changes made without saving are
                        // not kept.
                        prefs.edit().putString("UrlHost", hostInput.getText().toString()).commit();
                        prefs.edit().putBoolean("NormalQuery", normalQueryRadio.isChecked()).commit();
                        prefs.edit().putBoolean("FrontQuery", frontQueryRadio.isChecked()).commit();
                        prefs.edit().putBoolean("BackQuery", backQueryRadio.isChecked()).commit();
                        prefs.edit().putBoolean("OnlineHost", onlineHostCheck.isChecked()).commit();
                        prefs.edit().putBoolean("ForwardedFor", forwardedForCheck.isChecked()).commit();
                        prefs.edit().putBoolean("ForwardHost", forwardHostCheck.isChecked()).commit();
                        prefs.edit().putBoolean("KeepAlive", keepAliveCheck.isChecked()).commit();
                        prefs.edit().putBoolean("XHost", xHostCheck.isChecked()).commit();
                        prefs.edit().putBoolean("Referer", refererCheck.isChecked()).commit();
                        prefs.edit().putBoolean("DualCon", dualConCheck.isChecked()).commit();
                        prefs.edit().putBoolean("UserAgentOvpn", userAgentCheck.isChecked()).commit();
                        // Positions are stored to match the setSelection calls that restore these
                        // spinners in the constructor.
                        prefs.edit().putInt("RequestMethodOvpn", requestMethodSpinner.getSelectedItemPosition()).commit();
                        prefs.edit().putInt("InjectMethodOvpn", injectMethodSpinner.getSelectedItemPosition()).commit();
                        prefs.edit().putInt("UserAgentSpin", userAgentSpinner.getSelectedItemPosition()).commit();
                        // Dismisses via the outer instance's dialog field, because the
                        // DialogInterface parameter is shadowed by the local name.
                        OvpnHeaderDialog.this.dialog.dismiss();
                    }
                };
        // SAVE is the only button set on the parameters, and its listener both generates the text
        // and persists the state.
        params.mPositiveButtonText = "SAVE";
        params.mPositiveButtonListener = saveListener;
        // Built only after the icon, title, view and button have all been placed in the
        // parameters, so the dialog is created with every one of them.
        dialog = builder.build();

    }
}
