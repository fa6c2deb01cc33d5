/*
 * Business-rule class for ContaCorrenteAcaoCobranca. Apart from the inherited AbstractRegraNegocio
 * operations, it only exposes deletion by owning ContaCorrente id, which it passes to the DAO
 * together with the session.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ContaCorrenteAcaoCobrancaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;

public class ContaCorrenteAcaoCobrancaCommonRN extends AbstractRegraNegocio<ContaCorrenteAcaoCobranca, ContaCorrenteAcaoCobrancaCommonDAO> {

    public ContaCorrenteAcaoCobrancaCommonRN() {
        super(new ContaCorrenteAcaoCobrancaCommonDAO());
    }

    public ContaCorrenteAcaoCobrancaCommonRN(ContaCorrenteAcaoCobrancaCommonDAO dao) {
        super(dao);
    }

    public void excluirPorContaCorrente(Sessao sessao, Long id) {
        getDao().excluirPorContaCorrente(sessao, id);
    }

    /**
     * Shared instance obtained from PoolRegraNegocio by class.
     */
    public static ContaCorrenteAcaoCobrancaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteAcaoCobrancaCommonRN.class);
    }


}
