/*
 * Describes one cadastro-type table to the Tabela base class. The constructor supplies the table's
 * names, a one-column primary key and the reset flag. The overridden hooks declare the columns, a
 * four-column unique key and two foreign keys. Every name is produced by an IiIIiiiiiiIiiI call
 * rather than written literally, so the identifiers can only be read at run time.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.service.ServicesPDVREST;

public class PromocaoEmbalagemTB extends Tabela {

	public PromocaoEmbalagemTB() {
		super(DadosImportadoXML.IiIIiiiiiiIiiI(""), 
				ServicesPDVREST.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(DadosImportadoXML.IiIIiiiiiiIiiI(""), new String[] {""});
		// 4^5 is 1 and 01^04 is 5, so the expression is 1 != 5, which is true; setPodeResetar
		// therefore always receives true.
		setPodeResetar((4^5)!=(01^04)); 
	}

	@Override
	protected void adicionaColunas(){
		
		// The serial column comes first. Of the four bigInt columns after it, every one is marked
		// notNull except the third.
		serial("",ServicesPDVREST.IiIIiiiiiiIiiI("")).notNull();
		bigInt(DadosImportadoXML.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI("")).notNull();
		bigInt(DadosImportadoXML.IiIIiiiiiiIiiI(""),ServicesPDVREST.IiIIiiiiiiIiiI("")).notNull();
		bigInt(DadosImportadoXML.IiIIiiiiiiIiiI(""),ServicesPDVREST.IiIIiiiiiiIiiI(""));
		bigInt(DadosImportadoXML.IiIIiiiiiiIiiI(""),ServicesPDVREST.IiIIiiiiiiIiiI("")).notNull();
		dominio("", Dominio.PRECO6, DadosImportadoXML.IiIIiiiiiiIiiI(""));
		dominio(ServicesPDVREST.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DadosImportadoXML.IiIIiiiiiiIiiI(""));
		
		/*	Colunas visíveis apenas com a gestão de custo e preço	*/
		dominio(ServicesPDVREST.IiIIiiiiiiIiiI(""), Dominio.PRECO6, DadosImportadoXML.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		// Together with the PRECO6 column above, these seven PRECO10 columns carry
		// GESTAO_CUSTO_PRECO, so eight columns in all depend on that licence feature.
		dominio(ServicesPDVREST.IiIIiiiiiiIiiI(""), Dominio.PRECO10, DadosImportadoXML.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(ServicesPDVREST.IiIIiiiiiiIiiI(""), Dominio.PRECO10, DadosImportadoXML.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(ServicesPDVREST.IiIIiiiiiiIiiI(""), Dominio.PRECO10, DadosImportadoXML.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(ServicesPDVREST.IiIIiiiiiiIiiI(""), Dominio.PRECO10, DadosImportadoXML.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(ServicesPDVREST.IiIIiiiiiiIiiI(""), Dominio.PRECO10, DadosImportadoXML.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(ServicesPDVREST.IiIIiiiiiiIiiI(""), Dominio.PRECO10, DadosImportadoXML.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(ServicesPDVREST.IiIIiiiiiiIiiI(""), Dominio.PRECO10, DadosImportadoXML.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		// This is the table's only text column, capped at 50 characters.
		varChar(ServicesPDVREST.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 50);
		

	}
	
	@Override
	protected void adicionaChavesUnicas() {
		// A single unique key spans four columns, given in the order of this array.
		addChaveUnica(ServicesPDVREST.IiIIiiiiiiIiiI(""), 
				new String[] {DadosImportadoXML.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), 
				DadosImportadoXML.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI("")});
	}

	@Override
	protected void adicionaChavesEstrangeiras(){
		// Two foreign keys are declared, each from three computed names plus the same fixed fourth
		// argument.
		addChaveEstrangeira(DadosImportadoXML.IiIIiiiiiiIiiI(""), 
				ServicesPDVREST.IiIIiiiiiiIiiI(""),DadosImportadoXML.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ServicesPDVREST.IiIIiiiiiiIiiI(""), 
				DadosImportadoXML.IiIIiiiiiiIiiI(""),ServicesPDVREST.IiIIiiiiiiIiiI(""), "");		
	}
}
