/*
 * Keeps the FilialCsosnSN entries of a filial. gravarLista stamps and inserts a list,
 * buscarListaPorFilial reads the entries back, and excluirListaPorFilial removes them all through
 * the DAO. Since gravarLista never deletes, clearing with excluirListaPorFilial first is what
 * stops a filial from accumulating repeated entries.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FilialCsosnSNCommonDAO;
import br.telnerio.commons.domain.pojo.FilialCsosnSN;

import java.util.List;

public class FilialCsosnSNCommonRN extends AbstractRegraNegocio<FilialCsosnSN, FilialCsosnSNCommonDAO> {

    public FilialCsosnSNCommonRN() {
        super(new FilialCsosnSNCommonDAO());
    }

    /**
     * Null or empty lists are ignored. Each element gets idFilial set on the caller's own object
     * and goes to incluir in order, so a failure midway leaves the remaining elements unsaved.
     */
    public void gravarLista(final Sessao sessao, final Long idFilial, List<FilialCsosnSN> lista) throws UnicoMensagemUsuarioException {
        FilialCsosnSNCommonRN rn = this;
        if (Util.listNullOrEmpty(lista)) {
            return;
        }
        for (final FilialCsosnSN csosn : lista) {
            csosn.setIdFilial(idFilial);
            rn.incluir(csosn, sessao);
        }
    }

    public List<FilialCsosnSN> buscarListaPorFilial(final Long idFilial) {
        return this.getDao().buscarListaPorFilial(idFilial);
    }

    public void excluirListaPorFilial(final Sessao sessao, final Long idFilial) {
        this.getDao().excluirListaPorFilial(sessao, idFilial);
    }

    public FilialCsosnSNCommonRN(FilialCsosnSNCommonDAO dao) {
        super(dao);
    }

    public static FilialCsosnSNCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilialCsosnSNCommonRN.class);
    }

}
