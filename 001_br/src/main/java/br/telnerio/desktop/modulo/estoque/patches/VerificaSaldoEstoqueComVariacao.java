/*
 * Deprecated business rule that reads stock rows and compares each one's own value with a sum
 * computed for it by a correlated subquery. The subquery sums a column over joined tables and is
 * tied to the outer row through an external-reference condition. For each row read, corrigir takes
 * the summed value minus the stored one when the sum is positive and the two differ.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.util.ProcessoManager;

import java.math.BigDecimal;

/**
 * Reached through getInstance; the only operation shown is corrigir.
 */
@Deprecated
public class VerificaSaldoEstoqueComVariacao extends AbstractRegraNegocioSimplificada {

    private static VerificaSaldoEstoqueComVariacao instance;

    public static VerificaSaldoEstoqueComVariacao getInstance() {
        if (instance == null) {
            instance = new VerificaSaldoEstoqueComVariacao();
        }
        return instance;
    }

    public void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException {
        USelect uSelect = null;

        USelect select;
        // Inner query that produces the sum for each outer row.
        select = new USelect(VendasDAO.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
        select.add(new ColunaSQL(Funcao.SUM,  "", VendasDAO.IIiiIiiiiIIii(""), new Object[0]));
        select.add(new Referencia("", ""));
        select.add(new Referencia(ProcessoManager.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii("")));
        select.add(new Referencia(ProcessoManager.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii("")));


        select.add(new Condicao(ProcessoManager.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, 0));
        // IGUAL_REFERENCIA_EXTERNA ties the subquery to the current row of the outer select.
        select.add(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.IGUAL_REFERENCIA_EXTERNA, ProcessoManager.IIiiIiiiiIIii("")));

        uSelect = new USelect(VendasDAO.IIiiIiiiiIIii(""));
        uSelect.add(new ColunaSQL(ProcessoManager.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(VendasDAO.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(ProcessoManager.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(""));
        // The subquery becomes a column of the outer select, so each row carries its own sum.
        uSelect.add(new ColunaSQL(select));

        uSelect.add(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.IGUAL, 0));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        BigDecimal estoque;
        BigDecimal variacoes;
        BigDecimal difVariacoes;
        while(sql.next()) {
            estoque = sql.getBigDecimal("", 6);
            variacoes = sql.getBigDecimal(ProcessoManager.IIiiIiiiiIIii(""), 6);

            // A sum of zero or less is skipped. Example: stored 10 and sum 12 give a difference of
            // 2.
            if (variacoes.compareTo(BigDecimal.ZERO) > 0 && estoque.compareTo(variacoes) != 0) {
                difVariacoes = variacoes.subtract(estoque);
            }
        }

        sql.close();



    }
}
