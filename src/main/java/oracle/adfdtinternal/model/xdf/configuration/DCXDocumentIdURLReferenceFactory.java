package oracle.adfdtinternal.model.xdf.configuration;

import oracle.adfdtinternal.model.xdf.common.DocumentIdURLReferenceFactory;

/**
 * A factory for DocumentIdURLReference with file extension ".dcx".
 */
public class DCXDocumentIdURLReferenceFactory
  extends DocumentIdURLReferenceFactory {

  /**
   * Create a reference factory with file extension ".dcx".
   */
  public DCXDocumentIdURLReferenceFactory() {
    super();
  }

  /**
   * Overrides getFileExtension in DocumentIdURLReferenceFactory and returns
   * ".dcx".
   *
   * @return the string ".dcx"
   */
  protected String getFileExtension() {
    // Only documents with this extension are resolved by this factory; the leading dot is part of
    // the returned value.
    return ".dcx";
  }
}
