/*
 * Changeset tagged "6.12.31" whose executa calls adicionarColuna three times in source order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.31")
public class Changeset405177 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // All three calls pass ErroAlertaResponse.obterNome first and the imported cancel-order
        // response class's obterNome second, so the helper sees the same pair three times. A throw
        // from any call skips the calls after it.
        this.adicionarColuna(ErroAlertaResponse.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
        this.adicionarColuna(ErroAlertaResponse.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
        this.adicionarColuna(ErroAlertaResponse.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
    }
}
