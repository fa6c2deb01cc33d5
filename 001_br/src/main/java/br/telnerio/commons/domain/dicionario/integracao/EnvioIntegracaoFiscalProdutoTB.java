/*
 * Defines a registry table (TipoTabela.CADASTROS) with a serial primary key, two 64-bit columns
 * and a small integer bound to EnumSimNao. One index and two foreign keys are declared in the
 * overridden hooks.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class EnvioIntegracaoFiscalProdutoTB extends Tabela{
	
	public EnvioIntegracaoFiscalProdutoTB() {
		super(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 
				Join.IiIIiiiiiiIiiI(""), 
				TipoTabela.CADASTROS);
		
		setChavePrimaria(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 
				"");
	}

	@Override
	public void adicionaColunas() {
		// pk
		serial("", "").notNull().notMostrarGrid();
		
		bigInt(Join.IiIIiiiiiiIiiI(""),
				InformacaoProtocolo.IiIIiiiiiiIiiI(""));
		
		bigInt(Join.IiIIiiiiiiIiiI(""),
				InformacaoProtocolo.IiIIiiiiiiIiiI(""));
		
		// classeEnum ties this small integer column to EnumSimNao, so its stored values are those
		// of that enum.
		smallInt(Join.IiIIiiiiiiIiiI(""),
				InformacaoProtocolo.IiIIiiiiiiIiiI(""))
					.classeEnum(EnumSimNao.class);
	}

	@Override
	public void adicionaIndices() {
		addIndice(Join.IiIIiiiiiiIiiI(""),
				InformacaoProtocolo.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// The two foreign keys mirror each other. The first passes Join's result ahead of
		// InformacaoProtocolo's, the second swaps that order, and both end with an empty literal.
		addChaveEstrangeira(Join.IiIIiiiiiiIiiI(""),
				InformacaoProtocolo.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""), 
				"");
		
		addChaveEstrangeira(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
				Join.IiIIiiiiiiIiiI(""),
				InformacaoProtocolo.IiIIiiiiiiIiiI(""),
				"");
	}
}
