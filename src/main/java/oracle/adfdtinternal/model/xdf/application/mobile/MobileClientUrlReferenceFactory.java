/*
 * Holds a single factory slot for the whole process: getInstance returns the subclass that called
 * registerMobileClientFactory, or a stub until one does.
 */
package oracle.adfdtinternal.model.xdf.application.mobile;

import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;

public abstract class MobileClientUrlReferenceFactory extends UrlReferenceFactory {

  private static MobileClientUrlReferenceFactory s_stubFactory =
     new MobileClientUrlReferenceFactoryStub();
  private static MobileClientUrlReferenceFactory s_mcUrlFactory = null;

  public MobileClientUrlReferenceFactory() {
    super();
  }
  
  public static MobileClientUrlReferenceFactory getInstance() {
    if (s_mcUrlFactory != null) {
      return s_mcUrlFactory;
    }
    return s_stubFactory;
  }
  
  protected void registerMobileClientFactory() {
    // With assertions enabled a second registration fails; without them the later one replaces the
    // earlier.
    assert s_mcUrlFactory == null;
    s_mcUrlFactory = this;
  }

  public abstract boolean isMobileClientUrl(String sValue);

}
