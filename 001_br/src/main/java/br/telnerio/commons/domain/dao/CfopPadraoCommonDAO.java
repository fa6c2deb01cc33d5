/*
 * Data access for CfopPadrao: finds a record by its numeric code and builds the select behind a
 * combo listing codes in code order.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.CfopPadrao;

public class CfopPadraoCommonDAO extends AbstractDAO<CfopPadrao> {

    @Override
    public CfopPadrao buscarPorCodigo(String codigo) {
        // The code string is parsed with Long.parseLong, so a null or non-numeric code throws
        // NumberFormatException instead of returning null.
        return buscarPor(new Condicao("codigo"
                , Operador.IGUAL,
                Long.parseLong(codigo))
        );
    }

    public USelect getSelectCombo() {
        return new USelect(this.getTabela(), new Ordem("codigo"), null,
                new ColunaSQL("", "codigo"),
                new ColunaSQL("codigo", "codigo"));
    }
}
