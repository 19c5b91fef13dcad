package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.catjsystem.CATLicenseServer;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsylm.CATLM;
import com.lanvebex.catjsystem.catjsylm.CATLMContext;

/**
 * <b>Role:</b>checks the product licenses.
 *
 * 
 */
public class ProductLicenseUtils {

    /**
     * @param productprd : product to check, like "XYZ.prd"
     * @param session null to reference CATSession.getCurrentSession ()
     * @return true if the current user is authorized to use the specified product
     */
    public static final boolean checkProductLicense (String productprd, CATSession session) {
        // A null session falls back to the current session. If there is none, the check fails.
        if (session == null) {
            session = CATSession.getCurrentSession();
        }
        if (session == null) {
            return false;
        }
        boolean res = false;
        CATLM lm = CATLicenseServer.getLM (session);
        CATLMContext context = CATLicenseServer.getContext (session);
        
        // A null product name returns false without trying the "InternalDS.prd" fallback.
        if (lm == null || context == null || productprd == null) {
            return res;
        }        
        res = lm.isProductAuthorized (context, productprd);
        // When the named product is refused, authorization for "InternalDS.prd" alone is enough.
        if (!res) {
            // Check if InternalDS.prd is authorized
            res = lm.isProductAuthorized (context, "InternalDS.prd");
        }
        
        return res;
    }

    /**
     * @param productsprd : products to check, like "XYZ.prd"
     * @param session null to reference CATSession.getCurrentSession ()
     * @return true if the current user is authorized to use at least one among the array of specified products
     */
    public static final boolean checkProductLicenses (String[] productsprd, CATSession session) {
        
        if (session == null) {
            session = CATSession.getCurrentSession();
        }
        if (session == null) {
            return false;
        }

        boolean res = false;
        CATLM lm = CATLicenseServer.getLM (session);
        CATLMContext context = CATLicenseServer.getContext (session);
        
        if (lm == null || context == null || productsprd == null) {
            return res;
        }
        // Stops at the first authorized product. An empty array leaves only the fallback check.
        for (int index=0; index<productsprd.length; index++) {
            if (lm.isProductAuthorized (context, productsprd[index])) {
                res = true;
                break;
            }
        }
        if (!res) {
            // Check if InternalDS.prd is authorized
            res = lm.isProductAuthorized (context, "InternalDS.prd");
        }
        
        return res;
    }
}
