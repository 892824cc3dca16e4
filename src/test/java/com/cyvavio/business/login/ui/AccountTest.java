package com.cyvavio.business.login.ui;

import com.cyvavio.AppHarness;
import com.cyvavio.business.main.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class AccountTest extends AppHarness {

    @Test
    public void registerOpensTheMainScreen() {
        MainActivity main = newUser();
        assertNotNull(main);
    }
}
