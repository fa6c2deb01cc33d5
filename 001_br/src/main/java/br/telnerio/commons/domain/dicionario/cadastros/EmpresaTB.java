/*
 * Declares a small CADASTROS table with a serial key, one bigInt, two 50-character text columns
 * and one smallInt. It adds a candidate key and publishes the table through the API under a set
 * description.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class EmpresaTB extends Tabela {

	public EmpresaTB() {
		super(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		
		// The key column is serial, non-null and hidden from the grid.
		serial("", CancelarArquivoResult.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// This bigInt is added with an empty first argument, unlike the other columns.
		bigInt("", ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
		// Both text columns are capped at 50 characters.
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 50);
		smallInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 50);
	}

	@Override
	public void adicionaChaveCandidata() {
	
		// The candidate key names one column and leaves the second argument empty.
		addChaveCandidata(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	protected void adicionaPublicaApi(){
		// Publishing is switched on before the description is set, and both calls happen inside
		// this hook.
		setPublicaApi(true);
		setDescricaoTabelaApi(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
	}
}
