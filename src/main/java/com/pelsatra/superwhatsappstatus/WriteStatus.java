/*
 * Lets the user type a status in a dialog-style screen and send it as plain text to the
 * com.whatsapp package. onCreate finishes the app's other screens, keeps the dialog from closing
 * on an outside touch, and wires the full-screen switch, the logo and title that open the main
 * screen, and the send button. The screen finishes in onPause, so it never stays in the back
 * stack.
 */
package com.pelsatra.superwhatsappstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class WriteStatus extends Activity {
    String Status;
    ImageView qsend;
    EditText txtstatus;
    Boolean Reloadstatus = false;
    ImageView imgfullscreen,imglogo;
    TextView txttitle;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (WhatsappstatusplusActivity.getInstance() != null) {
            WhatsappstatusplusActivity.getInstance().finish();
        }
        if (ListViewCat.getInstance() != null) {
            ListViewCat.getInstance().finish();
        }
        if (SingleStatus.getInstance() != null) {
            SingleStatus.getInstance().finish();
        }
        if (RecentSingle.getInstance() != null) {
            RecentSingle.getInstance().finish();
        }
        if (Setitng.getInstance() != null) {
            Setitng.getInstance().finish();
        }
        if (WigetSingleStatus.getInstance() != null) {
            WigetSingleStatus.getInstance().finish();
        }
        setContentView(R.layout.writestatus);
        // setFinishOnTouchOutside exists only from Honeycomb on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        imgfullscreen = (ImageView) findViewById(R.id.imgfullscreen);
        imglogo=(ImageView)findViewById(R.id.imglogo);
        txttitle=(TextView)findViewById(R.id.txttitle);
        imgfullscreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent statusfull = new Intent(WriteStatus.this, WriteStatusFull.class);
                startActivity(statusfull);
                // Finishes after starting the full-screen editor, so only one editor stays open.
                finish();
            }
        });

        txttitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openApp();
            }
        });

        imglogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openApp();
            }
        });



        qsend = (ImageView) findViewById(R.id.widimgbtnsend);
        txtstatus = (EditText) findViewById(R.id.txtstatus);
        qsend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Status = txtstatus.getText().toString();
                // Empty text shows a toast and sends nothing; text of only spaces is not empty and
                // is sent.
                if (!Status.equals("")) {
                    Intent whatint = new Intent(android.content.Intent.ACTION_SEND);
                    // NEW_TASK starts the target app in its own task.
                    whatint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    whatint.setType("text/plain");
                    whatint.setPackage("com.whatsapp");
                    whatint.putExtra(Intent.EXTRA_TEXT, Status);
                    startActivity(whatint);
                    finish();
                } else {
                    Toast.makeText(WriteStatus.this, "Type message", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Starts the main screen without finishing this one; the onPause that follows does that.
     */
    protected void openApp() {
        Intent openapp = new Intent(this, WhatsappstatusplusActivity.class);
        startActivity(openapp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as opening another app or screen, closes this editor and discards the
        // typed text.
        finish();
    }
}
