/*
 * List window for state-specific operation natures backed by the NaturezaOperacaoEstadoRN
 * singleton. It opens a NaturezaOperacaoEstadoTransacao as its child edit window, and montaJanela
 * runs only after the rule has been set.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoEstadoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class NaturezaOperacaoEstadoWW extends JanelaTrabalharCom<NaturezaOperacaoEstadoRN> {

  private static final long serialVersionUID = 5614351850387339535L;

  public NaturezaOperacaoEstadoWW() {
    super(null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    setRegraNegocio(NaturezaOperacaoEstadoRN.getInstance());
    this.montaJanela();
  }

  @Override
  protected JanelaTransacao<NaturezaOperacaoEstadoView> criaTransacaoFilha() {
    // The child transaction reuses this window's id.
    return new NaturezaOperacaoEstadoTransacao(getId(), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
  }
}
