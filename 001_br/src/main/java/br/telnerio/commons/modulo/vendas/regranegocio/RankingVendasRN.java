/*
 * Builds a sales ranking and profitability report from a set of filters. getRankingVendas resolves
 * ids into filter objects and then calls montaDadosRanking, which joins SQL fragments and filter
 * values into one native query. processaSql runs that query and turns each row into a sale detail
 * under a per-branch, per-product aggregate (also per client when agrupaPorCliente is set), adding
 * a negative return detail when returns are deducted. It then loads cost, price and, when asked,
 * stock caches to fill CMV, costs and stock figures, and agruparPorGrupo may finally group the
 * products by hierarchy. Two instance fields hold state across calls: a lazily created CacheLocal
 * and the supplier's product ids, which are queried once and then reused.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoIcmsCupom;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.PrecoProdutoFuturo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoSemVenda;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaFilial;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoVendasRanking;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.domain.regranegocio.ProdutoSemVendaRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.RankingEstoqueProduto;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendas;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasFiltro;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProduto;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoAgrupado;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Report rule class; an instance holds the lazy cache and the memoized supplier product ids, so
 * both are shared by every call made on the same instance.
 */
public class RankingVendasRN
extends AbstractRegraNegocioSimplificada {
    /**
     * Product ids bought from the supplier, filled by the first call to
     * getIdsProdutosVendidosPorFornecedor. It is returned as is on every later call, whatever
     * supplier id is passed.
     */
    private List<Long> idsProdutosDoFornecedor;
    /**
     * Created on first use by getCache and then reused for branch and hierarchy lookups while rows
     * are processed.
     */
    private CacheLocal cache;

    /**
     * Fills the RankingVendasFiltro from the arguments, builds the ranking through
     * montaDadosRanking and then optionally groups it. Id arguments are turned into objects here,
     * so the later steps read only the filter. Several ids are looked up only when they pass the
     * null-or-zero check, which leaves the matching filter field unset and its SQL condition
     * absent.
     */
    public RankingVendas getRankingVendas(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Entidade fornecedor, Entidade cliente, Long idHierarquiaGrupoProduto, Produto produto, List<Filial> filiais, Entidade vendedor, Long idFamiliaProduto, TipoRelatorioRankingVendas tipoRelatorio, TipoCalculoCusto tipoCalculoCusto, boolean abateDevolucao, TipoVendasRanking tipoVenda, Promocao promocao, RankingVendasLucratividadeOrdem ordenacao, IPPT ippt, Long idCidade, Long idRegiao, Long idEstado, int nivelTotalizador, TipoRegistroProduto tipoRegistroProduto, boolean mostrarValoresAtuais, OrigemRelatorioGestaoCustoPreco origemRelatorio, Entidade repositor, boolean agruparPorGrupo, List<TipoProduto> tipos, boolean somenteProdutosComSaldoPositivo, boolean produtosInativosEstoque, List<ModeloNotaFiscal> modelosNotaFiscal, TipoCusto tipoCustoCompra, Long idFabricante, Long idMarca, boolean agrupaPorCliente, int numeroPDV, Long idUsuario, Long idListaProdutos, Long idListaEntidades, Long pauta, Boolean incluirTodosGrupos, Long idLocalEstoque) throws UnicoMensagemUsuarioException {
        List<HierarquiaGrupoProduto> grupos = null;
        // The child groups are loaded when a root group id is given or when incluirTodosGrupos is
        // set; otherwise grupos stays null and no group condition reaches the SQL.
        if (idHierarquiaGrupoProduto != null || incluirTodosGrupos) {
            grupos = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquiaGrupoProduto);
        }
        // Stays null without a family id, and montaDadosRanking skips the family condition only on
        // null.
        Long[] familiasProdutos = null;
        if (idFamiliaProduto != null) {
            familiasProdutos = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamiliaProduto);
        }
        RankingVendas rankingVendas = new RankingVendas();
        // A positive nivelTotalizador takes precedence: the grouping groups are then those of that
        // level, and incluirTodosGrupos only supplies the full group list when no level is set.
        // agruparPorGrupo reads this list later.
        if (nivelTotalizador > 0) {
            rankingVendas.setGrupoProdutosAgrupadores(HierarquiaGrupoProdutoRN.getInstance().buscarListaGruposPorNivel(nivelTotalizador));
        } else if (incluirTodosGrupos) {
            rankingVendas.setGrupoProdutosAgrupadores(HierarquiaGrupoProdutoRN.getInstance().buscarLista());
        }
        // abateDevolucao changes both the SQL, which gets an extra fragment, and the row loop,
        // which reads the returned quantity only when it is set.
        rankingVendas.getFiltro().setAbateDevolucao(abateDevolucao);
        rankingVendas.getFiltro().setMostrarValoresAtuais(mostrarValoresAtuais);
        if (!Util.longNullOuZero(idCidade)) {
            rankingVendas.getFiltro().setCidade(CidadeRN.getInstance().buscarPorId(idCidade));
        }
        rankingVendas.getFiltro().setCliente(cliente);
        rankingVendas.getFiltro().setDataInicial(dataInicial);
        rankingVendas.getFiltro().setDataFinal(dataFinal);
        if (!Util.longNullOuZero(idEstado)) {
            rankingVendas.getFiltro().setEstado(EstadoRN.getInstance().buscarPorId(idEstado));
        }
        rankingVendas.getFiltro().setFiliais(filiais);
        rankingVendas.getFiltro().setFornecedor(fornecedor);
        if (!Util.longNullOuZero(idFamiliaProduto)) {
            rankingVendas.getFiltro().setFamiliaProduto(FamiliaProdutoRN.getInstance().buscarPorId(idFamiliaProduto));
        }
        rankingVendas.getFiltro().setGruposProdutos(grupos);
        if (!Util.longNullOuZero(idHierarquiaGrupoProduto)) {
            rankingVendas.getFiltro().setHierarquiaGrupoProduto(HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquiaGrupoProduto));
        }
        rankingVendas.getFiltro().setIdsFamiliasProduto(familiasProdutos);
        rankingVendas.getFiltro().setIppt(ippt);
        rankingVendas.getFiltro().setOrdenacao(ordenacao);
        rankingVendas.getFiltro().setProduto(produto);
        rankingVendas.getFiltro().setPromocao(promocao);
        if (!Util.longNullOuZero(idRegiao)) {
            rankingVendas.getFiltro().setRegiao(RegiaoEntidadeRN.getInstance().buscarPorId(idRegiao));
        }
        rankingVendas.getFiltro().setTipoRelatorio(tipoRelatorio);
        rankingVendas.getFiltro().setNivelTotalizador(nivelTotalizador);
        rankingVendas.getFiltro().setTipoVenda(tipoVenda);
        rankingVendas.getFiltro().setTipoCalculoCusto(tipoCalculoCusto);
        rankingVendas.getFiltro().setVendedor(vendedor);
        rankingVendas.getFiltro().setTipoRegistroProduto(tipoRegistroProduto);
        rankingVendas.getFiltro().setOrigemRelatorio(origemRelatorio);
        rankingVendas.getFiltro().setRepositor(repositor);
        rankingVendas.getFiltro().setTipos(tipos);
        rankingVendas.getFiltro().setSomenteProdutosComSaldoPositivo(somenteProdutosComSaldoPositivo);
        rankingVendas.getFiltro().setProdutosInativosEstoque(produtosInativosEstoque);
        rankingVendas.getFiltro().setModelosNotaFiscal(modelosNotaFiscal);
        rankingVendas.getFiltro().setTipoCustoCompra(tipoCustoCompra);
        // Manufacturer, brand and user are looked up without a null check on the id;
        // montaDadosRanking adds their conditions only when the lookup result is non-null.
        rankingVendas.getFiltro().setFabricante(EntidadeRN.getInstance().buscarPorId(idFabricante));
        rankingVendas.getFiltro().setMarca(MarcaRN.getInstance().buscarPorId(idMarca));
        rankingVendas.getFiltro().setAgrupaPorCliente(agrupaPorCliente);
        rankingVendas.getFiltro().setNumeroPDV(numeroPDV);
        rankingVendas.getFiltro().setUsuario(UsuarioRN.getInstance().buscarPorId(idUsuario));
        rankingVendas.getFiltro().setIdListaProdutos(idListaProdutos);
        rankingVendas.getFiltro().setIdListaEntidades(idListaEntidades);
        rankingVendas.getFiltro().setPauta(pauta);
        rankingVendas.getFiltro().setIdLocalEstoque(idLocalEstoque);
        // The order matters: montaDadosRanking fills the product list and agruparPorGrupo then
        // reads that list together with the grouping groups set above.
        this.montaDadosRanking(sessao, rankingVendas);
        this.agruparPorGrupo(agruparPorGrupo, rankingVendas);
        return rankingVendas;
    }

    /**
     * Builds the native query text by joining fixed fragments with filter values, appending each
     * optional condition only when its filter value is present. Ids, formatted dates and list
     * items are concatenated straight into the text. The finished string goes to processaSql.
     */
    private void montaDadosRanking(Sessao sessao, RankingVendas rankingVendas) throws UnicoMensagemUsuarioException {
        RankingVendasFiltro filtro = rankingVendas.getFiltro();
        // The base fragment carries an extra part only when returns are deducted; processaSql
        // reads the returned-quantity column only in that case, so the two must stay in step.
        // Branch ids are joined with a separator into the list that is always present.
        String sql = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + (filtro.isAbateDevolucao() ? ClienteMercosEcommerce.IiIIiiiiiiIiiI("") : "") + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + Util.array2String(Util.getListaIds(filtro.getFiliais()), ClienteMercosEcommerce.IiIIiiiiiiIiiI("")) + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        // The invoice-model condition is added only for a non-empty model list, which
        // Util.formataListaEnum renders.
        if (!Util.listNullOrEmpty(filtro.getModelosNotaFiscal())) {
            sql = sql + ClienteMercosEcommerce.IiIIiiiiiiIiiI("") + Util.formataListaEnum(filtro.getModelosNotaFiscal());
        }
        // Each date bound is optional and independent, so a report can be open-ended on either
        // side.
        if (filtro.getDataInicial() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + Util.formataDataHora(filtro.getDataInicial(), "") + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        if (filtro.getDataFinal() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + Util.formataDataHora(filtro.getDataFinal(), "") + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        // The supplier condition uses the supplier id and, when the supplier has entry notes, also
        // the list of products bought from it. The memoized id list is filled here, so later calls
        // on this instance reuse it.
        if (filtro.getFornecedor() != null) {
            List<Long> idsProdutosFornecedor = this.getIdsProdutosVendidosPorFornecedor(filtro.getIdFornecedor());
            // The condition is built on a copy that starts from the current query text and
            // replaces the query text once it is closed.
            String filtroFornecedor = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getFornecedor().getId();
            if (!Util.listNullOrEmpty(idsProdutosFornecedor)) {
                filtroFornecedor = filtroFornecedor + ClienteMercosEcommerce.IiIIiiiiiiIiiI("") + Util.list2String(idsProdutosFornecedor, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")) + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
            }
            sql = filtroFornecedor + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        }
        if (filtro.getCliente() != null) {
            sql = sql + ClienteMercosEcommerce.IiIIiiiiiiIiiI("") + filtro.getCliente().getId();
        }
        if (filtro.getVendedor() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getVendedor().getId();
        }
        if (!Util.listNullOrEmpty(filtro.getGruposProdutos())) {
            sql = sql + ClienteMercosEcommerce.IiIIiiiiiiIiiI("") + Util.array2String(Util.getListaIds(filtro.getGruposProdutos()), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")) + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        if (filtro.getIdsFamiliasProduto() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + Util.array2String(filtro.getIdsFamiliasProduto(), ClienteMercosEcommerce.IiIIiiiiiiIiiI("")) + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        }
        if (filtro.getProduto() != null) {
            sql = sql + ClienteMercosEcommerce.IiIIiiiiiiIiiI("") + filtro.getProduto().getId();
        }
        if (filtro.getIppt() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getIppt().getId() + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        if (filtro.getTipoRegistroProduto() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getTipoRegistroProduto().getId() + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        if (filtro.getCidade() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getCidade().getId() + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        if (filtro.getRegiao() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getRegiao().getId() + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        if (filtro.getEstado() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getEstado().getId() + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        // Sale type id 1 appends one fragment and any other positive id appends another; a null
        // type, or an id of zero or less, adds no condition.
        if (filtro.getTipoVenda() != null && filtro.getTipoVenda().getId() > 0) {
            if (filtro.getTipoVenda().getId() == 1) {
                sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
            } else {
                sql = sql + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
            }
        }
        if (filtro.getPromocao() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getPromocao().getId();
        }
        if (filtro.getRepositor() != null) {
            sql = sql + ClienteMercosEcommerce.IiIIiiiiiiIiiI("") + filtro.getRepositor().getId();
        }
        if (filtro.getFabricante() != null) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getFabricante().getId();
        }
        if (filtro.getMarca() != null) {
            sql = sql + ClienteMercosEcommerce.IiIIiiiiiiIiiI("") + filtro.getMarca().getId();
        }
        // A null or zero PDV number adds no condition.
        if (!Util.intNullOuZero(filtro.getNumeroPDV())) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getNumeroPDV();
        }
        // The user condition uses the user's code, not its id.
        if (filtro.getUsuario() != null) {
            sql = sql + ClienteMercosEcommerce.IiIIiiiiiiIiiI("") + filtro.getUsuario().getCodigo() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        }
        if (!Util.longNullOuZero(filtro.getIdLocalEstoque())) {
            sql = sql + ClienteMercosEcommerce.IiIIiiiiiiIiiI("") + filtro.getIdLocalEstoque();
        }
        // The product list id is expanded into the ids of its items, and those ids are joined into
        // the query.
        if (!Util.longNullOuZero(filtro.getIdListaProdutos())) {
            List<?> produtosLista = ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(filtro.getIdListaProdutos());
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + Util.array2String(produtosLista.toArray(), ClienteMercosEcommerce.IiIIiiiiiiIiiI("")) + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        }
        // The entity list is expanded the same way, with its ids joined by a separator through a
        // stream.
        if (!Util.longNullOuZero(filtro.getIdListaEntidades())) {
            List<Long> idsEntidades = ListaEntidadeItemRN.getInstance().buscarIdsEntidades(filtro.getIdListaEntidades());
            String participantesLista = idsEntidades.stream().map(String::valueOf).collect(Collectors.joining(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + participantesLista + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        // A pauta of -1 means no pauta. For example, null or -1 adds nothing, while 5 appends the
        // condition with 5.
        if (filtro.getPauta() != null && !filtro.getPauta().equals((long)-1)) {
            sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filtro.getPauta() + ClienteMercosEcommerce.IiIIiiiiiiIiiI("");
        }
        // The closing fragment comes after every optional condition, so new conditions must be
        // appended before this line.
        sql = sql + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        this.processaSql(sessao, rankingVendas, sql);
    }

    /**
     * Runs the ranking query and builds the aggregates and details in a first pass over the rows.
     * It then loads the cost, price and optional stock caches for the products found and fills
     * CMV, costs, current values and stock in a second pass over the details. The caches are built
     * only after the rows are read because their product and branch filters come from the
     * aggregates.
     */
    private void processaSql(Sessao sessao, RankingVendas rankingVendas, String sql) throws UnicoMensagemUsuarioException {
        // A local cache used only for the branch lookup in the reduction check below; the other
        // lookups go through getCache.
        CacheLocal cacheUtil = new CacheLocal();
        LocalDate INICIO_REDUCAO_2025 = DataHoraFactory.of(2026, 4, 1);
        LocalDate FIM_REDUCAO_2025 = DataHoraFactory.of(2026, 12, 31);
        LocalDate dataInicial = rankingVendas.getFiltro().getDataInicial();
        LocalDate dataFinal = rankingVendas.getFiltro().getDataFinal();
        TipoCalculoCusto tipoCalculoCusto = rankingVendas.getFiltro().getTipoCalculoCusto();
        // Current cost is wanted for any of the three *_ATUAL cost types or when current values
        // are requested; the flag is passed to the cost cache.
        boolean custoAtual = tipoCalculoCusto.in(new AbstractEnum[]{TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL, TipoCalculoCusto.CUSTO_MEDIO_ATUAL, TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL}) || rankingVendas.getFiltro().isMostrarValoresAtuais();
        SqlNativo sqlNativo = new SqlNativo(sql);
        sqlNativo.executaQuery();
        while (sqlNativo.next()) {
            // tipoDesconto is 1 when the row has a non-zero rateio id and 2 otherwise. A value of
            // 2 forces the branch that reads stored tax values from the row.
            int tipoDesconto = 1;
            Integer idDescontoRateio = sqlNativo.getInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            if (Util.intNullOuZero(idDescontoRateio)) {
                tipoDesconto = 2;
            }
            Long idFilial = sqlNativo.getLong(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            Long idHierarquia = sqlNativo.getLong(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            Long idProduto = sqlNativo.getLong(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            String codigoProduto = sqlNativo.getString(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            LocalDate dataEmissao = sqlNativo.getDate(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            String codigoCliente = sqlNativo.getString(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            String nomeCliente = Util.stringNullOrEmpty(sqlNativo.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) ? "" : sqlNativo.getString(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            LocalDateTime dataHoraEmissao = sqlNativo.getDateTime(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            String ippt = sqlNativo.getString(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            // The returned quantity defaults to zero, so the return detail below is created only
            // when returns are deducted and the row has a non-zero returned quantity.
            BigDecimal quantidade = sqlNativo.getBigDecimal("");
            BigDecimal quantidadeDevolucao = BigDecimal.ZERO;
            if (rankingVendas.getFiltro().isAbateDevolucao()) {
                quantidadeDevolucao = sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            }
            BigDecimal embalagem = sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            BigDecimal precoUnitario = sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            Long idNotaFiscalItem = sqlNativo.getLong(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            String chNotaFiscal = sqlNativo.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            // Rows without a branch or a product are dropped before any aggregate or detail is
            // created.
            if (idFilial == null) continue;
            if (idProduto == null) continue;
            // Commission is always zero here, so its return share is zero too.
            BigDecimal comissao = BigDecimal.ZERO;
            BigDecimal valorTotal = sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 2);
            BigDecimal valorTotalBruto = sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 2);
            BigDecimal valorDesconto = sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            BigDecimal fcpIcms = sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            // These three stay zero in the coupon branch and are filled from the row only in the
            // other branch.
            BigDecimal outrosValores = BigDecimal.ZERO;
            BigDecimal ipi = BigDecimal.ZERO;
            BigDecimal icmsSt = BigDecimal.ZERO;
            BigDecimal icms;
            BigDecimal iss;
            BigDecimal pis;
            BigDecimal cofins;
            // Taxes come from the coupon calculation only when tipoDesconto is 1 and the row's
            // model is neither NFC-e nor SAT. Any other row uses the ICMS, ISS, PIS, COFINS, IPI,
            // ICMS-ST and other values stored on the row.
            if (tipoDesconto != 2 && !sqlNativo.getString(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()) && !sqlNativo.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
                // tributos calculados a partir do cupom
                CalculoIcmsCupom calc = new CalculoIcmsCupom(sqlNativo.getString(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")), valorTotal);
                icms = calc.getValorIcms();
                iss = calc.getValorIss();
                // The PIS/COFINS calculation takes the CST from the row, quantity, total, two row
                // values, the ICMS just computed, the branch from the shared cache and one more
                // row value.
                CalculoPisCofins calcPisCofins = new CalculoPisCofins(CstPisCofins.getById(sqlNativo.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))), quantidade, valorTotal, sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")), sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")), icms, this.getCache().getFilial(idFilial), sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
                pis = calcPisCofins.getValorPis();
                cofins = calcPisCofins.getValorCofins();
            } else {
                outrosValores = sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
                icms = sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 2);
                iss = sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 2);
                pis = sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 2);
                cofins = sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 2);
                ipi = sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 2);
                icmsSt = sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 2);
                // sem PIS/COFINS destacados: aplica a reducao da LC 224/2025 dentro do periodo de vigencia
                if (Util.bigDecimalNullOrZero(pis) && Util.bigDecimalNullOrZero(cofins) && !dataEmissao.isBefore(INICIO_REDUCAO_2025) && !dataEmissao.isAfter(FIM_REDUCAO_2025) && cacheUtil.getFilial(idFilial).getTipoEnquadramento().isPossuiDebitoIcmsPreco()) {
                    ReducaoBeneficioLC_224_2025 redLc224 = new ReducaoBeneficioLC_224_2025(sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 2), icms, sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 4), sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 4), sqlNativo.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 4), sqlNativo.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 4));
                    pis = redLc224.getValorPis();
                    cofins = redLc224.getValorCofins();
                }
            }
            // Looks for an existing aggregate for this row with a linear search over the products
            // collected so far. The key is branch and product, plus the client code when
            // agrupaPorCliente is set.
            RankingVendasProduto produto = null;
            if (rankingVendas.getFiltro().isAgrupaPorCliente()) {
                Stream<RankingVendasProduto> filteredProdutos = rankingVendas.getProdutos().stream().filter(e -> {
                    if (idFilial.equals(e.getIdFilial()) && idProduto.equals(e.getIdProduto()) && codigoCliente.equals(e.getCodigoCliente())) {
                        return true;
                    }
                    return false;
                });
                produto = filteredProdutos.findFirst().orElse(null);
            } else {
                Stream<RankingVendasProduto> filteredProdutos = rankingVendas.getProdutos().stream().filter(e -> {
                    if (idFilial.equals(e.getIdFilial()) && idProduto.equals(e.getIdProduto())) {
                        return true;
                    }
                    return false;
                });
                produto = filteredProdutos.findFirst().orElse(null);
            }
            // A new aggregate takes its descriptive fields from the first row of its key, and
            // later rows only add details. Without client grouping, the client name and code
            // stored on the aggregate are those of that first row.
            if (produto == null) {
                produto = new RankingVendasProduto();
                produto.setIdProduto(idProduto);
                produto.setIdFilial(idFilial);
                produto.setCodigoProduto(codigoProduto);
                produto.setNomeProduto(sqlNativo.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
                produto.setIdHierarquia(idHierarquia);
                produto.setNomeCliente(nomeCliente);
                produto.setCodigoCliente(codigoCliente);
                // The hierarchy code and name stay null when the cache has no group for the id.
                // agruparPorGrupo later reads the code.
                HierarquiaGrupoProduto grupo = this.getCache().getHierarquiaGrupoProduto(idHierarquia);
                produto.setCodigoHierarquia(grupo != null ? grupo.getCodigo() : null);
                produto.setNomeHierarquia(grupo != null ? grupo.getNome() : null);
                produto.setCasasDecimaisCusto(sqlNativo.getInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
                produto.setCasasDecimaisVenda(sqlNativo.getInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
                produto.setUnidadeMedida(sqlNativo.getString(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
                produto.setCasasDecimaisUnidade(sqlNativo.getInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
                produto.setIppt(ippt);
                rankingVendas.addProduto(produto);
            }
            // Each row becomes one positive detail carrying the row's values and taxes. The
            // aggregate's decimal places are copied so that the detail uses the same display
            // precision.
            RankingVendasProdutoDetalhe detalhe = new RankingVendasProdutoDetalhe();
            detalhe.setCodigoCliente(codigoCliente);
            detalhe.setNomeCliente(nomeCliente);
            detalhe.setData(dataEmissao);
            detalhe.setDataHoraEmissao(dataHoraEmissao);
            detalhe.setQuantidade(quantidade);
            detalhe.setEmbalagem(embalagem);
            detalhe.setPrecoUnitario(precoUnitario);
            detalhe.setIcmsFcp(fcpIcms);
            detalhe.setValorTotal(valorTotal);
            // The discounted total is set only when the row has a non-zero item id or a non-zero
            // discount; otherwise it is left unset on the detail.
            if (!Util.longNullOuZero(idNotaFiscalItem) || !Util.bigDecimalNullOrZero(valorDesconto)) {
                detalhe.setValorTotalComDesconto(valorTotal);
            }
            detalhe.setValorTotalBruto(valorTotalBruto);
            detalhe.setValorDesconto(valorDesconto);
            detalhe.setOutrosValores(outrosValores);
            detalhe.setIcms(icms);
            detalhe.setIss(iss);
            detalhe.setPis(pis);
            detalhe.setCofins(cofins);
            detalhe.setIpi(ipi);
            detalhe.setIcmsSt(icmsSt);
            detalhe.setComissao(comissao);
            detalhe.setChaveUnicaNumeroDocumento(chNotaFiscal);
            detalhe.setCasasDecimaisCusto(produto.getCasasDecimaisCusto());
            detalhe.setCasasDecimaisVenda(produto.getCasasDecimaisVenda());
            detalhe.setCasasDecimaisUnidade(produto.getCasasDecimaisUnidade());
            produto.addDetalhe(detalhe);
            // devolucao abatida: detalhe negativo proporcional a quantidade devolvida
            if (!Util.bigDecimalNullOrZero(quantidadeDevolucao) && !Util.bigDecimalNullOrZero(quantidade)) {
                // The returned share is kept at 20 decimals. Each money field is then multiplied
                // by it, rounded to 2 decimals and negated. For example, 10 sold and 2 returned
                // gives 0.2, so a total of 100.00 yields -20.00.
                BigDecimal perc = quantidadeDevolucao.divide(quantidade, 20, RoundingMode.HALF_EVEN);
                RankingVendasProdutoDetalhe detalheDev = new RankingVendasProdutoDetalhe();
                detalheDev.setData(dataEmissao);
                detalheDev.setDataHoraEmissao(dataHoraEmissao);
                detalheDev.setQuantidade(quantidadeDevolucao.negate());
                detalheDev.setValorTotal(valorTotal.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalheDev.setValorTotalBruto(valorTotalBruto.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalheDev.setOutrosValores(outrosValores.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalheDev.setIcms(icms.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalheDev.setIss(iss.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalheDev.setPis(pis.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalheDev.setCofins(cofins.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalheDev.setIpi(ipi.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalheDev.setIcmsSt(icmsSt.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalheDev.setComissao(comissao.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                detalhe.setDetalheDevolucao(detalheDev);
                produto.addDetalhe(detalheDev);
            }
        }
        // The query is closed before the caches run their own queries.
        sqlNativo.close();
        // Products without sales are added before the id arrays are built, so the caches also
        // cover them. They have no details, so the detail pass below skips them.
        if (rankingVendas.getFiltro().getOrigemRelatorio() != null && rankingVendas.getFiltro().getOrigemRelatorio().isProcessarProdutoSemVenda()) {
            this.processarProdutosSemVenda(rankingVendas);
        }
        // Distinct product and branch ids of all aggregates narrow the cost and price caches. The
        // cost cache is always built for the RANKING_VENDAS_LUCRATIVIDADE origin, whatever origin
        // the filter holds.
        Long[] idsProdutos = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getIdProduto).distinct().toArray(Long[]::new);
        Long[] idsFiliais = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getIdFilial).distinct().toArray(Long[]::new);
        CustoProdutoCacheRN custoCache = new CustoProdutoCacheRN(OrigemRelatorioGestaoCustoPreco.RANKING_VENDAS_LUCRATIVIDADE, idsFiliais, dataInicial, dataFinal, custoAtual);
        // The product, group and family filters are applied only when present. Without them, the
        // cache is limited by branch and dates only.
        if (!Util.arrayNullOrEmpty(idsProdutos)) {
            custoCache.setIdsProdutosFiltro(idsProdutos);
        }
        if (!Util.listNullOrEmpty(rankingVendas.getFiltro().getGruposProdutos())) {
            custoCache.setIdsGruposFiltro(rankingVendas.getFiltro().getGruposProdutos().stream().map(Hierarquia::getId).toArray(Long[]::new));
        }
        if (!Util.arrayNullOrEmpty(rankingVendas.getFiltro().getIdsFamiliasProduto())) {
            custoCache.setIdsFamiliasFiltro(rankingVendas.getFiltro().getIdsFamiliasProduto());
        }
        // processar must run before any cost getter below, and the same holds for the price cache
        // at its own processar call.
        custoCache.processar();
        PrecoProdutoCache precoCache = new PrecoProdutoCache(idsFiliais, dataInicial, dataFinal, false);
        if (!Util.arrayNullOrEmpty(idsProdutos)) {
            precoCache.setIdsProdutosFiltro(idsProdutos);
        }
        if (!Util.listNullOrEmpty(rankingVendas.getFiltro().getGruposProdutos())) {
            precoCache.setIdsGruposFiltro(rankingVendas.getFiltro().getGruposProdutos().stream().map(Hierarquia::getId).toArray(Long[]::new));
        }
        if (!Util.arrayNullOrEmpty(rankingVendas.getFiltro().getIdsFamiliasProduto())) {
            precoCache.setIdsFamiliasFiltro(rankingVendas.getFiltro().getIdsFamiliasProduto());
        }
        precoCache.processar();
        EstoqueProdutoRankingCache estoqueCache = null;
        // Stock is loaded only when the report origin asks for a stock position. Otherwise
        // estoqueCache stays null and the stock fields are left untouched.
        if (rankingVendas.getFiltro().getOrigemRelatorio() != null && rankingVendas.getFiltro().getOrigemRelatorio().isBuscarPosicaoEstoque()) {
            estoqueCache = new EstoqueProdutoRankingCache(sessao, idsProdutos, idsFiliais, dataInicial, dataFinal, rankingVendas.getFiltro().getTipoCalculoCusto(), rankingVendas.getFiltro().getTipos(), rankingVendas.getFiltro().isSomenteProdutosComSaldoPositivo(), rankingVendas.getFiltro().isProdutosInativosEstoque(), rankingVendas.getFiltro().getTipoCustoCompra(), rankingVendas.getFiltro().getIdFornecedor());
        }
        // For current values, each product gets the current cost and acquisition cost at the
        // present date-time. Future-margin records are grouped by product and matched by branch; a
        // product with a match takes price, CMV and margin from that record, and the rest are
        // priced through buscarPrecosAtuais.
        if (rankingVendas.getFiltro().isMostrarValoresAtuais()) {
            List<PrecoProdutoFuturo> custos = PrecoProdutoRN.getInstance().buscarMargemFutura(sessao, custoCache.getMapFilialIdsCustos());
            Map<Long, List<PrecoProdutoFuturo>> custosPorProduto = custos.stream().collect(Collectors.groupingBy(PrecoProdutoFuturo::getIdProduto));
            List<RankingVendasProduto> buscarPrecoAtual = new ArrayList<>();
            for (RankingVendasProduto rankingVendasProduto : rankingVendas.getProdutos()) {
                rankingVendasProduto.setCustoAtual(custoCache.getCustoProduto(rankingVendasProduto.getIdProduto(), rankingVendasProduto.getIdFilial(), DataHoraFactory.getDataHora()));
                rankingVendasProduto.setCustoAquisicaoAtual(custoCache.getCustoAquisicaoProduto(rankingVendasProduto.getIdProduto(), rankingVendasProduto.getIdFilial(), DataHoraFactory.getDataHora()));
                PrecoProdutoFuturo precoProdutoFuturo = null;
                List<PrecoProdutoFuturo> futuros = custosPorProduto.get(rankingVendasProduto.getIdProduto());
                if (!Util.listNullOrEmpty(futuros)) {
                    // Only the first future record for the product's branch is used.
                    Optional optional = futuros.stream().filter(e -> e.getIdFilial().equals(rankingVendasProduto.getIdFilial())).findFirst();
                    if (optional.isPresent()) {
                        precoProdutoFuturo = (PrecoProdutoFuturo)optional.get();
                    }
                }
                if (precoProdutoFuturo != null) {
                    rankingVendasProduto.setValorTotalAtual(precoProdutoFuturo.getPreco());
                    rankingVendasProduto.setCmvUnitarioAtual(precoProdutoFuturo.getCustoMercadoriaVendida());
                    rankingVendasProduto.setPrecoAtual(precoProdutoFuturo.getPreco());
                    rankingVendasProduto.setValorLucroAtual(precoProdutoFuturo.getLucroMargem());
                    rankingVendasProduto.setPercentualLucroAtual(precoProdutoFuturo.getPercentualLucroMargem());
                    continue;
                }
                buscarPrecoAtual.add(rankingVendasProduto);
            }
            if (!Util.listNullOrEmpty(buscarPrecoAtual)) {
                this.buscarPrecosAtuais(buscarPrecoAtual);
            }
        }
        // Second pass: only details with a non-negative quantity are computed. Return details have
        // negative quantities and receive their share of the parent detail's results further down.
        for (RankingVendasProduto produtoPai : rankingVendas.getProdutos()) {
            for (RankingVendasProdutoDetalhe detalhes : produtoPai.getDetalhes()) {
                if (detalhes.getQuantidade().compareTo(BigDecimal.ZERO) < 0) continue;
                // The three margin percentages are looked up for the product, branch and emission
                // date-time. Each percentage is applied to the detail's total through
                // Util.valorDesconto at 2 decimals.
                BigDecimal percentualCustoVariavelMagem = precoCache.getPercentualCustoVariavelMargem(produtoPai.getIdProduto(), produtoPai.getIdFilial(), detalhes.getDataHoraEmissao());
                BigDecimal percentualOutrosImpostosMargem = precoCache.getPercentualOutrosImpostosMargem(produtoPai.getIdProduto(), produtoPai.getIdFilial(), detalhes.getDataHoraEmissao());
                BigDecimal percentualOutrasDespesasMargem = precoCache.getPercentualOutrasDespesasMargem(produtoPai.getIdProduto(), produtoPai.getIdFilial(), detalhes.getDataHoraEmissao());
                BigDecimal custoIndireto = Util.valorDesconto(detalhes.getValorTotal(), percentualCustoVariavelMagem, 2);
                BigDecimal outrasDespesas = Util.valorDesconto(detalhes.getValorTotal(), percentualOutrasDespesasMargem, 2);
                BigDecimal outrosImpostos = Util.valorDesconto(detalhes.getValorTotal(), percentualOutrosImpostosMargem, 2);
                BigDecimal custoAquisicaoTotal = custoCache.getCustoAquisicaoProduto(produtoPai.getIdProduto(), produtoPai.getIdFilial(), detalhes.getDataHoraEmissao());
                // CMV is computed per unit from both caches, with ICMS plus FCP and PIS plus
                // COFINS passed as single sums. The total CMV is that unit value times the
                // quantity; for example, a unit CMV of 4.50 on 3 units gives 13.50.
                CalculoCMV calc = new CalculoCMV(custoCache, precoCache, produtoPai.getIdFilial(), produtoPai.getIdProduto(), detalhes.getDataHoraEmissao(), detalhes.getQuantidade(), detalhes.getEmbalagem(), detalhes.getPrecoUnitario(), detalhes.getValorDesconto(), detalhes.getIcms().add(detalhes.getIcmsFcp()), detalhes.getPis().add(detalhes.getCofins()));
                BigDecimal cmvTotal = detalhes.getQuantidade().multiply(calc.getCmv());
                BigDecimal custoAquisicaoTotalValor = detalhes.getQuantidade().multiply(custoAquisicaoTotal);
                detalhes.setCustoIndireto(custoIndireto);
                detalhes.setOutrasDespesas(outrasDespesas);
                detalhes.setOutrosImpostos(outrosImpostos);
                detalhes.setCmv(cmvTotal);
                detalhes.setCustoAquisicaoTotal(custoAquisicaoTotalValor);
                // The unit cost follows the cost type. *_ATUAL types use the present date-time and
                // *_DATA types use the emission date-time, through the last-purchase, average or
                // acquisition getter. Any other type leaves the cost unset.
                if (TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.equals((Object)rankingVendas.getFiltro().getTipoCalculoCusto())) {
                    detalhes.setCusto(custoCache.getCustoProduto(produtoPai.getIdProduto(), produtoPai.getIdFilial(), DataHoraFactory.getDataHora()));
                } else if (TipoCalculoCusto.CUSTO_MEDIO_ATUAL.equals((Object)rankingVendas.getFiltro().getTipoCalculoCusto())) {
                    detalhes.setCusto(custoCache.getCustoMedioProduto(produtoPai.getIdProduto(), produtoPai.getIdFilial(), DataHoraFactory.getDataHora()));
                } else if (TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL.equals((Object)rankingVendas.getFiltro().getTipoCalculoCusto())) {
                    detalhes.setCusto(custoCache.getCustoAquisicaoProduto(produtoPai.getIdProduto(), produtoPai.getIdFilial(), DataHoraFactory.getDataHora()));
                } else if (TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA.equals((Object)rankingVendas.getFiltro().getTipoCalculoCusto())) {
                    detalhes.setCusto(custoCache.getCustoProduto(produtoPai.getIdProduto(), produtoPai.getIdFilial(), detalhes.getDataHoraEmissao()));
                } else if (TipoCalculoCusto.CUSTO_MEDIO_DATA.equals((Object)rankingVendas.getFiltro().getTipoCalculoCusto())) {
                    detalhes.setCusto(custoCache.getCustoMedioProduto(produtoPai.getIdProduto(), produtoPai.getIdFilial(), detalhes.getDataHoraEmissao()));
                } else if (TipoCalculoCusto.CUSTO_AQUISICAO_DATA.equals((Object)rankingVendas.getFiltro().getTipoCalculoCusto())) {
                    detalhes.setCusto(custoCache.getCustoAquisicaoProduto(produtoPai.getIdProduto(), produtoPai.getIdFilial(), detalhes.getDataHoraEmissao()));
                }
                // The total cost, quantity times unit cost at 6 decimals, is set only when the
                // acquisition total is non-zero.
                if (!Util.bigDecimalNullOrZero(detalhes.getCustoAquisicaoTotal())) {
                    detalhes.setCustoTotal(detalhes.getQuantidade().multiply(detalhes.getCusto()).setScale(6, RoundingMode.HALF_EVEN));
                }
                if (detalhes.getDetalheDevolucao() != null) {
                    // The return share is recomputed as the absolute returned quantity over the
                    // sold quantity. The computed costs are scaled by it, rounded to 2 decimals
                    // and negated, while the unit cost is copied unchanged.
                    BigDecimal perc = detalhes.getDetalheDevolucao().getQuantidade().abs().divide(detalhes.getQuantidade(), 20, RoundingMode.HALF_EVEN);
                    detalhes.getDetalheDevolucao().setCustoIndireto(custoIndireto.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                    detalhes.getDetalheDevolucao().setOutrasDespesas(outrasDespesas.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                    detalhes.getDetalheDevolucao().setOutrosImpostos(outrosImpostos.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                    detalhes.getDetalheDevolucao().setCmv(cmvTotal.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                    detalhes.getDetalheDevolucao().setCustoAquisicaoTotal(custoAquisicaoTotalValor.multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                    detalhes.getDetalheDevolucao().setCusto(detalhes.getCusto());
                    detalhes.getDetalheDevolucao().setCustoTotal(detalhes.getCustoTotal().multiply(perc).setScale(2, RoundingMode.HALF_EVEN).negate());
                }
                // Each computed, non-negative detail adds one ticket to its product. For example,
                // three sale rows and one return give three tickets.
                produtoPai.somaQuantidadeTicket(BigDecimal.ONE);
            }
            // Stock fields are filled per branch and product from the stock cache: purchases,
            // purchase cost, other entries, opening and closing balance, and other outflows in the
            // period.
            if (estoqueCache != null) {
                RankingEstoqueProduto entradas = estoqueCache.getEntradasNoPeriodoPorProduto(produtoPai.getIdFilial(), produtoPai.getIdProduto());
                produtoPai.setQuantidadeCompras(entradas.getCompras());
                produtoPai.setCustoCompras(entradas.getCusto());
                produtoPai.setOutrasEntradas(entradas.getOutrasEntradas());
                produtoPai.setEstoqueInicial(estoqueCache.getSaldoInicialPorProduto(produtoPai.getIdFilial(), produtoPai.getIdProduto()));
                produtoPai.setEstoqueFinal(estoqueCache.getSaldoFinalPorProduto(produtoPai.getIdFilial(), produtoPai.getIdProduto()));
                produtoPai.setEstoqueOutrasSaidas(estoqueCache.getOutrasSaidasNoPeriodoPorProduto(produtoPai.getIdFilial(), produtoPai.getIdProduto()));
            }
        }
        // For the COMPRA_VENDA_SETOR origin, products whose total, purchased quantity, purchase
        // cost, other entries and opening and closing stock are all null or zero are removed. The
        // matches are collected first and then removed together from the list.
        if (OrigemRelatorioGestaoCustoPreco.COMPRA_VENDA_SETOR.equals((Object)rankingVendas.getFiltro().getOrigemRelatorio())) {
            rankingVendas.getProdutos().removeAll(rankingVendas.getProdutos().stream().filter(e -> {
                if (Util.bigDecimalNullOrZero(e.getValorTotal()) && Util.bigDecimalNullOrZero(e.getQuantidadeCompras()) && Util.bigDecimalNullOrZero(e.getCustoCompras()) && Util.bigDecimalNullOrZero(e.getOutrasEntradas()) && Util.bigDecimalNullOrZero(e.getEstoqueInicial()) && Util.bigDecimalNullOrZero(e.getEstoqueFinal())) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList()));
        }
    }

    /**
     * Adds an empty aggregate for each product and branch that has no sale in the ranking but is
     * returned by the no-sale search. That search gets the same filters as the ranking: product,
     * supplier, branches, groups, families, supplier products, inactive-stock flag, manufacturer,
     * brand and stocker.
     */
    private void processarProdutosSemVenda(RankingVendas rankingVendas) {
        // Sold pairs are keyed by the product id joined directly to the branch id as text, and the
        // same key form is used for the lookup below.
        Map<String, List<RankingVendasProduto>> produtosVendidos = rankingVendas.getProdutos().stream().collect(Collectors.groupingBy(e -> e.getIdProduto() + "" + e.getIdFilial()));
        Long idFabricante = rankingVendas.getFiltro().getFabricante() != null ? rankingVendas.getFiltro().getFabricante().getId() : null;
        Long idMarca = rankingVendas.getFiltro().getMarca() != null ? rankingVendas.getFiltro().getMarca().getId() : null;
        Long idRepositor = rankingVendas.getFiltro().getRepositor() != null ? rankingVendas.getFiltro().getRepositor().getId() : null;
        // The supplier's product ids come from the memoized list, so no new query runs when the
        // SQL step already loaded them.
        Long[] idsFornecedorProdutos = rankingVendas.getFiltro().getFornecedor() != null ? this.getIdsProdutosVendidosPorFornecedor(rankingVendas.getFiltro().getIdFornecedor()).toArray(new Long[0]) : null;
        ProdutoSemVendaRN produtoSemVendaRN = new ProdutoSemVendaRN();
        List<ProdutoSemVenda> produtosSemVenda = produtoSemVendaRN.buscaProdutosSemVendas(rankingVendas.getFiltro().getIdProduto(), rankingVendas.getFiltro().getIdFornecedor(), rankingVendas.getFiltro().getFiliais().stream().map(Filial::getId).toArray(Long[]::new), null, rankingVendas.getFiltro().getGruposProdutos(), rankingVendas.getFiltro().getIdsFamiliasProduto(), idsFornecedorProdutos, false, false, rankingVendas.getFiltro().isProdutosInativosEstoque(), null, idFabricante, idMarca, idRepositor);
        for (ProdutoSemVenda produtoSemVenda : produtosSemVenda) {
            // Only the branches of a no-sale product that are not already in the ranking are kept,
            // so no aggregate is duplicated.
            List<ProdutoSemVendaFilial> filiaisSemVenda = produtoSemVenda.getFiliais().stream().filter(filial -> !produtosVendidos.containsKey(produtoSemVenda.getIdProduto() + "" + filial.getIdFilial())).collect(Collectors.toList());
            filiaisSemVenda.forEach(filialSemVenda -> rankingVendas.getProdutos().add(new RankingVendasProduto((Long)filialSemVenda.getIdFilial(), produtoSemVenda.getIdProduto(), produtoSemVenda.getCodigoProduto(), produtoSemVenda.getNomeProduto(), produtoSemVenda.getUnidadeMedida(), produtoSemVenda.getIdHierarquia(), produtoSemVenda.getCodigoHierarquia(), produtoSemVenda.getNomeHierarquia(), produtoSemVenda.getIppt(), produtoSemVenda.getCasasDecimaisVenda(), produtoSemVenda.getCasasDecimaisCusto(), produtoSemVenda.getCasasDecimaisUnidade())));
        }
    }

    /**
     * Sets the current price and current total for products that had no future-margin record. It
     * queries by the distinct branch and product ids of those products and matches each row back
     * to a product by product id and branch id.
     */
    private void buscarPrecosAtuais(List<RankingVendasProduto> buscarPrecoAtual) {
        Long[] idsProdutos = buscarPrecoAtual.stream().map(RankingVendasProduto::getIdProduto).distinct().toArray(Long[]::new);
        Long[] idsFiliais = buscarPrecoAtual.stream().map(RankingVendasProduto::getIdFilial).distinct().toArray(Long[]::new);
        USelect uSelect = new USelect(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        // This column carries an extra argument and a name array, unlike the plain columns before
        // it.
        uSelect.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[]{ClienteMercosEcommerce.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais));
        uSelect.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            Long idProduto = sql.getLong(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            BigDecimal precoVenda = sql.getBigDecimal(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
            // A linear search over the products to price; rows with no matching product are
            // skipped. When several rows match the same product, the last one read sets the value.
            Optional optional = buscarPrecoAtual.stream().filter(e -> e.getIdProduto().equals(idProduto) && e.getIdFilial().equals(sql.getLong(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")))).findFirst();
            if (!optional.isPresent()) continue;
            RankingVendasProduto produto = (RankingVendasProduto)optional.get();
            produto.setValorTotalAtual(precoVenda);
            produto.setPrecoAtual(precoVenda);
        }
        sql.close();
    }

    /**
     * Does nothing unless agruparPorGrupo is set. With grouping groups, each group collects the
     * products whose hierarchy code starts with the group's code, so nested codes are counted in
     * the parent as well. Without grouping groups, the products are grouped by their exact
     * hierarchy code.
     */
    private void agruparPorGrupo(boolean agruparPorGrupo, RankingVendas rankingVendas) {
        if (agruparPorGrupo) {
            List<HierarquiaGrupoProduto> grupos = rankingVendas.getGrupoProdutosAgrupadores();
            if (!Util.listNullOrEmpty(grupos)) {
                for (HierarquiaGrupoProduto grupo : grupos) {
                    RankingVendasProdutoAgrupado produtosAgrupados;
                    // Every product needs a non-null hierarchy code here, because startsWith is
                    // called on it. A product falls into every listed group whose code is a prefix
                    // of its own; for example, groups 01 and 0102 both take product code 010203.
                    List<RankingVendasProduto> produtosAgrupar = rankingVendas.getProdutos().stream().filter(e -> e.getCodigoHierarquia().startsWith(grupo.getCodigo())).collect(Collectors.toList());
                    if (Util.listNullOrEmpty(produtosAgrupar)) continue;
                    // The combiner does nothing, so this collect relies on a sequential stream.
                    // Groups with no products are skipped and produce no entry.
                    produtosAgrupados = produtosAgrupar.stream().collect(new RankingVendasProdutoAgrupado(grupo.getNome()), RankingVendasProdutoAgrupado::accumulator, (esquerda, direita) -> { });
                    rankingVendas.getListaAgrupadaPorGrupo().add(produtosAgrupados);
                }
            } else {
                // Collectors.groupingBy rejects null keys, so every product needs a hierarchy
                // code. The entries follow the map's order, not the codes, and each group is named
                // after its first product's hierarchy name.
                Map<String, List<RankingVendasProduto>> produtosAgrupados = rankingVendas.getProdutos().stream().collect(Collectors.groupingBy(RankingVendasProduto::getCodigoHierarquia));
                for (Map.Entry<String, List<RankingVendasProduto>> tuple : produtosAgrupados.entrySet()) {
                    RankingVendasProdutoAgrupado produtosAgrupados2 = tuple.getValue().stream().collect(new RankingVendasProdutoAgrupado(tuple.getValue().get(0).getNomeHierarquia()), RankingVendasProdutoAgrupado::accumulator, (esquerda, direita) -> { });
                    rankingVendas.getListaAgrupadaPorGrupo().add(produtosAgrupados2);
                }
            }
        }
    }

    /**
     * Creates the shared cache on first use; the same instance then serves every later lookup on
     * this object.
     */
    public CacheLocal getCache() {
        if (this.cache == null) {
            this.cache = new CacheLocal();
        }
        return this.cache;
    }

    /**
     * Returns the distinct ids of the products that appear on third-party entry notes for the
     * supplier. The first result is stored in the field and returned from then on without querying
     * again.
     */
    private List<Long> getIdsProdutosVendidosPorFornecedor(Long idFornecedor) {
        if (this.idsProdutosDoFornecedor != null) {
            return this.idsProdutosDoFornecedor;
        }
        ArrayList<Long> ids = new ArrayList<Long>();
        USelect select = new USelect(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        select.setDistinct(true);
        select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new String[]{ClienteMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")}));
        // Three conditions restrict the rows: the note type is entry, the emission type is
        // third-party, and the supplier id is the given one.
        select.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
        select.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            ids.add(sql.getLong(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        // The list is stored only after the query completes, so a failed query leaves the field
        // null and the next call tries again.
        this.idsProdutosDoFornecedor = ids;
        return ids;
    }
}
