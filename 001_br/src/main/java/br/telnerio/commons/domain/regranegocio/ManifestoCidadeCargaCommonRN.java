/*
 * Handles the ManifestoCidadeCarga rows of a manifest over a ManifestoCidadeCargaCommonDAO.
 * Listing and deletion by manifest id are passed to the DAO. incluirLista attaches every row of a
 * list to one manifest and inserts it through the inherited incluir, and getInstance returns the
 * copy pooled by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ManifestoCidadeCargaCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCidadeCarga;

import java.util.List;

public class ManifestoCidadeCargaCommonRN extends AbstractRegraNegocio<ManifestoCidadeCarga, ManifestoCidadeCargaCommonDAO> {

    public ManifestoCidadeCargaCommonRN() {
        super(new ManifestoCidadeCargaCommonDAO());
    }

    public ManifestoCidadeCargaCommonRN(final ManifestoCidadeCargaCommonDAO dao) {
        super(dao);
    }

    public List<ManifestoCidadeCarga> buscarListaPorIdManifesto(final Long idManifesto) {
        return getDao().buscarListaPorIdManifesto(idManifesto);
    }

    /**
     * Deletion goes through the DAO's excluirPorIdManifestoTipo, which is given only the manifest
     * id.
     */
    public void excluirPorIdManifesto(final Sessao sessao, final Long idManifesto) {
        getDao().excluirPorIdManifestoTipo(sessao, idManifesto);
    }

    /**
     * A null or empty list inserts nothing. Each row's idManifesto is overwritten before incluir.
     * An exception stops the loop with earlier rows already passed to incluir. The ids that
     * incluir returns are not kept on the rows.
     */
    public void incluirLista(final Sessao sessao, Long idManifesto, List<ManifestoCidadeCarga> lista)
            throws UnicoMensagemUsuarioException {
        if (lista != null) {
            for (ManifestoCidadeCarga manifestoCidadeCarga : lista) {
                manifestoCidadeCarga.setIdManifesto(idManifesto);
                this.incluir(manifestoCidadeCarga, sessao);
            }
        }
    }

    public static ManifestoCidadeCargaCommonRN getInstance() {
        return (ManifestoCidadeCargaCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoCidadeCargaCommonRN.class);
    }
}
