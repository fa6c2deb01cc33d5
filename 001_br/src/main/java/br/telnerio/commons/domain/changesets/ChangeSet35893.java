/*
 * Change set tagged 6.11.22 that first adds a table and then adds a column, with values taken from
 * IiIIiiiiiiIiiI on UBoleto and ExtratorCodigoBarrasBoletoPdf.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;

@DBChangeset("6.11.22")
public class ChangeSet35893 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// adicionarTabela runs before adicionarColuna, and if it throws, the column step is never
		// reached.
		adicionarTabela(UBoleto.IiIIiiiiiiIiiI(""));
		adicionarColuna(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""));
	}
}
