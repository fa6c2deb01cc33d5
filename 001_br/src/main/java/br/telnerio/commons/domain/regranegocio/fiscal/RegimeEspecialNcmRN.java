/*
 * Business rule for the NCM entries of a special regime, built on AbstractRegraNegocio and its
 * DAO. gravarLista makes the stored entries of one regime match a submitted list.
 * buscarPorIdRegime can hand back the entries without ids, so that saving them through gravarLista
 * creates new rows.
 */
package br.telnerio.commons.domain.regranegocio.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.fiscal.RegimeEspecialNcmDAO;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecialNcm;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class RegimeEspecialNcmRN extends AbstractRegraNegocio<RegimeEspecialNcm, RegimeEspecialNcmDAO> {

    public RegimeEspecialNcmRN() {
        super(new RegimeEspecialNcmDAO());
    }

    public RegimeEspecialNcmRN(RegimeEspecialNcmDAO dao) {
        super(dao);
    }

    public static RegimeEspecialNcmRN getInstance() {
        // Returns the pooled instance from PoolRegraNegocio.
        return PoolRegraNegocio.getInstance().getRegraNegocio(RegimeEspecialNcmRN.class);
    }

    public void gravarLista(Sessao sessao, Long idRegimeEspecial, List<RegimeEspecialNcm> lista) throws UnicoMensagemUsuarioException {
        List<RegimeEspecialNcm> ncms = getDao().buscarPorIdRegime(idRegimeEspecial);
        for (RegimeEspecialNcm ncm : lista) {
            // A null or zero id means a new entry, which is tied to this regime and inserted;
            // otherwise it is updated and removed from ncms, leaving only stored rows absent from
            // the list. Example: stored ids 7 and 8 with a list holding only 8 update 8 and delete
            // 7; an empty list deletes both.
            if (Util.longNullOuZero(ncm.getId())) {
                ncm.setIdRegimeEspecial(idRegimeEspecial);
                incluir(ncm, sessao);
            } else {
                alterar(ncm, sessao);
                // The removal matches by the entity's equals; a loaded row that is not matched
                // remains in ncms and gets deleted.
                ncms.remove(ncm);
            }
        }
        for (RegimeEspecialNcm ncm : ncms) {
            excluir(ncm, sessao);
        }
    }

    public void excluirPorIdRegime(Sessao sessao, Long idRegimeEspecial) {
        getDao().excluirPorIdRegime(sessao, idRegimeEspecial);
    }

    public List<RegimeEspecialNcm> buscarPorIdRegime(Long idRegimeEspecial) {
        // Reads the entries with their stored ids kept.
        return buscarPorIdRegime(idRegimeEspecial, false);
    }

    public List<RegimeEspecialNcm> buscarPorIdRegime(Long idRegimeEspecial, boolean duplicar) {
        List<RegimeEspecialNcm> lista = getDao().buscarPorIdRegime(idRegimeEspecial);
        if (duplicar) {
            // With duplicar set, each id becomes null, so passing this list to gravarLista for
            // another regime inserts copies.
            lista.forEach(item -> item.setId(null));
        }
        return lista;
    }
}
