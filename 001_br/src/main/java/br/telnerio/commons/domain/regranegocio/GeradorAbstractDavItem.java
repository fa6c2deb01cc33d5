/*
 * Builds one DAV item of a type chosen by the subclass, filling it from product, unit, price,
 * discount, lot and kit data. setDadosItem must run first: it creates the item through getNovoItem
 * and keeps it in the item field. setIdEntidadeDesconto, setDadosDimensao, setDadosExpedicao and
 * setDadosFlex only write more fields onto that kept item, so calling them before it exists fails
 * with a NullPointerException. Each setDadosItem call replaces the kept item with a new one.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Supplier;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public abstract class GeradorAbstractDavItem<E extends AbstractDavItem> extends AbstractRegraNegocioSimplificada {

    /**
     * The item built by the last setDadosItem call. It is null until then, and every method
     * returning E hands back this same object.
     */
    private E item;

    public E setDadosItem(Produto produto, Unidademedida unidadeMedida, BigDecimal preco, BigDecimal precoOriginal, BigDecimal precoComAcrecimo,
                          BigDecimal quantidade, BigDecimal desconto, BigDecimal descontoSubTotal, BigDecimal percentualdesconto, BigDecimal total,
                          String variacoes, String informacaoAdicional, int brinde, String complementoItem, BigDecimal descontoPromocao, BigDecimal fatorConversao,
                          Long idEmbalagem, Map<Long, BigDecimal> quantidadePorLote, Long idMotivoDesconto, Long idPromocao, Long idItemKitPai, Long idProdutoKit,
                          int tipoKit, Long idSupervisorVenda, Long idUsuarioDesconto, String numeroPedidoCliente, Long pautaPreco, BigDecimal precoMinimoVenda,
                          int tipoValorDesconto) throws UnicoMensagemUsuarioException {
        // Product and unit are required before anything is built. Either one being null throws
        // UnicoMensagemUsuarioException and leaves the previously kept item in place, because the
        // new item is only created after both checks.
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(
                    ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),
                    ColunaParametro.IiIIiiiiiiIiiI(""));
        }
        if (unidadeMedida == null) {
            throw new UnicoMensagemUsuarioException(
                    ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),
                    ColunaParametro.IiIIiiiiiiIiiI(""));
        }
        // Decimal places of the product, used only to scale a total computed below.
        int casasDecimais = ProdutoRN.getInstance().getCasasDecimais(produto);

        // A fresh instance from the subclass supplier. From here on, getItem and the other setters
        // of this class act on it.
        this.item = getNovoItem().get();
        this.item.setDataInclusao(DataHoraFactory.getData());
        this.item.setIdproduto(produto.getId());
        this.item.setCodigoProduto(produto.getCodigo());
        this.item.setNomeProduto(produto.getNome());
        this.item.setIdUnidadeMedida(unidadeMedida.getId());
        this.item.setUnidadeMedida(unidadeMedida.getCodigo());
        this.item.setPreco(preco);
        this.item.setPrecoOriginal(precoOriginal);
        this.item.setPrecoComAcrecimo(precoComAcrecimo);
        this.item.setQuantidade(quantidade);
        this.item.setDesconto(desconto);
        this.item.setPercentualdesconto(percentualdesconto);
        // When Util.bigDecimalNullOrZero holds for total, the total is computed as preco times
        // quantidade minus desconto, rounded half-even to the product's decimal places, so preco,
        // quantidade and desconto must then be non-null. For example, 10.005 x 3 - 0.01 = 30.005,
        // which becomes 30.00 with two places. Any other total is stored exactly as given, without
        // rescaling.
        if (Util.bigDecimalNullOrZero(total)) {
            this.item.setTotal(preco.multiply(quantidade).subtract(desconto).setScale(casasDecimais, RoundingMode.HALF_EVEN));
        } else {
            this.item.setTotal(total);
        }
        this.item.setInformacaoAdicional(informacaoAdicional);

        this.item.setDescontoSubTotal(descontoSubTotal);

        this.item.setVariacoes(variacoes);
        this.item.setBrinde(brinde);
        this.item.setComplementoItem(complementoItem);
        this.item.setDescontoPromocao(descontoPromocao);
        this.item.setFatorConversao(fatorConversao);
        this.item.setIdEmbalagem(idEmbalagem);
        this.item.setIdItemKitPai(idItemKitPai);

        // Only faturamento items carry the product type and IAT. This reads
        // produto.getTipo().getId(), so a product without a type fails here for those items.
        if (this.item instanceof AbstractFaturamentoItem) {
            ((AbstractFaturamentoItem) this.item).setTipo(produto.getTipo().getId());
            ((AbstractFaturamentoItem) this.item).setIatProduto(produto.getIat());
        }

        // Each entry mapping a lot id to a quantity becomes one DavItemLote appended to the item's
        // lots. A null map adds none.
        if (quantidadePorLote != null) {
            for (Iterator iterator = quantidadePorLote.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                DavItemLote davItemLote = new DavItemLote();
                davItemLote.setQuantidade((BigDecimal) entry.getValue());
                davItemLote.setIdLote((Long) entry.getKey());
                // The lot code is looked up by id. If no lot is found, the entry is still added,
                // only without a code.
                Lote lote = LoteCommonRN.getInstance().buscarPorId((Long) entry.getKey());
                if (lote != null) {
                    davItemLote.setCodigoLote(lote.getCodigo());
                }
                this.item.getLotes().add(davItemLote);
            }
        }

        this.item.setIdMotivoDesconto(idMotivoDesconto);
        this.item.setIdProdutoKit(idProdutoKit);
        this.item.setIdPromocao(idPromocao);
        this.item.setIdSupervisorVenda(idSupervisorVenda);
        this.item.setIdUsuarioDesconto(idUsuarioDesconto);
        this.item.setNumeroPedidoCliente(numeroPedidoCliente);
        this.item.setPautaPreco(pautaPreco);
        this.item.setPrecoMinimoVenda(precoMinimoVenda);
        this.item.setTipoKit(tipoKit);
        this.item.setTipoValorDesconto(tipoValorDesconto);

        return this.item;
    }

    /**
     * Goes through getItem, so it also needs a prior setDadosItem call.
     */
    public void setIdEntidadeDesconto(Long idEntidadeDesconto) {
        this.getItem().setIdEntidadeDesconto(idEntidadeDesconto);
    }

    /**
     * Overwrites the piece count and dimensions on the kept item, and any of them may be null.
     */
    public E setDadosDimensao(BigDecimal quantidadepeca, BigDecimal comprimento, BigDecimal largura, BigDecimal altura) {
        this.item.setQuantidadepeca(quantidadepeca);
        this.item.setComprimento(comprimento);
        this.item.setLargura(largura);
        this.item.setAltura(altura);
        return this.item;
    }

    public E setDadosExpedicao(Long idFilialRetirada, Long idLocalEstoqueRetirada, TipoRetiradaEntregaItem tipoRetiradaEntregaItem) {
        this.item.setIdFilialRetirada(idFilialRetirada);
        this.item.setIdLocalEstoqueRetirada(idLocalEstoqueRetirada);
        this.item.setTipoRetiradaEntregaItem(tipoRetiradaEntregaItem);
        return this.item;
    }

    public E setDadosFlex(Long idFlex, BigDecimal valorFlex, BigDecimal valorPauta) {
        this.item.setIdFlex(idFlex);
        this.item.setValorFlex(valorFlex);
        this.item.setValorPauta(valorPauta);
        return this.item;
    }

    /**
     * setDadosItem calls get() once per build and then fills the result, so each call must supply
     * a new, distinct item.
     */
    protected abstract Supplier<E> getNovoItem();

    public E getItem() {
        return this.item;
    }

}
