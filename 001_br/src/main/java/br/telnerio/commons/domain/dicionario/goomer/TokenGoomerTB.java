/*
 * Declares a table schema with a hidden serial identifier, one required big-integer column and two
 * required text columns. The constructor names the table, files it under OUTRAS and sets the
 * primary key. The overridden hooks then add a unique key over two columns and a foreign key to
 * another table.
 */
package br.telnerio.commons.domain.dicionario.goomer;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.ConsultaDAVHelper;

public class TokenGoomerTB extends Tabela {

		public TokenGoomerTB() {
		super(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), 
				MensagemItemBetha.IiIIiiiiiiIiiI(""), 
				TipoTabela.OUTRAS);

		setChavePrimaria(
				ConsultaDAVHelper.IiIIiiiiiiIiiI(""), "");
		
	}

	@Override
	public void adicionaColunas() {
		// The serial identifier is required but kept out of grid views.
		serial("", MensagemItemBetha.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI("")).notNull();
		text("", ConsultaDAVHelper.IiIIiiiiiiIiiI("")).notNull();
		text(MensagemItemBetha.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")).notNull();
	}

		@Override
			protected void adicionaChavesUnicas() {
				addChaveUnica(MensagemItemBetha.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
			}
					
		@Override
		protected void adicionaChavesEstrangeiras() {
			// The two trailing arguments give the referenced table and column.
			addChaveEstrangeira(MensagemItemBetha.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), "", "");
		}
}
