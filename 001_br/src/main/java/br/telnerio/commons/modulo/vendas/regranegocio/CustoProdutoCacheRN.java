/*
 * Loads product cost records from the database into an in-memory list and answers which cost
 * applied to a product at a branch at a given moment. Either processar or
 * processarApenasCustosAtuais fills listaCustos: a builder query fetches records inside the date
 * period, and native SQL fetches records outside it in batches, all appended to the same list.
 * Lookups read a product-keyed map that is built from that list the first time it is requested and
 * then kept. Filters must therefore be set and loading finished before any cost getter or
 * getMapCustosPorProduto call. When no record matches, a getter returns BigDecimal.ZERO rather
 * than null.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CustoProdutoCache;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;
import br.telnerio.commons.sped.fiscal.TipoCusto;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class CustoProdutoCacheRN extends AbstractRegraNegocioSimplificada {
    /**
     * Gates all loading: while this is null or empty, processar and processarApenasCustosAtuais
     * return without running any query.
     */
    private Long[] idsProdutosFiltro;
    private Long[] idsGruposFiltro;
    private Long[] idsFamiliasFiltro;
    private Long[] idsFiliaisFiltro;
    /**
     * Inclusive lower bound for the period query. It is also the reference moment for the first
     * out-of-period query in processar.
     */
    private LocalDateTime dataInicialFiltro;
    /**
     * Inclusive upper bound for the period query. When carregaCustoAtual is true, it is also the
     * reference moment for the extra out-of-period query.
     */
    private LocalDateTime dataFinalFiltro;
    private final boolean carregaCustoAtual;
    private final OrigemRelatorioGestaoCustoPreco origem;
    /**
     * Only appended to by the loaders and never cleared, so running processar twice puts both
     * result sets in the list.
     */
    private List<CustoProdutoCache> listaCustos;
    /**
     * Built once from listaCustos and not rebuilt, so records added after its first use are
     * invisible to lookups.
     */
    private Map<Long, List<CustoProdutoCache>> mapCustosPorProduto;

    /**
     * Either date may be null. That side of the period then has no bound, and the out-of-period
     * query called with a null moment drops its date clause.
     */
    public CustoProdutoCacheRN(OrigemRelatorioGestaoCustoPreco origem, Long[] idsFiliais, LocalDate dataInicial,
                               LocalDate dataFinal, boolean carregaCustoAtual) {
        this.origem = origem;
        this.idsFiliaisFiltro = idsFiliais;

        if (dataInicial != null) {
            this.dataInicialFiltro = DataHoraFactory.of(dataInicial);
        }

        if (dataFinal != null) {
            // The time is pushed to 23:59:59 so that records from any time on the final day still
            // pass the inclusive MENOR_IGUAL_QUE bound in processarCustosPeriodo.
            this.dataFinalFiltro = DataHoraFactory.of(
                    dataFinal.getYear(),
                    dataFinal.getMonthValue(),
                    dataFinal.getDayOfMonth(),
                    23,
                    59,
                    59
            );
        }

        this.carregaCustoAtual = carregaCustoAtual;
    }

    public void processar() {
        if (Util.arrayNullOrEmpty(this.idsProdutosFiltro)) {
            return;
        }

        // These two origins skip the period query and run one out-of-period query with no date
        // clause, so dates and carregaCustoAtual play no part.
        if (OrigemRelatorioGestaoCustoPreco.ANALISE_PRECOS.equals(this.origem)
                || OrigemRelatorioGestaoCustoPreco.CONSULTAS_DIVERSAS_CUSTO_PERIODO.equals(this.origem)) {
            this.processarCustosForaDoPeriodo(null, null);
            return;
        }

        // The period query runs first, then an out-of-period query with the helper-supplied filter
        // tied to dataInicialFiltro. If that field is null, the second call runs with no date
        // clause.
        this.processarCustosPeriodo();
        this.processarCustosForaDoPeriodo(GoWebHelper.IiIIiiiiiiIiiI(""), this.dataInicialFiltro);

        // An optional third query uses the same filter fragment, but tied to dataFinalFiltro
        // instead of the start date.
        if (this.carregaCustoAtual) {
            this.processarCustosForaDoPeriodo(GoWebHelper.IiIIiiiiiiIiiI(""), this.dataFinalFiltro);
        }
    }

    /**
     * Same path as the two special origins in processar: one out-of-period query per batch, with
     * no date clause, whatever the date fields hold.
     */
    public void processarApenasCustosAtuais() {
        if (Util.arrayNullOrEmpty(this.idsProdutosFiltro)) {
            return;
        }

        this.processarCustosForaDoPeriodo(null, null);
    }

    /**
     * Each filter is added only when its array or date is set, so a missing filter means no
     * restriction on that column. Records built here leave origin, invoice number and supplier
     * unset, unlike those from processarCustosForaDoPeriodo.
     */
    private void processarCustosPeriodo() {
        USelect usql = new USelect(GoWebHelper.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI("")));

        if (!Util.arrayNullOrEmpty(this.idsProdutosFiltro)) {
            usql.add(new Condicao(GoWebHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, this.idsProdutosFiltro));
        }

        if (!Util.arrayNullOrEmpty(this.idsFiliaisFiltro)) {
            usql.add(new Condicao(GoWebHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, this.idsFiliaisFiltro));
        }

        // The group filter needs its Referencia join added to the select before the condition that
        // tests the joined column.
        if (!Util.arrayNullOrEmpty(this.idsGruposFiltro)) {
            usql.add(new Referencia(GoWebHelper.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), new String[] {GoWebHelper.IiIIiiiiiiIiiI("")}));
            usql.add(new Condicao(GoWebHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, this.idsGruposFiltro));
        }

        // The family filter follows the same join-then-condition pattern as groups, with its own
        // reference.
        if (!Util.arrayNullOrEmpty(this.idsFamiliasFiltro)) {
            usql.add(new Referencia(GoWebHelper.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), new String[] {GoWebHelper.IiIIiiiiiiIiiI("")}));
            usql.add(new Condicao(GoWebHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, this.idsFamiliasFiltro));
        }

        // Both date bounds are inclusive, so a record stamped exactly at either limit is kept.
        if (this.dataInicialFiltro != null) {
            usql.add(new Condicao(GoWebHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicialFiltro));
        }

        if (this.dataFinalFiltro != null) {
            usql.add(new Condicao(GoWebHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinalFiltro));
        }

        usql.add(new Ordem(GoWebHelper.IiIIiiiiiiIiiI(""), true));

        Sql sql = new Sql(usql);
        sql.executaQuery();

        while (sql.next()) {
            CustoProdutoCache custo = new CustoProdutoCache();
            custo.setIdCusto(sql.getLong(""));
            custo.setIdFilial(sql.getLong(GoWebHelper.IiIIiiiiiiIiiI("")));
            custo.setIdProduto(sql.getLong(GoWebHelper.IiIIiiiiiiIiiI("")));
            custo.setDataHora(sql.getDateTime(GoWebHelper.IiIIiiiiiiIiiI("")));
            custo.setCusto(sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));
            custo.setCustoMedio(sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));
            custo.setCustoAquisicao(sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));
            this.getListaCustos().add(custo);
        }

        // Closed only after every row has been read into a CustoProdutoCache.
        sql.close();
    }

    /**
     * Builds native SQL text by concatenation. Branch, family and group ids are each joined into
     * one string up front, and each optional clause is left out when its string is empty.
     */
    private void processarCustosForaDoPeriodo(String filtroData, LocalDateTime data) {
        String idsFiliais = Util.array2String(this.idsFiliaisFiltro, GoWebHelper.IiIIiiiiiiIiiI(""));
        String idsFamilias = Util.array2String(this.idsFamiliasFiltro, GoWebHelper.IiIIiiiiiiIiiI(""));
        String idsGrupos = Util.array2String(this.idsGruposFiltro, GoWebHelper.IiIIiiiiiiIiiI(""));

        // consulta os produtos em lotes
        for (List<Long> idsProdutosSub : Lists.partition(Util.array2List(this.idsProdutosFiltro), 50000)) {
            String idsProdutos = idsProdutosSub.stream().map(String::valueOf)
                    .collect(Collectors.joining(GoWebHelper.IiIIiiiiiiIiiI("")));

            StringBuilder sql = new StringBuilder()
                    .append(GoWebHelper.IiIIiiiiiiIiiI(""))
                    .append(Util.stringNullOrEmpty(idsGrupos) && Util.stringNullOrEmpty(idsFamilias) ? "" : GoWebHelper.IiIIiiiiiiIiiI(""))
                    .append(GoWebHelper.IiIIiiiiiiIiiI(""))
                    .append(Util.stringNullOrEmpty(idsProdutos) ? "" : GoWebHelper.IiIIiiiiiiIiiI("")
                            + idsProdutos + GoWebHelper.IiIIiiiiiiIiiI(""))
                    .append(Util.stringNullOrEmpty(idsFiliais) ? "" : GoWebHelper.IiIIiiiiiiIiiI("")
                            + idsFiliais + GoWebHelper.IiIIiiiiiiIiiI(""))
                    .append(filtroData == null || data == null ? "" : GoWebHelper.IiIIiiiiiiIiiI("")
                            + filtroData + GoWebHelper.IiIIiiiiiiIiiI("")
                            + Util.formataDataHora(data, "") + GoWebHelper.IiIIiiiiiiIiiI(""))
                    .append(Util.stringNullOrEmpty(idsGrupos) ? "" : GoWebHelper.IiIIiiiiiiIiiI("")
                            + idsGrupos + GoWebHelper.IiIIiiiiiiIiiI(""))
                    .append(Util.stringNullOrEmpty(idsFamilias) ? "" : GoWebHelper.IiIIiiiiiiIiiI("")
                            + idsFamilias + GoWebHelper.IiIIiiiiiiIiiI(""))
                    .append(GoWebHelper.IiIIiiiiiiIiiI(""));

            // A new set is created for each batch, so duplicates are dropped only within one
            // batch's rows, not across batches or across separate calls.
            Set<String> registros = new HashSet<>();
            SqlNativo sqlNativo = new SqlNativo(sql.toString());
            sqlNativo.executaQuery();

            while (sqlNativo.next()) {
                // ignora registros repetidos
                if (!registros.add(sqlNativo.getLong(GoWebHelper.IiIIiiiiiiIiiI(""))
                        + GoWebHelper.IiIIiiiiiiIiiI("")
                        + sqlNativo.getLong(GoWebHelper.IiIIiiiiiiIiiI("")))) {
                    continue;
                }

                CustoProdutoCache custo = new CustoProdutoCache();
                custo.setIdCusto(sqlNativo.getLong(""));
                custo.setIdFilial(sqlNativo.getLong(GoWebHelper.IiIIiiiiiiIiiI("")));
                custo.setDataHora(sqlNativo.getDateTime(GoWebHelper.IiIIiiiiiiIiiI("")));
                custo.setIdProduto(sqlNativo.getLong(GoWebHelper.IiIIiiiiiiIiiI("")));
                custo.setCusto(sqlNativo.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));
                custo.setCustoAquisicao(sqlNativo.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));
                custo.setCustoMedio(sqlNativo.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));
                // The integer column is turned into a CustoOrigem through EnumUtils.getPorId.
                custo.setOrigem((CustoOrigem) EnumUtils.getPorId(CustoOrigem.class, sqlNativo.getInt("")));
                custo.setNumeroNotaFiscal(sqlNativo.getString(GoWebHelper.IiIIiiiiiiIiiI("")));
                custo.setFornecedorNotaFiscal(sqlNativo.getString(GoWebHelper.IiIIiiiiiiIiiI("")));
                this.getListaCustos().add(custo);
            }

            sqlNativo.close();
        }
    }

    public void setIdsFiliaisFiltro(Long[] idsFiliais) {
        this.idsFiliaisFiltro = idsFiliais;
    }

    /**
     * The list must not be null. toArray copies it into a new array, so later changes to the list
     * do not alter the filter.
     */
    public void setIdsProdutosFiltro(List<Long> idsProdutos) {
        this.idsProdutosFiltro = idsProdutos.toArray(new Long[0]);
    }

    public void setIdsProdutosFiltro(Long[] idsProdutos) {
        this.idsProdutosFiltro = idsProdutos;
    }

    public void setIdsGruposFiltro(Long[] idsGrupos) {
        this.idsGruposFiltro = idsGrupos;
    }

    public void setIdsFamiliasFiltro(Long[] idsFamilias) {
        this.idsFamiliasFiltro = idsFamilias;
    }

    /**
     * Stored unchanged, with no end-of-day adjustment like the one the constructor applies to the
     * final date.
     */
    public void setDataInicialFiltro(LocalDateTime dataInicial) {
        this.dataInicialFiltro = dataInicial;
    }

    public void setDataFinalFiltro(LocalDateTime dataFinal) {
        this.dataFinalFiltro = dataFinal;
    }

    /**
     * Created on first access, so callers and loaders always get a non-null list.
     */
    public List<CustoProdutoCache> getListaCustos() {
        if (this.listaCustos == null) {
            this.listaCustos = new ArrayList<>();
        }

        return this.listaCustos;
    }

    /**
     * Returns ZERO when getCustoCacheProduto finds no record for the product, branch and moment.
     */
    public BigDecimal getCustoProduto(Long idProduto, Long idFilial, LocalDateTime dataHora) {
        BigDecimal custo = BigDecimal.ZERO;
        CustoProdutoCache reg = this.getCustoCacheProduto(idProduto, idFilial, dataHora);

        if (reg != null) {
            custo = reg.getCusto();
        }

        return custo;
    }

    public BigDecimal getCustoAquisicaoProduto(Long idProduto, Long idFilial, LocalDateTime dataHora) {
        BigDecimal custoAquisicao = BigDecimal.ZERO;
        CustoProdutoCache reg = this.getCustoCacheProduto(idProduto, idFilial, dataHora);
        if (reg != null) {
            custoAquisicao = reg.getCustoAquisicao();
        }

        return custoAquisicao;
    }

    public BigDecimal getCustoMedioProduto(Long idProduto, Long idFilial, LocalDateTime dataHora) {
        BigDecimal custoMedio = BigDecimal.ZERO;
        CustoProdutoCache reg = this.getCustoCacheProduto(idProduto, idFilial, dataHora);

        if (reg != null) {
            custoMedio = reg.getCustoMedio();
        }

        return custoMedio;
    }

    /**
     * A null or unlisted TipoCusto matches none of the branches and yields ZERO.
     */
    public BigDecimal getCustoPorTipo(Long idProduto, Long idFilial, LocalDateTime dataHora, TipoCusto tipoCusto) {
        BigDecimal custoPorTipo = BigDecimal.ZERO;

        if (TipoCusto.CUSTO_AQUISICAO.equals(tipoCusto)) {
            custoPorTipo = this.getCustoAquisicaoProduto(idProduto, idFilial, dataHora);
        } else if (TipoCusto.CUSTO.equals(tipoCusto)) {
            custoPorTipo = this.getCustoProduto(idProduto, idFilial, dataHora);
        } else if (TipoCusto.CUSTO_MEDIO.equals(tipoCusto)) {
            custoPorTipo = this.getCustoMedioProduto(idProduto, idFilial, dataHora);
        }

        return custoPorTipo;
    }

    /**
     * Picks the latest record for the branch stamped at or before dataHora, ranked by the
     * date-time and id pair given to Util.compararObjetos. For example, with records on the 10th
     * and 20th, a query for the 15th gets the 10th's record, and a query before the 10th gets
     * null.
     */
    private CustoProdutoCache getCustoCacheProduto(Long idProduto, Long idFilial, LocalDateTime dataHora) {
        CustoProdutoCache custo = null;
        // An unknown product falls back to an empty list, giving an empty Optional and a null
        // result.
        Optional<CustoProdutoCache> optional = this.getMapCustosPorProduto().getOrDefault(idProduto, new ArrayList<>())
                .stream().filter((custoCache) -> custoCache.getIdFilial().equals(idFilial)
                        && custoCache.getDataHora().compareTo(dataHora) <= 0)
                .max((custoCache1, custoCache2) -> {
                    return Util.compararObjetos(
                            custoCache1.getDataHora(), custoCache2.getDataHora(),
                            custoCache1.getIdCusto(), custoCache2.getIdCusto()
                    );
                });

        if (optional.isPresent()) {
            custo = optional.get();
        }

        return custo;
    }

    /**
     * Grouped by product id on first call and cached, so it reflects listaCustos only as it was at
     * that moment.
     */
    public Map<Long, List<CustoProdutoCache>> getMapCustosPorProduto() {
        if (this.mapCustosPorProduto == null) {
            this.mapCustosPorProduto = this.getListaCustos().stream()
                    .collect(Collectors.groupingBy(CustoProdutoCache::getIdProduto));
        }

        return mapCustosPorProduto;
    }

    /**
     * Recomputed on every call, unlike the product map, so it always reflects the current list.
     * Repeated cost ids under one branch are kept.
     */
    public Map<Long, List<Long>> getMapFilialIdsCustos() {
        return this.getListaCustos().stream().collect(
                Collectors.groupingBy(CustoProdutoCache::getIdFilial, Collectors.mapping(CustoProdutoCache::getIdCusto, Collectors.toList()))
        );
    }
}
