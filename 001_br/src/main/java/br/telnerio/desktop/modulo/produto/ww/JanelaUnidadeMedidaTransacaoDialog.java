/*
 * Shows a modal Swing dialog around an UnidadeMedidaTransacao for creating or editing a
 * Unidademedida and reports the outcome to the caller. An anonymous subclass saves through the
 * base grava, then keeps the stored object from getObjetoGravado and sets ok; depoisGravar and
 * fechar dispose the window. The caller chooses the mode. Since setVisible(true) on a modal dialog
 * blocks, the constructor returns only after closing, when isOk and getUnidadeMedida hold the
 * result.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Dialog que encapsula a UnidadeMedidaTransacao para o cadastro de uma Unidademedida.
 */

public class JanelaUnidadeMedidaTransacaoDialog extends JDialog
{
   private static final long serialVersionUID = 1L;
   private final UnidadeMedidaTransacao transacao;
   boolean ok = (2 & 5) != 0;
   private UnicoCheckBox checkReplicarAcao;

   Unidademedida unidadeMedida;

   public JanelaUnidadeMedidaTransacaoDialog(Unidademedida unidadeMedida, String pId, int modo)
   {
      super();
      this.transacao =
            new UnidadeMedidaTransacao(pId, CPTerminalProtocolo.IIiiIiiiiIIii(""), (2 & 5) != 0)
            {
               private static final long serialVersionUID = 1L;

               @Override
               protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException
               {
                  // Persists first via the base grava, so unidadeMedida and ok change only if that
                  // call returns without throwing.
                  super.grava(sessao);
                  JanelaUnidadeMedidaTransacaoDialog.this.unidadeMedida = (Unidademedida) this.getObjetoGravado();
                  JanelaUnidadeMedidaTransacaoDialog.this.ok = (4 ^ 5) != 0;

               }

               @Override
               protected void depoisGravar()
               {
                  JanelaUnidadeMedidaTransacaoDialog.this.dispose();
               }

               @Override
               public void fechar() throws UnicoMensagemUsuarioException
               {
                  super.fechar();
                  JanelaUnidadeMedidaTransacaoDialog.this.dispose();
               }
            };
      this.transacao.setModo(modo);
      this.setTitle(AtualizadorArquivos.IIiiIiiiiIIii(""));
      if (unidadeMedida != null)
      {
         try
         {
            // An existing record, with an id neither null nor zero, is loaded by id through
            // setIdBinding; a new one, with a null or zero id, is shown as given via populaView.
            // Errors are logged and the dialog opens anyway.
            if (!Util.longNullOuZero(unidadeMedida.getId())) {
               this.transacao.setIdBinding(unidadeMedida.getId());
            }
            else {
               this.transacao.getFormPanel().populaView(unidadeMedida);
            }
         }
         catch (UnicoMensagemUsuarioException e)
         {
            UnicoTratamentoExcecao.logar(e);
         }
      }

      // Queued before setVisible; the modal dialog's event loop runs it, focusing the code field
      // after the window appears.
      SwingUtilities.invokeLater(()-> this.transacao.getFormPanel().getTxtCodigo().requestFocus());
      UnicoFormPanel panel = new UnicoFormPanel();
      panel.add(this.getCheckReplicarAcao());
      this.setLayout(new BorderLayout());
      this.getContentPane().add(panel, CPTerminalProtocolo.IIiiIiiiiIIii(""));
      this.getContentPane().add(this.transacao, AtualizadorArquivos.IIiiIiiiiIIii(""));
      // Width 0x1bbb & 0x6656 is 530 and height 20908 & 12159 is 300 pixels.
      this.setSize(new Dimension(0x1bbb & 0x6656, 20908 & 12159));
      this.setModal(5 >> 2 != 0);
      this.setIconImage(AbstractTema.getInstance().getIcone().getImage());
      this.setLocationRelativeTo(null);
      this.setVisible(5 >> 2 != 0);
   }

   public UnicoCheckBox getCheckReplicarAcao()
   {
      if (this.checkReplicarAcao == null)
      {
         this.checkReplicarAcao =
               new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
         // Created once on the first call; unlike the service dialog, it starts unchecked because
         // (2 & 5) is 0.
         this.checkReplicarAcao.setSelected((2 & 5) != 0);
      }
      return this.checkReplicarAcao;
   }

   /**
    * Null unless a save succeeded.
    */
   public Unidademedida getUnidadeMedida() throws UnicoMensagemUsuarioException
   {
      return this.unidadeMedida;
   }

   public boolean isOk()
   {
      return this.ok;
   }

}
