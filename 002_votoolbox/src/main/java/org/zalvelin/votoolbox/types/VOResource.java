package org.zalvelin.votoolbox.types;

/**
 * A resource described in a VO registry.
 */
public class VOResource {
    
    /** The resource identifier. */
    public String id;
    /** The VOResource type. */
    public String type;
    /** The full response from the registry server. */
    public String xml;
    /** The human-readable description of the resource. */
    public String description;
    /** An URL towards a full resource description. */
    public String referenceURL;

    /** Creates a VOResource object. */
    public VOResource(String id) {
        // Only the identifier is set here. The other fields stay null until they are filled, as
        // VOData.createObject does from the registry reply.
        this.id = id;
    }
    
}
/* end VOResource */
