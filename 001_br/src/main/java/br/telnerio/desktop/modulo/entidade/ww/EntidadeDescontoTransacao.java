/*
 * Edits the discount rows of one client in a transaction window. The constructor stores the client
 * id, installs EntidadeDescontoView and EntidadeDescontoRN, then fills the view's table through
 * setIdBinding. Saving sends every row from the view to EntidadeDescontoRN for that client in one
 * call.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDescontoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class EntidadeDescontoTransacao extends JanelaTransacao<EntidadeDescontoView> {
   public static final long serialVersionUID = -7165399907840701588L;
   private Long idCliente;

   public EntidadeDescontoTransacao(String titulo, String descricao, Long idCliente) throws UnicoMensagemUsuarioException {
      super(titulo, descricao);
      // Must be assigned before setIdBinding below, which loads rows by this id.
      this.idCliente = idCliente;
      this.setFormPanel(new EntidadeDescontoView());
      this.setRegraNegocio(EntidadeDescontoRN.getInstance());
      this.setIdBinding((Object)null);
   }

   @Override
   protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
      // Uses the session from Contexto, not the sessao parameter.
      EntidadeDescontoRN.getInstance().gravarDescontosPorEntidade(Contexto.getInstance().getSessao(), this.idCliente, ((EntidadeDescontoView)this.getFormPanel()).getDescontos());
   }

   @Override
   public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
      ((EntidadeDescontoView)this.getFormPanel()).getTableDescontos().setFonteDados(EntidadeDescontoRN.getInstance().buscarListaPorIdCliente(this.idCliente));
      ((EntidadeDescontoView)this.getFormPanel()).getTableDescontos().fireTableDataChanged();
   }
}
