/*
 * Data access for point-of-sale operations: single-record lookups by PDV, COO, branch and fiscal
 * document keys, lists of NFC-e, SAT and loyalty-card rows, coupon id lists, and sums, maxima and
 * counts. Most methods build a USelect from ColunaSQL columns, Referencia entries, Condicao
 * filters, Ordem entries and an optional limit. They run it through Sql, SqlPaginado or SqlNativo,
 * read rows into return values and close the cursor. The simpler lookups pass a Condicao array to
 * the inherited buscarPor or buscarLista. The class keeps no per-instance state; it reads from the
 * NotaFiscalOrigemRN, FinalizadorRN and CartaoFidelidadeConfiguracaoCommonRN singletons.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.OperacaoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.vendas.DocumentoVendaMobile;
import br.telnerio.commons.domain.regranegocio.CartaoFidelidadeConfiguracaoCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * DAO for Operacao that inherits buscarPor, buscarLista, buscarListaDetail, getTabela, getClazz
 * and transformarSqlParaListaMap from OperacaoCommonDAO. Every method here builds on those. The
 * ExcluirFilhos annotation names table "item" and field "idoperacao".
 */
@ExcluirFilhos(tabelas = {"item"}, campos = {"idoperacao"})
public class OperacaoDAO extends OperacaoCommonDAO {

    // pdv and coo are unboxed with intValue, so both must be non-null or a NullPointerException is
    // thrown before the query runs. The 1 and the Ordem with flag true go to buscarPor with the
    // three equality conditions, and the inherited method decides how they limit and order the
    // match.
    public Operacao getObjetoPorPdvCooFilial(Integer pdv, Integer coo, String filial) {
        return buscarPor(1, new Ordem("", true), new Condicao[]{new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv.intValue()), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, coo.intValue()), new Condicao("", Operador.IGUAL, filial)});
    }

    // All three arguments become plain equality conditions. A null argument is passed as the
    // compared value, not turned into an IS_NULL test as getObjetoPorPdvCooFilialNfce does.
    public Operacao getObjetoPorNFCESerieFilial(String numero, String serie, String filial) {
        return buscarPor(new Condicao[]{new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie), new Condicao("", Operador.IGUAL, filial)});
    }

    // Same shape as the NFC-e lookup: three equality conditions handed to the inherited
    // single-result buscarPor, with no ordering or limit of its own.
    public Operacao getObjetoPorSATSerieFilial(String numero, String serie, String filial) {
        return buscarPor(new Condicao[]{new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie), new Condicao("", Operador.IGUAL, filial)});
    }

    // Builds the condition list step by step. pdv, coo and filial are always compared for
    // equality, and the three fiscal fields each switch between equality and IS_NULL. pdv and coo
    // are unboxed, so they must be non-null.
    public Operacao getObjetoPorPdvCooFilialNfce(Integer pdv, Integer coo, String filial, String serie, String numeroNfce, String chaveAcesso) {
        ArrayList<Condicao> condicoes = new ArrayList();
        condicoes.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv.intValue()));
        condicoes.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, coo.intValue()));
        condicoes.add(new Condicao("", Operador.IGUAL, filial));
        // A null serie adds an IS_NULL test instead of dropping the filter, so null means "the
        // column must be empty", not "any value". The same rule applies to numeroNfce and
        // chaveAcesso below. A caller who wants to ignore a field cannot do it through this
        // method.
        if (serie != null) {
            condicoes.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        } else {
            condicoes.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        }
        if (numeroNfce != null) {
            condicoes.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroNfce));
        } else {
            condicoes.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        }
        if (chaveAcesso != null) {
            condicoes.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveAcesso));
        } else {
            condicoes.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        }
        // The presized array receives the six conditions in the order they were added. buscarPor
        // then returns the single match or whatever the inherited method yields when nothing
        // matches.
        return buscarPor((Condicao[]) condicoes.toArray(new Condicao[condicoes.size()]));
    }

    // Two equality conditions. coo is unboxed with intValue, so a null coo throws before any query
    // is built.
    public Operacao buscarPorNumeroSerieCoo(String numeroSerieNFCE, Integer coo) {
        return buscarPor(new Condicao[]{new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerieNFCE), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, coo.intValue())});
    }

    // Selects several columns for one operation id and returns the Sql already executed but not
    // closed. The caller owns the cursor: it must call next() to read rows and close() when done.
    // No row is read here.
    public Sql getCondicaoPagamento(Long operacao) {
        USelect select = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", "", new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacao));
        Sql sql = new Sql(select);
        sql.executaQuery();
        return sql;
    }


    // Reads one string column from the newest matching row of the current branch, or returns null
    // when no row matches.
    public String getMd5UltimaOperacaoVenda(Sessao sessaoAtual) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        // 4 ^ 5 evaluates to 1, so this condition requires the column to equal 1.
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 4 ^ 5));
        // sessaoAtual and its Filial must be non-null, because the branch code is read eagerly to
        // build the filter.
        select.add(new Condicao("", Operador.IGUAL, sessaoAtual.getFilial().getCodigo()));
        // (2 ^ 3) != 0 is true. Combined with setLimit(1) on the next line, only the first row in
        // this ordering is fetched, and that row is what the method reports as the latest.
        select.add(new Ordem("", (2 ^ 3) != 0));
        select.setLimit(4 ^ 5);
        // Stays null unless the query returns a row, so callers must handle null for a branch with
        // no matching operations.
        String ultimaOperacao = null;
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            ultimaOperacao = sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return ultimaOperacao;
    }

    // Sums one column over the client's matching operations. The query adds several Referencia
    // entries and four filters before aggregating.
    public BigDecimal buscaValorFaturadoPorCliente(Long idCliente) {
        // ZERO is the result only when the query returns no row at all. An aggregate SUM normally
        // returns exactly one row, so the value read from it replaces ZERO. In SQL that value is
        // NULL when no operations match.
        BigDecimal valorFaturado = BigDecimal.ZERO;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.SUM, LoteJoinville.IiIIiiiiiiIiiI(""), "", new Object[0]));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
        // 2 ^ 3 is 1, so the column must be 1 or 31.
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{Integer.valueOf(2 ^ 3), Integer.valueOf(31)}));
        // 3 ^ 3 is 0. This condition and the next both require their columns to equal 0.
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            valorFaturado = sql.getBigDecimal("");
        }
        sql.close();
        return valorFaturado;
    }

    // Lists loyalty-card movements for one card number as maps. The movements are limited to the
    // operation types from getTiposOperacaoCartaoFidelidade and the statuses StatusNfce reports
    // for authorised documents.
    public List<MapResultSet> getOperacoesSaldoCartaoFidelidade(String numeroCartao, LocalDate dataInicial, LocalDate dataFinal) {
        USelect usql = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        // The Coalesce lets this Referencia fall back to a second expression when the first is
        // null.
        usql.add(new Referencia(new Coalesce(LoteJoinville.IiIIiiiiiiIiiI(""), ""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        // 3 ^ 3 is 0, so this column must be 0.
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, getTiposOperacaoCartaoFidelidade()));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroCartao));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
        // Either date may be null. A missing bound is left out, so passing both as null returns
        // the card's whole history.
        if (dataInicial != null) {
            usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            // The upper bound is exclusive (MENOR_QUE), so rows on dataFinal itself are left out.
            // getExtratoCartaoFidelidade uses an inclusive bound instead, so the same dates can
            // give different rows in the two methods.
            usql.add(new Condicao("", Operador.MENOR_QUE, dataFinal));
        }
        usql.add(new Ordem(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Ordem(""));
        // The USelect is passed to the inherited transformarSqlParaListaMap overload that takes a
        // query, which runs it and turns each row into a MapResultSet.
        return transformarSqlParaListaMap(usql);
    }

    // Statement of loyalty-card movements for one client entity. It uses the same type list as the
    // balance query but filters by the client's code instead of a card number. cliente must be
    // non-null.
    public List<MapResultSet> getExtratoCartaoFidelidade(Entidade cliente, LocalDate dataInicial, LocalDate dataFinal) {
        USelect usql = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        // 3 >> 2 is 0, so this column must be 0.
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 >> 2));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, getTiposOperacaoCartaoFidelidade()));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getCodigo()));
        if (dataInicial != null) {
            usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            // Inclusive upper bound: rows dated exactly dataFinal are kept.
            usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // Both orderings carry flag true, because (2 ^ 3) and (3 & 5) each evaluate to 1.
        usql.add(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0));
        usql.add(new Ordem("", (3 & 5) != 0));
        return transformarSqlParaListaMap(usql);
    }

    // Builds a new list on each call with five types: VENDA, RPS, RESGATE_CARTAO_FIDELIDADE,
    // ACERTO_CARTAO_FIDELIDADE and RECEBIMENTO. No caller shares or mutates a common instance.
    private List<TipoOperacao> getTiposOperacaoCartaoFidelidade() {
        List<TipoOperacao> tiposOperacao = new ArrayList();
        tiposOperacao.add(TipoOperacao.VENDA);
        tiposOperacao.add(TipoOperacao.RPS);
        tiposOperacao.add(TipoOperacao.RESGATE_CARTAO_FIDELIDADE);
        tiposOperacao.add(TipoOperacao.ACERTO_CARTAO_FIDELIDADE);
        tiposOperacao.add(TipoOperacao.RECEBIMENTO);
        return tiposOperacao;
    }

    // Returns ids of coupons matching the branch and optional PDV, serie, COO range and date
    // range. It can leave out coupons that already have a note and throws when every coupon found
    // was left out that way.
    public List<Long> buscarListaIdsCupons(Integer pdv, String serie, Integer cooInicial, Integer cooFinal, LocalDate dataInicial, LocalDate dataFinal, String filial, boolean colocarNosRelatorios) throws UnicoMensagemUsuarioException {
        List<Long> idsRetornar = new ArrayList();
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(""));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia("", LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        // 3 >> 2 is 0 and, on the next line, 5 >> 2 is 1, so the first column must be 0 and the
        // second 1.
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 >> 2));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 2));
        usql.add(new Condicao("", Operador.IGUAL, filial));
        // The explicit E, parentheses and OU build "(column = NAO id OR other column IS NULL)".
        // The two alternatives are ORed inside the group, and the group is ANDed with the other
        // filters.
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Each optional filter is added only when its argument is present. Null leaves that
        // dimension unrestricted.
        if (pdv != null) {
            usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv.intValue()));
        }
        // Both null and empty serie disable the serie filter, because of Util.stringNullOrEmpty.
        if (!Util.stringNullOrEmpty(serie)) {
            usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        }
        // The COO bounds are inclusive on both ends. Example: cooInicial 10 and cooFinal 12 match
        // COOs 10, 11 and 12.
        if (cooInicial != null) {
            usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, cooInicial.intValue()));
        }
        if (cooFinal != null) {
            usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, cooFinal.intValue()));
        }
        if (dataInicial != null) {
            usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        Sql sql = new Sql(usql);
        sql.executaQuery();
        int quantidade = 0;
        boolean todosPossuemNota = true;
        while (sql.next()) {
            quantidade++;
            Long id = sql.getLong("");
            if (!colocarNosRelatorios && NotaFiscalOrigemRN.getInstance().isCOOPossuiNota(id)) {
                continue;
            }
            todosPossuemNota = false;
            idsRetornar.add(id);
        }
        sql.close();
        // every coupon found is already linked to a note
        if (quantidade > 0 && todosPossuemNota) {
            // An empty query result skips this check and returns an empty list. Example: three
            // rows that all have notes throw. Three rows where one has no note return a
            // one-element list.
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""));
        }
        return idsRetornar;
    }

    // Lists authorised NFC-e documents for one CNPJ/CPF as maps. Filters include serie, partial
    // number, date range and, optionally, a finalizador. Unless trazerCanceladas is true, the
    // query is extended to leave out documents linked through a correlated subquery.
    public List<MapResultSet> buscarListaNfce(String serie, String numeroNfce, LocalDate dataInicial, LocalDate dataFinal, String cnpjCpf, boolean trazerCanceladas, Long idFinalizador) {
        Finalizador finalizador = null;
        // The finalizador is loaded only when an id is given. If the lookup returns null, the
        // subquery filter below is skipped, just as when no id is passed.
        if (idFinalizador != null) {
            finalizador = FinalizadorRN.getInstance().buscarPorId(idFinalizador);
        }
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        // Every row also carries the correlated subquery column from
        // geraColunaVerificacaoDevolucaoNfce, whether or not cancelled rows are requested.
        usql.add(geraColunaVerificacaoDevolucaoNfce());
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
        // 5 >> 3 is 0 and, on the next line, 4 ^ 5 is 1.
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 3));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 4 ^ 5));
        // cnpjCpf is added as an equality condition without a null or empty check, unlike serie
        // and numeroNfce.
        usql.add(new Condicao("", Operador.IGUAL, cnpjCpf));
        if (finalizador != null) {
            // Subquery that selects one column from rows tied to the finalizador's code. The outer
            // query keeps only rows whose column value is CONTIDO_EM this result set.
            USelect sqlP = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""));
            sqlP.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
            sqlP.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
            sqlP.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, finalizador.getCodigo().intValue()));
            usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, sqlP));
        }
        // Three NFC-e statuses are accepted: AUTORIZADA, AUTORIZADA_COM_PENDENCIA and
        // EMITIDA_EM_CONTIGENCIA.
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNfce.AUTORIZADA.getId(), StatusNfce.AUTORIZADA_COM_PENDENCIA.getId(), StatusNfce.EMITIDA_EM_CONTIGENCIA.getId()}));
        if (!Util.stringNullOrEmpty(serie)) {
            usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        }
        if (dataInicial != null) {
            usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (!Util.stringNullOrEmpty(numeroNfce)) {
            // CONTEM is a partial match, so a short number such as "12" also matches longer
            // numbers that contain it.
            usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, numeroNfce));
        }
        // Correlated subquery, tied to the outer row through IGUAL_REFERENCIA_EXTERNA. It requires
        // a note status outside CANCELADA and NFE_NEGADA and one of three values in the
        // parenthesised OU group. It is added as a column together with an IS_NULL condition.
        if (!trazerCanceladas) {
            USelect usqlD = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            usqlD.add(new ColunaSQL("", ""));
            usqlD.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            usqlD.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
            usqlD.add(new Referencia("", ""));
            usqlD.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, LoteJoinville.IiIIiiiiiiIiiI("")));
            usqlD.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{StatusNotaFiscal.CANCELADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId()}));
            usqlD.add(new Condicao(OperadorLogico.E));
            usqlD.add(new Condicao(Separador.ABRE_PARENTESIS));
            // 4 ^ 5, 99 & 63 and 127 & 42 evaluate to 1, 35 and 42, the three values the group
            // accepts.
            usqlD.add(new Condicao("", Operador.IGUAL, 4 ^ 5));
            usqlD.add(new Condicao(OperadorLogico.OU));
            usqlD.add(new Condicao("", Operador.IGUAL, 99 & 63));
            usqlD.add(new Condicao(OperadorLogico.OU));
            usqlD.add(new Condicao("", Operador.IGUAL, 127 & 42));
            usqlD.add(new Condicao(Separador.FECHA_PARENTESIS));
            // 5 >> 2 is 1. A subquery used as a column must return at most one row, and the limit
            // ensures that.
            usqlD.setLimit(5 >> 2);
            usql.add(new ColunaSQL(usqlD));
            usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        }
        usql.add(new Ordem(""));
        usql.add(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Ordem(LoteJoinville.IiIIiiiiiiIiiI("")));
        // Unlike the loyalty-card queries, this method runs the Sql itself, passes the open cursor
        // to transformarSqlParaListaMap and then closes it.
        Sql sql = new Sql(usql);
        sql.executaQuery();
        List<MapResultSet> lista = transformarSqlParaListaMap(sql);
        sql.close();
        return lista;
    }

    // Builds a correlated single-row subquery linked to the outer row by IGUAL_REFERENCIA_EXTERNA.
    // One column must equal 35. It is wrapped in a ColunaSQL so callers such as buscarListaNfce
    // can add it as a per-row column.
    public ColunaSQL geraColunaVerificacaoDevolucaoNfce() {
        USelect usql = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL("", ""));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", ""));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao("", Operador.IGUAL, 35));
        // -(-1) is 1, keeping the subquery to one row.
        usql.setLimit(-(-1));
        return new ColunaSQL(usql);
    }

    // SAT counterpart of buscarListaNfce. It filters by the SAT model and accepts only AUTORIZADA
    // status. It has no finalizador subquery and no extra column from
    // geraColunaVerificacaoDevolucaoNfce.
    public List<MapResultSet> buscarListaSat(String serie, String numeroNfce, LocalDate dataInicial, LocalDate dataFinal, String cpfCliente, boolean trazerCanceladas) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId()));
        // 3 ^ 3 is 0 and, on the next line, 3 & 5 is 1.
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 5));
        // cpfCliente is always compared for equality, even when null or empty.
        usql.add(new Condicao("", Operador.IGUAL, cpfCliente));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNfce.AUTORIZADA.getId().intValue()));
        if (!Util.stringNullOrEmpty(serie)) {
            usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        }
        if (dataInicial != null) {
            usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (!Util.stringNullOrEmpty(numeroNfce)) {
            usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, numeroNfce));
        }
        if (!trazerCanceladas) {
            USelect usqlD = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            usqlD.add(new ColunaSQL("", ""));
            usqlD.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            usqlD.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
            usqlD.add(new Referencia("", ""));
            usqlD.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, LoteJoinville.IiIIiiiiiiIiiI("")));
            usqlD.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{StatusNotaFiscal.CANCELADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId()}));
            usqlD.add(new Condicao(OperadorLogico.E));
            usqlD.add(new Condicao(Separador.ABRE_PARENTESIS));
            // 3 >> 1, 99 & 63 and 63 & 106 evaluate to 1, 35 and 42, the same set of values as the
            // NFC-e exclusion subquery.
            usqlD.add(new Condicao("", Operador.IGUAL, 3 >> 1));
            usqlD.add(new Condicao(OperadorLogico.OU));
            usqlD.add(new Condicao("", Operador.IGUAL, 99 & 63));
            usqlD.add(new Condicao(OperadorLogico.OU));
            usqlD.add(new Condicao("", Operador.IGUAL, 63 & 106));
            usqlD.add(new Condicao(Separador.FECHA_PARENTESIS));
            // -(-1) is 1, so the column subquery returns at most one row.
            usqlD.setLimit(-(-1));
            usql.add(new ColunaSQL(usqlD));
            usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        }
        usql.add(new Ordem(""));
        usql.add(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Ordem(LoteJoinville.IiIIiiiiiiIiiI("")));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        List<MapResultSet> lista = transformarSqlParaListaMap(sql);
        sql.close();
        return lista;
    }

    // Returns ids of operations with exactly the given PDV and COO in a branch, leaving out
    // SANGRIA and SUPRIMENTO. Ids that already have a note are always skipped. pdv and coo are
    // unboxed and must be non-null.
    public List<Long> buscaListaIdsCupons(Integer pdv, Integer coo, String filial) throws UnicoMensagemUsuarioException {
        List<Long> idsRetornar = new ArrayList();
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(""));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        // Two DIFERENTE conditions leave out both cash movement types.
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoOperacao.SANGRIA.getId().intValue()));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoOperacao.SUPRIMENTO.getId().intValue()));
        // 3 ^ 3 is 0.
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        usql.add(new Condicao("", Operador.IGUAL, filial));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv.intValue()));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, coo.intValue()));
        // Same grouped "(= NAO id OR IS NULL)" alternative as in buscarListaIdsCupons, ANDed with
        // the filters above.
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        int quantidade = 0;
        boolean todosPossuemNota = true;
        while (sql.next()) {
            quantidade++;
            Long id = sql.getLong("");
            // Unlike buscarListaIdsCupons, there is no flag to keep noted coupons here, so this
            // check runs for every row.
            if (NotaFiscalOrigemRN.getInstance().isCOOPossuiNota(id)) {
                continue;
            }
            todosPossuemNota = false;
            idsRetornar.add(id);
        }
        sql.close();
        // every coupon found is already linked to a note
        if (quantidade > 0 && todosPossuemNota) {
            // One found coupon and several found coupons get different messages. Both messages
            // include the pdv and coo that were searched.
            if (quantidade == 1) {
                // insert at index 0 (2 & 5 is 0) on an empty builder acts like an append. The
                // message is fixed text, then pdv, fixed text, coo and closing text.
                throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, LoteJoinville.IiIIiiiiiiIiiI("")).append(pdv).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(coo).append(LoteJoinville.IiIIiiiiiiIiiI("")).toString());
            }
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, LoteJoinville.IiIIiiiiiiIiiI("")).append(pdv).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(coo).append(LoteJoinville.IiIIiiiiiiIiiI("")).toString());
        }
        return idsRetornar;
    }

    // Builds one text that lists the COOs of the given operation ids, grouped by a second integer
    // column. It returns an empty string when no row matches.
    public String buscarCoosPorListaId(List<Long> listaIdsPdv) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) listaIdsPdv.toArray(new Long[listaIdsPdv.size()])));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        StringBuilder builder = null;
        // Starts at 0 (3 ^ 3), which marks "no previous group yet" for the first row.
        int anteriorIdItem = 3 ^ 3;
        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            // The builder is created only on the first row. That keeps the prefix out of the
            // result when nothing matches.
            if (builder == null) {
                builder = new StringBuilder(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            }
            int idItem = sql.getInt(LoteJoinville.IiIIiiiiiiIiiI(""));
            // The first row has no previous group and gets neither separator nor closing segment.
            // A row in the same group as the previous one gets a separator. A group change first
            // closes the previous group with its id. No ordering is added to the query, so groups
            // are only as contiguous as the database returns them.
            if (anteriorIdItem == 0 || anteriorIdItem == idItem) {
                if (anteriorIdItem == idItem) {
                    builder.append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                }
            } else {
                // Closing segment for the group just finished, carrying that group's id. Example:
                // rows (5,10),(5,11),(7,12) give COO 10, separator, 11, segment for 5, then 12.
                // The final segment for 7 is added after the loop.
                builder.append(new StringBuilder().insert(3 ^ 3, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(anteriorIdItem).append(LoteJoinville.IiIIiiiiiiIiiI("")).toString());
            }
            builder.append(sql.getInt(LoteJoinville.IiIIiiiiiiIiiI("")));
            anteriorIdItem = idItem;
        }
        sql.close();
        // Closes the last group, which the loop never closes because it writes a segment only on a
        // change.
        if (builder != null) {
            builder.append(new StringBuilder().insert(5 >> 3, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(anteriorIdItem).append(LoteJoinville.IiIIiiiiiiIiiI("")).toString());
        }
        // A null builder means no rows were read, and the method returns "" instead of the prefix
        // and closing text.
        if (builder != null) {
            return builder.toString();
        }
        return "";
    }

    // Builds one text of NFC-e entries for the given ids, limited to the NFC-e model and a SIM
    // flag. Each entry joins two column values. Returns "" when no row matches.
    public String buscarNFcesPorListaId(List<Long> listaIdsPdv) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) listaIdsPdv.toArray(new Long[listaIdsPdv.size()])));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
        StringBuilder builder = null;
        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            if (builder == null) {
                builder = new StringBuilder(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            }
            // The separator depends on comparing the builder's current text with a fixed string.
            // toString() rebuilds the whole accumulated text on every row, so the cost grows with
            // the result length.
            if (!builder.toString().equals(LoteJoinville.IiIIiiiiiiIiiI(""))) {
                builder.append(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            }
            // 3 & 4 is 0, so insert acts as an append. append("") adds nothing, so the two column
            // values are joined directly.
            builder.append(new StringBuilder().insert(3 & 4, sql.getString(LoteJoinville.IiIIiiiiiiIiiI(""))).append("").append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).toString());
        }
        sql.close();
        // Adds the closing text only when at least one row was written.
        if (builder != null) {
            builder.append(LoteJoinville.IiIIiiiiiiIiiI(""));
        }
        if (builder != null) {
            return builder.toString();
        }
        return "";
    }

    // Like buscarNFcesPorListaId, but for the SAT model, and each entry is a single column value.
    public String buscarChavesSatsPorListaId(List<Long> listaIdsPdv) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) listaIdsPdv.toArray(new Long[listaIdsPdv.size()])));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId()));
        StringBuilder builder = null;
        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            if (builder == null) {
                builder = new StringBuilder(LoteJoinville.IiIIiiiiiiIiiI(""));
            }
            // Same toString comparison as in the NFC-e variant decides whether a separator goes
            // before the entry.
            if (!builder.toString().equals(ValoresCbsIPM.IiIIiiiiiiIiiI(""))) {
                builder.append(LoteJoinville.IiIIiiiiiiIiiI(""));
            }
            builder.append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        if (builder != null) {
            builder.append(LoteJoinville.IiIIiiiiiiIiiI(""));
        }
        if (builder != null) {
            return builder.toString();
        }
        return "";
    }

    // Reads one operation by id into a map with up to three entries. The map is empty when the id
    // is not found.
    public Map<String, Object> buscarDadosCupomMovimentoEstoque(Long id) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.IGUAL, id));
        // A HashMap with no entries is returned when there is no row, so callers must check for
        // absent keys, not null.
        Map<String, Object> map = new HashMap();
        Sql sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next()) {
            map.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
            map.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
            // 4 ^ 5 is 1. When the integer column is 1 and a string column is non-empty, one
            // column is stored as is. Otherwise two columns are joined with append(""), which adds
            // nothing between them.
            if (sql.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == (4 ^ 5)) {
                if (!Util.stringNullOrEmpty(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")))) {
                    map.put("", sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                } else {
                    map.put("", new StringBuilder().insert(3 ^ 3, sql.getString(LoteJoinville.IiIIiiiiiiIiiI(""))).append("").append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).toString());
                }
            } else {
                // For any other value of the integer column, the same two-column join is stored
                // under the same key.
                map.put("", new StringBuilder().insert(2 & 5, sql.getString(LoteJoinville.IiIIiiiiiiIiiI(""))).append("").append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).toString());
            }
        }
        sql.close();
        return map;
    }

    public Operacao buscaNFCEAutorizada(String nota, String serie, String chaveNFCEAcesso, String filial) {
        // Finds one authorised NFC-e by number, serie, access key and branch. The status must be
        // in StatusNfce.getStatusAutorizadas(), and the 1 and the Ordem go to the inherited
        // buscarPor.
        return buscarPor(1, new Ordem("", true), new Condicao[]{new Condicao("", Operador.IGUAL, nota), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNFCEAcesso), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadas())});
    }

    public List<Operacao> buscaListaSatAutorizado(String nota, String serie, String filial) {
        // List form of the SAT lookup without an access key, since number, serie and branch alone
        // may match several operations.
        return buscarLista(new Condicao[]{new Condicao("", Operador.IGUAL, nota), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadas())});
    }

    public Operacao buscaSatAutorizado(String nota, String serie, String chaveSatAcesso, String filial) {
        // Single-result SAT lookup that adds the access key to the conditions of
        // buscaListaSatAutorizado.
        return buscarPor(new Condicao[]{new Condicao("", Operador.IGUAL, nota), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveSatAcesso), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadas())});
    }

    // Replaces oldValue with newValue in one column of this DAO's table, then in a second table.
    // Each matching row gets its own UUpdate by id.
    public void atualizaCodigoEntidadeTabelas(String oldValue, String newValue) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, oldValue));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // Updates run one row at a time while the select cursor is still open. Each update
        // statement is closed before the next row is read.
        while (sql.next()) {
            Sql sql2 = new Sql(new UUpdate(getTabela(), getClazz(), sql.getLong(""), new ColunaUPD[]{new ColunaUPD(LoteJoinville.IiIIiiiiiiIiiI(""), newValue)}));
            sql2.executaUpdate();
            sql2.close();
        }
        // The first cursor is closed before the second table is queried, so at most one select
        // cursor is open at a time.
        sql.close();
        select = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, oldValue));
        sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // The UUpdate for the second table still passes getClazz() together with that table's
            // name.
            Sql sql2 = new Sql(new UUpdate(LoteJoinville.IiIIiiiiiiIiiI(""), getClazz(), sql.getLong(""), new ColunaUPD[]{new ColunaUPD(ValoresCbsIPM.IiIIiiiiiiIiiI(""), newValue)}));
            sql2.executaUpdate();
            sql2.close();
        }
        sql.close();
    }

    public List<Operacao> buscarListaPorReplicacao(Integer replicacao, Integer numeroSequenciaReplicacao) {
        // Delegates to the inherited buscarListaDetail with the replicacao value and a sequence
        // condition. numeroSequenciaReplicacao is unboxed and must be non-null.
        return super.buscarListaDetail(new Ordem(""), replicacao, new Condicao[]{new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSequenciaReplicacao.intValue())});
    }

    // Returns distinct operation ids in a date range where either of two columns equals the
    // seller's CPF.
    public List<Long> buscarIdsCuponsPorPeriodoVendedor(String cpfVendedor, LocalDate dataInicial, LocalDate dataFinal) {
        List<Long> idsRetornar = new ArrayList();
        USelect usql = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        // (3 >> 1) is 1, so DISTINCT is on. Without it, several matching related rows could repeat
        // the same id.
        usql.setDistinct((3 >> 1) != 0);
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", "", new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        // 5 >> 3 is 0.
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 3));
        if (dataInicial != null) {
            usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // Further Referencia entries come after the date conditions. The builder takes these parts
        // in any order, as this method relies on.
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        // The grouped OU lets the CPF match either column while the group stays ANDed with the
        // other filters.
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfVendedor));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfVendedor));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            idsRetornar.add(sql.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return idsRetornar;
    }

    // Returns a seller string for one coupon, or "" when none is found. Empty and single-space
    // values are filtered out in the query.
    public String buscarVendedorPorCupomWeb(Long cupom) {
        String vendedor = "";
        USelect usql = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""));
        usql.setDistinct((2 ^ 3) != 0);
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        // The DIFERENTE "" and " " conditions drop blank values before the limit applies, so a
        // blank row cannot hide a real one.
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, " "));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, cupom));
        // 3 & 5 is 1. With the limit, the loop below reads at most one row, and that row's value
        // is returned.
        usql.setLimit(3 & 5);
        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            vendedor = sql.getString(LoteJoinville.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return vendedor;
    }

    public boolean existeOperacaoNoServidor(String receitaFilial, LocalDate dataServer, int pdvServer, String cooServer, int croServer, int crzServer) {
        // True when buscarPor finds an operation matching all six identifying values from the
        // server side.
        return buscarPor(new Condicao[]{new Condicao("", Operador.IGUAL, receitaFilial), new Condicao("", Operador.IGUAL, dataServer), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdvServer), new Condicao("", Operador.IGUAL, cooServer), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, croServer), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, crzServer)}) != null;
    }

    public boolean isOperacaoCanceladaNoServidor(String receitaFilial, LocalDate dataServer, int pdvServer, String cooServer, int croServer, int crzServer) {
        // 3 >> 2 is 0. This adds a "column > 0" test on top of the six identifying values, so it
        // is true only for a matching row whose column is positive.
        return buscarPor(new Condicao[]{new Condicao("", Operador.IGUAL, receitaFilial), new Condicao("", Operador.IGUAL, dataServer), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdvServer), new Condicao("", Operador.IGUAL, cooServer), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, croServer), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, crzServer), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 3 >> 2)}) != null;
    }

    // Runs a native query with one parameter and reads a count from the first row. Returns true
    // when the count is positive.
    public boolean existeOperacaoPendenteEvlarix(UUID uuid) {
        // 3 & 4 is 0, so the result is false when the query returns no row.
        int numListas = 3 & 4;
        SqlNativo nativo = new SqlNativo(LoteJoinville.IiIIiiiiiiIiiI(""));
        // -(-1) is 1, the first parameter position. uuid must be non-null, because toString() is
        // called on it.
        nativo.setString(-(-1), uuid.toString());
        nativo.executaQuery();
        if (nativo.next()) {
            numListas = nativo.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        }
        nativo.close();
        return numListas > 0;
    }

    // Looks up an id in a close-out table for a branch, optionally narrowed to one PDV. A pdv of 0
    // means no PDV filter.
    public Long getIdUltimoFechamentoCaixa(String filial, int pdv) {
        Long idUltimoFechamento = null;
        USelect usql = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new Referencia(""));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao("", Operador.IGUAL, filial));
        // The extra Referencia and condition are added only for a non-zero pdv. Passing 0 searches
        // across all PDVs of the branch.
        if (pdv != 0) {
            usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv));
        }
        usql.add(new Ordem("", (3 >> 1) != 0));
        // 5 >> 1 is 2, and the loop keeps the last id it reads. When two rows come back the second
        // one in the ordering is returned, and with one row that row is returned. null means none.
        usql.setLimit(5 >> 1);
        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            idUltimoFechamento = sql.getLong("");
        }
        sql.close();
        return idUltimoFechamento;
    }

    // Returns a partial Operacao holding only NFC-e number, serie and COO from the first VENDA row
    // for the branch and PDV, or null.
    public Operacao getUltimoDocumento(String filial, int pdv) {
        Operacao operacao = null;
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao("", Operador.IGUAL, filial));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        // The three orderings all carry flag true: (3 & 5), 5 >> 2 and (2 ^ 3) each evaluate to 1.
        // With limit 1, only the first row in that order is read.
        usql.add(new Ordem("", (3 & 5) != 0));
        usql.add(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI(""), 5 >> 2 != 0));
        usql.add(new Ordem("", (2 ^ 3) != 0));
        usql.setLimit(-(-1));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next()) {
            // Every other field of this Operacao is left at its default, so callers must not treat
            // it as a full record.
            operacao = new Operacao();
            operacao.setNumeroNfce(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
            operacao.setSerieNfce(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            operacao.setCoo(sql.getInt(LoteJoinville.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return operacao;
    }

    // Collects operations of one branch and date range for XML export. Each Operacao carries its
    // XML bytes, statuses and keys for the regular and pending NFC-e fields. Rows are read in
    // pages of 200.
    public List<Operacao> buscaOperacoesExportacaoXmlContador(String filial, LocalDate dataInicial, LocalDate dataFinal, Entidade cliente) {
        List<Operacao> operacao = new ArrayList();
        USelect usql = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        // Both dates are added without a null check, unlike most range queries here, so callers
        // must supply both.
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        usql.add(new Condicao("", Operador.IGUAL, filial));
        // 2 ^ 3 is 1.
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 ^ 3));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        if (cliente != null) {
            usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getCodigo()));
        }
        usql.add(new Ordem(""));
        List<Long> ids = new ArrayList();
        // SqlPaginado reads the query in pages of 200 rows, so a large export is not loaded in one
        // batch.
        SqlPaginado sqlP = new SqlPaginado(usql, 200);
        sqlP.executaQuery();
        while (sqlP.next()) {
            // Rows with an id already seen are skipped, so the first row for each id wins.
            // ArrayList.contains scans the whole list, so this check grows linearly with the
            // number of distinct ids.
            if (!ids.contains(sqlP.getLong(""))) {
                Operacao op = new Operacao();
                op.setId(sqlP.getLong(""));
                op.setChaveAcessoNfce(sqlP.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
                op.setXmlNfceAutorizado(sqlP.getBytes(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                // Integer status columns are turned into enum constants through
                // EnumUtils.getPorId.
                op.setStatusNfce((StatusNfce) EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sqlP.getInt(LoteJoinville.IiIIiiiiiiIiiI("")))));
                op.setXmlNfceCancelamento(sqlP.getBytes(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                op.setSerieNfce(sqlP.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
                op.setNumeroNfce(sqlP.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                op.setChaveAcessoNfcePendente(sqlP.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
                op.setXmlNfceAutorizadoPendente(sqlP.getBytes(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                op.setStatusNfcePendente((StatusNfce) EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sqlP.getInt(LoteJoinville.IiIIiiiiiiIiiI("")))));
                op.setXmlNfceCancelamentoPendente(sqlP.getBytes(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                op.setSerieNfcePendente(sqlP.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
                op.setNumeroNfcePendente(sqlP.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                op.setTipoAmbienteNfce((TipoAmbienteNfe) EnumUtils.getPorId(TipoAmbienteNfe.class, Integer.valueOf(sqlP.getInt(LoteJoinville.IiIIiiiiiiIiiI("")))));
                op.setData(sqlP.getDate(""));
                op.setValorLiquido(sqlP.getBigDecimal(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                op.setSatSerie(sqlP.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
                op.setFilial(sqlP.getString(""));
                operacao.add(op);
                ids.add(sqlP.getLong(""));
            }
        }
        sqlP.close();
        return operacao;
    }

    // Returns the date from DataHoraFactory.getData() moved back by the configured expiry period
    // in months, or null when points do not expire.
    public LocalDate getDataInicioContagemPontos() {
        CartaoFidelidadeConfiguracao configCartao = CartaoFidelidadeConfiguracaoCommonRN.getInstance().buscar();
        LocalDate dataRetornada = null;
        // A missing configuration or a period of zero or less gives null. Example: a period of 12
        // returns the current date minus 12 months.
        if (!(configCartao == null || configCartao.getPrazoExpirarPontos().intValue() <= 0)) {
            dataRetornada = DataHoraFactory.getData().minusMonths((long) configCartao.getPrazoExpirarPontos().intValue());
        }
        return dataRetornada;
    }

    // Loads one Operacao per row for the given ids, filling only id, date, CRO, CRZ, COO, PDV,
    // user, type, net value, cancellation flag and ECF serie.
    public List<Operacao> getCupomFiscalWeb(List<Long> ids) {
        List<Operacao> lista = new ArrayList();
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        // 3 ^ 3 is 0. A zero-length array makes toArray allocate one of the right size.
        select.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) ids.toArray(new Long[3 ^ 3])));
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            Operacao operacao = new Operacao();
            operacao.setId(sql.getLong(""));
            operacao.setData(sql.getDate(""));
            operacao.setCro(sql.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            operacao.setCrz(sql.getInt(LoteJoinville.IiIIiiiiiiIiiI("")));
            operacao.setCoo(sql.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            operacao.setPdv(sql.getInt(LoteJoinville.IiIIiiiiiiIiiI("")));
            operacao.setUsuario(sql.getString(""));
            operacao.setTipo((TipoOperacao) EnumUtils.getPorId(TipoOperacao.class, Integer.valueOf(sql.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")))));
            operacao.setValorLiquido(sql.getBigDecimal(LoteJoinville.IiIIiiiiiiIiiI("")));
            // Any non-zero value sets cancelled (5 >> 2 is 1, so the true branch is true), and 0
            // sets false.
            operacao.setCancelado(sql.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) != 0 ? 5 >> 2 != 0 : false);
            operacao.setEcfSerie(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
            lista.add(operacao);
        }
        sql.close();
        return lista;
    }

    public Operacao buscarOperacaoRps(Long cupomFiscal) {
        // Finds the operation whose single reference column equals cupomFiscal.
        return buscarPor(new Condicao[]{new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, cupomFiscal)});
    }

    // Computes the next sequence as one more than the stored maximum for the same company, branch,
    // date, PDV and user.
    public int getProximaSequencia(Operacao operacao) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(Funcao.MAX, LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new Object[0]));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(""));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacao.getEmpresa()));
        usql.add(new Condicao("", Operador.IGUAL, operacao.getFilial()));
        usql.add(new Condicao("", Operador.IGUAL, operacao.getData()));
        // getPdv() is unboxed and must be non-null.
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacao.getPdv().intValue()));
        usql.add(new Condicao("", Operador.IGUAL, operacao.getUsuario()));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        // next() is called without checking its result, because an aggregate MAX query returns a
        // row even when nothing matches.
        sql.next();
        // -(-1) is 1. Example: a stored maximum of 7 yields 8.
        int retorno = (-(-1)) + sql.getInt(LoteJoinville.IiIIiiiiiiIiiI(""));
        sql.close();
        return retorno;
    }

    public List<Operacao> getListaPorPdvCooFilial(int pdv, int coo, String filial, boolean isMEI) {
        // isMEI switches the model test between IGUAL and DIFERENTE. true returns only MEI_PDV
        // operations, and false returns every model except MEI_PDV. SANGRIA and SUPRIMENTO are
        // always left out.
        return buscarLista(new Condicao[]{new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, coo), new Condicao("", Operador.IGUAL, filial), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoOperacao.SANGRIA.getId().intValue()), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoOperacao.SUPRIMENTO.getId().intValue()), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), isMEI ? Operador.IGUAL : Operador.DIFERENTE, ModeloNotaFiscal.MEI_PDV.getId())});
    }

    // Finds the status of a VENDA NFC-e by formatted serie, number and branch. Returns null when
    // no row matches.
    public StatusNfce buscarStatusNFCe(Integer serie, String numero, String filial) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao("", Operador.IGUAL, filial));
        // serie is formatted through String.format before comparison, and numero is passed through
        // Util.tiraZerosDaFrente. Callers may pass the raw values.
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, String.format(LoteJoinville.IiIIiiiiiiIiiI(""), new Object[]{serie})));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.tiraZerosDaFrente(numero)));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        StatusNfce status = null;
        if (sql.next()) {
            // An unknown status id is mapped through EnumUtils.getPorId, and the result is
            // whatever that method returns for it.
            status = (StatusNfce) EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sql.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return status;
    }

    // Same lookup as buscarStatusNFCe, but reads the status from a different selected column.
    public StatusNfce buscarStatusNFCePendente(Integer serie, String numero, String filial) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao("", Operador.IGUAL, filial));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, String.format(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new Object[]{serie})));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.tiraZerosDaFrente(numero)));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        StatusNfce status = null;
        if (sql.next()) {
            status = (StatusNfce) EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sql.getInt(LoteJoinville.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return status;
    }

    // Sums one column for a close-out id and two fixed flags.
    public BigDecimal getSaldoInformadoFechamento(Long id) {
        USelect usql = new USelect(getTabela());
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Funcao.SUM, LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new Object[0]));
        // 5 >> 2 is 1 and, on the next line, 2 & 5 is 0.
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 2));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        // The aggregate SUM always returns one row, so next() is not checked. When nothing
        // matches, that row holds SQL NULL.
        sql.next();
        BigDecimal valor = sql.getBigDecimal(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        sql.close();
        return valor;
    }

    // Counts the operations linked to one close-out id. The COUNT aggregate always returns one
    // row, so next() is called without a check.
    public int getQtdOperacoesPorIdFechamento(Long id) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(Funcao.COUNT, "", LoteJoinville.IiIIiiiiiiIiiI(""), new Object[0]));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        sql.next();
        int numero = sql.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        sql.close();
        return numero;
    }

    // Builds a short description of the document behind an operation id. The text depends on which
    // fiscal fields are filled. Returns "" when the id is not found.
    public String buscarOrigemDocumento(Long id) {
        String documento = "";
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, id));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each row overwrites documento, so if several rows came back the last one would decide.
        while (sql.next()) {
            // When a string column is empty, the description joins a prefix with two columns.
            // Otherwise a model comparison picks between two single-column forms.
            if (Util.stringNullOrEmpty(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")))) {
                documento = new StringBuilder().insert(3 >> 2, LoteJoinville.IiIIiiiiiiIiiI("")).append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).append("").append(sql.getString(LoteJoinville.IiIIiiiiiiIiiI(""))).toString();
            } else if (sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
                documento = new StringBuilder().insert(3 ^ 3, LoteJoinville.IiIIiiiiiiIiiI("")).append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).toString();
            } else {
                documento = new StringBuilder().insert(3 ^ 3, LoteJoinville.IiIIiiiiiiIiiI("")).append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).toString();
            }
        }
        sql.close();
        return documento;
    }

    // Lists authorised NFC-e operations of the session's branch as maps, for reconciliation. It
    // takes dataInicial and dataFinal, but the query built here does not use them.
    public List<MapResultSet> buscarOperacaoConciliacao(Sessao sessaoLocalContribuinte, LocalDate dataInicial, LocalDate dataFinal) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", LoteJoinville.IiIIiiiiiiIiiI("")));
        // The session and its Filial must be non-null. Conditions are added between Referencia
        // entries, and the builder takes them in that order.
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessaoLocalContribuinte.getFilial().getCodigo()));
        usql.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
        usql.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNfce.AUTORIZADA.getId().intValue()));
        usql.add(new Ordem("", (3 & 5) != 0));
        Sql sql = new Sql(usql);
        sql.executaQuery();
        List<MapResultSet> resultado = transformarSqlParaListaMap(sql);
        sql.close();
        return resultado;
    }

    // Returns the id of the first row matching branch, serie, number and ECF number, or null.
    public Long buscaIdOperacaoUniplusMobile(String filial, String serie, String numero, String numeroECF) {
        Long id = null;
        USelect select = new USelect(LoteJoinville.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(""));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.IGUAL, filial));
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero));
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroECF));
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            id = sql.getLong("");
        }
        sql.close();
        return id;
    }

    // Builds DocumentoVendaMobile summaries of VENDA and VENDA_MANUAL operations in a date range.
    // The results can be narrowed to given NFC-e ids and a PDV. Display values are derived per row
    // from status, number and client fields.
    public List<DocumentoVendaMobile> buscaOperacoesUniplusMobile(List<Long> listaIdsNFCe, LocalDate dataInicio, LocalDate dataFim, int pdv) {
        List<DocumentoVendaMobile> operacoes = new ArrayList();
        USelect select = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        // Both dates are required, because they are added without a null check.
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId()}));
        // Null or empty id lists skip the filter, so all operations in the range are returned.
        if (!Util.listNullOrEmpty(listaIdsNFCe)) {
            select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) listaIdsNFCe.toArray(new Long[3 >> 2])));
        }
        // A pdv of 0 means all PDVs.
        if (!Util.intNullOuZero(pdv)) {
            select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv));
        }
        select.add(new Ordem("", (2 ^ 3) != 0));
        Sql sql = new Sql(select);
        // On any failure the cursor is closed and a failure from close() is attached as
        // suppressed. Then the original exception is rethrown, so the first error is not lost.
        try {
            sql.executaQuery();
            while (sql.next()) {
                StatusNfce status = (StatusNfce) EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sql.getInt(LoteJoinville.IiIIiiiiiiIiiI(""))));
                String statusNFCe;
                // 4 ^ 5 is 1. The row counts as cancelled only when the column is exactly 1.
                boolean cancelada = sql.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == (4 ^ 5) ? 5 >> 2 != 0 : false;
                // With no known status, a cancelled row is shown with CANCELADA's description and
                // any other row with fixed text. A known status always wins over the cancellation
                // flag.
                if (status == null) {
                    if (cancelada) {
                        statusNFCe = StatusNfce.CANCELADA.getDescricao();
                    } else {
                        statusNFCe = LoteJoinville.IiIIiiiiiiIiiI("");
                    }
                } else {
                    statusNFCe = status.getDescricao();
                }
                String numero = sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                // An empty document number falls back to fixed text for cancelled rows or to an
                // integer column printed as a string.
                if (Util.stringNullOrEmpty(numero)) {
                    if (cancelada) {
                        numero = LoteJoinville.IiIIiiiiiiIiiI("");
                    } else {
                        numero = String.valueOf(sql.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                    }
                }
                DocumentoVendaMobile dados = new DocumentoVendaMobile();
                dados.setNumeroDocumento(numero);
                dados.setSerieDocumento(sql.getString(LoteJoinville.IiIIiiiiiiIiiI("")));
                dados.setCodigoPDV(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                dados.setDataHoraEmissao(sql.getDate(""));
                dados.setStatus(statusNFCe);
                // 5 >> 3 is 0, so insert acts as an append. The branch label is two columns joined
                // by fixed text.
                dados.setFilial(new StringBuilder().insert(5 >> 3, sql.getString("")).append(LoteJoinville.IiIIiiiiiiIiiI("")).append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).toString());
                // A client column parsed through Util.string2int decides the label. Values above 0
                // give a composed client label, and anything else, including text that does not
                // parse to a positive number, gives fixed text.
                if (Util.string2int(sql.getString(LoteJoinville.IiIIiiiiiiIiiI(""))) > 0) {
                    dados.setCliente(new StringBuilder().insert(3 >> 2, sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).append(LoteJoinville.IiIIiiiiiiIiiI("")).append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).toString());
                } else {
                    dados.setCliente(LoteJoinville.IiIIiiiiiiIiiI(""));
                }
                dados.setValorTotalDocumento(sql.getBigDecimal(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                operacoes.add(dados);
            }
        } catch (Throwable th) {
            try {
                sql.close();
            } catch (Throwable thClose) {
                th.addSuppressed(thClose);
            }
            throw th;
        }
        // Normal path: the cursor is closed once all rows are read.
        sql.close();
        return operacoes;
    }

    public List<Operacao> buscarListaSuprimentosPorFechamento(Long id) {
        // Lists SUPRIMENTO operations of one close-out id, with one more column required to be 0
        // (2 & 5).
        return buscarLista(new Condicao[]{new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, id), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.SUPRIMENTO.getId().intValue()), new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5)});
    }

    // Reports whether any devolução-type finalizador for this code and branch still has a
    // PROCESSAR or PROCESSAR_CANCELAMENTO status. filial must be non-null.
    public boolean isDevolucaoSendoProcessada(String codigo, Filial filial) {
        boolean retorno;
        USelect select = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.DEVOLUCAO.getId().intValue()));
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getCodigo()));
        // 3 ^ 3 is 0, so this column must be positive.
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 3 ^ 3));
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusProcessamento.PROCESSAR.getId(), StatusProcessamento.PROCESSAR_CANCELAMENTO.getId()}));
        // 5 >> 2 is 1. Only existence matters, so one row is enough and next() gives the answer.
        select.setLimit(5 >> 2);
        Sql sql = new Sql(select);
        // The cursor is closed on failure with any close error added as suppressed, and on success
        // after next() returns.
        try {
            sql.executaQuery();
            retorno = sql.next();
        } catch (Throwable th) {
            try {
                sql.close();
            } catch (Throwable thClose) {
                th.addSuppressed(thClose);
            }
            throw th;
        }
        sql.close();
        return retorno;
    }

    // Reports whether the branch has any pre-paid item still waiting or failed in processing.
    // Pre-paid is matched either by finalizador type or by operation type.
    public boolean isPrePagoSendoProcessado(String filial) {
        boolean retorno;
        USelect select = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{LoteJoinville.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        // Error statuses count as still being processed here, unlike isDevolucaoSendoProcessada,
        // which accepts only the two PROCESSAR values.
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusProcessamento.PROCESSAR.getId(), StatusProcessamento.PROCESSAR_CANCELAMENTO.getId(), StatusProcessamento.ERRO_PROCESSAMENTO.getId(), StatusProcessamento.ERRO_PROCESSAMENTO_CANCELAMENTO.getId()}));
        // The OU inside parentheses lets either pre-paid test match, while the group stays ANDed
        // with the branch, value and status filters.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.PRE_PAGO.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.PRE_PAGO.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // 3 & 5 is 1, so at most one row is read and its presence is the result.
        select.setLimit(3 & 5);
        Sql sql = new Sql(select);
        try {
            sql.executaQuery();
            retorno = sql.next();
        } catch (Throwable th) {
            try {
                sql.close();
            } catch (Throwable thClose) {
                th.addSuppressed(thClose);
            }
            throw th;
        }
        sql.close();
        return retorno;
    }
}
