/*
 * Shows the summary of a financing: the down payment, the financed amount and their sum in three
 * read-only fields, plus a table of installments fed from the list given to the constructor. The
 * constructor builds the widgets, applies the theme colours, fills the fields and selects the
 * first installment row. After that, moveParcelaParaCima and moveParcelaParaBaixo move the
 * selected row one step, and posicionaParcelaSelecao clamps the index, selects the row and scrolls
 * to it. The table model reads listaParcelas on every call, so the panel always shows the list it
 * was built with.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Componentes.TextDisplay;
import Sistema.Control.PdvControl;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.AbstractTableModel;

import evdemex.AparenciaEvdeMex;
import evdemex.pojo.Parcela;

public class PainelResumoFinanciamento extends RoundedPanel
{

	static final long serialVersionUID = 1L;

	/**
	 * Shared with the inner table model, which reads it for the row count and the values; a null
	 * list gives an empty table.
	 */
	private List<Parcela> listaParcelas;
	/**
	 * Zero-based index of the highlighted installment row, kept within the table's rows by
	 * posicionaParcelaSelecao.
	 */
	private int glbLinhaParcelaAtual;

	public PainelResumoFinanciamento(PdvControl acao,
			final List<Parcela> listaParcelas, BigDecimal valorEntrada,
			BigDecimal financiado)
	{
		super();
		this.listaParcelas = listaParcelas;
		initComponents();
		// Runs after initComponents, so these theme colours replace the fixed foreground colours
		// set there.
		labelMensagem.setForeground(AparenciaEvdeMex.getTema()
				.getCorTituloFrente());
		lblEntrada.setForeground(AparenciaEvdeMex.getTema()
				.getCorRotuloFrente());
		lblFinanciado.setForeground(AparenciaEvdeMex.getTema()
				.getCorRotuloFrente());
		lblTotal.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());

		// Starts at 0 (3 ^ 3), the first installment.
		glbLinhaParcelaAtual = 3 ^ 3;
		jParcela.setDefaultRenderer(BigDecimal.class,
				new BigDecimalCellRenderer());
		textEntrada.setText(Util.formataNumero(valorEntrada,
				CriticaFinanciamentoTef.IIiiIiiIIiIi(""), 2 & 5));
		textFinanciado.setText(Util.formataNumero(financiado,
				TecladoFactory.IIiiIiiIIiIi(""), 3 >> 2));
		// The total is not passed in; it is computed here as valorEntrada plus financiado, so both
		// must be non-null.
		textTotal.setText(Util.formataNumero(valorEntrada.add(financiado),
				CriticaFinanciamentoTef.IIiiIiiIIiIi(""), 3 >> 2));
		// Selects and scrolls to row 0 once the table exists; with an empty list nothing is
		// selected.
		posicionaParcelaSelecao();
	}

	public void moveParcelaParaCima()
	{
		// Stops at row 0; the step below is 2 ^ 3 = 1.
		if (glbLinhaParcelaAtual > 0)
		{
			glbLinhaParcelaAtual -= 2 ^ 3;
			posicionaParcelaSelecao();
		}
	}

	public void moveParcelaParaBaixo()
	{
		// Limit is rowCount - 1 (3 & 5 = 1), so with 4 rows the index can rise to 3 at most; the
		// step is 3 >> 1 = 1.
		if (glbLinhaParcelaAtual < jParcela.getRowCount() - (3 & 5))
		{
			glbLinhaParcelaAtual += 3 >> 1;
			posicionaParcelaSelecao();
		}
	}

	private void posicionaParcelaSelecao()
	{
		// Resets to row 0 (5 >> 3) when the index is negative or at or beyond the row count. For
		// example, with 5 rows an index of 5 gives 5 + 1 > 5 and is reset to 0.
		if (glbLinhaParcelaAtual + (2 ^ 3) > jParcela.getRowCount()
				|| glbLinhaParcelaAtual < 0)
		{
			glbLinhaParcelaAtual = 5 >> 3;
		}

		// An empty table gets no selection; setRowSelectionInterval would reject a row that does
		// not exist.
		if (jParcela.getRowCount() > 0
				&& glbLinhaParcelaAtual <= jParcela.getRowCount())
		{
			jParcela.setRowSelectionInterval(glbLinhaParcelaAtual,
					glbLinhaParcelaAtual);
			// Scrolls the viewport to column 0 (3 & 4) of the selected row, without extending the
			// selection.
			jParcela.scrollRectToVisible(jParcela.getCellRect(
					glbLinhaParcelaAtual, 3 & 4, (3 & 4) != 0));
		}
	}

	private void initComponents()
	{

		jScrollPane2 = new Scroll();
		jParcela = new Tabela(new ModeloParcela());
		lblEntrada = new JLabel();
		textEntrada = new TextDisplay();
		lblFinanciado = new JLabel();
		textFinanciado = new TextDisplay();
		lblTotal = new JLabel();
		textTotal = new TextDisplay();
		labelMensagem = new JLabel();

		// One-pixel empty border on every side (4 ^ 5 and -(-1) are both 1).
		setBorder(BorderFactory.createEmptyBorder(4 ^ 5, -(-1), -(-1), -(-1)));

		jScrollPane2.setBorder(BorderFactory.createEmptyBorder(3 >> 1,
				3 >> 1, 3 >> 1, 3 >> 1));
		// 31 and 21 are JScrollPane's HORIZONTAL_SCROLLBAR_NEVER and VERTICAL_SCROLLBAR_NEVER, so
		// neither scrollbar is shown; scrollRectToVisible still moves the view.
		jScrollPane2.setHorizontalScrollBarPolicy(0x1f & 0x7f);
		jScrollPane2.setVerticalScrollBarPolicy(0x15 & 0x7f);
		jScrollPane2.setViewportBorder(BorderFactory.createEmptyBorder(
				3 >> 1, 3 >> 1, 3 >> 1, 3 >> 1));
		jScrollPane2.setOpaque((2 & 5) != 0);

		jParcela.setFont(FontePdv.NEGRITO_24);
		// The table cannot take focus and has single selection (mode 0). Rows are 40 pixels high
		// (0x2e & 0x79). Navigation happens only through the move methods.
		jParcela.setFocusable(5 >> 3 != 0);
		jParcela.setOpaque((2 & 5) != 0);
		jParcela.setRowHeight(0x2e & 0x79);
		jParcela.setSelectionMode(2 & 5);
		jScrollPane2.setViewportView(jParcela);

		lblEntrada.setFont(FontePdv.NEGRITO_14);
		lblEntrada.setText(TecladoFactory.IIiiIiiIIiIi(""));

		textEntrada
				.setFont(FontePdv.NEGRITO_18);
		// 4 is SwingConstants.RIGHT, so the amounts line up on the right; the three fields are not
		// focusable and not opaque.
		textEntrada.setHorizontalAlignment(-(-4));
		textEntrada.setBorder(BorderFactory.createEmptyBorder(
				4 ^ 5, 4 ^ 5, 4 ^ 5, 4 ^ 5));
		textEntrada.setFocusable(5 >> 3 != 0);
		textEntrada.setOpaque((3 ^ 3) != 0);

		lblFinanciado.setFont(FontePdv.NEGRITO_14);
		lblFinanciado
				.setText(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));

		textFinanciado
				.setFont(FontePdv.NEGRITO_18);
		textFinanciado.setHorizontalAlignment(-(-4));
		textFinanciado.setBorder(BorderFactory.createEmptyBorder(
				2 ^ 3, 2 ^ 3, 2 ^ 3, 2 ^ 3));
		textFinanciado.setFocusable((2 & 5) != 0);
		textFinanciado.setOpaque((3 & 4) != 0);

		lblTotal.setFont(FontePdv.NEGRITO_14);
		lblTotal.setText(TecladoFactory.IIiiIiiIIiIi(""));

		textTotal.setFont(FontePdv.NEGRITO_18);
		textTotal.setHorizontalAlignment(-(-4));
		textTotal.setBorder(BorderFactory.createEmptyBorder(-(-1),
				-(-1), -(-1), -(-1)));
		textTotal.setFocusable(5 >> 3 != 0);
		textTotal.setOpaque((3 ^ 3) != 0);

		labelMensagem.setFont(FontePdv.NEGRITO_36);
		// The colour works out to (102, 102, 255), but the constructor replaces it with the theme
		// title colour.
		labelMensagem.setForeground(new Color(0x66 & 0x7f, 0x66 & 0x7f,
				0x77ff & 0x8ff));
		labelMensagem.setText(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
		labelMensagem.setName(TecladoFactory.IIiiIiiIIiIi(""));

		// GroupLayout horizontally stacks the table (preferred width 510), the label column with a
		// 22-pixel gap before the field column, and the message (487). linkSize on axis 0 gives
		// the three fields the same width. Vertically it places the message, then the three
		// label/field rows, each field 38 pixels high, and then the table, preferred height 94,
		// which grows to fill the rest.
		setLayout(new GroupLayout(this));
		((GroupLayout)getLayout()).setHorizontalGroup(
				((GroupLayout)getLayout()).createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(((GroupLayout)getLayout()).createSequentialGroup()
						.addContainerGap()
						.addGroup(((GroupLayout)getLayout()).createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jScrollPane2,
										-4 >> 2, 0x21fe & 0x5fff,
										0x7fff & 0x7fff)
								.addGroup(((GroupLayout) getLayout()).createSequentialGroup()
										.addGroup(((GroupLayout) getLayout()).createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(((GroupLayout) getLayout()).createSequentialGroup()
														.addGroup(((GroupLayout) getLayout())
																.createParallelGroup(
																		GroupLayout.Alignment.LEADING)
																.addComponent(
																		lblEntrada)
																.addComponent(
																		lblFinanciado)
																.addComponent(
																		lblTotal))
														.addGap(0x56 & 0x3f, 0x56 & 0x3f, 0x56 & 0x3f)
														.addGroup(
																((GroupLayout) getLayout())
																		.createParallelGroup(
																				GroupLayout.Alignment.LEADING,
																				(3 & 4) != 0)
																		.addComponent(
																				textFinanciado,
																				-4 >> 2,
																				0x7b & 0x7f,
																				0x7fff & 0x7fff)
																		.addComponent(
																				textEntrada)
																		.addComponent(
																				textTotal)))
												.addComponent(labelMensagem, ~0 & ~1,
														0x5be7 & 0x25ff,
														~0 & ~1))
										.addGap(3 & 4, 3 & 4,
												0x7fff & 0x7fff)))
						.addContainerGap()));
		((GroupLayout) getLayout()).linkSize(2 & 5, new Component[]
				{ textEntrada, textFinanciado, textTotal });

		((GroupLayout)getLayout()).setVerticalGroup(
				((GroupLayout)getLayout()).createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(((GroupLayout) getLayout()).createSequentialGroup()
				.addContainerGap()
				.addComponent(labelMensagem)
				.addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(
						((GroupLayout) getLayout())
								.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
								.addComponent(textEntrada,
										~0 & ~1,
										0x2e & 0x77,
										~0 & ~1)
								.addComponent(lblEntrada))
				.addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(
						((GroupLayout) getLayout())
								.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
								.addComponent(
										textFinanciado,
										-2,
										0x67 & 0x3e,
										-2)
								.addComponent(
										lblFinanciado))
				.addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(
						((GroupLayout) getLayout())
								.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
								.addComponent(lblTotal)
								.addComponent(textTotal,
										-2, 38, -2))
				.addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jScrollPane2, -4 >> 2, 94,
						32767)
				.addContainerGap()));
	}

	private JTable jParcela;
	private JScrollPane jScrollPane2;
	private JLabel labelMensagem;
	private JLabel lblEntrada;
	private JLabel lblFinanciado;
	private JLabel lblTotal;
	private JTextField textEntrada;
	private JTextField textFinanciado;
	private JTextField textTotal;

	/**
	 * Two-column table model over listaParcelas: column 0 is the installment number, column 1 is
	 * that installment's value.
	 */
	class ModeloParcela extends AbstractTableModel
	{
		static final long serialVersionUID = 1L;

		String[] columnNames =
		{ TentarNovamente.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("") };

		@Override
		public int getRowCount()
		{
			if (listaParcelas == null)
			{
				// Null list is treated as zero rows (3 & 4 = 0).
				return 3 & 4;
			}
			return listaParcelas.size();
		}

		@Override
		public int getColumnCount()
		{
			// 1 ^ 3 = 2 columns, matching columnNames.
			return 1 ^ 3;
		}

		@Override
		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		@Override
		public Class<?> getColumnClass(int col)
		{
			// Takes the class from row 0's value, so column 0 reports Integer, and the renderer
			// registered for BigDecimal applies to column 1 only when row 0's value has that
			// class.
			return getValueAt(3 ^ 3, col).getClass();
		}

		@Override
		public Object getValueAt(int row, int col)
		{
			switch (col)
			{
			case 0:
				// numero da parcela, a partir de 1
				return row + -(-1);
			// -(-1) is 1, the value column.
			case -(-1):
				return listaParcelas.get(row).getValor();
			default:
				return null;
			}
		}
	}

}
