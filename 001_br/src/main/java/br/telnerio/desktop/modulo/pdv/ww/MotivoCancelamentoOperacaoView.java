/*
 * Builds the form for a MotivoCancelamentoOperacao record with one required description field,
 * created lazily by its getter. A validator on that field calls validarTamanho, which reads the
 * field's value and throws a user-facing exception when the value is too short, so form validation
 * rejects it.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;

public class MotivoCancelamentoOperacaoView extends UnicoFormPanel<MotivoCancelamentoOperacao> {

    private UnicoTextField txtDescricao;

    public MotivoCancelamentoOperacaoView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente("", SpoolerApp.IIiiIiiiiIIii(""), getTxtDescricao(), 45, true);
        add(FormUtil.IIiiIiiiiIIii(""), form, true);
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(SpoolerApp.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
            // The lambda ignores its arguments and rereads the field through the getter; the
            // exception from validarTamanho propagates out of the validator.
            txtDescricao.addValidador((UnicoFormComponent component, String value) -> {
                validarTamanho();
            });
        }
        return txtDescricao;
    }

    // The description must have at least 15 characters
    private void validarTamanho() throws UnicoMensagemUsuarioException {
        String desc = getTxtDescricao().getValorString();
        // A null value also fails. For example, a 14-character text is rejected and a 15-character
        // one passes.
        if (desc == null || desc.length() < 15) {
            throw new UnicoMensagemUsuarioException(FormUtil.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""));
        }
    }

}
