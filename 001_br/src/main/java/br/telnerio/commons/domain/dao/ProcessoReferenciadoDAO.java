/*
 * Builds an ordered two-column USelect over the ProcessoReferenciado table and runs nothing
 * itself.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.fiscal.ProcessoReferenciado;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessoReferenciadoDAO extends AbstractDAO<ProcessoReferenciado> {

    /**
     * Follows the same constructor form as the other combo selects: table, ordering, null, column
     * array.
     */
    public USelect getSelectCombo() {
        return new USelect(getTabela(), new Ordem(PromptControler.decodificar("")), null, new ColunaSQL[]{new ColunaSQL("", ""), new ColunaSQL(Delivery.decodificar(""), PromptControler.decodificar(""))});
    }
}
