/*
 * Declares a CADASTROS table through Tabela. Its columns are a non-null serial, a bigInt, a date
 * and seven PERCENTUAL-domain columns, one more than FilialTabelaSimplesNacionalServicoTB. It adds
 * a single foreign key. The constructor builds the names from IiIIiiiiiiIiiI calls on RetornoIPM
 * and EmbalagemController, and adicionaColunas and adicionaChavesEstrangeiras build theirs the
 * same way, so a rename touches each matching call.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

public class FilialTabelaSimplesNacionalTB extends Tabela{
	
	public FilialTabelaSimplesNacionalTB() {
		
		// The table kind is TipoTabela.CADASTROS, passed along with the two computed names to the
		// Tabela constructor.
		super(RetornoIPM.IiIIiiiiiiIiiI(""), 
				EmbalagemController.IiIIiiiiiiIiiI(""),TipoTabela.CADASTROS);
		setChavePrimaria(RetornoIPM.IiIIiiiiiiIiiI(""), "");
		
	}

	@Override
	public void adicionaColunas() {
		
		// The chained notNull applies only to the serial column returned here.
		serial("",
				EmbalagemController.IiIIiiiiiiIiiI("")).notNull();
		
		bigInt(RetornoIPM.IiIIiiiiiiIiiI(""),
				EmbalagemController.IiIIiiiiiiIiiI(""));
		
		date(RetornoIPM.IiIIiiiiiiIiiI(""),
				EmbalagemController.IiIIiiiiiiIiiI(""));
		
		// These seven dominio calls differ only in their computed names, and all of them use
		// Dominio.PERCENTUAL.
		dominio(RetornoIPM.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				EmbalagemController.IiIIiiiiiiIiiI(""));
		
		dominio(RetornoIPM.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				EmbalagemController.IiIIiiiiiiIiiI(""));
		
		dominio(RetornoIPM.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				EmbalagemController.IiIIiiiiiiIiiI(""));
		
		dominio(RetornoIPM.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				EmbalagemController.IiIIiiiiiiIiiI(""));
		
		dominio(RetornoIPM.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				EmbalagemController.IiIIiiiiiiIiiI(""));
		
		dominio(RetornoIPM.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				EmbalagemController.IiIIiiiiiiIiiI(""));
		
		dominio(RetornoIPM.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL, 
				EmbalagemController.IiIIiiiiiiIiiI(""));
		

	}

	@Override
	public void adicionaChavesEstrangeiras() {
		
		// This is the only foreign key this table adds.
		addChaveEstrangeira(RetornoIPM.IiIIiiiiiiIiiI(""), 
				EmbalagemController.IiIIiiiiiiIiiI(""),
				"", "");
		

	}

}
