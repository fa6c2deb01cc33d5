/*
 * Declares a small purchasing table to Tabela: the constructor registers its names, the COMPRAS
 * category and the primary key, adicionaColunas adds a serial column and three bigInt columns, and
 * adicionaChavesEstrangeiras declares two foreign keys; every name comes from IiIIiiiiiiIiiI calls
 * on ConciliacaoBancariaMovimento and ServicoSmarapd.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;

public class TomadaPrecoPedidoCompraTB extends Tabela {

	
	
	public TomadaPrecoPedidoCompraTB() {		
		
		super(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		setChavePrimaria(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		
		// notNull and notMostrarGrid act on the column object returned by serial; the bigInt
		// columns below get neither.
		serial("", ServicoSmarapd.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {

		addChaveEstrangeira(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ServicoSmarapd.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), "");
			
		
	}

}
