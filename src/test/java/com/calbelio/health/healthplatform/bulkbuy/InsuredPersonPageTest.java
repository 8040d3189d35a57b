package com.calbelio.health.healthplatform.bulkbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyBTbrMessageTextActivity;
import com.calbelio.health.healthplatform.bean.InsuranceUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InsuredPersonPageTest extends AppTest {

    @Test
    public void policyDetailsInsuredPersonPageShowsTheInsuredAndBackLeaves() {
        InsuranceUser insured = new InsuranceUser();
        insured.setName("王小明");
        insured.setCardType("身份证");
        insured.setCardNo("110105199003071239");
        insured.setSex("男");
        insured.setBirthday("1990-03-07");
        insured.setTel("13800002222");
        insured.setEmail("wxm@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulkBuyBTbrMessageTextActivity.class)
                .putExtra("insuranceUser", insured);
        BulkBuyBTbrMessageTextActivity page = Robolectric.buildActivity(BulkBuyBTbrMessageTextActivity.class, intent).setup().get();
        assertEquals("被保险人信息", ((TextView) page.findViewById(R.id.tb_title)).getText().toString());
        assertEquals("王小明", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("110105199003071239", ((TextView) page.findViewById(R.id.tv_car_num)).getText().toString());
        assertEquals("1990-03-07", ((TextView) page.findViewById(R.id.tv_birth)).getText().toString());
        click(page, R.id.left_iv_click);
        assertTrue(page.isFinishing());
    }
}
