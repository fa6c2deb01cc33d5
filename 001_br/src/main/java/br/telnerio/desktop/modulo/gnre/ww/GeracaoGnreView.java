/*
 * Builds the entry form for a GNRE guide in three sections: guide data, amounts, and the
 * authority's return. The state and revenue combos get their options through EstadoRN and
 * GnreReceitaCommonRN, and each combo carries a focus listener bound to this panel.
 * configurarTelaPorEstadoReceita then enables only the fields the selected revenue requires. The
 * isAlterouEstado flag links a state change to that reconfiguration and is cleared each time the
 * form is reconfigured.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.domain.pojo.gnre.Gnre;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;
import br.telnerio.commons.domain.regranegocio.GnreReceitaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

/**
 * Form of a GNRE guide: the state and revenue it is owed to, the document, dates and amounts, and what the
 * tax authority returned (status, protocol, bar code).
 */
public class GeracaoGnreView extends UnicoFormPanel<Gnre> {

	public static final long serialVersionUID = 1L;

	/**
	 * Package-private, so classes of this package, such as the focus listeners built with this
	 * panel, can read them directly.
	 */
	UnicoAutoCompletionComboBox comboEstado;
	UnicoAutoCompletionComboBox comboReceita;
	/** Set when the state changes, so the next revenue focus loss reconfigures the form. */
	boolean isAlterouEstado;
	/**
	 * Built lazily in getComboStatus; use the getter.
	 */
	private UnicoEnumComboBox<StatusGnre> comboStatus;

	public GeracaoGnreView() {
		initComponents();
	}

	private void initComponents() {
		// The state combo becomes the default component before the form is built, and
		// getComboEstado creates it on this first call.
		setComponentDefault(getComboEstado());

		UnicoForm formGuia = new UnicoForm("guia");
		// configurarTelaPorEstadoReceita looks fields up by these same key strings, so renaming a
		// key here means renaming it there too.
		formGuia.addFormComponente("idEstado", "UF favorecida", getComboEstado(), 20, false);
		formGuia.addFormComponente("idReceita", "Receita", getComboReceita(), 40, true);
		formGuia.addFormComponente("numeroDocumento", "Documento de origem", new UnicoTextField(44, "Número do documento de origem"), 30, false);
		formGuia.addFormComponente("data", "Emissão", new UnicoDateField("Data de emissão da guia"), 12, false);
		formGuia.addFormComponente("vencimento", "Vencimento", new UnicoDateField("Data de vencimento"), 12, false);
		formGuia.addFormComponente("pagamento", "Pagamento", new UnicoDateField("Data prevista de pagamento"), 12, false);
		formGuia.addFormComponente("periodoApuracao", "Período de apuração", new UnicoDateField("Período de referência"), 12, false);
		formGuia.addFormComponente("parcela", "Parcela", new UnicoNumberField(3, 0, "Parcela"), 6, false);
		formGuia.addFormComponente("convenio", "Convênio", new UnicoTextField(30, "Convênio"), 20, false);
		add("guia", formGuia, true);

		UnicoForm formValores = new UnicoForm("valores");
		formValores.addFormComponente("valor", "Valor principal", new UnicoNumberField(15, 2, "Valor principal"), 14, false);
		formValores.addFormComponente("valorFecp", "Valor FCP", new UnicoNumberField(15, 2, "Valor do fundo de combate à pobreza"), 14, false);
		formValores.addFormComponente("multa", "Multa", new UnicoNumberField(15, 2, "Multa"), 14, false);
		formValores.addFormComponente("juros", "Juros", new UnicoNumberField(15, 2, "Juros"), 14, false);
		formValores.addFormComponente("atualizacaoMonetaria", "Atualização monetária", new UnicoNumberField(15, 2, "Atualização monetária"), 14, false);
		add("valores", formValores, true);

		UnicoForm formRetorno = new UnicoForm("retorno");
		formRetorno.addFormComponente("status", "Situação", getComboStatus(), 20, false);
		formRetorno.addFormComponente("protocolo", "Protocolo", new UnicoTextField(30, "Protocolo"), 20, false);
		formRetorno.addFormComponente("numeroControle", "Número de controle", new UnicoNumberField(16, 0, "Número de controle"), 16, true);
		formRetorno.addFormComponente("linhaDigitavel", "Linha digitável", new UnicoTextField(60, "Linha digitável"), 50, false);
		formRetorno.addFormComponente("informacoesComplementares", "Informações complementares",
				new UnicoTextField(300, "Informações complementares"), 60, false);
		add("retorno", formRetorno, true);
	}

	public UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			// Each combo is created once, and its focus listener is attached only here, so later
			// getter calls never add a second listener.
			comboEstado = new UnicoAutoCompletionComboBox("UF favorecida", null);
			comboEstado.setRegraNegocio(EstadoRN.getInstance());
			comboEstado.addFocusListener(new FocoEstadoListener(this));
		}
		return comboEstado;
	}

	public UnicoAutoCompletionComboBox getComboReceita() {
		if (comboReceita == null) {
			comboReceita = new UnicoAutoCompletionComboBox("Receita", null);
			comboReceita.setRegraNegocio(GnreReceitaCommonRN.getInstance());
			comboReceita.addFocusListener(new FocoReceitaListener(this));
		}
		return comboReceita;
	}

	public UnicoEnumComboBox<StatusGnre> getComboStatus() {
		if (comboStatus == null) {
			comboStatus = new UnicoEnumComboBox<>(StatusGnre.class, true, "Situação da guia");
		}
		return comboStatus;
	}

	/** Enables only the fields the chosen revenue of the state requires; with no revenue all stay enabled. */
	void configurarTelaPorEstadoReceita() {
		// Cleared first, so a pending state change counts as handled as soon as the form is
		// reconfigured.
		isAlterouEstado = false;
		// Reads the selected revenue id. With no revenue selected, or when buscarPorId returns
		// null, receita is null and every listed field is enabled.
		Long idReceita = getComboReceita().getValorLong();
		GnreReceita receita = idReceita == null ? null : GnreReceitaCommonRN.getInstance().buscarPorId(idReceita);
		boolean todos = receita == null;
		getComponente("numeroDocumento").setEnabled(todos || receita.isExigeDocumentoOrigem());
		getComponente("vencimento").setEnabled(todos || receita.isExigeDataVencimento());
		getComponente("pagamento").setEnabled(todos || receita.isExigeDataPagamento());
		// One field serves both the reference period and the assessment period, so it is enabled
		// when the revenue requires either one.
		getComponente("periodoApuracao").setEnabled(todos || receita.isExigePeriodoReferencia() || receita.isExigePeriodoApuracao());
		getComponente("parcela").setEnabled(todos || receita.isExigeParcela());
		getComponente("convenio").setEnabled(todos || receita.isExigeConvenio());
		getComponente("valorFecp").setEnabled(todos || receita.isExigeValorFecp());
	}
}
