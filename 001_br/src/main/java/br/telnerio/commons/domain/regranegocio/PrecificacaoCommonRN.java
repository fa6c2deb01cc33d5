/*
 * Business rules for pricing records. Beyond the inherited operations, it only offers deletion of
 * all pricing tied to one invoice, plus the pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.PrecificacaoCommonDAO;
import br.telnerio.commons.domain.pojo.Precificacao;

public class PrecificacaoCommonRN extends AbstractRegraNegocio<Precificacao, PrecificacaoCommonDAO> {
    public PrecificacaoCommonRN() {
        super(new PrecificacaoCommonDAO());
    }

    public PrecificacaoCommonRN(PrecificacaoCommonDAO dao) {
        super(dao);
    }

    /**
     * Deletion is delegated to the DAO with the session, which may throw a user-facing message
     * exception.
     */
    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        getDao().excluirPorIdNotaFiscal(sessao, idNotaFiscal);
    }

    public static PrecificacaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PrecificacaoCommonRN.class);
    }
}
