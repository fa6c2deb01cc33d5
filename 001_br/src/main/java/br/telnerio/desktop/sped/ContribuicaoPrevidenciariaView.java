/*
 * Builds the form for a ContribuicaoPrevidenciaria record with six inputs: a code, a description
 * text area, an aliquota number, an NCM text field and initial and final date fields. Each input
 * is created lazily by its getter, so initComponents and outside callers get the same component.
 * Only the code and the description are set as obligatory, and only the code is passed to
 * setComponenteSequenciador.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.sped.ContribuicaoPrevidenciaria;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.util.UnicoFocusTracker;

public class ContribuicaoPrevidenciariaView extends UnicoFormPanel<ContribuicaoPrevidenciaria> {

    public static final long serialVersionUID = 2387387993334496620L;

    private UnicoTextArea editDescricao;
    private UnicoTextField editCodigo;
    private UnicoNumberField editAliquota;
    private UnicoTextField editNcm;
    private UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;

    public ContribuicaoPrevidenciariaView() {
        initComponents();
    }

    private void initComponents() {
        final UnicoForm _form = new UnicoForm("");

        _form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", getEditCodigo(), 15, true);
        // The description is a text area, and this call uses an overload that takes an extra 4
        // after the width of 90, unlike the five-argument calls for the other fields.
        _form.addFormComponente("", UnicoFocusTracker.IIiiIiiiiIIii(""), getEditDescricao(), 90, 4, true);
        // The last argument is false for the aliquota and the initial date and true for the code,
        // description, NCM and final date.
        _form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                UnicoFocusTracker.IIiiIiiiiIIii(""), getEditAliquota(), 10, false);
        _form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                UnicoFocusTracker.IIiiIiiiiIIii(""), getEditNcm(), 15, true);
        _form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                UnicoFocusTracker.IIiiIiiiiIIii(""), getEditDataInicial(), 15, false);
        _form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                UnicoFocusTracker.IIiiIiiiiIIii(""), getEditDataFinal(), 15, true);

        add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), _form, true);
    }

    public UnicoTextField getEditCodigo() {
        if (editCodigo == null) {
            editCodigo = new UnicoTextField("");
            editCodigo.setObrigatorio(true);
            setComponenteSequenciador(editCodigo);
        }
        return editCodigo;
    }

    public UnicoTextArea getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextArea(UnicoFocusTracker.IIiiIiiiiIIii(""));
            editDescricao.setObrigatorio(true);
        }
        return editDescricao;
    }

    /**
     * This getter makes no setObrigatorio call, and neither do the NCM and date getters, so those
     * four inputs get no required flag from this class.
     */
    public UnicoNumberField getEditAliquota() {
        if (editAliquota == null) {
            editAliquota = new UnicoNumberField(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        }
        return editAliquota;
    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return editDataFinal;
    }

    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        }
        return editDataInicial;
    }

    public UnicoTextField getEditNcm() {
        if (editNcm == null) {
            editNcm = new UnicoTextField(UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return editNcm;
    }
}
