/*
 * Builds a Swing panel for keeping a list of data-import layouts. The left pane lists the tables
 * found through the connection's metadata. The centre holds an SQL editor and a destination table
 * of LayoutImportacao rows with a toolbar. The constructor gives the destination model the list
 * from janela.getImportacaoDado().getLayouts(), and every change to that list is followed by
 * janela.gravar(). The panel switches between two modes through habilitarBotoes and
 * habilitarPaineis. Browse mode lets the user add, edit, delete, reorder and generate. Edit mode,
 * entered by alterarTabela and left by gravarAlteracaoTabela or limparTela, lets the user type SQL
 * and map fields for one layout.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.importacao.ImportacaoDadoCamposDialog;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.tools.EditorSQLView;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.AbstractTableModel;

import unico.importacao.LayoutImportacao;
import unico.importacao.LayoutTabela;
import unico.importacao.TabelasImportacao;

public class ImportacaoDadoView extends UnicoFormPanel {

	public static final long serialVersionUID = 691429626403376178L;
	/**
	 * Supplies the LayoutTabela choices offered in the combo box of incluirTabela.
	 */
	private final TabelasImportacao tabelasImportacao = new TabelasImportacao();
	/**
	 * Package-visible so TabelaDestinoModel can call gravar() after a cell edit; it also provides
	 * the connection and the ImportacaoDado whose layouts are edited.
	 */
	final ImportacaoDadoJanela janela;

	private JToolBar toolBar;
	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;
	private UnicoButton botaoGravar;
	private UnicoButton botaoCancelar;
	private UnicoButton botaoGerar;
	private UnicoButton botaoCampos;
	private UnicoButton botaoUp;
	private UnicoButton botaoDown;

	private JPanel panelDestino;
	private JTable tableDestino;
	private TableModel<LayoutImportacao> tableDestinoModel;
	private EditorSQLView editorSQL;

	private JPanel panelCentral;
	private JTable tableOrigem;
	/**
	 * Holds the table names read by extrairTabelasBancoDados.
	 */
	private TableModel<String> tableOrigemModel;

	private JSplitPane splitEsquerdo;
	private JSplitPane splitCentral;
	/**
	 * Created lazily by relacionarCampos and set back to null by limparTela, so each edit session
	 * starts with a new dialog; gravarAlteracaoTabela copies its fields only when it exists.
	 */
	private ImportacaoDadoCamposDialog dialogoCampos;
	/**
	 * Screen width in pixels, used only to place the two split-pane dividers.
	 */
	private double larguraTela;

	public ImportacaoDadoView(final ImportacaoDadoJanela janela) {
		// Must be assigned first, because extrairTabelasBancoDados and the lazy editor getter both
		// read the connection from janela.
		this.janela = janela;
		this.larguraTela = Toolkit.getDefaultToolkit().getScreenSize().getWidth();

		// Fills the source-table model before any component exists; the getter creates the model
		// on demand.
		extrairTabelasBancoDados();
		getTableDestinoModel().setDados(janela.getImportacaoDado().getLayouts());
		// Starts in browse mode: mode 4 enables the list buttons and Gerar, and
		// habilitarPaineis(false) leaves only the destination table enabled.
		this.habilitarBotoes(4);
		this.habilitarPaineis(false);
		setLayout(new BorderLayout());
		// Asking for the left split pane builds the whole component tree lazily, including the
		// editor, both tables and the toolbar.
		add(getSplitEsquerdo(), MouseListenerBuilder.IIiiIiiiiIIii(""));
	}

	/**
	 * The separators split the buttons into the same groups that habilitarBotoes enables together,
	 * with up/down placed apart but switched with the first group.
	 */
	private JToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new JToolBar();
			this.toolBar.setFloatable(false);
			this.toolBar.add(getBotaoIncluir());
			this.toolBar.add(getBotaoAlterar());
			this.toolBar.add(getBotaoExcluir());
			this.toolBar.addSeparator();
			this.toolBar.add(getBotaoGravar());
			this.toolBar.add(getBotaoCancelar());
			this.toolBar.addSeparator();
			this.toolBar.add(getBotaoUp());
			this.toolBar.add(getBotaoDown());
			this.toolBar.addSeparator();
			this.toolBar.add(getBotaoCampos());
			this.toolBar.add(getBotaoGerar());
		}
		return this.toolBar;
	}

	/**
	 * Each button getter creates its button once and wires its click to one private action method;
	 * habilitarBotoes relies on these getters returning the same instances.
	 */
	private UnicoButton getBotaoIncluir() {
		if (this.botaoIncluir == null) {
			this.botaoIncluir = new UnicoButton(Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.botaoIncluir.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					incluirTabela();
				}
			});
		}
		return this.botaoIncluir;
	}

	private UnicoButton getBotaoAlterar() {
		if (this.botaoAlterar == null) {
			this.botaoAlterar = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			this.botaoAlterar.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					alterarTabela();
				}
			});
		}
		return this.botaoAlterar;
	}

	private UnicoButton getBotaoExcluir() {
		if (this.botaoExcluir == null) {
			this.botaoExcluir = new UnicoButton(Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			this.botaoExcluir.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					excluirTabela();
				}
			});
		}
		return this.botaoExcluir;
	}

	private UnicoButton getBotaoGravar() {
		if (this.botaoGravar == null) {
			this.botaoGravar = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			this.botaoGravar.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					gravarAlteracaoTabela();
				}
			});
		}
		return this.botaoGravar;
	}

	/**
	 * Cancel throws away the editor text and the field dialog without writing anything to the
	 * layout.
	 */
	private UnicoButton getBotaoCancelar() {
		if (this.botaoCancelar == null) {
			this.botaoCancelar = new UnicoButton(Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
			this.botaoCancelar.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					limparTela();
				}

			});
		}
		return this.botaoCancelar;
	}

	private UnicoButton getBotaoGerar() {
		if (this.botaoGerar == null) {
			this.botaoGerar = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			this.botaoGerar.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					gerarArquivo();
				}
			});
		}
		return this.botaoGerar;
	}

	private UnicoButton getBotaoCampos() {
		if (this.botaoCampos == null) {
			this.botaoCampos = new UnicoButton(Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRADEPRODUTO);
			this.botaoCampos.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					relacionarCampos();
				}
			});
		}
		return this.botaoCampos;
	}

	private UnicoButton getBotaoUp() {
		if (this.botaoUp == null) {
			this.botaoUp = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.UP);
			this.botaoUp.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					up();
				}
			});
		}
		return this.botaoUp;
	}

	private UnicoButton getBotaoDown() {
		if (this.botaoDown == null) {
			this.botaoDown = new UnicoButton(Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.DOWN);
			this.botaoDown.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					down();
				}
			});
		}
		return this.botaoDown;
	}

	/**
	 * Asks for a table and a description in a four-row grid; the text field's first argument
	 * evaluates to 50.
	 */
	private void incluirTabela() {
		JPanel painel = new JPanel(new GridLayout(4, 1));
		painel.add(new JLabel(MouseListenerBuilder.IIiiIiiiiIIii("")));
		JComboBox comboTabelas = new UnicoComboBox(Intervalo.IIiiIiiiiIIii(""));
		painel.add(comboTabelas);

		painel.add(new JLabel(MouseListenerBuilder.IIiiIiiiiIIii("")));
		JTextField textDescricao = new UnicoTextField(0x32 & 0x7F, Intervalo.IIiiIiiiiIIii(""));
		painel.add(textDescricao);

		for (LayoutTabela layout : this.tabelasImportacao.getListTabelas()) {
			comboTabelas.addItem(layout);
		}

		// The option type 5 >> 1 is 2, OK_CANCEL_OPTION, and the message type -4 >> 2 is -1,
		// PLAIN_MESSAGE; a result of 0 is OK_OPTION, so Cancel or closing the dialog adds nothing.
		int code = JOptionPane.showConfirmDialog(null, painel, MouseListenerBuilder.IIiiIiiiiIIii(""), 5 >> 1,
				-4 >> 2);

		if (code == 0) {
			LayoutTabela layout = (LayoutTabela) comboTabelas.getSelectedItem();
			LayoutImportacao importacaoLayout = new LayoutImportacao();
			importacaoLayout.setTabela(layout);
			importacaoLayout.setDescricao(textDescricao.getText());
			
			// The new layout is stored and saved at once, then the table is redrawn from the
			// model's list.
			this.janela.getImportacaoDado().addLayout(importacaoLayout);
			this.janela.gravar();
			getTableDestinoModel().fireTableDataChanged();
		}
	}

	/**
	 * -4 >> 2 is -1, the value getSelectedRow returns when nothing is selected. Mode 3 >> 1, which
	 * is 1, enables only Gravar, Cancelar and Campos. Disabling the destination table keeps the
	 * chosen row fixed while the editor shows that layout's SQL.
	 */
	private void alterarTabela() {
		int rowSelection = getTableDestino().getSelectedRow();
		if (rowSelection > -4 >> 2) {
			habilitarBotoes(3 >> 1);
			habilitarPaineis(true);
			if (getTableDestinoModel().getDados().size() > 0) {
				LayoutImportacao layout = getTableDestinoModel().getDados().get(rowSelection);
				getEditorSQL().getTextCommandos().setText(layout.getSql());
			}
		}
	}

	/**
	 * Asks a yes/no question that names the layout's table, and on 0 (yes) removes the layout by
	 * its row index and saves.
	 */
	private void excluirTabela() {
		int rowSelection = getTableDestino().getSelectedRow();
		if (rowSelection > -4 >> 2) {
			LayoutImportacao layout = getTableDestinoModel().getDados().get(rowSelection);
			int code = MensagemSistema.showMensagemPerguntaYESNO(Intervalo.IIiiIiiiiIIii(""),
					MouseListenerBuilder.IIiiIiiiiIIii("") + layout.getTabela().getDescricaoLayout()
							+ Intervalo.IIiiIiiiiIIii(""));
			if (code == 0/* response = yes */) {
				this.janela.getImportacaoDado().removeLayout(rowSelection);
				this.janela.gravar();
			}
		}
	}

	/**
	 * Swaps the selected layout with its neighbour: direction -1 gives indice = rowSelection - 1
	 * (the row above), any other value gives rowSelection + (3 & 5), that is +1. With rows A,B,C
	 * and row 2 moving up, indice is 1, the list becomes A,C,B and row 1 is reselected. Bounds
	 * come from the checks in up() and down().
	 */
	private void upDown(int direction, int rowSelection) {
		int indice;
		LayoutImportacao layoutInvertido;

		if (direction == -4 >> 2) {
			indice = rowSelection - -(-1);
			layoutInvertido = getTableDestinoModel().getDados().get(indice);
		} else {
			indice = rowSelection + (3 & 5);
			layoutInvertido = getTableDestinoModel().getDados().get(indice);
		}

		LayoutImportacao layoutSelecionado = getTableDestinoModel().getDados().get(rowSelection);

		getTableDestinoModel().getDados().set(indice, layoutSelecionado);
		getTableDestinoModel().getDados().set(rowSelection, layoutInvertido);
		// The model is refreshed before reselecting, so the selection lands on the redrawn row;
		// the new order is then saved.
		getTableDestinoModel().fireTableDataChanged();
		getTableDestino().setRowSelectionInterval(indice, indice);
		this.janela.gravar();
	}

	/**
	 * Row 0 has nothing above it, so only rows from 1 upward may move up.
	 */
	private void up() {
		int rowSelection = getTableDestino().getSelectedRow();
		if (rowSelection > 0) {
			upDown(-4 >> 2, rowSelection);
		}
	}

	/**
	 * The row must exist and be below rowCount - (5 >> 2), that is rowCount - 1. With 3 rows, only
	 * rows 0 and 1 may move down; 4 ^ 5 is 1, so upDown takes the downward branch.
	 */
	private void down() {
		int rowSelection = getTableDestino().getSelectedRow();
		if ((rowSelection > -4 >> 2) && (rowSelection < (getTableDestinoModel().getRowCount() - (5 >> 2)))) {
			upDown(4 ^ 5, rowSelection);
		}
	}

	/**
	 * Writes the editor text into the row chosen in alterarTabela, which the disabled destination
	 * table keeps selected. Mapped fields are copied only if the field dialog was opened in this
	 * session. The layout is then saved and the panel returns to browse mode.
	 */
	private void gravarAlteracaoTabela() {
		int rowSelection = getTableDestino().getSelectedRow();
		LayoutImportacao layout = getTableDestinoModel().getDados().get(rowSelection);
		layout.setSql(getEditorSQL().getTextCommandos().getText());
		if (getDialogoCampos() != null) {
			layout.setCampos(getDialogoCampos().getCampos());
		}
		this.janela.gravar();
		limparTela();
	}

	/**
	 * Resets the editor, returns to browse mode and drops the field dialog, so the next edit
	 * session builds a fresh one.
	 */
	private void limparTela() {
		getEditorSQL().novo();
		habilitarBotoes(4);
		habilitarPaineis(false);
		setDialogoCampos(null);
	}

	/**
	 * Hands every layout and the shared connection to the status dialog, passing null as its third
	 * argument.
	 */
	private void gerarArquivo() {
		DialogDeStatusImportacao status = new DialogDeStatusImportacao(this.janela.getImportacaoDado().getLayouts(),
				this.janela.getConexao(), null);
		status.setVisible(true);
	}

	/**
	 * The SQL is trimmed and lower-cased before both checks and before it runs. An empty text
	 * shows one warning. Text lacking a required fragment shows another, and neither case touches
	 * the database.
	 */
	private void relacionarCampos() {
		String comandoInput = getEditorSQL().getTextCommandos().getText().trim().toLowerCase();

		if (comandoInput.isEmpty()) {
			MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""));
			return;
		} else if (!comandoInput.contains(MouseListenerBuilder.IIiiIiiiiIIii(""))) {
			MensagemSistema.showMensagemAtencao(Intervalo.IIiiIiiiiIIii(""),
					MouseListenerBuilder.IIiiIiiiiIIii(""));
			return;
		}

		int rowSelection = getTableDestino().getSelectedRow();
		LayoutImportacao layout = getTableDestinoModel().getDados().get(rowSelection);

		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = this.janela.getConexao().createStatement();
			// 5 >> 3 is 0, which JDBC treats as no row limit.
			stmt.setMaxRows(5 >> 3);
			rs = stmt.executeQuery(comandoInput);

			// The dialog is reused for later calls in the same edit session, so it is built for
			// the layout selected when it first opened.
			if (getDialogoCampos() == null) {
				dialogoCampos = new ImportacaoDadoCamposDialog(layout);
			}
			// The dialog reads the result set here, while it is still open; the finally block
			// closes it afterwards.
			dialogoCampos.showDialog(rs, true);

		} catch (SQLException e) {
			// Query errors are reported through the editor along with the command text, and the
			// session stays in edit mode.
			getEditorSQL().mostrarMensagemErro(comandoInput, e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException e) {
				getEditorSQL().mostrarMensagemErro(comandoInput, e);
			}
		}
	}

	/**
	 * true is edit mode: source table and editor on, destination table off so the edited row
	 * cannot change; false is the reverse.
	 */
	private void habilitarPaineis(boolean b) {
		if (b) {
			getTableDestino().setEnabled(false);
			getTableOrigem().setEnabled(true);
			getEditorSQL().setEnabled(true);
		} else {
			getTableDestino().setEnabled(true);
			getTableOrigem().setEnabled(false);
			getEditorSQL().setEnabled(false);
		}
	}

	/**
	 * Three groups: list buttons (include, edit, delete, up, down), session buttons (save, cancel,
	 * fields) and Gerar. Mode 4 enables the first and last groups, modes 0 and 1 only the second,
	 * and mode 5 only Gerar. Any other value leaves all disabled.
	 */
	private void habilitarBotoes(int modo) {
		boolean habilitarPrimeiraParteToolbar = false;
		boolean habilitarSegundaParteToolbar = false;
		boolean habilitarUltimaParte = false;

		if (modo == 4) {
			habilitarPrimeiraParteToolbar = true;
			habilitarSegundaParteToolbar = false;
			habilitarUltimaParte = true;
		} else if (modo == 0) {
			habilitarPrimeiraParteToolbar = false;
			habilitarSegundaParteToolbar = true;
			habilitarUltimaParte = false;
		} else if (modo == 1) {
			habilitarPrimeiraParteToolbar = false;
			habilitarSegundaParteToolbar = true;
			habilitarUltimaParte = false;
		} else if (modo == 5) {
			habilitarPrimeiraParteToolbar = false;
			habilitarSegundaParteToolbar = false;
			habilitarUltimaParte = true;
		}

		getBotaoIncluir().setEnabled(habilitarPrimeiraParteToolbar);
		getBotaoAlterar().setEnabled(habilitarPrimeiraParteToolbar);
		getBotaoExcluir().setEnabled(habilitarPrimeiraParteToolbar);
		getBotaoUp().setEnabled(habilitarPrimeiraParteToolbar);
		getBotaoDown().setEnabled(habilitarPrimeiraParteToolbar);

		getBotaoGravar().setEnabled(habilitarSegundaParteToolbar);
		getBotaoCancelar().setEnabled(habilitarSegundaParteToolbar);
		getBotaoCampos().setEnabled(habilitarSegundaParteToolbar);

		getBotaoGerar().setEnabled(habilitarUltimaParte);
	}

	public ImportacaoDadoCamposDialog getDialogoCampos() {
		return this.dialogoCampos;
	}

	public void setDialogoCampos(final ImportacaoDadoCamposDialog dialogoCampos) {
		this.dialogoCampos = dialogoCampos;
	}

	/**
	 * 5 >> 3 is 0, SINGLE_SELECTION, so getSelectedRow names the one row every action works on.
	 * Column 3 ^ 3, that is 0 (the check-box column), is capped at 0x7E & 0x1F, which is 30
	 * pixels.
	 */
	private JTable getTableDestino() {
		if (tableDestino == null) {
			tableDestino = new JTable(getTableDestinoModel());
			tableDestino.setFillsViewportHeight(true);
			tableDestino.setSelectionMode(5 >> 3);
			tableDestino.getColumnModel().getColumn(3 ^ 3)
				.setMaxWidth(0x7E & 0x1F);
		}
		return tableDestino;
	}

	/**
	 * Three headers, the first one empty over the check-box column; TabelaDestinoModel supplies
	 * the values and editing rules.
	 */
	private TableModel<LayoutImportacao> getTableDestinoModel() {
		if (tableDestinoModel == null) {
			tableDestinoModel = new TabelaDestinoModel(this, new String[] { "",
					Intervalo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii("") });
		}
		return tableDestinoModel;
	}

	/**
	 * Package-visible for TabelaOrigemMouseListener; 3 & 4 is 0, SINGLE_SELECTION.
	 */
	final JTable getTableOrigem() {
		if (tableOrigem == null) {
			tableOrigem = new JTable(getTableOrigemModel());
			tableOrigem.setFillsViewportHeight(true);
			tableOrigem.setSelectionMode(3 & 4);
			tableOrigem.addMouseListener(new TabelaOrigemMouseListener(this));
		}
		return tableOrigem;
	}

	/**
	 * A one-column model whose rows are table names, shown through toString.
	 */
	final TableModel<String> getTableOrigemModel() {
		if (tableOrigemModel == null) {
			tableOrigemModel = new TableModel<String>(new String[] { Intervalo.IIiiIiiiiIIii("") });
		}
		return tableOrigemModel;
	}

	/**
	 * Lists tables through getTables with null catalog, schema and name pattern and a single type
	 * filter. Column -(-3), that is 3, is TABLE_NAME in the JDBC result layout. SQL errors become
	 * warning dialogs, so the view still opens, with whatever names were read.
	 */
	private void extrairTabelasBancoDados() {
		ResultSet tables = null;
		try {
			DatabaseMetaData metaData = this.janela.getConexao().getMetaData();
			String[] types = new String[] { MouseListenerBuilder.IIiiIiiiiIIii("") };
			tables = metaData.getTables(null, null, null, types);
			while (tables.next()) {
				getTableOrigemModel().getDados().add(tables.getString(-(-3)));
			}
			getTableOrigemModel().fireTableDataChanged();
		} catch (SQLException e) {
			MensagemSistema.showMensagemAtencao(
					Intervalo.IIiiIiiiiIIii(""),
					MouseListenerBuilder.IIiiIiiiiIIii("") + e.getMessage());
		} finally {
			if (tables != null) {
				try {
					tables.close();
				} catch (SQLException e) {
					MensagemSistema
							.showMensagemAtencao(
									Intervalo.IIiiIiiiiIIii(""),
									MouseListenerBuilder.IIiiIiiiiIIii("") + e.getMessage());
				}
			}
		}
	}

	private JPanel getPanelDestino() {
		if (panelDestino == null) {
			panelDestino = new JPanel(new BorderLayout());
			panelDestino.add(new JScrollPane(getTableDestino()), Intervalo.IIiiIiiiiIIii(""));
			panelDestino.add(getToolBar(), MouseListenerBuilder.IIiiIiiiiIIii(""));
		}
		return panelDestino;
	}

	private JPanel panelCentral() {
		if (panelCentral == null) {
			panelCentral = new JPanel(new BorderLayout());
			panelCentral.add(getSplitCentral(), Intervalo.IIiiIiiiiIIii(""));
		}
		return panelCentral;
	}

	private JSplitPane getSplitEsquerdo() {
		if (splitEsquerdo == null) {
			splitEsquerdo = new JSplitPane();
			splitEsquerdo.setLeftComponent(new JScrollPane(getTableOrigem()));
			splitEsquerdo.setRightComponent(panelCentral());
			// For a 1920-pixel screen the divider sits at 288 pixels.
			Double proporcao = larguraTela * 0.15;
			splitEsquerdo.setDividerLocation(proporcao.intValue());
		}
		return splitEsquerdo;
	}

	private JSplitPane getSplitCentral() {
		if (splitCentral == null) {
			splitCentral = new JSplitPane();
			splitCentral.setLeftComponent(getEditorSQL());
			splitCentral.setRightComponent(getPanelDestino());
			// For a 1920-pixel screen the editor gets 1056 pixels before the destination panel.
			Double proporcao = larguraTela * 0.55;
			splitCentral.setDividerLocation(proporcao.intValue());
		}
		return splitCentral;
	}

	/**
	 * Shares janela's connection and lets the editor accept several commands and update
	 * statements.
	 */
	final EditorSQLView getEditorSQL() {
		if (editorSQL == null) {
			editorSQL = new EditorSQLView(this.janela.getConexao());
			editorSQL.setAceitaMultiplosComandos(true);
			editorSQL.setAceitaUpdateQuerys(true);
		}
		return editorSQL;
	}

	/**
	 * A list-backed table model. Every column shows the row element's toString, and the list is
	 * created empty on first access unless setDados supplied one. Being an inner class, a subclass
	 * needs an enclosing view instance.
	 */
	class TableModel<E> extends AbstractTableModel {

		public static final long serialVersionUID = 2584446170181498044L;
		private final String[] colunas;

		private List<E> dados;

		public TableModel(final String[] colunas) {
			this.colunas = colunas;
		}

		public int getRowCount() {
			return getDados().size();
		}

		public int getColumnCount() {
			return colunas.length;
		}

		public String getColumnName(final int column) {
			return colunas[column];
		}

		public Object getValueAt(final int row, final int column) {
			return getDados().get(row).toString();
		}

		public List<E> getDados() {
			if (dados == null) {
				dados = new ArrayList<E>();
			}
			return dados;
		}

		/**
		 * Replaces the list reference without firing an event; the constructor calls it before the
		 * table is built.
		 */
		public void setDados(final List<E> dados) {
			this.dados = dados;
		}
	}
}
