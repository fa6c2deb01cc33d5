/*
 * Finds ApuracaoCbsPagamentoComp records for a list of keys and deletes those tied to a payment
 * id, both through ApuracaoCbsPagamentoCompDAO.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao.ApuracaoCbsPagamentoCompDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsPagamentoComp;

import java.util.ArrayList;
import java.util.List;

public class ApuracaoCbsPagamentoCompRN extends AbstractRegraNegocio<ApuracaoCbsPagamentoComp,
        ApuracaoCbsPagamentoCompDAO> {

    public ApuracaoCbsPagamentoCompRN() {
        super(new ApuracaoCbsPagamentoCompDAO());
    }

    public static ApuracaoCbsPagamentoCompRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoCbsPagamentoCompRN.class);
    }

    /**
     * An empty key list returns a new empty list without calling the DAO. Otherwise every key goes
     * in a single call, with none of the batching or filtering the credit and debit rules apply.
     */
    public List<ApuracaoCbsPagamentoComp> buscarListaPorChavesDfe(List<String> chaves) {
        if (chaves.isEmpty()) {
            return new ArrayList<>();
        }
        return getDao().buscarListaPorChavesDfe(chaves.toArray(new String[]{}));
    }

    /**
     * The deletion runs under the caller's Sessao, with the id passed on unchanged.
     */
    public void excluirPorIdPagamento(Sessao sessao, Long idPagamento) {
        getDao().excluirPorIdPagamento(sessao, idPagamento);
    }
}
