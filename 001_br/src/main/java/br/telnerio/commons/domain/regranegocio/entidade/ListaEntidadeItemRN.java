/*
 * Business rules for the items of an entity list, where each item points at an Entidade by id.
 * gravaLista makes the stored items match a given list: it inserts new ones, updates existing ones
 * and deletes stored items absent from the input. Reads go through buscarPorIdListaEntidade, which
 * can also fill entity code and name. buscarIdsEntidades reduces a list to its distinct entity
 * ids.
 */
package br.telnerio.commons.domain.regranegocio.entidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.entidade.ListaEntidadeItemDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidadeItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListaEntidadeItemRN extends AbstractRegraNegocio<ListaEntidadeItem, ListaEntidadeItemDAO> {

    public ListaEntidadeItemRN() {
        super(new ListaEntidadeItemDAO());
    }

    public static ListaEntidadeItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ListaEntidadeItemRN.class);
    }

    /**
     * Returns at once on a null or empty list, so an empty input never deletes stored items.
     */
    public void gravaLista(Sessao sessao, Long idListaEntidade, List<ListaEntidadeItem> itens) throws UnicoMensagemUsuarioException {

        if (Util.listNullOrEmpty(itens)) {
            return;
        }

        itens.forEach(item -> item.setIdListaEntidade(idListaEntidade));

        // This read happens before the saves, so it holds only rows that existed beforehand;
        // itens.get(0) already carries idListaEntidade from the line above.
        final List<ListaEntidadeItem> itensAtuais = this.buscarPorIdListaEntidade(itens.get(0).getIdListaEntidade(), false);

        for (ListaEntidadeItem item : itens) {
            if (Util.longNullOuZero(item.getId())) {
                this.incluir(item, sessao);
            } else {
                this.alterar(item, sessao);
            }
        }

        // Keeps only the stored items whose id is not in the input, then deletes them. Example:
        // stored ids 1, 2, 3 and input ids 1, 3 plus a new item leave 2, which is removed.
        itensAtuais.removeIf(itemAtual -> itens.stream().anyMatch(itemNaLista ->itemNaLista.getId().equals(itemAtual.getId())));
        this.excluirLista(sessao, itensAtuais);
    }

    public List<ListaEntidadeItem> buscarPorIdListaEntidade(Long idListaEntidade, boolean carregarDados) {
        List<ListaEntidadeItem> itens = this.getDao().buscarPorIdListaEntidade(idListaEntidade);

        // With carregarDados false the items come back without entity code and name; gravaLista
        // and buscarIdsEntidades read them this way.
        if (carregarDados) {
            this.carregarDadosItens(itens);
        }

        return itens;
    }

    private void carregarDadosItens(List<ListaEntidadeItem> itens) {
        if (Util.listNullOrEmpty(itens)) {
            return;
        }

        // One EntidadeRN lookup per item; an item whose entity is not found keeps its code and
        // name unchanged.
        itens.forEach(item -> {
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(item.getIdEntidade());

            if (entidade != null) {
                item.setCodigoEntidade(entidade.getCodigo());
                item.setNomeEntidade(entidade.getNome());
            }
        });

    }

    public List<Long> buscarIdsEntidades(Long idListaEntidade) {
        List<Long> idsEntidades = new ArrayList<>();
        List<ListaEntidadeItem> itemList = this.buscarPorIdListaEntidade(idListaEntidade, false);

        if (!Util.listNullOrEmpty(itemList)) {
            // Null and zero ids are dropped and duplicates removed, in first-seen order; for
            // example, entity ids 5, 0, 5, 7 give [5, 7].
            idsEntidades = itemList.stream()
                    .map(ListaEntidadeItem::getIdEntidade)
                    .filter(idEntidade -> !Util.longNullOuZero(idEntidade))
                    .distinct()
                    .collect(Collectors.toList());
        }

        // When no id remains the result is [0], so callers always get a non-empty list; 0 cannot
        // clash with a collected id because the filter removes zeros.
        if (Util.listNullOrEmpty(idsEntidades)) {
            idsEntidades.add(0L);
        }

        return idsEntidades;
    }

}
