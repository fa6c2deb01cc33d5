/*
 * Keeps the FilialTributacaoPafSN rows of a filial. gravarLista assigns the filial id to each
 * given row and inserts it, buscarListaPorFilial reads them back, and excluirListaPorFilial
 * removes them all through FilialTributacaoPafSNCommonDAO. Since writing is insert-only, deleting
 * the filial's rows first keeps older rows from remaining next to the new ones.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FilialTributacaoPafSNCommonDAO;
import br.telnerio.commons.domain.pojo.FilialTributacaoPafSN;

import java.util.List;

public class FilialTributacaoPafSNCommonRN extends AbstractRegraNegocio<FilialTributacaoPafSN, FilialTributacaoPafSNCommonDAO> {

    public FilialTributacaoPafSNCommonRN() {
        super(new FilialTributacaoPafSNCommonDAO());
    }

    /**
     * A null or empty list returns at once. Each element is stamped with idFilial on the caller's
     * object and passed to incluir in order, and an exception ends the loop with later elements
     * unsaved.
     */
    public void gravarLista(final Sessao sessao, final Long idFilial, List<FilialTributacaoPafSN> lista) throws UnicoMensagemUsuarioException {
        FilialTributacaoPafSNCommonRN rn = this;
        if (Util.listNullOrEmpty(lista)) {
            return;
        }
        for (final FilialTributacaoPafSN tributacao : lista) {
            tributacao.setIdFilial(idFilial);
            rn.incluir(tributacao, sessao);
        }
    }

    public List<FilialTributacaoPafSN> buscarListaPorFilial(final Long idFilial) {
        return this.getDao().buscarListaPorFilial(idFilial);
    }

    public void excluirListaPorFilial(final Sessao sessao, final Long idFilial) {
        this.getDao().excluirListaPorFilial(sessao, idFilial);
    }

    public FilialTributacaoPafSNCommonRN(FilialTributacaoPafSNCommonDAO dao) {
        super(dao);
    }

    public static FilialTributacaoPafSNCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilialTributacaoPafSNCommonRN.class);
    }

}
