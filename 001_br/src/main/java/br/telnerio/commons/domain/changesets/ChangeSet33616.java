/*
 * Declares a changeset tagged 6.10.85 whose executa makes a single inherited adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

@DBChangeset("6.10.85")
public class ChangeSet33616 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    	// The first argument comes from TransmissorBlocoX.IiIIiiiiiiIiiI and the second from
    	// ResultadoSicoob.IiIIiiiiiiIiiI.
    	adicionarColuna(TransmissorBlocoX.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""));
    }

}
