/*
 * Change set marked 6.9.1 that adds two columns in executa, each through adicionarColuna with
 * arguments from the same two helper classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

@DBChangeset(value = "6.9.1")
public class ChangeSet18415 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {


        // The additions run in source order, this one first and then the one below, within a
        // single executa call.
        adicionarColuna( ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""),
                         CancelarArquivoResult.IiIIiiiiiiIiiI(""));

        adicionarColuna( ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""),
                         CancelarArquivoResult.IiIIiiiiiiIiiI(""));
    }
}
