/*
 * Declares a resettable CADASTROS table with a not-null serial column, a smallInt, a bigInt, an
 * unsized text column and a varChar of length 20. No keys beyond the primary key set in the
 * constructor are declared.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.AckEvent;

public class ValorCampoExtraTB extends Tabela {

    public ValorCampoExtraTB() {
        super(
            PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
            AckEvent.IiIIiiiiiiIiiI(""),
            TipoTabela.CADASTROS
        );
        setChavePrimaria(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), "");
        // The reset flag is the only setting made here beyond the names and the primary key.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", AckEvent.IiIIiiiiiiIiiI("")).notNull();
        smallInt(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        bigInt(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        // The text column is unsized, unlike the varChar of length 20 after it.
        text("", PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
        varChar(AckEvent.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), 20);
    }
}
