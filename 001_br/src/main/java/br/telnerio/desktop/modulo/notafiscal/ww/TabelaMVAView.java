/*
 * Builds the edit form for a TabelaMVA. It holds a required description field and, for each of 28
 * two-letter codes, an MVA percentage field, a reduction percentage field and, only when the
 * TABELA_MVA_COM_PAUTA feature is active, a modality combo. The constructor reads that feature
 * flag once and then lays the codes out in three sub-forms nested inside one main form. Each
 * component is created lazily by its getter and cached in a field, so the layout code, outside
 * callers and the combo listeners all share the same instances. Selecting a modality in a code's
 * combo calls atualizarComponentes, which enables, disables and zeroes only that code's two number
 * fields.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.TabelaMVA;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;

/**
 * Keeps 84 per-code components, 28 MVA fields, 28 reduction fields and 28 combos, as separate
 * fields rather than in a collection. Adding a code therefore means adding fields, their getters
 * and a block in initComponentes, and keeping all of them wired to each other by hand.
 */
public class TabelaMVAView extends UnicoFormPanel<TabelaMVA> {

	public static final long serialVersionUID = -3263314306672243517L;

	/**
	 * Description input, built by getTxtDescricao as a required field and placed on its own in the
	 * main form ahead of the three code sub-forms.
	 */
	private UnicoTextField txtDescricao;

    /**
     * MVA percentage for AC. Each code below has the same pair, an MVA field and a reduction
     * field, both created on the first getter call with a label picked by utilizarPauta.
     */
    private UnicoNumberField txtPercentualMVAAC;
    /**
     * Reduction percentage for AC. Under pauta, atualizarComponentes disables it and sets it to
     * zero when the AC modality is anything other than MARGEM_VALOR_AGREGADO, NENHUMA or null.
     */
    private UnicoNumberField txtPercentualReducaoMVAAC;
    private UnicoNumberField txtPercentualMVAAL;
    private UnicoNumberField txtPercentualReducaoMVAAL;
    private UnicoNumberField txtPercentualMVAAM;
    private UnicoNumberField txtPercentualReducaoMVAAM;
    private UnicoNumberField txtPercentualMVAAP;
    private UnicoNumberField txtPercentualReducaoMVAAP;
    private UnicoNumberField txtPercentualMVABA;
    private UnicoNumberField txtPercentualReducaoMVABA;
    private UnicoNumberField txtPercentualMVACE;
    private UnicoNumberField txtPercentualReducaoMVACE;
    private UnicoNumberField txtPercentualMVADF;
    private UnicoNumberField txtPercentualReducaoMVADF;
    private UnicoNumberField txtPercentualMVAES;
    private UnicoNumberField txtPercentualReducaoMVAES;
    /**
     * EX is declared between ES and GO and is laid out with them in the first sub-form, so it gets
     * the same treatment as the other codes.
     */
    private UnicoNumberField txtPercentualMVAEX;
    private UnicoNumberField txtPercentualReducaoMVAEX;
    private UnicoNumberField txtPercentualMVAGO;
    private UnicoNumberField txtPercentualReducaoMVAGO;
    private UnicoNumberField txtPercentualMVAMA;
    private UnicoNumberField txtPercentualReducaoMVAMA;
    private UnicoNumberField txtPercentualMVAMG;
    private UnicoNumberField txtPercentualReducaoMVAMG;
    private UnicoNumberField txtPercentualMVAMS;
    private UnicoNumberField txtPercentualReducaoMVAMS;
    private UnicoNumberField txtPercentualMVAMT;
    private UnicoNumberField txtPercentualReducaoMVAMT;
    private UnicoNumberField txtPercentualMVAPA;
    private UnicoNumberField txtPercentualReducaoMVAPA;
    private UnicoNumberField txtPercentualMVAPB;
    private UnicoNumberField txtPercentualReducaoMVAPB;
    private UnicoNumberField txtPercentualMVAPE;
    private UnicoNumberField txtPercentualReducaoMVAPE;
    private UnicoNumberField txtPercentualMVAPI;
    private UnicoNumberField txtPercentualReducaoMVAPI;
    private UnicoNumberField txtPercentualMVAPR;
    private UnicoNumberField txtPercentualReducaoMVAPR;
    private UnicoNumberField txtPercentualMVARJ;
    private UnicoNumberField txtPercentualReducaoMVARJ;
    private UnicoNumberField txtPercentualMVARN;
    private UnicoNumberField txtPercentualReducaoMVARN;
    private UnicoNumberField txtPercentualMVARO;
    private UnicoNumberField txtPercentualReducaoMVARO;
    private UnicoNumberField txtPercentualMVARR;
    private UnicoNumberField txtPercentualReducaoMVARR;
    private UnicoNumberField txtPercentualMVARS;
    private UnicoNumberField txtPercentualReducaoMVARS;
    private UnicoNumberField txtPercentualMVASC;
    private UnicoNumberField txtPercentualReducaoMVASC;
    private UnicoNumberField txtPercentualMVASE;
    private UnicoNumberField txtPercentualReducaoMVASE;
    private UnicoNumberField txtPercentualMVASP;
    private UnicoNumberField txtPercentualReducaoMVASP;
    private UnicoNumberField txtPercentualMVATO;
    private UnicoNumberField txtPercentualReducaoMVATO;

	/**
	 * Modality combos, one per code, left package-private unlike the private number fields. This
	 * class only creates them inside the utilizarPauta branches of initComponentes, so without the
	 * feature they are never built here.
	 */
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStAC;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStAL;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStAM;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStAP;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStBA;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStCE;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStDF;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStES;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStEX;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStGO;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStMA;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStMG;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStMS;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStMT;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStPA;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStPB;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStPE;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStPI;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStPR;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStRJ;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStRN;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStRO;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStRR;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStRS;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStSC;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStSE;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStSP;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsStTO;

	/**
	 * Snapshot of the TABELA_MVA_COM_PAUTA feature taken once in the constructor. The layout and
	 * every number-field getter read it, so it must be set before any getter runs, and a feature
	 * change after construction does not alter a panel that is already built.
	 */
	private boolean utilizarPauta = false;

	/**
	 * The flag must be assigned before initComponentes runs, because the layout decides from it
	 * whether the combos exist and the getters pick labels from it. With the two lines swapped,
	 * the panel would always get the layout without combos, whatever the feature says.
	 */
	public TabelaMVAView() {
		utilizarPauta = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TABELA_MVA_COM_PAUTA);
		initComponentes();
	}

	/**
	 * Builds the whole layout once, from the constructor. The description goes into formPrincipal
	 * first, then three sub-forms holding ten, nine and nine codes, and finally formPrincipal is
	 * added to the panel. Each sub-form opens with header labels and then, for each code, adds the
	 * MVA field, the reduction field and, only with utilizarPauta, the combo. The getter calls
	 * here are what create the components, so later calls from listeners or outside code return
	 * these same instances.
	 */
	private void initComponentes() {

		UnicoForm formPrincipal = new UnicoForm("");
		// This is the first call to getTxtDescricao, so it creates the required description field.
		formPrincipal.addFormComponente("", CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getTxtDescricao(), 70, true);

		// First sub-form, for AC, AL, AP, AM, BA, CE, DF, ES, EX and GO in that order; AP comes
		// before AM here, unlike the field declarations.
		UnicoForm form1 = new UnicoForm();
		// All three sub-forms get the same margin arguments, so they stay aligned when one of them
		// changes.
		form1.setMargem(5, 0, 0, 5);
		// Header label whose text and numeric argument both follow utilizarPauta: 120 with the
		// extra combo per code, 78 without it.
		form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, new UnicoLabel(utilizarPauta ? PainelDePrecoMain.IIiiIiiiiIIii("") : CondicaoPagamentoComparacao.IIiiIiiiiIIii("")), utilizarPauta ? 120 : 78, false, false);
		// Second header label. Its last argument is !utilizarPauta, so it takes true only when no
		// third header comes after it.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, new UnicoLabel(PainelDePrecoMain.IIiiIiiiiIIii("")), 0,
				false, !utilizarPauta);
		// Third header only when combos are present, matching the third component each code gets;
		// here it receives the trailing true instead of the second header.
		if (utilizarPauta) {
			form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, new UnicoLabel(PainelDePrecoMain.IIiiIiiiiIIii("")), 0, false, true);
		}
		// Each code repeats this shape: MVA field, then reduction field with trailing
		// !utilizarPauta, then optionally the combo with trailing true. Whichever component is
		// added last for a code is the one passed true, so a new code needs the same shape.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAAC(), 7, false);
		// Reduction field for AC. Without pauta it is the last AC component and so takes true.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAAC(), 10,
				!utilizarPauta);
		// The AC combo exists only under pauta. Calling its getter here creates it and attaches
		// the listener that drives the two AC fields added just above.
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStAC(), 20, true);
		}

		// AL group, same shape as AC. Its combo listener updates only the AL pair.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAAL(), 7, false);
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAAL(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStAL(), 20, true);
		}

		// AP group. It is placed before AM, so the on-form order differs from the alphabetical
		// order of the declarations.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAAP(), 7, false);
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAAP(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStAP(), 20, true);
		}

		// AM group, following AP.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAAM(), 7, false);
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAAM(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStAM(), 20, true);
		}

		// BA group; its combo is created with its own item listener bound to the BA pair.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVABA(), 7, false);
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVABA(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStBA(), 20, true);
		}

		// CE group, same three-step pattern.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVACE(), 7, false);
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVACE(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStCE(), 20, true);
		}

		// DF group, same three-step pattern.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVADF(), 7, false);
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVADF(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStDF(), 20, true);
		}

		// ES group, same three-step pattern.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAES(), 7, false);
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAES(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStES(), 20, true);
		}

		// EX group. Only its codes differ from the others; it uses the same field types and the
		// same combo list from getListaNfe.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAEX(), 7, false);
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAEX(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStEX(), 20, true);
		}

		// GO group, the last of the ten codes in the first sub-form.
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAGO(), 7, false);
		form1.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAGO(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form1.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStGO(), 20, true);
		}

		// form1 is finished and goes into formPrincipal before form2 is built; the sub-forms are
		// added in the order form1, form2, form3.
		formPrincipal.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), form1, false);
		// Second sub-form, for MA, MG, MS, MT, PA, PB, PE, PI and PR, with the same margin and
		// headers as form1.
		UnicoForm form2 = new UnicoForm();
		form2.setMargem(5, 0, 0, 5);
		// Same header rule as form1: text and the 120 or 78 argument switch on utilizarPauta.
		form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, new UnicoLabel(utilizarPauta ? PainelDePrecoMain.IIiiIiiiiIIii("") : CondicaoPagamentoComparacao.IIiiIiiiiIIii("")), utilizarPauta ? 120 : 78, false, false);
		// The trailing !utilizarPauta moves the true flag to the third header when combos are
		// present, as in form1.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, new UnicoLabel(PainelDePrecoMain.IIiiIiiiiIIii("")), 0,
				false, !utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, new UnicoLabel(PainelDePrecoMain.IIiiIiiiiIIii("")), 0, false, true);
		}

		// MA group, first code of form2.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAMA(), 7, false);
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAMA(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStMA(), 20, true);
		}

		// MG group, same shape.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAMG(), 7, false);
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAMG(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStMG(), 20, true);
		}

		// MS group, same shape.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAMS(), 7, false);
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAMS(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStMS(), 20, true);
		}

		// MT group, same shape.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAMT(), 7, false);
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAMT(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStMT(), 20, true);
		}

		// PA group, same shape.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAPA(), 7, false);
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAPA(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStPA(), 20, true);
		}

		// PB group, same shape.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAPB(), 7, false);
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAPB(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStPB(), 20, true);
		}

		// PE group, same shape.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAPE(), 7, false);
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAPE(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStPE(), 20, true);
		}

		// PI group, same shape.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAPI(), 7, false);
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAPI(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStPI(), 20, true);
		}

		// PR group, the last code in form2.
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVAPR(), 7, false);
		form2.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVAPR(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form2.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStPR(), 20, true);
		}
		// form2 joins formPrincipal after form1.
		formPrincipal.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), form2, false);

		// Third sub-form, for RJ, RN, RO, RR, RS, SC, SE, SP and TO, built with the same margin
		// and headers as the other two.
		UnicoForm form3 = new UnicoForm();
		form3.setMargem(5, 0, 0, 5);
		form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, new UnicoLabel(utilizarPauta ? PainelDePrecoMain.IIiiIiiiiIIii("") : CondicaoPagamentoComparacao.IIiiIiiiiIIii("")), utilizarPauta ? 120 : 78, false, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, new UnicoLabel(PainelDePrecoMain.IIiiIiiiiIIii("")), 0,
				false, !utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, new UnicoLabel(PainelDePrecoMain.IIiiIiiiiIIii("")), 0, false, true);
		}

		// RJ group, first code of form3.
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVARJ(), 7, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVARJ(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStRJ(), 20, true);
		}

		// RN group, same shape.
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVARN(), 7, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVARN(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStRN(), 20, true);
		}

		// RO group, same shape.
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVARO(), 7, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVARO(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStRO(), 20, true);
		}

		// RR group, same shape.
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVARR(), 7, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVARR(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStRR(), 20, true);
		}

		// RS group, same shape.
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVARS(), 7, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVARS(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStRS(), 20, true);
		}

		// SC group, same shape.
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVASC(), 7, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVASC(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStSC(), 20, true);
		}

		// SE group, same shape.
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVASE(), 7, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVASE(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStSE(), 20, true);
		}

		// SP group, same shape.
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVASP(), 7, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVASP(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStSP(), 20, true);
		}

		// TO group, the last code on the panel.
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
				getTxtPercentualMVATO(), 7, false);
		form3.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoMVATO(), 10,
				!utilizarPauta);
		if (utilizarPauta) {
			form3.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getComboModalidadeBcIcmsStTO(), 20, true);
		}

		// form3 is the last sub-form added to formPrincipal.
		formPrincipal.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), form3, false);

		// The assembled main form is added to the panel itself; without this call none of the
		// components built above would appear.
		add(PainelDePrecoMain.IIiiIiiiiIIii(""), formPrincipal, false);
	}

	/**
	 * Creates the description field on the first call and marks it required. Every later call,
	 * from initComponentes or outside code, returns the same instance.
	 */
	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	/**
	 * Creates the AC MVA field on the first call. Its label depends on utilizarPauta at that
	 * moment, and the constructor makes that first call only after reading the flag. Later calls
	 * return the cached field.
	 */
	public UnicoNumberField getTxtPercentualMVAAC() {
		if (txtPercentualMVAAC == null) {
			txtPercentualMVAAC = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAAC;
	}

	/**
	 * AL MVA field, created on first use with a label chosen by utilizarPauta; the AL combo
	 * listener reaches it through this getter.
	 */
	public UnicoNumberField getTxtPercentualMVAAL() {
		if (txtPercentualMVAAL == null) {
			txtPercentualMVAAL = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAAL;
	}

	/**
	 * AM MVA field, cached after its first creation so initComponentes and the AM listener share
	 * one instance.
	 */
	public UnicoNumberField getTxtPercentualMVAAM() {
		if (txtPercentualMVAAM == null) {
			txtPercentualMVAAM = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAAM;
	}

	/**
	 * AP MVA field. Under pauta, atualizarComponentes keeps it enabled for PAUTA_VALOR as well as
	 * for the MVA modalities.
	 */
	public UnicoNumberField getTxtPercentualMVAAP() {
		if (txtPercentualMVAAP == null) {
			txtPercentualMVAAP = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAAP;
	}

	/**
	 * BA MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVABA() {
		if (txtPercentualMVABA == null) {
			txtPercentualMVABA = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVABA;
	}

	/**
	 * CE MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVACE() {
		if (txtPercentualMVACE == null) {
			txtPercentualMVACE = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVACE;
	}

	/**
	 * DF MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVADF() {
		if (txtPercentualMVADF == null) {
			txtPercentualMVADF = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVADF;
	}

	/**
	 * ES MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAES() {
		if (txtPercentualMVAES == null) {
			txtPercentualMVAES = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAES;
	}

	/**
	 * EX MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAEX() {
		if (txtPercentualMVAEX == null) {
			txtPercentualMVAEX = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAEX;
	}

	/**
	 * GO MVA field; it is set to zero only when the GO combo holds a modality other than the three
	 * MVA ones and PAUTA_VALOR.
	 */
	public UnicoNumberField getTxtPercentualMVAGO() {
		if (txtPercentualMVAGO == null) {
			txtPercentualMVAGO = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAGO;
	}

	/**
	 * MA MVA field, first number field of form2, created on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAMA() {
		if (txtPercentualMVAMA == null) {
			txtPercentualMVAMA = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAMA;
	}

	/**
	 * MG MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAMG() {
		if (txtPercentualMVAMG == null) {
			txtPercentualMVAMG = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAMG;
	}

	/**
	 * MS MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAMS() {
		if (txtPercentualMVAMS == null) {
			txtPercentualMVAMS = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAMS;
	}

	/**
	 * MT MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAMT() {
		if (txtPercentualMVAMT == null) {
			txtPercentualMVAMT = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAMT;
	}

	/**
	 * PA MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAPA() {
		if (txtPercentualMVAPA == null) {
			txtPercentualMVAPA = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAPA;
	}

	/**
	 * PB MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAPB() {
		if (txtPercentualMVAPB == null) {
			txtPercentualMVAPB = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAPB;
	}

	/**
	 * PE MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAPE() {
		if (txtPercentualMVAPE == null) {
			txtPercentualMVAPE = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAPE;
	}

	/**
	 * PI MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVAPI() {
		if (txtPercentualMVAPI == null) {
			txtPercentualMVAPI = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAPI;
	}

	/**
	 * PR MVA field, last MVA field of form2.
	 */
	public UnicoNumberField getTxtPercentualMVAPR() {
		if (txtPercentualMVAPR == null) {
			txtPercentualMVAPR = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVAPR;
	}

	/**
	 * RJ MVA field, first number field of form3, created on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVARJ() {
		if (txtPercentualMVARJ == null) {
			txtPercentualMVARJ = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVARJ;
	}

	/**
	 * RN MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVARN() {
		if (txtPercentualMVARN == null) {
			txtPercentualMVARN = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVARN;
	}

	/**
	 * RO MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVARO() {
		if (txtPercentualMVARO == null) {
			txtPercentualMVARO = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVARO;
	}

	/**
	 * RR MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVARR() {
		if (txtPercentualMVARR == null) {
			txtPercentualMVARR = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVARR;
	}

	/**
	 * RS MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVARS() {
		if (txtPercentualMVARS == null) {
			txtPercentualMVARS = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVARS;
	}

	/**
	 * SC MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVASC() {
		if (txtPercentualMVASC == null) {
			txtPercentualMVASC = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVASC;
	}

	/**
	 * SE MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVASE() {
		if (txtPercentualMVASE == null) {
			txtPercentualMVASE = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVASE;
	}

	/**
	 * SP MVA field, created and labelled on the first call.
	 */
	public UnicoNumberField getTxtPercentualMVASP() {
		if (txtPercentualMVASP == null) {
			txtPercentualMVASP = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVASP;
	}

	/**
	 * TO MVA field, the last MVA field laid out on the panel.
	 */
	public UnicoNumberField getTxtPercentualMVATO() {
		if (txtPercentualMVATO == null) {
			txtPercentualMVATO = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualMVATO;
	}

	/**
	 * Creates the AC reduction field on the first call, with a label chosen the same way as the
	 * MVA fields. Under pauta the AC combo listener enables, disables and zeroes it through
	 * atualizarComponentes.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAAC() {
		if (txtPercentualReducaoMVAAC == null) {
			txtPercentualReducaoMVAAC = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAAC;
	}

	/**
	 * AL reduction field. It stays editable only for MARGEM_VALOR_AGREGADO, NENHUMA or no
	 * selection, and is reset to zero otherwise.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAAL() {
		if (txtPercentualReducaoMVAAL == null) {
			txtPercentualReducaoMVAAL = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAAL;
	}

	/**
	 * AM reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAAM() {
		if (txtPercentualReducaoMVAAM == null) {
			txtPercentualReducaoMVAAM = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAAM;
	}

	/**
	 * AP reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAAP() {
		if (txtPercentualReducaoMVAAP == null) {
			txtPercentualReducaoMVAAP = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAAP;
	}

	/**
	 * BA reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVABA() {
		if (txtPercentualReducaoMVABA == null) {
			txtPercentualReducaoMVABA = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVABA;
	}

	/**
	 * CE reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVACE() {
		if (txtPercentualReducaoMVACE == null) {
			txtPercentualReducaoMVACE = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVACE;
	}

	/**
	 * DF reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVADF() {
		if (txtPercentualReducaoMVADF == null) {
			txtPercentualReducaoMVADF = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVADF;
	}

	/**
	 * ES reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAES() {
		if (txtPercentualReducaoMVAES == null) {
			txtPercentualReducaoMVAES = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAES;
	}

	/**
	 * EX reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAEX() {
		if (txtPercentualReducaoMVAEX == null) {
			txtPercentualReducaoMVAEX = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAEX;
	}

	/**
	 * GO reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAGO() {
		if (txtPercentualReducaoMVAGO == null) {
			txtPercentualReducaoMVAGO = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAGO;
	}

	/**
	 * MA reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAMA() {
		if (txtPercentualReducaoMVAMA == null) {
			txtPercentualReducaoMVAMA = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAMA;
	}

	/**
	 * MG reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAMG() {
		if (txtPercentualReducaoMVAMG == null) {
			txtPercentualReducaoMVAMG = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAMG;
	}

	/**
	 * MS reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAMS() {
		if (txtPercentualReducaoMVAMS == null) {
			txtPercentualReducaoMVAMS = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAMS;
	}

	/**
	 * MT reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAMT() {
		if (txtPercentualReducaoMVAMT == null) {
			txtPercentualReducaoMVAMT = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAMT;
	}

	/**
	 * PA reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAPA() {
		if (txtPercentualReducaoMVAPA == null) {
			txtPercentualReducaoMVAPA = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAPA;
	}

	/**
	 * PB reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAPB() {
		if (txtPercentualReducaoMVAPB == null) {
			txtPercentualReducaoMVAPB = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAPB;
	}

	/**
	 * PE reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAPE() {
		if (txtPercentualReducaoMVAPE == null) {
			txtPercentualReducaoMVAPE = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAPE;
	}

	/**
	 * PI reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAPI() {
		if (txtPercentualReducaoMVAPI == null) {
			txtPercentualReducaoMVAPI = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAPI;
	}

	/**
	 * PR reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVAPR() {
		if (txtPercentualReducaoMVAPR == null) {
			txtPercentualReducaoMVAPR = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVAPR;
	}

	/**
	 * RJ reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVARJ() {
		if (txtPercentualReducaoMVARJ == null) {
			txtPercentualReducaoMVARJ = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVARJ;
	}

	/**
	 * RN reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVARN() {
		if (txtPercentualReducaoMVARN == null) {
			txtPercentualReducaoMVARN = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVARN;
	}

	/**
	 * RO reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVARO() {
		if (txtPercentualReducaoMVARO == null) {
			txtPercentualReducaoMVARO = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVARO;
	}

	/**
	 * RR reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVARR() {
		if (txtPercentualReducaoMVARR == null) {
			txtPercentualReducaoMVARR = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVARR;
	}

	/**
	 * RS reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVARS() {
		if (txtPercentualReducaoMVARS == null) {
			txtPercentualReducaoMVARS = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVARS;
	}

	/**
	 * SC reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVASC() {
		if (txtPercentualReducaoMVASC == null) {
			txtPercentualReducaoMVASC = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVASC;
	}

	/**
	 * SE reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVASE() {
		if (txtPercentualReducaoMVASE == null) {
			txtPercentualReducaoMVASE = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVASE;
	}

	/**
	 * SP reduction field, cached after first creation.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVASP() {
		if (txtPercentualReducaoMVASP == null) {
			txtPercentualReducaoMVASP = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVASP;
	}

	/**
	 * TO reduction field, the last reduction field on the panel.
	 */
	public UnicoNumberField getTxtPercentualReducaoMVATO() {
		if (txtPercentualReducaoMVATO == null) {
			txtPercentualReducaoMVATO = new UnicoNumberField(utilizarPauta ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return txtPercentualReducaoMVATO;
	}

	// Enables the MVA fields according to the chosen modality and zeroes the ones that get disabled.
	final void atualizarComponentes(ModalidadeDeterminacaoBcIcmsSt modalidade, UnicoNumberField txtPercentualMVA, UnicoNumberField txtPercentualReducaoMVA) {
		// MVA mode covers MARGEM_VALOR_AGREGADO, NENHUMA and null, so a combo with nothing
		// selected leaves both fields editable. equals is called on the constants, so a null
		// modalidade does not throw. Both field arguments must be non-null; the listeners pass the
		// code's getters, which create the fields if needed.
		final boolean enableMva = (ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(modalidade))
				|| (ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(modalidade)) || modalidade == null;
		// Pauta mode is only PAUTA_VALOR; any modality outside these four values leaves both flags
		// false.
		final boolean enablePauta = (ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(modalidade));

		// Worked cases: MARGEM_VALOR_AGREGADO, NENHUMA or null enable both fields; PAUTA_VALOR
		// enables the MVA field and disables the reduction; any other modality disables both.
		txtPercentualMVA.setEnabled(enableMva || enablePauta);
		txtPercentualReducaoMVA.setEnabled(enableMva);

		// For PAUTA_VALOR only the reduction is reset to 0, so an earlier reduction value is
		// discarded while the MVA value is kept.
		if (!enableMva) {
			txtPercentualReducaoMVA.setValor(BigDecimal.ZERO);
		}
		// Both flags are false only for a modality outside the handled ones, and then the MVA
		// value is cleared too. Switching back to an MVA modality enables the fields again but
		// does not restore the old values.
		if (!enableMva && !enablePauta) {
			txtPercentualMVA.setValor(BigDecimal.ZERO);
		}

	}

	/**
	 * Creates the AC combo from ModalidadeDeterminacaoBcIcmsSt.getListaNfe and registers its
	 * listener in the same step. The null check means later calls add no second listener, so each
	 * selection runs the update only once.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStAC() {
		if (comboModalidadeBcIcmsStAC == null) {
			comboModalidadeBcIcmsStAC = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStAC.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED events are handled. An item listener can also get a DESELECTED
					// event for the previous item, which would otherwise run the update a second
					// time with the old value.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// Class.cast returns null for a null item, which atualizarComponentes
						// treats as MVA mode; an item of another type would raise
						// ClassCastException.
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Passes the AC pair; by the time a user can select, initComponentes has
						// already built both fields, so these getters return the existing
						// instances.
						atualizarComponentes(modalidade, getTxtPercentualMVAAC(), getTxtPercentualReducaoMVAAC());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStAC;
	}

	/**
	 * AL combo, built like the AC one: same modality list, one listener registered on creation.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStAL() {
		if (comboModalidadeBcIcmsStAL == null) {
			comboModalidadeBcIcmsStAL = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStAL.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Routes the AL selection to the AL pair only; each combo must name its
						// own code's two getters here, or one code's combo would change another
						// code's fields.
						atualizarComponentes(modalidade, getTxtPercentualMVAAL(), getTxtPercentualReducaoMVAAL());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStAL;
	}

	/**
	 * AM combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStAM() {
		if (comboModalidadeBcIcmsStAM == null) {
			comboModalidadeBcIcmsStAM = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStAM.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the AM pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAAM(), getTxtPercentualReducaoMVAAM());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStAM;
	}

	/**
	 * AP combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStAP() {
		if (comboModalidadeBcIcmsStAP == null) {
			comboModalidadeBcIcmsStAP = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStAP.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the AP pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAAP(), getTxtPercentualReducaoMVAAP());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStAP;
	}

	/**
	 * BA combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStBA() {
		if (comboModalidadeBcIcmsStBA == null) {
			comboModalidadeBcIcmsStBA = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStBA.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the BA pair.
						atualizarComponentes(modalidade, getTxtPercentualMVABA(), getTxtPercentualReducaoMVABA());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStBA;
	}

	/**
	 * CE combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStCE() {
		if (comboModalidadeBcIcmsStCE == null) {
			comboModalidadeBcIcmsStCE = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStCE.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the CE pair.
						atualizarComponentes(modalidade, getTxtPercentualMVACE(), getTxtPercentualReducaoMVACE());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStCE;
	}

	/**
	 * DF combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStDF() {
		if (comboModalidadeBcIcmsStDF == null) {
			comboModalidadeBcIcmsStDF = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStDF.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the DF pair.
						atualizarComponentes(modalidade, getTxtPercentualMVADF(), getTxtPercentualReducaoMVADF());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStDF;
	}

	/**
	 * ES combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStES() {
		if (comboModalidadeBcIcmsStES == null) {
			comboModalidadeBcIcmsStES = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStES.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the ES pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAES(), getTxtPercentualReducaoMVAES());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStES;
	}

	/**
	 * EX combo, built like the AC one, with the same modality list as every code.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStEX() {
		if (comboModalidadeBcIcmsStEX == null) {
			comboModalidadeBcIcmsStEX = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStEX.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the EX pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAEX(), getTxtPercentualReducaoMVAEX());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStEX;
	}

	/**
	 * GO combo, last combo of form1.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStGO() {
		if (comboModalidadeBcIcmsStGO == null) {
			comboModalidadeBcIcmsStGO = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStGO.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the GO pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAGO(), getTxtPercentualReducaoMVAGO());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStGO;
	}

	/**
	 * MA combo, first combo of form2.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStMA() {
		if (comboModalidadeBcIcmsStMA == null) {
			comboModalidadeBcIcmsStMA = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStMA.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the MA pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAMA(), getTxtPercentualReducaoMVAMA());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStMA;
	}

	/**
	 * MG combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStMG() {
		if (comboModalidadeBcIcmsStMG == null) {
			comboModalidadeBcIcmsStMG = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStMG.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the MG pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAMG(), getTxtPercentualReducaoMVAMG());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStMG;
	}

	/**
	 * MS combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStMS() {
		if (comboModalidadeBcIcmsStMS == null) {
			comboModalidadeBcIcmsStMS = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStMS.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the MS pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAMS(), getTxtPercentualReducaoMVAMS());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStMS;
	}

	/**
	 * MT combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStMT() {
		if (comboModalidadeBcIcmsStMT == null) {
			comboModalidadeBcIcmsStMT = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStMT.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the MT pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAMT(), getTxtPercentualReducaoMVAMT());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStMT;
	}

	/**
	 * PA combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStPA() {
		if (comboModalidadeBcIcmsStPA == null) {
			comboModalidadeBcIcmsStPA = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStPA.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the PA pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAPA(), getTxtPercentualReducaoMVAPA());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStPA;
	}

	/**
	 * PB combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStPB() {
		if (comboModalidadeBcIcmsStPB == null) {
			comboModalidadeBcIcmsStPB = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStPB.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the PB pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAPB(), getTxtPercentualReducaoMVAPB());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStPB;
	}

	/**
	 * PE combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStPE() {
		if (comboModalidadeBcIcmsStPE == null) {
			comboModalidadeBcIcmsStPE = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStPE.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the PE pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAPE(), getTxtPercentualReducaoMVAPE());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStPE;
	}

	/**
	 * PI combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStPI() {
		if (comboModalidadeBcIcmsStPI == null) {
			comboModalidadeBcIcmsStPI = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStPI.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the PI pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAPI(), getTxtPercentualReducaoMVAPI());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStPI;
	}

	/**
	 * PR combo, last combo of form2.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStPR() {
		if (comboModalidadeBcIcmsStPR == null) {
			comboModalidadeBcIcmsStPR = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStPR.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the PR pair.
						atualizarComponentes(modalidade, getTxtPercentualMVAPR(), getTxtPercentualReducaoMVAPR());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStPR;
	}

	/**
	 * RJ combo, first combo of form3.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStRJ() {
		if (comboModalidadeBcIcmsStRJ == null) {
			comboModalidadeBcIcmsStRJ = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStRJ.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the RJ pair.
						atualizarComponentes(modalidade, getTxtPercentualMVARJ(), getTxtPercentualReducaoMVARJ());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStRJ;
	}

	/**
	 * RN combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStRN() {
		if (comboModalidadeBcIcmsStRN == null) {
			comboModalidadeBcIcmsStRN = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStRN.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the RN pair.
						atualizarComponentes(modalidade, getTxtPercentualMVARN(), getTxtPercentualReducaoMVARN());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStRN;
	}

	/**
	 * RO combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStRO() {
		if (comboModalidadeBcIcmsStRO == null) {
			comboModalidadeBcIcmsStRO = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStRO.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the RO pair.
						atualizarComponentes(modalidade, getTxtPercentualMVARO(), getTxtPercentualReducaoMVARO());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStRO;
	}

	/**
	 * RR combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStRR() {
		if (comboModalidadeBcIcmsStRR == null) {
			comboModalidadeBcIcmsStRR = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStRR.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the RR pair.
						atualizarComponentes(modalidade, getTxtPercentualMVARR(), getTxtPercentualReducaoMVARR());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStRR;
	}

	/**
	 * RS combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStRS() {
		if (comboModalidadeBcIcmsStRS == null) {
			comboModalidadeBcIcmsStRS = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStRS.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the RS pair.
						atualizarComponentes(modalidade, getTxtPercentualMVARS(), getTxtPercentualReducaoMVARS());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStRS;
	}

	/**
	 * SC combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStSC() {
		if (comboModalidadeBcIcmsStSC == null) {
			comboModalidadeBcIcmsStSC = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStSC.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the SC pair.
						atualizarComponentes(modalidade, getTxtPercentualMVASC(), getTxtPercentualReducaoMVASC());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStSC;
	}

	/**
	 * SE combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStSE() {
		if (comboModalidadeBcIcmsStSE == null) {
			comboModalidadeBcIcmsStSE = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStSE.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the SE pair.
						atualizarComponentes(modalidade, getTxtPercentualMVASE(), getTxtPercentualReducaoMVASE());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStSE;
	}

	/**
	 * SP combo, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStSP() {
		if (comboModalidadeBcIcmsStSP == null) {
			comboModalidadeBcIcmsStSP = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), PainelDePrecoMain.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStSP.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the SP pair.
						atualizarComponentes(modalidade, getTxtPercentualMVASP(), getTxtPercentualReducaoMVASP());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStSP;
	}

	/**
	 * TO combo, the last combo on the panel, built like the AC one.
	 */
	private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsStTO() {
		if (comboModalidadeBcIcmsStTO == null) {
			comboModalidadeBcIcmsStTO = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboModalidadeBcIcmsStTO.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ModalidadeDeterminacaoBcIcmsSt modalidade = ModalidadeDeterminacaoBcIcmsSt.class.cast(e.getItem());
						// Updates only the TO pair.
						atualizarComponentes(modalidade, getTxtPercentualMVATO(), getTxtPercentualReducaoMVATO());
					}
				}
			});
		}
		return comboModalidadeBcIcmsStTO;
	}

}
