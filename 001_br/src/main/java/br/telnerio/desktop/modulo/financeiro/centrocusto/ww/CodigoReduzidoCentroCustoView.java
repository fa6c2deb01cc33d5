/*
 * Builds a panel holding a two-column table of CodigoReduzidoCentroCustoGrupo rows, with a button
 * panel wired to that table, and lets callers load the rows. getTable creates the table on its
 * first call and reuses it afterwards, so the button panel set up in initComponents and the rows
 * loaded by setGrupos act on the same instance. setGrupos sorts the list by codigo, hands it to
 * the table and then signals the table model so the view redraws.
 */
package br.telnerio.desktop.modulo.financeiro.centrocusto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCustoGrupo;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import com.jidesoft.grid.IntegerCellEditor;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class CodigoReduzidoCentroCustoView extends UnicoFormPanel<CodigoReduzidoCentroCusto> {


	/**
	 * Created on demand by getTable. Read it only through getTable so that every caller shares the
	 * one instance.
	 */
	private UnicoTable<CodigoReduzidoCentroCustoGrupo> table;

	public CodigoReduzidoCentroCustoView() {
		initComponents();
	}

	public void initComponents() {

		// table
		UnicoFormPanel painelPrincipal = new UnicoFormPanel();
		painelPrincipal.setTitulo(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		painelPrincipal.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), new UnicoForm(), true);
		UnicoTableBotoesPanel painelBotoes = new UnicoTableBotoesPanel();
		// This is the first getTable call, so the table is created here and the button panel is
		// bound to the same instance that setGrupos later fills.
		painelBotoes.setTable(getTable());
		// Fixes the preferred size of the table-and-buttons block at 200 by 175 pixels.
		painelBotoes.setPreferredSize(new Dimension(200, 175));
		painelPrincipal.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), painelBotoes, true);
		add(SenhaMagicaDialog.IIiiIiiiiIIii(""), painelPrincipal, true);
   
	}
	public UnicoTable<CodigoReduzidoCentroCustoGrupo> getTable() {
		if (table == null) {
			// Column 0 gets a preferred width of 70 and column 1 a width of 200, matching the two
			// column definitions from getColunasTableModel in their list order.
			table = new UnicoTable(getColunasTableModel());
			table.getColumnModel().getColumn(0).setPreferredWidth(70);
			table.getColumnModel().getColumn(1).setPreferredWidth(200);
		}
		return table;
	}
	
	private List<UnicoTableModelTwoColuna> getColunasTableModel() {
		// The list order is the column order. Only the second column gets an IntegerCellEditor, so
		// edits in that column go through an integer editor.
		List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>(2);
		lista.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
				SenhaMagicaDialog.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
				SenhaMagicaDialog.IIiiIiiiiIIii(""), new IntegerCellEditor()));
		return lista;
	}
	
	public void setGrupos(List<CodigoReduzidoCentroCustoGrupo> grupos) {
		// A null or empty list skips the sort but is still handed to the table below.
		if (!Util.listNullOrEmpty(grupos)) {
			// Sorts the caller's list in place, ascending by codigo, so codes 3, 1, 2 become 1, 2,
			// 3. A pair where either group or its codigo is null compares as equal.
			grupos.sort((grupoA, grupoB) -> {
				if (grupoA != null && grupoA.getCodigo() != null && grupoB != null && grupoB.getCodigo() != null) {
					return grupoA.getCodigo().compareTo(grupoB.getCodigo());
				} 
				return 0;
			});
		}
		this.getTable().setFonteDados(grupos);
		// Fires a data-changed event so the table redraws with the new rows.
		this.getTable().getModelo().fireTableDataChanged();
		
	}


}
