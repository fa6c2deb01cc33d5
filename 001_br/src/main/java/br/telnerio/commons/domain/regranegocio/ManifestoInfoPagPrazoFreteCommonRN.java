/*
 * Saves and loads the term-payment installments that belong to a single freight payment record,
 * identified by its id. Saving links each installment to that parent id before writing it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ManifestoInfoPagPrazoFreteCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoInfoPagPrazoFrete;

import java.util.List;

public class ManifestoInfoPagPrazoFreteCommonRN extends AbstractRegraNegocio<ManifestoInfoPagPrazoFrete, ManifestoInfoPagPrazoFreteCommonDAO> {

    public ManifestoInfoPagPrazoFreteCommonRN() {
        super(new ManifestoInfoPagPrazoFreteCommonDAO());
    }

    /**
     * An empty list saves nothing. Each installment is written with gravar using 0 as its first
     * argument, the same call the parent record uses.
     */
    public void gravarListaPorIdManifestoInfoPagFrete(Sessao sessao, Long idManifestoInfoPagFrete, List<ManifestoInfoPagPrazoFrete> listaPag) throws UnicoMensagemUsuarioException {
        // A lista fica nula em pagamentos à vista
        if (listaPag == null) {
            return;
        }
        for (ManifestoInfoPagPrazoFrete InfoPagFrete : listaPag) {
            // The parent id is set before gravar so every row is keyed to the record just saved by
            // the caller.
            InfoPagFrete.setIdManifestoInfoPagFrete(idManifestoInfoPagFrete);
            gravar(0, InfoPagFrete, sessao);
        }
    }

    /**
     * Returns the DAO result directly, with no extra loading.
     */
    public List<ManifestoInfoPagPrazoFrete> buscarListaPorIdManifestoInfoPagFrete(Long idManifestoInfoPagFrete) {
        return ((ManifestoInfoPagPrazoFreteCommonDAO) getDao()).buscarListaPorIdManifestoInfoPagFrete(idManifestoInfoPagFrete);
    }

    public static ManifestoInfoPagPrazoFreteCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoInfoPagPrazoFreteCommonRN.class);
    }

}
