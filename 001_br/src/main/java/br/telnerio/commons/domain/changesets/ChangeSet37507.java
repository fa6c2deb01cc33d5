/*
 * Changeset 6.11.37 makes eight adicionarColuna calls in the order written. The first call's first
 * argument comes from IiIIiiiiiiIiiI, and the other seven all target the literal filial.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

@DBChangeset("6.11.37")
public class ChangeSet37507 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(AdditionalFee.IiIIiiiiiiIiiI("\uE5A0"), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("\uE5AD"));

        // The filial calls alternate their second argument between the AdditionalFee lookup and
        // the ResultadoImportacaoPedidosCotacao lookup. Three calls draw on AdditionalFee and
        // three on the other class, and one last AdditionalFee call stands alone.
        adicionarColuna("filial", AdditionalFee.IiIIiiiiiiIiiI("\uE5BC"));
        adicionarColuna("filial", ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("\uE5AB"));

        adicionarColuna("filial", AdditionalFee.IiIIiiiiiiIiiI("\uE5BF"));
        adicionarColuna("filial", ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("\uE5A8"));

        adicionarColuna("filial", AdditionalFee.IiIIiiiiiiIiiI("\uE5AE"));
        adicionarColuna("filial", ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("\uE5A3"));

        adicionarColuna("filial", AdditionalFee.IiIIiiiiiiIiiI(""));
    }
}
