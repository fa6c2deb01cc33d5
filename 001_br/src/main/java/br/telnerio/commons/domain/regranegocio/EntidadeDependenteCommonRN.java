/*
 * Business rules for links between an entity and its dependents. Lookups go to the DAO, and a
 * dependent's parent is resolved through EntidadeCommonRN. Shared instances come from
 * PoolRegraNegocio through getInstance, and the no-argument constructor builds its own DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.EntidadeDependenteCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeDependente;
import br.telnerio.commons.domain.pojo.PojoDetailList;

public class EntidadeDependenteCommonRN extends AbstractRegraNegocio<EntidadeDependente, EntidadeDependenteCommonDAO> {

    public EntidadeDependenteCommonRN() {
        this(new EntidadeDependenteCommonDAO());
    }

    public EntidadeDependenteCommonRN(EntidadeDependenteCommonDAO dao) {
        super(dao);
    }

    public boolean entidadeTemDependentes(final Long idEntidade){
        return getDao().entidadeTemDependentes(idEntidade);
    }

    public PojoDetailList<EntidadeDependente> buscarListaPorEntidade(final Long idEntidade) {
        return getDao().buscarListaPorEntidade(idEntidade);
    }

    /**
     * Looks up the dependency row that has the given id as its dependent. When one exists, the
     * parent is loaded by that row's idEntidade; otherwise null is returned and the entity rule is
     * never called.
     */
    public Entidade getPaiDoDependente(Long idEntidade){
        Entidade entidadePai = null;
        EntidadeDependente entidadeDependencia;

        if ((entidadeDependencia = getDao().buscarPorDependente(idEntidade)) != null){
            entidadePai = EntidadeCommonRN.getInstance().buscarPorId(entidadeDependencia.getIdEntidade());
        }

        return entidadePai;
    }

    public static EntidadeDependenteCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeDependenteCommonRN.class);
    }
}
