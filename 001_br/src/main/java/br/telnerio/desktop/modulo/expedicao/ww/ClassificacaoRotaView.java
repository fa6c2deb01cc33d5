/*
 * Form panel for ClassificacaoRota with two required inputs: a numeric sequence and a description.
 * initComponents places both on one UnicoForm by calling the lazy getters, so the fields are
 * created on first access and every later getter call returns the same instance.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.domain.pojo.expedicao.ClassificacaoRota;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import java.math.BigDecimal;

public class ClassificacaoRotaView extends UnicoFormPanel<ClassificacaoRota> {

    private UnicoNumberField editSequencia;
    private UnicoTextField txtDescricao;

    public ClassificacaoRotaView() {
        initComponents();
    }

    private void initComponents() {

        // A single form holds both fields. It is added to the panel only after both fields exist.
        UnicoForm form = new UnicoForm("");

        // Calling getEditSequencia here is what first creates the sequence field and registers it
        // as the sequencer.
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                getEditSequencia(), 10, true);

        form.addFormComponente("", ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                getTxtDescricao(), 50, true);


        add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            // Required, so the form rejects an empty description.
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    public UnicoNumberField getEditSequencia() {
        if (editSequencia == null) {
            editSequencia = new UnicoNumberField(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            // Values below one are not permitted, so zero or negative sequences are refused, while
            // 1 and above pass.
            editSequencia.setValorMinimoPermitido(BigDecimal.ONE);
            editSequencia.setObrigatorio(true);
            // Registered as this panel's sequencer component the first time the field is created.
            setComponenteSequenciador(editSequencia);
        }
        return editSequencia;
    }

}
