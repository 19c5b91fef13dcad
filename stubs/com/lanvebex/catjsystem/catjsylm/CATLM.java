// Stand-in for the host framework's licence manager: refuses every product.
package com.lanvebex.catjsystem.catjsylm;

public class CATLM {

	public boolean isProductAuthorized(CATLMContext iContext, String iProduct){
		return false;
	}
}
