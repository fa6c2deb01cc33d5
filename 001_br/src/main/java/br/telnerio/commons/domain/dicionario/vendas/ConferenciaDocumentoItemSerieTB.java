/*
 * Defines a sales-group table with a serial column, one bigInt column, one varChar column, one
 * foreign key and one index; each hook only records definitions through inherited Tabela builder
 * calls.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;

public class ConferenciaDocumentoItemSerieTB extends Tabela {

	public ConferenciaDocumentoItemSerieTB() {
		super(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		setChavePrimaria(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), "");
		// -(-1) is 1, so the comparison passes true and marks the table resettable.
		setPodeResetar(-(-1) != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""),
				LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
		// 0x7c & 0x2b keeps only their shared bits, 0x28, so varChar receives 40 as its numeric
		// argument.
		varChar(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""),
				LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), 0x7c & 0x2b);
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""),
				LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), "")
				.descricao("");
	}
	
	@Override
	public void adicionaIndices() {
		// addIndice receives the two looked-up strings in this order.
		addIndice(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
	}
	
}
