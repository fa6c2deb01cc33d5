/*
 * Colors cells of the event-type list. In the color column, the row's event type is looked up by
 * id, the cell background is painted with the type's stored color code and the cell's value is
 * replaced. Every other column gets a white background.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.TipoOrdemServicoEvento;
import br.telnerio.commons.domain.regranegocio.TipoOrdemServicoEventoCommonRN;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.awt.Color;
import java.awt.Component;

class TipoOrdemServicoEventoWW$1 implements UnicoConfiguradorTableCellRenderer {
   final TipoOrdemServicoEventoWW tipoOrdemServicoEventoWW;

   TipoOrdemServicoEventoWW$1(TipoOrdemServicoEventoWW tipoOrdemServicoEventoWW) {
      super();
      this.tipoOrdemServicoEventoWW = tipoOrdemServicoEventoWW;
   }

   public void configuraRenderer(Component componente, int linha, int coluna) {
      // The column index is looked up by id on each call, so the check follows the column even if
      // it is moved.
      if (coluna == this.tipoOrdemServicoEventoWW.getTable().getIndexColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))) {
         Long idEvento = (Long)this.tipoOrdemServicoEventoWW.getTable().getValorPorIdColuna("", linha);
         TipoOrdemServicoEvento evento;
         if ((evento = (TipoOrdemServicoEvento)TipoOrdemServicoEventoCommonRN.getInstance().buscarPorId(idEvento)) != null) {
            // Color.decode parses codes such as "#FF0000" into red; a malformed code throws
            // NumberFormatException.
            componente.setBackground(Color.decode(evento.getCor()));
            // setValueAt writes into the table during rendering, so the color shows through the
            // background instead of as text.
            this.tipoOrdemServicoEventoWW.getTable().setValueAt("", linha, coluna);
            return;
         }
      } else {
         componente.setBackground(Color.WHITE);
      }

   }
}
