/*
 * Stores FilialCstPisCofinsSN rows per filial, with an insert-only write path plus list and
 * bulk-delete operations keyed by the filial id and delegated to FilialCstPisCofinsSNCommonDAO.
 * Existing rows are not touched by gravarCsts, so a replacement takes excluirListaPorFilial
 * followed by gravarCsts.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FilialCstPisCofinsSNCommonDAO;
import br.telnerio.commons.domain.pojo.FilialCstPisCofinsSN;

import java.util.List;

public class FilialCstPisCofinsSNCommonRN extends AbstractRegraNegocio<FilialCstPisCofinsSN, FilialCstPisCofinsSNCommonDAO> {

    public FilialCstPisCofinsSNCommonRN() {
        super(new FilialCstPisCofinsSNCommonDAO());
    }

    /**
     * For example, three CSTs for filial 7 produce three incluir calls, each preceded by setting
     * idFilial to 7 on that element. A null or empty list does nothing, and an exception from
     * incluir ends the loop with later elements unsaved.
     */
    public void gravarCsts(final Sessao sessao, final Long idFilial, List<FilialCstPisCofinsSN> lista) throws UnicoMensagemUsuarioException {
        FilialCstPisCofinsSNCommonRN rn = this;
        if (Util.listNullOrEmpty(lista)) {
            return;
        }
        for (final FilialCstPisCofinsSN cst : lista) {
            cst.setIdFilial(idFilial);
            rn.incluir(cst, sessao);
        }
    }

    public List<FilialCstPisCofinsSN> buscarListaPorFilial(final Long idFilial) {
        return this.getDao().buscarListaPorFilial(idFilial);
    }

    public void excluirListaPorFilial(final Sessao sessao, final Long idFilial) {
        this.getDao().excluirListaPorFilial(sessao, idFilial);
    }

    public FilialCstPisCofinsSNCommonRN(FilialCstPisCofinsSNCommonDAO dao) {
        super(dao);
    }

    /**
     * Fetches the pooled instance from PoolRegraNegocio.
     */
    public static FilialCstPisCofinsSNCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FilialCstPisCofinsSNCommonRN.class);
    }

}
