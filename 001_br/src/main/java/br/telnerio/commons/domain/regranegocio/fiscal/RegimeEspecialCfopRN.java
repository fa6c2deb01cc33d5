/*
 * Business rule for the CFOP entries of a special regime, built on AbstractRegraNegocio and its
 * DAO. gravarLista syncs the stored entries of one regime with a submitted list. buscarPorIdRegime
 * can return the entries with their ids cleared, so saving them through gravarLista inserts them
 * as new rows.
 */
package br.telnerio.commons.domain.regranegocio.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.fiscal.RegimeEspecialCfopDAO;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecialCfop;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class RegimeEspecialCfopRN extends AbstractRegraNegocio<RegimeEspecialCfop, RegimeEspecialCfopDAO> {

    public RegimeEspecialCfopRN() {
        super(new RegimeEspecialCfopDAO());
    }

    public RegimeEspecialCfopRN(RegimeEspecialCfopDAO dao) {
        super(dao);
    }

    public static RegimeEspecialCfopRN getInstance() {
        // Returns the pooled instance from PoolRegraNegocio.
        return PoolRegraNegocio.getInstance().getRegraNegocio(RegimeEspecialCfopRN.class);
    }

    public void gravarLista(Sessao sessao, Long idRegimeEspecial, List<RegimeEspecialCfop> lista) throws UnicoMensagemUsuarioException {
        List<RegimeEspecialCfop> cfops = getDao().buscarPorIdRegime(idRegimeEspecial);
        for (RegimeEspecialCfop cfop : lista) {
            // A null or zero id means insert under this regime; otherwise the entry is updated and
            // dropped from cfops, which ends up holding only rows to delete. With stored ids 4 and
            // 5 and a list of id 5 plus one new entry, 5 is updated, the new entry is inserted and
            // 4 is deleted.
            if (Util.longNullOuZero(cfop.getId())) {
                cfop.setIdRegimeEspecial(idRegimeEspecial);
                incluir(cfop, sessao);
            } else {
                alterar(cfop, sessao);
                // Matching depends on the entity's equals; a row left unmatched stays in cfops and
                // is deleted in the next loop.
                cfops.remove(cfop);
            }
        }
        for (RegimeEspecialCfop cfop : cfops) {
            excluir(cfop, sessao);
        }
    }

    public void excluirPorIdRegime(Sessao sessao, Long idRegimeEspecial) {
        getDao().excluirPorIdRegime(sessao, idRegimeEspecial);
    }

    public List<RegimeEspecialCfop> buscarPorIdRegime(Long idRegimeEspecial) {
        // Plain read that keeps the stored ids.
        return buscarPorIdRegime(idRegimeEspecial, false);
    }

    public List<RegimeEspecialCfop> buscarPorIdRegime(Long idRegimeEspecial, boolean duplicar) {
        List<RegimeEspecialCfop> lista = getDao().buscarPorIdRegime(idRegimeEspecial);
        if (duplicar) {
            // Clearing every id makes the rows look new to gravarLista, which then inserts copies
            // instead of updating the originals.
            lista.forEach(item -> item.setId(null));
        }
        return lista;
    }
}
