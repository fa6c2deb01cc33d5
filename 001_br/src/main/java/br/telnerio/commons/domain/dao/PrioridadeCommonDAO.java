/*
 * Builds a USelect over the Prioridade table with two columns and an ordering, and returns it
 * without running it. When incluirNulos is false, it narrows the select with a Referencia and a
 * grouped filter.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Prioridade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

public class PrioridadeCommonDAO extends AbstractDAO<Prioridade> {
    
    public USelect getSelectCombo(boolean incluirNulos) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.decodificar("")));
        select.add(new Ordem(TcDadosTomadorGinfes.decodificar("")));
        // Adds (first column <> 1 OR second column IS NULL). For example, a row with 1 and null is
        // kept, 1 and 5 is dropped, and 2 and 5 is kept. The parentheses keep the OR as one unit
        // against any other conditions joined to the select.
        if (!incluirNulos) {
            select.add(new Referencia(TokenRetornoCommerceHub2bEcommerce.decodificar("")));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(TcDadosTomadorGinfes.decodificar(""), Operador.DIFERENTE, 1));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.decodificar(""), Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        return select;
    }
}
