/*
 * Declares a PAF_ECF table of sixteen columns under a serial key, built through the five-argument
 * Tabela constructor with resetting allowed. It adds two indices, one on a single column and one
 * composite over three columns.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

public class DocumentoEcfTB extends Tabela {
	
	public DocumentoEcfTB() {
		super(Itens.IiIIiiiiiiIiiI(""), TipoDocumentoREST.IiIIiiiiiiIiiI(""), true, Itens.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
		this.setChavePrimaria(TipoDocumentoREST.IiIIiiiiiiIiiI(""), new String[]{""});
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		this.serial("", Itens.IiIIiiiiiiIiiI("")).notNull();
		// varChar lengths in this table range from 1 to 64 characters, so this length-1 column
		// holds at most one character.
		this.varChar(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), 20);
		this.varChar(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), 1);
		// The serial key, this smallInt, the next integer and the dateTime are the only notNull
		// columns; every other column may be null.
		this.smallInt(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI("")).notNull();
		this.integer(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI("")).notNull();
		this.dateTime(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI("")).notNull();
		this.varChar(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), 20);
		this.smallInt(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		this.integer(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		this.integer(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		this.integer(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		this.varChar(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), 2);
		this.smallInt(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		this.bigInt(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		this.varChar(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), 64);
		this.varChar(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), 40);
	}
	
	@Override
	public void adicionaIndices(){
		this.addIndice(TipoDocumentoREST.IiIIiiiiiiIiiI(""), new String[]{Itens.IiIIiiiiiiIiiI("")});
		// The composite index keeps its three columns in the order given. It helps queries that
		// constrain the leading column, alone or together with the columns that follow it.
		this.addIndice(TipoDocumentoREST.IiIIiiiiiiIiiI(""), new String[]{Itens.IiIIiiiiiiIiiI(""), TipoDocumentoREST.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI("")});
	}
}
