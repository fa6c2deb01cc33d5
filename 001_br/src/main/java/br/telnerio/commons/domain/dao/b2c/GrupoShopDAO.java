/*
 * Data access for shop groups on the hierarchy base class, supplying its own table name and a grid
 * listing.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.domain.dao.HierarquiaDAO;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Message;

public class GrupoShopDAO extends HierarquiaDAO<GrupoShop> {

    @Override
    public String getTabela() {
        return Message.IiIIiiiiiiIiiI("");
    }

    @Override
    public List<GrupoShop> buscarTodosGrid(boolean b) {
        // The flag is ignored; every row is returned unfiltered.
        return buscarLista();
    }

}
