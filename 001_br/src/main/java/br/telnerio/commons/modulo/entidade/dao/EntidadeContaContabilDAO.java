/*
 * Reads an entity's accounting code for one account. It builds a USelect over this DAO's table
 * with two columns and two references, then runs it through Sql directly. The TipoEntidade
 * argument decides which of the two selected columns is read back.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.EntidadeContaContabilCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;

public class EntidadeContaContabilDAO extends EntidadeContaContabilCommonDAO {

    /**
     * Starts as the empty string, which is what the caller gets when no row matches.
     */
    public String buscaCodigoContabilEntidade(Long idEntidade, Long idConta, TipoEntidade tipoEntidade) {
        String retorno = "";

        USelect select = new USelect(getTabela());
        // Both candidate columns are selected in the same query, so either code can be returned
        // without a second query.
        select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Formula.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Formula.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
        // The two conditions restrict rows to the given idEntidade and idConta.
        select.add(new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        select.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConta));

        Sql sql = new Sql(select);

        // Each matching row overwrites retorno, so when several rows match, the last one read
        // wins. FORNECEDOR reads one column; every other type, including a null tipoEntidade,
        // reads the other, because FORNECEDOR.equals(null) is false.
        for (sql.executaQuery(); sql.next(); ) {
            if (TipoEntidade.FORNECEDOR.equals(tipoEntidade))
                retorno = sql.getString(Formula.IiIIiiiiiiIiiI(""));
            else
                retorno = sql.getString(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return retorno;
    }

}
