/*
 * Data access for CampoObsContribuinteNota records. It offers a lookup of a single record by a
 * column value, and a select statement built for filling a combo.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.CampoObsContribuinteNota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;

public class CampoObsContribuinteNotaDAO extends AbstractDAO<CampoObsContribuinteNota> {
    public CampoObsContribuinteNota buscarCampoPorNome(String campo) {
        // Filters with a single equality condition against the given value.
        return buscarPor(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, campo));
    }

    public USelect getSelectCombo() {
        // Selects two columns from this DAO's table with an ordering and a null third argument.
        // The statement is only built and returned here, and the caller runs it.
        return new USelect(getTabela(), new Ordem(""), null, new ColunaSQL[]{new ColunaSQL(""), new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""))});
    }
}
