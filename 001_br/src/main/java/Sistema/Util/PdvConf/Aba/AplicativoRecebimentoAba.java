/*
 * Receivables settings panel with two sections: a form of five checkboxes and a table of financial
 * document types with select-all and clear-all buttons. Every control is created once by its
 * getter and cached. The two buttons call marcarDesmarcar with true and false. That method sets
 * selecionado on each row of the table's data source and then notifies the table. The table has
 * two columns, and the first is an editable checkbox column.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.RegistroExtratoFechamentoPdv;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public class AplicativoRecebimentoAba extends UnicoFormPanel {

	private UnicoCheckBox chkRecebimento;
	private UnicoCheckBox chkRecebimentoDemonstrativo;
	private UnicoCheckBox chkRecebimentoParcial;
	private UnicoCheckBox chkRecebimentoDesconto;
	private UnicoCheckBox chkReceberTelaInicial;
	private UnicoTable<TipoDocumentoFinanceiro> table;
	private UnicoTableBotoesPanel tablePanel;
	private UnicoButton botaoMarcar;
	private UnicoButton botaoDesmarcar;

	public AplicativoRecebimentoAba() {
		UnicoForm form = new UnicoForm();
		// This row passes two flags: 3 >> 2 is 0, so the first is false, and 5 >> 2 is 1, so the
		// second is true. The later rows pass a single flag, each true (3 >> 1 is 1, 6 ^ 1 is 7,
		// -(-1) is 1, 4 ^ 5 is 1). Every row gets 60 from its bit-mask expression.
		form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkRecebimento(),
				0x7c & 0x3f, 3 >> 2 != 0, 5 >> 2 != 0);
		form.addFormComponente(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), null,
				getChkRecebimentoDemonstrativo(), 0x3d & 0x7e, 3 >> 1 != 0);
		form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkRecebimentoParcial(),
				0x3c & 0x7f, ( 6 ^1) != 0);
		form.addFormComponente(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), null, getChkRecebimentoDesconto(),
				0x7f & 0x3c, -(-1) != 0);
		form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null,
				getChkReceberTelaInicial(), 0x7e & 0x3d, ( 4 ^ 5) != 0);
		// The form is added before the table panel, and both flags are true (3 & 5 is 1, 6 ^ 1 is
		// 7).
		add(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), form, ( 3 & 5 ) != 0);
		add(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getTablePanel(), ( 6 ^1) != 0);
	}

	/**
	 * @return the {@link #chkRecebimento}
	 */
	public UnicoCheckBox getChkRecebimento() {
		if (chkRecebimento == null) {
			chkRecebimento = new UnicoCheckBox("");
			chkRecebimento.setText(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		}
		return chkRecebimento;
	}

	/**
	 * @return the {@link #chkRecebimentoDemonstrativo}
	 */
	public UnicoCheckBox getChkRecebimentoDemonstrativo() {
		if (chkRecebimentoDemonstrativo == null) {
			chkRecebimentoDemonstrativo = new UnicoCheckBox("");
			chkRecebimentoDemonstrativo.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
		}
		return chkRecebimentoDemonstrativo;
	}

	/**
	 * @return the {@link #chkRecebimentoParcial}
	 */
	public UnicoCheckBox getChkRecebimentoParcial() {
		if (chkRecebimentoParcial == null) {
			chkRecebimentoParcial = new UnicoCheckBox("");
			chkRecebimentoParcial.setText(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		}
		return chkRecebimentoParcial;
	}

	/**
	 * @return the {@link #chkRecebimentoDesconto}
	 */
	public UnicoCheckBox getChkRecebimentoDesconto() {
		if (chkRecebimentoDesconto == null) {
			chkRecebimentoDesconto = new UnicoCheckBox("");
			chkRecebimentoDesconto.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
		}
		return chkRecebimentoDesconto;
	}

	/**
	 * @return the {@link #chkReceberTelaInicial}.
	 */
	public UnicoCheckBox getChkReceberTelaInicial() {
		if (chkReceberTelaInicial == null) {
			// Unlike the other checkboxes, this one takes its text through the two-argument
			// constructor rather than setText.
			chkReceberTelaInicial = new UnicoCheckBox(CancelaCompraCresceVendas.IIiiIiiIIiIi(""),
					RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
		}
		return chkReceberTelaInicial;
	}

	/**
	 * @return the {@link #tablePanel}.
	 */
	private UnicoTableBotoesPanel getTablePanel() {
		if (tablePanel == null) {
			// The buttons are added to the panel before the table is attached. The preferred size
			// works out to 300 by 350 (0xbef & 0x753c and 0x3dff & 0x435e).
			tablePanel = new UnicoTableBotoesPanel();
			tablePanel.setTitulo(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
			tablePanel.addBotao(getBotaoMarcar());
			tablePanel.addBotao(getBotaoDesmarcar());
			tablePanel.setTable(getTable());
			tablePanel.setPreferredSize(new Dimension(0xbef&0x753c, 0x3dff&0x435e));
		}
		return tablePanel;
	}

	/**
	 * @return the {@link #table}.
	 */
	public UnicoTable<TipoDocumentoFinanceiro> getTable() {
		if (table == null) {
			// The table is built from the column list, so its column layout is fixed when it is
			// first created.
			table = new UnicoTable<TipoDocumentoFinanceiro>(getColunasTableModel());
		}
		return table;
	}

	private UnicoButton getBotaoMarcar() {
		if (botaoMarcar == null) {
			botaoMarcar = new UnicoButton(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
			// 4 ^ 5 is 1, so this button marks every row.
			botaoMarcar.addActionListener((ActionEvent e) -> marcarDesmarcar(( 4 ^ 5) != 0));
		}
		return botaoMarcar;
	}

	private UnicoButton getBotaoDesmarcar() {
		if (botaoDesmarcar == null) {
			botaoDesmarcar = new UnicoButton(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), IconesFactory.Botoes.LIMPAR);
			// 3 & 4 is 0, so this button clears every row.
			botaoDesmarcar.addActionListener((ActionEvent e) -> marcarDesmarcar(( 3 & 4 ) != 0));
		}
		return botaoDesmarcar;
	}

	private void marcarDesmarcar(boolean selecionado) {
		// Rows are changed in place in the data source. An empty source changes nothing, but the
		// change event below still fires.
		getTable().getFonteDados().forEach(tipoDocumentoFinanceiro -> tipoDocumentoFinanceiro.setSelecionado(selecionado));
		// Without this event the table would keep showing the old checkbox states even though the
		// data changed.
		getTable().fireTableDataChanged();
	}

	private List<UnicoTableModelTwoColuna> getColunasTableModel() {
		// The initial capacity is 5 >> 1, which is 2, matching the two columns added below.
		List<UnicoTableModelTwoColuna> columns = new ArrayList<UnicoTableModelTwoColuna>(5 >> 1);
		// JIDE's boolean checkbox renderer and editor make this column a clickable checkbox. Its
		// numeric argument is 20 (0x75 & 0x1e).
		columns.add(new UnicoTableModelTwoColuna(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "",
				0x75 & 0x1e, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		// This column uses neither a custom renderer nor an editor, and its numeric argument is
		// 300 (0x7def & 0x33c).
		columns.add(new UnicoTableModelTwoColuna(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""),
				0x7def&0x33c));
		return columns;
	}

}
