/*
 * Default returned by getInstance until a real factory registers; it treats no value as a mobile
 * client URL.
 */
package oracle.adfdtinternal.model.xdf.application.mobile;

public class MobileClientUrlReferenceFactoryStub extends MobileClientUrlReferenceFactory {

  public MobileClientUrlReferenceFactoryStub() {
    super();
  }

  public boolean isMobileClientUrl(String sValue) {
    return false;
  }
}
