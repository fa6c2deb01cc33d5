/*
 * Business rules for EntidadeTipoUnidadeMedida records tied to an entity: listing them, finding
 * one by entity and code, and registering a new one. All of these go through the
 * EntidadeTipoUnidadeMedidaDAO given to the common base class.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.conhecimento.EntidadeTipoUnidadeMedida;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoUnidadeMedida;
import br.telnerio.commons.domain.regranegocio.EntidadeTipoUnidadeMedidaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.EntidadeTipoUnidadeMedidaDAO;

import java.util.List;

public class EntidadeTipoUnidadeMedidaRN extends EntidadeTipoUnidadeMedidaCommonRN {

    /**
     * Filled on the first getInstance call and reused on later calls.
     */
    private static EntidadeTipoUnidadeMedidaRN instance;

    public EntidadeTipoUnidadeMedidaRN() {
        super(new EntidadeTipoUnidadeMedidaDAO());
    }

    public static EntidadeTipoUnidadeMedidaRN getInstance() {
        // The instance comes from PoolRegraNegocio, not from the public constructor, so every
        // getInstance caller shares the object the pool returned.
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeTipoUnidadeMedidaRN.class);
        }
        return instance;
    }

    public List<EntidadeTipoUnidadeMedida> buscarPorEntidade(Long idEntidade) {
        return getDao().buscarPorEntidade(idEntidade);
    }

    public EntidadeTipoUnidadeMedida buscarPorEntidadeCodigo(Long idEntidade, String codigo) {
        return getDao().buscarPorEntidadeCodigo(idEntidade, codigo);
    }

    public EntidadeTipoUnidadeMedida cadastraTipoUnidade(Sessao sessao, Long idEntidade, String codigo, TipoUnidadeMedida tipoUnidadeMedida) throws UnicoMensagemUsuarioException {
        EntidadeTipoUnidadeMedida entidadeTipoUnidadeMedida = new EntidadeTipoUnidadeMedida();
        entidadeTipoUnidadeMedida.setCodigo(codigo);
        entidadeTipoUnidadeMedida.setIdEntidade(idEntidade);
        entidadeTipoUnidadeMedida.setTipoUnidade(tipoUnidadeMedida);
        // incluir saves the record, and the id it returns is set on the same object, so the caller
        // gets the record back with its id. If incluir throws UnicoMensagemUsuarioException,
        // nothing is returned.
        entidadeTipoUnidadeMedida.setId(incluir(entidadeTipoUnidadeMedida, sessao));
        return entidadeTipoUnidadeMedida;
    }

    @Override
    protected EntidadeTipoUnidadeMedidaDAO getDao() {
        return (EntidadeTipoUnidadeMedidaDAO) super.getDao();
    }
}
