/*
 * Edit form for an Informativo: a required date-time, three category checkboxes, a text area and a
 * state combo filled from EstadoRN. Each component is built lazily by a private getter. The
 * constructor's single initComponents call is the first caller, so it creates every component and
 * adds them to one UnicoForm. The class and its constructor are package-private, so only code in
 * this package, such as InformativoTransacao, can create it.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.domain.pojo.Informativo;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

/**
 * Representa a janela de cadastro do informativo.
 */
class InformativoView extends UnicoFormPanel<Informativo> {

    /**
     * Only txtDataHora is marked required; the checkboxes, text and state are left optional by
     * this form.
     */
    private UnicoDateTimeField txtDataHora;
    private UnicoCheckBox chkTecnico;
    private UnicoCheckBox chkComercial;
    private UnicoCheckBox chkAdministrativo;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoTextArea txtTexto;

    InformativoView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        // Components are added in the order date-time, administrative, commercial, technical,
        // text, state, and each getter's first call here is what creates the field.
        form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getTxtDataHora(), 20, true);
        form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getChkAdministrativo(), 18, false);
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, getChkComercial(), 18, false);
        form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getChkTecnico(), 20, true);
        // The text area and the combo use the overload with an extra numeric argument (100, 7 and
        // 50, 5), unlike the single-row components above.
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtTexto(), 100, 7, true);
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getComboEstado(), 50, 5, true);

        add(ImpressaoOSUtil.IIiiIiiiiIIii(""), form, true);
    }

    private UnicoDateTimeField getTxtDataHora() {
        if (txtDataHora == null) {
            txtDataHora = new UnicoDateTimeField(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            txtDataHora.setObrigatorio(true);
        }
        return txtDataHora;
    }

    /**
     * The three checkbox getters are built the same way from the same caption sources; only the
     * field each one fills differs.
     */
    private UnicoCheckBox getChkTecnico() {
        if (chkTecnico == null) {
            chkTecnico = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        }
        return chkTecnico;
    }

    private UnicoCheckBox getChkComercial() {
        if (chkComercial == null) {
            chkComercial = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        }
        return chkComercial;
    }

    private UnicoCheckBox getChkAdministrativo() {
        if (chkAdministrativo == null) {
            chkAdministrativo = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        }
        return chkAdministrativo;
    }

private UnicoTextArea getTxtTexto() {
        if (txtTexto == null) {
            // No required flag is set, so this form accepts an empty text.
            txtTexto = new UnicoTextArea(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return txtTexto;
    }

    private UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 16);
            // The combo takes its entries for auto-completion from the EstadoRN singleton set as
            // its business-rule object.
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
        }
        return comboEstado;
    }


}
