/*
 * Adds one column for changeset 6.9.264, passing an AlteracaoMultaSicoob string first and a
 * TcPedidoCancelamento2 string second to adicionarColuna. Nothing else is overridden.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

@DBChangeset("6.9.264")
public class ChangeSet27189 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna( AlteracaoMultaSicoob.IiIIiiiiiiIiiI( ""), TcPedidoCancelamento2.IiIIiiiiiiIiiI( ""));
	}
}
