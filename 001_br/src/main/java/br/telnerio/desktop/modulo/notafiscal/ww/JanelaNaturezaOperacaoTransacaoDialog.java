/*
 * Shows the NaturezaOperacaoTransacao editing panel in a modal window and reports what was saved.
 * The anonymous subclass copies the saved object into cfop and sets ok when grava finishes. It
 * closes the window after saving or on fechar. Because the dialog is modal and made visible at the
 * end of the constructor, the constructor returns only after the window is disposed, so getCfop
 * and isOk can be read right after construction.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;

/**
 * Dialog que encapsula a NaturezaOperacaoTransacao para o cadastro de um CFOP (natureza de operacao).
 */
public class JanelaNaturezaOperacaoTransacaoDialog extends JDialog
{
   private static final long serialVersionUID = 1L;
   private final NaturezaOperacaoTransacao transacao;
   boolean ok = false;
   private UnicoCheckBox checkReplicarAcao;

   /**
    * Holds the object passed in until a save replaces it with the saved object.
    */
   NaturezaOperacao cfop;

   public JanelaNaturezaOperacaoTransacaoDialog(NaturezaOperacao cfop, String pId)
   {
      super();
      this.transacao = new NaturezaOperacaoTransacao(pId, "", false)
      {
         private static final long serialVersionUID = 1L;

         @Override
         protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException
         {
            // ok and cfop change only after super.grava returns; if it throws, both keep their
            // previous values.
            super.grava(sessao);
            JanelaNaturezaOperacaoTransacaoDialog.this.cfop = (NaturezaOperacao) this.getObjetoGravado();
            JanelaNaturezaOperacaoTransacaoDialog.this.ok = true;
         }

         @Override
         protected void depoisGravar()
         {
            JanelaNaturezaOperacaoTransacaoDialog.this.dispose();
         }

         @Override
         public void fechar() throws UnicoMensagemUsuarioException
         {
            super.fechar();
            JanelaNaturezaOperacaoTransacaoDialog.this.dispose();
         }
      };
      this.transacao.setModo(0);
      // A null cfop opens an empty form.
      if (cfop != null)
      {
         try
         {
            // An id that is neither null nor zero makes the panel load that record by id. An
            // object without an id is copied straight into the form's fields.
            if (!Util.longNullOuZero(cfop.getId())) {
               this.transacao.setIdBinding(cfop.getId());
            }
            else {
               this.transacao.getFormPanel().populaView(cfop);
            }
         }
         catch (UnicoMensagemUsuarioException e)
         {
            // A failure here is only logged, and the window still opens.
            UnicoTratamentoExcecao.logar(e);
         }
      }

      UnicoFormPanel panel = new UnicoFormPanel();
      panel.add(this.getCheckReplicarAcao());
      this.setLayout(new BorderLayout());
      this.getContentPane().add(panel, BorderLayout.NORTH);
      this.getContentPane().add(this.transacao, BorderLayout.CENTER);
      this.setSize(new Dimension(1000, 700));
      this.setModal(true);
      this.setIconImage(AbstractTema.getInstance().getIcone().getImage());
      this.setLocationRelativeTo(null);
      // Blocks here until the window is disposed, since the dialog is modal.
      this.setVisible(true);
   }

   public UnicoCheckBox getCheckReplicarAcao()
   {
      if (this.checkReplicarAcao == null)
      {
         this.checkReplicarAcao = new UnicoCheckBox("", "");
         this.checkReplicarAcao.setSelected(false);
      }
      return this.checkReplicarAcao;
   }

   public NaturezaOperacao getCfop()
   {
      return this.cfop;
   }

   public boolean isOk()
   {
      return this.ok;
   }

}
