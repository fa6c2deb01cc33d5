/*
 * Builds a dialog holding a single three-column table whose rows are maps from String to Object.
 * criarContentPanel places the table, which getTableOrigem builds lazily from the column
 * definitions in getColunas and gives a 400 by 300 viewport.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

public class JanelaConsultaOrigemPedidoCompraItem extends UnicoDialog {
    private UnicoTable<HashMap<String, Object>> tableOrigem;

    public JanelaConsultaOrigemPedidoCompraItem(PedidoCompraItem itemPedido) {
	super(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
	UnicoFormPanel panel = new UnicoFormPanel();
	// Calling the getter here creates the table on first layout; later calls reuse the same
	// instance.
	panel.add(ShortCutUtil.IIiiIiiiiIIii(""), getTableOrigem(), true);
	return panel;
    }

    public UnicoTable<HashMap<String, Object>> getTableOrigem() {
	if (tableOrigem == null) {
	    tableOrigem = new UnicoTable<>(getColunas());
	    tableOrigem.setPreferredScrollableViewportSize(new Dimension(400, 300));
	}
	return tableOrigem;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
	List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
	// Only the first column gets a LocalDateCellRenderer; the other two fall back to the table's
	// default renderer.
	colunas.add(new UnicoTableModelTwoColuna(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 80, new LocalDateCellRenderer("")));
	colunas.add(new UnicoTableModelTwoColuna(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 240));
	// This column is given an empty string as its second argument, unlike the first two.
	colunas.add(new UnicoTableModelTwoColuna(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "", 80));
	return colunas;
    }
}
