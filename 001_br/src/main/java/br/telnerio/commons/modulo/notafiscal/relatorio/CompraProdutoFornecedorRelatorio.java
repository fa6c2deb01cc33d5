/*
 * Builds a purchases report over incoming invoices (TipoNotaFiscal.ENTRADA) and returns it as a
 * Remessa. getRelatorio turns the filter parameters into a USelect of columns, joins and
 * conditions, then hands it to geraRelatorioAgrupado. That method lets a
 * CompraProdutoFornecedorConfiguradorAgrupamento start the viewer, adds date filtering and
 * ordering, and writes the parameter block. It then runs the query, turns each row into a
 * CompraProdutoFornecedorLinha, and can fill the shared custoProdutoCache field before
 * escreverDadosRelatorio writes the grouped detail. That writer emits a header whenever the
 * grouping key changes, per-group money and unit-of-measure footers, and grand totals at the end.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAgrupamentoRelatorioComprasFornecedor;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroData;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CustoProdutoCacheRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Report builder for purchases grouped by a chosen break level. One instance keeps per-call state
 * in custoProdutoCache, so it should be used for one report at a time.
 */
public class CompraProdutoFornecedorRelatorio extends AbstractRelatorio {

    /**
     * Passed as the title to iniciaRelatorio when the viewer is created.
     */
    private static final String titulo = "";
    /**
     * Filled by geraRelatorioAgrupado only when GESTAO_CUSTO_PRECO is active, and read by
     * getCustoProduto on that same path. It therefore holds the cache of the most recent report
     * call.
     */
    private CustoProdutoCacheRN custoProdutoCache;

    /**
     * Accumulates quantity per unit of measure within one group or across the whole report. The
     * map key is the unit id; the labels and decimal places are overwritten by trataEmbalagem for
     * every row that hits the entry.
     */
    private static class TotalizadorUnidadeAux {

        /**
         * Unit label that includes the packaging factor. It is written in each detail row.
         */
        String desc;
        /**
         * Unit label without the factor. It is used in the unit footers.
         */
        String descSemFator;
        /**
         * Running sum of raw row quantities (not multiplied by the packaging factor) for this
         * unit.
         */
        BigDecimal qtd;
        /**
         * Decimal places used when the footer prints qtd. The constructor's 2 is replaced by the
         * packaging or unit setting.
         */
        int casasDecimais;

        public TotalizadorUnidadeAux(String desc, String descSemFator, BigDecimal qtd, int casasDecimais) {
            this.desc = desc;
            this.descSemFator = descSemFator;
            this.qtd = qtd;
            this.casasDecimais = casasDecimais;
        }

    }

    /**
     * Entry point. It adds every filter whose parameter is set and delegates rendering to
     * geraRelatorioAgrupado. filiais must be non-null because it is converted to an array
     * unconditionally. Long filters count as absent when null or zero (Util.longNullOuZero).
     * produto and entidadeSelecionada count only when null. compararIgual switches the code filter
     * between exact match and prefix match.
     */
    public Remessa getRelatorio(Filial filialPrincipal, SaidaRelatorio tipo, List<Filial> filiais, TipoFiltroData filtroData,
            Produto produto, Long idEntidade, LocalDate dataIni, LocalDate dataFim, Long idGrupoProduto,
            List<TipoProduto> tipoProdutos, Long idFamilia, Long idMarca, Long idFornecedor, TipoAgrupamentoRelatorioComprasFornecedor nivelQuebra,
            String filtrocodigo, Long idListaProduto, Entidade entidadeSelecionada, TipoCalculoCusto tipoCalculoCusto, boolean compararIgual) throws UnicoMensagemUsuarioException {
        // Expands the chosen product group into its child hierarchies so the filter also matches
        // products in subgroups. The list stays null when no group is given.
        List<HierarquiaGrupoProduto> hierarquias = null;
        if (idGrupoProduto != null) {
            hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoProduto);
        }

        // The query is assembled incrementally: the select list first, then joins, then WHERE
        // conditions. geraRelatorioAgrupado appends date conditions and ordering later, before the
        // query is executed.
        USelect sel = new USelect(ShippingItem.IiIIiiiiiiIiiI(""));

        // Select columns read back by processaSQL by name. A column added here must match the name
        // used in the matching sql.getX call there, or the row mapping breaks.
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL("", ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[]{ShippingItem.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI("")}));

        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));

        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")));

        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[]{ShippingItem.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[]{ShippingItem.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), new String[]{ShippingItem.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI("")}));

        sel.add(new ColunaSQL("", ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")}));

        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));

        // Joins needed by the selected columns. The hierarchy filter below adds one more join only
        // when it is used.
        sel.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));

        sel.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));

        sel.add(new Referencia("", ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));

        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));

        sel.add(new ColunaSQL("", ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")}));

        // Fixed conditions applied to every run. Invoice type must be ENTRADA, two flag columns
        // are compared with 1, the invoice status must be in StatusNotaFiscal.getListaFaturadas(),
        // and the branch must be among filiais.
        sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        sel.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        // An empty filiais list yields an empty IN set. No branch then matches.
        sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));

        // Optional equality filters follow. Each one is added only when its id is non-null and
        // non-zero, so passing 0 means "no filter" and does not match id 0.
        if (!Util.longNullOuZero(idEntidade)) {
            sel.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        }

        if (produto != null) {
            sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
        }
        // The extra join is added only together with its IN condition, so the query never joins
        // the hierarchy table without filtering on it.
        if ((hierarquias != null) && (hierarquias.size() > 0)) {
            sel.add(new Referencia("", ShippingItem.IiIIiiiiiiIiiI(""), new String[]{CabecalhoGinfes.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")}));
            sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaGrupoProduto[hierarquias.size()])));
        }

        // TipoProduto values are converted to their string ids for the IN condition. Example: two
        // selected types give an IN list of their two getId() values.
        if (!Util.listNullOrEmpty(tipoProdutos)) {
            List<String> ids = new ArrayList<>();
            tipoProdutos.forEach(tp -> ids.add(tp.getId()));
            sel.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new String[0])));
        }

        if (!Util.longNullOuZero(idFamilia)) {
            sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
        }

        if (!Util.longNullOuZero(idMarca)) {
            sel.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMarca));
        }

        if (!Util.longNullOuZero(idFornecedor)) {
            sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        }

        // The list filter is resolved to product ids before the query runs, and the query then
        // filters with IN on those ids.
        if (!Util.longNullOuZero(idListaProduto)) {
            List<Long> idProdutos = ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto);
            sel.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idProdutos.toArray(new Long[0])));
        }

        if (entidadeSelecionada != null) {
            sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeSelecionada.getId()));
        }

        // Free-text codes become one parenthesised group joined to the rest with AND. Each code is
        // ORed inside it, so two codes X and Y yield AND ( match X OR match Y ).
        if (!Util.stringNullOrEmpty(filtrocodigo)) {
            sel.add(new Condicao(OperadorLogico.E));
            sel.add(new Condicao(Separador.ABRE_PARENTESIS));

            // Keeps OR from being emitted before the first term, which would produce invalid SQL
            // inside the parenthesis.
            boolean ouLigado = false;

            // Line breaks are replaced by the value from ShippingItem.IiIIiiiiiiIiiI and all
            // spaces are removed before splitting, so each token is used exactly as it remains
            // after that normalisation.
            for (final String cod : filtrocodigo.replace("\r\n", ShippingItem.IiIIiiiiiiIiiI("")).replace(" ", "").split(CabecalhoGinfes.IiIIiiiiiiIiiI(""))) {
                if (ouLigado) {
                    sel.add(new Condicao(OperadorLogico.OU));
                }

                // Exact matching uses IGUAL. Otherwise COMECE_COM matches any code that starts
                // with the token.
                if (compararIgual) {
                    sel.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, cod));
                } else {
                    sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, cod));
                }

                ouLigado = true;
            }
            sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // Passes every filter on again. The query is used for the data, and the raw ids are used
        // to print the parameter block.
        return geraRelatorioAgrupado(filialPrincipal, tipo, nivelQuebra, filtroData, filiais, produto, idEntidade, dataIni, dataFim,
                sel, idGrupoProduto, tipoProdutos, idFamilia, idMarca, idFornecedor, filtrocodigo, idListaProduto, entidadeSelecionada, tipoCalculoCusto);
    }

    /**
     * Adds the date range and sort order for the chosen date type. Either bound may be null, and
     * only the given bounds become conditions, both inclusive. For any TipoFiltroData other than
     * EMISSAO or ENTRADASAIDA, no date condition and no ordering is added.
     */
    private void ordenaEmissaoEntrada(TipoFiltroData tipoFiltroData, LocalDate emissaoInicial, LocalDate emissaoFinal, USelect sel) {

        if (tipoFiltroData.equals(TipoFiltroData.EMISSAO)) {
            if (emissaoInicial != null) {
                sel.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                        emissaoInicial));
            }
            if (emissaoFinal != null) {
                sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                        emissaoFinal));
            }

            // Rows are ordered by the chosen date column, which escreverDadosRelatorio relies on
            // for contiguous monthly breaks.
            sel.add(new Ordem(ShippingItem.IiIIiiiiiiIiiI("")));
        } else if (tipoFiltroData.equals(TipoFiltroData.ENTRADASAIDA)) {
            if (emissaoInicial != null) {
                sel.add(new Condicao(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                        emissaoInicial));
            }
            if (emissaoFinal != null) {
                sel.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                        emissaoFinal));
            }

            sel.add(new Ordem(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
        }
    }

    /**
     * Runs the report pipeline in a fixed order. It creates the viewer via the configurator,
     * finishes the query with the date filters, writes the parameters, loads all rows into memory,
     * optionally builds the cost cache, and writes the body. The cache must exist before
     * escreverDadosRelatorio, because getCustoProduto reads it on every detail line.
     */
    private Remessa geraRelatorioAgrupado(Filial filialPrincipal, SaidaRelatorio saida,
            TipoAgrupamentoRelatorioComprasFornecedor tipoAgrupamento, TipoFiltroData filtroData, List<Filial> filiais, Produto produto, Long idEntidade, LocalDate emissaoInicial, LocalDate emissaoFinal, USelect sel, Long idGrupoProduto,
            List<TipoProduto> tipoProdutos, Long idFamilia, Long idMarca, Long idFornecedor, String codigo, Long idListaProduto, Entidade entidadeSelecionada,
            TipoCalculoCusto tipoCalculoCusto) throws UnicoMensagemUsuarioException {
        CompraProdutoFornecedorConfiguradorAgrupamento compraProdutoConfiguradorAgrupamento = new CompraProdutoFornecedorConfiguradorAgrupamento(tipoAgrupamento, filiais, tipoCalculoCusto);

        // iniciaRelatorio receives sel before the date conditions are appended. They still take
        // effect because the query is only executed when the Sql is created below.
        UViewer relatorio = compraProdutoConfiguradorAgrupamento.iniciaRelatorio(sel, saida, titulo);
        ordenaEmissaoEntrada(filtroData, emissaoInicial, emissaoFinal, sel);

        // A 6-point Helvetica font keeps the detail columns within the page width.
        relatorio.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        relatorio.inicioRelatorio();
        escreveParametros(relatorio, filiais, produto, idEntidade, emissaoInicial, emissaoFinal, idGrupoProduto, tipoProdutos, idFamilia, idMarca, idFornecedor,
                tipoAgrupamento, codigo, idListaProduto, entidadeSelecionada);

        List<CompraProdutoFornecedorLinha> linhas = new ArrayList<>();
        // All rows are collected first, because the cost cache needs the full set of product ids
        // before any line is written.
        try (Sql sql = new Sql(sel)) {
            sql.executaQuery();
            while (sql.next()) {
                linhas.add(processaSQL(sql, compraProdutoConfiguradorAgrupamento, filtroData));
            }

            // The cache is built only when the cost/price management feature is on. Otherwise
            // getCustoProduto falls back to per-line lookups.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                this.custoProdutoCache = getCustoProdutoCache(linhas, compraProdutoConfiguradorAgrupamento, emissaoInicial, emissaoFinal);
            }

            escreverDadosRelatorio(filialPrincipal, relatorio, compraProdutoConfiguradorAgrupamento, linhas);
        } catch (UnicoMensagemUsuarioException ex) {
            throw ex;
        }

        return relatorio.getRemessa();
    }

    /**
     * Maps the current result row into a CompraProdutoFornecedorLinha. The grouping identifier is
     * read as Long or String depending on the configurator. A missing value becomes 0L or an empty
     * string, so grouping never sees null.
     */
    private CompraProdutoFornecedorLinha processaSQL(Sql sql, CompraProdutoFornecedorConfiguradorAgrupamento configuradorAgrupamento, TipoFiltroData filtroData) {
        String campoData = "";
        Long idLong = 0L;
        String idString = "";

        // Joins two product columns with a separator into a single display string for the row.
        String produtoCompleto = new StringBuilder()
                .insert(0, sql.getString(ShippingItem.IiIIiiiiiiIiiI("")))
                .append(CabecalhoGinfes.IiIIiiiiiiIiiI(""))
                .append(sql.getString(ShippingItem.IiIIiiiiiiIiiI(""))).toString();

        // When the configurator has no identifier column, both identifiers keep their defaults, so
        // every row shares the same key.
        if (configuradorAgrupamento.getColunaIdentificador() != null) {
            if (configuradorAgrupamento.isIdentificadorIsLong()) {
                idLong = sql.getLong(configuradorAgrupamento.getColunaIdentificador());
                if (idLong == null) {
                    idLong = 0L;
                }
            } else {
                idString = sql.getString(configuradorAgrupamento.getColunaIdentificador());
                if (idString == null) {
                    idString = "";
                }
            }
        }

        // Picks which date column fills dataFiltro, matching the column that ordenaEmissaoEntrada
        // filtered and sorted on.
        if (filtroData.equals(TipoFiltroData.EMISSAO)) {
            campoData = CabecalhoGinfes.IiIIiiiiiiIiiI("");
        } else if (filtroData.equals(TipoFiltroData.ENTRADASAIDA)) {
            campoData = ShippingItem.IiIIiiiiiiIiiI("");
        }

        // The name column is optional in the configurator. When it is absent, the line's
        // description stays empty.
        String nome = "";
        if (!Util.stringNullOrEmpty(configuradorAgrupamento.getColunaNome())) {
            nome = sql.getString(configuradorAgrupamento.getColunaNome());
        }

        // The two Long columns wrapped in firstNonNull default to 0L when null. The final boolean
        // is true only when its integer column equals 1.
        return new CompraProdutoFornecedorLinha(
                idLong,
                idString,
                Util.firstNonNull(sql.getLong(CabecalhoGinfes.IiIIiiiiiiIiiI("")), 0L),
                Util.firstNonNull(sql.getLong(ShippingItem.IiIIiiiiiiIiiI("")), 0L),
                sql.getString(CabecalhoGinfes.IiIIiiiiiiIiiI("")),
                sql.getDate(campoData),
                sql.getDateTime(ShippingItem.IiIIiiiiiiIiiI("")),
                nome,
                sql.getBigDecimal(""),
                sql.getBigDecimal(CabecalhoGinfes.IiIIiiiiiiIiiI("")),
                sql.getBigDecimal(ShippingItem.IiIIiiiiiiIiiI("")),
                sql.getString(CabecalhoGinfes.IiIIiiiiiiIiiI("")),
                produtoCompleto,
                sql.getString(ShippingItem.IiIIiiiiiiIiiI("")),
                sql.getString(CabecalhoGinfes.IiIIiiiiiiIiiI("")),
                sql.getString(ShippingItem.IiIIiiiiiiIiiI("")),
                sql.getBigDecimal(CabecalhoGinfes.IiIIiiiiiiIiiI("")),
                sql.getLong(ShippingItem.IiIIiiiiiiIiiI("")),
                sql.getInt(CabecalhoGinfes.IiIIiiiiiiIiiI("")) == 1);

    }

    /**
     * Builds a cost cache limited to the products that actually appear in the rows and to the
     * configurator's branches, covering the emission period. processar() is called before
     * returning, so the cache is ready for lookups.
     */
    private CustoProdutoCacheRN getCustoProdutoCache(List<CompraProdutoFornecedorLinha> linhas, CompraProdutoFornecedorConfiguradorAgrupamento compraProdutoConfiguradorAgrupamento, LocalDate emissaoInicial, LocalDate emissaoFinal) {
        // distinct() removes repeated product ids, since one product usually appears on many
        // invoice lines.
        Long[] idsProdutos = linhas.stream().map(CompraProdutoFornecedorLinha::getIdProduto).distinct().toArray(Long[]::new);
        Long[] idsFiliais = compraProdutoConfiguradorAgrupamento.getFiliais().stream().map(Filial::getId).distinct().toArray(Long[]::new);
        CustoProdutoCacheRN custoProdutoCacheRN = new CustoProdutoCacheRN(OrigemRelatorioGestaoCustoPreco.COMPRA_VENDA_SETOR, idsFiliais, emissaoInicial, emissaoFinal, false);
        custoProdutoCacheRN.setIdsProdutosFiltro(idsProdutos);
        custoProdutoCacheRN.processar();
        return custoProdutoCacheRN;
    }

    /**
     * Writes the body in row order, detecting breaks by comparing each row's key with the previous
     * one. A key that reappears after another key therefore opens a new group. Group totals and
     * the group unit map are reset at each break, while the grand totals and
     * totalizadorUnidadesTotal run for the whole report.
     */
    private void escreverDadosRelatorio(Filial filialPrincipal, UViewer relatorio,
            CompraProdutoFornecedorConfiguradorAgrupamento compraProdutoConfiguradorAgrupamento, List<CompraProdutoFornecedorLinha> linhas) throws UnicoMensagemUsuarioException {

        // One map per group, replaced at each break, and one map for the whole report. Both are
        // keyed by unit-of-measure id.
        Map<Long, TotalizadorUnidadeAux> totalizadorUnidadesgrupo = new HashMap<>();
        Map<Long, TotalizadorUnidadeAux> totalizadorUnidadesTotal = new HashMap<>();

        // Money totals for the current group and for the whole report. Each has a parallel total
        // of computed cost.
        BigDecimal atualQuebraTotal = BigDecimal.ZERO;
        BigDecimal totalGeral = BigDecimal.ZERO;
        BigDecimal atualQuebraTotalCusto = BigDecimal.ZERO;
        BigDecimal totalGeralCusto = BigDecimal.ZERO;
        // Key of the group being written. null means no group has been opened yet, so the first
        // row always opens one without closing a previous group.
        Object idQuebraAtual = null;
        String mesQuebraAtual = null;
        String anoQuebraAtual = null;
        for (final CompraProdutoFornecedorLinha g : linhas) {
            // Monthly grouping compares month and year of dataFiltro instead of an identifier.
            if (compraProdutoConfiguradorAgrupamento.getTipoAgrupamento().equals(TipoAgrupamentoRelatorioComprasFornecedor.MES)) {

                String mes;
                String ano;
                String mesAuxiliar;

                LocalDate dataFiltro = g.getDataFiltro();

                // Rows without a date get fixed month and year labels, so they still form a group
                // of their own.
                if (dataFiltro != null) {
                    mes = Util.getMesData(dataFiltro);
                    ano = Util.getAnoData(dataFiltro);
                    mesAuxiliar = mes;
                } else {
                    mes = ShippingItem.IiIIiiiiiiIiiI("");
                    ano = CabecalhoGinfes.IiIIiiiiiiIiiI("");
                    mesAuxiliar = mes;
                }

                // Either a different month or a different year starts a new group. Example:
                // 01/2023 followed by 01/2024 still breaks, even though the month is the same.
                if (!mesAuxiliar.equals(mesQuebraAtual) || !ano.equals(anoQuebraAtual)) {
                    // The previous group's footers are written only if one was actually opened.
                    if (mesQuebraAtual != null) {
                        escreveRodape(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(), ShippingItem.IiIIiiiiiiIiiI(""), atualQuebraTotal, true, atualQuebraTotalCusto);
                        escreveRodapeUnidadeMedida(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(), totalizadorUnidadesgrupo);
                    }
                    escreveCabecalho(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(), CabecalhoGinfes.IiIIiiiiiiIiiI(""), null, mes + (mes.equals(ShippingItem.IiIIiiiiiiIiiI("")) ? " " : "") + ano, compraProdutoConfiguradorAgrupamento.getTipoCusto().getTipoCusto());
                    mesQuebraAtual = mesAuxiliar;
                    anoQuebraAtual = ano;
                    atualQuebraTotal = BigDecimal.ZERO;
                    atualQuebraTotalCusto = BigDecimal.ZERO;
                    // A new map is created instead of clearing the old one. The old map has
                    // already been written by escreveRodapeUnidadeMedida.
                    totalizadorUnidadesgrupo = new HashMap<>();
                }
            } else {
                // Non-monthly grouping uses the identifier type chosen by the configurator.
                Object identificador = compraProdutoConfiguradorAgrupamento.isIdentificadorIsLong() ? g.getIdentificadorLong() : g.getIdentificadorString();

                // Zero/null Long keys become -1L, and empty String keys become a fixed label. Rows
                // without a key then share one group, and equals() can compare them with
                // idQuebraAtual.
                if (compraProdutoConfiguradorAgrupamento.isIdentificadorIsLong() && Util.longNullOuZero((Long) identificador)
                        || !compraProdutoConfiguradorAgrupamento.isIdentificadorIsLong() && Util.stringNullOrEmpty((String) identificador)) {
                    identificador
                            = compraProdutoConfiguradorAgrupamento.isIdentificadorIsLong() ? (Object) (-1L) : CabecalhoGinfes.IiIIiiiiiiIiiI("");
                }

                // Object.equals is used, so a Long key and a String key never compare equal. The
                // key type is fixed for the whole report by the configurator.
                if (!identificador.equals(idQuebraAtual)) {
                    if (idQuebraAtual != null) {
                        escreveRodape(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(),
                                ShippingItem.IiIIiiiiiiIiiI("") + compraProdutoConfiguradorAgrupamento.getTipoAgrupamento().getDescricaoTotalizador() + CabecalhoGinfes.IiIIiiiiiiIiiI(""), atualQuebraTotal, true, atualQuebraTotalCusto);
                        escreveRodapeUnidadeMedida(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(), totalizadorUnidadesgrupo);
                    }
                    String descricao = g.getDescricao();

                    // Rows in the "no key" group that also lack a description get a fixed title
                    // instead of an empty one.
                    if (Util.stringNullOrEmpty(descricao) && (identificador.equals(-1L) || identificador.equals(ShippingItem.IiIIiiiiiiIiiI("")))) {
                        descricao = CabecalhoGinfes.IiIIiiiiiiIiiI("");
                    }

                    String tituloQuebra;
                    String descricaoQuebra = null;

                    // For NCM grouping the title is the key itself, with no separate id part in
                    // the header.
                    if (compraProdutoConfiguradorAgrupamento.getTipoAgrupamento().equals(TipoAgrupamentoRelatorioComprasFornecedor.NCM)) {
                        descricaoQuebra = null;
                        tituloQuebra = identificador.equals(ShippingItem.IiIIiiiiiiIiiI("")) ? CabecalhoGinfes.IiIIiiiiiiIiiI("") : (String) identificador;
                    } else {
                        // For other String keys, the key is shown as the id part of the header and
                        // the row description as the title. For Long keys only the description is
                        // shown.
                        if (!compraProdutoConfiguradorAgrupamento.isIdentificadorIsLong() && !identificador.equals(ShippingItem.IiIIiiiiiiIiiI(""))) {
                            descricaoQuebra = (String) identificador;
                        }
                        tituloQuebra = descricao;
                    }

                    escreveCabecalho(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(),
                            compraProdutoConfiguradorAgrupamento.getTipoAgrupamento().getDescricao(),
                            descricaoQuebra, tituloQuebra, compraProdutoConfiguradorAgrupamento.getTipoCusto().getTipoCusto());

                    // The totals are reset after the header, so the new group's first row is
                    // counted in them.
                    idQuebraAtual = identificador;
                    atualQuebraTotal = BigDecimal.ZERO;
                    atualQuebraTotalCusto = BigDecimal.ZERO;
                    totalizadorUnidadesgrupo = new HashMap<>();
                }
            }
            // Cost columns use at least 2 decimals, or more when the unit price needs them.
            // Example: price 1.2345 gives 4, and price 1.5 gives 2.
            int casasDecimais = Util.getCasasDecimais(g.getPrecoCusto());
            if (casasDecimais < 2) {
                casasDecimais = 2;
            }

            // Each row is written once per branch of the configurator. For each branch the cost is
            // looked up with that branch's id, and the money and unit totals are added on every
            // pass.
            for (final Filial filial : compraProdutoConfiguradorAgrupamento.getFiliais()) {
                relatorio.inicioLinha();
                relatorio.escreveColuna(g.getDataFiltro());
                compraProdutoConfiguradorAgrupamento.escreveColunasPorTipoAgrupamento(relatorio, g);

                //unidades
                TotalizadorUnidadeAux totUnidade;
                Long idUnidade = g.getIdUnidadeMedida(); // marca o id da unidade padrao nesta variavel, usando de auxiliar para buscar no map

                // The first row for a unit creates its entry with that row's quantity. Later rows
                // add to it.
                if ((totUnidade = (totalizadorUnidadesgrupo.get(idUnidade))) == null) {
                    totUnidade = new TotalizadorUnidadeAux("", "", g.getQuantidade(), 2);
                    totalizadorUnidadesgrupo.put(idUnidade, totUnidade);
                } else {
                    totUnidade.qtd = totUnidade.qtd.add(g.getQuantidade());
                }

                // Must run after the entry is fetched. It overwrites the entry's labels and
                // decimals from this row's packaging and returns the conversion factor, or zero
                // when there is no packaging.
                BigDecimal fatorEmbalagem = trataEmbalagem(totUnidade, g);

                TotalizadorUnidadeAux totUnidadeFinal;

                // The report-wide entry copies the labels only when it is created. Later rows add
                // only quantity.
                if ((totUnidadeFinal = (totalizadorUnidadesTotal.get(idUnidade))) == null) {
                    totUnidadeFinal = new TotalizadorUnidadeAux(
                            totUnidade.desc,
                            totUnidade.descSemFator,
                            g.getQuantidade(),
                            totUnidade.casasDecimais);

                    totalizadorUnidadesTotal.put(idUnidade, totUnidadeFinal);
                } else {
                    totUnidadeFinal.qtd = totUnidadeFinal.qtd.add(g.getQuantidade());
                }
                // A zero factor means the quantity is used as is. Example: quantity 3 in packaging
                // with factor 12 gives 36 units for costing.
                BigDecimal quantidade = fatorEmbalagem.compareTo(BigDecimal.ZERO) == 0 ? g.getQuantidade() : g.getQuantidade().multiply(fatorEmbalagem);

                // Rows not flagged for costing get zero cost, so they add nothing to the cost
                // totals.
                BigDecimal custoProduto = g.isConsideraCusto() ? getCustoProduto(filialPrincipal, g.getIdProduto(), filial.getId(), g.getDataHoraEmissao(), compraProdutoConfiguradorAgrupamento.getTipoCusto().getTipoCusto()) : BigDecimal.ZERO;
                // Example: cost 2.50 × 36 = 90 becomes 90.00 with 2 decimals, using HALF_EVEN
                // rounding.
                BigDecimal custoTotal = custoProduto.multiply(quantidade).setScale(casasDecimais, RoundingMode.HALF_EVEN);

                // The order of these columns must match the titles written by escreveCabecalho
                // after the configurator's own columns.
                relatorio.escreveColuna(totUnidade.desc);
                relatorio.escreveColuna(filial.getCodigo());
                relatorio.escreveColuna(g.getQuantidade(), Util.getCasasDecimais(g.getQuantidade()));
                relatorio.escreveColuna(g.getPrecoCusto(), casasDecimais);
                relatorio.escreveColuna(g.getTotal());
                relatorio.escreveColuna(custoProduto, casasDecimais);
                relatorio.escreveColuna(custoTotal, casasDecimais);

                relatorio.fimLinha();

                // Only the invoice total and the computed cost feed the footers. The unit
                // quantities are kept separately in the maps above.
                atualQuebraTotal = atualQuebraTotal.add(g.getTotal());
                totalGeral = totalGeral.add(g.getTotal());
                atualQuebraTotalCusto = atualQuebraTotalCusto.add(custoTotal);
                totalGeralCusto = totalGeralCusto.add(custoTotal);
            }
        }

        // Closes the last open group and then writes the report totals. This also runs when there
        // are no rows, in which case zero totals are printed.
        escreveRodape(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(),
                CabecalhoGinfes.IiIIiiiiiiIiiI("") + compraProdutoConfiguradorAgrupamento.getTipoAgrupamento().getDescricaoTotalizador() + ShippingItem.IiIIiiiiiiIiiI(""), atualQuebraTotal, true, atualQuebraTotalCusto);

        escreveRodapeUnidadeMedida(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(), totalizadorUnidadesgrupo);

        // The grand total footer uses the report-wide sums and the report-wide unit map.
        escreveRodape(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(),
                CabecalhoGinfes.IiIIiiiiiiIiiI(""),
                totalGeral, true, totalGeralCusto);

        escreveRodapeUnidadeMedida(relatorio, compraProdutoConfiguradorAgrupamento.getTipoAgrupamento(), totalizadorUnidadesTotal);

        relatorio.fimRelatorio();

    }

    /**
     * Returns the unit cost of a product for one branch at the emission time. With
     * GESTAO_CUSTO_PRECO active it reads the prebuilt cache, choosing cost, acquisition cost or,
     * for any other TipoCusto, average cost. It relies on geraRelatorioAgrupado having filled
     * custoProdutoCache.
     */
    private BigDecimal getCustoProduto(Filial filialPrincipal, Long idProduto, Long idFilial,
           LocalDateTime dataEmissao, TipoCusto tipo) throws UnicoMensagemUsuarioException {

        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            if (tipo == TipoCusto.CUSTO) {
                return custoProdutoCache.getCustoProduto(idProduto, idFilial, dataEmissao);
            } else if (tipo == TipoCusto.CUSTO_AQUISICAO) {
                return custoProdutoCache.getCustoAquisicaoProduto(idProduto, idFilial, dataEmissao);
            } else {
                return custoProdutoCache.getCustoMedioProduto(idProduto, idFilial, dataEmissao);
            }
        }

        // Without the feature, each call queries the inventory valuation. It passes the branch's
        // average-cost start date and the TipoCusto id, so every detail line costs one lookup.
        LocalDate dataReferenciaCustoMedio = CustoMedioDiarioRN.getInstance().getDataInicioCustoMedio(filialPrincipal);
        BigDecimal custoPorTipoCalculo = InventarioValorizadoRN.getInstance().getCustoProdutoNaData(idProduto, idFilial, dataEmissao, tipo.getId(), dataReferenciaCustoMedio);
        return custoPorTipoCalculo;
    }

    /**
     * Works out how a row's unit is labelled and scaled. When the row's packaging quantity is
     * above 1 and the packaging is found, the label shows unit plus factor and the factor is
     * returned. Otherwise the unit code is used and zero is returned. Example: packaging quantity
     * 1 or null takes the unit branch.
     */
    private BigDecimal trataEmbalagem(TotalizadorUnidadeAux totUnidade, CompraProdutoFornecedorLinha g) {
        String embalUnidade = "";
        String semFator = "";
        BigDecimal qtdEmBalagem = g.getEmbalagem();

        int casasDecimaisEmbalagem = 2;
        BigDecimal fator = BigDecimal.ZERO;
        // A quantity of exactly 1 is treated as no packaging.
        if ((qtdEmBalagem != null) && (qtdEmBalagem.compareTo(BigDecimal.ONE) > 0)) {
            Embalagem embalagem;
            if ((embalagem = EmbalagemRN.getInstance().buscarPorId(g.getIdEmbalagem())) != null) {
                String qtdStr = Util.bigDecimal2String(embalagem.getFatorConversao(), Util.getMascaraQuantidade(embalagem.getCasasDecimais()));
                // Builds the label from the unit description and the factor, formatted with the
                // packaging's own decimal mask.
                embalUnidade = new StringBuilder()
                        .insert(0, g.getDescricaoUnidadeMedida())
                        .append(ShippingItem.IiIIiiiiiiIiiI(""))
                        .append(qtdStr)
                        .append(CabecalhoGinfes.IiIIiiiiiiIiiI("")).toString();
                semFator = g.getDescricaoUnidadeMedida();

                casasDecimaisEmbalagem = embalagem.getCasasDecimais();
                fator = embalagem.getFatorConversao();
            }
        } else {
            // If the unit is not found either, the labels stay empty and the decimals stay 2.
            Unidademedida unidade;
            if ((unidade = UnidademedidaRN.getInstance().buscarPorId(g.getIdUnidadeMedida())) != null) {
                embalUnidade = unidade.getCodigo();
                semFator = unidade.getCodigo();
                casasDecimaisEmbalagem = unidade.getCasasdecimais();
            }
        }

        // Writes the results into the shared entry, so the last row processed for a unit decides
        // the labels that unit's footer shows.
        totUnidade.casasDecimais = casasDecimaisEmbalagem;
        totUnidade.desc = embalUnidade;
        totUnidade.descSemFator = semFator;

        return fator;
    }

    /**
     * Starts a group with a blank line, a title line and the column titles. The id part is
     * included only when id is non-empty. FORNECEDOR drops one column and PRODUTO drops three,
     * which is why escreveRodape shifts its positions.
     */
    private void escreveCabecalho(UViewer relatorio, TipoAgrupamentoRelatorioComprasFornecedor tipoAgrupamento, String texto,
            String id, String desc, TipoCusto tipoCusto) {
        relatorio.separaBloco();
        relatorio.escreveTextoSemFundo("");

        // With an id the line contains texto, id and desc. Without one it contains only texto and
        // desc.
        if (!Util.stringNullOrEmpty(id)) {
            relatorio.escreveTexto(new StringBuilder().append(texto).append(ShippingItem.IiIIiiiiiiIiiI("")).append(id).append(CabecalhoGinfes.IiIIiiiiiiIiiI("")).append(desc).toString());

        } else {
            relatorio.escreveTexto(new StringBuilder().insert(0, texto).append(ShippingItem.IiIIiiiiiiIiiI("")).append(desc).toString());
        }

        relatorio.inicioTitulo(true);
        relatorio.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ShippingItem.IiIIiiiiiiIiiI(""), false);

        // When grouping by supplier this title is left out, presumably because the group header
        // already carries it.
        if (!TipoAgrupamentoRelatorioComprasFornecedor.FORNECEDOR.equals(tipoAgrupamento)) {
            relatorio.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), false);
        }

        // These three titles are left out when grouping by product. The third one has a width of
        // 20.
        if (!TipoAgrupamentoRelatorioComprasFornecedor.PRODUTO.equals(tipoAgrupamento)) {
            relatorio.escreveTitulo(ShippingItem.IiIIiiiiiiIiiI(""), false);
            relatorio.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), false);
            relatorio.escreveTitulo("", false, 20);
        }

        relatorio.escreveTitulo(ShippingItem.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo("", false);

        relatorio.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), true);

        relatorio.escreveTitulo(ShippingItem.IiIIiiiiiiIiiI(""), true);

        relatorio.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), true);

        // The cost column title follows the selected TipoCusto, matching the branch taken in
        // getCustoProduto.
        if (tipoCusto == TipoCusto.CUSTO) {
            relatorio.escreveTitulo(ShippingItem.IiIIiiiiiiIiiI(""), true);
        } else if (tipoCusto == TipoCusto.CUSTO_AQUISICAO) {
            relatorio.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), true);
        } else {
            relatorio.escreveTitulo(ShippingItem.IiIIiiiiiiIiiI(""), true);
        }

        relatorio.escreveTitulo(CabecalhoGinfes.IiIIiiiiiiIiiI(""), true);

        relatorio.fimTitulo();
    }

    /**
     * Writes one footer line with a label, the money total and, when the flag is set, the cost
     * total. The column positions follow the header widths: PRODUTO 6/8/10, FORNECEDOR 8/10/12,
     * and any other grouping 9/11/13. Each layout shifts by the number of columns escreveCabecalho
     * omits.
     */
    private void escreveRodape(UViewer relatorio,
            TipoAgrupamentoRelatorioComprasFornecedor tipoAgrupamento, String texto, BigDecimal atualQuebraTotal, boolean escreverTotalFinalUnidades, BigDecimal atualQuebraTotalCusto) {
        relatorio.inicioRodape();
        relatorio.escreveRodape(1, "");
        int colunaAjusteTotal;

        // Example: PRODUTO drops three columns relative to the default layout, so its label sits
        // at 6 instead of 9.
        if (TipoAgrupamentoRelatorioComprasFornecedor.PRODUTO.equals(tipoAgrupamento)) {
            relatorio.escreveRodape(6, texto, true);
            relatorio.escreveRodape(8, atualQuebraTotal, 2);
            colunaAjusteTotal = 10;
        } else if (TipoAgrupamentoRelatorioComprasFornecedor.FORNECEDOR.equals(tipoAgrupamento)) {
            relatorio.escreveRodape(8, texto, true);
            relatorio.escreveRodape(10, atualQuebraTotal, 2);
            colunaAjusteTotal = 12;
        } else {
            relatorio.escreveRodape(9, texto, true);
            relatorio.escreveRodape(11, atualQuebraTotal, 2);
            colunaAjusteTotal = 13;
        }

        // Every call in this class passes true, so the cost total is always written.
        if (escreverTotalFinalUnidades) {
            relatorio.escreveRodape(colunaAjusteTotal, atualQuebraTotalCusto, 2);
        }
        relatorio.fimRodape();
    }

    /**
     * Writes one footer line per unit in the map, using the unit label without the factor, the
     * summed raw quantity and that unit's decimals. HashMap order means the order of units is
     * unspecified. A blank line follows even when the map is empty.
     */
    private void escreveRodapeUnidadeMedida(UViewer relatorio,
            TipoAgrupamentoRelatorioComprasFornecedor tipoAgrupamento, Map<Long, TotalizadorUnidadeAux> totalizadorUnidades) {
        for (final Map.Entry<Long, TotalizadorUnidadeAux> u : totalizadorUnidades.entrySet()) {
            relatorio.inicioRodape();
            relatorio.escreveRodape(1, "");

            if (TipoAgrupamentoRelatorioComprasFornecedor.PRODUTO.equals(tipoAgrupamento)) {
                relatorio.escreveRodape(6, u.getValue().descSemFator + ShippingItem.IiIIiiiiiiIiiI(""), true);
                relatorio.escreveRodape(8, u.getValue().qtd, u.getValue().casasDecimais);
            } else if (TipoAgrupamentoRelatorioComprasFornecedor.FORNECEDOR.equals(tipoAgrupamento)) {
                relatorio.escreveRodape(8, u.getValue().descSemFator + CabecalhoGinfes.IiIIiiiiiiIiiI(""), true);
                relatorio.escreveRodape(10, u.getValue().qtd, u.getValue().casasDecimais);
            } else {
                relatorio.escreveRodape(9, u.getValue().descSemFator + ShippingItem.IiIIiiiiiiIiiI(""), true);
                relatorio.escreveRodape(11, u.getValue().qtd, u.getValue().casasDecimais);
            }
            relatorio.fimRodape();
        }

        // Separates the unit footers from the next block.
        relatorio.saltaLinha();
    }

    /**
     * Prints the active filters in the report header. Each id filter is printed only if it is set
     * and the record is found. The grouping level is always printed last.
     */
    private void escreveParametros(UViewer relatorio, List<Filial> filiais,
            Produto produto, Long idEntidade, LocalDate dataInicial, LocalDate dataFinal, Long idGrupoProduto,
            List<TipoProduto> tipoProdutos, Long idFamilia, Long idMarca, Long idFornecedor,
            TipoAgrupamentoRelatorioComprasFornecedor agrupamento, String
            filtrocodigo, Long idListaProduto, Entidade entidadeSelecionada) {
        imprimirParametroFilias(relatorio, filiais);

        // Handles the date range with both bounds, only the start, or only the end. Nothing is
        // printed when both are null.
        if ((dataInicial != null) && (dataFinal != null)) {
            relatorio.escreveParametro(CabecalhoGinfes.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Util.formataDataHora(dataInicial, "")).append(ShippingItem.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinal, "")).toString());
        } else if (dataInicial != null) {
            relatorio.escreveParametro(CabecalhoGinfes.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, ShippingItem.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataInicial, "")).toString());
        } else if (dataFinal != null) {
            relatorio.escreveParametro(CabecalhoGinfes.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, ShippingItem.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinal, "")).toString());
        }

        Entidade entidade;
        // The lookup runs only after the id check passes, because && short-circuits. An unknown id
        // prints nothing.
        if (!Util.longNullOuZero(idEntidade) && (entidade = EntidadeRN.getInstance().buscarPorId(idEntidade)) != null) {
            relatorio.escreveParametro(CabecalhoGinfes.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, entidade.getCodigo()).append(ShippingItem.IiIIiiiiiiIiiI("")).append(entidade.getRazaoSocial()).toString());
        }

        if (produto != null) {
            relatorio.escreveParametro("", new StringBuilder().insert(0, produto.getCodigo()).append(CabecalhoGinfes.IiIIiiiiiiIiiI("")).append(produto.getNome()).toString());
        }

        imprimirParametroGrupoProduto(relatorio, idGrupoProduto);

        FamiliaProduto familia;
        // Family is checked only for null here, unlike the zero-aware check used for the query
        // filter.
        if ((idFamilia != null) && ((familia = FamiliaProdutoRN.getInstance().buscarPorId(idFamilia)) != null)) {
            relatorio.escreveParametro(ShippingItem.IiIIiiiiiiIiiI(""), familia.getNome());
        }

        Marca marca;
        if (!Util.longNullOuZero(idMarca) && (marca = MarcaRN.getInstance().buscarPorId(idMarca)) != null) {
            relatorio.escreveParametro(CabecalhoGinfes.IiIIiiiiiiIiiI(""), marca.getDescricao());
        }

        Entidade fornecedor;

        if (!Util.longNullOuZero(idFornecedor) && (fornecedor = EntidadeRN.getInstance().buscarPorId(idFornecedor)) != null) {
            relatorio.escreveParametro(ShippingItem.IiIIiiiiiiIiiI(""), fornecedor.getNome());
        }

        if (!Util.listNullOrEmpty(tipoProdutos)) {
            // Product types are printed via toString, sorted alphabetically and joined into one
            // line.
            relatorio.escreveParametro(CabecalhoGinfes.IiIIiiiiiiIiiI(""), tipoProdutos.stream().map(TipoProduto::toString).sorted().collect(Collectors.joining(ShippingItem.IiIIiiiiiiIiiI(""))));
        }

        if (!Util.stringNullOrEmpty(filtrocodigo)) {
            relatorio.escreveParametro(CabecalhoGinfes.IiIIiiiiiiIiiI(""), filtrocodigo);
        }

        ListaProduto listaProduto;
        if (!Util.longNullOuZero(idListaProduto) && ((listaProduto = ListaProdutoRN.getInstance().buscarPorId(idListaProduto)) != null)) {
            relatorio.escreveParametro(ShippingItem.IiIIiiiiiiIiiI(""), listaProduto.getDescricao());
        }

        if (entidadeSelecionada != null) {
            relatorio.escreveParametro(CabecalhoGinfes.IiIIiiiiiiIiiI(""), entidadeSelecionada.toString());
        }

        // The grouping description is printed without a null check, so agrupamento must be
        // non-null.
        relatorio.escreveParametro(ShippingItem.IiIIiiiiiiIiiI(""), agrupamento.getDescricao());
    }

}
