/*
 * Builds the payment-condition edit panel and keeps its due-date fields consistent with a two-item
 * combo. Index 0 (FORMA_PRAZOS) enables the free-text term field, and index 1 enables the parcel
 * count and due day instead. habilitaCampos applies that rule: the constructor calls it once after
 * the components exist, and populaView calls it again after choosing the combo index from the
 * loaded record's parcel count. Components are created lazily by their getters and reused. The
 * combo, the term field and the parcel field are wired to listener and validator classes that
 * receive this panel.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

import java.util.Arrays;

/**
 * Painel de edicao da condicao de pagamento: os vencimentos sao informados como prazos
 * (dias separados por barra) ou como numero de parcelas mensais com dia de vencimento.
 */
public class CondicaoPagamentoView extends UnicoFormPanel<CondicaoPagamento> {

	public static final long serialVersionUID = 1L;

	/** Posicao no combo da forma de vencimento por prazos. */
	private static final int FORMA_PRAZOS = 0;

	/**
	 * All components stay null until initComponents calls their getters during construction.
	 */
	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoComboBox comboFormaVencimento;
	private UnicoTextField txtPrazo;
	private UnicoNumberField txtNumeroParcelas;
	private UnicoNumberField txtDiaVencimento;
	private UnicoNumberField txtPercentual;
	private UnicoEnumComboBox<EscopoCondicaoPagamento> comboEscopo;
	private UnicoCheckBox chkInativo;
	private UnicoCheckBox chkPodeSerFlex;
	private UnicoCheckBox chkNaoUtilizarNoPdv;

	public CondicaoPagamentoView() {
		// Order matters here, because habilitaCampos reads the combo and fields that
		// initComponents has just created.
		initComponents();
		// Sets the starting enabled state for index 0, since no item event reports the combo's
		// initial selection.
		habilitaCampos();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtCodigo(), 10, false);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
		// The combo is the only row here given null as its first argument.
		form.addFormComponente(null, WindowListenerBuilder.IIiiIiiiiIIii(""), getComboFormaVencimento(), 25, false);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtPrazo(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtNumeroParcelas(), 10, false);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtDiaVencimento(), 10, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtPercentual(), 10, false);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboEscopo(), 25, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkInativo(), 15, false);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkPodeSerFlex(), 20, false);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkNaoUtilizarNoPdv(), 25, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(10, WindowListenerBuilder.IIiiIiiiiIIii(""));
			// Hands the code field to the base panel through setComponenteSequenciador, once, when
			// the field is first created.
			setComponenteSequenciador(txtCodigo);
		}
		return txtCodigo;
	}

	private UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
			// Only the description field is marked mandatory in this panel.
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	private UnicoComboBox getComboFormaVencimento() {
		if (comboFormaVencimento == null) {
			comboFormaVencimento = new UnicoComboBox(WindowListenerBuilder.IIiiIiiiiIIii(""));
			// Item order fixes what each index means. Position 0 must stay the term-based option,
			// because FORMA_PRAZOS, habilitaCampos and populaView all rely on it.
			comboFormaVencimento.add(Arrays.asList(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii("")));
			comboFormaVencimento.setSelectedIndex(FORMA_PRAZOS);
			// The listener is added after the initial selection, so selecting index 0 above fires
			// no event to it.
			comboFormaVencimento.addItemListener(new CondicaoPagamentoViewItemListener(this));
		}
		return comboFormaVencimento;
	}

	public UnicoTextField getTxtPrazo() {
		if (txtPrazo == null) {
			txtPrazo = new UnicoTextField(100, WindowListenerBuilder.IIiiIiiiiIIii(""));
			txtPrazo.addKeyListener(new CondicaoPagamentoViewKeyAdapter(this));
		}
		return txtPrazo;
	}

	public UnicoNumberField getTxtNumeroParcelas() {
		if (txtNumeroParcelas == null) {
			txtNumeroParcelas = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
			txtNumeroParcelas.addValidador(new CondicaoPagamentoViewValidadorListener(this));
		}
		return txtNumeroParcelas;
	}

	private UnicoNumberField getTxtDiaVencimento() {
		if (txtDiaVencimento == null) {
			txtDiaVencimento = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return txtDiaVencimento;
	}

	private UnicoNumberField getTxtPercentual() {
		if (txtPercentual == null) {
			txtPercentual = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return txtPercentual;
	}

	private UnicoEnumComboBox<EscopoCondicaoPagamento> getComboEscopo() {
		if (comboEscopo == null) {
			comboEscopo = new UnicoEnumComboBox<>(EscopoCondicaoPagamento.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboEscopo;
	}

	private UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}

	private UnicoCheckBox getChkPodeSerFlex() {
		if (chkPodeSerFlex == null) {
			chkPodeSerFlex = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkPodeSerFlex;
	}

	private UnicoCheckBox getChkNaoUtilizarNoPdv() {
		if (chkNaoUtilizarNoPdv == null) {
			chkNaoUtilizarNoPdv = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkNaoUtilizarNoPdv;
	}

	/**
	 * Libera os prazos ou o numero de parcelas e o dia de vencimento, conforme a forma de vencimento escolhida.
	 */
	void habilitaCampos() {
		// Example: index 0 enables the term field and disables parcel count and due day, while
		// index 1 flips all three. Percentage, scope and the checkboxes are never touched here.
		boolean porPrazos = getComboFormaVencimento().getSelectedIndex() == FORMA_PRAZOS;
		getTxtPrazo().setEnabled(porPrazos);
		getTxtNumeroParcelas().setEnabled(!porPrazos);
		getTxtDiaVencimento().setEnabled(!porPrazos);
	}

	@Override
	public void populaView(CondicaoPagamento condicao) throws UnicoMensagemUsuarioException {
		// The base class fills the fields first, and the combo is adjusted afterward.
		super.populaView(condicao);
		if (condicao != null) {
			// A record with more than zero parcels selects index 1 (FORMA_PRAZOS + 1), so 3
			// parcels shows the parcel fields, while zero or fewer selects the term option. A null
			// record leaves the combo and the enabled state unchanged.
			getComboFormaVencimento().setSelectedIndex(condicao.getParcelas() > 0 ? FORMA_PRAZOS + 1 : FORMA_PRAZOS);
			// Called directly so the enabled state follows the chosen index without relying on the
			// combo's listener.
			habilitaCampos();
		}
	}
}
