/*
 * Table for PainelVendaGourmet that draws cancelled sale items struck through in a translucent
 * text colour and wraps each cell renderer in a ZebraCellRenderer. prepareRenderer looks up each
 * row's item in the panel's itens list, so row indexes must match that list's order.
 */
package Sistema.evlarix;

import Sistema.Componentes.Tabela;
import Sistema.Control.ZebraCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class PainelVendaGourmet$1 extends Tabela {
    final PainelVendaGourmet painel;

    /**
     * The panel must not be null; its itens, table and transpItemCancelado fields are read on
     * every render.
     */
    PainelVendaGourmet$1(PainelVendaGourmet painelVendaGourmet, TableModel model) {
        super(model);
        Objects.requireNonNull(painelVendaGourmet);
        painel = painelVendaGourmet;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int linha, int coluna) {
        int linhaAtual = linha;
        PainelVendaGourmet$1 self = this;
        Component component = super.prepareRenderer(renderer, linhaAtual, coluna);
        
        if (self.painel.itens.get(linhaAtual).isCancelado()) {
            Map attributes;
            (attributes = self.painel.table.getFont().getAttributes())
                    .put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            component.setFont(new Font(attributes));
            Color foreground = self.painel.table.getForeground();
            // Keeps the table's RGB but uses transpItemCancelado as alpha, fading the cancelled
            // row.
            component.setForeground(new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue(),
                    self.painel.transpItemCancelado));
            return component;
        }
        
        // Renderer components are reused across cells, so the normal colour is set back here;
        // otherwise a cancelled row's faded colour would carry into later rows.
        component.setForeground(self.painel.table.getForeground());
        return component;
    }

    @Override
    public TableCellRenderer getCellRenderer(int linha, int coluna) {
        // A new ZebraCellRenderer wraps the default renderer on every call.
        return new ZebraCellRenderer(super.getCellRenderer(linha, coluna));
    }
}
