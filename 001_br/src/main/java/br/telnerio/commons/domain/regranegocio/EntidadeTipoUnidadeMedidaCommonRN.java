/*
 * Business rules for the EntidadeTipoUnidadeMedida records linked to an entity. They cover bulk
 * insert under one entity id and bulk delete by entity, with the shared instance taken from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.EntidadeTipoUnidadeMedidaCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.EntidadeTipoUnidadeMedida;

import java.util.List;

public class EntidadeTipoUnidadeMedidaCommonRN extends AbstractRegraNegocio<EntidadeTipoUnidadeMedida, EntidadeTipoUnidadeMedidaCommonDAO> {

    public EntidadeTipoUnidadeMedidaCommonRN() {
        this(new EntidadeTipoUnidadeMedidaCommonDAO());
    }

    public EntidadeTipoUnidadeMedidaCommonRN(EntidadeTipoUnidadeMedidaCommonDAO dao) {
        super(dao);
    }

    /**
     * Binds each record to idEntidade and inserts it, in list order. Existing rows for the entity
     * are not removed first, so replacing them needs excluirPorEntidade before this call.
     */
    public void incluirContatos(Sessao sessao, Long idEntidade, List<EntidadeTipoUnidadeMedida> lista) throws UnicoMensagemUsuarioException {
        for (EntidadeTipoUnidadeMedida entidade : lista) {
            entidade.setIdEntidade(idEntidade);
            incluir(entidade, sessao);
        }
    }

    public void excluirPorEntidade(Sessao sessao, Long id) {
        getDao().excluirPorEntidade(sessao, id);
    }

    public static EntidadeTipoUnidadeMedidaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeTipoUnidadeMedidaCommonRN.class);
    }
}
