/*
 * Shows a list of DREDetalhe entries in a read-only three-column table (date, amount with two
 * decimals, description) inside a dialog whose OK button is hidden, so only the relabelled cancel
 * button closes it. The panel and the table are created lazily by their getters, so
 * criarContentPanel and setDetalhesDre can run in either order and still share one table.
 * setDetalhesDre stores the list and, when it has entries, preencherTabelaDados sorts it and hands
 * it to the table as its data source.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDetalhe;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DREViewDetalhes extends UnicoDialog{
	
	private List<DREDetalhe> detalhesDre;
	private UnicoPanel panelPrincipal;
	private UnicoTable<DREDetalhe> table;
    
	public DREViewDetalhes() {
		super(ImportarPedidoRN.IIiiIiiiiIIii(""));
		getBotaoOk().setVisible(false);
		getBotaoCancelar().setText(MdfeManagerView.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		getPanelPrincipal().add(new JScrollPane(getTable()),ImportarPedidoRN.IIiiIiiiiIIii(""));
		return getPanelPrincipal();
	}
	
	private UnicoPanel getPanelPrincipal(){
		if(panelPrincipal == null) {
			panelPrincipal = new UnicoPanel(new BorderLayout());
			panelPrincipal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		return panelPrincipal;
	}
	
	private UnicoTable<DREDetalhe> getTable() {
		if (table == null) {
			table = new UnicoTable<DREDetalhe>(getColunasTable());
			table.setName(MdfeManagerView.IIiiIiiiiIIii(""));
			// The width of 800 equals the sum of the column widths from getColunasTable (80 + 100
			// + 620).
			table.setPreferredScrollableViewportSize(new Dimension(800, 550));
		}
		return table;
	}
	
	private List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 80, new DateCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna("", ImportarPedidoRN.IIiiIiiiiIIii(""), 620));
		return colunas;
	}
	
	private void preencherTabelaDados(){
		// The caller's own list is sorted in place, by date and then by description for equal
		// dates, so the caller sees the new order. compareTo is called on both fields, so each
		// compared entry needs a non-null date and, when dates tie, a non-null description.
		detalhesDre.sort((detalhe1, detalhe2)-> {
			int result = detalhe1.getData().compareTo(detalhe2.getData());
			if(result == 0){
				return detalhe1.getDescricao().compareTo(detalhe2.getDescricao());
			}else{
				return result;
			}
		});
		getTable().setFonteDados(detalhesDre);
		getTable().fireTableDataChanged();
	}

	public void setDetalhesDre(List<DREDetalhe> detalhesDre) {
		this.detalhesDre = detalhesDre;
		// On null or empty input the field is still replaced but the table is not refreshed, so
		// rows from an earlier call stay on screen.
		if(this.detalhesDre == null || this.detalhesDre.isEmpty()) {
			return;
		}
		preencherTabelaDados();
	}
	
}
