/*
 * Builds the edit form for an Item. The main form holds type, product, an overwrite flag, name,
 * description, price, status and sale availability, and a second tab holds an ItensComboFormPanel.
 * Every widget is created lazily by its getter, so initComponents and both listeners can call the
 * getters in any order and always get the same instance. Two listeners link the fields: the
 * overwrite checkbox unlocks or clears name, description and price, and the type combo toggles the
 * combo-items tab and the price field.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.modulo.evlarix.regranegocio.DisponibilidadeVendaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ItemView extends UnicoFormPanel<Item> {

	/**
	 * Tab id given to addNovaTab when the combo-items tab is created.
	 */
	private static final String ID_ABA_ITENS_COMBO = "";

	private UnicoTextField txtNome;
	private UnicoTextField txtDescricao;
	/**
	 * Package-private so classes in this package can reach the type combo directly; the field
	 * stays null until getCmbTipo has run once.
	 */
	UnicoEnumComboBox<ItemTipo> cmbTipo;
	private UnicoEnumComboBox<Status> cmbStatus;
	private UnicoAutoCompletionComboBox cmbDisponibilidade;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtPreco;
	/**
	 * Package-private like cmbTipo, and likewise null until its getter first runs.
	 */
	UnicoCheckBox chkSobrescreverDadosProduto;
	
	private UnicoFormPanel formPanel;

	private ItensComboFormPanel itensComboFormPanel;

	public ItemView() {
		super();
		initComponents();
	}

	/**
	 * Adds the fields to one UnicoForm in display order, places that form in formPanel, opens a
	 * new tab and then adds the combo-items panel, and finally adds formPanel to this view. The
	 * product prompt contributes three separate widgets: the prompt itself, its display text and
	 * its button that opens the product register.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""),
				CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getCmbTipo(), 15, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""),
				CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getTxtProduto(), 15, false);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""),
				null,
				getTxtProduto().getTextDisplay(), 35, false, false, false);
		form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				null,
				getTxtProduto().getBtnAbrirCadastroProduto(), 3, false, false);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""),
				null,
				getChkSobrescreverDadosProduto(), 30, true);

		form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				UnicoStatusBar.IIiiIiiiiIIii(""),
				getTxtNome(), 60, true);
		form.addFormComponente("",
				CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getTxtDescricao(), 60, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""),
				CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getTxtPreco(), 15, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""),
				CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getCmbStatus(), 30, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""),
				CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getCmbDisponibilidade(), 30, true);
		
		getFormPanel().add(UnicoStatusBar.IIiiIiiiiIIii(""), form, true);
		getFormPanel().addNovaTab(ID_ABA_ITENS_COMBO, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		getFormPanel().add(UnicoStatusBar.IIiiIiiiiIIii(""),
				getItensComboFormPanel(), false);
		
		add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getFormPanel(), true);
		
		setComponentDefault(getTxtNome());
	}

	public ItensComboFormPanel getItensComboFormPanel() {
		if (itensComboFormPanel == null) {
			itensComboFormPanel = new ItensComboFormPanel();
		}
		return itensComboFormPanel;
	}

	public UnicoFormPanel getFormPanel() {
		if (formPanel == null) {
			formPanel = new UnicoFormPanel(UnicoStatusBar.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		}
		return formPanel;
	}

	public UnicoEnumComboBox<Status> getCmbStatus() {
		if (cmbStatus == null) {
			cmbStatus = new UnicoEnumComboBox<Status>(Status.class,
					UnicoStatusBar.IIiiIiiiiIIii(""));
			// New items start with status DISPONIVEL.
			cmbStatus.setValorDefault(Status.DISPONIVEL);
		}
		return cmbStatus;
	}

	final UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(255, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			// Starts disabled even though required; only the overwrite checkbox listener enables
			// it.
			txtNome.setEnabled(false);
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(255, UnicoStatusBar.IIiiIiiiiIIii(""));
			txtDescricao.setEnabled(false);
		}
		return txtDescricao;
	}

	@SuppressWarnings("unchecked")
	public UnicoAutoCompletionComboBox getCmbDisponibilidade() {
		if (cmbDisponibilidade == null) {
			cmbDisponibilidade = new UnicoAutoCompletionComboBox(CondicaoPagamentoComparacao.IIiiIiiiiIIii("")
					,1515);
			cmbDisponibilidade.setObrigatorio(false);
			cmbDisponibilidade.setRegraNegocio(DisponibilidadeVendaRN
					.getInstance());
		}
		return cmbDisponibilidade;
	}

	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			// The prompt only looks up records of type PRODUTO, and a product is required.
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			txtProduto.setObrigatorio(true);
		}
		return txtProduto;
	}

	public UnicoNumberField getTxtPreco() {
		if (txtPreco == null) {
			txtPreco = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
			txtPreco.setCasasDecimais(2);
			txtPreco.setValorDefault(BigDecimal.ZERO);
			// Price has two decimals, defaults to zero and has a minimum of 0.01; it starts
			// disabled until the overwrite checkbox is ticked.
			txtPreco.setEnabled(false);
			txtPreco.setObrigatorio(true);
			txtPreco.setValorMinimoPermitido(BigDecimal.valueOf(0.01));
		}
		return txtPreco;
	}

	public UnicoCheckBox getChkSobrescreverDadosProduto() {
		if (chkSobrescreverDadosProduto == null) {
			chkSobrescreverDadosProduto = new UnicoCheckBox(
					CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
					UnicoStatusBar.IIiiIiiiiIIii(""));
			// Ticking the box enables name, description and price. Unticking disables them and
			// discards what was typed: if the user entered a name and a price of 12.50, both are
			// cleared, and the price returns to its default of zero.
			chkSobrescreverDadosProduto.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					boolean flag = chkSobrescreverDadosProduto.isSelected();
					getTxtNome().setEnabled(flag);
					getTxtDescricao().setEnabled(flag);
					getTxtPreco().setEnabled(flag);
					if (!flag) {
						getTxtNome().setText("");
						getTxtDescricao().setText("");
						getTxtPreco().aplicaValorDefault();
					}
				}
			});
		}
		return chkSobrescreverDadosProduto;
	}

	public UnicoEnumComboBox<ItemTipo> getCmbTipo() {
		if (cmbTipo == null) {
			cmbTipo = new UnicoEnumComboBox<ItemTipo>(ItemTipo.class,
					CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			// The user cannot change the type here; the action listener still fires whenever the
			// selection is set in code.
			cmbTipo.setEnabled(false);
			cmbTipo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// A null selection does not equal COMBO, so it is handled like a regular type:
					// the tab is disabled and the price stays visible.
					ItemTipo tipoSelecionado = cmbTipo.getSelectedItem();
					getFormPanel().setTabEnabled("tabItensCombo",
							tipoSelecionado == ItemTipo.COMBO);

					// Only COMBO hides the price field; any other type shows it.
					getTxtPreco().setVisible(tipoSelecionado != ItemTipo.COMBO);

					// Repacks after the visibility change so the layouts account for the shown or
					// hidden price field.
					getFormPanel().repackAllForms();
				}
			});
		}
		return cmbTipo;
	}

}
