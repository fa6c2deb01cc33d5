/*
 * Builds the exchange view of a past sale. It finds the sale by fiscal document and turns its
 * exchangeable items into TrocaPdvItem lines. It then deducts what earlier, non-cancelled
 * exchanges of that sale already took back. getOperacaoTroca drives the flow through
 * getMapItensTroca, getTrocasRealizada and subtrairTrocas. The item map built first is changed in
 * place by the subtraction and then returned as a sorted list. Earlier exchanges are also
 * flattened into ConsultaTroca rows for display.
 */
package evdemex.helper;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TrocaPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.dto.pdv.OperacaoTrocaRequest;
import evdemex.dto.pdv.OperacaoTrocaResponse;
import evdemex.pojo.Cliente;
import evdemex.pojo.ConsultaTroca;

public class TrocaHelper {
    
    /**
     * Returns null when no sale matches. Otherwise the TrocaPdv carries the remaining quantities
     * and values per item, and itensTrocados is filled only when the sale has at least one earlier
     * exchange.
     */
    public OperacaoTrocaResponse getOperacaoTroca(OperacaoTrocaRequest request) {
        Operacao operacao;
        String codigoFilial = request.getSessao().getCodigoFilial();

        // With nfceSat set, a non-null tipoAmbiente selects the NFC-e lookup by series, number and
        // environment, and a null one selects the SAT lookup by series and number. Without
        // nfceSat, the sale is found by PDV and COO within the branch.
        if (request.isNfceSat()) {
            if (request.getTipoAmbiente() != null) {
                operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(codigoFilial, request.getSerie(), request.getNumero(), request.getTipoAmbiente());
            } else {
                operacao = OperacaoSatRN.getInstance().buscarPorNumero(codigoFilial, request.getSerie(), request.getNumero());
            }
        } else {
            operacao = OperacaoRN.getInstance().getObjetoPorPdvCooFilial(request.getPdv(), request.getCoo(), codigoFilial);
        }

        if (operacao == null) {
            return null;
        }
        
        //busca os itens da operação
        Map<Long, TrocaPdvItem> mapItensTroca = getMapItensTroca(operacao);
        
        //busca as trocas já realizadas para esta operação
        List<TrocaPdv> trocasRealizada = getTrocasRealizada(operacao);
        
        //subtrai os itens que já foram trocados
        List<TrocaPdvItem> itensSubtraidos = subtrairTrocas(mapItensTroca, trocasRealizada);
        
        TrocaPdv trocaPdv = new TrocaPdv();
        trocaPdv.setIdOperacaoTroca(operacao.getId());
        trocaPdv.setItens(itensSubtraidos);
        
        Cliente cliente = null;
        // A customer code of "0" is handled like an empty one, so no customer lookup is made and
        // cliente stays null.
        if (!Util.stringNullOrEmpty(operacao.getCliente()) && !operacao.getCliente().equals("0")) {
            cliente = new ClienteHelper().getCliente(operacao.getCliente(), true, false, request.getSessao());
        }

        OperacaoTrocaResponse response = new OperacaoTrocaResponse();
        response.setOperacao(operacao);
        response.setTrocaPdv(trocaPdv);
        response.setCliente(cliente);
        if (!Util.collectionNullOrEmpty(trocasRealizada)) {
            response.setItensTrocados(getListaItensTrocados(trocasRealizada));
        }
        return response;
    }
    
    /**
     * Exchange items whose idItem is not in the map are skipped, since getMapItensTroca left out
     * cancelled items and kit parents. The Original fields are overwritten with the reduced
     * values, so what is left becomes the new baseline. Example: a sold quantity of 3.000 with two
     * earlier exchanges of 1 each ends at 1.000.
     */
    private List<TrocaPdvItem> subtrairTrocas(Map<Long, TrocaPdvItem> mapItens, List<TrocaPdv> trocas) {
        for (TrocaPdv troca : trocas) {
            //se a operação relacionada a esta troca estiver cancelada ignora
            Operacao trocaOperacao = OperacaoRN.getInstance().buscarPorId(troca.getIdOperacao());
            // getTrocasRealizada loaded items only for exchanges whose sale is not cancelled. This
            // check therefore also keeps the loop away from exchanges whose item list that method
            // never set.
            if (trocaOperacao.isCancelado()) {
                continue;
            }
            //varre os itens e subtrai
            for (TrocaPdvItem item : troca.getItens()) {
                TrocaPdvItem itemOriginal = mapItens.get(item.getIdItem());
                if (itemOriginal == null) {
                    continue;
                }
                
                BigDecimal quantidade = itemOriginal.getQuantidade().subtract(item.getQuantidade());
                // The difference is rounded half-even to the item's quantity decimals. For
                // example, 2.0000 with 3 decimals becomes 2.000.
                quantidade = quantidade.setScale(itemOriginal.getDecimaisQuantidade(), BigDecimal.ROUND_HALF_EVEN);
                BigDecimal desconto = itemOriginal.getDesconto().subtract(item.getDesconto());
                BigDecimal acrescimo = itemOriginal.getAcrescimo().subtract(item.getAcrescimo());
                BigDecimal valorLiquido = itemOriginal.getValorLiquido().subtract(item.getValorLiquido());
                BigDecimal valorBruto = itemOriginal.getValorBruto().subtract(item.getValorBruto());
                
                itemOriginal.setQuantidade(quantidade);
                itemOriginal.setQuantidadeOriginal(quantidade);
                itemOriginal.setDesconto(desconto);
                itemOriginal.setDescontoOriginal(desconto);
                itemOriginal.setAcrescimo(acrescimo);
                itemOriginal.setAcrescimoOriginal(acrescimo);
                itemOriginal.setValorLiquido(valorLiquido);
                itemOriginal.setValorBruto(valorBruto);
                
                // Variation counts are subtracted key by key. The name is cleared so the loop
                // after the sort rebuilds it from the product and the remaining variations.
                if (!Util.stringNullOrEmpty(itemOriginal.getVariacoes())) {
                    Map<Integer, Integer> mapVariacoes = VariacaoHelper.toMap(itemOriginal.getVariacoes());
                    Map<Integer, Integer> mapVariacoesTroca = VariacaoHelper.toMap(item.getVariacoes());
                    String novaVariacao = subtrairVariacoes(mapVariacoes, mapVariacoesTroca);
                    itemOriginal.setVariacoes(novaVariacao);
                    itemOriginal.setVariacoesOriginal(novaVariacao);
                    itemOriginal.setNomeProduto(null);//a descrição deve ser atualizada, senão não altera
                }
            }
        }
        
        //ordena a lista pelo id dos itens
        List<TrocaPdvItem> itens = new ArrayList<>(mapItens.values());
        // HashMap iteration order is unspecified, so the list is sorted by ascending item id to
        // give a stable order.
        itens.sort((o1, o2) -> o1.getIdItem().compareTo(o2.getIdItem()));
        
        // Only names cleared during variation subtraction are rebuilt, as product name, a space,
        // then the variation description. If the product is not found, the name stays null.
        for (TrocaPdvItem item : itens) {
            if (item.getNomeProduto() == null) {
                Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
                if (produto != null) {
                    String descricao = VariacaoHelper.getDescricao(produto.getId(), item.getVariacoes());
                    item.setNomeProduto(produto.getNome() + " " + descricao);
                }
            }
        }
        
        return itens;
    }
    
    /**
     * Only keys already in mapVariacoes are decremented, and keys found only in mapSubtrair are
     * ignored. Example: {1:3, 2:2} minus {1:1, 5:4} gives {1:2, 2:2}. mapVariacoes itself is
     * modified before it is serialized.
     */
    private String subtrairVariacoes(Map<Integer, Integer> mapVariacoes, Map<Integer, Integer> mapSubtrair) {
        for (Map.Entry<Integer, Integer> entry : mapSubtrair.entrySet()) {
            Integer valorAtual = mapVariacoes.get(entry.getKey());
            if (valorAtual != null) {
                mapVariacoes.put(entry.getKey(), valorAtual - entry.getValue());
            }
        }
        return VariacaoHelper.toString(mapVariacoes);
    }
    
    /**
     * Produces one row per item of each non-cancelled exchange. Document, date and PDV come from
     * the exchange's own sale, not from the sale being queried.
     */
    private List<ConsultaTroca> getListaItensTrocados(List<TrocaPdv> trocas) {
        List<ConsultaTroca> itensTrocados = new ArrayList<>();
        
        for (TrocaPdv troca : trocas) {
            //se a operação relacionada a esta troca estiver cancelada ignora
            Operacao trocaOperacao = OperacaoRN.getInstance().buscarPorId(troca.getIdOperacao());
            if (trocaOperacao.isCancelado()) {
                continue;
            }
            
            for (TrocaPdvItem item : troca.getItens()) {
                ConsultaTroca ct = new ConsultaTroca();
                ct.setDocumento(getDocumento(trocaOperacao));
                ct.setData(trocaOperacao.getData());
                ct.setPdv(trocaOperacao.getPdv());
                ct.setProduto(item.getProduto());
                ct.setNomeProduto(item.getNomeProduto());
                // The quantity is rounded half-even to the item's decimals, the same way
                // subtrairTrocas rounds it.
                ct.setQuantidade(item.getQuantidade().setScale(item.getDecimaisQuantidade(), BigDecimal.ROUND_HALF_EVEN));
                ct.setUnidade(item.getUnidadeMedida());
                ct.setValorLiquido(item.getValorLiquido());
                
                itensTrocados.add(ct);
            }
        }
        
        return itensTrocados;
    }
    
    /**
     * An NFC-e sale is identified by its NFC-e number, and any other sale by its COO converted to
     * text.
     */
    private String getDocumento(Operacao operacao) {
        if (operacao.isNfce()) {
            return operacao.getNumeroNfce();
        } else {
            return String.valueOf(operacao.getCoo());
        }
    }
    
    
    /**
     * The map is keyed by item id so that subtrairTrocas can match exchanged items to sold ones.
     * Cancelled items and kit parents are left out.
     */
    private Map<Long, TrocaPdvItem> getMapItensTroca(Operacao operacao) {
        List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());

        Map<Long, TrocaPdvItem> mapa = new HashMap<>(itens.size());

        for (Item item : itens) {
            if (item.isCancelado()) {
                continue;
            }
            //ignora os kits pais
            if (item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }

            // Quantity and unit price are rounded half-even to the item's own decimal counts.
            BigDecimal quantidade = item.getQuantidade().setScale(item.getDecimaisQuantidade(), BigDecimal.ROUND_HALF_EVEN);
            BigDecimal precoUnitario = item.getPrecoUnitario().setScale(item.getDecimaisPreco(), BigDecimal.ROUND_HALF_EVEN);
            // The discount is the item-plus-promotion discount plus the share of the subtotal
            // discount, rounded to 2 places half-even. Example: 1.005 + 0.50 = 1.505, which
            // becomes 1.50.
            BigDecimal desconto = item.getDescontoItemMaisPromocao().add(item.getDescontoSubtotal()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
            // The surcharge includes the rounding adjustment and, unlike the discount, is not
            // rescaled.
            BigDecimal acrescimo = item.getAcrescimoItem().add(item.getArredondamento());

            TrocaPdvItem trocaitem = new TrocaPdvItem();
            trocaitem.setProduto(item.getProduto());
            trocaitem.setIdItem(item.getId());
            // The additional description is appended directly to the product name with no
            // separator.
            trocaitem.setNomeProduto(item.getNomeProduto() + item.getDescricaoAdicional());
            trocaitem.setVariacoes(item.getVariacoes());
            trocaitem.setVariacoesOriginal(item.getVariacoes());
            trocaitem.setUnidadeMedida(item.getUnidadeMedida());
            trocaitem.setIdLote(item.getIdLote());
            trocaitem.setQuantidade(quantidade);
            trocaitem.setQuantidadeOriginal(quantidade);
            trocaitem.setPrecoUnitario(precoUnitario);
            trocaitem.setDesconto(desconto);
            trocaitem.setDescontoOriginal(desconto);
            trocaitem.setAcrescimo(acrescimo);
            trocaitem.setAcrescimoOriginal(acrescimo);
            // Gross and net values are copied unrounded from the sold item.
            trocaitem.setValorBruto(item.getPrecoBruto());
            trocaitem.setValorLiquido(item.getPrecoLiquido());
            trocaitem.setDecimaisPreco(item.getDecimaisPreco());
            trocaitem.setDecimaisQuantidade(item.getDecimaisQuantidade());

            mapa.put(item.getId(), trocaitem);
        }
        return mapa;
    }
    
    /**
     * Items are loaded only for exchanges whose sale is not cancelled. Cancelled exchanges are
     * still returned but without their items loaded here, so callers repeat the cancel check
     * before reading items.
     */
    private List<TrocaPdv> getTrocasRealizada(Operacao operacao) {
        List<TrocaPdv> listaTroca = TrocaPdvRN.getInstance().buscarListaTrocas(operacao.getId());
        for (TrocaPdv troca : listaTroca) {
            Operacao trocaOperacao = OperacaoRN.getInstance().buscarPorId(troca.getIdOperacao());
            if (!trocaOperacao.isCancelado()) {
                List<TrocaPdvItem> listaItem = TrocaPdvItemRN.getInstance().buscarListaPorTroca(troca.getId());
                troca.setItens(listaItem);
            }
        }
        return listaTroca;
    }
}
