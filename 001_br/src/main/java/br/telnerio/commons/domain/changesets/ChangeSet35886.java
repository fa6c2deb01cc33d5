/*
 * Change set tagged 6.11.28 whose executa adds four columns one after another. Each call takes its
 * first argument from SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI and its second from
 * ConversorResultSet.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

@DBChangeset("6.11.28")
public class ChangeSet35886 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// The calls are independent statements executed top to bottom, so a failure part way
		// leaves only the earlier calls made.
		adicionarColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""));
		adicionarColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""));
		adicionarColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""));
		adicionarColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""));
	
	}
}
