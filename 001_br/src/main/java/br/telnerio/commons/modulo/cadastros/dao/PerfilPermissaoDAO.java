/*
 * Checks whether a profile already holds a permission for a program, and optionally for an action.
 * It builds a select with three references and equality conditions, runs it through Sql, and
 * reports whether any row comes back.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PerfilPermissaoCommonDAO;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class PerfilPermissaoDAO extends PerfilPermissaoCommonDAO {
    /**
     * idPrograma must not be null because it is unboxed with intValue; idAcao controls whether the
     * action filter is applied.
     */
    public boolean existeItem(Long idPerfil, Integer idPrograma, Long idAcao) {

        USelect select = new USelect(ImpostoCFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
        select.add(new Condicao(ImpostoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma.intValue()));
        // The action condition is added only when Util.longNullOuZero returns false for idAcao;
        // otherwise any row matching the profile and program counts as a match.
        if (!Util.longNullOuZero(idAcao)) {
            select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAcao));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Only the existence of a first row matters, since no column value is read, and the result
        // is captured before the statement is closed.
        boolean retorno = sql.next();
        sql.close();
        return retorno;
    }
}
