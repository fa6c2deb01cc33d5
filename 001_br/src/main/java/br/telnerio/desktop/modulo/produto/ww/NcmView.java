/*
 * Builds the NCM form as four stacked sections: general data, ICMS ST base determination,
 * PIS/COFINS reductions and an IBS/CBS classification panel. Every component is created lazily by
 * its public getter, so initComponents and any outside caller share the same instance. The
 * modality combo hands its item events to NcmViewModalidadeListener and the per-state MVA button
 * hands its clicks to NcmViewMvaListener, both built with this view, which lets them reach the
 * other fields through the getters.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.fiscal.NcmClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.fiscal.PanelClassificacaoTributariaIbsCbs;
import br.telnerio.desktop.util.PainelMensagemHTML;

/**
 * Cadastro de NCM: codigo, excecao, descricao, tributos aproximados, determinacao da base do ICMS ST (MVA e reducao,
 * com MVAs por estado), reducoes de PIS/COFINS e as classificacoes tributarias do IBS/CBS.
 */
public class NcmView extends UnicoFormPanel<Ncm> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField txtCodigo;
	private UnicoTextField txtCodigoExcecao;
	private UnicoTextField txtDescricao;
	private UnicoEnumComboBox<TipoRegistroNcm> comboTipo;
	private UnicoCheckBox chkInativo;
	private UnicoNumberField txtPercentualImpostoAproximado;
	private UnicoNumberField txtPercImpostoAproxImportacao;
	/**
	 * Package-private, unlike the other fields, so classes in this package can reach it directly;
	 * it is still null until its getter runs.
	 */
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBCIcms;
	private UnicoNumberField txtPercentualMVA;
	private UnicoNumberField txtPercentualReducaoMVA;
	private UnicoButton botaoMvaEstado;
	private UnicoNumberField txtAliquotaPisRedBeneficio;
	private UnicoNumberField txtAliquotaCofinsRedBeneficio;
	private PanelClassificacaoTributariaIbsCbs<NcmClassificacaoTributaria> panelIbsCbs;

	public NcmView() {
		initComponents();
	}

	/**
	 * Each getter called here also creates its component on first use, so the layout order below
	 * is the creation order as well. Each section is its own UnicoForm that is added to the panel
	 * once all of its rows are in place.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		// The code field is built with size 8 and marked mandatory inside its getter, not here.
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCodigoExcecao(), 5, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTipo(), 15, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getChkInativo(), 15, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtDescricao(), 80, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtPercentualImpostoAproximado(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtPercImpostoAproxImportacao(), 10, true);
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);

		UnicoForm formSt = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));
		formSt.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboModalidadeBCIcms(), 25, false);
		formSt.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtPercentualMVA(), 10, false);
		formSt.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtPercentualReducaoMVA(), 10, false);
		// The button row passes null as its second text, where every other row passes an empty
		// string.
		formSt.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, getBotaoMvaEstado(), 15, true);
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), formSt, true);

		UnicoForm formPisCofins = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));
		formPisCofins.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtAliquotaPisRedBeneficio(), 10, false);
		formPisCofins.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtAliquotaCofinsRedBeneficio(), 10, true);
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), formPisCofins, true);

		// The IBS/CBS panel is added directly, without wrapping it in a UnicoForm.
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), getPanelIbsCbs(), true);
		// Runs after every section is added; the code field, the first one laid out, becomes the
		// form's default component.
		setComponentDefault(getTxtCodigo());
	}

	/**
	 * Shared factory for the six numeric fields, so all of them are built with the same arguments.
	 * It returns a new field on each call, which is why each getter caches its result.
	 */
	private static UnicoNumberField criarNumero() {
		return new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
	}

	public UnicoTextField getTxtCodigo() {
		// The null check keeps one instance for both the layout and anyone reading the value; only
		// the code and description fields are made mandatory.
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(8, PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtCodigo.setObrigatorio(true);
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtCodigoExcecao() {
		if (txtCodigoExcecao == null) {
			txtCodigoExcecao = new UnicoTextField(3, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtCodigoExcecao;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			// Size 200 for the description, the largest text field in this form.
			txtDescricao = new UnicoTextField(200, PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public UnicoEnumComboBox<TipoRegistroNcm> getComboTipo() {
		if (comboTipo == null) {
			comboTipo = new UnicoEnumComboBox<>(TipoRegistroNcm.class, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboTipo;
	}

	public UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}

	public UnicoNumberField getTxtPercentualImpostoAproximado() {
		if (txtPercentualImpostoAproximado == null) {
			txtPercentualImpostoAproximado = criarNumero();
		}
		return txtPercentualImpostoAproximado;
	}

	public UnicoNumberField getTxtPercImpostoAproxImportacao() {
		if (txtPercImpostoAproxImportacao == null) {
			txtPercImpostoAproxImportacao = criarNumero();
		}
		return txtPercImpostoAproxImportacao;
	}

	public UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBCIcms() {
		if (comboModalidadeBCIcms == null) {
			// Unlike the type combo, this one gets an extra true argument. The listener is
			// attached inside the null check, so it is added exactly once however often the getter
			// is called.
			comboModalidadeBCIcms = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
			comboModalidadeBCIcms.addItemListener(new NcmViewModalidadeListener(this));
		}
		return comboModalidadeBCIcms;
	}

	public UnicoNumberField getTxtPercentualMVA() {
		if (txtPercentualMVA == null) {
			txtPercentualMVA = criarNumero();
		}
		return txtPercentualMVA;
	}

	public UnicoNumberField getTxtPercentualReducaoMVA() {
		if (txtPercentualReducaoMVA == null) {
			txtPercentualReducaoMVA = criarNumero();
		}
		return txtPercentualReducaoMVA;
	}

	/* abre os MVAs por estado do NCM */
	public UnicoButton getBotaoMvaEstado() {
		if (botaoMvaEstado == null) {
			botaoMvaEstado = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), "", null);
			// Attached only at creation, so repeated getter calls never stack click handlers.
			botaoMvaEstado.addActionListener(new NcmViewMvaListener(this));
		}
		return botaoMvaEstado;
	}

	public UnicoNumberField getTxtAliquotaPisRedBeneficio() {
		if (txtAliquotaPisRedBeneficio == null) {
			txtAliquotaPisRedBeneficio = criarNumero();
		}
		return txtAliquotaPisRedBeneficio;
	}

	public UnicoNumberField getTxtAliquotaCofinsRedBeneficio() {
		if (txtAliquotaCofinsRedBeneficio == null) {
			txtAliquotaCofinsRedBeneficio = criarNumero();
		}
		return txtAliquotaCofinsRedBeneficio;
	}

	public PanelClassificacaoTributariaIbsCbs<NcmClassificacaoTributaria> getPanelIbsCbs() {
		if (panelIbsCbs == null) {
			// Built for NcmClassificacaoTributaria, so the panel handles this NCM's classification
			// rows.
			panelIbsCbs = new PanelClassificacaoTributariaIbsCbs<>(NcmClassificacaoTributaria.class);
		}
		return panelIbsCbs;
	}
}
