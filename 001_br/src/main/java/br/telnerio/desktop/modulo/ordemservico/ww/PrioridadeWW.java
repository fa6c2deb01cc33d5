/*
 * Priority "work with" window that uses the shared PrioridadeRN instance as its rule object. Its
 * child transaction is a PrioridadeTransacao carrying this window's id and a fixed title.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.modulo.ordemservico.regranegocio.PrioridadeRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PrioridadeWW extends JanelaTrabalharCom<PrioridadeRN> {
   public static final long serialVersionUID = -4167547486245635610L;

   public PrioridadeWW() {
      super((String)null, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
      this.setRegraNegocio(PrioridadeRN.getIsntance());
      // montaJanela is called after setRegraNegocio, so the rule object is already set when the
      // window is built.
      this.montaJanela();
   }

   protected JanelaTransacao criaTransacaoFilha() {
      return new PrioridadeTransacao(this.getId(), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
   }
}
