/*
 * Returns a query, not yet run, over the table mapped by the inherited GnreProdutoCommonDAO,
 * limited to rows matching a receita id.
 */
package br.telnerio.commons.modulo.gnre.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.GnreProdutoCommonDAO;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

public class GnreProdutoDAO extends GnreProdutoCommonDAO {

    /**
     * Builds a new USelect on each call, so additions one caller makes do not reach other callers.
     * It holds two columns, a Referencia, and the idReceita equality filter last.
     */
    public USelect getSelectPorReceita(Long idReceita) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
        return select;
    }
}
