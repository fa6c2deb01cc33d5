/*
 * Renders the quantity column as a BigDecimal rounded to the decimal places CacheSistema holds for
 * the row's unit of measure, then hands it to BigDecimalCellRenderer.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.desktop.BigDecimalCellRenderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import javax.swing.JTable;

class RenderizadorQuantidadeFichaTecnica extends BigDecimalCellRenderer {

    final FichaTecnicaView fichaTecnicaView;

    RenderizadorQuantidadeFichaTecnica(final FichaTecnicaView fichaTecnicaView) {
        super();
        this.fichaTecnicaView = Objects.requireNonNull(fichaTecnicaView);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // The unit comes from the row's object in the tree table, not from the cell. value must be
        // a non-null BigDecimal for the cast and setScale below. HALF_EVEN sends ties to the even
        // digit: with 2 decimals, 1.005 becomes 1.00 and 1.015 becomes 1.02.
        final FichaTecnicaProduto fichaTecnicaProduto
                = (FichaTecnicaProduto) fichaTecnicaView.getTreeTable().getObjeto(row);
        // Obtenho a quantidade de casas decimais para a unidade de medida atual
        value =
                ((BigDecimal) value).setScale(
                        CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(
                        fichaTecnicaProduto.getIdUnidadeMedida()),
                        RoundingMode.HALF_EVEN);
        // The rounded value is what the parent renderer formats.
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
