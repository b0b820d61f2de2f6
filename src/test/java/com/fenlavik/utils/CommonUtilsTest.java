/*
 * Checks CommonUtils helpers: format checks for identity and contact fields, the shortened deposit
 * label, and the city surcharge, which reads its rules from PreferenceManager and the trip dates
 * from the StEtSelector singleton.
 */
package com.fenlavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.calendar.model.StEtSelector;
import com.fenlavik.modules.home.model.homeData.Cities;
import com.fenlavik.preference.PreferenceManager;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void validatesIdentityAndContactDetails() {
        assertTrue(CommonUtils.isValidPan("ABCDE1234F"));
        // Lower-case letters make an otherwise matching PAN invalid.
        assertFalse(CommonUtils.isValidPan("abcde1234f"));
        assertTrue(CommonUtils.isValidLicenseNo("KA-0120191234567"));
        // The two licence numbers differ only in the four digits after KA-01, and that alone
        // changes the result.
        assertFalse(CommonUtils.isValidLicenseNo("KA-0118991234567"));
        assertTrue(CommonUtils.isValidAadhaarNo("123412341234"));
        // Twelve digits pass, but the same digits grouped with spaces fail.
        assertFalse(CommonUtils.isValidAadhaarNo("1234 1234 1234"));
        assertTrue(CommonUtils.isValidPhone("9876543210"));
        assertFalse(CommonUtils.isValidPhone("abcdefghij"));
        assertTrue(CommonUtils.isValidEmail("rider@example.com"));
        assertFalse(CommonUtils.isValidEmail("rider@"));
    }

    @Test
    public void shortensTheSecurityDeposit() {
        // 1500 gives 1.5k and 2000 gives 2k with no trailing .0, while 999 is left unshortened.
        assertEquals("Including 1.5k\nrefundable deposit", CommonUtils.getSecurityDepositeText(1500));
        assertEquals("Including 2k\nrefundable deposit", CommonUtils.getSecurityDepositeText(2000));
        assertEquals("Including 999\nrefundable deposit", CommonUtils.getSecurityDepositeText(999));
    }

    @Test
    public void citySurchargeAppliesOnlyWithinItsDurationRange() {
        Context context = ApplicationProvider.getApplicationContext();
        // There is one rule for Pune: a surcharge of 300 for durations from 24 to 48.
        PreferenceManager.PreferenceInstance.getInstance(context).saveCityPricingData(
                "[{\"city\":\"Pune\",\"duration\":24,\"duration_end\":48,\"surgeCharge\":300}]");
        Cities pune = new Cities();
        pune.setCityName("Pune");
        long start = System.currentTimeMillis() + 24 * 3600_000L;
        StEtSelector.INSTANCE.setStDate(new Date(start));
        // The dates are set on the shared singleton rather than passed in; this trip lasts 30
        // hours, inside 24 to 48, so 300 applies.
        StEtSelector.INSTANCE.setEtDate(new Date(start + 30 * 3600_000L));
        assertEquals(300, CommonUtils.getCitySurChargeAmt(context, pune));
        // A 60-hour trip is past duration_end 48, so the surcharge is 0.
        StEtSelector.INSTANCE.setEtDate(new Date(start + 60 * 3600_000L));
        assertEquals(0, CommonUtils.getCitySurChargeAmt(context, pune));
    }
}
