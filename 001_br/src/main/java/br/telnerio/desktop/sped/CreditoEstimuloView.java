/*
 * Form panel for editing a CreditoEstimulo record, with seven input components: description,
 * percentage, two document-adjustment combos, an ICMS-adjustment combo, a note combo and a
 * free-text area. Each component lives in a field that stays null until its getter first runs.
 * initComponent calls the getters one by one, so the getters create the components and the call
 * order fixes the row order on screen. Each table combo loads its grid from a business-rule
 * singleton, using the session held by Contexto at the moment the combo is created. Six of the
 * seven components are marked required; the free-text area is not.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.fiscal.CreditoEstimulo;
import br.telnerio.commons.domain.regranegocio.AjusteDocumentoFiscalCommonRN;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoIcmsRN;
import br.telnerio.commons.sped.regranegocio.ObservacaoLancamentoFiscalRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

public class CreditoEstimuloView extends UnicoFormPanel<CreditoEstimulo> {


    public CreditoEstimuloView() {
        initComponent();
    }

    /**
     * Each getter call creates its component on first use, so the rows appear in the order of
     * these calls. The last row passes one more numeric argument than the other rows do.
     */
    private void initComponent() {
        CreditoEstimuloView view = this;
        UnicoForm form = new UnicoForm();
        form.addFormComponente("", ParametrosLF.IIiiIiiiiIIii(""), view.getDescricao(), 125 & 62, true);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), view.getPercentual(), 108 & 27, true);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), view.getAjusteDocumento(), 125 & 22, true);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), view.getAjusteDocumentoEntrada(), 124 & 23, true);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), view.getAjusteIcms(), 30 & 117, true);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), view.getObservacaoComplementarNota(), 110 & 87, true);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), view.getObservacaoComplementar(), 78 & 119, 5, true);

        // The form is attached to the panel only after all seven rows exist, so the panel never
        // shows a partly filled form.
        add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), form, true);
    }

    /**
     * These fields are null until their getter runs. Read them through the getters rather than
     * directly, or a caller may see null.
     */
    private UnicoTextField descricao;
    private UnicoNumberField percentual;
    private UnicoTableComboBox ajusteDocumento;
    private UnicoTableComboBox ajusteIcms;
    private UnicoTableComboBox ajusteDocumentoEntrada;
    private UnicoTableComboBox observacaoComplementarNota;
    private UnicoTextArea observacaoComplementar;

    /**
     * The grid is fetched once with the session current at first use. Because the combo is then
     * cached, a later change of session does not reload the grid.
     */
    public UnicoTableComboBox getObservacaoComplementarNota() {
        if(observacaoComplementarNota == null) {
            observacaoComplementarNota = new UnicoTableComboBox(ParametrosLF.IIiiIiiiiIIii(""), 8126 & 25951);
            observacaoComplementarNota.setGridControler(ObservacaoLancamentoFiscalRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
            // 1 ^ 3 evaluates to 2. This combo therefore searches a different column than the
            // three adjustment combos, whose arguments evaluate to 1.
            observacaoComplementarNota.setColunaPesquisa(1 ^ 3);
            observacaoComplementarNota.setObrigatorio(true);
        }
        return observacaoComplementarNota;
    }

    public UnicoTableComboBox getAjusteIcms() {
        if(ajusteIcms == null) {
            ajusteIcms = new UnicoTableComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 32221 & 1970);
            ajusteIcms.setGridControler(AjusteApuracaoIcmsRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
            // 5 >> 2 evaluates to 1, which matches the search column of the two
            // document-adjustment combos.
            ajusteIcms.setColunaPesquisa(5 >> 2);
            ajusteIcms.setObrigatorio(true);
        }
        return ajusteIcms;
    }

    public UnicoTableComboBox getAjusteDocumentoEntrada() {
        if(ajusteDocumentoEntrada == null) {
            ajusteDocumentoEntrada = new UnicoTableComboBox(ParametrosLF.IIiiIiiiiIIii(""), 6143 & 27735);
            // This combo and ajusteDocumento both take their grid from
            // AjusteDocumentoFiscalCommonRN, but each one makes its own getGrid call.
            ajusteDocumentoEntrada.setGridControler(AjusteDocumentoFiscalCommonRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
            ajusteDocumentoEntrada.setColunaPesquisa(5 >> 2);
            ajusteDocumentoEntrada.setObrigatorio(true);
        }
        return ajusteDocumentoEntrada;
    }

    public UnicoTableComboBox getAjusteDocumento() {
        if(ajusteDocumento == null) {
            ajusteDocumento = new UnicoTableComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 3295 & 30583);
            ajusteDocumento.setGridControler(AjusteDocumentoFiscalCommonRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
            // 3 >> 1 evaluates to 1, the same search column used by the ICMS and entry-document
            // combos.
            ajusteDocumento.setColunaPesquisa(3 >> 1);
            ajusteDocumento.setObrigatorio(true);
        }
        return ajusteDocumento;
    }

    public UnicoNumberField getPercentual() {
        if(percentual == null) {
            percentual = new UnicoNumberField(ParametrosLF.IIiiIiiiiIIii(""));
            // Only the required flag is set here; this code places no range limit on the
            // percentage.
            percentual.setObrigatorio(true);
        }
        return percentual;
    }

    public UnicoTextField getDescricao() {
        if(descricao == null) {
            descricao = new UnicoTextField(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            descricao.setObrigatorio(true);
        }
        return descricao;
    }

    /**
     * This is the only component in this form that is not marked required.
     */
    public UnicoTextArea getObservacaoComplementar() {
        if(observacaoComplementar == null) {
            observacaoComplementar = new UnicoTextArea(ParametrosLF.IIiiIiiiiIIii(""));
        }
        return observacaoComplementar;
    }
}
