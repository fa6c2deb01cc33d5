/*
 * Change set tagged 6.11.20 that runs one native update in executa, using an SqlNativo instance
 * built from ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.20")
public class ChangeSet36041 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// The instance is created, used for a single executaUpdate, and then closed within this
		// method.
		SqlNativo nativo = new SqlNativo(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		nativo.executaUpdate();
		// close is reached only when executaUpdate returns normally.
		nativo.close();
	}
}
