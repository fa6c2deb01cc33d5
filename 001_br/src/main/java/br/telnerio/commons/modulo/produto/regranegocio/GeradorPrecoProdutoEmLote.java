/*
 * Turns a batch of product cost records into calculated PrecoProduto rows for one or many
 * branches. The constructor checks its input, sorts the branches, picks a base branch and groups
 * the costs by product into DadosProdutoPrecoGerador entries. There is one entry per product, or,
 * under per-branch pricing, one per set of branches whose tax rates, previous prices and limits
 * compare equal. getPrecosGerados then maps each entry to a PrecoProduto, adds packaging and pauta
 * prices, runs the mode calculator, applies the optional price commands, fills promotion and stock
 * balance, and sorts the result. Tax rows and previous prices are fetched lazily, once each,
 * through ConditionalSupplier fields and looked up by a composite key of entity id and product id.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sistema.ConditionalSupplier;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.CustoParaCalculoPreco;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PrecoFilialParaCalculoPreco;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FormatacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPrecoProdutoEmLote;
import br.telnerio.commons.domain.pojo.enuns.TipoTributacaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * All input is fixed at construction and the grouping of costs into entries happens there;
 * getPrecosGerados builds new PrecoProduto objects from those entries on each call. The lazy
 * caches (tax maps, previous prices, database branch list, NFC-e map) are plain fields filled on
 * first use without any locking.
 */
@SuppressWarnings("unchecked")
public class GeradorPrecoProdutoEmLote extends AbstractRegraNegocioSimplificada {

    /**
     * Product id to its entries. It holds a single entry per product unless precoPorFilial is on,
     * in which case it holds one entry per group of equal branches. The first cost of a product
     * builds the entries; later costs of that product only add their ids to them.
     */
    private final Map<Long, List<DadosProdutoPrecoGerador>> mapDadosProdutoPrecoGerado = new HashMap<>();
    private final TipoGeradorPrecoProdutoEmLote tipo;
    private final Long idGrupo;
    final List<Filial> filiais;
    final Filial filialCalculoBase;
    final boolean precoPorFilial;
    private final Sessao sessao;
    private final ModoCalculoPreco modoCalculo;
    private final boolean precificarPorLucroBruto;
    /**
     * Kept as given; both lazy suppliers read it to collect the product ids they query.
     */
    final List<CustoParaCalculoPreco> custos;
    /**
     * May be null, in which case aplicarComandos changes nothing and each row is calculated only
     * once.
     */
    private final ComandoGestaoPreco comandos;
    private final LocalDateTime dataHora;
    /**
     * Branch id to NFC-e licence flag for the branches given to the constructor, built on the
     * first call of getMapNfce.
     */
    private Map<Long, Boolean> mapNfce;
    /**
     * All branches from FilialCommonRN, read once; used as the branch list of every price when
     * per-branch pricing is off.
     */
    private List<Filial> filiaisDaBase;
    /**
     * Previous prices grouped by getChaveTributacaoPreco(branch id, product id); null until
     * supplierPrecoPorFilial has run.
     */
    private Map<String, List<PrecoFilialParaCalculoPreco>> mapPrecoPorFilial;
    /**
     * Tax rows that carry a branch id, keyed by branch and product. They are consulted before
     * tributacaoPorEstado, which holds rows carrying a state id keyed by state and product. Both
     * stay null until supplierTributacao has run.
     */
    Map<String, List<ProdutoTributacaoEstado>> tributacaoPorFilial;
    Map<String, List<ProdutoTributacaoEstado>> tributacaoPorEstado;
    /**
     * True while the date captured at construction is before a fixed cut-off. It enables the
     * reduced-benefit PIS and COFINS rates for zero-rate and exempt CSTs in the inner getters.
     */
    private final boolean possuiReducaoPisCofins;
    /**
     * Created by field initializers, before the constructor body runs. They only read custos,
     * filiais and the base branch when get() is called, which happens after construction has set
     * those fields.
     */
    private final ConditionalSupplier<Void> supplierTributacao = this.buscarTributacao();
    private final ConditionalSupplier<Void> supplierPrecoPorFilial = this.buscarPrecoPorFilial();

    public GeradorPrecoProdutoEmLote(final TipoGeradorPrecoProdutoEmLote tipoGerador, final Sessao sessao,
            final List<CustoParaCalculoPreco> custos, final Long idGrupo, final List<Filial> filiais,
            final ComandoGestaoPreco comandos) throws UnicoMensagemUsuarioException {
        // One timestamp for the whole batch; every generated PrecoProduto receives this same
        // value.
        this.dataHora = DataHoraFactory.getDataHora();
        final Sessao sessaoCorrente = sessao;
        this.possuiReducaoPisCofins = this.dataHora.toLocalDate()
                .isBefore(DataHoraFactory.of(2026, 12, 31));
        this.tipo = tipoGerador;
        this.custos = custos;
        this.idGrupo = idGrupo;
        this.filiais = filiais;
        // Report simulations always price by the base branch alone; other types follow the
        // per-branch setting of the session branch.
        this.precoPorFilial = !TipoGeradorPrecoProdutoEmLote.SIMULACAO_PARA_RELATORIOS.equals(tipoGerador) ? PrecoProdutoRN.getInstance().isPrecoPorFilial(sessaoCorrente.getFilial()) : false;

        this.sessao = sessaoCorrente;
        this.comandos = comandos;

        // An empty or null branch list is rejected here, before the sort and the get(0) below
        // depend on it.
        if (Util.listNullOrEmpty(filiais)) {
            throw new UnicoMensagemUsuarioException(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                    BarCodeUtil.IiIIiiiiiiIiiI(""));
        }

        // Sorts the caller's list in place by id. As a result, the fallback base branch is the
        // lowest id and per-branch entries are built in id order. Example: ids 3, 1, 2 become 1,
        // 2, 3.
        this.filiais.sort((Filial a, Filial b) -> Util.compararObjetos(a.getId(), b.getId()));

        // The session branch is the base only for PRECIFICACAO, and only if it is among the chosen
        // branches; otherwise the first branch after sorting is used. Example: chosen ids 1, 2, 3
        // with session branch 2 give base 2 under PRECIFICACAO and base 1 for any other type.
        this.filialCalculoBase = TipoGeradorPrecoProdutoEmLote.PRECIFICACAO.equals(tipoGerador) && this.filiais
                .contains(sessaoCorrente.getFilial()) ? sessaoCorrente.getFilial() : this.filiais
                        .get(0);

        this.modoCalculo = PrecoProdutoRN.getInstance().getModoCalculoPreco(sessaoCorrente.getFilial());
        this.precificarPorLucroBruto = PrecoProdutoRN.getInstance().isPrecificarPorLucroBruto();

        // Per-branch pricing needs a pricing group, so a null or zero idGrupo stops the generation
        // before any entry is built.
        if (this.precoPorFilial && Util.longNullOuZero(idGrupo)) {
            throw new UnicoMensagemUsuarioException(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                    BarCodeUtil.IiIIiiiiiiIiiI(""));
        }

        TipoCustoGestao tipoCusto;
        // When the cost type asks to validate zeroed costs, any cost that is null or zero aborts
        // the batch. The message names the cost type in lower case and lists each offending cost
        // on its own line, with its id (when present), product code and product name.
        if ((tipoCusto = CustoProdutoRN.getInstance().buscarTipoCustoPrecificacao(sessaoCorrente)).isValidarCustoZeradoAoPrecificar()
                && custos.stream().anyMatch(custo -> Util.bigDecimalNullOrZero(custo.getCusto()))) {
            throw new UnicoMensagemUsuarioException(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder()
                    .append(BarCodeUtil.IiIIiiiiiiIiiI(""))
                    .append(tipoCusto.getDescricao().toLowerCase())
                    .append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""))
                    .append(custos.stream()
                            .filter(custo -> Util.bigDecimalNullOrZero(custo.getCusto()))
                            .map(custo -> new StringBuilder().append(custo.getId() != null ? new StringBuilder().append(BarCodeUtil.IiIIiiiiiiIiiI("")).append(custo.getId()).append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).toString() : "")
                                    .append(BarCodeUtil.IiIIiiiiiiIiiI("")).append(custo.getCodigoProduto()).append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).append(custo.getProduto()).toString())
                            .collect(Collectors.joining("\n")))
                    .append(BarCodeUtil.IiIIiiiiiiIiiI("")).toString());
        }

        // Costs are grouped by product id. The first cost seen for a product builds its entries;
        // each later cost for the same product is only recorded as a selected cost id on every
        // entry of that product. Example: costs 5 and 9 of product 10 give entries built from cost
        // 5 whose selected ids are [9].
        custos.forEach(custo ->
        {
            final List<DadosProdutoPrecoGerador> dadosProdutoPrecoGerados;
            if ((dadosProdutoPrecoGerados = this.mapDadosProdutoPrecoGerado.get(custo.getIdProduto())) == null) {
                this.mapDadosProdutoPrecoGerado.put(custo.getIdProduto(), this.precoPorFilial ? this
                        .gerarDadosPrecoPorFilial(custo) : Collections.singletonList(
                                new DadosProdutoPrecoGerador(this.filialCalculoBase, custo)));
            } else {
                dadosProdutoPrecoGerados.forEach(dadoPreco -> dadoPreco.addCustoSelecionado(
                        custo.getId()));
            }
        });
    }

    /**
     * Builds one candidate per branch in sorted order. A candidate that equals an earlier entry is
     * not kept; its branch is added to that entry instead. Equality compares tax rates, previous
     * values, limits and PIS/COFINS, and the comparison triggers the lazy tax and price loads.
     * Example: if branches 1 and 3 match and 2 differs, the result is an entry for 1 holding
     * branches [1, 3] and an entry for 2.
     */
    private List<DadosProdutoPrecoGerador> gerarDadosPrecoPorFilial(final CustoParaCalculoPreco custo) {
        final List<DadosProdutoPrecoGerador> gerados = new ArrayList<>();
        this.filiais.forEach(filial ->
        {
            final DadosProdutoPrecoGerador dadosFilial = new DadosProdutoPrecoGerador(filial, custo);
            if (!gerados.contains(dadosFilial)) {
                gerados.add(dadosFilial);
            } else {
                gerados.forEach(dadoGerado ->
                {
                    if (dadoGerado.equals(dadosFilial)) {
                        dadoGerado.addFilial(filial);
                    }
                });
            }
        });
        return gerados;
    }

    /**
     * Loads the tax maps on first use. It prefers a row for the branch itself and falls back to
     * the row for the branch's state, returning null when neither exists. Only the first row of
     * the matching list is used.
     */
    private ProdutoTributacaoEstado getTributacaoPorFilial(final Filial filial, final Long idProduto) {
        if (!this.supplierTributacao.executed()) {
            this.supplierTributacao.get();
        }

        List<ProdutoTributacaoEstado> tributacoes;
        if ((tributacoes = this.tributacaoPorFilial.get(this.getChaveTributacaoPreco(filial.getId(), idProduto))) == null) {
            tributacoes = this.tributacaoPorEstado.get(this.getChaveTributacaoPreco(filial.getIdEstado(), idProduto));
        }

        if (!Util.listNullOrEmpty(tributacoes)) {
            return tributacoes.get(0);
        } else {
            return null;
        }
    }

    /**
     * Shared key builder for the tax maps and the previous-price map; grouping and lookup must
     * both use it so that the keys line up. The entity is a branch id or a state id depending on
     * which map is being built or read.
     */
    final String getChaveTributacaoPreco(final Long idEntidade, final Long idProduto) {
        return new StringBuilder().append(idEntidade).append("").append(idProduto).toString();
    }

    /**
     * Loads previous prices on first use. It returns the first row for the branch and product, or
     * null, which the inner getters turn into zero.
     */
    private PrecoFilialParaCalculoPreco getPrecoPorFilial(final Filial filial, final Long idProduto) {
        if (!this.supplierPrecoPorFilial.executed()) {
            this.supplierPrecoPorFilial.get();
        }

        final List<PrecoFilialParaCalculoPreco> precos;
        if (!Util.listNullOrEmpty(precos = this.mapPrecoPorFilial.get(this.getChaveTributacaoPreco(filial.getId(), idProduto)))) {
            return precos.get(0);
        } else {
            return null;
        }
    }

    /**
     * Builds a fresh PrecoProduto per entry on every call. The order of work is: copy data, set
     * mode fields, attach packaging and pauta prices, calculate and apply commands (which also
     * recurses into those derived prices), then promotion and stock balance over the whole list.
     */
    public List<PrecoProduto> getPrecosGerados() {
        final List<PrecoProduto> produtos = new ArrayList<>();

        this.mapDadosProdutoPrecoGerado.values().stream().flatMap(List::stream).forEach(dadosProdutoPrecoGerador ->
        {
            final PrecoProduto produtoPreco = new PrecoProduto();
            produtoPreco.setPrecificado(true);
            produtoPreco.setIdProduto(dadosProdutoPrecoGerador.getIdProduto());
            produtoPreco.setCasasDecimaisPreco(dadosProdutoPrecoGerador.getCasasDecimaisPreco());
            produtoPreco.setCasasDecimaisCusto(dadosProdutoPrecoGerador.getCasasDecimaisCusto());
            produtoPreco.setNomeProduto(dadosProdutoPrecoGerador.getNomeProduto());
            produtoPreco.setCodigoProduto(dadosProdutoPrecoGerador.getCodigoProduto());
            produtoPreco.setEan(dadosProdutoPrecoGerador.getEan());
            produtoPreco.setDataHora(this.dataHora);
            produtoPreco.setIdGrupoPrecificacao(this.idGrupo);
            produtoPreco.setIdCusto(dadosProdutoPrecoGerador.getIdCusto());
            produtoPreco.setCusto(dadosProdutoPrecoGerador.getValorCusto());
            produtoPreco.setCustoOriginal(dadosProdutoPrecoGerador.getValorCusto());
            produtoPreco.setCustoAquisicao(dadosProdutoPrecoGerador.getValorCustoAquisicao());
            produtoPreco.setQuantidadeEntrada(dadosProdutoPrecoGerador.getEntradas());
            produtoPreco.setCustoAnterior(dadosProdutoPrecoGerador.getValorCustoAnterior());
            produtoPreco.setTipoCusto(dadosProdutoPrecoGerador.getTipoCusto());
            produtoPreco.setPercentualReducaoIcmsFcpMargem(dadosProdutoPrecoGerador.getAliquotaReducao());
            produtoPreco.setPercentualIcmsFcpMargem(dadosProdutoPrecoGerador.getAliquotaIcmsFcp());
            produtoPreco.setModoCalculo(this.modoCalculo);
            // The release status comes from the base branch's configuration for every row,
            // including under per-branch pricing.
            produtoPreco.setStatusLiberacaoPreco(PrecoProdutoRN.getInstance().getStatusLiberacaoPrecoConfigurado(this.filialCalculoBase));

            produtoPreco.setUltimoPreco(dadosProdutoPrecoGerador.getUltimoPreco());

            // Only the ids of the later costs for the product are added here; the first cost's id
            // is carried in idCusto.
            produtoPreco.adicionaCustosSelecionados(dadosProdutoPrecoGerador.getIdsCustosSelecionados());

            // Without per-branch pricing, each price covers every branch returned by
            // FilialCommonRN, not only the branches passed in. With per-branch pricing, it covers
            // the entry's merged branch group.
            if (!this.precoPorFilial) {
                produtoPreco.setFiliais(this.getFiliaisDaBase());
            } else {
                produtoPreco.setFiliais(dadosProdutoPrecoGerador.getFiliais());
            }

            // Only the limit and percentage fields of the active mode are filled, and only the
            // margin mode also carries the cost and tax components. Its current margin comes from
            // the previous gross-profit percentage when pricing by gross profit, and otherwise
            // from the previous margin.
            if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(this.modoCalculo)) {
                produtoPreco.setPercentualCustoVariavelMargem(dadosProdutoPrecoGerador.getPercentualCustoVariavel());
                produtoPreco.setPercentualPisCofinsMargem(dadosProdutoPrecoGerador.getAliquotaPis());
                produtoPreco.setPercentualCofinsMargem(dadosProdutoPrecoGerador.getAliquotaCofins());
                produtoPreco.setPercentualOutrasDespesasMargem(dadosProdutoPrecoGerador.getAliquotaOutrasDespesas());
                produtoPreco.setPercentualOutrosImpostosMargem(dadosProdutoPrecoGerador.getAliquotaOutrosImpostos());
                produtoPreco.setPercentualComissaoMargem(dadosProdutoPrecoGerador.getPercentualComissao());
                produtoPreco.setPercentualMinimoMargem(dadosProdutoPrecoGerador.getPercentualMargemMinima());
                produtoPreco.setPercentualMaximoMargem(dadosProdutoPrecoGerador.getPercentualMargemMaxima());

                if (this.precificarPorLucroBruto) {
                    produtoPreco.setPercentualAtualMargem(dadosProdutoPrecoGerador.getUltimoLucroBruto());
                } else {
                    produtoPreco.setPercentualAtualMargem(dadosProdutoPrecoGerador.getUltimaMargem());
                }
            } else if (ModoCalculoPreco.MARKUP.equals(this.modoCalculo)) {
                produtoPreco.setPercentualAtualMarkup(dadosProdutoPrecoGerador.getUltimoMarkup());
                produtoPreco.setPercentualMinimoMarkup(dadosProdutoPrecoGerador.getPercentualMarkupMinima());
                produtoPreco.setPercentualMaximoMarkup(dadosProdutoPrecoGerador.getPercentualMarkupMaxima());
            } else if (ModoCalculoPreco.MARKDOWN.equals(this.modoCalculo)) {
                produtoPreco.setPercentualAtualMarkdown(dadosProdutoPrecoGerador.getUltimoMarkdown());
                produtoPreco.setPercentualMinimoMarkdown(dadosProdutoPrecoGerador.getPercentualMarkdownMinimo());
                produtoPreco.setPercentualMaximoMarkdown(dadosProdutoPrecoGerador.getPercentualMarkdownMaximo());
            }

            // Passes the keep-price flag and every previous value regardless of mode.
            // atualizarUltimosValores receives both the margin and the gross-profit percentage
            // together with precificarPorLucroBruto.
            produtoPreco.atualizarUltimosValores(this.manterPrecoProduto(), this.precificarPorLucroBruto, dadosProdutoPrecoGerador
                    .getUltimoPreco(), dadosProdutoPrecoGerador.getUltimaMargem(), dadosProdutoPrecoGerador
                            .getUltimoMarkup(), dadosProdutoPrecoGerador.getUltimoMarkdown(), dadosProdutoPrecoGerador
                                    .getUltimoLucroBruto());

            // Packaging prices are derived from this product's cost and decimals and reuse the
            // same mode, keep flag and gross-profit setting; adicionarEmalagens decides which
            // entries get them.
            if (dadosProdutoPrecoGerador.adicionarEmalagens()) {
                produtoPreco.setEmbalagens(PrecoProdutoDerivadoRN.getInstance().gerarPrecosEmbalagem(
                        produtoPreco.getIdProduto(),
                        produtoPreco.getCusto(),
                        produtoPreco.getCasasDecimaisPreco(),
                        produtoPreco.getCasasDecimaisCusto(),
                        this.manterPrecoEmbalagem(),
                        this.modoCalculo,
                        dadosProdutoPrecoGerador.getCasasDecimaisQuantidade(),
                        this.precificarPorLucroBruto,
                        produtoPreco.getCustoAquisicao()));
            }

            // Pautas receive the ids of the branches this price covers, so under per-branch
            // pricing each group gets pauta prices for its own branches.
            if (dadosProdutoPrecoGerador.adicionarPautas()) {
                produtoPreco.setPautas(PrecoProdutoDerivadoRN.getInstance().gerarPrecosPauta(
                        this.sessao,
                        produtoPreco.getFiliais().stream().map(Filial::getId).collect(Collectors.toList()),
                        produtoPreco.getIdProduto(),
                        produtoPreco.getCusto(),
                        produtoPreco.getCasasDecimaisPreco(),
                        produtoPreco.getCasasDecimaisCusto(),
                        this.manterPrecoPauta(),
                        this.modoCalculo,
                        this.precoPorFilial,
                        dadosProdutoPrecoGerador.getCasasDecimaisQuantidade(),
                        this.precificarPorLucroBruto,
                        produtoPreco.getCustoAquisicao()));
            }

            // Runs after embalagens and pautas are set, because aplicarPrecoProduto also prices
            // those derived rows.
            this.aplicarPrecoProduto(produtoPreco);

            produtos.add(produtoPreco);
        });

        // Promotion and stock balance work on the complete list, so they run once after the loop
        // rather than once per entry.
        this.processarPromocao(produtos);
        this.processarSaldoEstoque(produtos);

        // Sorted by product name, with product id breaking ties, so entries of the same product
        // with different branch groups end up next to each other.
        if (produtos.size() > 1) {
            produtos.sort((produtoA, produtoB) -> Util.compararObjetos(
                    produtoA.getNomeProduto(),
                    produtoB.getNomeProduto(),
                    produtoA.getIdProduto(),
                    produtoB.getIdProduto()));
        }

        return produtos;
    }

    /**
     * Calculates the row and applies the configured command. Only when a command changed something
     * does it calculate again, so that dependent values follow the new price or percentage. For a
     * PrecoProduto it then repeats this for each packaging and pauta row; those rows pick the
     * packaging or pauta command in aplicarComandos.
     */
    private void aplicarPrecoProduto(final PrecoProdutoInterface precoProdutoInterface) {
        this.calcularPreco(precoProdutoInterface);

        if (this.aplicarComandos(precoProdutoInterface)) {
            this.calcularPreco(precoProdutoInterface);
        }

        if (precoProdutoInterface instanceof PrecoProduto) {
            final PrecoProduto precoProduto = (PrecoProduto) precoProdutoInterface;
            Stream.concat(precoProduto.getEmbalagens().stream(), precoProduto.getPautas().stream())
                    .forEach(derivado -> this.aplicarPrecoProduto(
                            (PrecoProdutoDerivado) derivado));
        }
    }

    /**
     * Picks the calculator for the active mode. A non-zero price selects the PRECO_MANUAL type;
     * otherwise the percentage-driven type is used (for margin, the type configured in
     * PrecoProdutoRN). The calculator is built for its effect on the passed row and is not kept. A
     * mode other than these three triggers no calculation.
     */
    private void calcularPreco(final PrecoProdutoInterface precoProdutoInterface) {
        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(this.modoCalculo)) {
            new CalculoPrecoMargem(
                    precoProdutoInterface,
                    !Util.bigDecimalNullOrZero(precoProdutoInterface.getPreco()) ? TipoCalculoPrecoMargem.PRECO_MANUAL : PrecoProdutoRN
                            .getInstance().getTipoCalculoLucroManual(),
                    true);
        } else if (ModoCalculoPreco.MARKUP.equals(this.modoCalculo)) {
            new CalculoPrecoMarkup(
                    precoProdutoInterface,
                    !Util.bigDecimalNullOrZero(precoProdutoInterface.getPreco()) ? TipoCalculoPrecoMarkup.PRECO_MANUAL : TipoCalculoPrecoMarkup.MARKUP,
                    true);
        } else if (ModoCalculoPreco.MARKDOWN.equals(this.modoCalculo)) {
            new CalculoPrecoMarkdown(
                    precoProdutoInterface,
                    !Util.bigDecimalNullOrZero(precoProdutoInterface.getPreco()) ? TipoCalculoPrecoMarkdown.PRECO_MANUAL
                            : TipoCalculoPrecoMarkdown.PRECO_AUTOMATICO,
                    true);
        }
    }

    /**
     * Returns whether a command changed the row. A derived row with a non-zero embalagem id uses
     * the packaging command, value and formatting. A derived row without one uses the pauta
     * settings, and any other row uses the product settings.
     */
    private boolean aplicarComandos(final PrecoProdutoInterface precoProdutoInterface) {
        boolean aplicado = false;
        if (this.comandos != null) {
            TipoComandoGestaoPreco comandoAplicado = precoProdutoInterface instanceof PrecoProdutoDerivado ? !Util.longNullOuZero(
                    ((PrecoProdutoDerivado) precoProdutoInterface).getIdEmbalagem()) ? this.comandos
                            .getComandoEmbalagem() : this.comandos.getComandoPauta() : this.comandos.getComandoProduto();
            BigDecimal valorParaCalcular = precoProdutoInterface instanceof PrecoProdutoDerivado ? !Util.longNullOuZero(
                    ((PrecoProdutoDerivado) precoProdutoInterface).getIdEmbalagem()) ? this.comandos
                            .getValorEmbalagem() : this.comandos.getValorPauta() : this.comandos.getValorProduto();

            // Each command first checks that its inputs are non-zero. When they are not, the row
            // is left as it is and false is returned, so no recalculation follows.
            if (comandoAplicado != null) {
                if (TipoComandoGestaoPreco.PERCENTUAL_SOBRE_PRECO.equals(comandoAplicado)) {
                    if (!Util.bigDecimalNullOrZero(precoProdutoInterface.getPreco()) && !Util.bigDecimalNullOrZero(
                            valorParaCalcular)) {
                        aplicado = true;

                        // The amount from Util.valorDesconto, at the price's decimals, is added to
                        // the current price. The SOBRE_CUSTO commands below start from the cost
                        // instead of the price, and the DESCONTO commands subtract the amount.
                        precoProdutoInterface.setPreco(precoProdutoInterface.getPreco().add(Util.valorDesconto(
                                precoProdutoInterface.getPreco(),
                                valorParaCalcular,
                                precoProdutoInterface.getCasasDecimaisPreco())));
                    }
                } else if (TipoComandoGestaoPreco.PERCENTUAL_SOBRE_CUSTO.equals(comandoAplicado)) {
                    if (!Util.bigDecimalNullOrZero(precoProdutoInterface.getCusto()) && !Util.bigDecimalNullOrZero(
                            valorParaCalcular)) {
                        aplicado = true;

                        precoProdutoInterface.setPreco(precoProdutoInterface.getCusto().add(Util.valorDesconto(
                                precoProdutoInterface.getCusto(),
                                valorParaCalcular,
                                precoProdutoInterface.getCasasDecimaisPreco())));
                    }
                } else if (TipoComandoGestaoPreco.DESCONTO_SOBRE_PRECO.equals(comandoAplicado)) {
                    if (!Util.bigDecimalNullOrZero(precoProdutoInterface.getPreco()) && !Util.bigDecimalNullOrZero(
                            valorParaCalcular)) {
                        aplicado = true;

                        precoProdutoInterface.setPreco(precoProdutoInterface.getPreco().subtract(Util.valorDesconto(
                                precoProdutoInterface.getPreco(),
                                valorParaCalcular,
                                precoProdutoInterface.getCasasDecimaisPreco())));
                    }
                } else if (TipoComandoGestaoPreco.DESCONTO_SOBRE_CUSTO.equals(comandoAplicado)) {
                    if (!Util.bigDecimalNullOrZero(precoProdutoInterface.getCusto()) && !Util.bigDecimalNullOrZero(
                            valorParaCalcular)) {
                        aplicado = true;

                        precoProdutoInterface.setPreco(precoProdutoInterface.getCusto().subtract(Util.valorDesconto(
                                precoProdutoInterface.getCusto(),
                                valorParaCalcular,
                                precoProdutoInterface.getCasasDecimaisPreco())));
                    }
                } else if (TipoComandoGestaoPreco.PERCENTUAL_LUCRO.equals(comandoAplicado)) {
                    // Percentage commands only set the percentage. Unless the command also zeroes
                    // the price, the second calcularPreco still sees a non-zero price and runs as
                    // PRECO_MANUAL.
                    if (!Util.bigDecimalNullOrZero(valorParaCalcular)) {
                        aplicado = true;

                        precoProdutoInterface.setPercentualLucroMargem(valorParaCalcular);
                    }
                } else if (TipoComandoGestaoPreco.MARGEM_MINIMA.equals(comandoAplicado)) {
                    // Uses the row's minimum margin, already resolved from product, group, family
                    // or branch settings; a zero minimum means the command changes nothing.
                    if (!Util.bigDecimalNullOrZero(precoProdutoInterface.getPercentualMinimoMargem())) {
                        aplicado = true;

                        precoProdutoInterface.setPercentualLucroMargem(precoProdutoInterface
                                .getPercentualMinimoMargem());
                    }
                } else if (TipoComandoGestaoPreco.MARKUP_MINIMO.equals(comandoAplicado)) {
                    if (!Util.bigDecimalNullOrZero(precoProdutoInterface.getPercentualMinimoMarkup())) {
                        aplicado = true;

                        precoProdutoInterface.setPercentualMarkup(precoProdutoInterface.getPercentualMinimoMarkup());
                    }
                } else if (TipoComandoGestaoPreco.PRECO_FIXO.equals(comandoAplicado)) {
                    // Example: a fixed value of 12.345 on a price with 2 decimals becomes 12.34
                    // under HALF_EVEN, since the retained digit 4 is even.
                    if (!Util.bigDecimalNullOrZero(valorParaCalcular)) {
                        aplicado = true;

                        precoProdutoInterface.setPreco(valorParaCalcular.setScale(
                                precoProdutoInterface.getCasasDecimaisPreco(),
                                RoundingMode.HALF_EVEN));
                    }
                } else if (TipoComandoGestaoPreco.MARKDOWN_MINIMO.equals(comandoAplicado)) {
                    if (!Util.bigDecimalNullOrZero(precoProdutoInterface.getPercentualMinimoMarkdown())) {
                        aplicado = true;

                        precoProdutoInterface.setPercentualMarkdown(precoProdutoInterface
                                .getPercentualMinimoMarkdown());
                    }
                } else if (TipoComandoGestaoPreco.PERCENTUAL_MARKDOWN.equals(comandoAplicado)) {
                    if (!Util.bigDecimalNullOrZero(valorParaCalcular)) {
                        aplicado = true;

                        precoProdutoInterface.setPercentualMarkdown(valorParaCalcular);
                    }
                }

                // Zeroing the price after a percentage command makes the next calcularPreco see a
                // zero price, so it computes the price from the percentage with the automatic
                // type.
                if (aplicado) {
                    if (comandoAplicado.isZerarPreco()) {
                        precoProdutoInterface.setPreco(BigDecimal.ZERO);
                    }

                    // With the price kept and all three percentages cleared, the price is the only
                    // input left, and the second calcularPreco runs as PRECO_MANUAL.
                    if (comandoAplicado.isZerarMargemMarkupMarkdown()) {
                        precoProdutoInterface.setPercentualLucroMargem(BigDecimal.ZERO);
                        precoProdutoInterface.setPercentualMarkup(BigDecimal.ZERO);
                        precoProdutoInterface.setPercentualMarkdown(BigDecimal.ZERO);
                    }

                    final FormatacaoPreco formatacao = precoProdutoInterface instanceof PrecoProdutoDerivado ? !Util
                            .longNullOuZero(((PrecoProdutoDerivado) precoProdutoInterface).getIdEmbalagem()) ? this.comandos.getFormatacaoEmbalagem() : this.comandos
                                    .getFormatacaoPauta() : this.comandos.getFormatacaoProduto();

                    // Formatting runs only for commands that allow it, and only when a formatting
                    // other than NAO_FORMATAR is set for this kind of row.
                    if (comandoAplicado.isFormatar() && formatacao != null && !FormatacaoPreco.NAO_FORMATAR.equals(
                            formatacao)) {

                        // A zeroed price has nothing to format, so it is first computed from the
                        // percentage, and margin and markup are then cleared. Because the
                        // formatted price is non-zero, the recalculation in aplicarPrecoProduto
                        // treats it as a manual price.
                        if (comandoAplicado.isZerarPreco()) {
                            this.calcularPreco(precoProdutoInterface);
                            precoProdutoInterface.setPercentualLucroMargem(BigDecimal.ZERO);
                            precoProdutoInterface.setPercentualMarkup(BigDecimal.ZERO);
                        }

                        precoProdutoInterface.setPreco(FormatacaoPreco.formatarValor(
                                formatacao,
                                precoProdutoInterface.getPreco()));
                    }
                }
            }
        }
        return aplicado;
    }

    /**
     * One-shot loader of previous prices for every product in custos, grouped by branch and
     * product. The flag is set only after the map is assigned, so a load that throws leaves
     * executed() false and the next lookup runs it again.
     */
    private ConditionalSupplier<Void> buscarPrecoPorFilial() {
        return new ConditionalSupplier<Void>() {

            boolean executou;

            @Override
            public boolean executed() {
                return this.executou;
            }

            @Override
            public Void get() {
                GeradorPrecoProdutoEmLote.this.mapPrecoPorFilial = FormacaoPrecoProdutoCommonRN.getInstance()
                        .buscarMapFormacaoPrecoPorListaProduto(GeradorPrecoProdutoEmLote.this.custos.stream()
                                .map(CustoParaCalculoPreco::getIdProduto).collect(Collectors.toList()))
                        .stream().collect(Collectors.groupingBy(precoFilial -> GeradorPrecoProdutoEmLote.this
                                .getChaveTributacaoPreco(precoFilial.getIdFilial(), precoFilial.getIdProduto())));
                this.executou = true;
                return null;
            }
        };
    }

    /**
     * Read once from FilialCommonRN and reused for every price in the batch and on later calls.
     */
    private List<Filial> getFiliaisDaBase() {
        if (this.filiaisDaBase == null) {
            this.filiaisDaBase = FilialCommonRN.getInstance().getFiliais();
        }

        return this.filiaisDaBase;
    }

    /**
     * One-shot loader of tax rows: it loads them for all chosen branches under per-branch pricing,
     * and otherwise only for the base branch. Rows are split into a branch-keyed map and a
     * state-keyed map; a row carrying both ids lands in both maps, and a row with neither lands in
     * none.
     */
    private ConditionalSupplier<Void> buscarTributacao() {
        return new ConditionalSupplier<Void>() {

            boolean executou;

            @Override
            public boolean executed() {
                return this.executou;
            }

            @Override
            public Void get() {
                final List<ProdutoTributacaoEstado> tributacoes = ProdutoTributacaoEstadoRN.getInstance()
                        .buscarResumoAliquotasParaCusto(GeradorPrecoProdutoEmLote.this.custos.stream()
                                .map(CustoParaCalculoPreco::getIdProduto).collect(Collectors.toList()),
                                GeradorPrecoProdutoEmLote.this.precoPorFilial ? GeradorPrecoProdutoEmLote.this.filiais
                                        : Collections.singletonList(GeradorPrecoProdutoEmLote.this.filialCalculoBase));
                GeradorPrecoProdutoEmLote.this.tributacaoPorFilial = tributacoes.stream().filter(tributacao -> !Util
                        .longNullOuZero(tributacao.getIdFilial())).collect(Collectors.groupingBy(
                                given -> GeradorPrecoProdutoEmLote.this.getChaveTributacaoPreco(given
                                        .getIdFilial(), given.getIdProduto())));
                GeradorPrecoProdutoEmLote.this.tributacaoPorEstado = tributacoes.stream().filter(tributacao -> !Util
                        .longNullOuZero(tributacao.getIdEstado())).collect(Collectors.groupingBy(
                                given -> GeradorPrecoProdutoEmLote.this.getChaveTributacaoPreco(given
                                        .getIdEstado(), given.getIdProduto())));
                this.executou = true;
                return null;
            }
        };
    }

    /**
     * Report simulations always keep the product price; other types keep it unless boolean
     * property 862 of the session branch is set.
     */
    private boolean manterPrecoProduto() {
        return TipoGeradorPrecoProdutoEmLote.SIMULACAO_PARA_RELATORIOS.equals(this.tipo) ? true : !PropriedadeRN
                .getInstance().getPropriedadeBoolean(
                        this.sessao.getFilial(),
                        862);
    }

    /**
     * Same rule as manterPrecoProduto, passed to the pauta price generation.
     */
    private boolean manterPrecoPauta() {
        return TipoGeradorPrecoProdutoEmLote.SIMULACAO_PARA_RELATORIOS.equals(this.tipo) ? true : !PropriedadeRN
                .getInstance().getPropriedadeBoolean(
                        this.sessao.getFilial(),
                        862);
    }

    /**
     * Same rule as manterPrecoProduto, passed to the packaging price generation.
     */
    private boolean manterPrecoEmbalagem() {
        return TipoGeradorPrecoProdutoEmLote.SIMULACAO_PARA_RELATORIOS.equals(this.tipo) ? true : !PropriedadeRN
                .getInstance().getPropriedadeBoolean(
                        this.sessao.getFilial(),
                        862);
    }

    /**
     * Built once from LicencaManager, covering only the branches given to the constructor.
     */
    public Map<Long, Boolean> getMapNfce() {
        if (this.mapNfce == null) {
            this.mapNfce = new HashMap<>();
            for (final Filial filial : this.filiais) {
                this.mapNfce.put(filial.getId(), LicencaManager.getInstance().isNfce(filial));
            }
        }
        return this.mapNfce;
    }

    /**
     * Only ids of the constructor's branches have an entry in the map returned by getMapNfce.
     */
    public boolean isFilialNfce(final Long id) {
        return this.getMapNfce().get(id);
    }

    /**
     * Promotion data is filled only when the promotion column is configured for pricing in this
     * session.
     */
    private void processarPromocao(final List<PrecoProduto> produtos) {
        if (PrecoProdutoRN.getInstance().isCampoConfiguradoPrecificacao(this.sessao, TipoColunaPrecificacaoMargem.PROMOCAO)) {
            PrecoProdutoRN.getInstance().atualizarPromocaoPreco(produtos);
        }
    }

    /**
     * Runs only when the stock balance column is configured. It builds a map of product id to
     * branch id to balance from queries over the distinct product ids and the chosen branches. It
     * then adds, for each price, the balance of each branch that price covers.
     */
    private void processarSaldoEstoque(final List<PrecoProduto> produtos) {
        if (PrecoProdutoRN.getInstance().isCampoConfiguradoPrecificacao(this.sessao, TipoColunaPrecificacaoMargem.SALDO)) {
            final Map<Long, HashMap<Long, BigDecimal>> mapSaldo = new HashMap<>();

            // Each query's CONTIDO_EM condition takes at most 1000 product ids; 2500 distinct ids
            // give three queries of 1000, 1000 and 500.
            for (final List<Long> produtosInLoop : Lists.partition(produtos.stream().map(PrecoProduto::getIdProduto)
                    .distinct().collect(Collectors.toList()), 1000)) {
                final USelect sql = new USelect(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
                sql.add(new ColunaSQL(""));
                sql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
                sql.add(new ColunaSQL(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
                sql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
                sql.add(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtosInLoop.toArray(new Long[0])));
                sql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, this.filiais.toArray(new Filial[0])));
                sql.add(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

                final Sql query = new Sql(sql);
                query.executaQuery();
                while (query.next()) {
                    // The outer key is the product id and the inner key the branch id, matching
                    // the lookups below; a repeated pair keeps the last value read.
                    mapSaldo.computeIfAbsent(query.getLong(BarCodeUtil.IiIIiiiiiiIiiI("")), k -> new HashMap<>()).put(query.getLong(
                            PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")), query.getBigDecimal(""));
                }
                query.close();
            }

            // Missing product or branch entries count as zero, so each covered branch adds exactly
            // one value. Branches outside the queried list, which can occur when a price covers
            // all branches from FilialCommonRN, add zero. Example: balances 5 and 3 for branches 1
            // and 2 call somaSaldoEstoque with 5 and then with 3.
            for (final PrecoProduto precoProduto : produtos) {
                for (final Filial filial : precoProduto.getFiliais()) {
                    precoProduto.somaSaldoEstoque(mapSaldo.computeIfAbsent(precoProduto.getIdProduto(), k -> new HashMap<>())
                            .computeIfAbsent(filial.getId(), k -> BigDecimal.ZERO));
                }
            }
        }
    }

    /**
     * One cost record seen through one primary branch, plus the other branches merged into it. Its
     * getters resolve tax rates, limits and previous values for that branch, falling back through
     * the cost record's product, group and family fields and then the branch configuration. Its
     * equals decides which branches share a price.
     */
    private class DadosProdutoPrecoGerador {

        private final CustoParaCalculoPreco custo;
        /**
         * The primary branch whose tax rows and previous price the getters use; filiais starts
         * with it and gains the merged branches.
         */
        private final Filial filial;
        private List<Filial> filiais;
        private List<Long> idsCustosSelecionados;

        public DadosProdutoPrecoGerador(final Filial filial, final CustoParaCalculoPreco custo) {
            this.filial = filial;
            this.custo = custo;
        }

        /**
         * Zero unless the branch's enquadramento debits ICMS in the price. A tax row for the
         * branch, or for its state, takes precedence over the ICMS, FCP and special CST fields
         * carried on the cost record.
         */
        public BigDecimal getAliquotaIcmsFcp() {
            BigDecimal aliquotaIcmsFcp = BigDecimal.ZERO;
            if (this.filial.getTipoEnquadramento() != null && this.filial.getTipoEnquadramento()
                    .isPossuiDebitoIcmsPreco()) {
                final ProdutoTributacaoEstado tributacao;
                if ((tributacao = GeradorPrecoProdutoEmLote.this.getTributacaoPorFilial(this.filial, this
                        .getIdProduto())) != null) {
                    aliquotaIcmsFcp = this.getAliquotaIcmsFcp(EnumUtils.getPorId(TributacaoProduto.class, tributacao
                            .getTributacao()), tributacao.getTributacaoEspecialNfceSat(), tributacao.getAliquota(),
                            tributacao.getAliquotaFcp(), this.filial);
                } else {
                    aliquotaIcmsFcp = this.getAliquotaIcmsFcp(this.custo.getTributacao(), this.custo
                            .getTributacaoEspecialNfceSat(), this.custo.getAliquotaIcmsInterna(), this.custo
                                    .getAliquotaFcp(), this.filial);
                }
            }
            return aliquotaIcmsFcp;
        }

        /**
         * Returns FCP plus ICMS, or zero. For an NFC-e branch with a special CST, the CST decides:
         * it must compute ICMS and must not be a previous-ST CST. In any other case the sum is
         * used unless a tributacao is given that says ICMS does not make up the price. Example: a
         * non-NFC-e branch with no tributacao, FCP 2 and ICMS 18 gets 20.
         */
        public BigDecimal getAliquotaIcmsFcp(final TributacaoProduto tributacao, final CstICMS cstIcms,
                final BigDecimal icms, final BigDecimal fcp, final Filial filial) {
            BigDecimal aliquota = BigDecimal.ZERO;
            if (GeradorPrecoProdutoEmLote.this.isFilialNfce(filial.getId()) && cstIcms != null ? cstIcms
                    .isPossuiCalculoIcms() && !cstIcms.isIcmsStAnterior() : !(tributacao != null && !tributacao
                            .isIcmsComporPreco())) {
                aliquota = fcp.add(icms);
            }
            return aliquota;
        }

        /**
         * Same gate and source order as getAliquotaIcmsFcp, but for the NFC-e/SAT ICMS reduction
         * rate.
         */
        public BigDecimal getAliquotaReducao() {
            BigDecimal aliquotaReducao = BigDecimal.ZERO;
            if (this.filial.getTipoEnquadramento() != null && this.filial.getTipoEnquadramento()
                    .isPossuiDebitoIcmsPreco()) {
                final ProdutoTributacaoEstado tributacao;
                if ((tributacao = GeradorPrecoProdutoEmLote.this.getTributacaoPorFilial(this.filial, this
                        .getIdProduto())) != null) {
                    aliquotaReducao = this.getAliquotaReducao(EnumUtils.getPorId(TributacaoProduto.class, tributacao
                            .getTributacao()), tributacao.getTributacaoEspecialNfceSat(), tributacao
                                    .getAliquotaReducaoIcmsNfceSat());
                } else {
                    aliquotaReducao = this.getAliquotaReducao(this.custo.getTributacao(), this.custo
                            .getTributacaoEspecialNfceSat(), this.custo.getAliquotaReducaoIcmsNfceSat());
                }
            }
            return aliquotaReducao;
        }

        /**
         * Unlike the ICMS rate, a special CST decides here whether or not the branch is NFC-e.
         * Without a special CST, the reduction applies unless the tributacao says ICMS does not
         * make up the price.
         */
        public BigDecimal getAliquotaReducao(final TributacaoProduto tributacao, final CstICMS cstIcms,
                final BigDecimal aliquotaReducao) {
            BigDecimal aliquotaFinal = BigDecimal.ZERO;
            if (cstIcms != null ? cstIcms.isPossuiCalculoIcms() : !(tributacao != null && !tributacao
                    .isIcmsComporPreco())) {
                aliquotaFinal = aliquotaReducao;
            }
            return aliquotaFinal;
        }

        /**
         * A differentiated price on the product or its group makes equals return false against any
         * other entry, so each branch keeps its own entry.
         */
        public boolean isPrecoSeparadoProduto() {
            return this.custo.isPrecoDiferenciado() || this.custo.isPrecoDiferenciadoGrupo();
        }

        public Long getIdCusto() {
            return this.custo.getId();
        }

        public Long getIdProduto() {
            return this.custo.getIdProduto();
        }

        public BigDecimal getValorCusto() {
            return this.custo.getCusto();
        }

        public BigDecimal getValorCustoAquisicao() {
            return this.custo.getCustoAquisicao();
        }

        public BigDecimal getEntradas() {
            return this.custo.getEntradas();
        }

        public BigDecimal getValorCustoAnterior() {
            return this.custo.getCustoAnterior();
        }

        public TipoCustoGestao getTipoCusto() {
            return this.custo.getTipoCustoPrecificacao();
        }

        public String getCodigoProduto() {
            return this.custo.getCodigoProduto();
        }

        public String getNomeProduto() {
            return this.custo.getProduto();
        }

        public String getEan() {
            return this.custo.getEan();
        }

        public int getCasasDecimaisPreco() {
            return this.custo.getCasasDecimaisPreco();
        }

        public int getCasasDecimaisCusto() {
            return this.custo.getCasasDecimaisCusto();
        }

        public int getCasasDecimaisQuantidade() {
            return this.custo.getCasasDecimaisQuantidade();
        }

        /**
         * Zero unless the branch debits ICMS in the price. A taxed CST, or no CST, uses the normal
         * PIS rate. Otherwise, while possuiReducaoPisCofins holds, a zero-rate or exempt CST uses
         * the reduced-benefit rate; any other CST gives zero.
         */
        public BigDecimal getAliquotaPis() {
            BigDecimal aliquota = BigDecimal.ZERO;
            if (this.filial.getTipoEnquadramento() != null && this.filial.getTipoEnquadramento()
                    .isPossuiDebitoIcmsPreco()) {
                if (this.isCstPisCofinsTributada()) {
                    aliquota = this.custo.getAliquotaPis();
                } else if (GeradorPrecoProdutoEmLote.this.possuiReducaoPisCofins && this
                        .isCstReducaoBeneficioPisCofins()) {
                    aliquota = this.custo.getAliquotaPisReducaoBeneficio();
                }
            }
            return aliquota;
        }

        /**
         * Same rule as getAliquotaPis, using the COFINS rates.
         */
        public BigDecimal getAliquotaCofins() {
            BigDecimal aliquota = BigDecimal.ZERO;
            if (this.filial.getTipoEnquadramento() != null && this.filial.getTipoEnquadramento()
                    .isPossuiDebitoIcmsPreco()) {

                if (this.isCstPisCofinsTributada()) {
                    aliquota = this.custo.getAliquotaCofins();
                } else if (GeradorPrecoProdutoEmLote.this.possuiReducaoPisCofins && this
                        .isCstReducaoBeneficioPisCofins()) {
                    aliquota = this.custo.getAliquotaCofinsReducaoBeneficio();
                }
            }
            return aliquota;
        }

        /**
         * A missing CST counts as taxed; only CSTs whose tax type is NAO_TRIBUTADO are treated as
         * untaxed.
         */
        private boolean isCstPisCofinsTributada() {
            return this.custo.getCstPisCofins() == null || !TipoTributacaoPisCofins.NAO_TRIBUTADO.equals(this.custo
                    .getCstPisCofins().getTipoTributacao());
        }

        /**
         * Only these two CSTs qualify for the reduced-benefit rates.
         */
        private boolean isCstReducaoBeneficioPisCofins() {
            return CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO.equals(this.custo.getCstPisCofins()) || CstPisCofins.ISENTA_CONTRIBUICAO
                    .equals(this.custo.getCstPisCofins());
        }

        /**
         * Uses the product value first, then the group value. Unlike outros impostos there is no
         * branch fallback, so the result can still be zero or null.
         */
        public BigDecimal getAliquotaOutrasDespesas() {
            BigDecimal outrasDespesas = this.custo.getOutrasDespesasGestaoPreco();
            if (Util.bigDecimalNullOrZero(outrasDespesas)) {
                outrasDespesas = this.custo.getOutrasDespesasGestaoPrecoGrupo();
            }

            return outrasDespesas;
        }

        /**
         * Uses the product value, then the group value, then the configuration branch; zero counts
         * as unset at every step.
         */
        public BigDecimal getAliquotaOutrosImpostos() {
            BigDecimal outrasDespesas = this.custo.getOutrosImpostosGestaoPreco();
            if (Util.bigDecimalNullOrZero(outrasDespesas)) {
                outrasDespesas = this.custo.getOutrosImpostosGestaoPrecoGrupo();
            }
            if (Util.bigDecimalNullOrZero(outrasDespesas)) {
                outrasDespesas = this.getFilialParaBuscarConfiguracoes().getOutrosImpostosGestaoPreco();
            }

            return outrasDespesas;
        }

        /**
         * Uses the product value, then the group value, with no branch fallback.
         */
        public BigDecimal getPercentualComissao() {
            BigDecimal comissao = this.custo.getComissaoGestaoPreco();

            if (Util.bigDecimalNullOrZero(comissao)) {
                comissao = this.custo.getComissaoGestaoPrecoGrupo();
            }

            return comissao;
        }

        /**
         * Uses the product value, then the group value, then the configuration branch's indirect
         * cost percentage.
         */
        public BigDecimal getPercentualCustoVariavel() {
            BigDecimal custoVariavel = this.custo.getCustoVariavelGestaoPreco();

            if (Util.bigDecimalNullOrZero(custoVariavel)) {
                custoVariavel = this.custo.getCustoVariavelGestaoPrecoGrupo();
            }
            if (Util.bigDecimalNullOrZero(custoVariavel)) {
                custoVariavel = this.getFilialParaBuscarConfiguracoes().getPercentualCustoIndireto();
            }

            return custoVariavel;
        }

        /**
         * Previous values come from the primary branch only, even when the entry covers more
         * branches; a missing row gives zero.
         */
        public BigDecimal getUltimoPreco() {
            final PrecoFilialParaCalculoPreco preco;
            if ((preco = GeradorPrecoProdutoEmLote.this.getPrecoPorFilial(this.filial, this.getIdProduto())) != null) {
                return preco.getPreco();
            } else {
                return BigDecimal.ZERO;
            }
        }

        public BigDecimal getUltimaMargem() {
            final PrecoFilialParaCalculoPreco preco;
            if ((preco = GeradorPrecoProdutoEmLote.this.getPrecoPorFilial(this.filial, this.getIdProduto())) != null) {
                return preco.getPercentualLucroMargem();
            } else {
                return BigDecimal.ZERO;
            }
        }

        public BigDecimal getUltimoMarkup() {
            final PrecoFilialParaCalculoPreco preco;
            if ((preco = GeradorPrecoProdutoEmLote.this.getPrecoPorFilial(this.filial, this.getIdProduto())) != null) {
                return preco.getPercentualMarkup();
            } else {
                return BigDecimal.ZERO;
            }
        }

        public BigDecimal getUltimoMarkdown() {
            final PrecoFilialParaCalculoPreco preco;
            if ((preco = GeradorPrecoProdutoEmLote.this.getPrecoPorFilial(this.filial, this.getIdProduto())) != null) {
                return preco.getPercentualMarkdown();
            } else {
                return BigDecimal.ZERO;
            }
        }

        /**
         * Used instead of getUltimaMargem for the current margin when pricing by gross profit.
         */
        public BigDecimal getUltimoLucroBruto() {
            final PrecoFilialParaCalculoPreco preco;
            if ((preco = GeradorPrecoProdutoEmLote.this.getPrecoPorFilial(this.filial, this.getIdProduto())) != null) {
                return preco.getPercentualLucroBruto();
            } else {
                return BigDecimal.ZERO;
            }
        }

        /**
         * Resolution order is product, group, family, then branch configuration, with zero
         * counting as unset. Example: a product value of 0 and a group value of 25 give 25 without
         * looking at the family or branch.
         */
        public BigDecimal getPercentualMargemMinima() {
            if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMargemMinima())) {
                return this.custo.getPercentualMargemMinima();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMargemMinimaGrupo())) {
                return this.custo.getPercentualMargemMinimaGrupo();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMargemMinimaFamilia())) {
                return this.custo.getPercentualMargemMinimaFamilia();
            } else {
                return this.getFilialParaBuscarConfiguracoes().getLucroBrutoMinimo();
            }
        }

        /**
         * Same resolution order as the minimum margin.
         */
        public BigDecimal getPercentualMargemMaxima() {
            if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMargemMaxima())) {
                return this.custo.getPercentualMargemMaxima();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMargemMaximaGrupo())) {
                return this.custo.getPercentualMargemMaximaGrupo();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMargemMaximaFamilia())) {
                return this.custo.getPercentualMargemMaximaFamilia();
            } else {
                return this.getFilialParaBuscarConfiguracoes().getLucroBrutoMaximo();
            }
        }

        /**
         * Same product, group, family and branch order, applied to the markup limits.
         */
        public BigDecimal getPercentualMarkupMinima() {
            if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkupMinima())) {
                return this.custo.getPercentualMarkupMinima();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkupMinimaGrupo())) {
                return this.custo.getPercentualMarkupMinimaGrupo();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkupMinimaFamilia())) {
                return this.custo.getPercentualMarkupMinimaFamilia();
            } else {
                return this.getFilialParaBuscarConfiguracoes().getPercentualMarkupMinimo();
            }
        }

        public BigDecimal getPercentualMarkupMaxima() {
            if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkupMaxima())) {
                return this.custo.getPercentualMarkupMaxima();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkupMaximaGrupo())) {
                return this.custo.getPercentualMarkupMaximaGrupo();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkupMaximaFamilia())) {
                return this.custo.getPercentualMarkupMaximaFamilia();
            } else {
                return this.getFilialParaBuscarConfiguracoes().getPercentualMarkupMaximo();
            }
        }

        public BigDecimal getPercentualMarkdownMinimo() {
            if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkdownMinimo())) {
                return this.custo.getPercentualMarkdownMinimo();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkdownMinimoGrupo())) {
                return this.custo.getPercentualMarkdownMinimoGrupo();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkdownMinimoFamilia())) {
                return this.custo.getPercentualMarkdownMinimoFamilia();
            } else {
                return this.getFilialParaBuscarConfiguracoes().getPercentualMarkdownMinimo();
            }
        }

        /**
         * Same product, group, family and branch order, applied to the markdown limits.
         */
        public BigDecimal getPercentualMarkdownMaximo() {
            if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkdownMaximo())) {
                return this.custo.getPercentualMarkdownMaximo();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkdownMaximoGrupo())) {
                return this.custo.getPercentualMarkdownMaximoGrupo();
            } else if (!Util.bigDecimalNullOrZero(this.custo.getPercentualMarkdownMaximoFamilia())) {
                return this.custo.getPercentualMarkdownMaximoFamilia();
            } else {
                return this.getFilialParaBuscarConfiguracoes().getPercentualMarkdownMaximo();
            }
        }

        /**
         * Under per-branch pricing, branch settings are read from the entry's own branch;
         * otherwise every entry reads them from the base branch.
         */
        private Filial getFilialParaBuscarConfiguracoes() {
            if (GeradorPrecoProdutoEmLote.this.precoPorFilial) {
                return this.filial;
            } else {
                return GeradorPrecoProdutoEmLote.this.filialCalculoBase;
            }
        }

        /**
         * Created lazily with the primary branch as its first element, so the list is never empty;
         * merged branches follow in sorted id order.
         */
        public List<Filial> getFiliais() {
            if (this.filiais == null) {
                this.filiais = new ArrayList<>();
                this.filiais.add(this.filial);
            }
            return this.filiais;
        }

        public void addFilial(final Filial filial) {
            this.getFiliais().add(filial);
        }

        /**
         * Starts empty and holds only the ids of costs after the first for the same product.
         */
        public List<Long> getIdsCustosSelecionados() {
            if (this.idsCustosSelecionados == null) {
                this.idsCustosSelecionados = new ArrayList<>();
            }
            return this.idsCustosSelecionados;
        }

        public void addCustoSelecionado(final Long idCusto) {
            this.getIdsCustosSelecionados().add(idCusto);
        }

        /**
         * Only PRECIFICACAO builds packaging prices. Under per-branch pricing only an entry
         * holding the base branch qualifies, and the base branch is always among the chosen
         * branches.
         */
        public boolean adicionarEmalagens() {
            return TipoGeradorPrecoProdutoEmLote.PRECIFICACAO.equals(GeradorPrecoProdutoEmLote.this.tipo) && (!GeradorPrecoProdutoEmLote.this.precoPorFilial || this
                    .getFiliais().contains(GeradorPrecoProdutoEmLote.this.filialCalculoBase));
        }

        /**
         * Requires PRECIFICACAO and one of the two pauta features. The condition then reduces to:
         * add pautas unless pricing per branch, PAUTA_PRECO_CADASTRO is off and the entry lacks
         * the base branch. Example: per-branch pricing with only PAUTA_PRECO active gives pautas
         * only to an entry holding the base branch.
         */
        public boolean adicionarPautas() {
            boolean adicionarPautas = false;

            if (TipoGeradorPrecoProdutoEmLote.PRECIFICACAO.equals(GeradorPrecoProdutoEmLote.this.tipo) && (FuncionalidadeManager
                    .getInstance().isAtiva(Funcionalidade.PAUTA_PRECO) || FuncionalidadeManager.getInstance()
                            .isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO))) {
                adicionarPautas = !(GeradorPrecoProdutoEmLote.this.precoPorFilial && !FuncionalidadeManager.getInstance()
                        .isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) && (FuncionalidadeManager.getInstance().isAtiva(
                                Funcionalidade.PAUTA_PRECO_CADASTRO) || !this.getFiliais().contains(
                                        GeradorPrecoProdutoEmLote.this.filialCalculoBase)));
            }
            return adicionarPautas;
        }

        /**
         * Two entries match when ICMS+FCP, reduction, previous price, margin and markup, the
         * active mode's limits, variable cost, PIS and COFINS all compare equal by value, so 2.0
         * and 2.00 match. An entry with a differentiated price matches only itself. Calling equals
         * may trigger the lazy tax and price loads.
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || this.getClass() != obj.getClass()) {
                return false;
            }
            final DadosProdutoPrecoGerador that = (DadosProdutoPrecoGerador) obj;
            boolean assignValue = true;
            if (this.getAliquotaIcmsFcp().compareTo(that.getAliquotaIcmsFcp()) != 0 || this.getAliquotaReducao()
                    .compareTo(that.getAliquotaReducao()) != 0 || this.isPrecoSeparadoProduto() || that
                            .isPrecoSeparadoProduto() || this.getUltimoPreco().compareTo(that.getUltimoPreco()) != 0 || this
                                    .getUltimaMargem().compareTo(that.getUltimaMargem()) != 0 || this.getUltimoMarkup()
                                            .compareTo(that.getUltimoMarkup()) != 0 || !this.valorMinimoMaximoIgual(
                                                    that) || this.getPercentualCustoVariavel().compareTo(that
                                                            .getPercentualCustoVariavel()) != 0 || this.getAliquotaPis()
                                                                    .compareTo(that.getAliquotaPis()) != 0 || this
                                                                            .getAliquotaCofins().compareTo(that
                                                                                    .getAliquotaCofins()) != 0) {
                assignValue = false;
            }
            return assignValue;
        }

        /**
         * Compares only the limits of the active mode; with no known mode it returns false, so no
         * branches are merged.
         */
        private boolean valorMinimoMaximoIgual(final DadosProdutoPrecoGerador other) {
            if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(GeradorPrecoProdutoEmLote.this.modoCalculo)) {
                return this.getPercentualMargemMinima().compareTo(other.getPercentualMargemMinima()) == 0 && this
                        .getPercentualMargemMaxima().compareTo(other.getPercentualMargemMaxima()) == 0;
            } else if (ModoCalculoPreco.MARKUP.equals(GeradorPrecoProdutoEmLote.this.modoCalculo)) {
                return this.getPercentualMarkupMinima().compareTo(other.getPercentualMarkupMinima()) == 0 && this
                        .getPercentualMarkupMaxima().compareTo(other.getPercentualMarkupMaxima()) == 0;
            } else if (ModoCalculoPreco.MARKDOWN.equals(GeradorPrecoProdutoEmLote.this.modoCalculo)) {
                return this.getPercentualMarkdownMinimo().compareTo(other.getPercentualMarkdownMinimo()) == 0 && this
                        .getPercentualMarkdownMaximo().compareTo(other.getPercentualMarkdownMaximo()) == 0;
            }
            return false;
        }

        /**
         * Built from a subset of what equals compares. gerarDadosPrecoPorFilial finds matches
         * through List.contains, which calls equals, not through hashing.
         */
        @Override
        public int hashCode() {
            return Objects.hash(this.getAliquotaIcmsFcp(), this.getAliquotaReducao(), this.isPrecoSeparadoProduto(), this
                    .getUltimoPreco(), this.getUltimaMargem(), this.getUltimoMarkup());
        }
    }
}
