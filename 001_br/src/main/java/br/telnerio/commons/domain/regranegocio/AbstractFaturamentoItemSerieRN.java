/*
 * Manages the serial number rows linked to a DAV item, passing reads, bulk deletes and the print
 * string to the DAO. Saving stamps each row with the item id before inserting it. Printing falls
 * back to a caller-supplied default when the DAO returns nothing.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractFaturamentoItemSerieDAO;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItemSerie;

import java.util.List;

public abstract class AbstractFaturamentoItemSerieRN<E extends AbstractFaturamentoItemSerie, DAO extends AbstractFaturamentoItemSerieDAO<E>>
        extends AbstractRegraNegocio<E, DAO> {

    public AbstractFaturamentoItemSerieRN(DAO dao) {
        super(dao);
    }

    public List<E> buscarListaPorIdDavItem(Long idDavItem) {
        return getDao().buscarListaPorIdDavItem(idDavItem);
    }

    public void excluirListaPorIdDavItem(Sessao sessao, Long idDavItem) {
        getDao().excluirListaPorIdDavItem(sessao, idDavItem);
    }

    /**
     * Sets the DAV item id on each row, then inserts it in the given session. Rows that already
     * exist are not removed first.
     */
    public void gravarListaPorIdDavItem(Sessao sessao, Long idDavItem, List<E> lista) throws UnicoMensagemUsuarioException {
        for (E o : lista) {
            o.setIdDavItem(idDavItem);
            this.incluir(o, sessao);
        }
    }

    /**
     * A null or empty DAO result returns valorDefault instead.
     */
    public String buscarNumerosSerieParaImpressao(Long idDavItem, String valorDefault) {
        String ret = getDao().buscarNumerosSerieParaImpressao(idDavItem);
        return Util.stringNullOrEmpty(ret) ? valorDefault : ret;
    }
}
