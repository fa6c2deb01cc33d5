/*
 * Table cell renderer that shows how long ago a remote release request was made. It reads the
 * row's status from another column of the table owned by CentralLiberacaoRemotaWW. When the cell
 * is null or the request is not pending, it shows a fixed default text instead.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoRemota;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.awt.Component;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TempoPendenteRenderer extends DefaultTableCellRenderer {

    private final CentralLiberacaoRemotaWW ww;

    TempoPendenteRenderer(CentralLiberacaoRemotaWW ww) {
        // Fails at construction if no window is given, since every render reads that window's
        // table.
        this.ww = Objects.requireNonNull(ww);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        String val = Desconto.IIiiIiiiiIIii("");

        StatusLiberacaoRemota status = EnumUtils.getPorCampo(StatusLiberacaoRemota.class, "", ww.getTable().getValorPorIdColuna(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), row));
        // only pending requests show the time elapsed since the request
        if (value != null && status == StatusLiberacaoRemota.PENDENTE) {
            // The value must be in Timestamp.valueOf form, yyyy-mm-dd hh:mm:ss[.f], or this throws
            // IllegalArgumentException. Example: a request at 10:00:00 rendered at 10:05:30 gives
            // a Duration of 5 minutes 30 seconds.
            Timestamp timestamp = Timestamp.valueOf(value.toString());
            Duration duration = Duration.between(
                    timestamp.toLocalDateTime(),
                    DataHoraFactory.getDataHora());

            val = Util.printDurationToString(duration);
        }

        // The computed text replaces the cell value, so the default renderer draws it with the
        // usual selection and focus handling.
        return super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
    }
}
