/*
 * Data access for financial documents, built on the shared AbstractDAO: it reads and aggregates
 * open balances, due dates, settlement totals and encargo (interest, fine, early-payment discount)
 * parameters with the USelect/Condicao query builder. Most methods build a query, run it through
 * Sql, read the rows into a map, a sum or a flag, and then close the Sql themselves. getObjeto
 * adds the full document type and, when the cost-centre feature is on, the rateios to each entity
 * it maps. buscaSaldoAReceberDaEntidade combines per-account, per-document-type and per-filial
 * encargo parameters with FinanceiroDadoRN's calculation to value open receivables.
 * unificaOrigemFinanceiro is a bulk native update that copies origin data from events onto
 * documents.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.CentroCustoRateioCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each query method here opens its own Sql and, apart from getValoresBaixa, closes it before
 * returning, so the instance keeps no per-call state beyond the fixed parameter id array.
 */
public class FinanceiroDadoCommonDAO extends AbstractDAO<FinanceiroDado> {

    // ids dos parâmetros de sistema usados no cálculo de encargos
    private Integer[] parametrosCalculoEncargo = {23, 24, 25,
        26, 27, 28, 29,
        30, 132};

    @Override
    public String getTabela() {
        // The same name is used by the queries below and by the native update in
        // unificaOrigemFinanceiro.
        return CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("");
    }

    @Override
    protected FinanceiroDado getObjeto(final Sql sql) {
        // The superclass does the basic row mapping; this override then swaps the document type
        // for the instance returned by TipoDocumentoFinanceiroCommonRN for the same id, so
        // getTipoDocumento() must already be non-null with an id at this point.
        FinanceiroDado financeiroDado = super.getObjeto(sql);
        financeiroDado.setTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(financeiroDado.getTipoDocumento().getId()));
        // Rateios are loaded only while the CENTRO_CUSTO feature is active; otherwise the field is
        // left as the superclass mapped it, with no extra query per row.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            financeiroDado.setRateiosCentroCusto(CentroCustoRateioCommonRN.getInstance().buscaRateios(OrigemRateioCentroCusto.FINANCEIRO, financeiroDado.getId()));
        }
        return financeiroDado;
    }

    /**
     * Returns one ParametroCalculoEncargo per filial id, filled from parameter rows restricted to
     * the ids in parametrosCalculoEncargo. Rows for the same filial land on the same object, so
     * the result has as many entries as there are distinct filiais in the result set.
     */
    public Map<Long, ParametroCalculoEncargo> getParametrosCalculoEncargo() {
        Map<Long, ParametroCalculoEncargo> parametros = new HashMap<>();
        USelect select = new USelect(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));
        Condicao condicao = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, this.parametrosCalculoEncargo);
        select.add(condicao);

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            Long idFilial = sql.getLong(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
            int idParametro = sql.getInt(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
            String valor = sql.getString("");

            // The entry for a filial is created on its first row. For example, rows (filial 1,
            // param 23), (filial 1, param 28) and (filial 2, param 24) give two entries: filial 1
            // with juros percentage and juros days, and filial 2 with only the fine percentage.
            ParametroCalculoEncargo calculoEncargo = parametros.get(idFilial);
            if (calculoEncargo == null) {
                calculoEncargo = new ParametroCalculoEncargo();
                calculoEncargo.setIdFilial(idFilial);
                parametros.put(idFilial, calculoEncargo);
            }

            // Each id sets a single field. Ids 23 to 25 are percentages, 26 and 27 are flags read
            // through getBoolean, and 28 to 30 and 132 are whole numbers taken with intValue,
            // which drops any fraction. Fields whose parameter row is absent stay unset.
            if (idParametro == 23) {
                calculoEncargo.setPercentualJuros(this.getBigDecimal(valor));
            } else if (idParametro == 24) {
                calculoEncargo.setPercentualMulta(this.getBigDecimal(valor));
            } else if (idParametro == 25) {
                calculoEncargo.setPercentualDescontoAntecipacao(this.getBigDecimal(valor));
            } else if (idParametro == 26) {
                calculoEncargo.setDesconsideraSabado(this.getBoolean(valor));
            } else if (idParametro == 27) {
                calculoEncargo.setDesconsideraDomingo(this.getBoolean(valor));
            } else if (idParametro == 28) {
                calculoEncargo.setDiasJuros(this.getBigDecimal(valor).intValue());
            } else if (idParametro == 29) {
                calculoEncargo.setDiasMulta(this.getBigDecimal(valor).intValue());
            } else if (idParametro == 30) {
                calculoEncargo.setDiasDescontoAntecipado(this.getBigDecimal(valor).intValue());
            } else if (idParametro == 132) {
                calculoEncargo.setFormaCalculoJuros(this.getBigDecimal(valor).intValue());
            }
        }

        // close runs only when the loop ends normally; it is not in a finally or
        // try-with-resources block.
        sql.close();
        return parametros;
    }

    private BigDecimal getBigDecimal(String valor) {
        // The stored text has one substring replaced by another before it goes to
        // Util.string2BigDecimal with 2 as the second argument, so the parser receives the text in
        // the form it expects.
        return Util.string2BigDecimal(valor.replace(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")), 2);
    }

    private boolean getBoolean(String valor) {
        // The comparison ignores case, and any text other than that one fixed value yields false.
        return valor.equalsIgnoreCase(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
    }

    /**
     * The condition array is sized exactly to the filters in use: 2 fixed ones plus one for each
     * non-null date. With both dates null it holds 2 slots; with only fim it holds 3, and fim goes
     * into slot 2.
     */
    public List<FinanceiroDado> buscaDocumentosPorTipoPeriodo(String tipoDocumentoFinanceiro, LocalDate inicio, LocalDate fim) {
        int qtdCondicoes = 2;
        if (inicio != null) {
            qtdCondicoes++;
        }
        if (fim != null) {
            qtdCondicoes++;
        }

        Condicao[] condicoes = new Condicao[qtdCondicoes];

        condicoes[0] = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO);
        condicoes[1] = new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumentoFinanceiro);
        // i always points at the next free slot, so the fim condition fills the slot after inicio
        // whether or not inicio was present, and no slot is left null.
        int i = 2;

        if (inicio != null) {
            // Both bounds are inclusive (MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE), so documents dated
            // exactly on inicio or fim are returned.
            condicoes[i] = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio);
            i++;
        }
        if (fim != null) {
            condicoes[i] = new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim);
            i++;
        }
        return buscarLista(condicoes);
    }

    public FinanceiroDado buscarDocumentoAdiantamentoPorEvento(Long idEvento) {
        Condicao[] condicoes = new Condicao[2];

        // The first condition accepts either of the two listed negative ids, and buscarPor returns
        // a single document, so the event is expected to have at most one matching document.
        condicoes[0] = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Long[]{-12L, -21L});
        condicoes[1] = new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEvento);
        return buscarPor(condicoes);
    }

    public List<FinanceiroDado> buscarDocumentosPorEvento(Long idEvento) {
        Condicao[] condicoes = new Condicao[1];
        condicoes[0] = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEvento);
        return buscarLista(condicoes);
    }

    /**
     * Fills formaPagamento in place with an aggregated value and count instead of returning them;
     * the try-with-resources closes the Sql, and Lombok's SneakyThrows lets checked exceptions
     * from it propagate without a throws clause.
     */
    @SneakyThrows
    public void buscaDadosDocumentosSubstituidosPorEvento(FechamentoFaturamentoFormaPagamento formaPagamento, List<Long> idsEvento) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.SUM, "", ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.COUNT, "", CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));

        // With a null or empty id list the event filter is left out, so the totals cover every
        // event that meets the remaining conditions.
        if (!Util.listNullOrEmpty(idsEvento)) {
            select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsEvento.toArray(new Long[0])));
        }
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 10));
        // With limit 1 the loop runs at most once; if no row comes back, formaPagamento keeps its
        // previous value and quantity.
        select.setLimit(1);
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                // When the first column read is null or zero the value is set to BigDecimal.ZERO;
                // otherwise the value comes from the second column lookup.
                formaPagamento.setValor(!Util.bigDecimalNullOrZero(sql.getBigDecimal(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))) ? sql.getBigDecimal(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO);
                formaPagamento.setQuantidade(sql.getInt(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            }
        }

    }

    /**
     * Returns the date of the first matching row in the order given by Ordem, or null when the
     * document has no row that passes the filters, including the condition that requires a
     * positive amount.
     */
    public LocalDate buscaDataDocumentoAtraso(Long idDocumento) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Ordem(""));
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();

        LocalDate dataVencimento = null;

        if (sql.next()) {
            dataVencimento = sql.getDate("");
        }

        sql.close();

        return dataVencimento;
    }

    /**
     * Batch form of the single-document lookup: the outer query runs over the listed documents,
     * and the correlated select from above is attached to it as a column, giving one date per
     * document in a single round trip.
     */
    public Map<Long, LocalDate> buscaDataDocumentoAtraso(List<Long> idDocumentos) {

        Map<Long, LocalDate> vencimentos = new HashMap<>();
        USelect select = new USelect(this.getTabela(), "");
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        // IGUAL_REFERENCIA_EXTERNA ties the inner select to the current row of the outer query,
        // and with limit 1 each outer row gets a single date.
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Ordem(""));
        select.setLimit(1);

        USelect sub = new USelect(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        sub.add(new ColunaSQL("", CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sub.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idDocumentos.toArray(new Long[idDocumentos.size()])));
        // Outer rows failing the IS_NOT_NULL test are skipped, so some ids passed in may have no
        // key in the returned map.
        sub.add(new Condicao("", Operador.IS_NOT_NULL));
        sub.add(new ColunaSQL(select));

        Sql sql = new Sql(sub);
        sql.executaQuery();

        while (sql.next()) {
            // put replaces any earlier value, so if an id comes back on more than one row, the
            // last row read wins.
            vencimentos.put(sql.getLong(""), sql.getDate(""));
        }

        sql.close();

        return vencimentos;
    }

    /**
     * Counts related rows for the document, excluding those whose column equals the given value;
     * true means at least one exists. getInt(1) reads the single COUNT column by position.
     */
    public boolean existeLancamento(FinanceiroDado financeiroDado) {
        USelect select = new USelect(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.COUNT, "", ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, financeiroDado.getId()));
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        sql.next();
        int i = sql.getInt(1);
        sql.close();

        return (i > 0);
    }

    /**
     * Builds an equality filter on the document field and on the type, and adds entity, filial and
     * document-type filters only when those values are present. When considerarTodasEntidades is
     * true the entity filter is skipped even if the document has an entity.
     */
    public List<FinanceiroDado> buscarPorDocumentoIgual(FinanceiroDado financeiroDado, boolean considerarTodasEntidades) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, financeiroDado.getDocumento()));
        // An entity id of null or zero is treated as absent, so the search is not narrowed to
        // entity 0.
        if (!considerarTodasEntidades && !Util.longNullOuZero(financeiroDado.getIdEntidade())) {
            condicoes.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, financeiroDado.getIdEntidade()));
        }
        if (!Util.longNullOuZero(financeiroDado.getIdFilial())) {
            condicoes.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, financeiroDado.getIdFilial()));
        }
        if (financeiroDado.getTipoDocumento() != null) {
            condicoes.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, financeiroDado.getTipoDocumento().getId()));
        }
        condicoes.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, financeiroDado.getTipo()));
        return this.buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
    }

    /**
     * Runs a single aggregate query of summed columns for one settlement and returns the Sql
     * already executed and still open, so the caller owns it and must call next and close.
     */
    public Sql getValoresBaixa(Long idBaixa) {

        USelect select = new USelect(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(Funcao.SUM, "", CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBaixa));
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        Sql s = new Sql(select);
        s.executaQuery();
        return s;
    }

    /**
     * Sums an amount over the given parcel ids for one financial type, counting only rows that
     * meet the filial-status filter, and returns BigDecimal.ZERO if the query produces no row.
     */
    public BigDecimal buscaValorAPagar(TipoFinanceiro tipo, Long idEntidade, boolean considerarAlternativa, Long... idParcela) {
        BigDecimal valor = BigDecimal.ZERO;

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(new Coalesce(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), ""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        // The parentheses make the OR of the two id filters a single term, so the type, status and
        // filial conditions added next apply to both alternatives rather than only to the second.
        if (considerarAlternativa) {
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idParcela));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idParcela));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idParcela));
        }
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        addFiltroFilialInativa(select);
        // A null idEntidade adds neither the join nor the entity filter, so the sum covers all
        // entities.
        if (idEntidade != null) {
            select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            valor = sql.getBigDecimal(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        }

        sql.close();
        return valor;
    }

    public List<FinanceiroDado> buscarListaPorIdOrigemTipoOrigem(int idOrigem, Long tipoDocumento) {
        Condicao[] condicoes = new Condicao[2];
        condicoes[0] = new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem);
        condicoes[1] = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumento);

        return this.buscarLista(condicoes);
    }

    public List<FinanceiroDado> buscarListaPorIdOrigemTipoOrigemEvento(int idOrigem, Long tipoDocumento, Long idRequisicao) {
        Condicao[] condicoes = new Condicao[3];
        condicoes[0] = new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem);
        condicoes[1] = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumento);
        condicoes[2] = new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRequisicao);

        return this.buscarLista(condicoes);
    }

    public BigDecimal buscaSaldoAdiantamentoPorEntidade(Long idEntidade) {
        return buscaSaldoPorEntidade(idEntidade, true);
    }

    /**
     * Sums open payable documents of one entity after the filial-status filter; with adiantamento
     * true it also restricts the sum to the single type id -12. Returns BigDecimal.ZERO if no row
     * is read.
     */
    public BigDecimal buscaSaldoPorEntidade(Long idEntidade, boolean adiantamento) {
        USelect select = new USelect(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.SUM, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        if (adiantamento) {
            select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, -12));
        }
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
        addFiltroFilialInativa(select);

        BigDecimal valor = BigDecimal.ZERO;
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            valor = sql.getBigDecimal(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return valor;
    }

    /**
     * The three arguments become equality filters in an order different from the parameter list;
     * buscarLista combines them all the same way.
     */
    public List<FinanceiroDado> buscaPorIdOrigemIdEntidade(int idOrigem, Long idDocumento, Long idEntidade) {
        Condicao[] condicoes = new Condicao[3];
        condicoes[0] = new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade);
        condicoes[1] = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem);
        condicoes[2] = new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento);
        return this.buscarLista(condicoes);
    }

    /**
     * buscarPor returns one document, so the partner reference is treated as identifying a single
     * row.
     */
    public FinanceiroDado buscarPorReferenciaParceiro(String referenciaParceiro) {
        Condicao[] condicoes = new Condicao[1];
        condicoes[0] = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, referenciaParceiro);
        return this.buscarPor(condicoes);
    }

    /**
     * Returns, for each partner reference found, a map of the requested columns. An extra column
     * is appended to the requested ones so that every row carries the reference used as its key.
     */
    public Map<String, Map<String, Object>> buscarValoresPorReferenciasParceiro(String[] referencias, String... colunas) {

        Map<String, Map<String, Object>> retorno = new HashMap<>();
        // If either array is null or empty, no query runs and an empty map is returned.
        if (!Util.arrayNullOrEmpty(referencias) && !Util.arrayNullOrEmpty(colunas)) {
            List<String> colunasList = new ArrayList<>(Arrays.asList(colunas));
            colunasList.add(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));

            // Each reference has one substring replaced by another before the IN filter, so
            // lookups match the stored form. The map keys are read back from the rows, not taken
            // from the caller's array.
            String[] referenciasSql = Arrays.stream(referencias).map(ref -> ref.replace(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))).toArray(String[]::new);

            Condicao[] condicoes = new Condicao[1];
            condicoes[0] = new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, referenciasSql);

            List<Map<String, Object>> valores = buscarListaValores(colunasList, null, condicoes);
            if (!Util.listNullOrEmpty(valores)) {
                // putIfAbsent keeps the first row for a reference, so later rows with the same
                // reference are dropped.
                valores.stream().forEach(mapa -> retorno.putIfAbsent((String) mapa.get(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")), mapa));
            }
        }
        return retorno;
    }

    /**
     * Adds up the open receivables of one entity, optionally with interest and fine for each
     * document. The three parameter maps are loaded once per call, before the query, and not once
     * per row.
     */
    public BigDecimal buscaSaldoAReceberDaEntidade(Long idEntidade, boolean incluirEncargos) {
        Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargos = FinanceiroDadoRN.getInstance().getParametrosCalculoEncargo();
        Map<Long, ParametroCalculoEncargo> parametrosCalculoPorTipoDocumento = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
        Map<Long, ParametroCalculoEncargo> parametrosCalculoPorContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();

        USelect select = new USelect(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
        select.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));

        BigDecimal valor = BigDecimal.ZERO;
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            BigDecimal valorConta = sql.getBigDecimal(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
            BigDecimal valorEncargos = BigDecimal.ZERO;
            if (incluirEncargos) {

                LocalDate dataDocumento = sql.getDate(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
                LocalDate vencimento = sql.getDate("");
                Long idContaCorrente = sql.getLong(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
                Long idTipoDocumento = sql.getLong(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
                Long idFilial = sql.getLong(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));

                // prioridade: conta corrente, depois tipo de documento, depois filial
                ParametroCalculoEncargo calculoEncargo = null;
                // The account lookup is skipped when the account id is null or zero.
                // calculoEncargo can still be null after all three lookups and is passed on
                // unchanged.
                if (!Util.longNullOuZero(idContaCorrente)) {
                    calculoEncargo = parametrosCalculoPorContaCorrente.get(idContaCorrente);
                }
                if (calculoEncargo == null) {
                    calculoEncargo = parametrosCalculoPorTipoDocumento.get(idTipoDocumento);
                    if (calculoEncargo == null) {
                        calculoEncargo = parametrosCalculoEncargos.get(idFilial);
                    }
                }

                // The base date is dataDocumento when present, else vencimento. The last flag is
                // true only when both dates exist and differ. Today's date comes from
                // DataHoraFactory, so the result changes with the day it runs.
                EncargoFinanceiro encargoFinanceiro = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(DataHoraFactory.getData(), valorConta, (dataDocumento != null ? dataDocumento : vencimento), calculoEncargo, (dataDocumento != null && dataDocumento.compareTo(vencimento) != 0));
                // Only juros and multa are added; any discount in EncargoFinanceiro is not counted
                // in the balance.
                valorEncargos = encargoFinanceiro.getValorJuros().add(encargoFinanceiro.getValorMulta());
            }
            // Worked example: a row of 100 with juros 2 and multa 1 adds 103 when incluirEncargos
            // is true and 100 when it is false; rows are summed across the whole result.
            valor = valor.add(incluirEncargos ? valorConta.add(valorEncargos) : valorConta);

        }
        sql.close();

        return valor;
    }

    /**
     * Adds a join and a condition that the joined column equals 0. It is applied by
     * buscaValorAPagar and buscaSaldoPorEntidade but not by buscaSaldoAReceberDaEntidade.
     */
    private void addFiltroFilialInativa(USelect select) {
        select.add(new Referencia(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    }

    /** Documents without origin take the origin (type and id) of the event that generated them. */
    public void unificaOrigemFinanceiro() {
        // The table name is repeated in the SQL to qualify the columns of the updated row and tell
        // them apart from the joined destination and event tables. The statement uses the UPDATE
        // ... FROM form.
        String tabela = getTabela();
        // Only documents whose idorigem is still null are touched, and only from events that have
        // one, so running it again changes nothing for documents that already got an origin.
        SqlNativo.executaComandoSql(new StringBuilder().append("update ").append(tabela)
                .append(" set tipoorigem = e.tipoorigem, idorigem = e.idorigem from ")
                .append(new EventoFinanceiroDestinoCommonDAO().getTabela()).append(" d, ")
                .append(new EventoFinanceiroCommonDAO().getTabela())
                .append(" e where d.idfinanceirolancamento = ").append(tabela).append(".id and e.id = d.ideventofinanceiro and ")
                .append(tabela).append(".idorigem is null and e.idorigem is not null").toString());
    }

}
