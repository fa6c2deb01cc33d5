/*
 * Tree table for the sheet items. Its cells use the renderer from
 * RenderizadorArvoreComRecorte.criar, and every unselected row is painted white with black text.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import com.jidesoft.grid.TreeTable;

import java.awt.Component;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class FichaTecnicaDesagregacaoView$3 extends TreeTable
{
    final FichaTecnicaDesagregacaoView view;

    FichaTecnicaDesagregacaoView$3(FichaTecnicaDesagregacaoView view, TableModel model)
    {
        super(model);
        this.view = view;
    }

    @Override
    protected TableCellRenderer createCellRenderer()
    {
        return RenderizadorArvoreComRecorte.criar();
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int columnIndex)
    {
        Component c = super.prepareRenderer(renderer, rowIndex, columnIndex);

        // Selected rows keep whatever colours the superclass set, so the selection highlight stays
        // visible while all other rows look the same.
        if (!isRowSelected(rowIndex)) {
            c.setBackground(UnicoPaletaCor.WHITE.getCor());
            c.setForeground(UnicoPaletaCor.BLACK.getCor());
        }
        return c;
    }
}
