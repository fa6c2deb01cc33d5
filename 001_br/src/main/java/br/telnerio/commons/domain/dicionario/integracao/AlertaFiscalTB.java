/*
 * Declares the schema of one registry table (TipoTabela.CADASTROS) on top of the Tabela base
 * class. The constructor hands the table identifiers and type to the superclass and registers the
 * primary key. The overridden adicionaColunas lists the columns in sequence, and
 * adicionaChavesEstrangeiras adds three foreign keys. Every identifier comes from an
 * IiIIiiiiiiIiiI call or a literal, and the class keeps no fields of its own.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusAlertaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class AlertaFiscalTB extends Tabela{
	
	public AlertaFiscalTB() {
		super(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 
				ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), 
				TipoTabela.CADASTROS);
		setChavePrimaria(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 
				"");
	}
	
	@Override
	public void adicionaColunas() {
		// Pk
		serial("", "").notNull().notMostrarGrid();
		
		// The calls run top to bottom, so three 64-bit columns reach the builder before the two
		// timestamp columns that follow.
		bigInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
		
		bigInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
		
		dateTime(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
		
		dateTime(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
		
		// dominio types this column by the shared Dominio.PERCENTUAL domain instead of one of the
		// primitive column builders.
		dominio(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), 
				Dominio.PERCENTUAL,
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
		
		// Maximum lengths of 2 and 35 characters are fixed here, and longer values will not fit
		// these columns.
		varChar(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
				2);
		
		varChar(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
				35);
		
		integer(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
		
		dateTime(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
		
		bigInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
		
		// classeEnum binds this small integer column to StatusAlertaFiscal, so the numbers it
		// stores correspond to that enum.
		smallInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
					.classeEnum(StatusAlertaFiscal.class);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// FK
		addChaveEstrangeira(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), 
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
				"", 
				"");
		
		addChaveEstrangeira(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), 
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
				"", 
				"");
		
		addChaveEstrangeira(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), 
				AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
				"", 
				"");
	}

}
