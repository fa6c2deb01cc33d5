/*
 * Renders enum-backed table cells as a description. getDescricaoEnum turns the cell value into
 * text, and that text is handed to the default renderer instead of the raw value, so an unmatched
 * value shows the optional fallback or an empty cell.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.EnumSimNaoBoolean;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * renderizador de celula para linhas de tabelas de enumerations <br>
 * <br>
 *
 *
 */
public class EnumCellRenderer extends DefaultTableCellRenderer {

    public static final long serialVersionUID = 7004771418449355649L;
    /**
     * Enum class passed to EnumUtils.getPorId to resolve raw ids into enum constants.
     */
    private Class             classeEnum;

    /**
     * Shown when no enum constant matches the value; when null, the cell is left empty.
     */
    private Object valorDefaultSeNulo;

    public EnumCellRenderer(final Class classe) {

        this(classe, null);
    }

    public EnumCellRenderer(final Class classe, final Object valorDefaultSeNulo) {

        super();
        classeEnum = classe;
        this.valorDefaultSeNulo = valorDefaultSeNulo;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value,
            final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        super.getTableCellRendererComponent(table, getDescricaoEnum(value), isSelected,
                hasFocus, row, column);

        return this;
    }

    private String getDescricaoEnum(Object valor) {

        // Booleans become ids 1 or 0, so Boolean.TRUE is looked up as Integer 1. EnumSimNaoBoolean
        // is the exception and receives the Boolean itself.
        if (valor instanceof Boolean && !classeEnum.equals(EnumSimNaoBoolean.class)) {
            if (Boolean.parseBoolean(valor.toString())) {
                valor = Integer.valueOf(1);
            } else {
                valor = Integer.valueOf(0);
            }
        }

        if (valor instanceof AbstractEnum) {
            return valor.toString();
        } else {
            final AbstractEnum descricaoEnum = EnumUtils.getPorId(classeEnum, valor);
            if (descricaoEnum != null) {
                return descricaoEnum.getDescricao();
            } else if (valorDefaultSeNulo != null) {
                return valorDefaultSeNulo.toString();
            }
        }
        // A null result makes the default renderer show empty text.
        return null;
    }
}
