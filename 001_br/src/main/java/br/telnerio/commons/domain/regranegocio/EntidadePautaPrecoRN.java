/*
 * Business rules for the price lists (PautaPreco) assigned to an entity. They cover delete and
 * lookup by entity, lookup of a single entity and list pair, and saving a list of assignments.
 * Assignments loaded by entity are enriched with their price list's name and inactive flag.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadePautaPrecoDAO;
import br.telnerio.commons.domain.pojo.EntidadePautaPreco;
import br.telnerio.commons.domain.pojo.PautaPreco;

import java.util.List;

public class EntidadePautaPrecoRN extends AbstractRegraNegocio<EntidadePautaPreco, EntidadePautaPrecoDAO> {

    public EntidadePautaPrecoRN() {
        this(new EntidadePautaPrecoDAO());
    }

    public EntidadePautaPrecoRN(EntidadePautaPrecoDAO dao) {
        super(dao);
    }

    public void excluirPorIdEntidade(Sessao sessao, Long idEntidade)  throws UnicoMensagemUsuarioException{
        getDao().excluirPorIdEntidade(sessao, idEntidade);
    }

    /**
     * For each assignment, the price list is fetched by idPauta through PautaPrecoRN. Name and
     * inactive flag are copied only when that list is found, so rows without a match keep their
     * own values. This costs one lookup per row.
     */
    public List<EntidadePautaPreco> buscarListaPorIdEntidade(Long idEntidade) {
        List<EntidadePautaPreco> lista = getDao().buscarListaPorIdEntidade(idEntidade);
        lista.forEach(item -> {
            PautaPreco pautaPreco = PautaPrecoRN.getInstance().buscarPorId(item.getIdPauta());
            if (pautaPreco != null) {
                item.setNomePauta(pautaPreco.getNome());
                item.setInativo(pautaPreco.isInativo());
            }
        });
        return lista;
    }

    public EntidadePautaPreco buscarPorIdEntidadePauta(Long idEntidade, Long IdPautaPreco) {
        return getDao().buscarPorIdEntidadePauta(idEntidade, IdPautaPreco);
    }

    /**
     * A null or empty list does nothing. Otherwise each item is bound to idEntidade and passed to
     * gravar with 0 as its first argument, one call per item.
     */
    public void gravarLista(Sessao sessao, Long idEntidade, List<EntidadePautaPreco> dadosView)
            throws UnicoMensagemUsuarioException {

        if (!Util.listNullOrEmpty(dadosView))
            for (EntidadePautaPreco entidadePautaPreco : dadosView) {
                entidadePautaPreco.setIdEntidade(idEntidade);
                gravar(0, entidadePautaPreco, sessao);
            }

    }

    public static EntidadePautaPrecoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadePautaPrecoRN.class);
    }
}
