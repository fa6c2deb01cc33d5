/*
 * Declares a resettable CADASTROS table. It has a hidden, non-null serial column, one bigInt
 * column and four varChar columns of 50, 50, 1024 and 20 characters, plus one foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

import evlarix.integracao.ifood.jsonv2.order.Phone;

public class ProdutoAtributoCategoriaMercadoLivreTB extends Tabela {
	
	public ProdutoAtributoCategoriaMercadoLivreTB() {
		super(Phone.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(Phone.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		serial("", ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(Phone.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		varChar(Phone.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), 50);
		varChar(Phone.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), 50);
		// The widest text column, holding up to 1024 characters.
		varChar("", Phone.IiIIiiiiiiIiiI(""), 1024);
		varChar(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 20);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The only foreign key of this table; no other key links are declared after it.
		addChaveEstrangeira(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""),
                ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "");
		
	}
	
}
