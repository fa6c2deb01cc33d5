/*
 * Declares an OUTRAS table with a required serial column, two bigint columns and a 17-character
 * text column, and registers two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

public class InscricaoEstadualSubstitutoTB extends Tabela {

    public InscricaoEstadualSubstitutoTB() {

        super(Amounts.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

        setChavePrimaria(Amounts.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required; the two bigint columns below are declared without
        // notNull.
        serial("", CondicaoPagamentoREST.IiIIiiiiiiIiiI("")).notNull();
        bigInt(Amounts.IiIIiiiiiiIiiI(""), "");
        bigInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), "");
        // A text column limited to 17 characters.
        varChar(Amounts.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), 17);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Of the two foreign keys, the first passes a third name from the helper, while the second
        // leaves that argument empty.
        addChaveEstrangeira(Amounts.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                Amounts.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""), "", "");
    }
}
