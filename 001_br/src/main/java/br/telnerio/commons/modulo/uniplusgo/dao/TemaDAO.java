/*
 * Reads theme records. getCaminhoImagensWeb selects three string columns through one table
 * reference for a single theme id and returns them as a Tema.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.Tema;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import lombok.SneakyThrows;

public class TemaDAO extends AbstractDAO<Tema> {

    @Override
    public String getTabela() {
        return ClientPinbankURL.IiIIiiiiiiIiiI("");
    }

    @SneakyThrows
    public Tema getCaminhoImagensWeb(Long id) {
        // Stays null when no row matches the id.
        Tema tema = null;

        USelect uSql = new USelect(getTabela());
        uSql.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL("", ""));
        // The joined reference supplies the third column selected above it.
        uSql.add(new Referencia(""));
        uSql.add(new Condicao("", Operador.IGUAL, id));

        try (Sql sql = new Sql(uSql)) {
            sql.executaQuery();

            if (sql.next()) {
                // The three values are read by column label in the same order as Tema's
                // constructor arguments, so changing the selected columns means keeping both in
                // step.
                tema = new Tema(sql.getString(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")),
                        sql.getString(ClientPinbankURL.IiIIiiiiiiIiiI("")),
                        sql.getString(""));
            }
        }

        return tema;
    }

}
