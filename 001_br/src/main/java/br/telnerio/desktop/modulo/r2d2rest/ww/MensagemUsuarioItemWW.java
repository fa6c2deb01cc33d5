/*
 * Browse window for message-to-user item records, bound to the MensagemUsuarioItemRN singleton.
 * The alter and view buttons are hidden before montaJanela runs. Its child transaction is a
 * MensagemUsuarioTransacao, given this window's id as its first argument.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemUsuarioItemRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MensagemUsuarioItemWW extends JanelaTrabalharCom<MensagemUsuarioItemRN> {

   public MensagemUsuarioItemWW() {
      super(null, WindowListenerBuilder.IIiiIiiiiIIii(""));
      setRegraNegocio(MensagemUsuarioItemRN.getInstance());
      setBtnAlterarVisible(false);
      setBtnVisualizarVisible(false);
      montaJanela();
   }

   @Override
   protected JanelaTransacao criaTransacaoFilha() {
      return new br.telnerio.desktop.modulo.r2d2rest.ww.MensagemUsuarioTransacao(getId(), ParametrosLF.IIiiIiiiiIIii(""));
   }

}
