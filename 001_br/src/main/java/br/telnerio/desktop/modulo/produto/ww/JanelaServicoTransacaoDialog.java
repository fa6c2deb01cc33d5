/*
 * Shows a modal Swing dialog that wraps a ServicoTransacao form for editing a Produto and hands
 * the result back to the caller. The constructor builds an anonymous subclass of the transaction.
 * Its grava stores the edited object in servico and sets ok, and its depoisGravar and fechar
 * dispose the dialog. Because the dialog is modal and made visible at the end of the constructor,
 * the constructor returns only after the window closes, so callers read isOk and getServico
 * afterwards.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class JanelaServicoTransacaoDialog extends JDialog
{
   private static final long serialVersionUID = 1L;
   private final ServicoTransacao transacao;
   /**
    * Starts false because (2 & 5) is 0; only grava sets it true, so closing without saving leaves
    * it false.
    */
   boolean ok = (2 & 5) != 0;
   private UnicoCheckBox checkReplicarAcao;
   Produto servico;

   public JanelaServicoTransacaoDialog(Produto produto, String pTituloJanela)
   {
      super();

      this.transacao = new ServicoTransacao(pTituloJanela, Desconto.IIiiIiiiiIIii(""))
      {
         private static final long serialVersionUID = 1L;

         @Override
         protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException
         {
            // Does not call super.grava; it only keeps the form's object for getServico and marks
            // success, since 5 >> 2 is 1.
            JanelaServicoTransacaoDialog.this.servico = (Produto) getObjeto();
            JanelaServicoTransacaoDialog.this.ok = 5 >> 2 != 0;
         }

         @Override
         protected void depoisGravar()
         {
            JanelaServicoTransacaoDialog.this.dispose();
         }

         @Override
         public void fechar() throws UnicoMensagemUsuarioException
         {
            super.fechar();
            JanelaServicoTransacaoDialog.this.dispose();
         }
      };
      this.transacao.setModo(2 & 5);
      this.setTitle(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
      if (produto != null)
      {
         try
         {
            // Fills the view from produto.clonar() instead of the caller's object; a failure is
            // only logged and the dialog opens without the data.
            this.transacao.getFormPanel().populaView((Produto) produto.clonar());
         }
         catch (UnicoMensagemUsuarioException e)
         {
            UnicoTratamentoExcecao.logar(e);
         }
      }
      UnicoFormPanel panel = new UnicoFormPanel();
      panel.add(this.getCheckReplicarAcao());
      this.setLayout(new BorderLayout());
      this.getContentPane().add(panel, Desconto.IIiiIiiiiIIii(""));
      this.getContentPane().add(this.transacao, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
      // Width 13725 & 20342 is 1300 and height 24310 & 9183 is 726 pixels.
      this.setSize(new Dimension(13725 & 20342, 24310 & 9183));
      this.setModal((2 ^ 3) != 0);
      SwingUtilities.invokeLater(()-> this.transacao.getFormPanel().getTxtCodigo().requestFocus());
      this.setIconImage(AbstractTema.getInstance().getIcone().getImage());
      this.setLocationRelativeTo(null);
      this.setVisible((4 ^ 5) != 0);
   }

   public UnicoCheckBox getCheckReplicarAcao()
   {
      if (this.checkReplicarAcao == null)
      {
         this.checkReplicarAcao = new UnicoCheckBox(Desconto.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
         this.checkReplicarAcao.setSelected((4 ^ 5) != 0);
      }
      return this.checkReplicarAcao;
   }

   public Produto getServico()
   {
      return this.servico;
   }

   public boolean isOk()
   {
      return this.ok;
   }

}
