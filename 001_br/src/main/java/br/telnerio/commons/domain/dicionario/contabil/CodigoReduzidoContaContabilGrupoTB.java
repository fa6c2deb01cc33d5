/*
 * Declares an accounting table (TipoTabela.CONTABILIDADE) with a serial column, two bigint columns
 * and one integer column. Through the overridden hooks it then registers a three-argument unique
 * key, one foreign key and a three-argument candidate key.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

public class CodigoReduzidoContaContabilGrupoTB extends Tabela {

	public CodigoReduzidoContaContabilGrupoTB() {
		super(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
		this.setChavePrimaria(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		// Besides the serial column, only this bigint and the integer column are chained with
		// notNull; the second bigint accepts nulls.
		bigInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), "").notNull();
		bigInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");
		integer("", CondicaoPagamentoREST.IiIIiiiiiiIiiI("")).notNull();
	}
	
	@Override
	public void adicionaChavesUnicas() {
		// The unique key and the candidate key take the same three arguments, with the first and
		// last swapped between the two calls.
		this.addChaveUnica(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));		
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		this.addChaveEstrangeira(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaChaveCandidata() {
		this.addChaveCandidata(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), "", VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
	}
	
}
