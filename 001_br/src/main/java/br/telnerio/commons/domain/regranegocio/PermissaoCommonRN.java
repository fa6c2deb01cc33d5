/*
 * Thin rule layer over PermissaoCommonDAO that reads permissions by profile, by program, or by
 * both. Each method forwards its arguments unchanged, so filtering and empty-result behaviour are
 * decided by the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PermissaoCommonDAO;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;

import java.util.List;
import java.util.Map;

public class PermissaoCommonRN extends AbstractRegraNegocio<Permissao, PermissaoCommonDAO> {

    public PermissaoCommonRN(PermissaoCommonDAO dao) {
        super(dao);
    }

    public PermissaoCommonRN() {
        super(new PermissaoCommonDAO());
    }

    public List<Permissao> buscarListaPorIdPerfil(Long idPerfil) {
        return getDao().buscarListaPorIdPerfil(idPerfil);
    }

    public List<Permissao> buscarListaPorPrograma(Integer programaSistema) {
        return getDao().buscarListaPorPrograma(programaSistema);
    }

    /**
     * Returns a map from integer key to TipoPermissao for the profile, as produced by the DAO.
     */
    public Map<Integer, TipoPermissao> buscarPermissoes(Long idPerfil) {
        return getDao().buscarPermissoes(idPerfil);
    }

    /**
     * The programs varargs array is handed to the DAO as received, including when no programs are
     * given.
     */
    public Map<Integer, TipoPermissao> buscarPermissoesUniplusMobile(Long idPerfil, Integer... programas) {
        return getDao().buscarPermissoesUniplusMobile(idPerfil, programas);
    }

    /**
     * Looks up a single permission for the pair of profile and program.
     */
    public Permissao buscarPorIdPerfilPrograma(Long idPerfil, Integer programa) {
        return getDao().buscarPorIdPerfilPrograma(idPerfil, programa);
    }

    public static PermissaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PermissaoCommonRN.class);
    }

}
