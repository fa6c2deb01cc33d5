/*
 * Inspects the queued SMS entries and yields a user message when any entry is not active,
 * otherwise an empty string.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FilaSMSCommonDAO;
import br.telnerio.commons.domain.pojo.FilaSMS;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

public class FilaSMSCommonRN extends AbstractRegraNegocio<FilaSMS, FilaSMSCommonDAO> {

    public FilaSMSCommonRN() {
        super(new FilaSMSCommonDAO());
    }

    public static FilaSMSCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilaSMSCommonRN.class);
    }

    /**
     * Walks every FilaSMS from buscarLista and stops at the first one whose status is not
     * StatusAgendamento.ATIVO. For example, statuses ATIVO, ATIVO, other return the helper's
     * message, while an all-ATIVO or empty queue returns "".
     */
    public String getMensagemSMSAgendado() {
        FilaSMSCommonRN rn = this;
        String mensagem = "";
        for (final FilaSMS sms : rn.buscarLista()) {
            if (!sms.getStatus().equals(StatusAgendamento.ATIVO)) {
                mensagem = ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("");
                break;
            }
        }
        return mensagem;
    }
}
