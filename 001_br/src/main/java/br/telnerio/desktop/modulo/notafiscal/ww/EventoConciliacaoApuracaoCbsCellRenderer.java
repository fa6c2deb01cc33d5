/*
 * Colors each cell's text from the EventoConciliacaoApuracaoCbs in its row.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EventoConciliacaoApuracaoCbs;
import br.telnerio.desktop.UnicoTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Realça em cores os eventos de alerta e os eventos de recolhimento.
 */
public class EventoConciliacaoApuracaoCbsCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private static final Color COR_RECOLHIMENTO = new Color(0x0f6e56);

    private static final Color COR_ALERTA = new Color(0xb45309);

    @Override
    public Component getTableCellRendererComponent(JTable tabela, Object valor, boolean linhaSelecionada, boolean focoNaLinha, int linha, int coluna) {
        super.getTableCellRendererComponent(tabela, valor,
            linhaSelecionada, focoNaLinha, linha, coluna);

        // Selected rows keep the selection colors the superclass already applied.
        if (!linhaSelecionada) {
            // Assumes a UnicoTable whose model holds EventoConciliacaoApuracaoCbs; any other table
            // or row type fails the cast.
            UnicoTable tb = (UnicoTable) tabela;
            // Maps the view row to the model row, so sorting or filtering still picks the row's
            // own event.
            EventoConciliacaoApuracaoCbs e = (EventoConciliacaoApuracaoCbs) tb
                    .getModelo().get(tabela.convertRowIndexToModel(linha));

            // Alert wins when both flags are set; otherwise recolhimento; neither resets to the
            // table's foreground, clearing color left from the reused component's previous cell.
            setForeground(e.isAlerta() ? COR_ALERTA : (e.isRecolhimento() ? COR_RECOLHIMENTO : tabela
                .getForeground()));
        }

        return this;
    }
}
