/*
 * Applies the business rules for the items of a conference document. It hands persistence to
 * ConferenciaDocumentoItemDAO and passes each insert, update and delete on to the item's series
 * and lots through ConferenciaDocumentoItemSerieRN and ConferenciaDocumentoItemLoteRN. gravarLista
 * saves a whole list by operation code, and in edit mode it compares the submitted items with the
 * stored ones by id. gravarItem handles one item at a time: it merges it into a stored line of the
 * same product, replaces that line, or inserts it. When the parent conference has no id yet,
 * gravarItem saves the conference first.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumento;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoItemDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import evlarix.integracao.anotaai.json.Doc;

import evdemex.helper.CorrigeMovimentoHelper;

public class ConferenciaDocumentoItemRN extends AbstractRegraNegocio<ConferenciaDocumentoItem, ConferenciaDocumentoItemDAO> {

    public ConferenciaDocumentoItemRN() {
        super(new ConferenciaDocumentoItemDAO());
    }

    public static ConferenciaDocumentoItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConferenciaDocumentoItemRN.class);

    }

    /**
     * Loads only the items, without series, lots or variation descriptions.
     */
    public List<ConferenciaDocumentoItem> buscarItensPorIdConferencia(Long id) {
        return buscarItensPorIdConferencia(id, false, false, false);
    }

    /**
     * Each item's series and lots take one extra query each. Variation descriptions are filled
     * only inside the lote-or-serie branch, so a caller passing only variacao gets none.
     */
    public List<ConferenciaDocumentoItem> buscarItensPorIdConferencia(Long id, boolean lote, boolean serie, boolean variacao ) {

        List<ConferenciaDocumentoItem> lista = getDao().buscarItensPorIdConferencia(id);
        if (lote || serie) {
            lista.forEach(item -> {
                if (serie)
                    item.setSeries(ConferenciaDocumentoItemSerieRN.getInstance().buscarListaPorIdItem(item.getId()));
                if (lote)
                    item.setLotes(ConferenciaDocumentoItemLoteRN.getInstance().buscarListaPorIdItem(item.getId()));
                if (variacao && !Util.stringNullOrEmpty(item.getVariacoes()))
                    item.setVariacoesComDescricao(VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(item.getIdProduto(), item.getVariacoes()));
            });
        }
        // Puts the items in ascending id order, whatever order the DAO returned.
        lista.sort((x, y) -> Util.compararObjetos(x.getId(), y.getId()));
        return lista;
    }

    // metodo: 2 = exclusão, 0 = inclusão, 1 = edição
    public void gravarLista(Sessao sessao, int metodo, List<ConferenciaDocumentoItem> lista, Long idConferencia) throws UnicoMensagemUsuarioException {
        // Code 2 ignores the given list and deletes every stored item of the conference. Any code
        // other than 0, 1 or 2 does nothing.
        if (metodo == 2)
            excluirConferencia(sessao, getDao().buscarItensPorIdConferencia(idConferencia));

        else if (metodo == 0)
            incluirConferencia(sessao, lista, idConferencia);

        else if (metodo == 1)
            alterarConferencia(sessao, lista, idConferencia);

    }

    private void alterarConferencia(Sessao sessao, List<ConferenciaDocumentoItem> lista, Long idConferencia) throws UnicoMensagemUsuarioException {

        List<ConferenciaDocumentoItem> listaAtual = getDao().buscarItensPorIdConferencia(idConferencia);
        // toMap throws IllegalStateException on a duplicate id. Ids still in this map after the
        // loop belong to stored items missing from the submitted list.
        Map<Long, ConferenciaDocumentoItem> mapaAtual = listaAtual.stream().collect(Collectors.toMap(ConferenciaDocumentoItem::getId, Function.identity()));
        // Items whose id is null or zero are new, so they are inserted together with their series
        // and lots.
        incluirConferencia(sessao, lista.stream().filter(item -> Util.longNullOuZero(item.getId())).collect(Collectors.toList()), idConferencia);
        // Saved items have their series and lots synced before the item row is updated. Removing
        // the id from the map keeps the item out of the final delete. Example: stored 5, 6, 7 and
        // submitted 5, 7 plus one new item leads to 6 being deleted and one row inserted.
        for (ConferenciaDocumentoItem item : lista.stream().filter(item -> !Util.longNullOuZero(item.getId())).collect(Collectors.toList())) {
            ConferenciaDocumentoItemSerieRN.getInstance().alterarConferenciaItem(sessao, item);
            ConferenciaDocumentoItemLoteRN.getInstance().alterarConferenciaItem(sessao, item);
            mapaAtual.remove(item.getId());
            alterar(item, sessao);
        }

        // Deletes the leftovers, each with its series and lots.
        excluirConferencia(sessao, new ArrayList<>(mapaAtual.values()));
    }

    /**
     * The id returned by incluir becomes the foreign key for the item's series and lots; this
     * method does not write it back onto the item object.
     */
    private void incluirConferencia(Sessao sessao, List<ConferenciaDocumentoItem> lista, Long idConferencia) throws UnicoMensagemUsuarioException {
        for (ConferenciaDocumentoItem item : lista) {
            item.setIdConferenciaDocumento(idConferencia);
            Long idItem = incluir(item, sessao);
            ConferenciaDocumentoItemSerieRN.getInstance().incluirLista(sessao, idItem, item.getSeries());
            ConferenciaDocumentoItemLoteRN.getInstance().incluirLista(sessao, idItem, item.getLotes());

        }
    }

    public void excluirItensPorIdConferencia(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {
        List<ConferenciaDocumentoItem> lista = buscarItensPorIdConferencia(id);
        excluirConferencia(sessao, lista);
    }

    /**
     * Deletes series and lots before their item. A null or empty list does nothing.
     */
    public void excluirConferencia(Sessao sessao, List<ConferenciaDocumentoItem> list) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(list)) {
            for (ConferenciaDocumentoItem item : list) {
                ConferenciaDocumentoItemSerieRN.getInstance().excluirListaPorIdItem(sessao, item.getId());
                ConferenciaDocumentoItemLoteRN.getInstance().excluirListaPorIdItem(sessao, item.getId());
                excluir(item, sessao);
            }
        }
    }

    /**
     * Looks for the first list entry with the same product id. If one is found and autoSomar is
     * set, the quantities are summed into that entry and saved. Otherwise the new item replaces
     * the entry. With no match, the new item is inserted and appended. Returns the updated list.
     */
    public List<ConferenciaDocumentoItem> gravarItem(ConferenciaDocumentoItem item, List<ConferenciaDocumentoItem> lista, ConferenciaDocumento conferencia, boolean autoSomar, Sessao sessao) throws UnicoMensagemUsuarioException {


        // When the caller passes no list but the conference is already saved, the stored items are
        // used as the starting list.
        if (Util.listNullOrEmpty(lista) && !Util.longNullOuZero(conferencia.getId()))
            lista = getInstance().buscarItensPorIdConferencia(conferencia.getId());

        ConferenciaDocumentoItem itemAux = lista.stream().filter(x -> item.getIdProduto().equals(x.getIdProduto())).findFirst().orElse(null);

        if (itemAux != null) {
            if (autoSomar) {
                BigDecimal qtde = item.getQuantidade();
                BigDecimal embalagem = item.getEmbalagem();

                // For a product with active variations, merges the two variation strings and
                // rebuilds the description.
                if(VariacaoRN.getInstance().isVariacao(item.getIdProduto()) && VariacaoRN.getInstance().isVariacaoAtiva(item.getIdProduto())) {
                    itemAux.setVariacoes(VariacaoRN.getInstance().agruparVariacoes(itemAux.getVariacoes(), item.getVariacoes()));
                    itemAux.setVariacoesComDescricao(VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(itemAux.getIdProduto(),  itemAux.getVariacoes()));
                }

                // With equal packaging factors the quantities are simply added, without rounding.
                // With different factors, both sides are first converted to base units. Example: 2
                // boxes of 12 already stored plus 3 units of 1 turns the stored entry into 24 of
                // 1, then 24 + 3 × 1 = 27.
                if (itemAux.getEmbalagem().compareTo(embalagem) != 0) {
                    // embalagens diferentes: converte o item existente para a unidade base antes de somar
                    if (itemAux.getEmbalagem().compareTo(BigDecimal.ONE) != 0) {
                        itemAux.setQuantidade(itemAux.getQuantidade().multiply(itemAux.getEmbalagem()));
                        itemAux.setIdEmbalagem(null);
                        itemAux.setEmbalagem(BigDecimal.ONE);
                        // Sets the packaging to one and switches the unit of measure to the one
                        // read from the product. The unit's code and decimal places are then
                        // reloaded so that the rounding below uses them.
                        Long id = (Long) ProdutoRN.getInstance().buscarValorPorID(itemAux.getIdProduto(), Doc.IiIIiiiiiiIiiI(""));
                        itemAux.setIdUnidadeMedida(id);

                        Map<String, Object> map = UnidademedidaRN.getInstance().buscarValoresPorID(itemAux.getIdUnidadeMedida(), new String[] {"codigo", CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")});
                        itemAux.setCasasDecimais((Integer) map.get(Doc.IiIIiiiiiiIiiI("")));
                        itemAux.setDescricaoUnidadeMedida((String) map.get("codigo"));
                    }
                    // Rounds half-even to the unit's decimal places. If the stored packaging was
                    // already 1, only the new side is scaled: 5 stored plus 2 of pack 6 gives 17.
                    itemAux.setQuantidade(itemAux.getQuantidade().add(qtde.multiply(embalagem)).setScale(itemAux.getCasasDecimais(), RoundingMode.HALF_EVEN));

                } else
                    itemAux.setQuantidade(qtde.add(itemAux.getQuantidade()));
                getInstance().alterar(itemAux, sessao);
            } else {

                // An unsaved new item deletes the old row and is inserted in its place. A saved
                // one is updated directly.
                if (Util.longNullOuZero(item.getId())) {
                    getInstance().excluir(itemAux, sessao);
                    incluirItem(item, conferencia, sessao);
                } else {
                    getInstance().alterar(item, sessao);
                }

                // Swaps the old entry for the new object, so the returned list matches what was
                // saved.
                lista.remove(itemAux);
                lista.add(item);
            }

        } else {
            incluirItem(item, conferencia, sessao);
            lista.add(item);
        }

        return lista;
    }

    private void incluirItem(ConferenciaDocumentoItem item, ConferenciaDocumento conferencia , Sessao sessao) throws UnicoMensagemUsuarioException {
        // Saves an unsaved conference with code 0 and stores its id back, so later items reuse
        // that conference.
        if (Util.longNullOuZero(conferencia.getId())) {
            Long id = ConferenciaDocumentoRN.getInstance().gravar(0, conferencia, sessao);
            conferencia.setId(id);
        }

        item.setIdConferenciaDocumento(conferencia.getId() );
        // Writes the new id onto the item, unlike incluirConferencia. A later gravarItem call then
        // updates the item instead of inserting it again.
        Long idItem = getInstance().incluir(item, sessao);
        item.setId(idItem);
    }

}
