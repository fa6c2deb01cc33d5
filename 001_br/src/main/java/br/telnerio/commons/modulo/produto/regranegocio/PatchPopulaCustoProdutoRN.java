/*
 * Moves existing product data into the cost and price management tables. It creates missing
 * per-branch price formations and reconciles their prices with the product registry. It copies
 * cost-bearing movements into cost records, can seed an initial average cost per product and
 * branch, and recalculates average costs for the products it touched. Finally it writes one price
 * record per product and branch and links it back to the formation and the product. importarDados
 * runs these stages in that order, and the reimplantar methods rerun single stages. All stages add
 * to a shared list of alerts, which getRelatorioAvisos renders afterwards, and a shared set of
 * product ids, which ajustarCustoMedioPendente consumes.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.DadosLicenca;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoStatus;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoSequenciaValorImplantacaoCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificacaoRN;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * An instance is meant for one run: idsProdutos and alertas only ever grow. Calling a second stage
 * method on the same instance therefore recalculates the earlier ids again and reports the earlier
 * alerts together with the new ones.
 */
public class PatchPopulaCustoProdutoRN extends AbstractRegraNegocioSimplificada {

    /**
     * Codes 1 to 4 mark problems found while importing. They are the grouping key of the report
     * and are turned into a section heading by getDescricaoTipo.
     */
    private static final int FORMACAO_PRECO_PRODUTO_NAO_ENCONTRADA = 1;
    private static final int MODO_CALCULO_NAO_ENCONTRADO = 2;
    private static final int MARGEM_INVALIDA = 3;
    private static final int PRECO_CADASTRO_PRODUTO_ZERADO = 4;

    /**
     * Codes 5 to 7 record changes the run made rather than problems: a formation created, a zero
     * formation price filled from the registry, and a registry price replaced by a formation
     * price.
     */
    private static final int FORMACAO_CRIADA = 5;
    private static final int FORMACAO_ATUALIZADA = 6;
    private static final int PRODUTO_ATUALIZADO = 7;

    /**
     * Loaded once in the constructor. Every stage iterates this same snapshot, so a branch created
     * afterwards is not processed by this instance.
     */
    private final List<Filial> filiais;
    /**
     * Stamped as the date of each imported initial average-cost record. It is also the cutoff for
     * the check in importarCustoMedio that refuses when cost history already reaches this date.
     */
    private final LocalDateTime dataInicioCustoMedio;
    /**
     * Chooses the price source in importarPreco: the per-branch formation when true, the product
     * registry when false. It also decides whether a zero registry price raises an alert and
     * whether the product is always linked to the new price.
     */
    private final boolean precoPorFilialAnterior;
    /**
     * Products that received a cost record during this run. A set is used, so a product with many
     * movements or branches is recalculated only once.
     */
    private final Set<Long> idsProdutos;
    /**
     * Fallback calculation mode, used when neither the formation nor the product has one. It is
     * also appended to the heading of that alert type.
     */
    private final ModoCalculoPreco modoCalculoPrecoNovo;

    private final Sessao sessao;
    /**
     * Gates importarCustosMedios inside importarDados. The two sequence fields below choose how
     * the initial cost and the initial average cost are derived when a product-branch has no prior
     * cost.
     */
    private final boolean implantarCustoMedioIncial;
    private final TipoSequenciaValorImplantacaoCusto implantacaoCustoMedio;
    private final TipoSequenciaValorImplantacaoCusto implantacaoCusto;
    /**
     * Filled by every stage through adicionarAlerta and read only by getRelatorioAvisos.
     */
    private final List<AlertaImplantacaoGestaoCustoProduto> alertas;

    /**
     * Lazy cache for the product-per-company feature flag. A null value means the flag has not
     * been queried yet.
     */
    private Boolean produtoEmpresa;

    public PatchPopulaCustoProdutoRN(Sessao sessao, LocalDateTime dataInicioCustoMedio,
                                     ModoCalculoPreco modoCalculoPreco, boolean implantarCustoMedioIncial,
                                     TipoSequenciaValorImplantacaoCusto implantacaoCustoMedio,TipoSequenciaValorImplantacaoCusto implantacaoCusto){

        // The licence is read once here. The flag is true if any one of the four licence products
        // is present, and later licence changes do not affect this instance.
        final DadosLicenca dadosLicenca = LicencaManager.getInstance().getDadosLicenca();
        this.precoPorFilialAnterior = dadosLicenca.getMapLicencas().containsKey(ProdutoLicenca.ENTERPRISE_PLUS) ||
                dadosLicenca.getMapLicencas().containsKey(ProdutoLicenca.ENTERPRISE_GNIO) ||
                dadosLicenca.getMapLicencas().containsKey(ProdutoLicenca.MULTICNPJ) ||
                dadosLicenca.getMapLicencas().containsKey(ProdutoLicenca.MULTIEMPRESA);

        this.filiais = FilialRN.getInstance().buscarLista();
        this.sessao = sessao;
        this.dataInicioCustoMedio = dataInicioCustoMedio;
        this.idsProdutos = new HashSet<>();
        this.alertas = new ArrayList<>();
        this.modoCalculoPrecoNovo = modoCalculoPreco;
        this.implantarCustoMedioIncial = implantarCustoMedioIncial;
        this.implantacaoCustoMedio = implantacaoCustoMedio;
        this.implantacaoCusto = implantacaoCusto;

    }

    /**
     * The order matters. Formations are validated and created first, so that in per-branch mode
     * importarPrecos finds a formation for each product with a nonzero price. Costs are imported
     * before ajustarCustoMedioPendente because that step only iterates ids collected by the cost
     * stages. Prices come last, built on the adjusted percentages and the costs.
     */
    public void importarDados() throws UnicoMensagemUsuarioException {

        // Each stage is bracketed by a start and an end entry in the cost and price log. If a
        // stage throws, only its start entry is written and the later stages do not run.
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        validarEAtualizarPreco();
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        // Runs between formation validation and cost import. Only the session is passed, with null
        // filters and true as the last argument.
        ProdutoRN.getInstance().ajustaPercentuaisMargemMarkup(sessao, null, null, true);
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        importarCustos();
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));

        // Initial average costs are seeded only on request. Without them, only the cost records
        // copied from movements feed the recalculation.
        if (implantarCustoMedioIncial) {
            LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
            importarCustosMedios();
            LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        }

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        ajustarCustoMedioPendente();
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        // false means existing prices are not checked, so a full run writes a new price record for
        // every product and branch pair.
        importarPrecos(false);
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));

        // Service formations are created only when the registry holds at least one service item.
        if (ProdutoRN.getInstance().possuiServico()) {
            LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
            gravarFormacaoPrecoServico();
            LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Reruns only the movement cost copy. ajustarCustoMedioPendente is not called here, and
     * duplicate records are avoided by isCustoJaIncluso.
     */
    public void reimplantarCustos() throws UnicoMensagemUsuarioException {

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        importarCustos();
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
    }

    /**
     * Revalidates formations and then writes prices only for the product and branch pairs that
     * have no linked price yet, through importarPrecos(true).
     */
    public void reimplantarPrecos() throws UnicoMensagemUsuarioException {

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        validarEAtualizarPreco();
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        importarPrecos(true);
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
    }

    /**
     * Unlike importarDados, this path does not first check possuiServico.
     */
    public void reimplantarPrecoServicos() throws UnicoMensagemUsuarioException {

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        gravarFormacaoPrecoServico();
        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
    }

    /**
     * For each service with a nonzero registry price, creates a formation in every branch that
     * lacks one. It passes false, so neither the last purchase price nor the calculation mode is
     * copied, and it raises a FORMACAO_CRIADA alert per creation.
     */
    private void gravarFormacaoPrecoServico() throws UnicoMensagemUsuarioException {
        final Map<Long, List<FormacaoPrecoProdutoDummy>> mapFormacao = this.buscarMapFormacaoPreco(TipoRegistroProduto.SERVICO);
        FormacaoPrecoProdutoDummy formacaoPrecoProduto;
        List<FormacaoPrecoProdutoDummy> formacaoPrecoProdutoList;

        for (ProdutoDummy servico : this.getProdutos(TipoRegistroProduto.SERVICO)) {
            for (Filial filial : this.filiais) {
                // A null or zero service price skips every branch, so such a service gets no
                // formation at all.
                if (!Util.bigDecimalNullOrZero(servico.getPreco())) {

                    // mapFormacao is loaded once, before the loops. Formations created inside the
                    // loop are not added to it, which is harmless because each service and branch
                    // pair is visited only once.
                    formacaoPrecoProdutoList = mapFormacao.containsKey(servico.getId()) ?
                            mapFormacao.get(servico.getId()) : null;

                    // The first formation for the branch decides. If a pair has more than one
                    // formation, the others are not looked at.
                    formacaoPrecoProduto = (formacaoPrecoProdutoList != null) ? formacaoPrecoProdutoList.stream().filter(x -> filial.getId().equals(x.getIdFilial())).findFirst().orElse(null) : null;
                    if (formacaoPrecoProduto == null) {
                        this.gravarFormacaoPreco(servico, filial, false);
                        this.adicionarAlerta(servico, filial.getCodigo(), FORMACAO_CRIADA, servico.getPreco(), null);
                    }
                }
            }
        }

        // Clears the system cache so that later reads see the newly inserted formations.
        CacheSistema.getInstance().limparCache();
    }

    /**
     * Product counterpart of gravarFormacaoPrecoServico. It creates the missing formations with
     * the purchase price and mode copied (true), but raises no alerts and never touches existing
     * formation or registry prices.
     */
    public void gravarFormacaoPrecoNaoEncontrada() throws UnicoMensagemUsuarioException {

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));

        FormacaoPrecoProdutoDummy formacaoPrecoProduto;
        List<FormacaoPrecoProdutoDummy> formacaoPrecoProdutoList;
        Map<Long, List<FormacaoPrecoProdutoDummy>> mapFormacao = this.buscarMapFormacaoPreco(TipoRegistroProduto.PRODUTO);

        for (ProdutoDummy produto : this.getProdutos(TipoRegistroProduto.PRODUTO)) {
            for (Filial filial : this.filiais) {
                if (!Util.bigDecimalNullOrZero(produto.getPreco())) {

                    formacaoPrecoProdutoList = mapFormacao.containsKey(produto.getId()) ?
                            mapFormacao.get(produto.getId()) : null;

                    formacaoPrecoProduto = (formacaoPrecoProdutoList != null) ? formacaoPrecoProdutoList.stream().filter(x -> filial.getId().equals(x.getIdFilial())).findFirst().orElse(null) : null;
                    if (formacaoPrecoProduto == null) {
                        this.gravarFormacaoPreco(produto, filial, true);
                    }
                }

            }
        }

        LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
    }

    /**
     * Two passes per product. First, for each branch, it creates a missing formation or fills a
     * zero-priced one with the registry price. Then, with several branches, the newest nonzero
     * formation price overwrites the registry price. Example: registry 10.00, branch A formation
     * 12.00 composed earlier, branch B formation 11.50 composed later. After the sort, B comes
     * first; 11.50 differs from 10.00, so a PRODUTO_ATUALIZADO alert records new 11.50 and
     * previous 10.00, and the registry becomes 11.50.
     */
    private void validarEAtualizarPreco() throws UnicoMensagemUsuarioException {

        FormacaoPrecoProdutoDummy formacaoPrecoProduto;
        List<FormacaoPrecoProdutoDummy> formacaoPrecoProdutoList;
        BigDecimal ultimoPreco;
        Sql sql;
        Map<Long, List<FormacaoPrecoProdutoDummy>> mapFormacao = this.buscarMapFormacaoPreco(TipoRegistroProduto.PRODUTO);

        // Maps each branch id to its Filial, so that the code of the branch whose formation won
        // can be put into the alert.
        final Map<Long, Optional<Filial>> filiais = this.filiais.stream().collect(Collectors.groupingBy(f -> f.getId(), Collectors.minBy(Comparator.comparing(Filial::getId))));

        for (ProdutoDummy produto : this.getProdutos(TipoRegistroProduto.PRODUTO)) {
            for (Filial filial : this.filiais) {
                // Products whose registry price is null or zero are skipped in the first pass for
                // every branch.
                if (!Util.bigDecimalNullOrZero(produto.getPreco())) {

                    formacaoPrecoProdutoList = mapFormacao.containsKey(produto.getId()) ?
                            mapFormacao.get(produto.getId()) : null;

                    formacaoPrecoProduto = (formacaoPrecoProdutoList != null) ? formacaoPrecoProdutoList.stream().filter(x -> filial.getId().equals(x.getIdFilial())).findFirst().orElse(null) : null;
                    // A newly created formation skips the zero-price check. It also never reaches
                    // the second pass, because mapFormacao does not contain it.
                    if (formacaoPrecoProduto == null) {
                        this.gravarFormacaoPreco(produto, filial, true);
                        this.adicionarAlerta(produto, filial.getCodigo(), FORMACAO_CRIADA, produto.getPreco(), null);
                        continue;
                    }

                    // A formation filled here still shows a zero price in mapFormacao, so the
                    // second pass filters it out. Only formations with a nonzero price before the
                    // run can replace the registry price.
                    if (Util.bigDecimalNullOrZero(formacaoPrecoProduto.getPreco())) {
                        this.adicionarAlerta(produto, filial.getCodigo(), FORMACAO_ATUALIZADA, produto.getPreco(), null);
                        sql = new Sql(new UUpdate(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), FormacaoPrecoProduto.class, formacaoPrecoProduto.getId(),
                                new ColunaUPD(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), produto.getPreco())));
                        sql.executaUpdate(true);
                        sql.close();
                    }
                }

            }

            // With a single branch the registry price is never replaced. The first pass has
            // already copied the registry price into that branch's formation when needed.
            if (this.filiais.size() > 1) {
                // Products without any formation give an empty list, so the sort and comparison
                // are skipped.
                formacaoPrecoProdutoList = mapFormacao.containsKey(produto.getId()) ?
                        mapFormacao.get(produto.getId()).stream().filter(x -> !Util.bigDecimalNullOrZero(x.getPreco())).collect(Collectors.toList()) :
                        new ArrayList<>();

                if (formacaoPrecoProdutoList.size() > 0) {
                    // mais recente primeiro
                    formacaoPrecoProdutoList.sort((x1, x2) ->
                            Util.compararObjetos(x2.getDataUltimaComposicaoPreco(), x1.getDataUltimaComposicaoPreco()));

                    // Index 0 is the newest after the descending sort. Formations without a
                    // composition date were given a fixed early date in buscarMapFormacaoPreco, so
                    // any dated formation outranks them.
                    ultimoPreco = formacaoPrecoProdutoList.get(0).getPreco();
                    // compareTo ignores scale, so 10.0 and 10.00 count as equal and raise no
                    // alert.
                    if (ultimoPreco.compareTo(produto.getPreco()) != 0) {
                        this.adicionarAlerta(produto, filiais.get(formacaoPrecoProdutoList.get(0).getIdFilial()).get().getCodigo(),
                                PRODUTO_ATUALIZADO, ultimoPreco, produto.getPreco());
                        // Updates only this in-memory copy. Later stages call getProdutos again
                        // and see the new value through the UPDATE below.
                        produto.setPreco(ultimoPreco);
                        sql = new Sql(new UUpdate(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Produto.class, produto.getId(),
                                new ColunaUPD(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ultimoPreco)));
                        sql.executaUpdate(true);
                        sql.close();
                    }
                }
            }
        }

        // Clears the cache so that the formations and registry prices written above are read fresh
        // by the next stage.
        CacheSistema.getInstance().limparCache();

    }

    /**
     * Builds a formation for the product and branch at the registry price. With
     * atualizarUltimoPreco, the last purchase price is also set to the registry price (not to the
     * product's own last purchase price), and the product's calculation mode is copied.
     */
    private void gravarFormacaoPreco(ProdutoDummy produto, Filial filial, boolean atualizarUltimoPreco) throws UnicoMensagemUsuarioException {
        FormacaoPrecoProduto formacaoPrecoProduto = new FormacaoPrecoProduto();
        formacaoPrecoProduto.setIdProduto(produto.getId());
        formacaoPrecoProduto.setIdFilial(filial.getId());
        formacaoPrecoProduto.setPreco(produto.getPreco());

        if (atualizarUltimoPreco) {
            formacaoPrecoProduto.setPrecoUltimaCompra(produto.getPreco());
            formacaoPrecoProduto.setModoCalculoPreco(produto.getModoCalculoPreco());
        }

        FormacaoPrecoProdutoRN.getInstance().incluir(formacaoPrecoProduto, this.sessao);
    }


    /**
     * Loads the formations of items of the given registry type. It excludes rows whose flag column
     * equals SIM and rows where one column is null, then groups them by product id. A product
     * without formations is absent from the map, and callers treat that as having no formation in
     * any branch.
     */
    private Map<Long, List<FormacaoPrecoProdutoDummy>> buscarMapFormacaoPreco(TipoRegistroProduto tipoRegistroProduto) {
        USelect select = new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""),
                        ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""),
                        ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                .add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()))
                .add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL))
                .add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistroProduto.getId()));

        Sql sql = new Sql(select);

        List<FormacaoPrecoProdutoDummy> resultado = sql.executaQuery(r -> {
            FormacaoPrecoProdutoDummy formacaoPrecoProduto = new FormacaoPrecoProdutoDummy();
            formacaoPrecoProduto.setId(r.getLong(""));
            formacaoPrecoProduto.setIdProduto(r.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            formacaoPrecoProduto.setIdFilial(r.getLong(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            formacaoPrecoProduto.setPreco(r.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            // A missing composition date is replaced by a fixed early date, so the later
            // newest-first sort always compares non-null values.
            formacaoPrecoProduto.setDataUltimaComposicaoPreco(r.getDate(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")) != null
                    ? r.getDate(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")) : DataHoraFactory.of(1900, 1, 1));
            return formacaoPrecoProduto;
        });

        // groupingBy keeps the query's row order inside each product's list.
        return resultado.stream().collect(Collectors.groupingBy(FormacaoPrecoProdutoDummy::getIdProduto));
    }


    /**
     * Reads product-type movement rows of origin types -27, 15, 13 and 2 whose two value columns
     * are positive and whose other column differs from 1. Each row not already imported becomes a
     * CustoProduto carrying the row's cost, average cost, acquisition cost, decimal places,
     * timestamp and purchase price. Each created record adds its product to idsProdutos.
     */
    private void importarCustos() throws UnicoMensagemUsuarioException {

        final USelect select = new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""),
                ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""),
                ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        // 2 and -27 get their own branches below. 15 and 13 fall into the else branch and are
        // imported as production records.
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{-27, 15, 13, 2}));
        select.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        select.add(new Ordem(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // The cursor stays open for the whole loop, while isCustoJaIncluso and incluir run their
        // own statements for each row.
        while (sql.next()) {

            // Rows where this column is null are dropped before the origin type is even read.
            if (sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")) == null) {
                continue;
            }

            final int tipo = sql.getInt(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
            final Long idOrigem = sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
            final Long idProduto = sql.getLong(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));

            // This duplicate check makes the stage repeatable: reimplantarCustos can run again
            // without doubling records that already exist.
            if (isCustoJaIncluso(tipo, idOrigem, idProduto)) {
                continue;
            }

            final CustoProduto item = new CustoProduto();
            // tipo 2: nota fiscal; tipo -27: desmontagem; demais: registro de produção
            if (tipo == 2) {
                // Besides its type code, each origin also needs its own reference column to be
                // non-null. Otherwise the row is skipped silently, with no record and no alert.
                if (sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")) == null) {
                    continue;
                }

                item.setOrigem(CustoOrigem.NOTA_FISCAL);
                item.setIdNotaFiscal(idOrigem);

            } else if (tipo == -27) {
                if (sql.getLong(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")) == null) {
                    continue;
                }

                item.setOrigem(CustoOrigem.DESMONTAGEM);
                item.setIdDesmontagem(idOrigem);

            } else {
                if (sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")) == null) {
                    continue;
                }

                item.setOrigem(CustoOrigem.REGISTRO_PRODUCAO);
                item.setIdRegistroProducao(idOrigem);
            }

            item.setIdFilial(sql.getLong(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            item.setIdProduto(idProduto);
            item.setCusto(sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            item.setCustoMedio(sql.getBigDecimal(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            item.setCustoAquisicao(sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            item.setCasasDecimais(sql.getInt(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            item.setDataHora(sql.getDateTime(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            item.setPrecoCompra(sql.getBigDecimal(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            // Every imported record starts without pricing, whatever its origin.
            item.setStatus(CustoProdutoStatus.SEM_PRECIFICACAO);
            item.setImportadoPatch(true);

            CustoProdutoRN.getInstance().incluir(item, sessao);
            // Added only after incluir returns. If incluir throws, the stage stops and later
            // stages do not run.
            idsProdutos.add(idProduto);
        }

        sql.close();
    }

    /**
     * Uses the same three-way split on the origin type as importarCustos to pick the matching
     * origin column, then filters by origin id and product. Any row found means already imported.
     * The branch is not part of the filter.
     */
    private boolean isCustoJaIncluso(int tipo, Long idOrigem, Long idProduto) {
        boolean retorno = false;
        Sql sql;
        USelect select = new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));

        if (tipo == 2) {
            select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));

        } else if (tipo == -27) {
            select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        } else {
            select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        }

        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

        sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            retorno = true;
        }
        sql.close();
        return retorno;
    }

    /**
     * Looks up the product and branch pair and returns true only when the column read holds a
     * nonzero id. When there is no row, executaValorQuery returns the FALSE default.
     */
    private boolean isPrecoJaIncluso(Long idProduto, Long idFilial) {
        final Sql sql;

        final USelect select = new USelect(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""),
                ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

        sql = new Sql(select);
        final Boolean retorno = sql.executaValorQuery(Boolean.FALSE, r -> !Util.longNullOuZero(r.getLong(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""))));

        return retorno;
    }

    /**
     * Reads every product-type item whose average-cost column is positive, with its decimal places
     * and two fallback values. For each branch returned by buscarFiliaisParaCustoMedioInicial, it
     * then seeds an initial cost record through importarCustoMedio.
     */
    private void importarCustosMedios() throws UnicoMensagemUsuarioException {

        final USelect select = new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));

        final Sql sql = new Sql(select);

        // Raw maps are read back below with the same keys and casts, so each key and value type
        // must match between put and get.
        final List<HashMap> produtoCustos = sql.executaQuery(r -> {
            final HashMap temp = new MapResultSet();
            temp.put("", r.getLong(""));
            temp.put(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), r.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            temp.put(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), r.getInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            temp.put(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), r.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            temp.put(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), r.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));

            return temp;
        });

        for (HashMap map : produtoCustos) {
            final List<Filial> filiasParaProcessar = buscarFiliaisParaCustoMedioInicial(map);
            for (Filial filial : filiasParaProcessar) {
                importarCustoMedio((Long) map.get(""), filial.getId(),
                        (BigDecimal) map.get(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), (Integer) map.get(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")),
                        (BigDecimal) map.get(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), (BigDecimal) map.get(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""))
                );
            }
        }
    }

    /**
     * Defaults to all branches. With the product-per-company feature active, it keeps only the
     * branches whose company is linked to the product. Example: branch A of company 1 and branch B
     * of company 2, product linked to company 1 only, gives [A]. A product with no linked company
     * gives an empty list, so no initial average cost is written for it.
     */
    private List<Filial> buscarFiliaisParaCustoMedioInicial(HashMap<String, Object> map) {
        List<Long> idsEmpresas;
        List<Filial> filiasParaProcessar = this.filiais;

        if (isProdutoEmpresa()) {
            idsEmpresas = new Sql(new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""))
                    .add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                    .add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                    .add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, (Long) map.get(""))))
                    .executaQuery(r -> r.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));

            filiasParaProcessar = this.filiais.stream().filter(f -> idsEmpresas.contains(f.getIdEmpresa())).collect(Collectors.toList());
        }
        return filiasParaProcessar;
    }

    /**
     * Writes one IMPORTACAO cost record dated dataInicioCustoMedio for the product and branch. The
     * exception is not caught in this class, so it ends importarCustosMedios and importarDados,
     * and ajustarCustoMedioPendente and importarPrecos never run.
     */
    private void importarCustoMedio(Long idProduto, Long idFilial, BigDecimal custoMedio, int casasDecimaisCusto, BigDecimal custoUnitarioFallback, BigDecimal custoAquisicaoFallback) throws UnicoMensagemUsuarioException {

        final boolean existeCustoHistoricoLE_MAIOR_ATUAL = new Sql(new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(""))
                .add(new Referencia(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                .add(new Referencia(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataInicioCustoMedio))
                .add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto))
                .add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial))
                .setLimit(1))
                .executaValorQuery(Boolean.FALSE, r -> !Util.longNullOuZero(r.getLong("")));

        // Refuses when any cost for this product and branch is dated at or before the start date,
        // because the seeded record is dated exactly at that start.
        if (existeCustoHistoricoLE_MAIOR_ATUAL) {
            throw new UnicoMensagemUsuarioException(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""),
                    ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + idProduto + ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        }

        // Any cost for the pair, whatever its date. Given the check above, such a cost can only be
        // later than the start date.
        final boolean existeOutroCusto = new Sql(new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(""))
                .add(new Referencia(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                .add(new Referencia(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto))
                .add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial))
                .setLimit(1))
                .executaValorQuery(Boolean.FALSE, r -> !Util.longNullOuZero(r.getLong("")));

        // When other cost exists, both values stay at the average cost. Otherwise the two
        // configured sequences choose each value from the three candidates.
        BigDecimal custoHistorico = custoMedio;
        BigDecimal custoMedioHistorico = custoMedio;
        if(!existeOutroCusto) {
            custoHistorico = buscarValorDeImplantacaoCustoInicial(implantacaoCusto,custoMedio, custoUnitarioFallback, custoAquisicaoFallback);
            custoMedioHistorico = buscarValorDeImplantacaoCustoInicial(implantacaoCustoMedio,custoMedio, custoUnitarioFallback, custoAquisicaoFallback);

            // A null or zero result falls back to custoMedio, which the query guaranteed to be
            // positive. Example: sequence 2 with an acquisition cost of 0 and an average cost of
            // 9.00 ends at 9.00.
            if(Util.bigDecimalNullOrZero(custoHistorico)){
                custoHistorico = custoMedio;
            }
            if(Util.bigDecimalNullOrZero(custoMedioHistorico)){
                custoMedioHistorico = custoMedio;
            }
        }

        final CustoProduto item = new CustoProduto();
        item.setOrigem(CustoOrigem.IMPORTACAO);
        item.setIdFilial(idFilial);
        item.setIdProduto(idProduto);
        item.setCasasDecimais(casasDecimaisCusto);
        item.setDataHora(dataInicioCustoMedio);
        item.setStatus(CustoProdutoStatus.SEM_PRECIFICACAO);
        item.setImportadoPatch(true);
        // Purchase price, acquisition cost and cost all receive the same value. Only the average
        // cost may differ.
        item.setPrecoCompra(custoHistorico);
        item.setCustoAquisicao(custoHistorico);
        item.setCusto(custoHistorico);
        item.setCustoMedio(custoMedioHistorico);

        CustoProdutoRN.getInstance().incluir(item, sessao);
        idsProdutos.add(idProduto);

    }

    /**
     * Returns the first nonzero value in the sequence's order, and the last candidate even when it
     * is zero. 1 is average only, 2 is acquisition only, 3 is unit, then acquisition, then
     * average, 4 is acquisition, then average, then unit, and 5 is average, then unit, then
     * acquisition. Any other value, including null, gives ZERO. Example: unit 0, acquisition 7.50,
     * average 8.00 gives 7.50 for sequences 3 and 4 and 8.00 for sequence 5. The parameter shadows
     * the field of the same name.
     */
    private BigDecimal buscarValorDeImplantacaoCustoInicial(TipoSequenciaValorImplantacaoCusto implantacaoCusto, BigDecimal custoMedio, BigDecimal custoUnitarioFallback, BigDecimal custoAquisicaoFallback) {
        BigDecimal custo = BigDecimal.ZERO;

        if (TipoSequenciaValorImplantacaoCusto.SEQUENCIA_1.equals(implantacaoCusto)){
            custo = custoMedio;
        } else if (TipoSequenciaValorImplantacaoCusto.SEQUENCIA_2.equals(implantacaoCusto)){
            custo = custoAquisicaoFallback;
        } else if(TipoSequenciaValorImplantacaoCusto.SEQUENCIA_3.equals(implantacaoCusto)) {

            if(!Util.bigDecimalNullOrZero(custoUnitarioFallback)){
                custo = custoUnitarioFallback;
            } else if(!Util.bigDecimalNullOrZero(custoAquisicaoFallback)){
                custo = custoAquisicaoFallback;
            } else {
                custo = custoMedio;
            }

        } else if(TipoSequenciaValorImplantacaoCusto.SEQUENCIA_4.equals(implantacaoCusto)){
            if(!Util.bigDecimalNullOrZero(custoAquisicaoFallback)){
                custo = custoAquisicaoFallback;
            } else if (!Util.bigDecimalNullOrZero(custoMedio)) {
                custo = custoMedio;
            } else {
                custo = custoUnitarioFallback;
            }
        } else if (TipoSequenciaValorImplantacaoCusto.SEQUENCIA_5.equals(implantacaoCusto)){
            if(!Util.bigDecimalNullOrZero(custoMedio)){
                custo = custoMedio;
            } else if(!Util.bigDecimalNullOrZero(custoUnitarioFallback)){
                custo = custoUnitarioFallback;
            } else {
                custo = custoAquisicaoFallback;
            }
        }

        return custo;
    }

    /**
     * Recalculates only the products collected by this instance's cost stages. An empty set does
     * nothing.
     */
    private void ajustarCustoMedioPendente() {
        for (Long idProduto : idsProdutos) {
            ProdutoRN.getInstance().atualizarCustoMedioProduto(idProduto, EnumSimNao.NAO, null);
        }
    }

    /**
     * Visits every product-type item in every branch, including zero-priced ones; importarPreco
     * decides what to do with those. With verificarExistente, a pair that already has a linked
     * price is skipped.
     */
    private void importarPrecos(boolean verificarExistente) throws UnicoMensagemUsuarioException {
        for (ProdutoDummy produto : this.getProdutos(TipoRegistroProduto.PRODUTO)) {
            for (Filial filial : this.filiais) {
                if (verificarExistente && isPrecoJaIncluso(produto.getId(), filial.getId())) {
                    continue;
                }
                importarPreco(filial, produto);
            }
        }
    }

    /**
     * Builds and stores one price for the product and branch. In per-branch mode the source is the
     * branch's formation, and a missing formation raises an alert and writes nothing. Otherwise
     * the formation is computed from the registry product. Once saved, the price id is linked to
     * the formation and, under the condition at the end, to the product.
     */
    private void importarPreco(Filial filial, ProdutoDummy produto) throws UnicoMensagemUsuarioException {
        // A zero registry price only raises an alert. The price is still built and saved.
        if (!this.precoPorFilialAnterior && Util.bigDecimalNullOrZero(produto.getPreco())) {
            this.adicionarAlerta(produto, filial.getCodigo(), PRECO_CADASTRO_PRODUTO_ZERADO);
        }

        final FormacaoPreco formacao;
        Long idFormacaoPrecoProduto = null;
        ModoCalculoPreco modo = null;

        if (this.precoPorFilialAnterior) {
            FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoCommonRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(), filial.getId());
            if (formacaoPrecoProduto == null) {
                this.adicionarAlerta(produto, filial.getCodigo(), FORMACAO_PRECO_PRODUTO_NAO_ENCONTRADA);
                return;
            }

            idFormacaoPrecoProduto = formacaoPrecoProduto.getId();
            modo = formacaoPrecoProduto.getModoCalculoPreco();
            formacao = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(formacaoPrecoProduto, filial, null, formacaoPrecoProduto.getModoCalculoPreco());
        } else {
            final Produto produtoLazy = ProdutoRN.getInstance().buscarPorId(produto.getId());
            modo = produtoLazy.getModoCalculoPreco();
            formacao = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(filial, produtoLazy);
        }

        // When the formation or product has no mode, the constructor's mode is used and an alert
        // is raised, so the comparisons below never see null.
        if (modo == null) {
            modo = this.modoCalculoPrecoNovo;
            this.adicionarAlerta(produto, filial.getCodigo(), PatchPopulaCustoProdutoRN.MODO_CALCULO_NAO_ENCONTRADO);
        }

        final PrecoProduto preco = new PrecoProduto();
        preco.setIdProduto(produto.getId());
        preco.setCusto(formacao.getCustoCompra());
        preco.setCustoOriginal(formacao.getCustoCompra());
        preco.setCasasDecimaisPreco(formacao.getCasasDecimaisPreco());
        preco.setCasasDecimaisCusto(formacao.getCasasDecimaisCusto());
        preco.setFiliais(Collections.singletonList(filial));
        // Uses the formation's last composition date when present, otherwise the current date and
        // time.
        preco.setDataHora(formacao.getDataUltimaComposicaoPreco() == null ? DataHoraFactory.getDataHora() : DataHoraFactory.of(formacao.getDataUltimaComposicaoPreco()));
        preco.setModoCalculo(modo);
        preco.setStatusLiberacaoPreco(StatusLiberacaoPreco.IMEDIATO);

        // Both markup and gross-profit limits come from the same formation minimum and maximum
        // percentages. Each passes through validarPercentual, so a value beyond ±100 becomes zero.
        final PercentuaisComposicaoPrecoProduto percentual = new PercentuaisComposicaoPrecoProduto();
        percentual.setPercentualMarkupMaximo(this.validarPercentual(formacao.getPercentualMarkupMargemMaximo()));
        percentual.setPercentualMarkupMinimo(this.validarPercentual(formacao.getPercentualMarkupMargemMinimo()));
        percentual.setLucroBrutoMinimo(this.validarPercentual(formacao.getPercentualMarkupMargemMinimo()));
        percentual.setLucroBrutoMaximo(this.validarPercentual(formacao.getPercentualMarkupMargemMaximo()));

        // MARKUP fills only markup fields. Each minimum, maximum or current value is calculated
        // only when its validated percentage is nonzero. Example: a minimum of 120% validates to
        // 0, so no minimum value is computed.
        if (modo.equals(ModoCalculoPreco.MARKUP)) {
            preco.setPercentualMarkup(formacao.getPercentualMarkupAjustado());
            preco.setValorMarkup(formacao.getValorMarkupAjustado());
            preco.setPercentualMinimoMarkup(this.validarPercentual(formacao.getPercentualMarkupMargemMinimo()));
            if (!Util.bigDecimalNullOrZero(preco.getPercentualMinimoMarkup())) {
                preco.setValorMinimoMarkup(PrecificacaoRN.getInstance().calcularPrecoMinimo(formacao, percentual, modo));
            }

            preco.setPercentualMaximoMarkup(this.validarPercentual(formacao.getPercentualMarkupMargemMaximo()));
            if (!Util.bigDecimalNullOrZero(preco.getPercentualMaximoMarkup())) {
                preco.setValorMaximoMarkup(PrecificacaoRN.getInstance().calcularPrecoMaximo(formacao, percentual, modo));
            }

            preco.setPercentualAtualMarkup(this.validarPercentual(formacao.getPercentualLucroAtual()));
            if (!Util.bigDecimalNullOrZero(preco.getPercentualAtualMarkup())) {
                // Uses the unvalidated percentage. This call only happens when the validated one
                // is nonzero, that is when its magnitude is at most 100, so both are the same
                // value.
                preco.setValorAtualMarkup(PrecificacaoRN.getInstance().calcularPrecoSugerido(formacao, formacao.getPercentualLucroAtual(), modo));
            }

        } else {
            preco.setPercentualLucroMargem(formacao.getPercentualLucroAjustado());
            preco.setLucroMargem(formacao.getValorLucroAjustado());
            preco.setPercentualMinimoMargem(this.validarPercentual(formacao.getPercentualMarkupMargemMinimo()));
            if (!Util.bigDecimalNullOrZero(preco.getPercentualMinimoMargem())) {
                preco.setValorMinimoMargem(PrecificacaoRN.getInstance().calcularPrecoMinimo(formacao, percentual, modo));
            }

            preco.setPercentualMaximoMargem(this.validarPercentual(formacao.getPercentualMarkupMargemMaximo()));
            if (!Util.bigDecimalNullOrZero(preco.getPercentualMaximoMargem())) {
                preco.setValorMaximoMargem(PrecificacaoRN.getInstance().calcularPrecoMaximo(formacao, percentual, modo));
            }

            preco.setPercentualAtualMargem(this.validarPercentual(formacao.getPercentualLucroAtual()));
            if (!Util.bigDecimalNullOrZero(preco.getPercentualAtualMargem())) {
                preco.setValorAtualMargem(PrecificacaoRN.getInstance().calcularPrecoSugerido(formacao, formacao.getPercentualLucroAtual(), modo));
            }

            preco.setPercentualIcmsFcpMargem(formacao.getPercentualIcmsSaida());
            // The ICMS amount is stored net of the NFC-e/SAT reduction value.
            preco.setIcmsFcpMargem(formacao.getValorIcmsSaida().subtract(formacao.getValorAliquotaReducaoIcmsNfcESat()));

            // The reduction percentage is copied only when the output ICMS percentage is nonzero.
            if (!Util.bigDecimalNullOrZero(formacao.getPercentualIcmsSaida())) {
                preco.setPercentualReducaoIcmsFcpMargem(formacao.getAliquotaReducaoIcmsNfcESat());
            }

            preco.setPercentualOutrosImpostosMargem(formacao.getPercentualOutrosImpostosPreco());
            preco.setOutrosImpostosMargem(formacao.getValorOutrosImpostosPreco());
            preco.setPercentualCustoVariavelMargem(formacao.getPercentualCustoIndireto());
            preco.setCustoVariavelMargem(formacao.getValorCustoIndireto());
            preco.setPercentualPisCofinsMargem(formacao.getPercentualPisCofinsSaida());
            preco.setPisCofinsMargem(formacao.getValorPisCofinsSaida());
            preco.setPercentualComissaoMargem(formacao.getPercentualComissao());
            preco.setComissaoMargem(formacao.getValorComissao());
            preco.setPercentualOutrasDespesasMargem(formacao.getPercentualDespesasVariaveisVenda());
            preco.setOutrasDespesasMargem(formacao.getValorIpiSaida());

            // Adds profit, other taxes, indirect cost, PIS/COFINS, commission and variable selling
            // expenses, then takes the absolute value of the total. Example: 40 + 10 + 15 + 9.25 +
            // 20 + 10 = 104.25, which is above 100, so the alert is raised and every margin
            // component is zeroed. Because abs is applied to the sum, negative terms offset
            // positive ones.
            BigDecimal soma = formacao.getPercentualLucroAjustado()
                    .add(formacao.getPercentualOutrosImpostosPreco())
                    .add(formacao.getPercentualCustoIndireto())
                    .add(formacao.getPercentualPisCofinsSaida())
                    .add(formacao.getPercentualComissao())
                    .add(formacao.getPercentualDespesasVariaveisVenda()).abs();

            if (soma.compareTo(Util.CEM) > 0) {
                this.adicionarAlerta(produto, filial.getCodigo(), MARGEM_INVALIDA);

                preco.setPercentualLucroMargem(BigDecimal.ZERO);
                preco.setLucroMargem(BigDecimal.ZERO);
                preco.setPercentualReducaoIcmsFcpMargem(BigDecimal.ZERO);
                preco.setPercentualIcmsFcpMargem(BigDecimal.ZERO);
                preco.setIcmsFcpMargem(BigDecimal.ZERO);
                preco.setPercentualOutrosImpostosMargem(BigDecimal.ZERO);
                preco.setOutrosImpostosMargem(BigDecimal.ZERO);
                preco.setPercentualCustoVariavelMargem(BigDecimal.ZERO);
                preco.setCustoVariavelMargem(BigDecimal.ZERO);
                preco.setPercentualPisCofinsMargem(BigDecimal.ZERO);
                preco.setPisCofinsMargem(BigDecimal.ZERO);
                preco.setPercentualComissaoMargem(BigDecimal.ZERO);
                preco.setComissaoMargem(BigDecimal.ZERO);
                preco.setPercentualOutrasDespesasMargem(BigDecimal.ZERO);
                preco.setOutrasDespesasMargem(BigDecimal.ZERO);

            }

            // Set after the zeroing block, so the break-even point and the CMV survive an invalid
            // margin.
            preco.setPontoEquilibrioMargem(formacao.getPontoEquilibrio());
            preco.setCustoMercadoriaVendida(formacao.getCmvAtual());
        }

        preco.setPreco(formacao.getPrecoVendaAjustado());
        // Only MARGEM_CONTRIBUICAO prices without a CMV are completed. The calculation works on a
        // clone, and only the clone's CMV is copied back, so nothing else in preco changes.
        if (modo.equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO) && Util.bigDecimalNullOrZero(preco.getCustoMercadoriaVendida())) {
            final PrecoProduto precoLocal = (PrecoProduto) preco.clonar();
            new CalculoPrecoMargem(precoLocal, TipoCalculoPrecoMargem.CMV, false);
            preco.setCustoMercadoriaVendida(precoLocal.getCustoMercadoriaVendida());
        }

        preco.setAvisoCalculoPreco(AvisoCalculoPreco.PRECO_PATCH);
        preco.setImportadoPatch(true);

        final Long idPrecoProduto = PrecoProdutoRN.getInstance().incluirPrecoPatch(preco, this.sessao);

        // Outside per-branch mode there is no formation id yet, so it is looked up by branch and
        // product. If none is found, the formation link is skipped.
        if (Util.longNullOuZero(idFormacaoPrecoProduto)) {
            idFormacaoPrecoProduto = new Sql(new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""))
                    .add(new ColunaSQL(""))
                    .add(new Referencia(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                    .add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                    .add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()))
                    .add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId())))
                    .executaValorQuery(r -> r.getLong(""));
        }

        // Points the formation at the price record just created.
        if (!Util.longNullOuZero(idFormacaoPrecoProduto)) {
            final Sql sql = new Sql(new UUpdate(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), FormacaoPrecoProduto.class, idFormacaoPrecoProduto,
                    new ColunaUPD(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), idPrecoProduto)));
            sql.executaUpdate();
            sql.close();
        }

        // In product mode the registry is always linked to the new price. In per-branch mode it is
        // linked only when the branch's computed price equals the registry price. Example:
        // registry 10.00, branch A 10.00 and branch B 11.00 links A's price only. If several
        // branches match, the last branch processed wins.
        if (!this.precoPorFilialAnterior || produto.getPreco().compareTo(preco.getPreco()) == 0) {
            final Sql sql = new Sql(new UUpdate(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Produto.class, produto.getId(),
                    new ColunaUPD(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), idPrecoProduto)));
            sql.executaUpdate();
            sql.close();
        }
    }

    /**
     * Magnitudes above 100 become zero; 100 and -100 are kept. Example: -150 gives 0 and 80 gives
     * 80.
     */
    private BigDecimal validarPercentual(BigDecimal percentual) {
        if (percentual.abs().compareTo(Util.CEM) > 0) {
            return BigDecimal.ZERO;
        }
        return percentual;
    }

    /**
     * Queries the feature flag on the first call only, then serves the cached value.
     */
    private Boolean isProdutoEmpresa(){
        if(produtoEmpresa == null){
            this.produtoEmpresa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA);
        }
        return this.produtoEmpresa;
    }

    /**
     * Full form, for alerts that record a price change. Note the order: new price first, then
     * previous price.
     */
    private void adicionarAlerta(ProdutoDummy produtoDummy, String filial, int tipo, BigDecimal novoPreco, BigDecimal precoAnterior) {
        this.alertas.add(new AlertaImplantacaoGestaoCustoProduto(produtoDummy, filial, tipo, novoPreco, precoAnterior));
    }

    /**
     * Short form for problem alerts, where both price columns stay empty.
     */
    private void adicionarAlerta(ProdutoDummy produtoDummy, String filial, int tipo) {
        this.alertas.add(new AlertaImplantacaoGestaoCustoProduto(produtoDummy, filial, tipo, null, null));
    }

    /**
     * Returns null when there are no alerts. Otherwise it renders seven columns, matching the
     * seven widths, with one section per alert type headed by getDescricaoTipo. Rows are sorted by
     * product description and capped at 9000 per type, with a closing note when the cap is hit.
     * The alert list itself is re-sorted in place.
     */
    public Remessa getRelatorioAvisos() throws UnicoMensagemUsuarioException {
        Remessa remessa = null;
        if (!Util.listNullOrEmpty(this.alertas)) {
            final String title = ItemConsultaLoteResponse.IiIIiiiiiiIiiI("");
            final UViewer viewer = new UViewer(new SaidaRelatorio(4, null), title, new int[]{10, 50, 10, 10, 10, 10, 10});
            viewer.inicioRelatorio();
            viewer.inicioTitulo();
            viewer.escreveTitulo(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo("", false);

            viewer.escreveTitulo(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), false);

            viewer.escreveTitulo(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), false);
            viewer.fimTitulo();

            this.alertas.sort((x, y) -> Util.compararObjetos(x.getTipo(), y.getTipo()));

            this.alertas.stream().collect(Collectors.groupingBy(AlertaImplantacaoGestaoCustoProduto::getTipo)).forEach((tipo, reincidencias) -> {
                viewer.saltaLinha();
                viewer.escreveTexto(reincidencias.get(0).getDescricaoTipo());
                viewer.saltaLinha();

                // Sorts only this group's list. The shared list keeps its order by type.
                reincidencias.sort((x, y) -> Util.compararObjetos(x.getDescricaoProduto(), y.getDescricaoProduto()));

                // no máximo 9000 linhas por tipo de alerta
                IntStream.range(0, Math.min(reincidencias.size(), 9000)).forEach(i -> {
                    AlertaImplantacaoGestaoCustoProduto p = reincidencias.get(i);
                    viewer.inicioLinha();

                    // Column order: product code, description, branch code, active text, last
                    // sale, previous price, new price. This matches the seven widths given to
                    // UViewer.
                    viewer.escreveColuna(p.getCodigoProduto());
                    viewer.escreveColuna(p.getDescricaoProduto());
                    viewer.escreveColuna(p.getCodigoFilial());
                    viewer.escreveColuna(p.getAtivo());
                    viewer.escreveColuna(p.getUltimaVenda());
                    viewer.escreveColuna(p.getPrecoAnterior(), false);
                    viewer.escreveColuna(p.getNovoPreco(), false);

                    viewer.fimLinha();
                });

                if (reincidencias.size() > 9000) {
                    viewer.escreveTexto(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
                }
            });

            viewer.fimRelatorio();
            remessa = viewer.getRemessa();
        }
        return remessa;
    }

    /**
     * Runs a new query on each call, so each stage sees the registry prices written by earlier
     * stages. An item counts as inactive when that column equals 1, and the calculation mode is
     * resolved by id through EnumUtils.
     */
    public List<ProdutoDummy> getProdutos(TipoRegistroProduto tipoRegistro) {
        Sql sql = new Sql(new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")).add(new ColunaSQL(""))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")))
                .add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()))
        );

        return sql.executaQuery(r -> {
            ProdutoDummy produto = new ProdutoDummy();
            produto.setId(r.getLong(""));
            produto.setCodigo(r.getString(""));
            produto.setNome(r.getString(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            produto.setInativo(r.getInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")) == 1);
            produto.setDataUltimaVenda(r.getDate(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            produto.setPreco(r.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            produto.setModoCalculoPreco((ModoCalculoPreco) EnumUtils.getPorId(ModoCalculoPreco.class, r.getLong(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""))));
            produto.setPrecoUltimaCompra(r.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));

            return produto;
        });
    }

    /**
     * Non-static, because getDescricaoTipo reads the enclosing instance's fallback mode. It holds
     * a snapshot of the product taken when the alert was raised.
     */
    private class AlertaImplantacaoGestaoCustoProduto {
        private final Long idProduto;
        private final LocalDate ultimaVenda;
        private final String codigoProduto;
        private final String descricaoProduto;
        private final String codigoFilial;
        private final int tipo;
        private final boolean inativo;
        private final BigDecimal precoAnterior;
        private final BigDecimal novoPreco;

        /**
         * Copies the product fields at creation time, so a later change to the ProdutoDummy does
         * not alter an alert already raised.
         */
        public AlertaImplantacaoGestaoCustoProduto(ProdutoDummy produto, String filial, int tipoErro, BigDecimal novoPreco, BigDecimal precoAnterior) {
            this.idProduto = produto.getId();
            this.codigoProduto = produto.getCodigo();
            this.descricaoProduto = produto.getDescricao();
            this.codigoFilial = filial;
            this.tipo = tipoErro;
            this.inativo = produto.isInativo();
            this.ultimaVenda = produto.getDataUltimaVenda();
            this.novoPreco = novoPreco;
            this.precoAnterior = precoAnterior;
        }

        public Long getIdProduto() {
            return idProduto;
        }

        public String getCodigoProduto() {
            return codigoProduto;
        }

        public String getDescricaoProduto() {
            return descricaoProduto;
        }

        public String getCodigoFilial() {
            return codigoFilial;
        }

        public int getTipo() {
            return tipo;
        }


        public BigDecimal getPrecoAnterior() {
            return precoAnterior;
        }

        public BigDecimal getNovoPreco() {
            return novoPreco;
        }

        /**
         * Maps codes 1 to 7 to heading text. Code 2 appends the description of the fallback
         * calculation mode, and any other code gives an empty string.
         */
        public String getDescricaoTipo() {
            String descricao = "";
            if (this.tipo == FORMACAO_PRECO_PRODUTO_NAO_ENCONTRADA) {
                descricao += PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("");
            } else if (this.tipo == MODO_CALCULO_NAO_ENCONTRADO) {
                descricao += ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + modoCalculoPrecoNovo.getDescricao();
            } else if (this.tipo == MARGEM_INVALIDA) {
                descricao += PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("");
            } else if (this.tipo == PRECO_CADASTRO_PRODUTO_ZERADO) {
                descricao = ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
            } else if (this.tipo == FORMACAO_CRIADA) {
                descricao = PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("");
            } else if (this.tipo == FORMACAO_ATUALIZADA) {
                descricao = ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
            } else if (this.tipo == PRODUTO_ATUALIZADO) {
                descricao = PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("");
            }

            return descricao;
        }

        /**
         * Chooses between two fixed texts from the inactive flag captured when the alert was
         * created.
         */
        public String getAtivo() {
            if (this.inativo) {
                return ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
            }

            return PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("");
        }

        public LocalDate getUltimaVenda() {
            return ultimaVenda;
        }
    }

}
