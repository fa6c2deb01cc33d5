/*
 * Lists sales operations in a single-selection table, with a title above it and a page number
 * below, and moves the selection from code. exibeLista swaps in a new list and selects its first
 * row. moveParaCima and moveParaBaixo step the shared linhaAtual index within the table's bounds,
 * and getOperacaoSelecionada maps the selected row back to its Operacao. The inner Modelo serves
 * row i from element i of the same vendas list.
 */
package Sistema.View;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.Util.FontePdv;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoDateTableCellRenderer;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.table.AbstractTableModel;

public class PainelPesquisaVenda extends RoundedPanel
{
	/**
	 * These are the column indexes in the order Modelo.getValueAt serves them.
	 */
	private final static int	DATA_HORA				= 0;
	private final static int	NUMERO_SERIE		= 1;
	private final static int	STATUS			= 2;
	private final static int	CONSUMIDOR			= 3;
	private final static int	VALOR_LIQUIDO		= 4;
	private Scroll				scroll;
	private Tabela				tabela;
	private Label				labelTitulo;
	private Label				labelPagina;

	private List<Operacao>		vendas				= new ArrayList<Operacao>();
	/**
	 * This is the index of the row to select; -1 means none, as after an empty or null list.
	 */
	private int					linhaAtual	= -1;

	public PainelPesquisaVenda()
	{
		super();
		int padding = 4;

		tabela = new Tabela(new Modelo());
		tabela.setFont(FontePdv.NEGRITO_18);
		// The table takes no keyboard focus; the selection moves only through moveParaCima and
		// moveParaBaixo.
		tabela.setFocusable(false);
		tabela.setOpaque(false);
		tabela.setRowHeight(30);
		// Mode 0 is single selection, so only one sale is selected at a time.
		tabela.setSelectionMode(0);
		tabela.getColumnModel().getColumn(0).setCellRenderer(
			new UnicoDateTableCellRenderer(AplicaDescontoMercafacil.IIiiIiiIIiIi("")));
		tabela.getColumnModel().getColumn(4).setCellRenderer(new PrecoCellRenderer());
		tabela.getColumnModel().getColumn(3).setPreferredWidth(200);

		scroll = new Scroll();
		// 31 and 22 are the Swing constants that never show the horizontal bar and always show the
		// vertical one.
		scroll.setHorizontalScrollBarPolicy(31);
		scroll.setVerticalScrollBarPolicy(22);
		scroll.setOpaque(false);
		scroll.setViewportView(tabela);

		labelTitulo = new Label();
		labelTitulo.setFont(FontePdv.NEGRITO_36);
		labelTitulo.setText(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));

		labelPagina = new Label();
		labelPagina.setFont(FontePdv.NEGRITO_16);
		// 4 is SwingConstants.RIGHT, so the page text is right-aligned.
		labelPagina.setHorizontalAlignment(4);

		this.setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));
		this.setLayout(new BorderLayout(padding, padding));
		add(labelTitulo, AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
		add(scroll, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
		add(labelPagina, AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
	}

	public Operacao getOperacaoSelecionada()
	{
		int selectedRow = tabela.getSelectedRow();
		// getSelectedRow returns -1 when nothing is selected, and that gives null here.
		if (selectedRow > -1)
		{
			return vendas.get(selectedRow);
		}
		return null;
	}

	public void atualizarLabelPaginaAtual(int pagina)
	{
		// pagina counts from zero but is shown counting from one, so page 0 displays as 1.
		labelPagina.setText(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("") + (pagina + 1));
	}

	public void exibeLista(List<Operacao> vendas)
	{
		this.vendas = vendas;
		((Modelo) tabela.getModel()).fireTableDataChanged();
		linhaAtual = -1;
		// A null or empty list leaves linhaAtual at -1 and selects nothing.
		if (!Util.collectionNullOrEmpty(this.vendas))
		{
			linhaAtual = 0;
			selecionaLinhaTable();
		}
	}

	public void moveParaCima()
	{
		// Movement stops at the first row; at -1, when there are no rows, nothing moves.
		if (linhaAtual > 0)
		{
			linhaAtual--;
			selecionaLinhaTable();
		}
	}

	public void moveParaBaixo()
	{
		// With 3 rows, linhaAtual 2 fails 2 < 2 and stays put. With no rows the bound is -1, so -1
		// < -1 also blocks the move.
		if (linhaAtual < tabela.getRowCount() - 1)
		{
			linhaAtual++;
			selecionaLinhaTable();
		}
	}

	private void selecionaLinhaTable()
	{
		tabela.setRowSelectionInterval(linhaAtual, linhaAtual);
		// Scrolls the selected row's first cell into view, so stepping through a long list keeps
		// the selection visible.
		tabela.scrollRectToVisible(tabela.getCellRect(linhaAtual, 0, false));
	}

	private class Modelo extends AbstractTableModel
	{
		private String[]	colunas;

		private Modelo()
		{
			colunas =
				new String[]
				{
					ComprovanteContraVale.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""),
					ComprovanteContraVale.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""),
					ComprovanteContraVale.IIiiIiiIIiIi("")
				};
		}

		public int getRowCount()
		{
			// exibeLista may store null, and the table then shows zero rows.
			if (vendas == null)
			{
				return 0;
			}
			return vendas.size();
		}

		public int getColumnCount()
		{
			return colunas.length;
		}

		@Override
		public String getColumnName(int columnIndex)
		{
			return colunas[columnIndex];
		}

		public Object getValueAt(int rowIndex, int columnIndex)
		{
			Operacao operacao = vendas.get(rowIndex);
			if (columnIndex == 0)
			{
				return operacao.getHoraInicial();
			}
			if (columnIndex == 1)
			{
				// The number and the series are joined by a separator string into one cell.
				return new StringBuilder().append(operacao.getNumeroNfce())
					.append(AbstractControle.IIiiIiiIIiIi("")).append(operacao.getSerieNfce()).toString();
			}
			if (columnIndex == 2)
			{
				return operacao.getStatusNfce().getDescricao();
			}
			if (columnIndex == 3)
			{
				return operacao.getConsumidorNome();
			}
			if (columnIndex == 4)
			{
				return operacao.getValorLiquido();
			}

			return null;
		}
	}
}
