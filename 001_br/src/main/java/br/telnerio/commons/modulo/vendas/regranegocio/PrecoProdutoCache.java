/*
 * Loads product price rows (branch, timestamp, product, three margin percentages, CMV and price)
 * from the database for a set of branches and a date window, then answers point-in-time lookups
 * over them. processar runs one query for rows inside the window and one or two more queries
 * anchored at the window start and, if requested, at the window end, all appending to one lazily
 * created list. The lookup getters group that list by product once, on first use, and pick the
 * latest row at or before the asked moment for the given branch, so processar must finish before
 * any lookup.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class PrecoProdutoCache extends AbstractRegraNegocioSimplificada {

    // FILTROS
    private final Long[] idsFiliaisFiltro;
    /**
     * Set through its setter after construction; if it is still null or empty when processar runs,
     * nothing is loaded.
     */
    private Long[] idsProdutosFiltro;
    private Long[] idsGruposFiltro;
    private Long[] idsFamiliasFiltro;
    /**
     * Both bounds are kept as date-times because they are formatted straight into the SQL text.
     */
    private final LocalDateTime dataInicialFiltro;
    private final LocalDateTime dataFinalFiltro;
    /**
     * When true, a second anchored query runs at the window end, so a value in force after the
     * last in-window row can still be found.
     */
    private final boolean carregaPrecoAtual;

    /**
     * Shared by every loading step; each query only appends, so rows from different queries for
     * the same key can coexist.
     */
    private List<PrecoCache> listaPrecos;
    /**
     * Built once from listaPrecos and cached; rows added to the list afterwards are not seen by
     * lookups.
     */
    private Map<Long, List<PrecoCache>> mapPrecosPorProduto;

    public PrecoProdutoCache(Long[] idsFiliais, LocalDate dataInicial, LocalDate dataFinal, boolean carregaPrecoAtual) {
        this.idsFiliaisFiltro = idsFiliais;

        dataInicialFiltro = DataHoraFactory.of(dataInicial);
        // The end bound is moved to 23:59:59 of the final day so rows stamped at any time that day
        // fall inside the window; a null dataFinal throws here.
        dataFinalFiltro = DataHoraFactory.of(dataFinal.getYear(), dataFinal.getMonthValue(), dataFinal.getDayOfMonth(), 23, 59, 59);
        this.carregaPrecoAtual = carregaPrecoAtual;
    }

    @Override
    public void processar() {
        // Without product ids no query is built at all, and every lookup later returns zero.
        if (Util.arrayNullOrEmpty(idsProdutosFiltro)) return;

        processarPrecosPeriodo();
        // Each anchored query passes its own command fragment and base moment, so the same builder
        // serves both the window start and the window end.
        processarPrecosForaPeriodo(XStreamUtil.IiIIiiiiiiIiiI(""), dataInicialFiltro);
        if (carregaPrecoAtual) {
            processarPrecosForaPeriodo(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), dataFinalFiltro);
        }
    }

    private void processarPrecosPeriodo() {
        String filial = Util.array2String(idsFiliaisFiltro, XStreamUtil.IiIIiiiiiiIiiI(""));
        String produtos = Util.array2String(idsProdutosFiltro, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        String familias = Util.array2String(idsFamiliasFiltro, XStreamUtil.IiIIiiiiiiIiiI(""));
        String grupos = Util.array2String(idsGruposFiltro, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));

        // The extra fragment after the first piece is added only when a family or group filter is
        // present, so the SQL changes shape with those two filters.
        String sql =
        XStreamUtil.IiIIiiiiiiIiiI("") +
        (!Util.stringNullOrEmpty(familias) || !Util.stringNullOrEmpty(grupos) ? RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") : "") +
        XStreamUtil.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicialFiltro, "") + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinalFiltro, "") + XStreamUtil.IiIIiiiiiiIiiI("");
        // Here the branch list is appended with no emptiness check, unlike the other three filters
        // below.
        sql += filial + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("");
        // Each optional filter is wrapped in its own prefix and suffix fragments and dropped
        // entirely when its joined id string is empty.
        sql += !Util.stringNullOrEmpty(grupos) ? XStreamUtil.IiIIiiiiiiIiiI("") + grupos + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") : "";
        sql += !Util.stringNullOrEmpty(familias) ? XStreamUtil.IiIIiiiiiiIiiI("") + familias + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") : "";
        sql += !Util.stringNullOrEmpty(produtos) ? XStreamUtil.IiIIiiiiiiIiiI("") + produtos + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") : "";
        sql += XStreamUtil.IiIIiiiiiiIiiI("");

        SqlNativo registros = new SqlNativo(sql);
        registros.executaQuery();
        // Every returned row becomes one PrecoCache; no key check is made here, unlike the
        // anchored loader.
        while (registros.next()) {
            PrecoCache precoCache = new PrecoCache();
            precoCache.setIdFilial(   registros.getLong(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            precoCache.setDataHora(   registros.getDateTime(XStreamUtil.IiIIiiiiiiIiiI("")));
            precoCache.setIdProduto(  registros.getLong(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            precoCache.setPercentualCustoVariavelMargem(registros.getBigDecimal(XStreamUtil.IiIIiiiiiiIiiI("")));
            precoCache.setPercentualOutrasDespesasMargem(   registros.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            precoCache.setPercentualOutrosImpostosMargem(	registros.getBigDecimal(XStreamUtil.IiIIiiiiiiIiiI("")));
            precoCache.setCmv(        registros.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            precoCache.setPreco(      registros.getBigDecimal(XStreamUtil.IiIIiiiiiiIiiI("")));
            getListaPrecos().add(precoCache);
        }
        // Closed only on the normal path; an exception while reading skips this call.
        registros.close();

    }

    private void processarPrecosForaPeriodo(String comando, LocalDateTime dataBase) {
        String filial = Util.array2String(idsFiliaisFiltro, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        String produtos = Util.array2String(idsProdutosFiltro, XStreamUtil.IiIIiiiiiiIiiI(""));
        String grupos = Util.array2String(idsGruposFiltro, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        String familias = Util.array2String(idsFamiliasFiltro, XStreamUtil.IiIIiiiiiiIiiI(""));

        String sql =
                RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") +
                (!Util.stringNullOrEmpty(familias) || !Util.stringNullOrEmpty(grupos) ? XStreamUtil.IiIIiiiiiiIiiI("") : "") +
                RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") +
                comando + XStreamUtil.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataBase, "") + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("");
        // In this builder every filter, the branch list included, is optional and is skipped when
        // its joined string is empty.
        sql += (!Util.stringNullOrEmpty(filial) ? XStreamUtil.IiIIiiiiiiIiiI("") + filial + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") : "");
        sql += (!Util.stringNullOrEmpty(produtos) ? XStreamUtil.IiIIiiiiiiIiiI("") + produtos + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") : "");
        sql += (!Util.stringNullOrEmpty(grupos) ? XStreamUtil.IiIIiiiiiiIiiI("") + grupos + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") : "");
        sql += (!Util.stringNullOrEmpty(familias) ? XStreamUtil.IiIIiiiiiiIiiI("") + familias + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") : "");
        sql += XStreamUtil.IiIIiiiiiiIiiI("");

        // keeps only the first row returned for each key
        List<String> chavesVerificar = new ArrayList<>();
        // The key list is fresh on each call, so this deduplication does not cover rows loaded by
        // the period query or by the other anchored call.
        SqlNativo registros = new SqlNativo(sql);
        registros.executaQuery();
        while (registros.next()) {
            // The key joins two long columns with a separator, so the same pair of values always
            // yields the same string.
            String ch = registros.getLong(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) + XStreamUtil.IiIIiiiiiiIiiI("") + registros.getLong(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
            // List.contains scans linearly, so this check costs grows with the number of keys
            // already kept.
            if (chavesVerificar.contains(ch)) continue;

            PrecoCache precoCache = new PrecoCache();
            precoCache.setIdFilial(   registros.getLong(XStreamUtil.IiIIiiiiiiIiiI("")));
            precoCache.setDataHora(   registros.getDateTime(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            precoCache.setIdProduto(  registros.getLong(XStreamUtil.IiIIiiiiiiIiiI("")));
            precoCache.setPercentualCustoVariavelMargem(  registros.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            precoCache.setPercentualOutrasDespesasMargem(    registros.getBigDecimal(XStreamUtil.IiIIiiiiiiIiiI("")));
            precoCache.setPercentualOutrosImpostosMargem(		 registros.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            precoCache.setCmv(        registros.getBigDecimal(XStreamUtil.IiIIiiiiiiIiiI("")));
            precoCache.setPreco(      registros.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            getListaPrecos().add(precoCache);
            chavesVerificar.add(ch);
        }
        registros.close();
    }
    
    /**
     * Must be called before processar with at least one id, since processar returns early
     * otherwise.
     */
    public void setIdsProdutosFiltro(Long[] idsProdutosFiltro) {
        this.idsProdutosFiltro = idsProdutosFiltro;
    }

    public void setIdsFamiliasFiltro(Long[] idsFamiliasFiltro) {
        this.idsFamiliasFiltro = idsFamiliasFiltro;
    }

    public void setIdsGruposFiltro(Long[] idsGruposFiltro) {
        this.idsGruposFiltro = idsGruposFiltro;
    }

    /**
     * Created on first access, so it is never null for callers, even before processar.
     */
    public List<PrecoCache> getListaPrecos() {

        if (listaPrecos == null) {
            listaPrecos = new ArrayList<>();
        }
        return listaPrecos;
    }

    /**
     * Returns zero when no row matches; if a row matches but its CMV is null, null is returned
     * instead.
     */
    public BigDecimal getCMV(Long idProduto, Long idFilial, LocalDateTime dataHora) {

        BigDecimal cmv = BigDecimal.ZERO;
        PrecoCache precoCache = getPrecoCacheProduto(idProduto, idFilial, dataHora);
        if (precoCache != null) {
            cmv = precoCache.getCmv();
        }

        return cmv;
    }

    public BigDecimal getPreco(Long idProduto, Long idFilial, LocalDateTime dataHora) {

        BigDecimal preco = BigDecimal.ZERO;
        PrecoCache precoCache = getPrecoCacheProduto(idProduto, idFilial, dataHora);
        if (precoCache != null) {
            preco = precoCache.getPreco();
        }

        return preco;
    }

    /**
     * The local is named preco, but it holds the margin percentage from the matched row; same
     * zero-versus-null rule as getCMV.
     */
    public BigDecimal getPercentualCustoVariavelMargem(Long idProduto, Long idFilial, LocalDateTime dataHora) {

        BigDecimal preco = BigDecimal.ZERO;
        PrecoCache precoCache = getPrecoCacheProduto(idProduto, idFilial, dataHora);
        if (precoCache != null) {
            preco = precoCache.getPercentualCustoVariavelMargem();
        }

        return preco;
    }

    public BigDecimal getPercentualOutrasDespesasMargem(Long idProduto, Long idFilial, LocalDateTime dataHora) {

        BigDecimal preco = BigDecimal.ZERO;
        PrecoCache precoCache = getPrecoCacheProduto(idProduto, idFilial, dataHora);
        if (precoCache != null) {
            preco = precoCache.getPercentualOutrasDespesasMargem();
        }

        return preco;
    }

    public BigDecimal getPercentualOutrosImpostosMargem(Long idProduto, Long idFilial, LocalDateTime dataHora) {

        BigDecimal preco = BigDecimal.ZERO;
        PrecoCache precoCache = getPrecoCacheProduto(idProduto, idFilial, dataHora);
        if (precoCache != null) {
            preco = precoCache.getPercentualOutrosImpostosMargem();
        }

        return preco;
    }

    /**
     * Returns null when the product has no rows or none matches the branch and moment.
     */
    private PrecoCache getPrecoCacheProduto(Long idProduto, Long idFilial, LocalDateTime dataHora) {

        PrecoCache precoCache = null;
        // Keeps rows of the same branch stamped at or before dataHora and takes the latest.
        // Example: rows at 01-Mar 10:00 and 05-Mar 08:00, query at 04-Mar, the 01-Mar row is
        // chosen; a query at 28-Feb matches none.
        Optional<PrecoCache> pObt = getMapPrecosPorProduto().getOrDefault(idProduto, new ArrayList<>()).stream().filter(pc -> pc.getIdFilial().equals(idFilial) && pc.getDataHora().compareTo(dataHora) <= 0).max(Comparator.comparing(PrecoCache::getDataHora));
        if (pObt.isPresent()) {
            precoCache = pObt.get();
        }

        return precoCache;
    }

    public Map<Long, List<PrecoCache>> getMapPrecosPorProduto() {

        if (mapPrecosPorProduto == null) {
            // Grouping happens once; since processar only appends to the list, calling a lookup
            // before processar freezes an empty or partial map.
            mapPrecosPorProduto = getListaPrecos().stream().collect(Collectors.groupingBy(PrecoCache::getIdProduto));
        }
        return mapPrecosPorProduto;
    }
}
