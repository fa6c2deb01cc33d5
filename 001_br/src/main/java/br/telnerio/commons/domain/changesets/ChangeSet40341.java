/*
 * Schema changeset for version 6.11.86 that creates one table and then adds five columns. Every
 * name comes from an IiIIiiiiiiIiiI call on ConsultarSituacaoLoteEnvioEeL or
 * ArquivoRetornoProvedor.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.11.86")
public class ChangeSet40341 extends AbstractChangeSet {
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	    
	    // The table is created before any column step runs.
	    adicionarTabela(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));

        // Five adicionarColuna calls run in order. In each, the first argument comes from
        // ArquivoRetornoProvedor and the second from ConsultarSituacaoLoteEnvioEeL. All of them
        // run inside executa, and this changeset has no data patch.
        adicionarColuna(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        adicionarColuna(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        adicionarColuna(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        adicionarColuna(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        adicionarColuna(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));

    }
}
