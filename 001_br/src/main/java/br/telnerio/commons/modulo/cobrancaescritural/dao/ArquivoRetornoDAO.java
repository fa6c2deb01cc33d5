/*
 * Queries return-file records: buscarArquivosRetorno lists rows of this DAO's table joined to a
 * referenced table, filtered by whichever of the date bounds and branch are given and sorted by
 * two columns, while buscaDataUltimoRetorno reads the greatest date recorded for one branch. Both
 * build a USelect from the usql classes; the list goes through the inherited
 * transformarSqlParaListaMap, while the date query is run, read and closed directly through Sql.
 */
package br.telnerio.commons.modulo.cobrancaescritural.dao;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.ArquivoRetornoCommonDAO;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;

import java.time.LocalDate;
import java.util.List;

public class ArquivoRetornoDAO extends ArquivoRetornoCommonDAO {

    /**
     * Each filter is added only when its argument is non-null, so passing null for all three
     * returns every row of the join; dataInicial is an inclusive lower bound and dataFinal an
     * inclusive upper bound on date columns.
     */
    public List<MapResultSet> buscarArquivosRetorno(LocalDate dataInicial, LocalDate dataFinal,
            Long idFilial) {
        USelect consulta = new USelect(getTabela());
        consulta.add(new ColunaSQL("", SaidasESS.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
        consulta.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        if (dataInicial != null) {
            consulta.add(new Condicao(SaidasESS.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            consulta.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (idFilial != null) {
            consulta.add(new Condicao(SaidasESS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }
        consulta.add(new Ordem(OperatorMercafacil.IiIIiiiiiiIiiI(""), true));
        consulta.add(new Ordem(SaidasESS.IiIIiiiiiiIiiI(""), true));
        return transformarSqlParaListaMap(consulta);
    }

    /**
     * Takes MAX of a date column under an alias that is read back below, filtered by branch;
     * unlike the list query, the branch condition is added even when idFilial is null. Returns
     * null when the query yields no row.
     */
    public LocalDate buscaDataUltimoRetorno(Long idFilial) {
        LocalDate dataRetorno = null;
        USelect consulta = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        consulta.add(new ColunaSQL(Funcao.MAX, SaidasESS.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
        consulta.add(new Referencia(SaidasESS.IiIIiiiiiiIiiI("")));
        consulta.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        Sql sql = new Sql(consulta);
        sql.executaQuery();
        if (sql.next()) {
            dataRetorno = sql.getDate(SaidasESS.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return dataRetorno;
    }

}
