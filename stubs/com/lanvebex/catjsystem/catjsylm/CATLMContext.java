// Stand-in for the host framework's licence context, which the refusing licence server never
// hands out.
package com.lanvebex.catjsystem.catjsylm;

public class CATLMContext {
}
