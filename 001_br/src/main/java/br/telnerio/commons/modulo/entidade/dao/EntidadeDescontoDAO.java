/*
 * Reads the discount records of one client, either as full EntidadeDesconto objects through the
 * inherited buscarLista or as bare ids through a hand-built USelect run with Sql.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.EntidadeDescontoCommonDAO;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;

import java.util.ArrayList;
import java.util.List;

public class EntidadeDescontoDAO extends EntidadeDescontoCommonDAO {

    public List<EntidadeDesconto> buscaListaPorIdCliente(Long idCliente) {
        return this.buscarLista(
                new Condicao(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente)
        );
    }

    /**
     * Returns an empty list, not null, when the client has no matching rows.
     */
    public List<Long> buscaListaIdPorCliente(Long idCliente) {
        USelect select = new USelect(getTabela());
        // A single column is selected, and the loop reads it back by the same name with getLong,
        // so the two names must stay aligned.
        select.add(new ColunaSQL(""));
        select.add(new Referencia(Serial.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));

        Sql sql = new Sql(select);
        sql.executaQuery();

        List<Long> listRetorno = new ArrayList<>();
        while (sql.next()) {
            listRetorno.add(sql.getLong(""));
        }

        // Closed only after all rows have been copied into listRetorno, since the returned list
        // does not depend on the open cursor.
        sql.close();
        return listRetorno;
    }

}
