/*
 * Declares a table under the PAF_ECF category. The constructor gives Tabela two decoded strings
 * and that category, sets the primary key and passes true to setPodeResetar. The overridden hooks
 * add eight columns and two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

public class ContaClienteItemCombinacaoOpcionalTB extends Tabela {
	public ContaClienteItemCombinacaoOpcionalTB() {
		super(FinalizadorMap.decodificar(""), AbstractGeraCouponMercafacil.decodificar(""), TipoTabela.PAF_ECF);
		setChavePrimaria(FinalizadorMap.decodificar(""), "");
		setPodeResetar(true);
	}
	/**
	 * Only the serial column calls notNull(). The four dominio calls take their type from the
	 * Dominio constant in the second argument rather than from the method name: PRECO_UNITARIO,
	 * NOME_PRODUTO, QUANTIDADE3 and QUANTIDADE.
	 */
	@Override
	public void adicionaColunas() {
		serial("", AbstractGeraCouponMercafacil.decodificar("")).notNull();
		bigInt(FinalizadorMap.decodificar(""), AbstractGeraCouponMercafacil.decodificar(""));		
		bigInt(FinalizadorMap.decodificar(""), AbstractGeraCouponMercafacil.decodificar(""));  
		// classeEnum binds this smallInt column to EnumComSem.
		smallInt(FinalizadorMap.decodificar(""), AbstractGeraCouponMercafacil.decodificar("")).classeEnum(EnumComSem.class);
		dominio("", Dominio.PRECO_UNITARIO, FinalizadorMap.decodificar(""));		
		dominio(AbstractGeraCouponMercafacil.decodificar(""), Dominio.NOME_PRODUTO, FinalizadorMap.decodificar(""));
		dominio("", Dominio.QUANTIDADE3, AbstractGeraCouponMercafacil.decodificar(""));
		dominio(FinalizadorMap.decodificar(""), Dominio.QUANTIDADE, AbstractGeraCouponMercafacil.decodificar(""));

	}	
	
	/**
	 * Neither foreign key chains descricao(), so this class attaches no description to them.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(FinalizadorMap.decodificar(""), AbstractGeraCouponMercafacil.decodificar(""), FinalizadorMap.decodificar(""), "");
		addChaveEstrangeira(AbstractGeraCouponMercafacil.decodificar(""), FinalizadorMap.decodificar(""), AbstractGeraCouponMercafacil.decodificar(""), "");
	}
	
}
