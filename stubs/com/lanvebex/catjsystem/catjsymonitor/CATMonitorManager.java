// Stand-in for the host framework's monitor manager: one monitor a component, writing to
// System.err at the level that the system property CATMonitor.<component> sets (0, silent, by
// default).
package com.lanvebex.catjsystem.catjsymonitor;

import java.util.Hashtable;

public class CATMonitorManager {
	private static Hashtable _monitors=new Hashtable();

	private static class CATMonitor implements CATIMonitor {
		private String _component=null;
		private int _level=0;

		CATMonitor(String iComponent){
			_component=iComponent;
			_level=Integer.getInteger("CATMonitor."+iComponent, 0).intValue();
		}

		public boolean isTracing(int iLevel){
			return iLevel<=_level;
		}

		public void traceText(String iText){
			if (_level>0){
				System.err.println(_component+": "+iText);
			}
		}

		public void traceException(String iText, Throwable iException){
			if (_level>0){
				System.err.println(_component+": "+iText+" "+iException);
			}
		}
	}

	public static synchronized CATIMonitor get(String iComponent){
		CATIMonitor monitor=(CATIMonitor)_monitors.get(iComponent);
		if (monitor==null){
			monitor=new CATMonitor(iComponent);
			_monitors.put(iComponent, monitor);
		}
		return monitor;
	}
}
