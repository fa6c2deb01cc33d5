/*
 * Tab of a PendenciaNfceWW window that lists inutilization pendencies from PendenciaNfeRN in a
 * table and offers one button that runs CorrigiNfceEmDuplicidade.corrigirInutilizacoes. Each
 * component is built lazily by its getter on first call. The owning window supplies the cell
 * renderer, the session for the grid query and the tarefa runner that executes the correction.
 */
package br.telnerio.desktop.modulo.pdv;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import br.telnerio.commons.modulo.pdv.patches.CorrigiNfceEmDuplicidade;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.pdv.ww.PendenciaNfceWW;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

public class PendenciaNfceInutilizacaoAba extends UnicoFormPanel {
   private final PendenciaNfceWW ww;
   private UnicoPanel panelBotoes;
   private UnicoTablePanel tablePanel;
   private UnicoButton botaoNumeroUtilizada;

   /**
    * ww is stored before the getters run because getTablePanel reads it for the renderer and the
    * session. The table and the button bar go to two different BorderLayout regions.
    */
   public PendenciaNfceInutilizacaoAba(PendenciaNfceWW ww) {
      this.ww = ww;
      this.setLayout(new BorderLayout());
      this.add(this.getTablePanel(), TemaFactory.IIiiIiiiiIIii(""));
      this.add(this.getPanelBotoes(), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
   }

   public UnicoTablePanel getTablePanel() {
      if(this.tablePanel == null) {
         this.tablePanel = new UnicoTablePanel();
         this.tablePanel.setConfiguradorTableCellRenderer(ww.criarUctcr(tablePanel));
         // The renderer and the grid controller are both set on the panel ahead of createTable.
         this.tablePanel.setGridControler(PendenciaNfeRN.getInstance().getGridInutilizacaoNfce(this.ww.getSessao()));
         this.tablePanel.createTable();
         // 3 ^ 3 is 0, which is JTable.AUTO_RESIZE_OFF, so columns keep their own widths. The
         // refresh button is hidden because (3 ^ 3) != 0 is false.
         this.tablePanel.getTable().setAutoResizeMode(3 ^ 3);
         this.tablePanel.getBtnRefresh().setVisible((3 ^ 3) != 0);
      }

      return this.tablePanel;
   }

   private UnicoPanel getPanelBotoes() {
      if(this.panelBotoes == null) {
         this.panelBotoes = new UnicoPanel();
         // 3 & 4 is 0, which is FlowLayout.LEFT, so the button is aligned to the left.
         this.panelBotoes.setLayout(new FlowLayout(3 & 4));
         this.panelBotoes.add(this.getBotaoNumeroUtilizada());
      }

      return this.panelBotoes;
   }

   private UnicoButton getBotaoNumeroUtilizada() {
      if(this.botaoNumeroUtilizada == null) {
         this.botaoNumeroUtilizada = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
         this.botaoNumeroUtilizada.addActionListener(event -> {
            this.corrigirInutilizacoesNumeroUtilizado();
         });
      }

      return this.botaoNumeroUtilizada;
   }

   /**
    * Only administrators may run the correction; any other user gets an error message instead. An
    * administrator must also answer the yes/no prompt so that it returns 0. The work then runs
    * inside ww.tarefa: it performs the correction, shows an information message, and calls
    * destacarAbasPendencias with true, since 2 ^ 3 is 1.
    */
   private void corrigirInutilizacoesNumeroUtilizado() {
      if(!Contexto.getInstance().getSessao().getUsuario().isAdministrador()) {
         MensagemSistema.showMensagemErro(TemaFactory.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
      } else {
         if(MensagemSistema.showMensagemPerguntaYESNO(TemaFactory.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii("")) == 0) {
            this.ww.tarefa(() -> {
               new CorrigiNfceEmDuplicidade().corrigirInutilizacoes();
               MensagemSistema.showMensagemInformacao(TemaFactory.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
               this.ww.destacarAbasPendencias((2 ^ 3) != 0);
            });
         }

      }
   }
}
