/*
 * Defines a table of the CADASTROS type as a Tabela subclass. The constructor fixes the table's
 * identity, primary key and reset flag, and the two overrides declare the columns and a single
 * index. Every identifier is produced by a static call on ConfiguracaoBandoDadosImportacao or
 * ItensGNRE, evaluated when the constructor or override runs.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class ProdutoFornecedorTB extends Tabela {

    public ProdutoFornecedorTB() {
    	super(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
    	setChavePrimaria(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "");
    	// Passes true to setPodeResetar, as two of the other tables do; ProdutoIPIPorEstadoTB
    	// never calls this setter.
    	setPodeResetar(true);

    }

	@Override
	public void adicionaColunas() {
		// Only the serial column and the two bigInt columns after it chain notNull, so every later
		// column is declared without that constraint.
		serial("", "").notNull();
		bigInt(ItensGNRE.IiIIiiiiiiIiiI(""), "").notNull();
		bigInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "").notNull();
		
		bigInt(ItensGNRE.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		bigInt(ItensGNRE.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		bigInt(ItensGNRE.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		
		// These three numeric columns take their type from Dominio.PRECO6 instead of an explicit
		// precision and scale, so a change to that domain changes all three.
		dominio(ItensGNRE.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		dominio(ItensGNRE.IiIIiiiiiiIiiI(""), Dominio.PRECO6, "");
		
		dominio(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Dominio.PRECO6, "");
		date(ItensGNRE.IiIIiiiiiiIiiI(""), "");
		
		// The third argument is the size limit: 60 characters here, 11 and 60 for the later
		// varChar columns.
		varChar(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "", 60);
		varChar(ItensGNRE.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 11);
		
		bigInt(ItensGNRE.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		dateTime(ItensGNRE.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		varChar(ItensGNRE.IiIIiiiiiiIiiI(""), "", 60);
	}

	@Override
	public void adicionaIndices() {
		// Only this table overrides adicionaIndices, and it declares no foreign keys, while the
		// other three tables each override adicionaChavesEstrangeiras.
		addIndice(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
	}
	
}
