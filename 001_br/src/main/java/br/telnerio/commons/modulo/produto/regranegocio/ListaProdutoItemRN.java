/*
 * Business rules for the items of a product list. Items are read through ListaProdutoItemDAO by
 * one list id or by several. On request, each item's product code and description fields are
 * filled from values ProdutoRN looks up per product. gravarLista saves a submitted list: it
 * inserts or updates each submitted item and deletes stored items the submission no longer
 * contains. It reads the stored items before writing anything, so the comparison uses the state
 * from before the save.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ListaProdutoItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.produto.dao.ListaProdutoItemDAO;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ListaProdutoItemRN extends AbstractRegraNegocio<ListaProdutoItem, ListaProdutoItemDAO> {

    public ListaProdutoItemRN() {
        super(new ListaProdutoItemDAO());
    }

    public static ListaProdutoItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ListaProdutoItemRN.class);
    }

    /**
     * Returns the DAO's items for one list. When carregar is true, carregaDados fills product data
     * on the same objects before they are returned.
     */
    public List<ListaProdutoItem> buscarListaPorIdListaProduto(Long idListaProduto, boolean carregar) {
        List<ListaProdutoItem> lista = getDao().buscarListaPorIdListaProduto(idListaProduto);
        if (carregar) {
            carregaDados(lista);
        }
        return lista;
    }

    /**
     * Same as the single-list search but over several list ids, with the optional product data
     * load applied to the combined result.
     */
    public List<ListaProdutoItem> buscarListaPorIdsListaProdutos(List<Long> idsListaProduto, boolean carregar) {
        List<ListaProdutoItem> lista = getDao().buscaListaPorIdsListaProduto(idsListaProduto);
        if (carregar) {
            carregaDados(lista);
        }
        return lista;
    }

    /**
     * Makes one ProdutoRN lookup per item, by the item's product id. Entries of the returned map
     * go into setCodigoProduto and setDescricaoProduto. An item whose lookup gives a null or empty
     * map keeps its fields unchanged and the loop moves on. A null or empty list returns at once.
     */
    private void carregaDados(List<ListaProdutoItem> lista) {
        if (Util.listNullOrEmpty(lista)) {
            return;
        }
        for (ListaProdutoItem li : lista) {
            Map<?, ?> dados = ProdutoRN.getInstance().buscarValoresPorID(li.getIdProduto(), "codigo",
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            if (Util.mapNullOrEmpty(dados)) {
                continue;
            }
            li.setCodigoProduto((String) dados.get("codigo"));
            li.setDescricaoProduto((String) dados.get(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        }
    }

    /**
     * When the list has no items, this returns a one-element list holding 0 instead of an empty
     * list, so callers always receive at least one id. For example, an unknown list id yields [0].
     */
    public List<Long> buscarIdProdutosPorIdListaProduto(Long idListaProduto) {
        List<ListaProdutoItem> itens = getDao().buscarListaPorIdListaProduto(idListaProduto);
        if (Util.listNullOrEmpty(itens)) {
            return Collections.singletonList(0L);
        }
        return itens.stream().map(ListaProdutoItem::getIdProduto).collect(Collectors.toList());
    }

    public void gravarLista(Sessao sessao, Long idListaProduto, List<ListaProdutoItem> itens) throws UnicoMensagemUsuarioException {
        // Stored items are read without product data because they are only compared by id and
        // possibly deleted.
        List<ListaProdutoItem> itensExistentes = buscarListaPorIdListaProduto(idListaProduto, false);

        if (!Util.listNullOrEmpty(itens)) {
            for (ListaProdutoItem item : itens) {
                // A submitted item with a null or zero id is written with mode 0, and any other
                // item with mode 1, through the inherited gravar.
                int tipoGravacao = Util.longNullOuZero(item.getId()) ? 0 : 1;
                this.gravar(tipoGravacao, item, sessao);
            }

            // Removes from the stored list every item whose id equals the id of a submitted item
            // with a non-zero id. For example, stored ids 5, 6 and 7 with submitted ids 5, 7 and
            // one new item leave only 6. When itens is null or empty this step is skipped, so
            // every stored item remains and is deleted below.
            itensExistentes.removeIf(itemDaLista -> itens.stream().filter(i -> !Util.longNullOuZero(i.getId())).anyMatch(i -> i.getId().equals(itemDaLista.getId())));
        }

        // excluindo os itens que foram eliminados na lista antiga
        if (!Util.listNullOrEmpty(itensExistentes)) {
            // The stored items left over are passed with mode 2 to the inherited list write.
            this.gravarLista(2, itensExistentes, sessao);
        }
    }
}
