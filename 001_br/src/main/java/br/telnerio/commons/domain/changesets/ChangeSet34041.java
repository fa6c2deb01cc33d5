/*
 * Change set tagged "6.10.86" whose executa makes two inherited adicionarColuna calls in order,
 * each passing a CondicaoPagamentoController IiIIiiiiiiIiiI("") result first and a GerarNfseEnvio
 * result second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

@DBChangeset("6.10.86")
public class ChangeSet34041 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // If this first call throws, executa exits before the second call runs.
        adicionarColuna(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        adicionarColuna(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""));
    }
}
