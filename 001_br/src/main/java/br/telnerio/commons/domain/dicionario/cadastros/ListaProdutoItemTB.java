/*
 * Defines a CADASTROS-type Tabela with podeResetar set, a serial column, two bigInt columns and
 * two foreign keys. Its layout matches ListaEntidadeItemTB except for the names passed.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.microterminal.MicroTerminalFactory;

public class ListaProdutoItemTB extends Tabela {

	public ListaProdutoItemTB() {
		super(MicroTerminalFactory.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(MicroTerminalFactory.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {

		// The serial column is kept off the grid and made required by modifiers chained onto the
		// value this call returns.
		serial("", EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""))
			.notMostrarGrid()
			.notNull();

		bigInt(MicroTerminalFactory.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));

		bigInt(MicroTerminalFactory.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));

	}

	@Override
	protected void adicionaChavesEstrangeiras() {

		// Each foreign key takes four arguments, and the last is passed as a literal rather than
		// through IiIIiiiiiiIiiI.
		addChaveEstrangeira(MicroTerminalFactory.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), MicroTerminalFactory.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), MicroTerminalFactory.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), "");
	}
}
