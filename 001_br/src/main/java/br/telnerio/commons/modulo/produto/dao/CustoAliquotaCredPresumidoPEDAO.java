/*
 * Looks up rows of the CustoAliquotaCredPresumidoPE table by the year and month of a LocalDate
 * together with an id. All three methods build the same kind of USelect on getTabela(): two
 * references, YEAR and MONTH function references, equality conditions on data.getYear(),
 * data.getMonthValue() and id, and a one-row limit. Each then runs it through
 * Sql.executaValorQuery with a fallback value. A lambda turns the single row into a boolean, an
 * aliquot or a loaded entity.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoAliquotaCredPresumidoPE;

import java.math.BigDecimal;
import java.time.LocalDate;

import evlarix.integracao.ifood.jsonv2.order.Phone;

public class CustoAliquotaCredPresumidoPEDAO extends AbstractDAO<CustoAliquotaCredPresumidoPE> {

    /**
     * Reports whether a row already exists for the month of data and for id; any day in March
     * matches month value 3. A null or zero long read from the row gives false, and false is also
     * the fallback handed to executaValorQuery.
     */
    public boolean isPeriodoJaCadastrado(LocalDate data, Long id, Long idExcluir) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(ConversorResultSet.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorResultSet.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Funcao.YEAR, ConversorResultSet.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(Funcao.MONTH, ConversorResultSet.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Condicao(ConversorResultSet.IiIIiiiiiiIiiI(""), Operador.IGUAL, data.getYear()));
        select.add(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, data.getMonthValue()));
        select.add(new Condicao(ConversorResultSet.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        // A null or zero idExcluir adds no condition. Any other value adds an inequality so the
        // row carrying that value is not counted: idExcluir 7 ignores the row holding 7.
        if (!Util.longNullOuZero(idExcluir)) {
            select.add(new Condicao("", Operador.DIFERENTE, idExcluir));
        }
        // Only whether a first row exists matters here, so one row is enough.
        select.setLimit(1);

        Sql sql = new Sql(select);
        return sql.executaValorQuery(false, sql1 -> !Util.longNullOuZero(sql1.getLong("")));
    }

    /**
     * Returns the first BigDecimal of the matching row when it is neither null nor zero, otherwise
     * the second one, which may itself be null. BigDecimal.ZERO is the fallback handed over for
     * when no row matches.
     */
    public BigDecimal buscarAliquotaPorPeriodo(LocalDate data, Long id) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Phone.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Phone.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Funcao.YEAR, Phone.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(Funcao.MONTH, Phone.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, data.getYear()));
        select.add(new Condicao(ConversorResultSet.IiIIiiiiiiIiiI(""), Operador.IGUAL, data.getMonthValue()));
        select.add(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        select.setLimit(1);

        Sql sql = new Sql(select);
        return sql.executaValorQuery(BigDecimal.ZERO, sql1 -> {
                    BigDecimal aliquotaCustos = sql1.getBigDecimal(ConversorResultSet.IiIIiiiiiiIiiI(""));
                    BigDecimal aliquotasIcms = sql1.getBigDecimal(Phone.IiIIiiiiiiIiiI(""));

                    // Worked case: a first value of 0 with a second value of 12.5 returns 12.5. A
                    // first value of 7 returns 7 whatever the second holds.
                    boolean isPeriodoCadastrado = !Util.bigDecimalNullOrZero(aliquotaCustos);

                    if (isPeriodoCadastrado) {
                        return aliquotaCustos;
                    } else {
                        return aliquotasIcms;
                    }
                }
        );
    }

    /**
     * Reads the long id of the first row matching the period and id, then loads the full record
     * through buscarPorId, which costs a second query. null is passed as the fallback.
     */
    public CustoAliquotaCredPresumidoPE buscarPorPeriodo(LocalDate data, Long id) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(ConversorResultSet.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorResultSet.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Funcao.YEAR, ConversorResultSet.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(Funcao.MONTH, ConversorResultSet.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Condicao(ConversorResultSet.IiIIiiiiiiIiiI(""), Operador.IGUAL, data.getYear()));
        select.add(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, data.getMonthValue()));
        select.add(new Condicao(ConversorResultSet.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        select.setLimit(1);

        Sql sql = new Sql(select);
        return sql.executaValorQuery(null, sql1 -> this.buscarPorId(sql1.getLong("")));
    }

}
