/*
 * Configures the RP Printer Plus as a 48-column ESC/POS printer that reports its own model.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Impressora RP Printer Plus: sempre remove os acentos do texto impresso.
 */
public class ImpressoraNaoFiscalRPPrinterPlus extends ImpressoraNaoFiscalESCPOS48Colunas {

  @Override
  public void inicializa(
      String portaSerial, int linhas, String codigoPagina, boolean removeAcentos)
      throws UnicoMensagemUsuarioException {
    super.inicializa(portaSerial, linhas, codigoPagina, removeAcentos);
    // This runs after the parent's initialization, so accent removal ends up on regardless of the
    // removeAcentos argument.
    setRemoveAcentos(true);
  }

  @Override
  public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
    return ModeloImpressoraNaoFiscal.RP_PRINTER_PLUS;
  }
}
