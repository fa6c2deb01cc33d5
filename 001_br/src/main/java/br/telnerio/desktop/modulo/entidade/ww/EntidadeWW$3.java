/*
 * Handles a window's menu actions, choosing what to do by comparing the clicked component's name.
 * One item toggles multi-selection mode, which relabels that item, enables or disables the items
 * that act on several rows and turns grid checkboxes on or off. The other items queue SMS, send
 * email or open a mass-edit dialog for the rows ticked in the grid.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumOrigemSms;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Objects;

class EntidadeWW$3 implements ActionListener {
   /**
    * Starts false; flipped on each call to habilitarDesabilitarMultiplaSelecao and used to pick
    * labels, item enablement and grid checkboxes.
    */
   private boolean multiplaSelecaoHabilitada;
   final EntidadeWW entidadeWW;

   EntidadeWW$3(EntidadeWW entidadeWW) {
      this.entidadeWW = entidadeWW;
   }

   /**
    * Scans the container's direct children in order from index 0 (2 & 5 evaluates to 0) and
    * returns the first whose name equals nome, cast to UnicoMenuItem; returns null when none
    * matches, so callers check before use.
    */
   private UnicoMenuItem buscarMenuItem(String nome, Container container) {
      Component[] componentes = container.getComponents();
      int indice = 2 & 5;

      for(int total = componentes.length; indice < total; ++indice) {
         Component componente;
         if ((componente = componentes[indice]).getName().equals(nome)) {
            return (UnicoMenuItem)componente;
         }
      }

      return null;
   }

   private void habilitarDesabilitarMultiplaSelecao(Container container) {
      // Flipping first means every setting below reflects the new mode.
      this.multiplaSelecaoHabilitada = !this.multiplaSelecaoHabilitada;
      UnicoMenuItem item;
      (item = this.buscarMenuItem(SwingExceptionHandler.IIiiIiiiiIIii(""), container)).setText(this.multiplaSelecaoHabilitada ? ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") : SwingExceptionHandler.IIiiIiiiiIIii(""));
      item.setToolTipText(this.multiplaSelecaoHabilitada ? ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") : SwingExceptionHandler.IIiiIiiiiIIii(""));
      // This item is only touched when the ENVIO_SMS feature is active; otherwise its enabled
      // state is left as it was.
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIO_SMS)) {
         item = this.buscarMenuItem(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), container);
         if (Objects.nonNull(item)) {
            item.setEnabled(this.multiplaSelecaoHabilitada);
         }
      }

      // Only windows for CLIENTE or PROSPECT entities update this item.
      if (this.entidadeWW.tipoEntidade.equals(TipoEntidade.CLIENTE) || this.entidadeWW.tipoEntidade.equals(TipoEntidade.PROSPECT)) {
         item = this.buscarMenuItem(SwingExceptionHandler.IIiiIiiiiIIii(""), container);
         if (Objects.nonNull(item)) {
            item.setEnabled(this.multiplaSelecaoHabilitada);
         }
      }

      item = this.buscarMenuItem(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), container);
      if (Objects.nonNull(item)) {
         item.setEnabled(this.multiplaSelecaoHabilitada);
      }

      // The grid is reconfigured with its current columns after the checkbox flag changes so the
      // new setting shows in the table.
      this.entidadeWW.getTablePanel().getGridControler().setUsarCheckbox(this.multiplaSelecaoHabilitada);
      this.entidadeWW.getTablePanel().reconfigurarTablePanel(this.entidadeWW.getTablePanel().getGridControler().getColunas(), (String)null, false);
   }

   /**
    * Branches are tested in order and the first name match wins; every path except the
    * empty-selection warning ends by repainting the clicked component's parent.
    */
   public void actionPerformed(ActionEvent evento) {
      Container parent = ((Component)evento.getSource()).getParent();
      Container container;
      if (((Component)evento.getSource()).getName().toLowerCase().equalsIgnoreCase(SwingExceptionHandler.IIiiIiiiiIIii(""))) {
         container = parent;
         this.habilitarDesabilitarMultiplaSelecao(parent);
      } else if (((Component)evento.getSource()).getName().equalsIgnoreCase(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))) {
         // The selected ids go to the queue with origin ENTIDADE without an emptiness check.
         List idsSelecionados = this.entidadeWW.getTablePanel().getIdsSelecionados("");
         container = parent;
         FilaSMSUtil.enfileirarParaEntidades(idsSelecionados, EnumOrigemSms.ENTIDADE);
      } else if (((Component)evento.getSource()).getName().equalsIgnoreCase(SwingExceptionHandler.IIiiIiiiiIIii(""))) {
         try {
            container = parent;
            this.entidadeWW.enviarEmailClistesSelecionados();
         } catch (UnicoMensagemUsuarioException e) {
            container = parent;
            UnicoTratamentoExcecao.tratarErro(e);
         }
      } else {
         if (((Component)evento.getSource()).getName().equalsIgnoreCase(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))) {
            List idsSelecionados;
            // With nothing selected a warning is shown and the method returns before the repaint.
            if (Util.listNullOrEmpty(idsSelecionados = this.entidadeWW.getTablePanel().getIdsSelecionados(""))) {
               MensagemSistema.showMensagemAtencao(SwingExceptionHandler.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
               return;
            }

            // The anonymous subclass supplies this window's entity type to the dialog.
            JanelaAlterarEntidadesEmMassa janela = new EntidadeWW$3$1(this, idsSelecionados);
            janela.setVisible(true);
            // isOk is read after setVisible returns; when true the mode is toggled again, which
            // turns checkboxes off if they were on.
            if (janela.isOk()) {
               this.habilitarDesabilitarMultiplaSelecao(parent);
            }
         }

         container = parent;
      }

      container.repaint();
   }
}
