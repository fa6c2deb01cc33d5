/*
 * Listing window over the entregador grid that EntidadeRN builds for the current session. Opening
 * a record creates an EntregadorTransacao carrying this window's id, which then loads, edits and
 * saves the entity.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class EntregadorWW extends JanelaTrabalharCom<EntidadeRN> {
   public EntregadorWW() {
      super((String)null, PainelMensagemHTML.IIiiIiiiiIIii(""));
      // The grid controller is set before montaJanela, which builds the window around it.
      this.getTablePanel().setGridControler(EntidadeRN.getInstance().getGridEntregador(Contexto.getInstance().getSessao()));
      this.montaJanela();
      this.setColunaDescricao(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
   }

   protected JanelaTransacao criaTransacaoFilha() {
      return new EntregadorTransacao(this.getId(), PainelMensagemHTML.IIiiIiiiiIIii(""));
   }
}
