/*
 * Lets the user pick a bank from a two-column table of name and code. The selected bank's name and
 * ISPB are echoed in a label below. exibeLista loads a list and selects its first row. After that,
 * the move methods, or a mouse click, change linhaAtual through selecionarLinha, and a double
 * click hands the choice to BancoPixAcao. getBancoAtual reads the bank at linhaAtual, with -1
 * meaning no selection.
 */
package Sistema.View;

import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Control.BancoPixAcao;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.LancaDescontoCliente;
import Sistema.Util.FontePdv;
import Sistema.WS.PedidoAutorizacaoEcf;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.desktop.ADireitaCellRenderer;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import evdemex.AparenciaEvdeMex;

public class PainelSelecaoBanco extends RoundedPanel {

	private static final int COLUNA_NOME_BANCO = 0;

	private static final int COLUNA_CODIGO_BANCO = 1;

	private final BancoPixAcao acao;

	private final JLabel lblObservacao = new JLabel(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
	private List<Banco> bancos = new ArrayList<>();
	/**
	 * -4 >> 2 is -1, the no-selection marker that getBancoAtual maps to null.
	 */
	private int linhaAtual = -4 >> 2;
	private Tabela tabela;

	public PainelSelecaoBanco(BancoPixAcao acao) {
		super();
		this.acao = acao;
		initComponents();
	}

	private void initComponents() {
		// No horizontal gap and a 12-pixel vertical gap (0x4e & 0x3d), inside a 12-pixel empty
		// border.
		setLayout(new BorderLayout(2 & 5, 0x4e & 0x3d));
		setBorder(BorderFactory.createEmptyBorder(0xd & 0x7e, 0x2c & 0x5f, 0x2c & 0x5f, 0x2c & 0x5f));

		JLabel lblTitulo = new JLabel(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
		lblTitulo.setFont(FontePdv.NEGRITO_36);
		lblTitulo.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());

		Scroll scroll = new Scroll();
		scroll.setBorder(BorderFactory.createEmptyBorder(4 ^ 5, 4 ^ 5, 4 ^ 5, 4 ^ 5));
		// 31 is HORIZONTAL_SCROLLBAR_NEVER; the column widths set in getTabela decide the layout
		// instead.
		scroll.setHorizontalScrollBarPolicy(0x1f & 0x7f);
		scroll.setOpaque((2 & 5) != 0);
		scroll.setViewportView(getTabela());

		lblObservacao.setFont(FontePdv.NEGRITO_14);
		lblObservacao.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());

		add(lblTitulo, PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
		add(scroll, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
		add(lblObservacao, PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
	}

	/**
	 * Built lazily on first call, so the mouse listener and the column settings are installed
	 * once. Rows are 30 pixels high, selection is single, and the table cannot take focus. The
	 * name column prefers 600 pixels with a 300-pixel minimum; the code column prefers 20 and has
	 * a 20-pixel minimum (column 3 >> 1 is 1).
	 */
	private Tabela getTabela() {
		if (tabela == null) {
			tabela = new Tabela(new ModeloPainelSelecaoBanco());
			tabela.setFont(FontePdv.NEGRITO_18);
			tabela.setFocusable(3 >> 2 != 0);
			tabela.setOpaque((3 & 4) != 0);
			tabela.setRowHeight(0x1f & 0x7e);
			tabela.setSelectionMode(2 & 5);
			tabela.getColumnModel().getColumn(COLUNA_NOME_BANCO).setPreferredWidth(0x27fb & 0x5a5c);
			tabela.getColumnModel().getColumn(COLUNA_NOME_BANCO).setMinWidth(0x37fe & 0x492d);
			tabela.getColumnModel().getColumn(COLUNA_CODIGO_BANCO).setPreferredWidth(0x1f & 0x74);
			tabela.getColumnModel().getColumn(3 >> 1).setMinWidth(0x17 & 0x7c);
			tabela.getColumnModel().getColumn(COLUNA_CODIGO_BANCO).setCellRenderer(new ADireitaCellRenderer());
			tabela.addMouseListener(new SelecaoMouseAdapter());
		}
		return tabela;
	}

	public void exibeLista(List<Banco> bancos) {
		this.bancos = bancos;
		((AbstractTableModel) getTabela().getModel()).fireTableDataChanged();
		if (Util.listNullOrEmpty(bancos)) {
			// Back to -1 so that getBancoAtual returns null and the move methods do nothing until
			// a new list arrives.
			linhaAtual = -4 >> 2;
			lblObservacao.setText(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
			return;
		}
		selecionarLinha(0);
	}

	private class SelecaoMouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent me) {
			int linhaSelecionada;
			// Clicks outside any row leave the current choice unchanged.
			if ((linhaSelecionada = getTabela().getSelectedRow()) < 0)
				return;
			selecionarLinha(linhaSelecionada);
			// 1 ^ 3 is 2: a single click only selects, and a double click also confirms through
			// acao.
			if (me.getClickCount() == (1 ^ 3))
				acao.selecionaBanco();
		}
	}

	public void moveParaCima() {
		if (linhaAtual > 0)
			selecionarLinha(linhaAtual - -(-1));
	}

	public void moveParaBaixo() {
		// Moves down only while the row is below size - 1 (5 >> 2 = 1), one row at a time (2 ^ 3 =
		// 1).
		if (linhaAtual < bancos.size() - (5 >> 2))
			selecionarLinha(linhaAtual + (2 ^ 3));
	}

	public Banco getBancoAtual() {
		return linhaAtual >= 0 ? bancos.get(linhaAtual) : null;
	}

	/**
	 * Single point that changes the selection: it updates linhaAtual, the table highlight, the
	 * scroll position and the label together, and it needs pos to be a valid row.
	 */
	private void selecionarLinha(int pos) {
		linhaAtual = pos;
		getTabela().setRowSelectionInterval(pos, pos);
		getTabela().scrollRectToVisible(getTabela().getCellRect(pos, 3 & 4, (3 & 4) != 0));
		Banco banco = bancos.get(pos);
		// Inserting at offset 0 (3 >> 2) of an empty builder works like append; the label takes
		// the trimmed name and ISPB between fixed texts.
		lblObservacao.setText(new StringBuilder()
				.insert(3 >> 2, PedidoAutorizacaoEcf.IIiiIiiIIiIi(""))
				.append(Util.trim(banco.getNome())).append(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""))
				.append(Util.trim(banco.getIspb())).append(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""))
				.toString());
	}

	private class ModeloPainelSelecaoBanco extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return bancos.size();
		}

		@Override
		public int getColumnCount() {
			return 1 ^ 3;
		}

		@Override
		public String getColumnName(int col) {
			return col == COLUNA_NOME_BANCO ? ProdutoPdvPautaPreco.IIiiIiiIIiIi("")
					: LancaDescontoCliente.IIiiIiiIIiIi("");
		}

		@Override
		public Class<?> getColumnClass(int col) {
			return String.class;
		}

		@Override
		public Object getValueAt(int row, int col) {
			Banco banco = bancos.get(row);
			// Column 0 shows the display name from BancoRN; every other column shows the bank
			// code.
			return col == COLUNA_NOME_BANCO ? BancoRN.getInstance().getNomeExibicaoPdv(banco) : banco.getCodigo();
		}
	}
}
