/*
 * Business rules for the hierarchy entries of a commission type, following the same pattern as the
 * band and family rules. excluirHierarquiasPorTipoComissao asks the DAO to delete all entries of
 * one commission type, and gravarHierarquias inserts a list of entries under that type. Saving
 * only inserts, so a replacement has to delete first and then save.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.TipoComissaoHierarquiaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoHierarquia;

import java.util.List;

public class TipoComissaoHierarquiaCommonRN
        extends
        AbstractRegraNegocio<TipoComissaoHierarquia, TipoComissaoHierarquiaCommonDAO> {

    public TipoComissaoHierarquiaCommonRN() {
        super(new TipoComissaoHierarquiaCommonDAO());
    }

    public TipoComissaoHierarquiaCommonRN(TipoComissaoHierarquiaCommonDAO dao) {
        super(dao);
    }

    public void excluirHierarquiasPorTipoComissao(Sessao sessao, Long idTipoComissao) {
        this.getDao().excluirHierarquiasPorTipoComissao(sessao, idTipoComissao);
    }

    public void gravarHierarquias(Sessao sessao, Long idTipoComissao, List<TipoComissaoHierarquia> hierarquias) throws UnicoMensagemUsuarioException {
        // A null list is skipped, and an empty list does nothing.
        if (hierarquias != null) {
            for (TipoComissaoHierarquia h : hierarquias) {
                // Each entry is stamped with the given commission type id before insertion, which
                // changes the caller's objects in place.
                h.setIdTipoComissao(idTipoComissao);
                // An exception from incluir leaves the loop with the later entries unsaved.
                // Earlier inserts are not rolled back by this method.
                this.incluir(h, sessao);
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Singleton
    // ---------------------------------------------------------------------------
    public static TipoComissaoHierarquiaCommonRN getInstance() {
        // Gives back the instance held by PoolRegraNegocio instead of building a new one with its
        // own DAO.
        return (TipoComissaoHierarquiaCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoHierarquiaCommonRN.class);
    }

}
