/*
 * Feeds a Swing table with one row per ConfiguracaoMicroTerminal in a list. Columns 0 to 4 map to
 * the IP, scale brand, scale model, print point name, and a decoded label for the print layout
 * code. setDados swaps in the list that the table shows.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import evlarix.pojo.ConfiguracaoMicroTerminal;

public class TableModelConfigTerminal extends AbstractTableModel {

	/**
	 * The header order must match the column indexes handled in getValueAt.
	 */
	private String[] colunas = new String[] {
		MainPvDav.decodeText(""),
		ActionAcertarValoresICMS1070.decodeText(""),
		MainPvDav.decodeText(""),
		ActionAcertarValoresICMS1070.decodeText(""),
		MainPvDav.decodeText("")
	};
	
	private List<ConfiguracaoMicroTerminal> dados = new ArrayList<ConfiguracaoMicroTerminal>();

	@Override
	public int getColumnCount() {
		return colunas.length;
	}

	@Override
	public int getRowCount() {
		// When no list is set, the table reports zero rows.
		if (dados != null) {
			return dados.size();
		}
		
		return 0;
	}
	
	@Override
	public String getColumnName(int column) {
		return colunas[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ConfiguracaoMicroTerminal tip = dados.get(rowIndex);
		
		if (columnIndex == 0) {
			return tip.getIp();
		} else if (columnIndex == 1) {
			return tip.getMarcaBalanca();
		} else if (columnIndex == 2) {
			return tip.getModeloBalanca();
		} else if (columnIndex == 3) {
			return tip.getNomePontoImpressao();
		} else if (columnIndex == 4) {
			// Codes 0, 1 and 2 become decoded text. Any other code falls through to null, which
			// leaves the cell empty.
			int layoutImpressao = tip.getLayoutImpressao();
			if (layoutImpressao == 0) {
				return ActionAcertarValoresICMS1070.decodeText("");
			} else if (layoutImpressao == 1) {
				return MainPvDav.decodeText("");
			} else if (layoutImpressao == 2) {
				return ActionAcertarValoresICMS1070.decodeText("");
			}
		}
		
		// This null is also returned for any column index above 4.
		return null;
	}

	public List<ConfiguracaoMicroTerminal> getDados() {
		return dados;
	}
	
	/**
	 * Stores the caller's list itself rather than a copy, so later changes to it show up in this
	 * model.
	 */
	public void setDados(List<ConfiguracaoMicroTerminal> dados) {
		this.dados = dados;
	}
	
}
