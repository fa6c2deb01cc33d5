/*
 * Keeps a list of database import connection settings that persists between runs, and lets the
 * user add, edit, delete, connect to and import from them. The constructor loads the list from a
 * file with recuperar before any panel or button is built. The list is shown in a table whose
 * model reads it live, and gravar writes it back after each add, edit or delete. Each button and
 * its shortcut route to one handler. Handlers that act on the selected row index the list by the
 * table's row number, so table rows must stay in list order.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JarClassLoader;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.importacao.ImportacaoDadoConexaoDialog;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import unico.importacao.BancoDadosImportacao;
import unico.importacao.Encoding;
import unico.importacao.ImportacaoDado;
import unico.importacao.LayoutImportacao;
import unico.importacao.LayoutTabela;

public class ImportacaoDadoWW extends Janela {
	public static final long	serialVersionUID	= 7267318494395993051L;

	/**
	 * Path of the serialized connection list; recuperar reads it at startup and gravar overwrites
	 * it completely each time.
	 */
	private String				arquivo								= Util.getArquivo(SwingExceptionHandler.IIiiIiiiiIIii(""));

	/**
	 * Stays null until recuperar loads a saved list or getImportacoes first creates an empty one;
	 * gravar writes this field directly.
	 */
	private List<ImportacaoDado>	importacoes;
	private JPanel				contentPanel;
	private JTable				table;
	private TableModel			tableModel;

	private UnicoButton			botaoIncluir;
	private UnicoButton			botaoAlterar;
	private UnicoButton			botaoExcluir;
	private UnicoButton			botaoImportar;
	private UnicoButton			botaoConectar;

	public ImportacaoDadoWW() {
		super(null, ComprovanteVasilhame.IIiiIiiiiIIii(""));
		int teclaConectar = 0x76 & 0x7f;
		int teclaImportar = 0x75 & 0x7f;

		// Loading runs before the table is created, so the table sees the loaded rows without
		// needing a data-changed event.
		recuperar();

		addPainelTrabalho(getContentPanel());

		addButtonAcao(getBotaoIncluir());
		addButtonAcao(getBotaoAlterar());
		addButtonAcao(getBotaoExcluir());
		addButtonAcao(getBotaoImportar());
		addButtonAcao(getBotaoConectar());

		// Each shortcut is bound to the same listener its button uses, so a key press and a click
		// behave the same way.
		configuraTeclaAtalho(this, 0x73 & 0x7d, 0, getBotaoIncluir().getActionPerformed());
		configuraTeclaAtalho(this, 0x7e & 0x73, 0, getBotaoAlterar().getActionPerformed());
		configuraTeclaAtalho(this, 0x73 & 0x7f, 0, getBotaoExcluir().getActionPerformed());
		configuraTeclaAtalho(this, teclaImportar, 0, getBotaoImportar().getActionPerformed());
		configuraTeclaAtalho(this, teclaConectar, 0, getBotaoConectar().getActionPerformed());
		UtilDesktop.setFocoNoComponente(this);
	}

	/**
	 * Lazy getter; the button and its listener are created once, so the repeated calls in the
	 * constructor do not add more listeners.
	 */
	private UnicoButton getBotaoIncluir() {
		if (botaoIncluir == null) {
			botaoIncluir = new UnicoButton(ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluir.setText(SwingExceptionHandler.IIiiIiiiiIIii(""));
			botaoIncluir.setNomeAcao(ComprovanteVasilhame.IIiiIiiiiIIii(""));

			botaoIncluir.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					incluirConexao();
				}
			});
		}
		return botaoIncluir;
	}

	private UnicoButton getBotaoAlterar() {
		if (botaoAlterar == null) {
			botaoAlterar = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoAlterar.setText(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			botaoAlterar.setNomeAcao(SwingExceptionHandler.IIiiIiiiiIIii(""));

			botaoAlterar.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					alterarConexao();
				}
			});
		}
		return botaoAlterar;
	}

	private UnicoButton getBotaoExcluir() {
		if (botaoExcluir == null) {
			botaoExcluir = new UnicoButton(ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluir.setText(SwingExceptionHandler.IIiiIiiiiIIii(""));
			botaoExcluir.setNomeAcao(ComprovanteVasilhame.IIiiIiiiiIIii(""));

			botaoExcluir.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					excluirConexao();
				}
			});
		}
		return botaoExcluir;
	}

	private UnicoButton getBotaoImportar() {
		if (botaoImportar == null) {
			botaoImportar = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			botaoImportar.setText(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			botaoImportar.setNomeAcao(SwingExceptionHandler.IIiiIiiiiIIii(""));

			botaoImportar.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					importar();
				}
			});
		}
		return botaoImportar;
	}

	private UnicoButton getBotaoConectar() {
		if (botaoConectar == null) {
			botaoConectar = new UnicoButton(ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONECTAR);
			botaoConectar.setText(SwingExceptionHandler.IIiiIiiiiIIii(""));
			botaoConectar.setNomeAcao(ComprovanteVasilhame.IIiiIiiiiIIii(""));

			botaoConectar.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					conectar();
				}
			});
		}
		return botaoConectar;
	}

	/**
	 * The result is read as soon as setVisible returns; a cancelled dialog leaves both the list
	 * and the file untouched.
	 */
	private void incluirConexao() {
		ImportacaoDadoConexaoDialog dialogo = new ImportacaoDadoConexaoDialog(this);

		dialogo.setVisible(true);

		if (dialogo.isOk()) {
			ImportacaoDado importacao = new ImportacaoDado();
			setImportacaoDados(importacao, dialogo);
			// The new entry goes at the end, matching the new last table row; the table is
			// refreshed before the file is saved.
			getImportacoes().add(importacao);
			getTableModel().fireTableDataChanged();

			gravar();
		}
	}

	private void alterarConexao() {
		int selectedRow = getTable().getSelectedRow();

		// -4>>2 evaluates to -1, and JTable returns -1 when nothing is selected, so this runs only
		// when a row is selected.
		if (selectedRow > -4>>2) {
			ImportacaoDado importacao = getImportacoes().get(selectedRow);
			ImportacaoDadoConexaoDialog dialogo = new ImportacaoDadoConexaoDialog(this, importacao);

			dialogo.setVisible(true);

			if (dialogo.isOk()) {
				// The existing object is edited in place, so the list needs no replacement and
				// only a refresh and save follow.
				setImportacaoDados(importacao, dialogo);
				getTableModel().fireTableDataChanged();

				gravar();
			}
		}
	}

	private void excluirConexao() {
		int selectedRow = getTable().getSelectedRow();

		if (selectedRow > -4>>2) {
			ImportacaoDado importacao = getImportacoes().get(selectedRow);

			// 3^3 is 0, so the prefix goes at the start of the empty builder and the description
			// follows it; an answer of 0 counts as yes.
			boolean confirm = MensagemSistema.showMensagemPerguntaYESNO(SwingExceptionHandler.IIiiIiiiiIIii(""), new StringBuilder().insert(3^3, ComprovanteVasilhame.IIiiIiiiiIIii("")).append(importacao.getDescricao()).append(SwingExceptionHandler.IIiiIiiiiIIii("")).toString()) == 0;

			if (confirm) {
				// Removal by index is correct only because table row numbers match list positions.
				getImportacoes().remove(selectedRow);
				getTableModel().fireTableDataChanged();

				gravar();
			}
		}
	}

	/**
	 * Copies every dialog field onto the entry; the port is read as a number and stored as its
	 * decimal text, e.g. 5432 becomes "5432".
	 */
	private void setImportacaoDados(ImportacaoDado importacao, ImportacaoDadoConexaoDialog dialogo) {
		importacao.setDescricao(dialogo.getEditDescricao().getText());
		importacao.setBancoDadosImportacao((BancoDadosImportacao) dialogo.getComboBancoDados().getSelectedItem());
		importacao.setEnconding((Encoding) dialogo.getComboEncoding().getSelectedItem());
		importacao.setBaseDados(dialogo.getEditBaseDados().getText());
		importacao.setHost(dialogo.getEditHost().getText());
		importacao.setPorta(String.valueOf(dialogo.getEditPorta().getValor().longValue()));
		importacao.setUsuario(dialogo.getEditUsuario().getText());
		importacao.setSenha(dialogo.getEditSenha().getText());
	}

	private List<ImportacaoDado> getImportacoes() {
		if (importacoes == null) {
			importacoes = new ArrayList<ImportacaoDado>();
		}
		return importacoes;
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel(new BorderLayout());

			contentPanel.add(new JScrollPane(getTable()), ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}
		return contentPanel;
	}

	private JTable getTable() {
		if (table == null) {
			table = new JTable(getTableModel());
			table.setName(SwingExceptionHandler.IIiiIiiiiIIii(""));
		}
		return table;
	}

	private TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModel();
		}
		return tableModel;
	}

	/**
	 * Serializes the whole list into the file, replacing what was there. Write and close failures
	 * are rethrown as UnicoException, and the stream is closed in finally.
	 */
	public void gravar() {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(arquivo));

			oos.writeObject(importacoes);
		} catch (IOException e) {
			throw new UnicoException(SwingExceptionHandler.IIiiIiiiiIIii(""), e);
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				throw new UnicoException(ComprovanteVasilhame.IIiiIiiiiIIii(""), e);
			}
		}
	}

	private void recuperar() {
		// If there is no saved file, the list stays null and getImportacoes later supplies an
		// empty one, so the table starts empty.
		File file = new File(arquivo);

		if (!file.exists()) {
			return;
		}

		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(arquivo));

			// The list is assigned before the layout loop, so an error inside the loop leaves it
			// loaded but with some tables not rebuilt.
			importacoes = (List<ImportacaoDado>) ois.readObject();

			// recria as tabelas dos layouts a partir das suas classes
			for (ImportacaoDado importacao : importacoes) {
				for (Iterator<LayoutImportacao> itensLayout = importacao.getLayouts().iterator(); itensLayout.hasNext();) {
					LayoutImportacao itemLayout = itensLayout.next();

					// Each layout's table is replaced by a fresh instance of the same class
					// through its no-argument constructor; if that constructor is missing or
					// inaccessible, the error is caught below.
					LayoutTabela tabela = itemLayout.getTabela().getClass().newInstance();

					itemLayout.setTabela(tabela);
				}
			}
		} catch (IOException | ClassNotFoundException | IllegalAccessException | InstantiationException e) {
			// Load failures are shown to the user rather than thrown, so the window still opens.
			MensagemSistema.showMensagemErro(ComprovanteVasilhame.IIiiIiiiiIIii(""), e.getMessage());
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				throw new UnicoException(SwingExceptionHandler.IIiiIiiiiIIii(""), e);
			}
		}
	}

	private void conectar() {
		int selectedRow = getTable().getSelectedRow();

		// Same selection test as elsewhere: (-4) >> 2 is -1.
		if (selectedRow > (-4) >> 2) {
			ImportacaoDado importacao = getImportacoes().get(selectedRow);

			conectarBancoDados(importacao);
		}
	}

	private void importar() {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setCurrentDirectory(new File(Util.getDiretorioUsuario()));

		// Cancelling the file chooser does nothing; on approval, the status dialog receives the
		// chosen file's path.
		if (fc.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal().getFrame()) == JFileChooser.APPROVE_OPTION) {
			DialogDeStatusImportacao da = new DialogDeStatusImportacao(fc.getSelectedFile().getPath());
			da.setVisible(true);
		}

	}

	private void conectarBancoDados(ImportacaoDado src) {
		ImportacaoDado importacao = src;
		// The dialog opens pre-filled from the entry; on confirmation its values are copied onto
		// the entry before the URL is built.
		ImportacaoDadoConexaoDialog dialogo = new ImportacaoDadoConexaoDialog(this, importacao);

		dialogo.setVisible(true);

		if (!dialogo.isOk()) {
			return;
		}

		setImportacaoDados(importacao, dialogo);

		BancoDadosImportacao bd = importacao.getBancoDadosImportacao();
		// With no database type chosen, the driver and URL template are taken from getBancoDados
		// instead.
		if (bd == null) {
			bd = new BancoDadosImportacao();
			bd.setDriver(importacao.getBancoDados().getDriver());
			bd.setUrl(importacao.getBancoDados().getUrl());
		}

		String url = bd.getUrl();
		// Each replace swaps every occurrence of a placeholder in the URL template, first for the
		// host, then the port, then the database name.
		url = url.replace(SwingExceptionHandler.IIiiIiiiiIIii(""), importacao.getHost());
		url = url.replace(ComprovanteVasilhame.IIiiIiiiiIIii(""), importacao.getPorta());
		url = url.replace(SwingExceptionHandler.IIiiIiiiiIIii(""), importacao.getBaseDados());

		if (importacao.getEnconding() != null) {
			// 3&4 is 0, so the URL is placed at the start; the separator and encoding are appended
			// only when an encoding is set.
			url = new StringBuilder().insert(3&4, url).append(ComprovanteVasilhame.IIiiIiiiiIIii("")).append(importacao.getEnconding()).toString();
		}

		Connection conexao = null;
		try {
			// Extra jar libraries are added to the class path first so that Class.forName can find
			// a driver packaged outside the application.
			if (bd.getClassPatch() != null) {
				bd.getClassPatch().getLib().forEach(lib -> {
					JarClassLoader.addJarToClassPatch(lib);
				});
			}

			// Loading and instantiating the driver class lets DriverManager find it for the URL.
			Class.forName(bd.getDriver()).newInstance();
			conexao = DriverManager.getConnection(url, importacao.getUsuario(), importacao.getSenha());
			// The open connection is passed to the new working window and is not closed here.
			TrabalharComFrame.addDocument(new ImportacaoDadoJanela(this, importacao, conexao));
		} catch (ClassNotFoundException e) {
			// A missing driver class, a missing dependency class and SQL errors are each shown as
			// an information message; reflective failures are rethrown below.
			MensagemSistema.showMensagemInformacao(SwingExceptionHandler.IIiiIiiiiIIii(""), new StringBuilder().insert(2&5, ComprovanteVasilhame.IIiiIiiiiIIii("")).append(bd.getDriver()).append(SwingExceptionHandler.IIiiIiiiiIIii("")).toString());
		} catch (NoClassDefFoundError e) {
			MensagemSistema.showMensagemInformacao(SwingExceptionHandler.IIiiIiiiiIIii(""), new StringBuilder().insert(5>>3, ComprovanteVasilhame.IIiiIiiiiIIii("")).append(e.getMessage()).toString());
		} catch (SQLException e) {
			MensagemSistema.showMensagemInformacao(ComprovanteVasilhame.IIiiIiiiiIIii(""), new StringBuilder().insert(3>>2, SwingExceptionHandler.IIiiIiiiiIIii("")).append(e.getMessage()).toString());
		} catch (UnicoMensagemUsuarioException e) {
			// User-facing exceptions go to the shared error handler.
			UnicoTratamentoExcecao.tratarErro(e);
			return;
		} catch (IllegalAccessException | InstantiationException e) {
			throw new UnicoException(ComprovanteVasilhame.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * One-column table model over the live list, so fireTableDataChanged after each change is
	 * enough to redraw the table.
	 */
	private class TableModel extends AbstractTableModel {

		public static final long	serialVersionUID	= 3426154382381134823L;
		/**
		 * 2^3 is XOR and evaluates to 1, so there is exactly one column.
		 */
		private String[]			colunas				= new String[2^3];

		private TableModel() {
			// 3>>2 is 0, so this sets the title of the only column.
			colunas[3>>2] = ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");
		}

		@Override
		public int getRowCount() {
			return getImportacoes().size();
		}

		@Override
		public int getColumnCount() {
			return colunas.length;
		}

		@Override
		public String getColumnName(int column) {
			return colunas[column];
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			String retorno = null;

			ImportacaoDado importacao = getImportacoes().get(rowIndex);

			// Column 0 shows the entry's description; any other index returns null.
			switch (columnIndex) {
			case 0:
				retorno = importacao.getDescricao();
				break;
			}

			return retorno;
		}

	}
}
