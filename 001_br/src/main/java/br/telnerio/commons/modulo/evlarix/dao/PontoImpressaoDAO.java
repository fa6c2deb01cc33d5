/*
 * Loads PontoImpressao records for selection lists. Two select builders differ in which column
 * they alias and order by. getComboWeb and getComboWebPorCodigo run those selects through Sql and
 * build each object with a different constructor. getComboMobile assembles its own wider select
 * and derives an active flag and a type code for each row. Every Sql is executed with
 * executaQuery, read row by row with next, then closed.
 */
package br.telnerio.commons.modulo.evlarix.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

import java.util.ArrayList;
import java.util.List;

import evlarix.microterminal.MicroTerminalFactory;

public class PontoImpressaoDAO extends AbstractDAO<PontoImpressao> {

    public USelect getSelectComboPorCodigo() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));

        select.add(new ColunaSQL(MicroTerminalFactory.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(MicroTerminalFactory.IiIIiiiiiiIiiI("")));
        return select;
    }

    public USelect getSelectComboPorID() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));

        select.add(new ColunaSQL(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), MicroTerminalFactory.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")));
        return select;
    }

    public PontoImpressao buscarPorCodigo(Long compostoCodigo) {
        // Unlike the other lookups in this package, this one has no null-or-zero guard, so the key
        // goes straight into the equality condition.
        return buscarPor(new Condicao("", Operador.IGUAL, compostoCodigo));
    }

    public List<PontoImpressao> getComboWeb() {
        List<PontoImpressao> pontoImpressao = new ArrayList<PontoImpressao>();
        USelect select = getSelectComboPorID();
        Sql sql = new Sql(select);
        // executaQuery must run before the next loop, which walks the result one row at a time and
        // builds one PontoImpressao per row.
        sql.executaQuery();
        while (sql.next()) {
            pontoImpressao.add(new PontoImpressao(sql.getLong("").longValue(), sql.getString(MicroTerminalFactory.IiIIiiiiiiIiiI(""))));
        }
        // Releases the query once every row has been read.
        sql.close();
        return pontoImpressao;
    }

    public List<PontoImpressao> getComboWebPorCodigo() {
        List<PontoImpressao> pontoImpressao = new ArrayList<PontoImpressao>();
        USelect select = getSelectComboPorCodigo();
        // The extra column lets each row also supply the second Long that the three-argument
        // PontoImpressao constructor below takes.
        select.add(new ColunaSQL("", ""));
        // try-with-resources closes the Sql when the block exits, whether the loop finishes or
        // throws.
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                pontoImpressao.add(new PontoImpressao(sql.getLong("").longValue(), sql.getLong(""), sql.getString(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))));
            }
        }
        return pontoImpressao;
    }

    public List<PontoImpressao> getComboMobile() {
        List<PontoImpressao> lista = new ArrayList<PontoImpressao>();
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(MicroTerminalFactory.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(MicroTerminalFactory.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(MicroTerminalFactory.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")));

        select.add(new Ordem(MicroTerminalFactory.IiIIiiiiiiIiiI("")));
        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            Long codigo = sql.getLong("");
            Long codigoFilial = sql.getLong("");
            String descricao = sql.getString(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
            // 2 >> 1 evaluates to 1, so ativo is true only when the integer column equals 1; 0 or
            // any other value gives false.
            Boolean ativo = (sql.getInt(MicroTerminalFactory.IiIIiiiiiiIiiI("")) == 2 >> 1);
            // When the checked column is null, codigoTipoImpressao falls back to 0; otherwise it
            // takes the Long read in the second branch.
            Long codigoTipoImpressao = ((sql.getLong(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")) != null) ? sql.getLong(MicroTerminalFactory.IiIIiiiiiiIiiI("")) : 0);

            PontoImpressao pontoImpressao = new PontoImpressao(codigo, codigoFilial, descricao, ativo, codigoTipoImpressao);
            lista.add(pontoImpressao);
        }
        sql.close();
        return lista;
    }

    @Override
    protected PontoImpressao getObjeto(Sql sql) {
        return super.getObjeto(sql);
    }
}
