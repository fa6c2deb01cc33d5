/*
 * Tree table whose behaviour depends on the owning FichaTecnicaView. It passes the view's checkbox
 * and management flags as search parameters for some columns. It also recalculates the view's
 * totals after its own totals refresh. Cells in column 5, and in the stock-balance column, are
 * coloured from each row's FichaTecnicaProduto. When the view shows stock, column 6 is drawn by a
 * BigDecimal renderer.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.NivelTree;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTreeTable;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class TabelaFichaTecnica extends UnicoTreeTable {

    final FichaTecnicaView fichaTecnicaView;

    TabelaFichaTecnica(final FichaTecnicaView fichaTecnicaView, final List colunas) {
        super(colunas);
        this.fichaTecnicaView = Objects.requireNonNull(fichaTecnicaView);
    }

    @Override
    public Object[] getParametrosBuscaColuna(NivelTree item, String coluna) {
        // Columns whose name starts with the text from ConfiguradorPainelPrecoApp.IIiiIiiiiIIii
        // get the subitem-production checkbox state and the management flag, in that order; any
        // other column gets null.
        Object[] objReturn = null;
        if (coluna.startsWith(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))) {
            objReturn = new Object[]{
                fichaTecnicaView.getCheckRegistraProducaoSubItens().isSelected(),
                fichaTecnicaView.isGestaoCustoPreco()
            };
        }
        return objReturn;
    }

    @Override
    public void atualizaTotaisView() {
        super.atualizaTotaisView();
        // Skipped while the view has no treeTable. Without management, the cost total is only
        // calculated for a non-empty table; with management, the fields are updated even when the
        // table is empty.
        if (fichaTecnicaView.treeTable != null) {
            if (!fichaTecnicaView.isGestaoCustoPreco()) {
                if (fichaTecnicaView.treeTable.getRowCount() > 0) {
                    fichaTecnicaView.calculaCustoTotalFicha(fichaTecnicaView.treeTable.getFonteDados());
                }
            } else {
                fichaTecnicaView.atualizarCamposTotalGestao(fichaTecnicaView.treeTable.getFonteDados());
            }
        }
    }

    /**
     * Preparo o render para pintar as células com base nos dados do objeto.
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        // Colouring applies only to unselected rows that have an object, so the selection
        // highlight is kept; the foreground is still forced to black for every cell.
        final FichaTecnicaProduto obj = (FichaTecnicaProduto) fichaTecnicaView.getTreeTable().getObjeto(row);
        // Na linha não selecionada a coloração será de acordo com o objeto.
        if ((obj != null)
                && (row >= 0)
                && (!isRowSelected(row))) {
            // Pinta a célula da coluna 5
            if (column == 5) {
                if (obj.isColorirLinha()) {
                    c.setBackground(obj.getCorInsumoQuebrado());
                } else {
                    c.setBackground(UnicoPaletaCor.WHITE.getCor());
                }
            }
            // Se necessário, pinta a célula com relação ao saldo
            if (fichaTecnicaView.exibirSaldoEstoque
                    && (column == 6)) {
                // A balance of zero or below paints red, so 0 and -2 give red while 0.5 gives
                // green; getSaldoEstoque must be non-null here.
                if (obj.getSaldoEstoque().compareTo(BigDecimal.ZERO) <= 0) {
                    c.setBackground(UnicoPaletaCor.RED.getCor());
                } else {
                    c.setBackground(UnicoPaletaCor.GREEN.getCor());
                }
            }
        }
        // O texto será sempre da mesma cor.
        c.setForeground(Color.BLACK);
        return c;
    }

    /**
     * Wrapper do UnicoRenderer para BigDecimalCellRenderer
     * para exibir a quantidade em estoque
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        final FichaTecnicaProduto fichaTecnica;
        // A new renderer is built per cell so each row uses its own unit decimals; rows with no
        // object fall back to the table's default renderer.
        if (fichaTecnicaView.exibirSaldoEstoque && column == 6) {
            fichaTecnica = (FichaTecnicaProduto) fichaTecnicaView.getTreeTable().getObjeto(row);
            if (fichaTecnica != null) {
                return new BigDecimalCellRenderer(0, fichaTecnica.getDecimaisUnidade());
            }
        }
        return super.getCellRenderer(row, column);
    }
}
