/*
 * Business rules for the finalizers attached to an entity. They cover bulk insert under one entity
 * id and bulk delete by entity through the DAO, with the shared instance taken from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.EntidadeFinalizadorCommonDAO;
import br.telnerio.commons.domain.pojo.EntidadeFinalizador;

import java.util.List;

public class EntidadeFinalizadorCommonRN extends AbstractRegraNegocio<EntidadeFinalizador, EntidadeFinalizadorCommonDAO> {
    public EntidadeFinalizadorCommonRN() {
        this(new EntidadeFinalizadorCommonDAO());
    }

    public EntidadeFinalizadorCommonRN(EntidadeFinalizadorCommonDAO dao) {
        super(dao);
    }

    /**
     * Each item is given idEntidade, overwriting any owner it held, and is inserted one at a time
     * in list order. If an insert throws, the loop stops, and the earlier items have already gone
     * through incluir.
     */
    public void incluirFinalizadores(Sessao sessao, Long idEntidade, List<EntidadeFinalizador> lista) throws UnicoMensagemUsuarioException {
        for (EntidadeFinalizador entidadeFinalizador : lista) {
            entidadeFinalizador.setIdEntidade(idEntidade);
            incluir(entidadeFinalizador, sessao);
        }
    }

    public void excluirFinalizadorPorEntidade(Sessao sessao, Long id) {
        getDao().excluirFinalizadorPorEntidade(sessao, id);
    }

    public static EntidadeFinalizadorCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeFinalizadorCommonRN.class);
    }
}
