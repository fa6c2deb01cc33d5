/*
 * Describes one database table to the Tabela base class. The constructor gives its identifiers,
 * the OUTRAS table type, the primary key and the reset flag. The two overridden hooks then declare
 * four columns and one foreign key. Most identifiers come from static calls rather than literals.
 */
package br.telnerio.commons.domain.dicionario.ecommerce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class IdentificadorPendenteEcommerceTB extends Tabela {

	public IdentificadorPendenteEcommerceTB() {
		super(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), new String[] { "" });
		// !(5 > 6) is a constant true, so podeResetar is always set to true.
		setPodeResetar(!(5 > 6));
	}
	
	@Override
	protected void adicionaColunas() {
		// The serial column comes first; it is made not null and has notMostrarGrid chained on it.
		serial("", CancelarNfseResposta1.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Columns are declared in the order of these calls, and 512 is the length passed for this
		// varChar.
		varChar(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 512);
		bigInt(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		smallInt(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	protected void adicionaChavesEstrangeiras() {
		// Adds the only foreign key; its first and third arguments come from the same static
		// method on RegistroUsuarioResponse.
		addChaveEstrangeira(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""), "");
	}

}
