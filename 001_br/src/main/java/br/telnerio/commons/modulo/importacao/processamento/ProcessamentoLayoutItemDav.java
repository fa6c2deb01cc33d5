/*
 * Validates one imported DAV item row and turns it into an item attached to its parent document
 * (Pedido, OrcamentoFaturamento or Dav) held in the shared import model. processarLayout finds the
 * parent by code, or falls back to the last document in the model's map, and skips documents
 * already registered. It reports invalid fields through the inherited erroWhen helpers, then
 * computes the line total with getPrecoTotalItem and checks it against any supplied total. In API
 * mode the private helpers absorb a one-cent gap as discount or surcharge, and they write the
 * adjusted discount back onto the row, so the order of the calls that fill the item matters.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.PedidoItemSerie;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItemSerie;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoDistribuidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unico.importacao.DavItemApi;
import unico.importacao.TabelaDavItem;

public class ProcessamentoLayoutItemDav extends ProcessamentoLayout<TabelaDavItem> {

    /**
     * Exact tolerance for API access: a supplied total that differs from the computed one by
     * exactly this amount is kept as a discount or a surcharge instead of being checked strictly.
     */
    private static final BigDecimal UM_CENTAVO = BigDecimal.valueOf(0.01);

    @Override
    public void processarLayout(Sessao sessao, TabelaDavItem item, int linha, boolean atualizacao) {
        // dav stays null when the row has no code and the model holds no documents; erroWhenNull
        // below then reports it and the item-building block is skipped.
        AbstractDav dav = null;
        if (!Util.longNullOuZero(item.getCodigoDAV())) {
            dav = getModel().getDavs().get(item.getCodigoDAV());
        } else {
            if (!Util.mapNullOrEmpty(getModel().getDavs())) {
                // Sem código informado, o item pertence ao último DAV processado
                List<Long> listaCodigoDav = new ArrayList<>(getModel().getDavs().keySet());
                // Last here means last in the map's key iteration order. Example: after documents
                // 10 and 11 were read, a row with code 0 goes to document 11.
                dav = getModel().getDavs().get(listaCodigoDav.get(listaCodigoDav.size() - 1));
                // Writing the resolved code back means the registration check and the error texts
                // below see the real code instead of zero.
                item.setCodigoDAV(dav.getCodigo());
            }
        }
        // Items of documents already registered are dropped with no error and no listener event.
        if (getModel().getDavsCadastradas().contains(item.getCodigoDAV())) {
            return;
        }
        disparaListener(ClientMercafacilUrl.IiIIiiiiiiIiiI("") + item.getCodigoDAV());
        // The id and the Produto are looked up separately; produto may still be null, so later
        // code guards it before use.
        Long idProduto = this.getModel().getIdProduto(sessao, item.getProduto());
        Produto produto = this.getModel().getProduto(item.getProduto());

        // A code still zero at this point means the row gave none and no earlier document existed
        // to fall back on.
        erroWhenEquals(item.getCodigoDAV(), 0L, PesoDados.IiIIiiiiiiIiiI(""),
                linha, () -> PesoDados.IiIIiiiiiiIiiI(""));

        erroWhenNull(dav, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), linha,
                () -> PesoDados.IiIIiiiiiiIiiI("") + item.getCodigoDAV() + ClientMercafacilUrl.IiIIiiiiiiIiiI(""));

        erroWhenTrue(item.getProduto().isEmpty(), PesoDados.IiIIiiiiiiIiiI(""),
                linha, () -> ClientMercafacilUrl.IiIIiiiiiiIiiI(""));

        erroWhenNull(idProduto, ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                linha, () -> ClientMercafacilUrl.IiIIiiiiiiIiiI("") + item.getProduto() + PesoDados.IiIIiiiiiiIiiI(""));

        // Price and quantity must be strictly positive; zero is rejected as well as negative
        // values.
        erroWhenLessThanOrEqualTo(item.getPrecoUnitario(), BigDecimal.ZERO, PesoDados.IiIIiiiiiiIiiI(""),
                linha, () -> PesoDados.IiIIiiiiiiIiiI(""));

        erroWhenLessThanOrEqualTo(item.getQuantidade(), BigDecimal.ZERO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                linha, () -> ClientMercafacilUrl.IiIIiiiiiiIiiI(""));

        Long idUnidadeMedida;
        // The unit comes from the row's code when one is given, otherwise from the product's
        // default unit; in both cases a null or zero id is reported.
        if (!Util.stringNullOrEmpty(item.getCodigoUnidadeMedida())) {
            idUnidadeMedida = getModel().getIdUnidadeMedida(item.getCodigoUnidadeMedida());
            erroWhenLongNullOrZero(idUnidadeMedida, PesoDados.IiIIiiiiiiIiiI(""),
                    linha, () -> ClientMercafacilUrl.IiIIiiiiiiIiiI("") + item.getCodigoUnidadeMedida()
                            + PesoDados.IiIIiiiiiiIiiI(""));
        } else {
            idUnidadeMedida = produto != null ? produto.getIdUnidadeMedida() : null;
            erroWhenLongNullOrZero(idUnidadeMedida, ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                    linha, () -> ClientMercafacilUrl.IiIIiiiiiiIiiI("") + item.getProduto()
                            + PesoDados.IiIIiiiiiiIiiI(""));
        }

        // The unit is used only to choose the rounding mode in getPrecoTotalItem.
        Unidademedida unidademedida = getModel().getUnidadeMedida(idUnidadeMedida);

        // Desconto não informado é tratado como zero para o cálculo do preço total.
        if (item.getDesconto() == null) {
            // The row itself is changed, so every later helper reads zero instead of null.
            item.setDesconto(BigDecimal.ZERO);
        }

        // Example: quantity 3 at 0.335 gives 1.005, which HALF_EVEN rounds to 1.00; a discount of
        // 0.10 leaves 0.90.
        BigDecimal precoTotal = getPrecoTotalItem(item, produto, unidademedida);

        // Caso haja preço total informado, deve-se verificar o preço total calculado com o preço total informado.
        if (!Util.bigDecimalNullOrZero(item.getPrecoTotal())) {
            // no caso de acesso por api, a diferença de um centavo é tolerada
            if (isTipoAcessoApi()) {
                verificaPrecoTotalAPI(item, precoTotal, linha);
            } else {

                validaPrecoTotal(item, precoTotal, linha);
            }
        } else {
            // se nao existir preco total
            item.setPrecoTotal(precoTotal);
        }

        if (dav != null) {
            AbstractDavItem davItem;
            OrcamentoFaturamentoItem orcamentoFaturamentoItem;
            PedidoItem pedidoItem;

            // The item class follows the parent's type; anything that is neither Pedido nor
            // OrcamentoFaturamento is treated as Dav and cast to it later.
            if (isPedido(dav)) {
                pedidoItem = new PedidoItem();
                davItem = pedidoItem;
            } else if (dav instanceof OrcamentoFaturamento) {
                orcamentoFaturamentoItem = new OrcamentoFaturamentoItem();
                davItem = orcamentoFaturamentoItem;
            } else {
                davItem = new DavItem();
            }
            davItem.setIdproduto(idProduto);
            davItem.setProduto(item.getProduto());


            if (isPedido(dav)) {
                // The counter is the 1-based position the item will take when it is added at the
                // end; a Pedido already holding 2 items gives 3.
                davItem.setContador(((Pedido) dav).getItens().size() + 1);
            } else if (dav instanceof OrcamentoFaturamento) {
                davItem.setContador(((OrcamentoFaturamento) dav).getItens().size() + 1);
            } else {
                davItem.setContador(((Dav) dav).getItens().size() + 1);
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM)) {
                davItem.setPautaPreco(getPautaPreco(
                        item.getCodigoPautaPreco(),
                        PesoDados.IiIIiiiiiiIiiI("") + item.getProduto(),
                        linha));
            }

            // Serial numbers are kept only for Pedido and Dav items; an OrcamentoFaturamento item
            // ignores them.
            if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
                if (isPedido(dav)) {
                    PedidoItemSerie itemSerie = new PedidoItemSerie();
                    itemSerie.setNumeroSerie(item.getNumeroSerie());
                    ((PedidoItem) davItem).getItensNumeroSerie().add(itemSerie);
                } else if (dav instanceof Dav) {
                    DavItemSerie itemSerie = new DavItemSerie();
                    itemSerie.setNumeroSerie(item.getNumeroSerie());
                    ((DavItem) davItem).getItensNumeroSerie().add(itemSerie);
                }
            }
            // The raw code from the row is stored even when it is empty and the id came from the
            // product's default unit.
            davItem.setUnidadeMedida(item.getCodigoUnidadeMedida());
            davItem.setIdUnidadeMedida(idUnidadeMedida);

            // Busca a embalagem de venda do produto pela unidade e pelo fator de conversao.
            if (idProduto != null && idUnidadeMedida != null) {
                Embalagem embalagem = EmbalagemRN
                        .getInstance().buscarPorIdProdutoIdUnidadeTipo(
                                idProduto, idUnidadeMedida, TipoEmbalagem.VENDA, item.getFatorConversao());
                if (embalagem != null) {
                    davItem.setFatorConversao(embalagem.getFatorConversao());
                    davItem.setIdEmbalagem(embalagem.getId());
                } else {
                    davItem.setFatorConversao(BigDecimal.ONE);
                }
            }

            davItem.setPrecoOriginal(item.getPrecoUnitario());
            davItem.setPreco(item.getPrecoUnitario());
            davItem.setQuantidade(item.getQuantidade());
            if (!Util.stringNullOrEmpty(item.getTipoDesconto())) {
                // The type is parsed as an integer, so non-numeric text throws
                // NumberFormatException.
                davItem.setTipoValorDesconto(Integer.parseInt(item.getTipoDesconto()));
            }
            // The order matters: getDescontoItem may raise the row's discount by one cent, and
            // percentualDescontoItem then reads that updated value.
            davItem.setDesconto(getDescontoItem(item, precoTotal));
            davItem.setPercentualdesconto(percentualDescontoItem(item));
            davItem.setAcrescimo(getAcrescimoItem(item, precoTotal));
            davItem.setAcessoPorApi(isTipoAcessoApi());
            // The item keeps the computed total, not the supplied one; in API mode a one-cent gap
            // lives in the discount or the surcharge instead.
            davItem.setTotal(precoTotal);

            // Pickup and delivery fields are copied only when the EXPEDICAO module is active.
            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                davItem.setTipoRetiradaEntregaItem(EnumUtils
                        .getPorId(TipoRetiradaEntregaItem.class, item.getTipoRetiradaEntregaItem()));
                davItem.setIdFilialRetirada(item.getIdFilialRetirada());
                davItem.setIdLocalEstoqueRetirada(item.getIdLocalEstoqueRetirada());
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
                // The EAN is looked up in the model's cache first, and only on a miss through
                // ProdutoEanRN.
                ProdutoEan produtoEan = getModel().getProdutosEan().get(davItem.getProduto());
                if (produtoEan == null) {
                    produtoEan = ProdutoEanRN.getInstance().buscarPorEan(davItem.getProduto());
                }
                // The variation text joins the EAN's variation number, a separator and the integer
                // part of the quantity; intValue drops any fractional quantity.
                if (produtoEan != null && produtoEan.getVariacao() > 0) {
                    davItem.setVariacoes(String.valueOf(produtoEan
                            .getVariacao()) + ClientMercafacilUrl.IiIIiiiiiiIiiI("")
                            + String.valueOf(davItem.getQuantidade().intValue()) + "");
                }
            }
            // Distributed variations from the row are used only when no EAN variation was set.
            // Their quantities must add up to the item's integer quantity, so variations of 2 and
            // 3 require quantity 5.
            if (Util.stringNullOrEmpty(davItem.getVariacoes()) && !Util.collectionNullOrEmpty(item.getVariacoes())) {
                int quantidade = item.getVariacoes().stream().map(VariacaoDistribuida::getQuantidade).reduce(0, Integer::sum);
                erroWhenNotEqualsTo(davItem.getQuantidade().intValue(), quantidade,
                        PesoDados.IiIIiiiiiiIiiI(""), linha, () -> ClientMercafacilUrl.IiIIiiiiiiIiiI("")
                                + item.getProduto() + PesoDados.IiIIiiiiiiIiiI(""));

                // Valida se cada variacao distribuida esta cadastrada para o produto
                item.getVariacoes().forEach(variacaoDistribuida ->
                        erroWhenNull(VariacaoCommonRN.getInstance().buscarVariacaoPorIdProdutoCodigo(
                                idProduto, variacaoDistribuida.getVariacao().intValue(), true),
                                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), linha,
                                () -> PesoDados.IiIIiiiiiiIiiI("") + variacaoDistribuida.getVariacao()
                                        + ClientMercafacilUrl.IiIIiiiiiiIiiI("")
                                        + item.getProduto() + PesoDados.IiIIiiiiiiIiiI("")));

                davItem.setVariacoes(new VariacaoDistribuidaRN().getStringVariacoes(new ArrayList<>(item.getVariacoes())));
            }

            // This third source is looked up for every item but is used only when no variation
            // text has been set yet.
            Map<?, ?> variacoes2 = getModel().buscaCodigoProdutoEANVariacao(sessao, item.getProduto());
            if (Util.stringNullOrEmpty(davItem.getVariacoes()) && !Util.mapNullOrEmpty(variacoes2)) {
                davItem.setVariacoes(variacoes2.get(ClientMercafacilUrl.IiIIiiiiiiIiiI("")) + PesoDados.IiIIiiiiiiIiiI("")
                        + String.valueOf(davItem.getQuantidade().intValue()) + "");
            }

            // A null flag counts as false; brinde is only ever set to 1 here and is otherwise left
            // unchanged.
            if (item.getIsBrinde() != null && item.getIsBrinde()) {
                davItem.setBrinde(1);
            }

            davItem.setTipoKit(item.getTipoKit());
            davItem.setIdProdutoKit(item.getIdProdutoKit());

            // Additional information is copied only when the branch's boolean property 37 is true.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(
                    sessao.getFilial(), 37)){
                davItem.setInformacaoAdicional(item.getInformacaoAdicional());
            }

            // A product with variations that ends up without any is reported through addErro, but
            // the item is still added below.
            if (produto != null && produto.isPossuiVariacao() && Util.stringNullOrEmpty(davItem.getVariacoes())) {
                addErro(new UnicoImportacaoException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), linha,
                        PesoDados.IiIIiiiiiiIiiI("") + item.getProduto() + ClientMercafacilUrl.IiIIiiiiiiIiiI("")));
            }

            // A CFOP is taken only from API rows whose id is positive; plain DavItem targets have
            // no such field and ignore it.
            if (item instanceof DavItemApi &&
                    !Util.longNullOuZeroOuNegativo(((DavItemApi) item).getIdCfop())) {
                Long idCfop = ((DavItemApi) item).getIdCfop();
                if (davItem instanceof PedidoItem) {
                    ((PedidoItem) davItem).setIdCfop(idCfop);
                } else if (davItem instanceof OrcamentoFaturamentoItem) {
                    ((OrcamentoFaturamentoItem) davItem).setIdCfop(idCfop);
                }
            }

            // The item is added last, so the counter computed earlier matches its final position.
            if (isPedido(dav)) {
                ((Pedido) dav).addItem((PedidoItem) davItem);
            } else if (dav instanceof OrcamentoFaturamento) {
                ((OrcamentoFaturamento) dav).addItem((OrcamentoFaturamentoItem) davItem);
            } else {
                ((Dav) dav).addItem((DavItem) davItem);
            }
        }
    }

    /**
     *
     * Define a forma de arredondamento da quantidade vezes o valor unitario.
     *
     */
    private RoundingMode getRoundingMode(Produto produto, Unidademedida unidademedida) {
        // DOWN applies only to TRUNCAMENTO products whose unit has decimal places, and only
        // outside API access; otherwise HALF_EVEN. Example: 1.009 becomes 1.00 with DOWN and 1.01
        // with HALF_EVEN.
        RoundingMode roundingMode = RoundingMode.HALF_EVEN;
        if (produto != null && unidademedida != null) {
            if (produto.getIat() == IAT.TRUNCAMENTO && unidademedida.getCasasdecimais() > 0
                    && !this.isTipoAcessoApi()) {
                roundingMode = RoundingMode.DOWN;
            }
        }
        return roundingMode;
    }

    private boolean isPedido(AbstractDav dav) {
        return dav instanceof Pedido;
    }

    private boolean isTipoAcessoApi() {
        return this.getTipoAcesso().equals(TipoAcessoProcessamentoLayout.API);
    }

    /**
     *
     * Retorna o preco total do item do pedido respeitando
     * o arredondamento definido na unidade do produto.
     *
     */
    private BigDecimal getPrecoTotalItem(TabelaDavItem item, Produto produto, Unidademedida unidademedida) {
        // The discount is subtracted after rounding, so it is never rounded itself; no check here
        // stops a discount larger than the gross value from making the total negative.
        return item.getQuantidade()
                .multiply(item.getPrecoUnitario())
                .setScale(2, this.getRoundingMode(produto, unidademedida))
                .subtract(item.getDesconto());
    }

    /**
     * Reports the supplied total when it differs from the computed total, naming the product in
     * the detail text.
     */
    private void validaPrecoTotal(TabelaDavItem item, BigDecimal precoTotalItem, int linha) {
        erroWhenNotEqualsTo(item.getPrecoTotal(), precoTotalItem, PesoDados.IiIIiiiiiiIiiI(""),
                linha, () -> ClientMercafacilUrl.IiIIiiiiiiIiiI("") + item.getProduto() + PesoDados.IiIIiiiiiiIiiI(""));
    }

    private void verificaPrecoTotalAPI(TabelaDavItem item, BigDecimal precoTotalItem, int linha) {
        // desde que o preco seja diferente de um centavo entre o informado e calculado deve-se validar correto.
        if (item.getPrecoTotal().subtract(precoTotalItem).abs().compareTo(UM_CENTAVO) != 0) {
            validaPrecoTotal(item, precoTotalItem, linha);
        }
    }

    private BigDecimal getDescontoItem(TabelaDavItem item, BigDecimal precoTotalItem) {
        BigDecimal desconto = item.getDesconto();

        if (this.isTipoAcessoApi()) {
            // Example: supplied 9.99 against computed 10.00 gives -0.01, so a discount of 0.50
            // becomes 0.51.
            BigDecimal diferenca = item.getPrecoTotal().subtract(precoTotalItem);
            if (diferenca.compareTo(UM_CENTAVO.negate()) == 0) {
                desconto = desconto.add(diferenca.abs());
            }

            // Writing the value back makes percentualDescontoItem use the adjusted discount.
            if (desconto.compareTo(item.getDesconto()) != 0) {
                item.setDesconto(desconto);
            }
        }

        return desconto;
    }

    private BigDecimal percentualDescontoItem(TabelaDavItem item) {

        BigDecimal percentual = BigDecimal.ZERO;
        // The gross value is the unrounded quantity times the unit price.
        BigDecimal valorBrutoItem = item.getQuantidade().multiply(item.getPrecoUnitario());
        BigDecimal desconto = item.getDesconto();

        if (this.isTipoAcessoApi()) {
            // In API mode with no discount, any gap between gross and supplied total is taken as a
            // discount: gross 10.00 with total 9.50 gives 0.50. A supplied total above gross gives
            // a negative value, which the check below ignores.
            if (desconto.compareTo(BigDecimal.ZERO) == 0) {
                if (valorBrutoItem.compareTo(item.getPrecoTotal()) != 0) {
                    desconto = valorBrutoItem.subtract(item.getPrecoTotal());
                }
            }
        }

        if (desconto.compareTo(BigDecimal.ZERO) > 0) {
            item.setDesconto(desconto);
            // The percentage is discount times 100 over gross, cut to 6 decimals and then rounded
            // to 2: a discount of 0.50 on 3.00 gives 16.666666, then 16.67.
            percentual = item.getDesconto()
                    .multiply(Util.CEM)
                    .divide(valorBrutoItem, 6, RoundingMode.DOWN)
                    .setScale(2, RoundingMode.HALF_EVEN);
        }

        return percentual;
    }

    private BigDecimal getAcrescimoItem(TabelaDavItem item, BigDecimal precoTotalItem) {
        BigDecimal acrescimo = BigDecimal.ZERO;

        if (this.isTipoAcessoApi()) {
            BigDecimal diferenca = item.getPrecoTotal().subtract(precoTotalItem);
            // Only a supplied total exactly one cent above the computed one gives a surcharge,
            // e.g. 10.01 against 10.00 gives 0.01; otherwise it stays zero.
            if (diferenca.compareTo(UM_CENTAVO) == 0) {
                acrescimo = diferenca.abs();
            }
        }

        return acrescimo;
    }
}
