/*
 * Builds one OrdemServicoItem. It looks up the product and unit of measure by id, copies their
 * descriptive and tax data, and combines that with the caller's prices, quantities, discounts,
 * lots and serial numbers. The result is returned and also kept in a field for getItem.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.OrdemServicoItemLote;
import br.telnerio.commons.domain.pojo.OrdemServicoItemNumeroSerie;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.helper.VariacaoHelper;

public class GeradorOrdemServicoItem extends AbstractRegraNegocioSimplificada{

    /**
     * Replaced by each successful setDadosItem call. A failed lookup leaves the previous item in
     * place.
     */
    private OrdemServicoItem item;

    public OrdemServicoItem setDadosItem(Long idProduto, Long idUnidadeMedida, Long idEmbalagem, BigDecimal fatorConversao,
                                               BigDecimal quantidade, BigDecimal preco, BigDecimal precoOriginal,
                                               BigDecimal percentualDesconto, BigDecimal desconto, BigDecimal descontoSubTotal,
                                               BigDecimal total, String variacoes, int brinde,
                                               BigDecimal descontoPromocao, Map<Long, BigDecimal> lotes,
                                               Long idMotivoDesconto, Long idPromocao, Long idUsuarioDesconto,
                                               List<String> numerosSerie, String informacaoAdicional,
                                               Long pautaPreco, int tipoKit) throws UnicoMensagemUsuarioException {
        // If either lookup fails, a user-facing exception is thrown before a new item is created.
        Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        if(produto == null){
            throw new UnicoMensagemUsuarioException(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""));
        }

        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida);
        if(unidademedida == null){
            throw new UnicoMensagemUsuarioException(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""));
        }

        // This precision is used both as the item's price decimals and as the scale for rounding a
        // computed total.
        int casasDecimais = ProdutoRN.getInstance().getCasasDecimais(produto);

        this.item = new OrdemServicoItem();
        this.item.setDataHora(DataHoraFactory.getDataHora());
        this.item.setIdProduto(produto.getId());
        this.item.setTipoProduto(produto.getTipo());
        this.item.setCodigoProduto(produto.getCodigo());
        this.item.setNomeProduto(produto.getNome());
        this.item.setSituacaoTributaria(produto.getTributacao());
        this.item.setAliquota(produto.getAliquotaIcmsInterna());
        this.item.setDecimaisPreco(casasDecimais);
        this.item.setIdUnidadeMedida(unidademedida.getId());
        this.item.setUnidadeMedida(unidademedida.getCodigo());
        this.item.setDecimaisQuantidade(unidademedida.getCasasdecimais());
        this.item.setPreco(preco);
        this.item.setPrecoOriginal(precoOriginal);
        // The informed price starts equal to the given price.
        this.item.setPrecoInformado(preco);
        this.item.setQuantidade(quantidade);
        this.item.setDesconto(desconto);
        this.item.setDescontoSubTotal(descontoSubTotal);
        this.item.setPercentualDesconto(percentualDesconto);
        // A null or zero total is recomputed as preco × quantidade − desconto, rounded half-even
        // to the product's decimals. For example, 12.50 × 3 − 2.00 with 2 decimals gives 35.50. In
        // this branch preco, quantidade and desconto must be non-null.
        if(Util.bigDecimalNullOrZero(total)) {
            this.item.setTotal(preco.multiply(quantidade).subtract(desconto).setScale(casasDecimais, BigDecimal.ROUND_HALF_EVEN));
        }
        else{
            this.item.setTotal(total);
        }
        this.item.setVariacoes(variacoes);
        this.item.setBrinde(brinde);
        this.item.setDescontoPromocao(descontoPromocao);
        this.item.setFatorConversao(fatorConversao);
        this.item.setIdEmbalagem(idEmbalagem);
        // Each map entry becomes one lot, with the key as the lot id and the value as its
        // quantity, in the map's iteration order. The loop variable shadows the field, which is
        // why this.item is used inside the loop.
        if(!Util.mapNullOrEmpty(lotes)){
            for (Map.Entry<Long, BigDecimal> item : lotes.entrySet()) {
                OrdemServicoItemLote lote = new OrdemServicoItemLote();
                lote.setQuantidade(item.getValue());
                lote.setIdLote(item.getKey());
                this.item.getLotes().add(lote);
            }
        }
        this.item.setIdMotivoDesconto(idMotivoDesconto);
        this.item.setIdPromocao(idPromocao);
        this.item.setIdUsuarioDesconto(idUsuarioDesconto);
        this.item.setInformacaoAdicional(informacaoAdicional);
        // Each serial string is wrapped in its own OrdemServicoItemNumeroSerie. A null or empty
        // list leaves the item's serial list untouched.
        if(!Util.listNullOrEmpty(numerosSerie)) {
            this.item.setListaNumeroSerieOS(numerosSerie.stream().map(OrdemServicoItemNumeroSerie::new).collect(Collectors.toList()));
        }
        this.item.setPautaPreco(pautaPreco);
        this.item.setTipoKit(tipoKit);
        return this.item;
    }

    /**
     * Returns null until setDadosItem has completed once.
     */
    public OrdemServicoItem getItem() {
        return item;
    }
}
