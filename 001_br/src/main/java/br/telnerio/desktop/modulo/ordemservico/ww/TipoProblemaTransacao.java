/*
 * Transaction window for editing one TipoProblema, wiring a TipoProblemaView form to a new
 * TipoProblemaRN business-rule object; TipoProblemaWW creates it through criaTransacaoFilha.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.modulo.ordemservico.regranegocio.TipoProblemaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoProblemaTransacao extends JanelaTransacao<TipoProblemaView> {
   public static final long serialVersionUID = -5959779660508493364L;

   public TipoProblemaTransacao(String idJanela, String titulo) {
      super(idJanela, titulo);
      this.setFormPanel(new TipoProblemaView());
      this.setRegraNegocio(new TipoProblemaRN());
   }
}
