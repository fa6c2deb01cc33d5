/*
 * Form panel for a Grade: code and description fields, then a sub-form where one value is typed
 * and confirmed into a table of GradeValor rows. Insert clears the editor for a new value, Alter
 * or a double click loads the selected row into it, OK appends or replaces depending on idx,
 * Delete removes the row, and Inactivate toggles the row's inactive flag. The fields idx and
 * gradeValor are shared by these actions and record which entry the editor holds. Each click or
 * selection change recomputes whether Delete is enabled and relabels the toggle button.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.ListSelectionModel;

public class GradeView extends UnicoFormPanel<Grade> {

	/**
	 * Row cap, checked only when a new value is appended, not when a row is replaced.
	 */
	private static int LIMITE_GRADE = 99;

	private UnicoTextField txtCodigo;

	private UnicoTextField txtDescricao;

	private UnicoTextField txtValor;

	private UnicoTable<GradeValor> tableGradeValores;

	private UnicoButton btnInserir;

	private UnicoButton btnAlterar;

	private UnicoButton btnExcluir;

	private UnicoButton btnInativar;

	private UnicoButton btnOK;

	private GradeValor gradeValor;

	private UnicoFormPanel<?> formGeral;

	/**
	 * -1 means the editor holds a new value; otherwise it is the model index of the row being
	 * edited. alterarItem and excluirItem set it, and limpaItens resets it.
	 */
	private int idx = -1;

	public GradeView() {
		initComponents();
		// The shortcuts reuse each button's action handler, so F2, F3, F4 and F6 run the same code
		// as the clicks.
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0,
				getBtnInserir().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0,
				getBtnAlterar().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, 
			getBtnExcluir().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F6, 0, 
			getBtnInativar().getActionPerformed());
	}

	private void initComponents() {
		// The code field is both the default component and the sequencer component.
		setComponentDefault(getTxtCodigo());
		setComponenteSequenciador(getTxtCodigo());

		add(LogCampoItem.IIiiIiiiiIIii(""), getFormPrincipal(), true);

		// formGeral groups the value editor above the table with its buttons, and is added below
		// the code and description form.
		formGeral = new UnicoFormPanel<>();
		formGeral.setTitulo(CPServidor.IIiiIiiiiIIii(""));
		formGeral.add(LogCampoItem.IIiiIiiiiIIii(""), 
			getFormValores(), true);
		formGeral.add(CPServidor.IIiiIiiiiIIii(""), getPanelTable(),
				true);

		add(LogCampoItem.IIiiIiiiiIIii(""), formGeral, true);
	}

	private UnicoForm getFormPrincipal() {
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), 
				"", getTxtCodigo(), 15,
				true);
		form.addFormComponente("", LogCampoItem.IIiiIiiiiIIii(""), getTxtDescricao(), 65,
				true);
		return form;
	}

	private UnicoTableBotoesPanel getPanelTable() {
		UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
		panel.setTitulo("");

		panel.setLarguraPadraoBotao(120);
		panel.setTable(getTableValores());
		panel.addBotao(getBtnInserir());
		panel.addBotao(getBtnAlterar());
		panel.addBotao(getBtnExcluir());
		panel.addBotao(getBtnInativar());
		panel.setPreferredSize(new Dimension(480, 200));
		return panel;
	}

	private UnicoForm getFormValores() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), 
				LogCampoItem.IIiiIiiiiIIii(""), getTxtValor(), 20,
				false, false);
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null,
				getBtnOk(), 12, false, true);
		return form;
	}

	private UnicoButton getBtnInserir() {
		if (btnInserir == null) {
			btnInserir = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), 
				CPServidor.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			// Insert adds no row; it only clears the editor and idx so that the next OK appends.
			btnInserir.addActionListener(e -> limpaItens());
		}
		return btnInserir;
	}

	private UnicoButton getBtnAlterar() {
		if (btnAlterar == null) {
			btnAlterar = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), 
				CPServidor.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnAlterar.addActionListener(e -> alterarItem());
		}
		return btnAlterar;
	}

	private UnicoButton getBtnExcluir() {
		if (btnExcluir == null) {
			btnExcluir = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), 
				CPServidor.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnExcluir.addActionListener(e -> excluirItem());
		}
		return btnExcluir;
	}

	private UnicoButton getBtnOk() {
		if (btnOK == null) {
			btnOK = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			// OK is the only action that commits typed text into the table.
			btnOK.addActionListener(e -> addItem());
		}
		return btnOK;
	}

	private UnicoButton getBtnInativar() {
		if (btnInativar == null) {
			btnInativar = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), 
				CPServidor.IIiiIiiiiIIii(""), IconesFactory.Botoes.INUTILIZACAO);
			btnInativar.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
			btnInativar.addActionListener(e -> inativarAtivarGrade());
		}
		return btnInativar;
	}

	private void inativarAtivarGrade() {
		// The view row is mapped to a model row with getActualRowAt, because the table is sortable
		// and the view order can differ from the list order.
		int selectedRow = getTableValores().getSelectedRow();
		if (selectedRow > -1) {
			int linha = getTableValores().getActualRowAt(selectedRow);
			GradeValor valor = getTableValores().getModelo().
				getFonteDados().get(linha);
			if (valor != null) {
				// Reactivation needs no confirmation. Inactivating a value that VariacaoRN reports
				// as used asks for a choice and continues only on answer 0.
				if (valor.isInativo()) {
					valor.setInativo(false);
				} else {

					if (VariacaoRN.getInstance().isUtilizaGradePadrao(valor.getId())) {
						int resposta = MensagemSistema.showMensagemEscolha(CPServidor.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 1, new String[]
								{
										CPServidor.IIiiIiiiiIIii(""),
										LogCampoItem.IIiiIiiiiIIii("")
						});
						if (resposta != 0) {
							return;
						}
					}
					valor.setInativo(true);
				}
				getTableValores().fireTableDataChanged();
			}
		}
	}

	public UnicoTable<GradeValor> getTableValores() {
		if (tableGradeValores == null) {
			tableGradeValores = new UnicoTable<>(getColunas());

			// Any click recomputes button state; a double click (click count 2 or more) also
			// starts editing the row.
			tableGradeValores.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					habilitaBotoes();

					if (e.getClickCount() >= 2) {
						alterarItem();

					}

				}
			});
			tableGradeValores.setName(CPServidor.IIiiIiiiiIIii(""));
			// The selection listener covers selection changes made by keyboard as well as by
			// mouse.
			tableGradeValores.getSelectionModel().addListSelectionListener(
				e -> habilitaBotoes());
			tableGradeValores.setSortable(true);

			// Single selection makes getSelectedRow identify the one row every action works on.
			tableGradeValores.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableGradeValores.getTableHeader().setReorderingAllowed(false);
		}
		return tableGradeValores;
	}

	@SuppressWarnings("deprecation")
    private List<UnicoTableModelTwoColuna> getColunas() {
		// Two columns with widths 200 and 20; the second is drawn by EnumCellRenderer over
		// EnumSimNao.
		return Arrays.asList(
				new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), 
					CPServidor.IIiiIiiiiIIii(""),
						200),
				new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), 
					CPServidor.IIiiIiiiiIIii(""),
						20, new EnumCellRenderer(EnumSimNao.class)));
	}

	private UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField("");
			txtCodigo.setObrigatorio(true);
		}
		return txtCodigo;
	}

	private UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(LogCampoItem.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	private UnicoTextField getTxtValor() {
		if (txtValor == null) {
			txtValor = new UnicoTextField(60, CPServidor.IIiiIiiiiIIii(""));
			txtValor.setObrigatorio(true);
			// The value field is required but skipped when the whole form is validated on save,
			// since it only edits table rows; addItem checks it explicitly through isValido.
			txtValor.setValidaComponenteAoGravar(false);
		}
		return txtValor;
	}

	private void addItem() {
		if (!getTxtValor().isValido()) {
			UtilDesktop.setFocoNoComponente(getTxtValor());
			return;
		}

		// The cap applies only in insert mode: with 99 rows, 99 + 1 = 100 > 99 refuses a new one,
		// while editing an existing row is still allowed.
		if (getTableValores().getFonteDados().size() + 1 > LIMITE_GRADE &&
				idx == -1) {
			MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""),
				CPServidor.IIiiIiiiiIIii(""));
			return;
		}

		final String valor = getTxtValor().getValorString();

		if (!isValorValido(valor)) {
			return;
		}

		// In edit mode gradeValor is the row object loaded by alterarItem, so setValor changes
		// that object itself.
		if (idx == -1) {
			gradeValor = new GradeValor();
		}

		gradeValor.setValor(valor);

		if (idx == -1) {
			getTableValores().getFonteDados().add(gradeValor);
			getTableValores().fireTableDataChanged();
			// New values go to the end of the list, so the table scrolls to row size - 1, column
			// 0.
			getTableValores().scrollRectToVisible(
					getTableValores().getCellRect(
							((getTableValores().getFonteDados()
									.size())) - 1, 0, true));
		} else {
			// Replaces the entry at model index idx and keeps the list length unchanged.
			getTableValores().getFonteDados().set(idx, gradeValor);
			getTableValores().fireTableDataChanged();
			getTableValores().scrollRectToVisible(
					getTableValores().getCellRect(idx, 0, true));
		}

		// After each commit the editor returns to insert mode with an empty field.
		limpaItens();
	}

	/**
	 * Checks for duplicates ignoring case. It returns true at once when editing with unchanged
	 * text (ignoring case) or when the table is empty. Otherwise it searches the other rows.
	 * Example: with rows "P" and "M", editing "M" (idx 1) to "p" matches "P" and is refused, while
	 * changing it to "m" returns true early.
	 */
	private boolean isValorValido(final String valor) {
		if (idx != -1 && gradeValor.getValor().equalsIgnoreCase(valor)
				|| Util.listNullOrEmpty(new ArrayList<>(
				getTableValores().getFonteDados()))) {
			return true;
		}

		// Works on a copy so that removing the edited row does not touch the table's list.
		List<GradeValor> gradeValores = new ArrayList<>(
				getTableValores().getFonteDados());

		if (idx > -1) {

			// Drops the row being edited so it cannot match itself.
			gradeValores.remove(idx);
		}
		Optional<GradeValor> existeValor = gradeValores.stream().filter(
				gradeValorDupl -> gradeValorDupl.getValor().equalsIgnoreCase(
						valor)).
				findFirst();

		if (existeValor.isPresent()) {

			MensagemSistema.showMensagemAtencao(LogCampoItem.IIiiIiiiiIIii(""),
					CPServidor.IIiiIiiiiIIii("")
							+ valor + LogCampoItem.IIiiIiiiiIIii(""));
			return false;
		}

		return true;
	}

	private void limpaItens() {
		idx = -1;
		getTxtValor().setValor("");
		UtilDesktop.setFocoNoComponente(getTxtValor());
	}

	final void alterarItem() {

		int selectedRow = getTableValores().getSelectedRow();

		if (selectedRow > -1) {
			// gradeValor points at the row's own object, and idx keeps its model index for the
			// later set in addItem.
			idx = getTableValores().getActualRowAt(selectedRow);

			gradeValor = getTableValores().getFonteDados().get(idx);

			if (gradeValor != null) {
				getTxtValor().setValor(gradeValor.getValor());
				UtilDesktop.setFocoNoComponente(getTxtValor());
			}
		}
	}

	private void excluirItem() {

		int selectedRow = getTableValores().getSelectedRow();

		if (selectedRow > -1) {
			idx = getTableValores().getActualRowAt(selectedRow);

			// Removes the model row at once, with no confirmation step.
			getTableValores().getModelo().getFonteDados()
					.remove(idx);

			getTableValores().fireTableDataChanged();
			// Resets idx to -1, so a deletion never leaves the editor pointing at a shifted index.
			limpaItens();
		}
	}

	/**
	 * Decides whether Delete is enabled: false only when the selected row has a non-null, non-zero
	 * id and VariacaoRN reports that id as used. No selection or an unsaved row gives true. For
	 * saved rows it also relabels the toggle button as a side effect.
	 */
	private boolean isHabilitaAlteracaoExclusao() {
		boolean habilita = true;
		int selectedRow = getTableValores().getSelectedRow();

		if (selectedRow > -1) {
			int linha = getTableValores().getActualRowAt(selectedRow);
			GradeValor gradeValor = getTableValores().getModelo().
					getFonteDados().get(linha);

			if (gradeValor != null &&
					!Util.longNullOuZero(gradeValor.getId())) {
				// Only saved rows relabel the toggle button; unsaved rows leave its last label in
				// place.
				atualizaOpcaoInativarAtivar(!gradeValor.isInativo());
				if (VariacaoRN.getInstance().isUtilizaGradePadrao(gradeValor.getId())) {
					habilita = false;
				} else {
					habilita = true;
				}
			} else {
				habilita = true;
			}
		}
		return habilita;
	}

	final void habilitaBotoes() {

		boolean flag = isHabilitaAlteracaoExclusao();

		// Only the Delete button's enabled state is set here.
		getBtnExcluir().setEnabled(flag);

	}

	private void atualizaOpcaoInativarAtivar(boolean ativar) {
		// When true the row is active, so the button offers inactivation with the INUTILIZACAO
		// icon. Otherwise it offers reactivation with the ATIVAR_SISTEMA icon.
		if (ativar) {
			getBtnInativar().setText(CPServidor.IIiiIiiiiIIii(""));
			getBtnInativar().setToolTipText(LogCampoItem.IIiiIiiiiIIii(""));
			getBtnInativar().setIcone(IconesFactory.Botoes.INUTILIZACAO);
		} else {
			getBtnInativar().setText(CPServidor.IIiiIiiiiIIii(""));
			getBtnInativar().setToolTipText(LogCampoItem.IIiiIiiiiIIii(""));
			getBtnInativar().setIcone(IconesFactory.Botoes.ATIVAR_SISTEMA);
		}
		// Repacks the forms so the layout follows the button's new text and icon.
		formGeral.repackAllForms();
	}
}
