/*
 * Reads the ConfiguracaoScanntech record and stamps one of its columns with the current date and
 * time.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class ConfiguracaoScanntechCommonDAO extends AbstractDAO<ConfiguracaoScanntech> {

    public ConfiguracaoScanntech buscar() {
        // Only the first row of the ordered list is used. A null or empty list yields null, so
        // callers must handle a missing configuration.
        List<ConfiguracaoScanntech> lista = buscarLista(new Ordem(""));
        if(!Util.listNullOrEmpty(lista)) {
            return lista.get(0);
        }
        return null;
    }

    public void alterarUltimaCargaPromocao(Long id) {
        // Updates only the row with this id, setting the column from Customer.IiIIiiiiiiIiiI to
        // DataHoraFactory.getDataHora(), then runs and closes the statement.
        Sql sql = new Sql(new UUpdate(getTabela(), getClazz(), id, new ColunaUPD(Customer.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora())));
        sql.executaUpdate();
        sql.close();
    }
}
