/*
 * Declares a table of the CADASTROS type as a subclass of Tabela. The constructor fixes its two
 * identifiers and its primary key, and three overrides add its columns, one unique key and one
 * candidate key.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class BaseCalculoCreditoTB extends Tabela {
		
	public BaseCalculoCreditoTB() {
		super(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaColunas() {
		// The serial column is not null and hidden from the grid; the two varChar columns after it
		// are capped at 16 and 256 characters.
		serial("", "").notNull().notMostrarGrid();
		varChar("", BaixaPorComprovante.IiIIiiiiiiIiiI(""), 16);
		varChar(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 256);
	}
	
	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");
	}
	
}
