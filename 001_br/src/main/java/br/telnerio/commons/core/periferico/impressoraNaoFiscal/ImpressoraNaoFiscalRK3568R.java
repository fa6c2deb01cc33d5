/*
 * Treats the RK3568 R model as an Elgin I9 printer, changing only the reported model and the
 * character-table bytes sent through getBytesCodePage.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalRK3568R extends ImpressoraNaoFiscalElginI9 {

  @Override
  public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
    return ModeloImpressoraNaoFiscal.RK3568_R;
  }

  /**
   * Seleciona a tabela de caracteres (ESC t 3).
   */
  @Override
  protected byte[] getBytesCodePage() {
    return new byte[] {
      0x1b, 0x74, 0x03
    };
  }
}
