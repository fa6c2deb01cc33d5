/*
 * Shows a list of DavPdv records in a single-selection table inside a rounded panel, with a
 * message label above it and a page label below it. The inner Modelo reads each cell from the davs
 * field when asked, so exibeLista only has to swap that list and fire a refresh. The cursor
 * linhaAtual is set by exibeLista, moveParaCima, moveParaBaixo and single clicks, and
 * selecionaLinhaTable turns it into a visible selection. A double click or a call to selecionaDav
 * passes the selected record's DAV number to the ImportacaoDAVAcao given at construction.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.LocalDateCellRenderer;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Control.ImportacaoDAVAcao;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoPedido;
import br.telnerio.desktop.MouseClickedListener;

import tellevia.jni.FISCAL;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import evdemex.AparenciaEvdeMex;
import evdemex.pojo.DavPdv;

public class PainelSelecaoDAV extends RoundedPanel {
	private JScrollPane jScrollPane1;
	private JTable jTabela;
	private List<DavPdv> davs = new ArrayList<>();
	private ImportacaoDAVAcao importarAcao;
	private JLabel labelPagina;
	private JLabel labelMensagem;
	/**
	 * Index of the row kept selected by the move methods; -1 means there is no current row, as
	 * after an empty or null list.
	 */
	private int linhaAtual = -1;

	public PainelSelecaoDAV(ImportacaoDAVAcao acao) {
		importarAcao = acao;
		// Must run first: it creates the table and labels that every following line configures.
		initComponents();
		labelMensagem.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
		labelPagina.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
		// Column indexes come from the Modelo constants, which match the order of the header
		// array.
		jTabela.getColumnModel().getColumn(Modelo.CODIGO).setPreferredWidth(70);
		jTabela.getColumnModel().getColumn(Modelo.DATA).setPreferredWidth(70);
		jTabela.getColumnModel().getColumn(Modelo.DATA)
				.setCellRenderer(new LocalDateCellRenderer(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")));
		jTabela.getColumnModel().getColumn(Modelo.CODIGO_CLIENTE).setPreferredWidth(70);
		jTabela.getColumnModel().getColumn(Modelo.NOME_CLIENTE).setPreferredWidth(300);
		jTabela.getColumnModel().getColumn(Modelo.VALOR).setPreferredWidth(70);
		jTabela.getColumnModel().getColumn(Modelo.VALOR).setCellRenderer(new BigDecimalCellRenderer());
		jTabela.getColumnModel().getColumn(Modelo.VENDEDOR).setPreferredWidth(100);
		jTabela.getColumnModel().getColumn(Modelo.VENDEDOR).setCellRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				// Alignment is set on each call before delegating, so every vendor cell is drawn
				// centered.
				setHorizontalAlignment(SwingConstants.CENTER);
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		});
		jTabela.getColumnModel().getColumn(Modelo.TIPO_PEDIDO).setPreferredWidth(150);
		// Single click moves the current row; repeated clicks import the selected DAV
		jTabela.addMouseListener((MouseClickedListener) (final MouseEvent event) -> {
			if (event.getClickCount() == 1) {
				// Copies the clicked selection into linhaAtual so later up and down moves continue
				// from that row.
				linhaAtual = jTabela.getSelectedRow();
				selecionaLinhaTable();
			} else if (event.getClickCount() > 1) {
				selecionaDav();
			}
		});
	}

	public void selecionaDav() {
		DavPdv davSelecionada;
		// Does nothing when no row is selected.
		if ((davSelecionada = getDavSelecionada()) != null) {
			importarAcao.buscarPeloNumero(davSelecionada.getNumeroDav());
		}
	}

	public DavPdv getDavSelecionada() {
		final int selectedRow;
		if ((selectedRow = jTabela.getSelectedRow()) > -1) {
			// The view row index is used directly as the index into davs.
			return davs.get(selectedRow);
		}
		return null;
	}

	public void atualizarLabelPaginaAtual(int i) {
		// Adds one to the zero-based argument, so page 0 is shown as 1.
		labelPagina.setText(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("") + (i + 1));
	}

	public void exibeLista(List<DavPdv> list) {
		// Keeps the caller's list itself; the model reads from this field on every repaint.
		davs = list;
		((Modelo) jTabela.getModel()).fireTableDataChanged();
		// Reset first so an empty or null list leaves no current row; a list of three records
		// instead ends with row 0 selected.
		linhaAtual = -1;
		if (!Util.collectionNullOrEmpty(davs)) {
			linhaAtual = 0;
			this.selecionaLinhaTable();
		}
	}

	public void moveParaCima() {
		// Stops at the first row; with linhaAtual at 0 or -1 nothing changes.
		if (linhaAtual > 0) {
			linhaAtual -= 1;
			this.selecionaLinhaTable();
		}
	}

	public void moveParaBaixo() {
		// With five rows and linhaAtual 4, 4 < 4 is false, so the cursor stays on the last row.
		if (linhaAtual < jTabela.getRowCount() - 1) {
			linhaAtual += 1;
			this.selecionaLinhaTable();
		}
	}

	private void selecionaLinhaTable() {
		// Selects the single row and then scrolls the viewport so that row's first cell is
		// visible.
		jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
		jTabela.scrollRectToVisible(jTabela.getCellRect(linhaAtual, 0, false));
	}

	private void initComponents() {
		jScrollPane1 = new Scroll();
		jTabela = new Tabela(new Modelo());
		labelMensagem = new JLabel();
		labelPagina = new JLabel();
		jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// No horizontal scrollbar, so the columns are fitted into the viewport width, while the
		// vertical bar is always shown.
		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jScrollPane1.setOpaque(false);
		jTabela.setFont(FontePdv.NEGRITO_18);
		// The table never takes keyboard focus, so its selection changes only through clicks or
		// the methods of this panel.
		jTabela.setFocusable(false);
		jTabela.setOpaque(false);
		jTabela.setRowHeight(30);
		jTabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(jTabela);
		labelMensagem.setFont(FontePdv.NEGRITO_36);
		// The constructor replaces this color with the theme's title color once initComponents
		// returns.
		labelMensagem.setForeground(new Color(102, 102, 255));
		labelMensagem.setText(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
		labelMensagem.setName(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
		labelPagina.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
		labelPagina.setFont(FontePdv.NEGRITO_16);
		final GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The scroll pane stretches horizontally, the message label keeps a fixed width of 482 on
		// the left, and the page label is pushed to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE).addGroup(layout
								.createSequentialGroup().addComponent(labelMensagem, GroupLayout.PREFERRED_SIZE,
										482, GroupLayout.PREFERRED_SIZE)
								.addGap(0, 0, Short.MAX_VALUE))
						.addGroup(Alignment.TRAILING,
								layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(labelPagina)))
						.addContainerGap()));
		// Top to bottom: message label, an 18 pixel gap, the table that takes the spare height,
		// then the page label.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING,
				layout.createSequentialGroup()
				.addContainerGap().addComponent(labelMensagem).addGap(18, 18, 18)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED).addComponent(labelPagina)));
	}

	/**
	 * Column indexes 0 to 7 match the eight headers, so getColumnCount returns 8.
	 */
	private class Modelo extends AbstractTableModel {
		private static final int CODIGO = 0;
		private static final int DATA = 1;
		private static final int CODIGO_CLIENTE = 2;
		private static final int NOME_CLIENTE = 3;
		private static final int VALOR = 4;
		private static final int VENDEDOR = 5;
		private static final int TIPO_PEDIDO = 6;
		private static final int OBS = 7;
		private String[] colunas;

		private Modelo() {
			colunas = new String[] { CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""),
					CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""),
					CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""),
					CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi("") };
		}

		@Override
		public int getRowCount() {
			// A null list counts as zero rows instead of failing.
			if (davs == null) {
				return 0;
			}
			return davs.size();
		}

		@Override
		public int getColumnCount() {
			return colunas.length;
		}

		@Override
		public String getColumnName(int i) {
			return colunas[i];
		}

		@Override
		public Object getValueAt(int row, int column) {
			final DavPdv pdv = davs.get(row);
			// Each branch compares one exact index, so the order of the tests does not change
			// which value is returned.
			if (column == CODIGO) {
				return pdv.getNumeroDav();
			} else if (column == DATA) {
				return pdv.getDataDav();
			} else if (column == CODIGO_CLIENTE) {
				return pdv.getCliente().getCodigo();
			} else if (column == NOME_CLIENTE) {
				return pdv.getCliente().getNome();
			} else if (column == VALOR) {
				return pdv.getValor();
			} else if (column == VENDEDOR) {
				return pdv.getVendedor();
			} else if (column == OBS) {
				return pdv.getEntregaObservacao();
			} else if (column == TIPO_PEDIDO) {
				final TipoPedido tipoPedido;
				if ((tipoPedido = pdv.getTipoPedido()) != null) {
					return tipoPedido.getDescricao();
				}
				// A record without an order type shows an empty cell.
				return "";
			}
			// Any index outside the eight columns yields null.
			return null;
		}
	}
}
