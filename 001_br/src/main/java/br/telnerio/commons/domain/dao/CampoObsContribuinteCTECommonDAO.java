/*
 * Finds a CampoObsContribuinteCTE by exact field name and builds a two-column select used to fill
 * a combo.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.conhecimento.CampoObsContribuinteCTE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

public class CampoObsContribuinteCTECommonDAO extends AbstractDAO<CampoObsContribuinteCTE> {

	/**
	 * nomeCampo is compared for equality, and buscarPor returns one record.
	 */
	public CampoObsContribuinteCTE buscarCampoPorNome(String nomeCampo) {
		return buscarPor(new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeCampo));
	}

    /**
     * Takes the table from getTabela and lists exactly two columns in a fixed order, sorted by the
     * given Ordem.
     */
    public USelect getSelectCombo() {
        return new USelect(getTabela(), new Ordem(""),
                null,
                new ColunaSQL(""),
                new ColunaSQL(ImpostoCFE.IiIIiiiiiiIiiI(""))
        );
    }

}
