/*
 * Interface of a data resource, identified by its ref value, holding its xsi:type, a link back to
 * the owning VOData and the parameters that VOData.createObject appends.
 */
package org.zalvelin.votoolbox.types;

import java.util.Vector;

import org.zalvelin.votoolbox.DatabaseException;

public class VOInterface extends VOResource {
    
    public String interfaceType;
    public String title;
    
    
    public Vector accessURL;
    public Vector parameters = new Vector();
    

    public VOData dataResource;
    
    
    /**
     * Only the identifier reaches the superclass.
     */
    public VOInterface(String id, String interfaceType, VOData dataResource) throws DatabaseException {
        super(id);
        this.interfaceType = interfaceType;
        this.dataResource = dataResource;
    }
}
/* end VOInterface */
