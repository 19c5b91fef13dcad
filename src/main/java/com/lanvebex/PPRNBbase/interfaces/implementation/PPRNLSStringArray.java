package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.catjsystem.CATSession;

import java.util.Vector;

/**
 * Default implementation of the Interface PPRNLSStringArrayIF  
 * 
 */
public class PPRNLSStringArray extends PPRNLSStringArrayBase implements PPRNLSStringArrayIF
{
   /**
    * The String[] constructors keep the caller's arrays by reference, so later changes to them
    * show through. The Vector constructors copy.
    */
   private String[]   _internalNames = null;
   private String[]   _externalNames = null;
   private boolean    _msgCatalogLookUp = false; 
   
   /**
    * Constructor using the same list for internal name and NLS name
    * @param names
    */
   public PPRNLSStringArray(String[] names)
   {
      _internalNames  = names;
      // The same array serves as both lists, so NLS names equal internal names.
      _externalNames      = _internalNames;
   }

   /**
    * Constructor using a unique list for internal name and NLS name
    * @param names
    */
   public PPRNLSStringArray(Vector names)
   {
      // A null Vector leaves both arrays null, and the count is 0.
      if(names != null)
      {         
         _internalNames    = new String[names.size()];
         names.copyInto(_internalNames);
         _externalNames      = _internalNames;
      }
   }

   /**
    * Constructor using two lists for internal name and NLS name
    * @param internalNames
    * @param externalNames
    */
   public PPRNLSStringArray(String[] internalNames, String[] externalNames)
   {
      _internalNames  = internalNames;
      _externalNames      = externalNames;
   }
   
   /**
    * Constructor using two lists for internal name and NLS name
    * @param internalNames
    * @param externalNames
    * @param catalogLookUp
    */
   public PPRNLSStringArray(String[] internalNames, String[] externalNames, boolean catalogLookUp)
   {
      _internalNames  = internalNames;
      _externalNames      = externalNames;
      _msgCatalogLookUp             = catalogLookUp;
   }

   /**
    * Constructor using one list for internal name and a unique string for NLS
    * @param internalNames
    * @param messageName
    */
   public PPRNLSStringArray(String[] internalNames, String messageName)
   {
      _internalNames  = internalNames;
      if(internalNames != null)
      {         
         int nbValue        = internalNames.length;
         _externalNames     = new String[nbValue];
         for(int i = 0 ; i < nbValue ; i++)
         {
            // Every entry gets messageName as its catalog, and lookup is switched on, so
            // getNLSName resolves each internal name in that catalog. With null internalNames both
            // stay null and lookup stays off.
            _externalNames[i] = messageName;
         }
         _msgCatalogLookUp = true;
      }
   }
   
   
   /**
    * Constructor using two lists for internal name and NLS name
    * @param internalNames
    * @param externalNames
    */
   public PPRNLSStringArray(Vector internalNames, Vector externalNames)
   {
      if(internalNames != null)
      {         
         _internalNames    = new String[internalNames.size()];
         internalNames.copyInto(_internalNames);
      }
      // The two lists may differ in length. getNLSName falls back to the internal name for indexes
      // past the external list.
      if(externalNames != null)
      {         
         _externalNames    = new String[externalNames.size()];
         externalNames.copyInto(_externalNames);
      }
   }

   /**
    * Retrieve handled names count  
    * @return name count
    */
   public int getNameCount()
   {
        return _internalNames==null?0:_internalNames.length;
   }
   
   /**
    * Retrieve a specific name based on it's index
    * @param index
    * @return the name (null if the index is out of range)
    */
   public String getInternalName(int index)
   {
      if ((_internalNames != null)&&(index>=0)&&(index < _internalNames.length))
         return _internalNames[index];
      else
         return null; 
   }

/**
 * Method to retrieve all internal names
 * @return full list of internal names (null or empty if none is provided)
 */
   public String[] getInternalNames()
   {
     // Returns the stored array itself, which may be null, unlike the base version that always
     // builds a new array.
     return _internalNames;
   }
   public String[] getExternalNames(CATSession session)
   {
     // Returns the stored names without any catalog lookup, even when lookup mode is on.
     return _externalNames;
   }
   
   /**
    * Retrieve NL Name of a specific name based on it's index
    * @param session : the current CATSession instance
    * @param index
    * @return name
    */
   public String getNLSName(CATSession session, int index)
   {
      String out = null;
   
      if ((index>=0)&&(_externalNames != null)&&(index < _externalNames.length))
      {
         out         = _externalNames[index];
         if(_msgCatalogLookUp)
         {
            // In lookup mode the external entry is the catalog name and the internal name is the
            // message key.
            out = session.getMessageCatalog().get(out,getInternalName(index));
         }
      }
      // An index out of range, a null entry or a null catalog result falls back to the internal
      // name. That is null when the index is outside the internal names too.
      if(out == null)
      {
         out = getInternalName(index);
      }      
      return out;
   }
   
   
}
