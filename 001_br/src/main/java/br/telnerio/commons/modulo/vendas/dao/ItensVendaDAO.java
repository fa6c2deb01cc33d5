/*
 * Generic AbstractDAO for ItensVenda; its only addition is naming the backing table, itensvenda.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.ItensVenda;

public class ItensVendaDAO extends AbstractDAO<ItensVenda> {

    @Override
    public String getTabela() {
        return "itensvenda";
    }
}
