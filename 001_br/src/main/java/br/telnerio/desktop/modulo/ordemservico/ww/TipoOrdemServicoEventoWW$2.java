/*
 * Enables or disables the delete button each time the event-type list's selection changes. This
 * happens only when a row is selected and the window is not view-only. The selected row's id is
 * used to load the event type, and its id is then checked against TipoOrdemServicoEventoEnum.
 * Deletion stays enabled only when that enum has no entry for the id.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.TipoOrdemServicoEvento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdemServicoEventoEnum;
import br.telnerio.commons.domain.regranegocio.TipoOrdemServicoEventoCommonRN;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TipoOrdemServicoEventoWW$2 implements ListSelectionListener {
   final TipoOrdemServicoEventoWW tipoOrdemServicoEventoWW;

   TipoOrdemServicoEventoWW$2(TipoOrdemServicoEventoWW tipoOrdemServicoEventoWW) {
      super();
      this.tipoOrdemServicoEventoWW = tipoOrdemServicoEventoWW;
   }

   public void valueChanged(ListSelectionEvent event) {
      // This runs on every selection event, including those fired while the selection is still
      // adjusting.
      if (this.tipoOrdemServicoEventoWW.isLinhaSelecionada() && !this.tipoOrdemServicoEventoWW.isApenasVisualizar()) {
         Long idEvento = this.tipoOrdemServicoEventoWW.getValorFromLinhaSelecionadaLong("");
         TipoOrdemServicoEvento evento;
         // If no event type is found, the button keeps its previous state.
         if ((evento = (TipoOrdemServicoEvento)TipoOrdemServicoEventoCommonRN.getInstance().buscarPorId(idEvento)) != null) {
            // eventos padrão do sistema não podem ser excluídos
            TipoOrdemServicoEventoEnum eventoPadrao = (TipoOrdemServicoEventoEnum)EnumUtils.getPorId(TipoOrdemServicoEventoEnum.class, Integer.valueOf(evento.getId().intValue()));
            this.tipoOrdemServicoEventoWW.getBtnExcluir().setEnabled(eventoPadrao == null);
         }
      }

   }
}
