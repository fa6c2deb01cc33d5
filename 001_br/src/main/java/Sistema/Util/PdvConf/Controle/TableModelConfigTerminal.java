/*
 * Adapts a list of ConfiguracaoMicroTerminal records to a Swing table with four columns: terminal
 * IP, scale brand, scale model and print point code. Each row is one record, and each cell is read
 * straight from that record when the table asks for it.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Model.FinanciamentoDesconto;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import evlarix.pojo.ConfiguracaoMicroTerminal;

public class TableModelConfigTerminal extends AbstractTableModel {
	
	/**
	 * Starts as an empty list. setDados can replace it with another list, and getDados returns the
	 * list this model reads from.
	 */
	private List<ConfiguracaoMicroTerminal> dados = new ArrayList<ConfiguracaoMicroTerminal>();
	/**
	 * The four headers come from calls whose behaviour lives in other classes. Their order must
	 * match the column indexes that getValueAt handles.
	 */
	private String colunas[] = { FinanciamentoDesconto.IIiiIiiIIiIi(""), GravaSupervisorControlePdv.IIiiIiiIIiIi(""),
			FinanciamentoDesconto.IIiiIiiIIiIi(""), GravaSupervisorControlePdv.IIiiIiiIIiIi("") };
	
	@Override
	public int getRowCount() {
		// A null list, which setDados allows, is reported as zero rows.
		if(dados != null)
			return dados.size();
		else
			return 0;
	}
	
	@Override
	public int getColumnCount() {
		return colunas.length;
	}

	@Override
	public String getColumnName(int indice) {
		return colunas[indice];
	}
	
	@Override
    public Object getValueAt(int indiceLinha, int indiceColuna) {
	    // Column 0 gives the IP, 1 the scale brand, 2 the scale model and 3 the print point code.
	    // Any other index gives null.
	    ConfiguracaoMicroTerminal itemLinha = dados.get(indiceLinha);
        
        if(indiceColuna == 0) { return itemLinha.getIp(); }
        if(indiceColuna == 1) { return itemLinha.getMarcaBalanca(); }
        if(indiceColuna == 2) { return itemLinha.getModeloBalanca(); }
        if(indiceColuna == 3) { return itemLinha.getCodigoPontoImpressao(); }
        return null;
	}
	
	public List<ConfiguracaoMicroTerminal> getDados() {
		return dados;
	}
	
	public void setDados(List<ConfiguracaoMicroTerminal> dados) {
		this.dados = dados;
	}
}
