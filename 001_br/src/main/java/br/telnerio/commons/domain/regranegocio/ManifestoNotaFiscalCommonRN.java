/*
 * Business-rule layer for the invoice entries attached to a manifest. Lookups and deletions by
 * manifest id go straight to ManifestoNotaFiscalCommonDAO, filtered by the TipoNotaFiscalManifesto
 * passed in. Batch insertion stamps each entry with the manifest id before storing it through the
 * inherited incluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ManifestoNotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoNotaFiscalManifesto;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;

import java.util.List;

public class ManifestoNotaFiscalCommonRN  extends AbstractRegraNegocio<ManifestoNotaFiscal, ManifestoNotaFiscalCommonDAO> {

    /**
     * The no-argument form creates a fresh DAO, while the other uses a DAO supplied by the caller.
     */
    public ManifestoNotaFiscalCommonRN() {
        super( new ManifestoNotaFiscalCommonDAO() );
    }

    public ManifestoNotaFiscalCommonRN(ManifestoNotaFiscalCommonDAO dao) {
        super( dao );
    }

    public List<ManifestoNotaFiscal> buscarListaPorIdManifesto(Long idManifesto, TipoNotaFiscalManifesto manifesto) {
        return getDao().buscarListaPorIdManifesto(idManifesto, manifesto);
    }

    public void excluirPorIdManifesto(Sessao sessao, Long idManifesto, TipoNotaFiscalManifesto manifesto) {
        getDao().excluirPorIdManifesto(sessao, idManifesto, manifesto);
    }

    /**
     * A null list does nothing. Otherwise entries are handled in list order, and each one is
     * changed in place so its idManifesto equals the argument. If incluir throws on the third of
     * five entries, the first two have already been passed on and the last two are never reached.
     */
    public void incluirLista(Sessao sessao, Long idManifesto, List<ManifestoNotaFiscal> lista ) throws UnicoMensagemUsuarioException {
        if ( lista != null ) {
            for (ManifestoNotaFiscal nf : lista ) {
                nf.setIdManifesto(idManifesto);
                incluir(nf, sessao);
            }
        }
    }

    /**
     * Looks the instance up through PoolRegraNegocio, keyed by this class, instead of calling a
     * constructor.
     */
    public static ManifestoNotaFiscalCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoNotaFiscalCommonRN.class);
    }

    /**
     * Unlike the other deletion, this one is keyed by a single invoice id rather than a manifest
     * id, and the DAO does all the work.
     */
    public void excluirPorNotaFiscalManifestoCancelado(Sessao sessao, Long idNF) {
        getDao().excluirPorNotaFiscalManifestoCancelado(sessao, idNF);
    }
}
