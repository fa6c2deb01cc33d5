/*
 * Builds the data-entry panel for an ExcecaoProcessamentoRetorno record with six widgets: a bank
 * combo with auto-completion backed by BancoRN, enum combos for LayoutArquivo and
 * AcaoRetornoCobrancaEscritural, and text fields for the occurrence code, the reason code and a
 * description. The constructor calls initComponents, which gets each widget through its lazy
 * getter and lays it out as one row of a UnicoForm. Every field is therefore non-null once
 * construction ends, and the getters keep returning those same instances afterwards.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.domain.pojo.cobrancaescritural.ExcecaoProcessamentoRetorno;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

public class ExcecaoProcessamentoRetornoView extends UnicoFormPanel<ExcecaoProcessamentoRetorno> {

	public static final long serialVersionUID = 1L;

	/** combo banco */
	private UnicoAutoCompletionComboBox comboBanco;

	/** combo layout arquivo */
	private UnicoEnumComboBox<LayoutArquivo> comboLayoutArquivo;

	/**
	 * Like the other widget fields below, this starts null and is set only by its getter on the
	 * first call.
	 */
	private UnicoTextField editCodigoOcorrencia;

	private UnicoTextField editCodigoMotivo;

	private UnicoEnumComboBox<AcaoRetornoCobrancaEscritural> comboAcao;

	private UnicoTextField editDescricao;

	/**
	 * Construtor.
	 */
	public ExcecaoProcessamentoRetornoView() {
		super();
		// Running this in the constructor means callers never see the panel without its form.
		initComponents();
	}

	/**
	 * Inicializa os componentes graficos.
	 */
	public void initComponents() {
		// Rows are added in this order: bank, layout, occurrence code, reason code, action,
		// description. The int argument differs per row (50, 15, 15, 15, 30, 47), and the last
		// argument is true for all six.
		UnicoForm f = new UnicoForm();
		f.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getComboBanco(), 50, true);
		f.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getComboLayoutArquivo(), 15, true);
		f.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getEditCodigoOcorrencia(), 15, true);
		f.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getEditCodigoMotivo(), 15, true);
		f.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
				getComboAcao(), 30, true);
		// Unlike the other rows, this one passes an empty literal as its first argument and takes
		// its second from ParametrosLF.
		f.addFormComponente("", ParametrosLF.IIiiIiiiiIIii(""),
				getEditDescricao(), 47, true);
		// The form is added to the panel only after all six rows are in it.
		add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), f, true);
	}

	/**
	 * Retorna o campo banco.
	 * 
	 * @return combo
	 */
	public UnicoAutoCompletionComboBox getComboBanco() {
		// The first call creates the combo and wires the BancoRN singleton as its business rule,
		// so the rule is already set when the combo is returned; later calls skip this block.
		if (comboBanco == null) {
			comboBanco = new UnicoAutoCompletionComboBox(
					ParametrosLF.IIiiIiiiiIIii(""), 74);
			comboBanco.setRegraNegocio(BancoRN.getInstance());
		}
		return comboBanco;
	}

	/**
	 * Retorna o campo layout do arquivo.
	 * 
	 * @return combo
	 */
	public UnicoEnumComboBox<LayoutArquivo> getComboLayoutArquivo() {
		// The combo is built from the enum class, so its choices are that enum's constants.
		if (comboLayoutArquivo == null) {
			comboLayoutArquivo = new UnicoEnumComboBox<LayoutArquivo>(
					LayoutArquivo.class, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		}
		return comboLayoutArquivo;
	}

	/**
	 * Retorna o campo codigo da ocorrencia.
	 * 
	 * @return campo texto
	 */
	public UnicoTextField getEditCodigoOcorrencia() {
		if (editCodigoOcorrencia == null) {
			// Both code fields are built with 10 as their first argument, while the description
			// field below uses 255.
			editCodigoOcorrencia = new UnicoTextField(10,
					ParametrosLF.IIiiIiiiiIIii(""));
		}
		return editCodigoOcorrencia;
	}

	/**
	 * Retorna o campo codigo do motivo.
	 * 
	 * @return campo texto
	 */
	public UnicoTextField getEditCodigoMotivo() {
		if (editCodigoMotivo == null) {
			editCodigoMotivo = new UnicoTextField(10,
					CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		}
		return editCodigoMotivo;
	}

	/**
	 * Retorna o campo acao.
	 * 
	 * @return combo
	 */
	public UnicoEnumComboBox<AcaoRetornoCobrancaEscritural> getComboAcao() {
		// Same lazy pattern as the layout combo, filled from the AcaoRetornoCobrancaEscritural
		// constants.
		if (comboAcao == null) {
			comboAcao = new UnicoEnumComboBox<AcaoRetornoCobrancaEscritural>(
					AcaoRetornoCobrancaEscritural.class, ParametrosLF.IIiiIiiiiIIii(""));
		}
		return comboAcao;
	}

	/**
	 * Retorna o campo descricao.
	 * 
	 * @return campo texto
	 */
	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(255,
					CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		}
		return editDescricao;
	}

}
