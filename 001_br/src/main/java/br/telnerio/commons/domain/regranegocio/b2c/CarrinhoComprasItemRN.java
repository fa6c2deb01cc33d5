/*
 * Holds the business rules for shopping-cart items in an online shop. It reads items and can
 * reprice them from the price table or the wholesale price, adds or removes quantities, and checks
 * a checkout against the stored cart. Items are read and written through the
 * CarrinhoComprasItemDAO returned by getDao(). Prices, packaging, stock, coupons and shop settings
 * come from other rule objects obtained through their getInstance methods. The private updateCart
 * is the central write path: it resolves the packaging, finds or creates the item, changes its
 * quantity, reprices it, checks stock when adding, then inserts, deletes or updates. The
 * validation methods recompute values on the server and throw UnicoMensagemUsuarioException when
 * the submitted values disagree.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.CarrinhoComprasItemDAO;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.b2c.CarrinhoComprasItem;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.ItemFrete;
import br.telnerio.commons.domain.pojo.b2c.ProdutoResumido;
import br.telnerio.commons.domain.pojo.b2c.ResumoCarrinhoCompras;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * getInstance returns the instance held by PoolRegraNegocio, while the constructor binds a new DAO
 * to this rule object.
 */
public class CarrinhoComprasItemRN extends AbstractRegraNegocio<CarrinhoComprasItem, CarrinhoComprasItemDAO> {

    /**
     * Margin subtracted from the recomputed total in validarValorCobrado, so a charged value that
     * falls short of the total by no more than this amount is still accepted.
     */
    private static final BigDecimal TOLERANCIA_VALOR_COBRADO = new BigDecimal(KeyInfo.IiIIiiiiiiIiiI(""));

    public CarrinhoComprasItemRN() {
        super(new CarrinhoComprasItemDAO());
    }

    public static CarrinhoComprasItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CarrinhoComprasItemRN.class);
    }

    /**
     * When recalcularPrecos is true, prices and totals are refreshed in memory first, and only the
     * items whose refreshed values differ from the stored ones are written back. The returned list
     * therefore carries the recalculated values whether or not anything was written.
     */
    public List<CarrinhoComprasItem> getItens(final Long idCarrinho, final Long idFilial, final boolean recalcularPrecos) {
        final List<CarrinhoComprasItem> itens = getDao().getItens(idCarrinho, idFilial, recalcularPrecos);

        if (recalcularPrecos) {
            recalcularPreco(itens, idFilial);

            gravarPrecosAlterados(itens);
        }
        return itens;
    }

    private void gravarPrecosAlterados(final List<CarrinhoComprasItem> itens) {
        // Items with no stored price are skipped. For the rest, the price is compared at the
        // six-decimal stored scale and the total as it stands, and either difference triggers a
        // write of quantity, rounded price and total.
        itens.stream().filter(item -> item.getPrecoGravado() != null && (getPrecoNaEscalaGravada(item).compareTo(item.getPrecoGravado()) != 0 || item.getTotal().compareTo(item.getTotalGravado()) != 0)).forEach(item -> getDao().atualizarPreco(item.getId(), item.getQuantidade(), getPrecoNaEscalaGravada(item), item.getTotal()));
    }

    private BigDecimal getPrecoNaEscalaGravada(final CarrinhoComprasItem item) {
        // Rounds half-up to six decimals, the same value used for the comparison and for the
        // write; 2.0000005 becomes 2.000001.
        return item.getPreco().setScale(6, RoundingMode.HALF_UP);
    }

    private void recalcularPreco(final List<CarrinhoComprasItem> itens, final Long idFilial) {
        final ConfiguracaoShop configuracaoShop = ConfiguracaoShopRN.getInstance().buscarConfiguracao();
        // The branch is loaded only when at least one item has a packaging id, because only those
        // items reach the price-table lookup that needs it; otherwise null is passed along.
        final Filial filial = itens.stream().anyMatch(item -> !Util.longNullOuZero(item.getIdEmbalagem())) ? FilialRN.getInstance().buscarPorId(idFilial) : null;

        for (final CarrinhoComprasItem item : itens) {
            // Items whose product is unavailable keep the price and total they were loaded with.
            if (item.isProdutoDisponivel()) {
                final BigDecimal precoRecalculado = getPrecoRecalculado(item, filial, configuracaoShop);

                // A null or zero result means no new price was found, for example an item without
                // packaging outside the wholesale rule, so the loaded price stays.
                if (!Util.bigDecimalNullOrZero(precoRecalculado)) {
                    item.setPreco(precoRecalculado);
                    // The total is rounded to cents half-down: quantity 3 times 1.235 is 3.705,
                    // which becomes 3.70, not 3.71.
                    item.setTotal(item.getQuantidade().multiply(precoRecalculado).setScale(2, RoundingMode.HALF_DOWN));
                }
            }
        }
    }

    /**
     * The wholesale rule takes precedence. When it applies for the quantity in main units, the
     * wholesale unit price is multiplied by the conversion factor: 2.50 with factor 12 gives 30.00
     * per package. Otherwise only items with packaging get a price-table lookup, and all others
     * return null.
     */
    private BigDecimal getPrecoRecalculado(final CarrinhoComprasItem item, final Filial filial, final ConfiguracaoShop shop) {
        if (ProdutoResumidoRN.getInstance().isAplicaPrecoAtacado(item.getQuantidadeAtacado(), shop, item.calcularQuantidadeUnidadePrincipal())) {
            return item.getPrecoAtacado().multiply(item.getFatorConversao());
        }

        BigDecimal preco = null;
        if (!Util.longNullOuZero(item.getIdEmbalagem())) {
            final ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, item.getIdProduto(), shop.getPautaPreco(), item.getIdEmbalagem()));
            // The promotional price is used unless it is null or zero, in which case the regular
            // price is used.
            preco = Util.seBigDecimalNullOrZeroEntao(produtoPreco.getPrecoPromocao(), produtoPreco.getPreco());
        }
        return preco;
    }

    public List<ItemFrete> getItensParaFrete(final Long idCarrinho, final String cepDestino) {
        return getDao().getItensParaFrete(idCarrinho, cepDestino);
    }

    /**
     * Loads the product summary for the branch and delegates to the private updateCart.
     * somarQuantidade true adds qtd and false subtracts it.
     */
    public void updateCart(final Sessao sessao, final Long idFilial, final Long idCarrinho, final Long idProduto, final BigDecimal preco, final BigDecimal qtd, final int variacao, final Long idEmbalagem, final boolean somarQuantidade)
            throws UnicoMensagemUsuarioException {
        final ProdutoResumido produtoResumido = ProdutoResumidoRN.getInstance().buscarPorIdProduto(idProduto, idFilial);

        updateCart(sessao, produtoResumido, idFilial, idCarrinho, idProduto, preco, qtd, variacao, idEmbalagem, somarQuantidade);
    }

    /**
     * Re-purchase path that always adds quantity and never throws UnicoMensagemUsuarioException.
     * It returns null on success. Otherwise it returns a fixed message when isDisponivelRecompra
     * rejects the product or packaging, or the message of the exception raised by updateCart.
     */
    public String adicionarItemRecompra(final Sessao sessao, final Long idFilial, final Long idCarrinho, final Long idProduto, final BigDecimal preco, final BigDecimal qtd, final int variacao,
            final Long idEmbalagem) {

        final ProdutoResumido produtoResumido = ProdutoResumidoRN.getInstance().buscarPorIdProduto(idProduto, idFilial);
        String msgErro = null;

        if (!isDisponivelRecompra(produtoResumido, idProduto, idEmbalagem)) {
            msgErro = KeyInfo.IiIIiiiiiiIiiI("");
        }
        if (msgErro == null) {
            try {
                updateCart(sessao, produtoResumido, idFilial, idCarrinho, idProduto, preco, qtd, variacao, idEmbalagem, true);

            } catch (final UnicoMensagemUsuarioException e) {
                msgErro = e.getMessage();
            }
        }
        return msgErro;
    }

    /**
     * Order matters: availability and variation checks come first, then the packaging and existing
     * row are resolved, the quantity changes, the price and total are set, stock is checked when
     * adding, and only then is the row persisted. A stock failure therefore leaves the stored row
     * unchanged.
     */
    private void updateCart(final Sessao sessao, final ProdutoResumido produtoResumido, final Long idFilial, final Long idCarrinho, final Long idProduto, BigDecimal preco, final BigDecimal qtd,
            final int variacao, final Long idEmbalagem, final boolean somarQuantidade) throws UnicoMensagemUsuarioException {
        if (somarQuantidade) {
            // When adding, a missing product summary aborts with the availability error. This is
            // also why produtoResumido is non-null later, where the stock message reads its name.
            validarProdutoDisponivel(produtoResumido != null, null);
        }
        // Products with variations need a positive variation id. The message embeds the line and
        // column descriptions in lower case.
        if ((produtoResumido != null) && produtoResumido.isPossuiVariacao() && (variacao <= 0)) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI("") + produtoResumido.getDescricaoLinha().toLowerCase()
                    + TomadorModerna.IiIIiiiiiiIiiI("") + produtoResumido.getDescricaoColuna().toLowerCase() + KeyInfo.IiIIiiiiiiIiiI(""));
        }

        // When adding, packaging is mandatory, so an id that resolves to nothing throws. When
        // removing, an unresolved id simply yields null.
        Embalagem embalagem = buscarEmbalagemVenda(idProduto, idEmbalagem, somarQuantidade);
        // Marks a removal whose packaging id no longer resolves while packaging is enabled. The
        // original id is kept so the existing cart row can still be found and reduced.
        final boolean embalagemInvalida = embalagem == null && !somarQuantidade && !Util.longNullOuZero(idEmbalagem) && EmbalagemRN.getInstance().isEmbalagemAtivaSistema();
        final Long idEmbalagemCarrinho = embalagem != null ? embalagem.getId() : (embalagemInvalida ? idEmbalagem : null);

        // Rows are keyed by cart, product, variation and packaging, so the same product in two
        // packagings occupies two rows.
        CarrinhoComprasItem itemCart = getDao().buscarPorProduto(idCarrinho, idProduto, variacao, idEmbalagemCarrinho);
        boolean novoItem = false;

        if (itemCart == null) {
            novoItem = true;
            itemCart = new CarrinhoComprasItem();
            itemCart.setIdCarrinhoCompras(idCarrinho);
            itemCart.setIdProduto(idProduto);
            itemCart.setQuantidade(qtd);
            itemCart.setVariacao(variacao);
            itemCart.setIdEmbalagem(idEmbalagemCarrinho);

        } else {
            // An existing row gets qtd added or subtracted. Subtraction may reach zero or below,
            // and the final step deletes the row in that case.
            if (somarQuantidade) {
                itemCart.setQuantidade(itemCart.getQuantidade().add(qtd));

            } else {
                itemCart.setQuantidade(itemCart.getQuantidade().subtract(qtd));
            }
        }
        // Without packaging the factor is 1, so the price is per main unit.
        itemCart.setFatorConversao(embalagem != null ? embalagem.getFatorConversao() : BigDecimal.ONE);

        final ConfiguracaoShop configuracaoShop = ConfiguracaoShopRN.getInstance().buscarConfiguracao();

        // The wholesale check uses the updated quantity converted to main units, so adding enough
        // units can move the whole line to the wholesale price. It is skipped for invalid
        // packaging, and otherwise the caller's preco stays.
        if ((produtoResumido != null) && !embalagemInvalida && ProdutoResumidoRN.getInstance().isAplicaPrecoAtacado(produtoResumido, configuracaoShop, itemCart.calcularQuantidadeUnidadePrincipal())) {
            preco = produtoResumido.getPrecoAtacado().multiply(itemCart.getFatorConversao());
        }
        itemCart.setPreco(preco);
        // Total is price times quantity rounded half-down to two decimals, e.g. 4.99 times 3 gives
        // 14.97.
        itemCart.setTotal(preco.multiply(itemCart.getQuantidade()).setScale(2, BigDecimal.ROUND_HALF_DOWN));

        // Stock is checked only when adding and only when the shop configuration controls stock.
        if (somarQuantidade) {
            if (configuracaoShop.isStock()) {
                Long idLocalEstoque = null;

                // The configured stock location is passed only while the LOCAL_ESTOQUE feature is
                // active; otherwise the forecast is queried with null.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                    idLocalEstoque = configuracaoShop.getIdLocalEstoque();
                }
                final BigDecimal estoquePrevisto = ProdutoRN.getInstance().getSaldoPrevistoEstoque(idFilial, idLocalEstoque, idProduto, variacao, (Long) null, null);

                // Compares the requested quantity in main units with the forecast stock. With a
                // forecast of 25 and factor 12, 25/12 floors to 2, so the message offers 2 of that
                // unit. When the floor is 0, the message names only the product.
                if (itemCart.calcularQuantidadeUnidadePrincipal().compareTo(estoquePrevisto) > 0) {
                    final BigDecimal quantidadeEmbalagensDisponiveis = estoquePrevisto.divide(itemCart.getFatorConversao(), 0, RoundingMode.FLOOR);
                    String complemento;

                    if (quantidadeEmbalagensDisponiveis.compareTo(BigDecimal.ZERO) > 0) {
                        complemento = TomadorModerna.IiIIiiiiiiIiiI("") + quantidadeEmbalagensDisponiveis.intValue() + " " + getDescricaoUnidade(embalagem, produtoResumido) + KeyInfo.IiIIiiiiiiIiiI("") + produtoResumido.getNome();
                    } else {
                        complemento = TomadorModerna.IiIIiiiiiiIiiI("") + produtoResumido.getNome() + KeyInfo.IiIIiiiiiiIiiI("");
                    }
                    throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), complemento);
                }
            }
        }
        // A new row is inserted. An existing row is deleted when its quantity is zero or below,
        // and updated otherwise.
        if (novoItem) {
            getDao().incluir(sessao, itemCart);

        } else {
            if (itemCart.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
                getDao().excluir(sessao, itemCart);

            } else {
                getDao().alterar(sessao, itemCart);
            }
        }
    }

    /**
     * Returns packaging only when an id is given and packaging is enabled system-wide. It throws
     * when the packaging is required but not found, or when it belongs to another product. Returns
     * null when not required and not found.
     */
    private Embalagem buscarEmbalagemVenda(final Long idProduto, final Long idEmbalagem, final boolean obrigatoria) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(idEmbalagem) && EmbalagemRN.getInstance().isEmbalagemAtivaSistema()) {
            final Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdPopulada(idEmbalagem);

            if ((embalagem == null && obrigatoria) || (embalagem != null && !idProduto.equals(embalagem.getIdProduto()))) {
                throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
            }
            return embalagem;

        } else {
            return null;
        }
    }

    /**
     * Unit text for the stock message. When the packaging has a unit name, it is built by Util
     * from that name, the conversion factor and the decimal places. Otherwise the product's unit
     * is used, or a fixed text when that is empty.
     */
    private String getDescricaoUnidade(final Embalagem embalagem, final ProdutoResumido produtoResumido) {
        String unidadeMedida;

        if ((embalagem != null) && !Util.stringNullOrEmpty(embalagem.getNomeUnidadeMedida())) {
            unidadeMedida = KeyInfo.IiIIiiiiiiIiiI("") + Util.getDescricaoEmbalagemEcommerce(embalagem.getNomeUnidadeMedida(), embalagem.getFatorConversao(), embalagem.getCasasDecimais()) + TomadorModerna.IiIIiiiiiiIiiI("");

        } else {
            if (Util.stringNullOrEmpty(produtoResumido.getUnidadeMedida())) {
                unidadeMedida = KeyInfo.IiIIiiiiiiIiiI("");

            } else {
                unidadeMedida = produtoResumido.getUnidadeMedida();
            }
        }
        return unidadeMedida;
    }

    public ResumoCarrinhoCompras getResumo(final Long idCarrinho) {
        return getDao().getResumo(idCarrinho);
    }

    /**
     * The quantity discount applies only when the item count reaches the configured minimum and
     * the percentage is positive. It is computed on the cart total with two decimals; otherwise it
     * is zero.
     */
    public BigDecimal getDescontoQuantidade(final ResumoCarrinhoCompras resumoCarrinho) {
        final ConfiguracaoShop configuracaoShop = ConfiguracaoShopRN.getInstance().buscarConfiguracao();
        BigDecimal desconto = BigDecimal.ZERO;

        if ((resumoCarrinho.getNumeroItens() >= configuracaoShop.getQuantidadeMinimaItens()) && (configuracaoShop.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0)) {
            desconto = Util.valorDesconto(resumoCarrinho.getValorTotal(), configuracaoShop.getPercentualDesconto(), 2);
        }
        return desconto;
    }

    /**
     * Recomputes the expected amount from stored data and ignores submitted prices. Example: a
     * cart of 100, a quantity discount of 5 and a coupon of 10 give a subtotal of 85. With freight
     * of 15, the expected value is 100 minus the payment-method discount computed on 85. A null
     * charge, or one below the expected value minus the margin, throws.
     */
    public void validarValorCobrado(final Long idCarrinho, final BigDecimal valorFrete, final String codigoCupom, final BigDecimal valorCobrado) throws UnicoMensagemUsuarioException {
        final ResumoCarrinhoCompras resumoCarrinho = getResumo(idCarrinho);
        final BigDecimal valorCarrinho = resumoCarrinho.getValorTotal();
        final BigDecimal valorCupom = CupomShopRN.getInstance().calcularDesconto(CupomShopRN.getInstance().buscarCupom(codigoCupom), valorCarrinho);
        final BigDecimal valorDescontoQuantidade = getDescontoQuantidade(resumoCarrinho);
        final BigDecimal subtotal = valorCarrinho.subtract(valorDescontoQuantidade).subtract(valorCupom);
        final ConfiguracaoShop shop = ConfiguracaoShopRN.getInstance().buscarConfiguracao();
        // Considera o maior desconto entre as formas de pagamento
        final BigDecimal percentualDesconto = Stream.of(
                        shop.getPercentualDescontoPix(),
                        shop.getPercentualDescontoBoleto(),
                        shop.getPercentualDescontoBoletoIntegrado())
                .filter(Objects::nonNull)
                .max(BigDecimal::compareTo)
                .orElse(BigDecimal.ZERO);
        // The payment discount uses the subtotal only, so freight is never discounted; a null or
        // zero freight adds nothing.
        final BigDecimal valorTotal = subtotal.add(Util.seBigDecimalNullOrZeroEntao(valorFrete, BigDecimal.ZERO)).subtract(Util.valorDesconto(subtotal, percentualDesconto,
                2));

        // Only undercharging is rejected; a charged value above the expected total passes.
        if ((valorCobrado == null) || (valorCobrado.compareTo(valorTotal.subtract(TOLERANCIA_VALOR_COBRADO)) < 0)) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Checks a checkout submission. Items are reloaded with recalculation, which writes changed
     * prices, before the stored total is read. A null or zero cart id gives an empty list and a
     * zero total. The submitted total must be present and equal by compareTo, so 10.0 matches
     * 10.00.
     */
    public void validarCarrinhoEnviado(final Long idCarrinho, final Long idFilial, final ResumoCarrinhoCompras resumoEnviado, final List<CarrinhoComprasItem> itensEnviados)
            throws UnicoMensagemUsuarioException {
        List<CarrinhoComprasItem> itensCarrinho = new ArrayList<>();
        BigDecimal valorCarrinho = BigDecimal.ZERO;

        if (!Util.longNullOuZero(idCarrinho)) {
            itensCarrinho = getItens(idCarrinho, idFilial, true);
            // Read after getItens, whose recalculation has already written any changed prices and
            // totals.
            valorCarrinho = getResumo(idCarrinho).getValorTotal();
        }
        final BigDecimal valorEnviado = resumoEnviado != null ? resumoEnviado.getValorTotal() : null;

        if (valorEnviado == null || valorCarrinho.compareTo(valorEnviado) != 0) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""));
        }
        validarItensEnviados(itensCarrinho, itensEnviados);
    }

    /**
     * Per-key quantities must match exactly. After that, the first unavailable item in the stored
     * cart raises the availability error with its name, plus its packaging description when it has
     * one.
     */
    private void validarItensEnviados(final List<CarrinhoComprasItem> itensCarrinho, final List<CarrinhoComprasItem> itensEnviados) throws UnicoMensagemUsuarioException {
        if (!agruparQuantidades(itensCarrinho).equals(agruparQuantidades(itensEnviados))) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""));
        }
        final Optional<CarrinhoComprasItem> itemIndisponivel = Util.listNullOrEmpty(itensCarrinho) ? Optional.empty()
                : itensCarrinho.stream().filter(item -> !item.isProdutoDisponivel()).findFirst();
        final CarrinhoComprasItem item = itemIndisponivel.orElse(null);

        if (item != null) {
            final String embalagem = item.getDescricaoEmbalagem();
            final String nomeProduto = Util.stringNullOrEmpty(embalagem) ? item.getNomeProduto()
                    : item.getNomeProduto() + TomadorModerna.IiIIiiiiiiIiiI("") + embalagem + KeyInfo.IiIIiiiiiiIiiI("");

            this.validarProdutoDisponivel(false, nomeProduto);
        }
    }

    /**
     * Re-purchase requires a product summary and a product status that is not inactive. When a
     * packaging id is given and packaging is enabled, the packaging must also belong to the same
     * product and must not be inactive. A missing or non-numeric product reference in the
     * packaging values counts as unavailable.
     */
    private boolean isDisponivelRecompra(final ProdutoResumido produtoResumido, final Long idProduto, final Long idEmbalagem) {
        boolean disponivel = produtoResumido != null && !isInativo(ProdutoRN.getInstance().buscarValorPorID(idProduto, TomadorModerna.IiIIiiiiiiIiiI("")));

        if (disponivel && !Util.longNullOuZero(idEmbalagem) && EmbalagemRN.getInstance().isEmbalagemAtivaSistema()) {
            final Map<String, Object> valores = EmbalagemRN.getInstance().buscarValoresPorID(idEmbalagem, KeyInfo.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
            final Object idProdutoEmbalagem = valores.get(KeyInfo.IiIIiiiiiiIiiI(""));
            disponivel = (idProdutoEmbalagem instanceof Number) && (((Number) idProdutoEmbalagem).longValue() == idProduto.longValue()) && !isInativo(valores.get(TomadorModerna.IiIIiiiiiiIiiI("")));
        }
        return disponivel;
    }

    /**
     * Only a numeric value equal to 1 counts as inactive; null or non-numeric values count as
     * active.
     */
    private boolean isInativo(final Object situacao) {
        return (situacao instanceof Number) && (((Number) situacao).intValue() == 1);
    }

    /**
     * Throws only when not available. The product name is added to the message only when it is
     * non-empty.
     */
    private void validarProdutoDisponivel(final boolean disponivel, final String nomeProduto) throws UnicoMensagemUsuarioException {
        if (!disponivel) {
            String complementoProduto = KeyInfo.IiIIiiiiiiIiiI("");

            if (!Util.stringNullOrEmpty(nomeProduto)) {
                complementoProduto = TomadorModerna.IiIIiiiiiiIiiI("") + nomeProduto;
            }
            throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), complementoProduto + TomadorModerna.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Keys concatenate product, variation and packaging, with 0 for none: product 15, variation 0
     * and packaging 7 give "1507". Duplicate keys are summed, and null or zero quantities count as
     * zero. Trailing zeros are stripped so that 2.000 and 2 are equal under Map.equals, which
     * compares BigDecimal scale. Null or empty input gives an empty map.
     */
    private Map<String, BigDecimal> agruparQuantidades(final List<CarrinhoComprasItem> itens) {
        Map<String, BigDecimal> quantidades = new HashMap<>();

        if (!Util.listNullOrEmpty(itens)) {
            quantidades = itens.stream().collect(Collectors.toMap(item -> item.getIdProduto() + "" + item.getVariacao() + "" + (Util.longNullOuZero(item.getIdEmbalagem()) ? 0 : item.getIdEmbalagem().longValue()),
                    item -> Util.seBigDecimalNullOrZeroEntao(item.getQuantidade(), BigDecimal.ZERO), BigDecimal::add)).entrySet().stream().collect(
                    Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().stripTrailingZeros()));
        }
        return quantidades;
    }

    public void excluirDeCarrinhosNaoFinalizados(final Long id) {
        getDao().excluirDeCarrinhosNaoFinalizados(id);
    }

    public void excluirPorIdCarrinhoTipo(final Sessao sessao, final Long id) {
        getDao().excluirPorIdCarrinhoTipo(sessao, id);
    }

    public boolean possuiItens(final Long idCarrinho) {
        return getDao().possuiItens(idCarrinho);
    }

    public BigDecimal buscaPrevisaoVendaPorProduto(final Long idproduto, final Long numeroDias, final int fkFilial) {
        return getDao().buscaPrevisaoVendaPorProduto(idproduto, numeroDias, fkFilial);
    }

    public List<HashMap<String, Object>> buscarCarrinhosReservados(final Sessao sessao, final Long idCliente, final Long idCarrinhoComprasAct, final int limiteResultados) {
        return getDao().buscarCarrinhosReservados(sessao, idCliente, idCarrinhoComprasAct, limiteResultados);
    }
}
