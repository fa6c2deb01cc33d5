/*
 * Maintains the set of evaluation criteria linked to a revenda, with lookup and delete by revenda
 * and bulk insertion from a list of criterion ids. AvaliacaoRevendaRN replaces that set on every
 * save by deleting it and then inserting the new ids.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AvaliacaoCriterio;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.AvaliacaoCriterioDAO;

import java.util.List;

public class AvaliacaoCriterioRN extends AbstractRegraNegocio<AvaliacaoCriterio, AvaliacaoCriterioDAO> {

    public AvaliacaoCriterioRN() {
        super(new AvaliacaoCriterioDAO());
    }

    public static AvaliacaoCriterioRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AvaliacaoCriterioRN.class);
    }

    public List<AvaliacaoCriterio> buscarPorIdRevenda(Long idRevenda) {
        return getDao().buscarPorIdRevenda(idRevenda);
    }

    public void excluirPorIdRevenda(Sessao sessao, Long idRevenda) {
        getDao().excluirPorIdRevenda(sessao, idRevenda);
    }

    public void incluirListaIdsPorIdRevenda(Sessao sessao, Long idRevenda, List<Long> ids) throws UnicoMensagemUsuarioException {
        // A null or empty list inserts nothing; otherwise each id becomes one new row, in list
        // order, with no filtering of duplicates.
        if (!Util.listNullOrEmpty(ids)) {
            for (Long idCriterio : ids) {
                AvaliacaoCriterio criterio = new AvaliacaoCriterio();
                criterio.setIdCriterioAvaliacao(idCriterio);
                criterio.setIdRevenda(idRevenda);
                // Each row carries only the criterion id and the revenda id.
                incluir(criterio, sessao);
            }
        }
    }

}
