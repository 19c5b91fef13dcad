/*
 * Checks that product licence checks fail when the licence server gives no licence manager or
 * context, with a null session and with a real one, for one product and for several.
 */
package com.lanvebex.PPRNBbase.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvebex.PPRNBbase.TestInstall;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProductLicenseUtilsTest {

	@TempDir File root;

	@Test
	void theLicenceServerRefuses(){
		// Created first, so it is the thread's current session when null is passed below.
		TestInstall.session(root);
		assertFalse(ProductLicenseUtils.checkProductLicense("XYZ.prd", null));
		assertFalse(ProductLicenseUtils.checkProductLicense("InternalDS.prd", TestInstall.session(root)));
		assertFalse(ProductLicenseUtils.checkProductLicenses(new String[]{"A.prd", "InternalDS.prd"}, null));
	}
}
