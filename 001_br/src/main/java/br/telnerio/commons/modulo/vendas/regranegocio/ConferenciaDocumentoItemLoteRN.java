/*
 * Business rules for the lots attached to a document-check item. Single-row persistence comes from
 * AbstractRegraNegocio over ConferenciaDocumentoItemLoteDAO, and the list helpers loop over it.
 * alterarConferenciaItem combines those helpers to bring one item's stored lots in line with its
 * in-memory lot list.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemLote;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoItemLoteDAO;

import java.util.List;
import java.util.stream.Collectors;

public class ConferenciaDocumentoItemLoteRN extends AbstractRegraNegocio<ConferenciaDocumentoItemLote, ConferenciaDocumentoItemLoteDAO> {

    public ConferenciaDocumentoItemLoteRN() {
        super(new ConferenciaDocumentoItemLoteDAO());
    }

    public static ConferenciaDocumentoItemLoteRN getInstance() {
        return  PoolRegraNegocio.getInstance().getRegraNegocio(ConferenciaDocumentoItemLoteRN.class);
    }

    public List<ConferenciaDocumentoItemLote> buscarListaPorIdItem(Long idConferenciaDocumentoItem) {
        return getDao().buscarListaPorIdItem(idConferenciaDocumentoItem);
    }

    public void excluirListaPorIdItem(Sessao sessao, Long idConferenciaDocumentoItem) {
        getDao().excluirListaPorIdItem(sessao, idConferenciaDocumentoItem);
    }

    /**
     * Sets the parent item id on each lot before inserting it, overwriting any value already
     * there. A null or empty list does nothing.
     */
    public void incluirLista(Sessao sessao, Long idConferenciaDocumentoItem, List<ConferenciaDocumentoItemLote> listaItemLotes) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(listaItemLotes)) {
            for (ConferenciaDocumentoItemLote item : listaItemLotes) {
                item.setIdConferenciaDocumentoItem(idConferenciaDocumentoItem);
                this.incluir(item, sessao);
            }
        }

    }

    public void alterarLista(Sessao sessao, List<ConferenciaDocumentoItemLote> listaItemLotes) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(listaItemLotes)) {
            for (ConferenciaDocumentoItemLote item : listaItemLotes) {
                this.alterar(item, sessao);
            }
        }
    }

    /**
     * Syncs in three steps: lots with a null or zero id are inserted under this item, lots with an
     * id are updated, then stored lots whose id is not among the updated ones are deleted.
     * Example: with ids 1, 2 and 3 stored and an in-memory list holding 1, 3 and one new lot, 1
     * and 3 are updated, the new lot is inserted and 2 is in the delete step.
     */
    public void alterarConferenciaItem(Sessao sessao, ConferenciaDocumentoItem conferenciaDocumentoItem) throws UnicoMensagemUsuarioException {
        // Incluir os itens filhos inseridos
        this.incluirLista(sessao,
                conferenciaDocumentoItem.getId(),
                conferenciaDocumentoItem.getLotes().stream().filter(lote -> Util.longNullOuZero(lote.getId())).collect(Collectors.toList()));

        // Alterar todos os lotes que foram definidos
        var alterar = conferenciaDocumentoItem.getLotes()
                .stream()
                .filter(lote -> !Util.longNullOuZero(lote.getId()))
                .collect(Collectors.toList());
        this.alterarLista(sessao, alterar);

        // Excluir todos os lotes que estão salvos a mais no banco
        List<Long> idsAlterados = alterar.stream().map(ConferenciaDocumentoItemLote::getId).collect(Collectors.toList());
        var excluir = this.buscarListaPorIdItem(conferenciaDocumentoItem.getId())
                .stream()
                .filter(it -> !idsAlterados.contains(it.getId()))
                .collect(Collectors.toList());
        this.excluirLista(sessao, excluir);
    }
}
