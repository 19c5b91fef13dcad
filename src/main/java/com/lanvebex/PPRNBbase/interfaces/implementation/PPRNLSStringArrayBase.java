package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.catjsystem.CATSession;

/**
 * Base implementation of a list of internal names with their NLS names  
 * 
 */
public abstract class PPRNLSStringArrayBase
{
	/**
 * Retrieve handled names count  
 * @return name count
 */
public abstract int getNameCount();

/**
 * Retrieve a specific name based on it's index
 * @param index
 * @return the name
 */
public abstract String getInternalName(int index);

/**
 * Method to retrieve all internal names built up from the other abstract calls
 * @return full list of internal names (empty if none is provided)
 */
public String[] getInternalNames()
{
	int count = getNameCount();
	// A new array is built on each call. A count of 0 gives an empty array, never null.
	String[] result = new String[count];
	for( int cpt=0; cpt<count; cpt++)
	{
		result[cpt] = getInternalName(cpt);
	}
	return result;
}

/**
 * Retrieve NL Name of a specific name based on it's index
 * @param session : the current CATSession instance
 * @param index
 * @return name
 */
public abstract String getNLSName(CATSession session, int index);

/**
 * Method to retrieve the index of an internal name
 * @param name : the name to searc
 * @return the index (-1 if not found)
 */

protected int getIndexOf(String name)
{
	// This is a linear search, so the first index wins when names repeat. A null name gives -1.
	int result = -1;
	if(name != null)
	{
		int count = getNameCount();
		for( int cpt=0; cpt<count; cpt++)
		{
			if(name.equals(getInternalName(cpt)))
			{
				result = cpt;
				break;
			}
		}
	}
	return result;
}

/**
 * Retrieve NL Name of a specific name based on the internal name
 * @param session : the current CATsession instance
 * @param name : the name to find
 * @return the name (if internal name cannot be found the returned string will be null)
 */
public String getNLSName(CATSession session, String name)
{
	int index = getIndexOf(name);
	// An unknown name gives null, without the internal-name fallback used for indexes.
	return (index == -1) ? null : getNLSName(session,index);	
}


}
