/*
 * Declares a small CADASTROS table with a serial key, a bigInt, a 50-character varChar and a
 * money-style numeric column. The constructor also sets the primary key and allows reset, and one
 * foreign key is declared in adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ProdutoFreteMercadoLivreTB extends Tabela {

	public ProdutoFreteMercadoLivreTB() {
		super(InformacaoProtocolo.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas(){
		// Each builder call returns the column, so notNull and notMostrarGrid chain onto the
		// serial key column.
		serial("", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(InformacaoProtocolo.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
		varChar(InformacaoProtocolo.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),50);	
		// Precision 15 and scale 2 allow at most 13 digits before the point and 2 after, so the
		// largest value is 9999999999999.99.
		numeric("", InformacaoProtocolo.IiIIiiiiiiIiiI(""), 15, 2);
			}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// The single foreign key takes four arguments, ending with an empty string.
		addChaveEstrangeira(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "");
			}
}
