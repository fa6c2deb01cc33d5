/*
 * Queries for InutilizacaoNfce records, built on AbstractDAO. Lookups use Condicao lists for
 * buscarPor and buscarLista, or a hand-built USelect run through Sql. Two methods share one
 * grouped filter: a field equal to 0, or another field null. countInutilizacoes returns the full
 * size of that set. buscarInutilizacoesParaReplicar loads at most 50 of it, so callers can compare
 * the total against each batch. The other methods search by filial, series, number, environment,
 * date range or situation.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation pairs the table pendencianfe with the field idinutilizacaonfce by array position.
 * Both arrays must stay the same length.
 */
@ExcluirFilhos(
        tabelas = {"pendencianfe"},
        campos = {"idinutilizacaonfce"}
)
public class InutilizacaoNfceDAO extends AbstractDAO<InutilizacaoNfce> {

    // Unpacks filial, series, number and environment from pOperacao and delegates to the
    // four-argument overload. pOperacao must not be null.
    public InutilizacaoNfce buscarPorNumero(Operacao pOperacao) {
        return buscarPorNumero(pOperacao.getFilial(), pOperacao.getSerieNfce(), pOperacao.getNumeroNfce(), pOperacao.getTipoAmbienteNfce());
    }

    // pAmbienteNfe is compared as an int from getId().intValue(). A null pAmbienteNfe or id throws
    // NullPointerException before any query runs.
    public InutilizacaoNfce buscarPorNumero(String pFilial, String pSerieNfce, String pNumeroNFCe, TipoAmbienteNfe pAmbienteNfe) {
        return buscarPor(
                new Condicao("", Operador.IGUAL, pFilial),
                new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")),
                new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, pSerieNfce),
                new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, pNumeroNFCe),
                new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, pAmbienteNfe.getId().intValue())
        );
    }

    // Counts the rows matching the grouped condition (equal to 0 OR IS NULL). The parentheses keep
    // the OR from mixing with the other select parts.
    public int countInutilizacoes() {
        USelect uSelect = new USelect(getTabela())
                .add(new ColunaSQL(Funcao.COUNT, "", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")))
                .add(new Referencia(USelect.IiIIiiiiiiIiiI("")))
                .add(new Condicao(Separador.ABRE_PARENTESIS))
                .add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0))
                .add(new Condicao(OperadorLogico.OU))
                .add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IS_NULL))
                .add(new Condicao(Separador.FECHA_PARENTESIS));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // A COUNT query yields one row, so a single next() positions the cursor before getInt
        // reads the aliased value.
        sql.next();
        int qtd = sql.getInt(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        sql.close();
        return qtd;
    }

    // Selects only ids under the same filter as countInutilizacoes, then loads each record with
    // buscarPorId. A full batch costs one select plus 50 lookups.
    public List<InutilizacaoNfce> buscarInutilizacoesParaReplicar() {
        USelect uSelect = new USelect(getTabela())
                .add(new ColunaSQL(""))
                .add(new Referencia(USelect.IiIIiiiiiiIiiI("")))
                .add(new Condicao(Separador.ABRE_PARENTESIS))
                .add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0))
                .add(new Condicao(OperadorLogico.OU))
                .add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IS_NULL))
                .add(new Condicao(Separador.FECHA_PARENTESIS));
        // Caps the batch at 50 rows, the same figure used to pre-size the list. A table with 120
        // pending rows gives 50 here while countInutilizacoes reports 120.
        uSelect.setLimit(50);
        ArrayList<InutilizacaoNfce> inutilizacoesParaReplicar = new ArrayList<InutilizacaoNfce>(50);
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            inutilizacoesParaReplicar.add(buscarPorId(sql.getLong("")));
        }
        sql.close();
        return inutilizacoesParaReplicar;
    }

    // Both date bounds are inclusive (MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE). Only rows in situation
    // CONCLUIDA for pFilial are returned.
    public List<InutilizacaoNfce> buscarNumeracoesInutilizadasPorPeriodo(LocalDate pDataInicial, LocalDate pDataFinal, String pFilial) {
        return buscarLista(
                new Condicao("", Operador.MAIOR_IGUAL_QUE, pDataInicial),
                new Condicao("", Operador.MENOR_IGUAL_QUE, pDataFinal),
                new Condicao("", Operador.IGUAL, pFilial),
                new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoInutilizacaoNfce.CONCLUIDA.getId().intValue())
        );
    }

    // Returns rows whose situation is ERRO_NA_INUTILIZACAO and whose other field equals 241. Both
    // conditions are passed to buscarLista.
    public List<InutilizacaoNfce> buscarInutilizacoesFaixaNumeroUtilizada() {
        return buscarLista(
                new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoInutilizacaoNfce.ERRO_NA_INUTILIZACAO.getId().intValue()),
                new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, 241)
        );
    }

    // Builds a select over several Referencia entries, then filters by filial, environment,
    // situation CONCLUIDA, the number after Util.tiraZerosDaFrente and the series formatted with
    // String.format. pAmbiente must not be null.
    public boolean numeracaoNFCeInutilizada(String pFilial, String pNumero, Integer pSerie, TipoAmbienteNfe pAmbiente) {
        USelect uSelect = new USelect(getTabela())
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")))
                .add(new Referencia(USelect.IiIIiiiiiiIiiI("")))
                .add(new Referencia(""))
                .add(new Referencia(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")))
                .add(new Referencia(USelect.IiIIiiiiiiIiiI("")))
                .add(new Referencia(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")))
                .add(new Referencia(USelect.IiIIiiiiiiIiiI("")))
                .add(new Condicao("", Operador.IGUAL, pFilial))
                .add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, USelect.IiIIiiiiiiIiiI("")))
                .add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.tiraZerosDaFrente(pNumero)))
                .add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, pAmbiente.getId().intValue()))
                .add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoInutilizacaoNfce.CONCLUIDA.getId().intValue()))
                .add(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, String.format(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), pSerie)));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // next() is true when at least one row matches, so the result is an existence test and no
        // column is read.
        boolean ret = sql.next();
        sql.close();
        return ret;
    }

}
