/*
 * Change set tagged 6.11.24 with two phases. executa adds two columns and then a table through the
 * AbstractChangeSet helpers. executarPatch then runs two native SQL commands through
 * SqlNativo.executaComandoSql. All values come from IiIIiiiiiiIiiI on RetencaoInfisc and
 * TransmissorBlocoX.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

@DBChangeset("6.11.24")
public class ChangeSet35900 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// Both column additions run before adicionarTabela, so the table step happens only after
		// both have returned.
		adicionarColuna(RetencaoInfisc.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
		adicionarColuna(RetencaoInfisc.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
		// The doubled semicolon is an empty statement with no run-time effect.
		adicionarTabela(RetencaoInfisc.IiIIiiiiiiIiiI(""));;
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException
	{
		// The two commands run in sequence, TransmissorBlocoX's value first, and a throw from the
		// first skips the second.
		SqlNativo.executaComandoSql(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(RetencaoInfisc.IiIIiiiiiiIiiI(""));
	}
}
