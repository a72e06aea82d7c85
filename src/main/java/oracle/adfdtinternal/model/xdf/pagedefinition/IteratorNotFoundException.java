package oracle.adfdtinternal.model.xdf.pagedefinition;

// Exception to record when the iterator cannot be found in the datacontrol or local pageDef
public class IteratorNotFoundException extends Throwable
{
    /**
     * Extends Throwable directly, so callers must catch it by type; catch(Exception) will not
     * catch it.
     */
    IteratorNotFoundException(String sName)
    {
        super(sName);
        _name = sName; 
    }
    
    private String _name;
}
