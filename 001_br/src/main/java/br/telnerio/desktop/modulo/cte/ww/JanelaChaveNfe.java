/*
 * Collects a list of 44-character access keys in a one-column table. Keys come in through
 * setArrayChaves, or through the include action, which appends an empty row and opens its editor.
 * The model's setValueAt refuses a typed key whose cleaned form is not 44 characters long or whose
 * last character does not equal the check digit computed over the rest; it shows a warning and
 * leaves the cell unchanged. On confirm, gravarObjeto gathers the non-empty cells into listaChaves
 * and marks the dialog OK only if at least one key exists. Callers then read the keys with
 * getArrayChaves.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanelButton;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class JanelaChaveNfe extends UnicoDialog{


	/**
	 * Built lazily by getTable. carregaLista and setArrayChaves use this field directly, so
	 * getTable must have run first; criarContentPanel calls it.
	 */
	private JTable table;

	private UnicoButton btnExcluir;

	private UnicoButton btnIncluir;

	/**
	 * Set only by carregaLista inside gravarObjeto, and null until then, so getArrayChaves must
	 * run after gravarObjeto.
	 */
	private List<String> listaChaves;



	public JanelaChaveNfe(){
		super(GeraDocumentacao.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {

		setUtilizaPanelBotoes(false);

		// libera o F2 da tabela para o atalho de inclusão
		SwingUtilities.getUIInputMap(getTable(), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		UnicoPanelButton painelBotoes = new UnicoPanelButton();
		painelBotoes.addBotaoAcao(getBtnIncluir());
		painelBotoes.addBotaoAcao(getBtnExcluir());
		getBotaoOk().setText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		painelBotoes.addBotaoDefault(getBotaoOk());
		painelBotoes.addBotaoDefault(getBotaoCancelar());
		// Escape is bound here on the content pane and again on panTabela below, so it reaches
		// cancel from either panel.
		Janela.configuraTeclaAtalho((JPanel)getContentPane(), KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());

		UnicoFormPanel panTabela = new UnicoFormPanel();
		panTabela.setLayout(new BorderLayout());
		panTabela.add(new JScrollPane(getTable()), GeraDocumentacao.IIiiIiiiiIIii(""));
		panTabela.add(painelBotoes, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		// These F-key bindings work only because the table's own F2 binding was removed above;
		// otherwise the table would keep F2 for editing.
		Janela.configuraTeclaAtalho(panTabela, KeyEvent.VK_F4, 0, getBtnExcluir().getActionPerformed());
		Janela.configuraTeclaAtalho(panTabela, KeyEvent.VK_F2, 0, getBtnIncluir().getActionPerformed());
		Janela.configuraTeclaAtalho(panTabela, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
		Janela.configuraTeclaAtalho(panTabela, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
		return panTabela;
	}

	public JTable getTable() {
		if (table == null) {
			table = new JTable(createTableModel()) {
				@Override
				public TableCellEditor getCellEditor(int row, int column) {
					// Every edit gets a fresh editor, built with 44, the key length that
					// setValueAt enforces.
					return new UnicoTextCellEditor(44);
				}
				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					return super.getCellRenderer(row, column);
				}
			};
			// Typing on a selected cell starts editing and moves focus into the editor, so keys
			// can be typed without clicking first.
			table.setSurrendersFocusOnKeystroke(true);
		}
		return table;
	}

	private TableModel createTableModel() {
		String[] nomesCampo = { GeraDocumentacao.IIiiIiiiiIIii("") };

		// Starts with no rows; rows arrive only through incluir or setArrayChaves.
		final Object[][] dados = new Object[0][];

		return new DefaultTableModel(dados, nomesCampo) {

			@Override
			public boolean isCellEditable(int row, int column) {
				return (column != 1);
			}

			@Override
			public void setValueAt(Object valor, int row, int column) {

				String chaveAcesso;

				if(column == 0){
					// Masks are stripped before checking. For example, a key typed with separators
					// becomes 44 plain characters. If only 43 remain, the length test fails and
					// the warning shows. Otherwise the first 43 characters feed the check-digit
					// calculation, and the result must match the 44th character.
					chaveAcesso = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico((String)valor);

					// chave de acesso com 44 posições e dígito verificador válido
					if (chaveAcesso.length() != 44 || !chaveAcesso.endsWith(Util.digitoVerificadorChaveAlfaNumerica(chaveAcesso.substring(0, chaveAcesso.length() - 1)))) {
						MensagemSistema.showMensagemAtencao(LogCampoTab.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""));
						return; 
					}

				}

				// Stores valor as typed, not the cleaned chaveAcesso. Columns other than 0 skip
				// the check.
				super.setValueAt(valor, row, column);
			}

		};
	}

	public UnicoButton getBtnIncluir() {
		if(btnIncluir == null){
			btnIncluir = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnIncluir.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			btnIncluir.addActionListener(event -> incluir());
		}
		return btnIncluir;
	}
	public UnicoButton getBtnExcluir() {
		if(btnExcluir == null){
			btnExcluir = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluir.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
			btnExcluir.addActionListener(event -> excluir());
		}
		return btnExcluir;
	}


	private void incluir() {
		DefaultTableModel model = (DefaultTableModel)getTable().getModel();

		// Appends a row with a null cell, then opens the editor on it and selects it, so the user
		// can type the new key at once.
		model.addRow(new Object[]{null});
		int linha = getTable().getRowCount()-1;
		getTable().editCellAt(linha, 0);
		getTable().setRowSelectionInterval(linha, linha);
	}
	private void excluir() {
		// getSelectedRow returns -1 when nothing is selected, so the action then does nothing.
		if (getTable().getSelectedRow() > -1) {
			((DefaultTableModel)getTable().getModel()).removeRow(getTable().getSelectedRow());

		}
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Cleared first so that the early return below leaves the dialog unconfirmed.
		setOk(false);
		carregaLista();

		// Blank rows are filtered out in carregaLista, so a table that holds only empty rows still
		// counts as empty here.
		if(listaChaves.isEmpty()){
			MensagemSistema.showMensagemAtencao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					GeraDocumentacao.IIiiIiiiiIIii(""));
			return;
		}

		setOk(true);
	}

	private void carregaLista() {
		// Keeps table order, casts each cell to String, and drops null or empty cells. For
		// example, rows [key, null, ""] give a one-element list.
		listaChaves = IntStream.range(0, table.getRowCount())
				.mapToObj(linha -> (String) table.getValueAt(linha, 0))
				.filter(valor -> !Util.stringNullOrEmpty(valor))
				.collect(Collectors.toList());
	}

	public String[] getArrayChaves(){
		// Returns a new array in the same order as listaChaves.
		return listaChaves.toArray(new String[0]);
	}

	public void setArrayChaves(String[] lista) {
		// A null array is ignored. Keys are appended after any existing rows through addRow, which
		// does not pass through the validating setValueAt.
		if(lista != null){
			Arrays.stream(lista).map(chave -> new Object[]{chave}).forEach(objeto -> {
				((DefaultTableModel)table.getModel()).addRow(objeto);			
			});
		}
	}
}
