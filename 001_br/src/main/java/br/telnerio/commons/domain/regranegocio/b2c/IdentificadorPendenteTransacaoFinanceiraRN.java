/*
 * Business rules for pending financial-transaction identifiers kept per e-commerce configuration.
 * gravar stores an identifier only if that identifier and configuration pair is not yet stored.
 * Deletion and listing are passed straight to the DAO.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.b2c.IdentificadorPendenteTransacaoFinanceiraDAO;
import br.telnerio.commons.domain.pojo.ecommerce.IdentificadorPendenteTransacaoFinanceira;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class IdentificadorPendenteTransacaoFinanceiraRN extends AbstractRegraNegocio<IdentificadorPendenteTransacaoFinanceira, IdentificadorPendenteTransacaoFinanceiraDAO> {

    public IdentificadorPendenteTransacaoFinanceiraRN() {
        super(new IdentificadorPendenteTransacaoFinanceiraDAO());
    }

    public void gravar(Sessao ss, String identificadorPendente, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
        // Checks before inserting so that repeated calls with the same identifier and
        // configuration leave one record.
        if (!getDao().existeIdentificador(identificadorPendente, idConfiguracaoEcommerce)) {
            incluir(new IdentificadorPendenteTransacaoFinanceira(identificadorPendente, idConfiguracaoEcommerce), ss);
        }
    }

    /**
     * Deletes by the identifier and configuration pair, through the DAO alone and without the
     * existence check used in gravar.
     */
    public void excluirPorIdentificador(Sessao ss, String identificadorPendente, Long idConfiguracaoEcommerce) {
        getDao().excluirPorIdentificador(ss, identificadorPendente, idConfiguracaoEcommerce);
    }

    public static IdentificadorPendenteTransacaoFinanceiraRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(IdentificadorPendenteTransacaoFinanceiraRN.class);
    }

    /**
     * Lists every stored identifier for one e-commerce configuration id, as the DAO returns them.
     */
    public List<IdentificadorPendenteTransacaoFinanceira> buscaListaPorIdConfiguracaoEcommerce(Long id) {
        return getDao().buscaListaPorIdConfiguracaoEcommerce(id);
    }
}
