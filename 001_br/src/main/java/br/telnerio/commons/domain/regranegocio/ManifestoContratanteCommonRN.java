/*
 * Handles the ManifestoContratante rows of a manifest, storing through a
 * ManifestoContratanteCommonDAO. Listing and deletion by manifest id are delegated to the DAO.
 * incluirLista assigns one manifest id to every row of a list and inserts each via the inherited
 * incluir. getInstance gives the copy pooled by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ManifestoContratanteCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoContratante;

import java.util.List;

public class ManifestoContratanteCommonRN extends AbstractRegraNegocio<ManifestoContratante, ManifestoContratanteCommonDAO> {

    public ManifestoContratanteCommonRN() {
        super(new ManifestoContratanteCommonDAO());
    }

    public ManifestoContratanteCommonRN(final ManifestoContratanteCommonDAO dao) {
        super(dao);
    }

    public List<ManifestoContratante> buscarListaPorIdManifesto(final Long idManifesto) {
        return getDao().buscarListaPorIdManifesto(idManifesto);
    }

    public void excluirPorIdManifesto(final Sessao sessao, final Long idManifesto) {
        // Deletion calls the DAO's excluirPorIdManifestoTipo with the manifest id only.
        getDao().excluirPorIdManifestoTipo(sessao, idManifesto);
    }

    /**
     * Null input inserts nothing. Rows are stamped with idManifesto in list order and inserted one
     * by one. An exception from incluir ends the loop with earlier rows already passed on, and the
     * returned ids are discarded.
     */
    public void incluirLista(final Sessao sessao, Long idManifesto, List<ManifestoContratante> lista)
            throws UnicoMensagemUsuarioException {
        if (lista != null) {
            for (ManifestoContratante manifestoContratante : lista) {
                manifestoContratante.setIdManifesto(idManifesto);
                this.incluir(manifestoContratante, sessao);
            }
        }
    }

    public static ManifestoContratanteCommonRN getInstance() {
        return (ManifestoContratanteCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoContratanteCommonRN.class);
    }
}
