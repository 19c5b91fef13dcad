package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.catjsystem.CATSession;

/**
 * Default implementation of the Interface PPRNLSStringIF  
 * 
 */

public class PPRNLSString implements PPRNLSStringIF
{

   private String _internalName = null;
   private String _externalName = null;
   
   /** 
    * Constructor with internal Name 
    * @param internalName 
    */
   public PPRNLSString(String internalName)
   {
      // The NLS name is fixed when the object is built and never depends on the session.
      _internalName    = internalName;
      _externalName = _internalName;
   }
   
   /**
    * Constructor with internal and external name
    * @param internalName
    * @param externalName
    */
   public PPRNLSString(String internalName , String externalName)
   {
      _internalName    = internalName;
      // A null external name falls back to the internal name.
      _externalName = externalName != null ? externalName : internalName;
   }

   /**
    * Retrieve Internal name of the pair
    * @return name
    */
   public String getInternalName()
   {
        return _internalName;
   }
   
   /**
    * Retrieve NL Name of the pair
    * @param session : the current CATSession instance
    * @return name
    */
   public String getNLSName(CATSession session)
   {
      return _externalName;
   }
   
   /**
    * Convert String array to PPRNLSStringIF array
    * @param a
    * @return the PPRNLSStringIF array
    */
   public static final PPRNLSStringIF[] convertToNLSString(String[] a)
   {
     // With no external names, every entry's NLS name equals its internal name.
     return convertToNLSString(a,null);
   }
   
   /**
    * Convert String array to PPRNLSStringIF array
    * @param a
    * @param b
    * @return the PPRNLSStringIF array
    */
   public static final PPRNLSStringIF[] convertToNLSString(String[] a, String[] b)
   {
     PPRNLSString[] result = null;
      if(a != null)
      {
         boolean onebyonebOK=false;
         // When b is shorter than a, the missing entries fall back to the internal name, and so do
         // null elements of b. Example: a = [p, q, r] and b = [P] gives P, q, r. A null a gives
         // null.
         if(b != null)
            onebyonebOK = true;
         result      = new PPRNLSString[a.length];
         String tmp = null;
         for (int j=0;j<a.length;j++)
         {
           tmp    = null;
           if(onebyonebOK)
            tmp = b.length>j?b[j]:a[j];
           else
              tmp = a[j];   
            result[j]   = new PPRNLSString(a[j], tmp);
         }
      }
      return result;
   }

   public String toString()
   {
      StringBuffer str = new StringBuffer();
      str.append("[");
      str.append(_internalName);
      str.append(",");
      str.append(_externalName);
      str.append("]");
      
      return str.toString();
   }
   
   
   
}
