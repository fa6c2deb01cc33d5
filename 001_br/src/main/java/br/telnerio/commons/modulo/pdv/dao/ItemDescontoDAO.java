/*
 * Data access for ItemDesconto records. Its one query loads the items whose discount field matches
 * any of the given ids.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.ItemDesconto;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import java.util.List;

public class ItemDescontoDAO extends AbstractDAO<ItemDesconto> {

    /**
     * Operador.CONTIDO_EM tests membership in pDescontoId.
     */
    public List<ItemDesconto> buscarListaDescontos(Long[] pDescontoId){
        return buscarLista(new Condicao(GoWebHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, pDescontoId));
    }


}
