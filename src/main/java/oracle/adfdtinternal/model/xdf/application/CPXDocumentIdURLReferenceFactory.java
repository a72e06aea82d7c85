package oracle.adfdtinternal.model.xdf.application;

import oracle.adfdtinternal.model.xdf.common.DocumentIdURLReferenceFactory;

/**
 * Document id URL reference factory for .cpx files.
 */
public class CPXDocumentIdURLReferenceFactory
  extends DocumentIdURLReferenceFactory
{
  @Override
  protected String getFileExtension()
  {
    // Limits document id references to cpx files.
    return ".cpx";
  }
}
