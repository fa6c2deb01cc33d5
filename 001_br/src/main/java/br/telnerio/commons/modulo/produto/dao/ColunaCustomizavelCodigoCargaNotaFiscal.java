/*
 * Replaces the incoming column with a virtual, filterable column read from a subselect over one
 * reference. The subselect is correlated to the outer row by a single equality and capped at one
 * row.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class ColunaCustomizavelCodigoCargaNotaFiscal extends ColunaCustomizavelGrid {

    public ColunaCustomizavelCodigoCargaNotaFiscal(Sessao sessao) {
        super(sessao, TribMunTinus.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaEntrada) {

        USelect select = new USelect(AdditionalFee.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL("", "", AdditionalFee.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
        // The only filter is equality with a column of the outer query, so each outer row gets its
        // own lookup.
        select.add(new Condicao(AdditionalFee.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        // Several matching rows would otherwise make a scalar subquery fail; the limit keeps just
        // one.
        select.setLimit(1);

        // The incoming colunaEntrada is discarded in favour of this subselect.
        ColunaSQL coluna = new ColunaSQL(select);
        coluna.setVirtual(true);
        coluna.setPermitiFiltrarColunaCustomizavel(true);
        return coluna;
    }
}
