/*
 * Form panel for an AcaoJudicial record that places six input widgets on one UnicoForm and adds
 * that form to itself. Each widget is built lazily by its getter on first call and cached in its
 * field, so initComponent and outside callers share the same instance. editNumeroProcesso,
 * editSecao, editVara and comboNatureza are marked required, while editDescricao and
 * editDataSentenca are not.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.fiscal.AcaoJudicial;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaAcaoJudicial;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

public class AcaoJudicialView
extends UnicoFormPanel<AcaoJudicial> {
    private UnicoTextField editNumeroProcesso;
    private UnicoTextField editSecao;
    private UnicoTextField editVara;
    private UnicoEnumComboBox<IndicadorNaturezaAcaoJudicial> comboNatureza;
    private UnicoTextField editDescricao;
    private UnicoDateField editDataSentenca;

    public AcaoJudicialView() {
        this.initComponent();
    }

    private void initComponent() {
        // The order of these calls is the order in which the widgets are placed, with widths 25,
        // 15, 55, 5, 65 and 65. The width and the boolean after each one are passed to UnicoForm
        // as they are.
        UnicoForm form = new UnicoForm();
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), this.getEditNumeroProcesso(), 25, false);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), this.getEditDataSentenca(), 15, true);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), this.getEditSecao(), 55, false);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), this.getEditVara(), 5, true);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), this.getComboNatureza(), 65, true);
        form.addFormComponente("", RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), this.getEditDescricao(), 65, true);
        // The form is added to the panel only after all six widgets have been registered on it.
        this.add(LogCampoItem.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getEditNumeroProcesso() {
        if (this.editNumeroProcesso == null) {
            // The field is created only when first requested, and later calls return the cached
            // instance.
            this.editNumeroProcesso = new UnicoTextField(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            // 1 != 0 evaluates to true, so this field is required. The 3 != 2 checks in the
            // getters below also pass true.
            this.editNumeroProcesso.setObrigatorio(1 != 0);
        }
        return this.editNumeroProcesso;
    }

    public UnicoTextField getEditSecao() {
        if (this.editSecao == null) {
            this.editSecao = new UnicoTextField(LogCampoItem.IIiiIiiiiIIii(""));
            this.editSecao.setObrigatorio(3 != 2);
        }
        return this.editSecao;
    }

    public UnicoTextField getEditVara() {
        if (this.editVara == null) {
            this.editVara = new UnicoTextField(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            this.editVara.setObrigatorio(3 != 2);
        }
        return this.editVara;
    }

    public UnicoEnumComboBox<IndicadorNaturezaAcaoJudicial> getComboNatureza() {
        if (this.comboNatureza == null) {
            // The combo is typed to IndicadorNaturezaAcaoJudicial and receives that enum class
            // along with its label.
            this.comboNatureza = new UnicoEnumComboBox<IndicadorNaturezaAcaoJudicial>(IndicadorNaturezaAcaoJudicial.class, LogCampoItem.IIiiIiiiiIIii(""));
            this.comboNatureza.setObrigatorio(3 != 2);
        }
        return this.comboNatureza;
    }

    public UnicoTextField getEditDescricao() {
        if (this.editDescricao == null) {
            // The getter makes no setObrigatorio call, so this class leaves the description
            // optional.
            this.editDescricao = new UnicoTextField(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
        return this.editDescricao;
    }

    public UnicoDateField getEditDataSentenca() {
        if (this.editDataSentenca == null) {
            // Like the description, the sentence date is never marked required here.
            this.editDataSentenca = new UnicoDateField(LogCampoItem.IIiiIiiiiIIii(""));
        }
        return this.editDataSentenca;
    }
}
