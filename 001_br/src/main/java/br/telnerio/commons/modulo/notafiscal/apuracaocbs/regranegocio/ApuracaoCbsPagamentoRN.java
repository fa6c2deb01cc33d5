/*
 * Finds one ApuracaoCbsPagamento by CNPJ base, service and darf through ApuracaoCbsPagamentoDAO.
 * The instance comes from PoolRegraNegocio via getInstance.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao.ApuracaoCbsPagamentoDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsPagamento;

public class ApuracaoCbsPagamentoRN extends AbstractRegraNegocio<ApuracaoCbsPagamento, ApuracaoCbsPagamentoDAO> {

    public ApuracaoCbsPagamentoRN() {
        super(new ApuracaoCbsPagamentoDAO());
    }

    public static ApuracaoCbsPagamentoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoCbsPagamentoRN.class);
    }

    /**
     * All three arguments go to the DAO unchanged, including the ServicoApuracaoCbs enum itself
     * rather than its id. The DAO's result is returned as is.
     */
    public ApuracaoCbsPagamento buscarPorDarf(String cnpjBase, ServicoApuracaoCbs servico, String darf) {
        return getDao().buscarPorDarf(cnpjBase, servico, darf);
    }
}
