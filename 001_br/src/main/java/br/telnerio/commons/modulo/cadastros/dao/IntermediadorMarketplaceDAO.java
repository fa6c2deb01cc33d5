/*
 * Data access for IntermediadorMarketplace records built on the shared AbstractDAO. One method
 * builds a select for a combo list without running it, and the other fetches one record matched by
 * an integration partner's id.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;

import evlarix.pojo.ParametrosProducaoEvlarix;

// Intermediador Marketplace
public class IntermediadorMarketplaceDAO extends AbstractDAO<IntermediadorMarketplace> {

    /**
     * Returns the select without running it, so the caller can execute or extend it; it reads two
     * columns from this DAO's table and orders by a third expression.
     */
    public USelect getSelectCombo() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
        return select;
    }

    /**
     * The partner's id is converted to int before the equality test, so a null partner or a null
     * id throws NullPointerException before any query is built.
     */
    public IntermediadorMarketplace buscarPorParceiro(ParceiroIntegracao parceiro) {
        return buscarPor(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, parceiro.getId().intValue()));
    }

}
