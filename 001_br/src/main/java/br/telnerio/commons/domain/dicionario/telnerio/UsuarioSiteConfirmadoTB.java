/*
 * Describes one database table to the Tabela framework. The constructor passes the table's
 * identifying values, category OUTRAS and primary key. adicionaColunas declares a serial key, a
 * big integer, a text and a date column, and adicionaChavesEstrangeiras adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class UsuarioSiteConfirmadoTB extends Tabela {

	public UsuarioSiteConfirmadoTB() {
		super(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial key is required and kept out of grid display.
		serial("", GCredPresNFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""));
		varChar("", TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), 255);
		date("", GCredPresNFE.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), "");
	}

}
