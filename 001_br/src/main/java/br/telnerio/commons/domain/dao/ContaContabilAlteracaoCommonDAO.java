/*
 * Handles the change history of accounting accounts: deleting all changes of an account, and
 * finding its latest change date up to a given day. The lookup builds a USelect on this DAO's
 * table, runs it through Sql, reads at most one row and closes the query before returning.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ContaContabilAlteracao;

import java.time.LocalDate;

public class ContaContabilAlteracaoCommonDAO extends AbstractDAO<ContaContabilAlteracao> {

    public void excluirPorContaContabil(Sessao sessao, Long idContaContabil) {
        // Removes every change row whose compared column equals idContaContabil.
        excluir(sessao, new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaContabil));
    }

    // Most recent change date of the account on or before the given date
    public LocalDate buscarDataUltimaAlteracao(LocalDate dataAlteracao, ContaContabil conta) {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("data"));
        select.add(new Referencia(NCMTIPI.IiIIiiiiiiIiiI("")));
        // conta must not be null, since its id is read to build the filter.
        select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, conta.getId()));
        // The comparison is inclusive: a change on the same day as dataAlteracao counts, while a
        // later one is excluded.
        select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataAlteracao));
        select.add(new Ordem("data", true));
        // With the order set above and a limit of one, only the first row is fetched. For changes
        // before, on and after the given day, that row is the one on the day itself.
        select.setLimit(1);
        Sql sql = new Sql(select);

        sql.executaQuery();

        LocalDate localDate = null;
        // If no change exists up to dataAlteracao, the method returns null.
        if (sql.next()) {
            localDate = sql.getDate("data");
        }

        // The query is closed only after the date has been read from the current row.
        sql.close();

        return localDate;
    }
}
