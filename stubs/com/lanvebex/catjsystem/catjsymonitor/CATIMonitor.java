// Stand-in for the host framework's trace monitor of one component.
package com.lanvebex.catjsystem.catjsymonitor;

public interface CATIMonitor {

	public boolean isTracing(int iLevel);

	public void traceText(String iText);

	public void traceException(String iText, Throwable iException);
}
