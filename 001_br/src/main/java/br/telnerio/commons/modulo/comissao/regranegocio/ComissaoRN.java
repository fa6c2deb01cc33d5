/*
 * Resolves the commission rates for a sale line by trying a fixed order of sources and returning
 * the first Comissao that reports itself valid. The public getComissao overloads turn codes, ids
 * or an order or invoice item into loaded Entidade, Produto and Promocao objects, plus quantity,
 * net value and discount percentage. All of them funnel into the eight-argument overload, which
 * holds the lookup order. That order is: the promotion first. Next come either the entity's
 * commission-type tables (profit band, discount band, or pauta/product/family/hierarchy entries
 * chosen by a branch property) or the product, family, hierarchy and pauta-specific values. The
 * entity itself and then the pauta come last. Two private helpers copy the comissao,
 * comissaoAVista, comissaoAPrazo and comissaoQuitacao values out of a source object, one of them
 * scoped to a pauta.
 */
package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadePautaPreco;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.GrupoProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissao;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaDesconto;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaLucro;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFamilia;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoHierarquia;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPauta;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaHierarquia;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaProduto;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.EntidadePautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.FamiliaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.GrupoProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import evdemex.processa.ProcessaPagamentoValePresente;

/**
 * Its only state is the shared instance, so every result depends on what the other RN singletons
 * and CacheSistema return at call time.
 */
public class ComissaoRN {

    /**
     * Holds the object returned by getInstance; it is set on the first call and never reset.
     */
    private static ComissaoRN instance;

    /**
     * Loads the entity, product and promotion by code, and passes trazerDesabilitados only to the
     * promotion lookup. It then derives quantity, value and discount from itemPedido through the
     * item overload.
     */
    public Comissao getComissao(Filial filial, String codigoEntidade, String codigoProduto,
                                String codigoPromocao, Long idPauta, AbstractPojo itemPedido, boolean trazerDesabilitados) throws UnicoMensagemUsuarioException {
        Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(codigoEntidade);
        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        Promocao promocao = PromocaoRN.getInstance().buscarPorCodigo(codigoPromocao, trazerDesabilitados);

        return getComissao(filial, entidade, produto, promocao, idPauta, itemPedido);

    }

    /**
     * Resolves the three ids from CacheSistema and passes zero quantity, value and discount
     * percentage. A profit-band lookup therefore sees a markup of zero, and a discount-band lookup
     * sees zero percent.
     */
    public Comissao getComissao(Filial filial, Long idEntidade, Long idProduto,
                                Long idPromocao, Long idPauta) throws UnicoMensagemUsuarioException {
        Entidade entidade = CacheSistema.getInstance().getEntidade(idEntidade);
        Produto produto = CacheSistema.getInstance().getProduto(idProduto);
        Promocao promocao = CacheSistema.getInstance().getPromocao(idPromocao);

        return getComissao(filial, entidade, produto, promocao, idPauta, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO);
    }

    /**
     * Resolves the ids the same way as above, but takes the quantity, value and discount figures
     * from itemPedido.
     */
    public Comissao getComissao(Filial filial, Long idEntidade, Long idProduto,
                                Long idPromocao, Long idPauta, AbstractPojo itemPedido) throws UnicoMensagemUsuarioException {
        Entidade entidade = CacheSistema.getInstance().getEntidade(idEntidade);
        Produto produto = CacheSistema.getInstance().getProduto(idProduto);
        Promocao promocao = CacheSistema.getInstance().getPromocao(idPromocao);

        return getComissao(filial, entidade, produto, promocao, idPauta, itemPedido);
    }

    /**
     * Id-based variant for callers that already know the quantity, net total and discount
     * percentage.
     */
    public Comissao getComissao(Filial filial, Long idEntidade, Long idProduto,
                                Long idPromocao, Long idPauta, BigDecimal quantidade,
                                BigDecimal total, BigDecimal percentualDesconto) throws UnicoMensagemUsuarioException {
        Entidade entidade = CacheSistema.getInstance().getEntidade(idEntidade);
        Produto produto = CacheSistema.getInstance().getProduto(idProduto);
        Promocao promocao = CacheSistema.getInstance().getPromocao(idPromocao);

        return getComissao(filial, entidade, produto, promocao, idPauta, quantidade, total, percentualDesconto);
    }

    /**
     * Derives the figures from an Item or a NotaFiscalItem; any other type, or null, leaves them
     * all at zero. Example: quantity 3 at unit price 10.00 gives valorBruto 30.00. An item
     * discount of 2.00 plus a subtotal discount of 1.00 gives desconto 3.00 and valorLiquido
     * 27.00.
     */
    public Comissao getComissao(Filial filial, Entidade entidade, Produto produto,
                                Promocao promocao, Long idPauta, AbstractPojo itemPedido) throws UnicoMensagemUsuarioException {
        BigDecimal valorBruto = BigDecimal.ZERO;
        BigDecimal valorLiquido = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal quantidadePedida = BigDecimal.ZERO;

        BigDecimal percentualDesconto = BigDecimal.ZERO;
        // Both branches need non-null quantity, unit price and both discount values, because these
        // are multiplied and added without checks.
        if(itemPedido instanceof Item){
            quantidadePedida= ((Item) itemPedido).getQuantidade();
            valorBruto = quantidadePedida.multiply(((Item) itemPedido).getPrecoUnitario())
                    .setScale(2,
                            RoundingMode.HALF_EVEN);
            desconto = ((Item) itemPedido).getDescontoItem()
                    .add(((Item) itemPedido).getDescontoSubtotal());
            valorLiquido = valorBruto.subtract(desconto).setScale(2, RoundingMode.HALF_EVEN);

        }else if(itemPedido instanceof NotaFiscalItem){
            quantidadePedida= ((NotaFiscalItem) itemPedido).getQuantidade();
            valorBruto = quantidadePedida.multiply(((NotaFiscalItem) itemPedido).getPrecoUnitario())
                    .setScale(2,
                            RoundingMode.HALF_EVEN);
            desconto = ((NotaFiscalItem) itemPedido).getDesconto()
                    .add(((NotaFiscalItem) itemPedido).getDescontoSubtotal());
            valorLiquido = valorBruto.subtract(desconto).setScale(2,
                    RoundingMode.HALF_EVEN);

        }

        // The percentage is computed from desconto and the gross value. The net value is what
        // travels on as valor, so the profit band works from the discounted price.
        percentualDesconto = Util.percentual(desconto, valorBruto);
        return getComissao(filial, entidade, produto, promocao, idPauta, quantidadePedida, valorLiquido,
                percentualDesconto);
    }


    /**
     * Holds the precedence order. Each step returns as soon as it finds a usable record, and when
     * nothing matches the method returns an empty Comissao rather than null.
     */
    public Comissao getComissao(Filial filial, Entidade entidade, Produto produto,
                                Promocao promocao, Long idPauta, BigDecimal quantidadePedida,
                                BigDecimal valor, BigDecimal percentualDesconto) throws UnicoMensagemUsuarioException {
        Comissao comissao = null;
        // A promotion beats every other source, but only when its rates make the Comissao valid;
        // otherwise the search continues.
        if (promocao != null) {
            comissao = parseComissao(promocao);

            if (comissao.isComissaoValida())
                return comissao;
        }

        // Entities with a commission type use the type tables, while all others use the
        // product/family/hierarchy chain in the else branch. Both paths then reach the entity and
        // pauta fallbacks at the end.
        if (entidade != null && !Util.longNullOuZero(entidade.getIdTipoComissao())) {

            // 1 = faixa de lucro, 2 = faixa de desconto, demais = por pauta/produto/família/hierarquia
            int tipoLucroDesconto = PropriedadeRN.getInstance().getPropriedadeInt(filial, 614);

            // The strategy is chosen by the value of property 614 for this branch.
            if (tipoLucroDesconto == 1) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                    // When GESTAO_CUSTO_PRECO is active, profit-band mode is refused with a
                    // user-facing exception instead of computing a markup.
                    throw new UnicoMensagemUsuarioException(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                            GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
                } else {
                    // percentualMarkup stays zero when there is no product, or when valor,
                    // quantity or cost is null or zero. The band is then looked up with zero.
                    BigDecimal valorCusto = BigDecimal.ZERO;
                    BigDecimal percentualMarkup = BigDecimal.ZERO;
                    if (produto != null) {
                        valorCusto = CustoFactory.getValorCusto(produto.getId(), filial);

                        if (!Util.bigDecimalNullOrZero(valor) &&
                                !Util.bigDecimalNullOrZero(quantidadePedida) &&
                                !Util.bigDecimalNullOrZero(valorCusto)) {

                            // The unit price is net value divided by quantity at six decimals, for
                            // example 27.00 / 3 = 9.000000, so discounts already lower the price
                            // used for the margin.
                            BigDecimal precoUnitario = valor.divide(quantidadePedida, 6, RoundingMode.HALF_EVEN);
                            FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, filial.getId(), produto.getId());

                            // Runs before the ajustado percentages are read below, with the net
                            // unit price passed in.
                            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, precoUnitario);

                            // The MARGEM_CONTRIBUICAO mode uses the adjusted profit percentage;
                            // every other mode uses the adjusted markup percentage.
                            percentualMarkup = formacaoPreco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO) ?
                                    formacaoPreco.getPercentualLucroAjustado() : formacaoPreco.getPercentualMarkupAjustado();


                        }
                    }

                    // If no band matches, control falls through to the commission type's own rates
                    // after the branch.
                    TipoComissaoFaixaLucro tipoComissao = TipoComissaoFaixaLucroRN.getInstance()
                            .buscarTipoComissaoFaixaLucroPorTipoComissao(entidade.getIdTipoComissao(), percentualMarkup);
                    if (tipoComissao != null)
                        return parseComissao(tipoComissao);

                }
            } else if (tipoLucroDesconto == 2){
                // Uses the percentage supplied by the caller, not one recomputed here. A miss
                // falls through in the same way as the profit band.
                TipoComissaoFaixaDesconto tipoComissao = TipoComissaoFaixaDescontoRN.getInstance()
                        .buscarTipoComissaoFaixaDescontoPorTipoComissao(entidade.getIdTipoComissao(), percentualDesconto);
                if (tipoComissao != null)
                    return parseComissao(tipoComissao);

            } else {
                // Without a product both ids stay null, which also skips the family and hierarchy
                // lookups below.
                Long idHierarquia = produto != null ? produto.getIdHierarquia() : null;
                Long idFamilia = produto != null ? produto.getIdFamilia() : null;

                // A commission-type entry for this pauta switches to the pauta tables. Without
                // one, the type's product, family and hierarchy tables are tried in that order.
                TipoComissaoPauta comissaoPauta = TipoComissaoPautaRN.getInstance()
                        .buscarComissaoPorTipoComissaoPauta(entidade.getIdTipoComissao(), idPauta);

                if (comissaoPauta != null) {
                    if (produto != null) {
                        TipoComissaoPautaProduto comissaoProduto = TipoComissaoPautaProdutoRN.getInstance()
                                .buscarComissaoPorTipoComissaoPautaProduto(comissaoPauta.getId(), produto.getId());
                        if (comissaoProduto != null)
                            return parseComissao(comissaoProduto);
                    }

                    if (!Util.longNullOuZero(idHierarquia)) {
                        TipoComissaoPautaHierarquia comissaoHierarquia = TipoComissaoPautaHierarquiaRN.getInstance()
                                .buscarComissaoPorTipoComissaoPautaHierarquia(comissaoPauta.getId(), idHierarquia);
                        if (comissaoHierarquia != null)
                            return parseComissao(comissaoHierarquia);
                    }
                    // Reached when neither a product entry nor a hierarchy entry exists. The pauta
                    // record is returned without a validity check, so once a pauta entry is found
                    // the later fallbacks are never tried.
                    return parseComissao(comissaoPauta);
                } else {
                    if (produto != null) {
                        TipoComissaoProduto comissaoProduto = TipoComissaoProdutoRN.getInstance()
                                .buscarComissaoPorTipoComissaoProduto(entidade.getIdTipoComissao(), produto.getId());
                        if (comissaoProduto != null)
                            return parseComissao(comissaoProduto);
                    }
                    // Family is checked before hierarchy here, whereas the pauta branch above has
                    // no family level.
                    if (!Util.longNullOuZero(idFamilia)) {
                        TipoComissaoFamilia comissaoFamilia = TipoComissaoFamiliaRN.getInstance()
                                .buscarComissaoPorTipoComissaoFamilia(entidade.getIdTipoComissao(), idFamilia);
                        if (comissaoFamilia != null)
                            return parseComissao(comissaoFamilia);
                    }
                    if (!Util.longNullOuZero(idHierarquia)) {
                        TipoComissaoHierarquia comissaoHierarquia = TipoComissaoHierarquiaRN.getInstance()
                                .buscarComissaoPorTipoComissaoHierarquia(entidade.getIdTipoComissao(), idHierarquia);
                        if (comissaoHierarquia != null)
                            return parseComissao(comissaoHierarquia);
                    }
                }
            }

            // This is the last step for typed entities before the generic fallbacks. A missing
            // type record leaves the decision to the entity's own rates below.
            TipoComissao tipoComissao = TipoComissaoRN.getInstance().buscarPorId(entidade.getIdTipoComissao());
            if (tipoComissao != null)
                return parseComissao(tipoComissao);

        } else {
            // Handles untyped entities, or no entity at all. Product values come first, then
            // family, then hierarchy, then the entity's pauta-specific values.
            Long idHierarquia = null;
            Long idFamilia = null;

            if (produto != null) {

                // A pauta id counts only when it is positive: null, 0 and anything at or below -1
                // are all skipped. With idPauta 5, the pauta-specific product rates are tried
                // before the product's own.
                if (!Util.longNullOuZero(idPauta) && idPauta.compareTo(-1L) > 0) {
                    comissao = parseComissaoPauta(filial, produto, idPauta);
                    if (comissao.isComissaoValida())
                        return comissao;
                }

                comissao = parseComissao(produto);

                if (comissao.isComissaoValida())
                    return comissao;

                idHierarquia = produto.getIdHierarquia();
                idFamilia = produto.getIdFamilia();
            }

            if (!Util.longNullOuZero(idFamilia)) {
                // The family list is walked in the order buscarHierarquias returns it, and the
                // first family with valid rates wins.
                List<FamiliaProduto> listaFamiliaProduto = FamiliaProdutoCommonRN.getInstance().buscarHierarquias(idFamilia);
                if (listaFamiliaProduto != null) {
                    for (FamiliaProduto familia : listaFamiliaProduto) {
                        comissao = parseComissao(familia);
                        if (comissao.isComissaoValida())
                            return comissao;
                    }
                }
            }

            if (!Util.longNullOuZero(idHierarquia)) {
                List<HierarquiaGrupoProduto> listaHierarquia = HierarquiaGrupoProdutoCommonRN.getInstance().buscarHierarquias(idHierarquia);
                if (listaHierarquia != null) {
                    // At each hierarchy level the pauta-specific group rates come before the
                    // group's own rates. A level's pauta value therefore beats its own plain
                    // value, but not a plain value found at an earlier level in the list.
                    for (HierarquiaGrupoProduto hierarquia : listaHierarquia) {
                        if (!Util.longNullOuZero(idPauta) && idPauta.compareTo(-1L) > 0) {
                            comissao = parseComissaoPauta(filial, hierarquia, idPauta);
                            if (comissao.isComissaoValida())
                                return comissao;
                        }
                        comissao = parseComissao(hierarquia);
                        if (comissao.isComissaoValida())
                            return comissao;
                    }
                }
            }


            // Needs an entity. The lookup uses EntidadePautaPreco or the entity's pauta-suffixed
            // properties, depending on the feature flag.
            if (entidade != null && !Util.longNullOuZero(idPauta) && idPauta.compareTo(-1L) > 0) {
                comissao = parseComissaoPauta(filial, entidade, idPauta);
                if (comissao.isComissaoValida())
                    return comissao;
            }

        }

        // Reached from both branches, including when a typed entity found no usable record in its
        // type tables.
        if (entidade != null) {
            comissao = parseComissao(entidade);
            if (comissao.isComissaoValida())
                return comissao;
        }

        // The pauta itself is the last source. With PAUTA_PRECO_CADASTRO active it comes from the
        // PautaPreco record; otherwise it comes from the regranegocio PautaPreco singleton for
        // this branch.
        if (!Util.longNullOuZero(idPauta) && idPauta.compareTo(-1L) > 0) {
            boolean isPautaPrecoCadastro = FuncionalidadeManager.getInstance()
                    .isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO);
            if (isPautaPrecoCadastro) {
                PautaPreco pauta = PautaPrecoRN.getInstance().buscarPorId(idPauta);
                if (pauta != null) {
                    comissao = parseComissao(pauta);
                    if (comissao.isComissaoValida())
                        return comissao;
                }
            } else {
                comissao = br.telnerio.commons.domain.regranegocio.PautaPreco.getInstance()
                        .getComissaoPauta(filial, idPauta);
                if (comissao.isComissaoValida())
                    return comissao;
            }
        }
        // No source gave valid rates, so callers receive a new empty Comissao, never null.
        return new Comissao();
    }


    /**
     * Fills a Comissao with the rates of the given product, entity or hierarchy group for one
     * pauta. With PAUTA_PRECO_CADASTRO active they come from the matching link record, and a
     * missing record or any other object type returns the empty Comissao. Otherwise they are read
     * as bean properties whose names are the strings below with idPauta appended.
     */
    private Comissao parseComissaoPauta(Filial filial, AbstractPojo entidade, Long idPauta) {
        Comissao comissao = new Comissao();

        boolean isPautaPrecoCadastro = FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO);
        if (isPautaPrecoCadastro) {
            if (entidade instanceof Produto) {
                ProdutoPautaPreco produtoPauta = ProdutoPautaPrecoRN.getInstance()
                        .buscarPorIdProdutoPauta(entidade.getId(), filial.getId(), idPauta);
                if (produtoPauta != null) {
                    comissao.setComissao(produtoPauta.getComissao());
                    comissao.setComissaoAVista(produtoPauta.getComissaoAVista());
                    comissao.setComissaoAPrazo(produtoPauta.getComissaoAPrazo());
                    comissao.setComissaoQuitacao(produtoPauta.getComissaoQuitacao());
                }
            } else if (entidade instanceof Entidade) {
                EntidadePautaPreco entidadePauta = EntidadePautaPrecoRN.getInstance()
                        .buscarPorIdEntidadePauta(entidade.getId(), idPauta);
                if (entidadePauta != null) {
                    comissao.setComissao(entidadePauta.getComissao());
                    comissao.setComissaoAVista(entidadePauta.getComissaoAVista());
                    comissao.setComissaoAPrazo(entidadePauta.getComissaoAPrazo());
                    comissao.setComissaoQuitacao(entidadePauta.getComissaoQuitacao());
                }
            } else if (entidade instanceof HierarquiaGrupoProduto) {
                GrupoProdutoPautaPreco grupoProdutoPauta = GrupoProdutoPautaPrecoRN.getInstance()
                        .buscarPorIdGrupoProdutoPauta(entidade.getId(), idPauta);
                if (grupoProdutoPauta != null) {
                    comissao.setComissao(grupoProdutoPauta.getComissao());
                    comissao.setComissaoAVista(grupoProdutoPauta.getComissaoAVista());
                    comissao.setComissaoAPrazo(grupoProdutoPauta.getComissaoAPrazo());
                    comissao.setComissaoQuitacao(grupoProdutoPauta.getComissaoQuitacao());
                }
            }
        } else {
            // Each cast needs the named property to hold a BigDecimal or null.
            comissao.setComissao((BigDecimal) BeanUtil.get(entidade,
                    ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + idPauta, new Object[0]));
            comissao.setComissaoAVista((BigDecimal) BeanUtil.get(entidade,
                    GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + idPauta, new Object[0]));
            comissao.setComissaoAPrazo((BigDecimal) BeanUtil.get(entidade,
                    ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + idPauta, new Object[0]));
            comissao.setComissaoQuitacao((BigDecimal) BeanUtil.get(entidade,
                    GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + idPauta, new Object[0]));
        }
        return comissao;
    }

    /**
     * Copies the four commission values from any bean by property name, so the same method serves
     * promotions, products, families, groups, entities, pautas and commission-type records. The
     * source must expose those properties as BigDecimal. Callers then decide through
     * isComissaoValida whether to use the result.
     */
    private Comissao parseComissao(Object objeto) {
        Comissao comissao = new Comissao();
        comissao.setComissao((BigDecimal) BeanUtil.get(objeto,
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), new Object[0]));
        comissao.setComissaoAVista((BigDecimal) BeanUtil.get(objeto,
                GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), new Object[0]));
        comissao.setComissaoAPrazo((BigDecimal) BeanUtil.get(objeto,
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), new Object[0]));
        comissao.setComissaoQuitacao((BigDecimal) BeanUtil.get(objeto,
                GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), new Object[0]));
        return comissao;

    }

    /**
     * Returns true when either the COMISSAO feature or the COMISSAO module is active. Neither
     * check takes a branch.
     */
    public boolean isComissaoAtivaSistema() {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO)
                || ModuloManager.getInstance().isAtivo(Modulo.COMISSAO))
            return true;
        return false;
    }

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static ComissaoRN getInstance() {
        if (instance == null)
            instance = new ComissaoRN();
        return instance;
    }

}
