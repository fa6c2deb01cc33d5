/*
 * Panel listing EnvioBlocoX records in a two-column table. A title above shows a fixed line plus
 * the given path, and a label below shows how many records are pending. setLista replaces the rows
 * and refreshes both the count and the table. The table and its model are created lazily and
 * shared through their getters.
 */
package Sistema.View;

import Sistema.Componentes.FormPanel;
import Sistema.Componentes.LocalDateCellRenderer;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Tabela;
import Sistema.Model.KitComponente;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.Util.FontePdv;

import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.time.LocalDate;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import evdemex.AparenciaEvdeMex;

@SuppressWarnings("serial")
public class FiscoBlocoXView extends FormPanel {

	/**
	 * Each row describes one column: two labels, the column's value class and its width. They give
	 * a date column 110 wide and a text column 650 wide.
	 */
	private Object[][] colunas = new Object[][] {
			{KitComponente.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), LocalDate.class, 110}, //$NON-NLS-1$
			{KitComponente.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), String.class, 650} }; //$NON-NLS-1$
	private Tabela table;
	private PdvTableModel<EnvioBlocoX> tableModel;
	private JLabel labelQtdPendentes;

	public FiscoBlocoXView(String caminhoBlocoX) {
		super();
		initComponents(caminhoBlocoX);
	}

	private void initComponents(String caminhoBlocoX) {
		this.setLayout(new BorderLayout());

		JLabel tituloSecundario = new JLabel();
		tituloSecundario.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
		tituloSecundario.setFont(FontePdv.NEGRITO_32);
		tituloSecundario.setText(KitComponente.IIiiIiiIIiIi("")); //$NON-NLS-1$
		JLabel tituloPrincipal = new JLabel();
		tituloPrincipal.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
		tituloPrincipal.setFont(FontePdv.NEGRITO_32);
		tituloPrincipal.setText(caminhoBlocoX);
		JPanel panelTitulo = new RoundedPanel();
		panelTitulo.setLayout(new BoxLayout(panelTitulo, BoxLayout.Y_AXIS));
		panelTitulo.add(tituloSecundario);
		panelTitulo.add(tituloPrincipal);
		// This second BorderLayout, with 10-pixel gaps, replaces the one set at the start and is
		// the layout in effect.
		this.setLayout(new BorderLayout(10, 10));
		this.add(panelTitulo, VerificaOperacaoInterrompida.IIiiIiiIIiIi("")); //$NON-NLS-1$
		this.add(new JScrollPane(getTable()), KitComponente.IIiiIiiIIiIi("")); //$NON-NLS-1$

		labelQtdPendentes = new JLabel();
		labelQtdPendentes.setText(VerificaOperacaoInterrompida.IIiiIiiIIiIi("")); //$NON-NLS-1$
		labelQtdPendentes.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
		labelQtdPendentes.setFont(FontePdv.NEGRITO_32);
		JPanel panelQtdPendentes = new RoundedPanel();
		panelQtdPendentes.setLayout(new FlowLayout());
		panelQtdPendentes.add(labelQtdPendentes);
		this.add(panelQtdPendentes, KitComponente.IIiiIiiIIiIi("")); //$NON-NLS-1$
	}

	public Tabela getTable() {
		if (table == null) {
			table = new Tabela(getTableModel());
			table.setFont(FontePdv.NORMAL_18);
			// Rows of the LocalDate column are drawn by LocalDateCellRenderer instead of the
			// default toString.
			table.setDefaultRenderer(LocalDate.class, new LocalDateCellRenderer());
			table.setRowHeight(24);
			// Applies the widths from colunas once the table exists.
			getTableModel().ajustarTamanhoColunas(table);
		}
		return table;
	}

	public PdvTableModel<EnvioBlocoX> getTableModel() {
		if (tableModel == null) {
			tableModel = new PdvTableModel<EnvioBlocoX>(colunas);
		}
		return tableModel;
	}

	/**
	 * Needs initComponents to have created the label, and a non-null list whose size becomes the
	 * pending count.
	 */
	public void setLista(List<EnvioBlocoX> list) {
		labelQtdPendentes.setText(VerificaOperacaoInterrompida.IIiiIiiIIiIi("") + list.size()); //$NON-NLS-1$
		getTableModel().setLista(list);
		// Without this event the table would keep showing the old rows.
		getTableModel().fireTableDataChanged();
	}

}
