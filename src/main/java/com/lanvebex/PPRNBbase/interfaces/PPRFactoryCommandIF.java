package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

/**
 * Interface to implement by adapters whose widget commands depend on the context. The class is
 * named by the Factory attribute of a Widget in the adapter's .XMLAdapter file.
 * 
 */
public interface PPRFactoryCommandIF {

  /**
   * Method to tell whether the widget is supported for the given adapter, criterion and filter
   * @return true if supported
   */
  public boolean isWidgetSupported(CATSession session, String widgetId, String adapter, String criterion, String filter);

  /**
   * Method to retrieve the command of the widget for the given adapter, criterion and filter
   * @return the command
   */
  public String getCommand(CATSession session, String widgetId, String adapter, String criterion, String filter);
}
