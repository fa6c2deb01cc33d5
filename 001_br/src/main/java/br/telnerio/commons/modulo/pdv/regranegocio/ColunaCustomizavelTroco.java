/*
 * Builds a grid column whose value is a correlated subquery rather than a plain table column.
 * geraColunaCustomizavel assembles a USelect that applies SUM to one column, adds a reference and
 * a condition that ties the subquery to the outer row, and then wraps it as a virtual, filterable
 * ColunaSQL.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

/**
 * Coluna customizável com o troco
 */
public class ColunaCustomizavelTroco extends ColunaCustomizavelGrid {

    public ColunaCustomizavelTroco(Sessao sessao) {
        // The column name passed to the base grid column comes from a FeedGoogle helper call.
        super(sessao, FeedGoogle.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        // The table and alias strings are fetched from helper calls.
        USelect select = new USelect(
                EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
                FeedGoogle.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(
                Funcao.SUM,
                EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
                FeedGoogle.IiIIiiiiiiIiiI(""),
                new Object[0]));
        select.add(new Referencia(
                EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
                FeedGoogle.IiIIiiiiiiIiiI("")));

        // IGUAL_REFERENCIA_EXTERNA with an empty value makes the subquery match the outer query's
        // current row, so SUM is worked out per row and not over the whole table.
        select.add(new Condicao(
                EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""),
                Operador.IGUAL_REFERENCIA_EXTERNA,
                ""));

        // The colunaSQL argument is replaced, not changed, so whatever the caller passed in is
        // discarded.
        colunaSQL = new ColunaSQL(select);
        // Virtual because the value is computed by the subquery and has no stored column.
        colunaSQL.setVirtual(true);
        colunaSQL.setPermitiFiltrarColunaCustomizavel(true);

        return colunaSQL;
    }


}
