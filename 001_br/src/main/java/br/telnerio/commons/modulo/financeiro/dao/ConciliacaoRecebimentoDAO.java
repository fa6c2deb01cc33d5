/*
 * Reads and maintains ConciliacaoRecebimento records on top of AbstractDAO. Simple lookups pass
 * one equality or CONTIDO_EM condition to buscarPor or buscarLista. Other methods build condition
 * lists, a USelect, or native SQL text to find dates, filtered lists and links. The two link
 * searches escape their inputs with escaparLiteral, build column filters with filtroAutorizacao,
 * then hand the pieces to executarBuscaVinculos, which runs one combined query and maps the rows.
 * Each query is opened, read and closed inside a single method, so no state carries over between
 * calls.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.VinculoDocumentoNatural;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoLancamentoRecebimento;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ContainerContaRest;

/**
 * Relies on AbstractDAO for buscarPor, buscarLista and getTabela; the class itself adds no fields.
 */
public class ConciliacaoRecebimentoDAO extends AbstractDAO<ConciliacaoRecebimento> {

    /**
     * Single-record lookup through buscarPor with one IGUAL condition on the given id.
     */
    public ConciliacaoRecebimento buscarPorIdFinanceiro(Long idFinanceiro) {
        return buscarPor(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
    }

    /**
     * Util.lista2Array turns the list into a Long[] so CONTIDO_EM can test membership against
     * every id at once.
     */
    public List<ConciliacaoRecebimento> buscarListaPorIdsFinanceiro(List<Long> idsFinanceiro) {
        return buscarLista(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsFinanceiro)));
    }

    /**
     * Same single-record pattern as the other equality lookups, with this id as the compared
     * value.
     */
    public ConciliacaoRecebimento buscarPorIdRecebimentoConciliadora(Long idRecebimentoConciliadora) {
        return buscarPor(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRecebimentoConciliadora));
    }

    /**
     * List counterpart of the lookup above: one CONTIDO_EM condition over the converted Long[].
     */
    public List<ConciliacaoRecebimento> buscarListaPorIdsRecebimentoConciliadora(List<Long> idsRecebimentoConciliadora) {
        return buscarLista(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsRecebimentoConciliadora)));
    }

    /**
     * Single-record equality lookup through buscarPor.
     */
    public ConciliacaoRecebimento buscarPorIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
        return buscarPor(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrenteLancamento));
    }

    /**
     * Membership lookup over the given ids, converted to a Long[] for CONTIDO_EM.
     */
    public List<ConciliacaoRecebimento> buscarListaPorIdsContaCorrenteLancamento(List<Long> idsContaCorrenteLancamento) {
        return buscarLista(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsContaCorrenteLancamento)));
    }

    /**
     * Starts from the configured integration start date and moves it forward only, so the result
     * is never earlier than that date. If the start is day D and the first usable row holds D+3,
     * the method returns D+3. If that row holds D-2, D is kept.
     */
    public LocalDate buscarMenorDataParaBuscarRecebimentos(ConfiguracaoConciliadoraRecebimento configuracao) {
        // The NAO_LOCALIZADO status id is written straight into the SQL text as a number between
        // two fixed fragments.
        String sql = (new StringBuilder()).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(StatusConciliacaoRecebimento.NAO_LOCALIZADO.getId()).append(GoWebPdvRequests.IiIIiiiiiiIiiI("")).toString();
        LocalDate menorData = configuracao.getDataInicioIntegracao();
        SqlNativo sqlNativo = new SqlNativo(sql);
        sqlNativo.executaQuery();
        // Only the first row with a date is considered
        do {
            if (!sqlNativo.next())
                break;
            // A row whose checked date column is null is passed over, and the loop reads the next
            // row.
            if (sqlNativo.getDate(ContainerContaRest.IiIIiiiiiiIiiI("")) == null)
                continue;
            LocalDate dataConfiguracao = sqlNativo.getDate(GoWebPdvRequests.IiIIiiiiiiIiiI(""));
            if (dataConfiguracao.isAfter(menorData))
                menorData = dataConfiguracao;
            // Stops after the first row that reaches this point, whether or not that row's date
            // replaced menorData.
            break;
        } while (true);
        sqlNativo.close();
        return menorData;
    }

    public List<ConciliacaoRecebimento> buscarRegistrosPorData(LocalDate dataInicial, LocalDate dataFinal, StatusConciliacaoRecebimento status, List<Long> ids, TipoLancamentoRecebimento tipo) {
        boolean firstCondition = true;
        List<Condicao> condicoes = new ArrayList<>();
        // Status is compared by its id as an int.
        if (status != null && !status.equals(StatusConciliacaoRecebimento.TODOS)) {
            condicoes.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
            firstCondition = false;
        }
        if (!Util.listNullOrEmpty(ids)) {
            if (!firstCondition)
                condicoes.add(new Condicao(OperadorLogico.E));
            // The ids group is parenthesised as column IS NULL OR column IN ids, so rows with no
            // value in that column also pass.
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
            firstCondition = false;
        }
        if (tipo != null && !TipoLancamentoRecebimento.TODOS.equals(tipo)) {
            // The tipo filter compares the enum's codigo as an int.
            condicoes.add(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getCodigo().intValue()));
            firstCondition = false;
        }
        // Either bound may be given alone. Rows whose checked column is null pass regardless of
        // the bounds because of the IS NULL branch inside the parentheses.
        if (dataInicial != null || dataFinal != null) {
            if (!firstCondition)
                condicoes.add(new Condicao(OperadorLogico.E));
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            condicoes.add(new Condicao(OperadorLogico.OU));
            if (dataInicial != null) {
                condicoes.add(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            }
            if (dataFinal != null)
                condicoes.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // Converts the accumulated list into the array form that buscarLista accepts.
        return buscarLista(Util.lista2Array(Condicao.class, condicoes));
    }

    /**
     * Joins the base table to three referenced tables. It keeps rows whose flag equals SIM, whose
     * date is on or after the integration start, whose branch is among the configured filial ids,
     * and whose document status is ABERTO. It orders them and limits the result to one row. The
     * first row's date is returned, or null when nothing matches.
     */
    public LocalDate buscarDataInicialParaBuscarPagamentos(ConfiguracaoConciliadoraRecebimento configuracao) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(GoWebPdvRequests.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), new String[] { GoWebPdvRequests.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), new String[] { ContainerContaRest.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Referencia(GoWebPdvRequests.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), new String[] { GoWebPdvRequests.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), new String[] { ContainerContaRest.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, configuracao.getDataInicioIntegracao()));
        uSelect.add(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, configuracao.getIdsFiliais().toArray(new Long[0])));
        uSelect.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
        uSelect.add(new Ordem(GoWebPdvRequests.IiIIiiiiiiIiiI("")));
        // The limit of 1 together with the Ordem above makes the single row the first one in that
        // order.
        uSelect.setLimit(1);
        LocalDate dataRetorno = null;
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        if (sql.next())
            dataRetorno = sql.getDate(ContainerContaRest.IiIIiiiiiiIiiI(""));
        sql.close();
        return dataRetorno;
    }

    /**
     * Returns an empty list without querying when both keys are blank. With a principal value, the
     * escaped value appears twice in the movement clause. With a complementary value as well, two
     * authorization filters on different columns are appended to that clause. With only the
     * complementary value, clausulaMovimento stays null, so only the complementary clause runs.
     */
    public List<VinculoDocumentoNatural> buscarVinculosPorChaveNatural(String valor, String valorComplementar) {
        boolean filtraPrincipal = !Util.stringNullOrEmpty(valor);
        boolean filtraSecundario = !Util.stringNullOrEmpty(valorComplementar);
        if (!filtraPrincipal && !filtraSecundario)
            return new ArrayList<>();
        String clausulaMovimento = null;
        if (filtraPrincipal) {
            String valorEscapado = escaparLiteral(valor);
            clausulaMovimento = (new StringBuilder().insert(0, GoWebPdvRequests.IiIIiiiiiiIiiI("")).append(valorEscapado).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(valorEscapado).append(
                    GoWebPdvRequests.IiIIiiiiiiIiiI(""))).toString();
            if (filtraSecundario) {
                String valorSecundarioEscapado = escaparLiteral(valorComplementar);
                clausulaMovimento = (new StringBuilder().insert(0, clausulaMovimento).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(
                                filtroAutorizacao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), valorSecundarioEscapado)).append(ContainerContaRest.IiIIiiiiiiIiiI(""))
                        .append(filtroAutorizacao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), valorSecundarioEscapado)).append(ContainerContaRest.IiIIiiiiiiIiiI(""))).toString();
            }
        }
        // The complementary filter is built from its own escaped copy of the value whenever that
        // value is present, independent of the principal branch.
        String filtroComplementar = filtraSecundario ? filtroAutorizacao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), escaparLiteral(valorComplementar)) : null;
        return executarBuscaVinculos(clausulaMovimento, filtroComplementar);
    }

    /**
     * A blank authorization yields an empty list. Otherwise the one escaped key fills two filters
     * inside the movement clause and also the complementary filter, so all three query parts
     * search on the same key.
     */
    public List<VinculoDocumentoNatural> buscarVinculosPorAutorizacao(String autorizacao) {
        if (Util.stringNullOrEmpty(autorizacao))
            return new ArrayList<>();
        String chave = escaparLiteral(autorizacao);
        String clausulaMovimento = (new StringBuilder().insert(0, ContainerContaRest.IiIIiiiiiiIiiI("")).append(filtroAutorizacao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), chave)).append(
                ContainerContaRest.IiIIiiiiiiIiiI("")).append(filtroAutorizacao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), chave)).append(ContainerContaRest.IiIIiiiiiiIiiI(""))).toString();
        String filtroComplementar = filtroAutorizacao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), chave);
        return executarBuscaVinculos(clausulaMovimento, filtroComplementar);
    }

    /**
     * Each non-null input turns into SELECT parts. The movement clause is used twice with
     * different prefixes, and the complementary filter is used once. The parts are joined with one
     * separator into a single statement. When both inputs are null, no query runs and the empty
     * list is returned.
     */
    private List<VinculoDocumentoNatural> executarBuscaVinculos(String clausulaMovimento, String filtroComplementar) {
        List<VinculoDocumentoNatural> vinculos = new ArrayList<>();
        List<String> clausulas = new ArrayList<>();
        if (clausulaMovimento != null) {
            clausulas.add((new StringBuilder()).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(clausulaMovimento).toString());
            clausulas.add((new StringBuilder()).append(GoWebPdvRequests.IiIIiiiiiiIiiI("")).append(clausulaMovimento).toString());
        }
        if (filtroComplementar != null)
            clausulas.add((new StringBuilder()).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(filtroComplementar).toString());
        if (clausulas.isEmpty())
            return vinculos;
        String sql = String.join(GoWebPdvRequests.IiIIiiiiiiIiiI(""), clausulas);
        SqlNativo sqlNativo = new SqlNativo(sql);
        // The try/finally closes the native query even when execution or row mapping throws.
        try {
            sqlNativo.executaQuery();
            while (sqlNativo.next()) {
                // Each row gives two longs, an amount, a date and a flag. The flag becomes true
                // only when the column holds exactly 1.
                vinculos.add(new VinculoDocumentoNatural(sqlNativo.getLong(ContainerContaRest.IiIIiiiiiiIiiI("")), sqlNativo.getLong(GoWebPdvRequests.IiIIiiiiiiIiiI("")), sqlNativo.getBigDecimal(ContainerContaRest.IiIIiiiiiiIiiI("")), sqlNativo.getDate(GoWebPdvRequests.IiIIiiiiiiIiiI("")), sqlNativo.getInt(ContainerContaRest.IiIIiiiiiiIiiI("")) == 1));
            }
        } finally {
            sqlNativo.close();
        }
        return vinculos;
    }

    /**
     * Every occurrence of one substring is replaced with another before the value is concatenated
     * into SQL text. Callers pass every user-supplied key through here first.
     */
    private String escaparLiteral(String valor) {
        return valor.replace(GoWebPdvRequests.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""));
    }

    /**
     * Wraps the column name and the already-escaped key between fixed fragments. The key is not
     * escaped again here, so callers must escape it beforehand.
     */
    private String filtroAutorizacao(String coluna, String chaveEscapada) {
        return (new StringBuilder().insert(0, GoWebPdvRequests.IiIIiiiiiiIiiI("")).append(coluna).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(chaveEscapada).append(GoWebPdvRequests.IiIIiiiiiiIiiI(""))).toString();
    }

    /**
     * Returns null when idRecebimento is null or zero, or when both keys are blank. A missing key
     * becomes an IS NULL condition rather than being dropped. For example, valor "X" with a blank
     * complement matches rows equal to "X" whose other key column is null.
     */
    public ConciliacaoRecebimento buscarNaoVinculadoPorChaveNatural(Long idRecebimento, String valor, String valorComplementar) {
        boolean filtraPrincipal = !Util.stringNullOrEmpty(valor);
        boolean filtraSecundario = !Util.stringNullOrEmpty(valorComplementar);
        if (Util.longNullOuZero(idRecebimento) || !filtraPrincipal && !filtraSecundario)
            return null;
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRecebimento));
        condicoes.add(filtraPrincipal ? new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, valor) : new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        condicoes.add(filtraSecundario ? new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, valorComplementar) : new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        List<ConciliacaoRecebimento> conciliacoes = buscarLista(condicoes.toArray(new Condicao[0]));
        // Among the matches, only the first record whose idFinanceiro and
        // idContaCorrenteLancamento are both null or zero is returned; otherwise null.
        return (conciliacoes).stream().filter(conciliacao -> {
            return Util.longNullOuZero(conciliacao.getIdFinanceiro()) && Util.longNullOuZero(conciliacao.getIdContaCorrenteLancamento());
        }).findFirst().orElse(null);
    }

    public void excluirRegistrosComIdConciliadoraDuplicados(LocalDate dataInicial, LocalDate dataFinal) {
        // Each date bound, when not null, is formatted with Util.formataDataHora and wrapped in
        // its own fragment. A null bound contributes an empty string, so that limit is simply
        // absent.
        String sql = (new StringBuilder()).append(GoWebPdvRequests.IiIIiiiiiiIiiI("")).append((dataInicial != null) ? (new StringBuilder()).append((new StringBuilder()).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataInicial, "")).append(GoWebPdvRequests.IiIIiiiiiiIiiI("")).toString()).toString() : "").append(
                (dataFinal != null) ? (new StringBuilder()).append((new StringBuilder()).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinal, "")).append(GoWebPdvRequests.IiIIiiiiiiIiiI("")).toString()).toString() : "").append(ContainerContaRest.IiIIiiiiiiIiiI("")).toString();
        List<Long> ids = new ArrayList<>();
        SqlNativo sqlNativo = new SqlNativo(sql);
        sqlNativo.executaQuery();
        while (sqlNativo.next()) ids.add(sqlNativo.getLong(GoWebPdvRequests.IiIIiiiiiiIiiI("")));

        sqlNativo.close();
        // With no ids found, the second statement is skipped entirely.
        if (!Util.listNullOrEmpty(ids)) {
            // The collected ids are joined by Util.list2String into one list inside the statement
            // text and run once through executaUpdate.
            SqlNativo sqlNativoExclusao = new SqlNativo((new StringBuilder()).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(Util.list2String(ids, GoWebPdvRequests.IiIIiiiiiiIiiI(""))).append(ContainerContaRest.IiIIiiiiiiIiiI("")).toString());
            sqlNativoExclusao.executaUpdate();
            sqlNativoExclusao.close();
        }
    }
}
