/*
 * Looks up MotivoDesconto records and builds the query for their selection list. The single-record
 * lookup delegates to the inherited buscarPor. getSelectCombo only builds a two-column, ordered
 * USelect and does not run it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

public class MotivoDescontoCommonDAO extends AbstractDAO<MotivoDesconto> {

    public MotivoDesconto buscarPorCodigo(Integer codigoInterno) {

        // intValue() unboxes the code, so a null codigoInterno throws NullPointerException before
        // any query is built; the lookup itself is left to the inherited buscarPor with one
        // equality condition.
        return buscarPor(new Condicao("", Operador.IGUAL, codigoInterno.intValue()));
    }

    public USelect getSelectCombo() {
        // The columns and the ordering are all given to the constructor, so the select is complete
        // as returned.
        final USelect select = new USelect(getTabela(), new Ordem(EmitenteIMendes.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));

        return select;
    }
}
