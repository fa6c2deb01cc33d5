/*
 * Lists GNRE records for one month, one branch, one status and a set of revenue types. It builds a
 * select on the entity's own table and adds the references the conditions depend on. It filters on
 * the year and month of a date column, the branch id, the status id and membership in the
 * revenue-type ids. Each matching row gives an id, and the full record is then loaded through
 * buscarPorId.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.gnre.Gnre;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

public class GnreCommonDAO extends AbstractDAO<Gnre> {

    public List<Gnre> buscarLista(LocalDate periodo, Long idFilial, StatusGnre status, TipoReceita... tipos) {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
        // The YEAR and MONTH references expose parts of the date column, and the next two
        // conditions compare them with periodo. The day in periodo is ignored, so any day of the
        // same month gives the same list.
        select.add(new Referencia(Funcao.YEAR, X509Data.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(Funcao.MONTH, X509Data.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new Object[0]));
        // periodo and status must be non-null, since getYear, getMonthValue and getId are called
        // on them directly.
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, periodo.getYear()));
        select.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, periodo.getMonthValue()));
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        select.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
        // Converts the enum values into their ids for the CONTIDO_EM membership condition. For
        // example, three tipos give a three-element array of their ids in the same order.
        final Integer[] tipoReceita = new Integer[tipos.length];
        for (int i = 0; i < tipos.length; i++) {
            tipoReceita[i] = tipos[i].getId();
        }
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoReceita));
        final List<Gnre> lista = new ArrayList<>();
        final Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // Each row costs one more lookup by id, so N matching rows mean N further reads.
            lista.add(buscarPorId(sql.getLong("")));
        }
        sql.close();
        return lista;
    }
}
