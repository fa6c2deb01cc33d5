/*
 * Handles the ManifestoEstadoPercurso rows of a manifest over a ManifestoEstadoPercursoCommonDAO.
 * Fetching and removing the rows of a manifest are delegated to the DAO. incluirLista sets the
 * manifest id on every row of a list and inserts each one with the inherited incluir, and
 * getInstance returns the copy held by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ManifestoEstadoPercursoCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoEstadoPercurso;

import java.util.List;

public class ManifestoEstadoPercursoCommonRN extends AbstractRegraNegocio<ManifestoEstadoPercurso, ManifestoEstadoPercursoCommonDAO> {

    public ManifestoEstadoPercursoCommonRN() {
        super(new ManifestoEstadoPercursoCommonDAO());
    }

    /**
     * Lets the caller choose the DAO instead of building a new one.
     */
    public ManifestoEstadoPercursoCommonRN(final ManifestoEstadoPercursoCommonDAO dao) {
        super(dao);
    }

    public List<ManifestoEstadoPercurso> buscarListaPorIdManifesto(final Long idManifesto) {
        return getDao().buscarListaPorIdManifesto(idManifesto);
    }

    public void excluirPorIdManifesto(final Sessao sessao, final Long idManifesto) {
        getDao().excluirPorIdManifesto(sessao, idManifesto);
    }

    /**
     * When the list is null nothing happens. Each row's idManifesto is replaced with the given id
     * just before incluir. A failure in incluir stops the loop, so only the rows before it have
     * been inserted.
     */
    public void incluirLista(final Sessao sessao, Long idManifesto, List<ManifestoEstadoPercurso> lista)
            throws UnicoMensagemUsuarioException {
        if (lista != null) {
            for (ManifestoEstadoPercurso manifestoEstadoPercurso : lista) {
                manifestoEstadoPercurso.setIdManifesto(idManifesto);
                this.incluir(manifestoEstadoPercurso, sessao);
            }
        }
    }

    /**
     * Fetches the copy of this class held by PoolRegraNegocio and casts it to this type.
     */
    public static ManifestoEstadoPercursoCommonRN getInstance() {
        return (ManifestoEstadoPercursoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoEstadoPercursoCommonRN.class);
    }
}
