/*
 * Lets the user pick one of four workplace identities, numbered 0 to 3, and passes the choice to
 * LifeIdActivity along with every extra this screen was started with. The choice is held in
 * companyId and mirrored in BaseApplication.companyId. onResume reads the mirrored value to
 * restore the highlight, and the title back icon or any key press resets it to -1. When opened
 * with the "planGv" extra, the earlier choice is preselected and LifeIdActivity is started for a
 * result. A returned result is then forwarded to this screen's caller with code 1.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;

public class CompanyIdActivity extends BaseActivity {
    private LinearLayout layout_one,layout_two,layout_three,layout_four;
    private TextView tv_note,tv_note_one,tv_note_two,tv_note_three,tv_note_four;
    /**
     * -1 means nothing is chosen yet; switchBg sets 0 to 3, and the next button refuses to go on
     * while the value is still -1.
     */
    private int companyId = -1;
    /**
     * True when this screen belongs to a flow that expects a result; it decides between
     * startActivityForResult and startActivity, and whether the extra preselects a choice.
     */
    private Boolean planGv = false;
    @Override
    public int setRootViewId() {
        return R.layout.activity_company_id;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_note = (TextView)findViewById(R.id.tv_note);
        tv_note_one = (TextView) findViewById(R.id.tv_note_one);
        tv_note_two = (TextView) findViewById(R.id.tv_note_two);
        tv_note_three = (TextView) findViewById(R.id.tv_note_three);
        tv_note_four = (TextView) findViewById(R.id.tv_note_four);
        // The four notes start hidden; tv_note keeps its layout visibility until the first
        // switchBg call hides it.
        tv_note_one.setVisibility(View.GONE);
        tv_note_two.setVisibility(View.GONE);
        tv_note_three.setVisibility(View.GONE);
        tv_note_four.setVisibility(View.GONE);
        findViewById(R.id.tv_next).setOnClickListener(this);

        layout_one = (LinearLayout) findViewById(R.id.layout_one);
        layout_two = (LinearLayout) findViewById(R.id.layout_two);
        layout_three = (LinearLayout) findViewById(R.id.layout_three);
        layout_four = (LinearLayout) findViewById(R.id.layout_four);
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);
        layout_four.setOnClickListener(this);
        planGv = getIntent().getBooleanExtra("planGv",false);
        if (planGv){
            // A missing companyId extra gives -1, which matches no branch in switchBg: all notes,
            // tv_note included, are hidden, but no layout is highlighted and companyId stays -1.
            switchBg(getIntent().getIntExtra("companyId", -1));
        }

    }

    @Override
    public void initTitle() {
        setTitle("职场身份");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.left_iv_click:
                ((BaseApplication)getApplication().getApplicationContext()).companyId = -1;
                finish();
                break;
            case R.id.layout_one:
                switchBg(0);
                break;
            case R.id.layout_two:
                switchBg(1);
                break;
            case R.id.layout_three:
                switchBg(2);
                break;
            case R.id.layout_four:
                switchBg(3);
                break;
            case R.id.tv_next:
                // The choice is stored app-wide before leaving, so onResume restores the highlight
                // when the user comes back.
                if (companyId == -1){
                    Toast.makeText(this,"请选择您的职场身份",Toast.LENGTH_SHORT).show();
                    return;
                }
                ((BaseApplication)getApplication().getApplicationContext()).companyId = companyId;
                // Both branches forward all extras received here plus companyId; only the planGv
                // flow uses request code 2, the code that onActivityResult waits for.
                if (planGv){
                    Intent intent = new Intent(this,LifeIdActivity.class);
                    intent.putExtras(getIntent().getExtras());
                    intent.putExtra("companyId", companyId);
                    startActivityForResult(intent,2);

                }else {
                    Intent intent = new Intent(this,LifeIdActivity.class);
                    intent.putExtras(getIntent().getExtras());
                    intent.putExtra("companyId", companyId);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Hides tv_note and all four notes. For bgIdx 0 to 3, it gives that layout the eff6fb
     * background, resets the other three to white, shows that layout's note and stores bgIdx in
     * companyId. For example, switchBg(2) highlights layout_three, shows tv_note_three and sets
     * companyId to 2. Any other value only hides the notes and leaves the backgrounds and
     * companyId unchanged.
     */
    private void switchBg(int bgIdx){
        tv_note.setVisibility(View.GONE);
        tv_note_one.setVisibility(View.GONE);
        tv_note_two.setVisibility(View.GONE);
        tv_note_three.setVisibility(View.GONE);
        tv_note_four.setVisibility(View.GONE);
        if (bgIdx==0){
            layout_one.setBackgroundColor(getResources().getColor(R.color.color_eff6fb));
            layout_two.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            layout_three.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            layout_four.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            companyId = 0;
            tv_note_one.setVisibility(View.VISIBLE);
        }else if (1 == bgIdx){
            layout_one.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            layout_two.setBackgroundColor(getResources().getColor(R.color.color_eff6fb));
            layout_three.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            layout_four.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            companyId = 1;
            tv_note_two.setVisibility(View.VISIBLE);
        }else if (2 == bgIdx){
            layout_one.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            layout_two.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            layout_three.setBackgroundColor(getResources().getColor(R.color.color_eff6fb));
            layout_four.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            companyId = 2;
            tv_note_three.setVisibility(View.VISIBLE);
        }else if (3 == bgIdx){
            layout_one.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            layout_two.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            layout_three.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
            layout_four.setBackgroundColor(getResources().getColor(R.color.color_eff6fb));
            companyId = 3;
            tv_note_four.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data from request 2 is passed up with result code 1 and this screen closes,
        // whatever resultCode was; null data leaves this screen open.
        if (data!=null&&requestCode==2){
            setResult(1,data);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int id = ((BaseApplication)getApplication().getApplicationContext()).companyId;
        if (id != -1){
            switchBg(id);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ((BaseApplication)getApplication().getApplicationContext()).companyId = -1;
        return super.onKeyDown(keyCode,event);
    }
}
