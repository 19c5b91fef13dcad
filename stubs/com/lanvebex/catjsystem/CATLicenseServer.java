// Stand-in for the host framework's licence server. It always refuses: no session gets a licence
// manager or a licence context.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsylm.CATLM;
import com.lanvebex.catjsystem.catjsylm.CATLMContext;

public class CATLicenseServer {

	public static CATLM getLM(CATSession iSession){
		return null;
	}

	public static CATLMContext getContext(CATSession iSession){
		return null;
	}
}
