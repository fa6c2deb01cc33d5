/*
 * Declares a table through Tabela, of kind TipoTabela.CADASTROS rather than the OUTRAS used by the
 * other tables here. It has a serial column and two bigInt columns, adicionaChavesEstrangeiras
 * adds two foreign keys built from the same helper classes in swapped order, and an instance
 * initializer sets the primary key.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;

public class ProdutoRelacionadoTB extends Tabela {

    public ProdutoRelacionadoTB() {
        super(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
    }

    @Override
    protected void adicionaColunas() {
        serial("", Amounts.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""));
        bigInt(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""));
    }

    {
        // Placed between methods, yet as the only instance initializer it still runs right after
        // super(...) returns, so moving it would not change when the key is set.
        String chave = TransactionConfirmRequest.IiIIiiiiiiIiiI("");

        setChavePrimaria(chave, "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Amounts.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""), "");
    }
}
