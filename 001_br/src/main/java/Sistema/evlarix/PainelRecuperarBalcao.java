/*
 * Shows a list of ConsultaConta records as a four-column table (opening date, number, customer
 * name, net value) between a title label and a page label, and lets callers move a single selected
 * row up and down. exibeLista swaps in a new list, refreshes the model and selects row 0.
 * moveParaCima and moveParaBaixo shift the linhaAtual cursor and re-select through
 * selecionaLinhaTable, which also scrolls the row into view. The inner Modelo reads the outer
 * contas field on every call, so table rows and getContaSelecionada share the same index space.
 */
package Sistema.evlarix;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.RN.ConsultaOptinDotz;
import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.CentralizadoCellRenderer;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoDateTableCellRenderer;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import evlarix.pojo.ConsultaConta;

public class PainelRecuperarBalcao extends RoundedPanel {

	/**
	 * Column indexes shared by the renderer setup in the constructor and by Modelo; they must stay
	 * 0 to 3 because Modelo sizes its header array to four.
	 */
	private static final int DATA_HORA = 0;
	private static final int NUMERO = 1;
	private static final int CONSUMIDOR = 2;
	private static final int VALOR_LIQUIDO = 3;

	private Scroll scroll;
	private Tabela tabela;
	private Label labelTitulo;
	private Label labelPagina;
	
	private List<ConsultaConta> contas = new ArrayList<>();
	/**
	 * Index of the row the cursor is on; -1 means no list or an empty one, with no row selected.
	 */
	private int linhaAtual = -1;
	
	public PainelRecuperarBalcao() {
		// The model must be set before the column model is read below, since the columns are
		// created from Modelo's four headers.
		tabela = new Tabela(new Modelo());
		tabela.setFont(FontePdv.NEGRITO_18);
		tabela.setFocusable(false);
		tabela.setOpaque(false);
		tabela.setRowHeight(30);
		tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		UnicoDateTableCellRenderer dateRenderer;
		(dateRenderer = new UnicoDateTableCellRenderer(ConsultaOptinDotz.IIiiIiiIIiIi("")))
				.setHorizontalAlignment(JLabel.CENTER);
		tabela.getColumnModel().getColumn(DATA_HORA).setCellRenderer(dateRenderer);
		tabela.getColumnModel().getColumn(NUMERO).setCellRenderer(new CentralizadoCellRenderer());
		tabela.getColumnModel().getColumn(VALOR_LIQUIDO).setCellRenderer(new PrecoCellRenderer());
		tabela.getColumnModel().getColumn(CONSUMIDOR).setPreferredWidth(400);

		scroll = new Scroll();
		// Rows never scroll sideways, and the vertical bar stays visible even for short lists.
		scroll.setHorizontalScrollBarPolicy(Scroll.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setVerticalScrollBarPolicy(Scroll.VERTICAL_SCROLLBAR_ALWAYS);
		scroll.setOpaque(false);
		scroll.setViewportView(tabela);
		
		labelTitulo = new Label();
		labelTitulo.setFont(FontePdv.NEGRITO_36);
		labelTitulo.setText(TerminalFactory.IIiiIiiIIiIi(""));
		
		labelPagina = new Label();
		labelPagina.setFont(FontePdv.NEGRITO_16);
		labelPagina.setHorizontalAlignment(SwingConstants.RIGHT);
		
		int margem = 4;
		setBorder(BorderFactory.createEmptyBorder(margem, margem, margem, margem));
		int espaco = 4;
		setLayout(new BorderLayout(espaco, espaco));
		add(labelTitulo, ConsultaOptinDotz.IIiiIiiIIiIi(""));
		add(scroll, TerminalFactory.IIiiIiiIIiIi(""));
		add(labelPagina, ConsultaOptinDotz.IIiiIiiIIiIi(""));
	}

	/**
	 * Table row and list position are the same index because Modelo reads contas by row; returns
	 * null when no row is selected.
	 */
	public ConsultaConta getContaSelecionada() {
		PainelRecuperarBalcao balcao = this;
		int selectedRow;
		
		if ((selectedRow = balcao.tabela.getSelectedRow()) > -1) {
			return balcao.contas.get(selectedRow);
		}

		return null;
	}

	/**
	 * Takes a zero-based page index and shows it one-based after the prefix text, so i = 0
	 * displays 1.
	 */
	public void atualizarLabelPaginaAtual(int i) {
		labelPagina.setText(new StringBuilder().insert(0, TerminalFactory.IIiiIiiIIiIi(""))
				.append(i + 1).toString());
	}

	/**
	 * Keeps the given list itself rather than a copy. The model is told the data changed before
	 * the cursor resets; a null or empty list leaves linhaAtual at -1 with nothing selected,
	 * otherwise row 0 is selected.
	 */
	public void exibeLista(List<ConsultaConta> list) {
		List lista = list;
		PainelRecuperarBalcao balcao = this;
		
		balcao.contas = lista;
		((Modelo) balcao.tabela.getModel()).fireTableDataChanged();
		balcao.linhaAtual = -1;
		
		if (!Util.collectionNullOrEmpty(balcao.contas)) {
			balcao.linhaAtual = 0;
			balcao.selecionaLinhaTable();
		}
	}

	/**
	 * Stops at row 0; with linhaAtual at -1 nothing happens.
	 */
	public void moveParaCima() {
		if (linhaAtual > 0) {
			linhaAtual = linhaAtual - 1;
			selecionaLinhaTable();
		}
	}

	/**
	 * Stops at the last row; on an empty table getRowCount() - 1 is -1, so the test fails and
	 * nothing is selected.
	 */
	public void moveParaBaixo() {
		if (linhaAtual < tabela.getRowCount() - 1) {
			linhaAtual = linhaAtual + 1;
			selecionaLinhaTable();
		}
	}
	
	/**
	 * Selects exactly the cursor row, then scrolls so column 0 of that row is visible; the last
	 * argument evaluates to false, so the cell rectangle excludes intercell spacing.
	 */
	private void selecionaLinhaTable() {
		this.tabela.setRowSelectionInterval(this.linhaAtual, this.linhaAtual);
		Tabela tabela = this.tabela;
		Tabela tabela1 = this.tabela;
		int linhaAtual = this.linhaAtual;
		int coluna = 0;
		tabela.scrollRectToVisible(tabela1.getCellRect(linhaAtual, coluna, coluna != 0));
	}

	/**
	 * Holds no rows of its own, so after contas is replaced only fireTableDataChanged makes the
	 * table re-query it.
	 */
	private class Modelo extends AbstractTableModel {
		private String[] colunas;
		
		private Modelo() {
			String[] nomes = new String[4];
			nomes[DATA_HORA] = CancelaTransacaoMercafacil.IIiiIiiIIiIi("");
			nomes[NUMERO] = BalcaoCommonAcao.IIiiIiiIIiIi("");
			nomes[CONSUMIDOR] = CancelaTransacaoMercafacil.IIiiIiiIIiIi("");
			nomes[VALOR_LIQUIDO] = BalcaoCommonAcao.IIiiIiiIIiIi("");
			colunas = nomes;
		}

		@Override
		public int getRowCount() {
			// A null list counts as zero rows.
			if (contas == null) {
				return 0;
			} else {
				return contas.size();
			}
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
		public Object getValueAt(int linha, int coluna) {
			ConsultaConta conta = contas.get(linha);
			if (coluna == DATA_HORA) {
				return conta.getDataAbertura();
			}  else if (coluna == 3 >> 1) {
				return conta.getNumero();
			} else if (coluna == CONSUMIDOR) {
				return conta.getNomeCliente();
			} else if (coluna == (NUMERO ^ 2)) {
				return conta.getValor();
			}
			return null;
		}

	}
	
}
