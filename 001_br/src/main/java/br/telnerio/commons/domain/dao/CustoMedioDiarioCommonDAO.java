/*
 * Queries CustoMedioDiario records by status, period and company, mixing base-class lookups with
 * hand-built USelect queries. The pending-record methods filter on SituacaoCustoMedio.PENDENTE.
 * buscarRegistrosPendentesAposData instead selects CONCLUIDO records after a given year-month and
 * fiscal month, reading ids and reloading each one through buscarPorId. isMigracaoRealizada probes
 * for any row with a non-null column.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioDiario;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;

import java.util.ArrayList;
import java.util.List;

public class CustoMedioDiarioCommonDAO extends AbstractDAO<CustoMedioDiario> {
    
    /**
     * The status is compared by its id as an int. The parenthesized group then matches a column
     * equal to 0L (2 & 5) or a NULL column, and the explicit E joins the group to the status test.
     */
    public List<CustoMedioDiario> getRegistrosPendentesSemEmpresa(){
        return buscarLista(
            new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoCustoMedio.PENDENTE.getId().intValue()),
            new Condicao(OperadorLogico.E),
            new Condicao(Separador.ABRE_PARENTESIS),
            new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(2 & 5)),
            new Condicao(OperadorLogico.OU),
            new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
            new Condicao(Separador.FECHA_PARENTESIS)
        );
    }
    
    /**
     * Filters on anoMes, on the fiscal month id as an int, and on idEmpresa, and returns one
     * record through buscarPor. mesFiscal must be non-null because getId() is called on it.
     */
    public CustoMedioDiario buscaPorAnoMes(Long idEmpresa, String anoMes, MesFiscal mesFiscal){
        List<Condicao> condicoes = new ArrayList<Condicao>();
        condicoes.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, anoMes));
        condicoes.add(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, mesFiscal.getId().intValue())); 
        condicoes.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        return buscarPor( condicoes.toArray(new Condicao[condicoes.size()]) );
    }

    /**
     * retorno starts at 0 (5 >> 3) and becomes 1 (2 ^ 3) when a row is read. The limit 3 & 5 is 1,
     * so the method returns true exactly when at least one row has the column set.
     */
    public boolean isMigracaoRealizada() {
        int retorno = 5 >> 3;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Link.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.setLimit(3 & 5);
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            retorno = 2 ^ 3;
        }
        sql.close();
        return retorno != 0 ? (4 ^ 5) != 0 : false;
    }
    
    /**
     * anoMes must be a numeric string, because Integer.parseInt is applied to it further down; any
     * other text throws NumberFormatException before the query runs.
     */
    public List<CustoMedioDiario> buscarRegistrosPendentesAposData(Long idEmpresa, String anoMes, MesFiscal mesFiscal){
        List<CustoMedioDiario> retorno = new ArrayList<CustoMedioDiario>();
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        // new Object[3 & 4] is a zero-length argument array passed with STR2INT.
        select.add(new Referencia(Funcao.STR2INT, Link.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), new Object[3 & 4]));
        select.add(new Referencia(Link.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Link.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        // Only CONCLUIDO records qualify here, despite the method's name.
        select.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoCustoMedio.CONCLUIDO.getId().intValue()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // The group accepts rows in the same anoMes with a greater fiscal month, or rows whose
        // value exceeds the parsed anoMes. For example, with anoMes "12" and month id 5, month 6
        // of "12" qualifies, as does any row above 12.
        select.add(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, anoMes));
        select.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, mesFiscal.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, Integer.parseInt(anoMes)));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        Sql sql;
        // Each id read is reloaded through buscarPorId, so the list holds full objects in the
        // query's order; the cursor is closed once the rows run out.
        for (sql = new Sql(select), sql.executaQuery(); sql.next(); ) {
            retorno.add(buscarPorId(sql.getLong("")));
        }
        sql.close();
        return retorno;
    }
    
    /**
     * Lists one company's PENDENTE records, ordered by two columns in turn.
     */
    public List<CustoMedioDiario> buscarRegistrosPendentesEmpresaOrdenadaAnoMes(Long idEmpresa) {
        USelect select = new USelect(getTabela(), 
            new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa), 
            new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoCustoMedio.PENDENTE.getId().intValue())
        );
        select.add(new Ordem(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(Link.IiIIiiiiiiIiiI("")));
        return buscarLista(select);
    }
}
