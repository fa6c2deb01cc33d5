/*
 * Registers one database changeset under version 6.9.55. Its executa method makes fifteen
 * adicionarIndice calls and then six adicionarColuna calls, both inherited from AbstractChangeSet.
 * Every argument is the string returned by a static IiIIiiiiiiIiiI call, with the Agrupamento
 * value first and the VisualizadorExcelFactory value second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;

/**
 * The annotation's version string 6.9.55 is the only data this class holds apart from the calls
 * made in executa.
 */
@DBChangeset(
		"6.9.55"
)
public class ChangeSet21578 extends AbstractChangeSet {
	/**
	 * The calls run strictly in source order. If any call throws UnicoMensagemUsuarioException,
	 * the method ends there and none of the calls below it are made in that run.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""),
				VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""),
				VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		adicionarIndice(Agrupamento.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		
		
		// Column calls begin only after all fifteen index calls have returned. They keep the same
		// argument pairing: the Agrupamento value first, the VisualizadorExcelFactory value
		// second.
		adicionarColuna(Agrupamento.IiIIiiiiiiIiiI(""),
				VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		adicionarColuna(Agrupamento.IiIIiiiiiiIiiI(""),
				VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		adicionarColuna(Agrupamento.IiIIiiiiiiIiiI(""),
				VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		adicionarColuna(Agrupamento.IiIIiiiiiiIiiI(""),
				VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		adicionarColuna(Agrupamento.IiIIiiiiiiIiiI(""),
				VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		adicionarColuna(Agrupamento.IiIIiiiiiiIiiI(""),
				VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
	}
}
