/*
 * Reads the carga table to work out the next load code and to check whether any load exists. Each
 * method builds a USelect, runs it through Sql and closes the Sql after reading.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.Carga;

public class CargaCommonDAO extends AbstractDAO<Carga> {

    /**
     * Every code is scanned and compared as a Long rather than as text. For stored codes "9" and
     * "10" the largest is 10, so "11" is returned; text order would have picked "9". An empty
     * table gives "1".
     */
    public String getCodigoCarga() {
        Long codigoBuscaMaior = 0L;

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("codigo"));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            if (codigoBuscaMaior.compareTo(Util.string2Long(sql.getString(1))) < 0) {
                codigoBuscaMaior = Util.string2Long(sql.getString(1));
            }
        }
        sql.close();

        Long codigo = codigoBuscaMaior + 1L;
        return codigo.toString();
    }

    public boolean existeCarga() {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        // A limit of 1 is enough because only the presence of a row matters.
        select.setLimit(1);
        Sql sql = new Sql(select);
        sql.executaQuery();
        final boolean existeRegistro = sql.next();
        sql.close();
        return existeRegistro;
    }
}
