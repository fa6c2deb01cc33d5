/*
 * Declares a database view whose definition is the SQL text returned by getSQL, while the
 * constructor passes its identity to the Visao base.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;

public class VendasPdvCabecalhoVW extends Visao {

    public VendasPdvCabecalhoVW() {
        super(PerfilItemEdicao.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getSQL() {
        return PerfilItemEdicao.IiIIiiiiiiIiiI("");
    }
}
