/*
 * Applies the business rules for the serial numbers recorded under a conference document item.
 * Queries and bulk deletion by item id go to ConferenciaDocumentoItemSerieDAO.
 * ConferenciaDocumentoItemRN calls incluirLista when it inserts an item, alterarConferenciaItem
 * when it edits one, and excluirListaPorIdItem before it deletes one.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemSerie;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoItemSerieDAO;

import java.util.List;
import java.util.stream.Collectors;

public class ConferenciaDocumentoItemSerieRN extends AbstractRegraNegocio<ConferenciaDocumentoItemSerie, ConferenciaDocumentoItemSerieDAO> {

    public ConferenciaDocumentoItemSerieRN() {
        super(new ConferenciaDocumentoItemSerieDAO());
    }

    public static ConferenciaDocumentoItemSerieRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConferenciaDocumentoItemSerieRN.class);
    }

    public List<ConferenciaDocumentoItemSerie> buscarListaPorIdItem(Long id) {
        return getDao().buscarListaPorIdItem(id);
    }

    public void excluirListaPorIdItem(Sessao sessao, Long id) {
        getDao().excluirListaPorIdItem(sessao, id);
    }

    /**
     * Sets each series' foreign key to the given item id before inserting it. A null or empty list
     * does nothing.
     */
    public void incluirLista(Sessao sessao, Long item, List<ConferenciaDocumentoItemSerie> lista) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(lista)) {
            for (ConferenciaDocumentoItemSerie serie : lista) {
                serie.setIdConferenciaDocumentoItem(item);
                incluir(serie, sessao);
            }
        }
    }

    /**
     * A null or empty list does nothing. Otherwise each entry is updated individually.
     */
    public void alterarLista(Sessao sessao, List<ConferenciaDocumentoItemSerie> lista) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(lista)) {
            for (ConferenciaDocumentoItemSerie serie : lista)
                alterar(serie, sessao);
        }
    }

    /**
     * Brings the stored series of an item in line with its in-memory list. Entries whose id is
     * null or zero are inserted, and entries with an id are updated.
     */
    public void alterarConferenciaItem(Sessao sessao, ConferenciaDocumentoItem item) throws UnicoMensagemUsuarioException {

        incluirLista(sessao, item.getId(), item.getSeries().stream().filter(x -> Util.longNullOuZero(x.getId())).collect(Collectors.toList()));
        List<ConferenciaDocumentoItemSerie> listAlterar = item.getSeries().stream().filter(x -> !Util.longNullOuZero(x.getId())).collect(Collectors.toList());
        alterarLista(sessao, listAlterar);
        // Collects the ids of the updated entries. Rows read back from storage whose id is not in
        // this list go to excluirLista, so series dropped from the item are deleted.
        List<Long> state = listAlterar.stream().map(ConferenciaDocumentoItemSerie::getId).collect(Collectors.toList());
        excluirLista(sessao, buscarListaPorIdItem(item.getId()).stream().filter(x -> !state.contains(x.getId())).collect(Collectors.toList()));
    }
}
