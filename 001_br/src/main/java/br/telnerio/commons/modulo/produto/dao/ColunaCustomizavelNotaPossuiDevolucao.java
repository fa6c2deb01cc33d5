/*
 * Defines a virtual yes/no grid column that flags whether an outer row has a matching row
 * elsewhere. A correlated subquery takes one row and maps it through a CASE to 1 when a given
 * column is not null and to 0 otherwise. Coalesce with zero turns the no-row case into 0 as well.
 * The result is typed SMALLINT and linked to EnumSimNao, so the grid shows it as a yes/no value.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;

import java.math.BigDecimal;

public class ColunaCustomizavelNotaPossuiDevolucao extends ColunaCustomizavelGrid {

    public ColunaCustomizavelNotaPossuiDevolucao(Sessao sessao) {
        super(sessao, EmitenteMDFE.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        USelect select = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(""));
        // 0 ^ 2 is 2, so only rows holding that value qualify.
        select.add(new Condicao("", Operador.IGUAL, 0 ^ 2));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        // 2 ^ 3 is 1 and 5 >> 3 is 0, giving 1 for a non-null value and 0 otherwise.
        select.add(new ColunaSQL(new Escolha(new Caso(new Condicao("", Operador.IS_NOT_NULL), new Constante(2 ^ 3)), new Constante(5 >> 3)), EmitenteMDFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        // -(-1) is 1, so the CASE yields at most one value per outer row.
        select.setLimit(-(-1));
        // With no matching row, the subquery yields NULL and COALESCE replaces it with
        // BigDecimal.ZERO, so the column never holds NULL.
        ColunaSQL cSql = new ColunaSQL(new Coalesce(select, BigDecimal.ZERO), EmitenteMDFE.IiIIiiiiiiIiiI(""), new String[0]);
        // Both flags evaluate to true.
        cSql.setVirtual(-(-1) != 0);
        cSql.setPermitiFiltrarColunaCustomizavel(-(-1) != 0);
        cSql.setClasseEnum(EnumSimNao.class);
        cSql.setTipoDadoBase(TipoDadoBase.SMALLINT);
        return cSql;
    }

}
