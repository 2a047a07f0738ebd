/*
 * Shows an update prompt whose message and link come from the launching intent's "msg" and
 * "updateUrl" extras; the button opens that link through CommonUtils.openInWeb.
 */
package com.obveza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveza.utils.CommonUtils;

public class AppUpdateActivity extends BaseActivity{

    String updateUrl;

    @BindView(R.id.txtMessage)
    TextView txtMessage;

    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        ButterKnife.bind(this);

        Intent i = getIntent();
        if(i!=null){
            String msg = i.getStringExtra("msg");
            // Kept for the click listener; if the intent or the extra is absent it stays null, and
            // that null is what the button passes on.
            updateUrl = i.getStringExtra("updateUrl");

            txtMessage.setText(msg);
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openInWeb(AppUpdateActivity.this,updateUrl);
            }
        });

    }
}
