/*
 * Work-with list window for TipoProblema records, driven by the shared TipoProblemaRN instance.
 * The rule object is assigned before montaJanela is called, and criaTransacaoFilha supplies a
 * TipoProblemaTransacao that receives this window's id for editing single records.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.modulo.ordemservico.regranegocio.TipoProblemaRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.AtualizadorArquivos;

public class TipoProblemaWW extends JanelaTrabalharCom<TipoProblemaRN> {
   public static final long serialVersionUID = 677452292675444276L;

   public TipoProblemaWW() {
      super(null, AtualizadorArquivos.IIiiIiiiiIIii(""));
      this.setRegraNegocio(TipoProblemaRN.getInstance());
      this.montaJanela();
   }

   protected JanelaTransacao criaTransacaoFilha() {
      return new TipoProblemaTransacao(this.getId(), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
   }
}
