/*
 * Follows the same pattern as FilialClassificacaoTributariaTB. It extends
 * AbstractClassificacaoTributariaTB with TipoTabela.OUTRAS, adds one non-null bigInt after the
 * inherited columns, and registers three foreign keys, each given an atributos value.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

public class GrupoProdutoClassificacaoTributariaTB extends AbstractClassificacaoTributariaTB {

	public GrupoProdutoClassificacaoTributariaTB() {
		// The second name comes from the fully qualified
		// evlarix.integracao.ifood.jsonv2.order.Customer class, which is not imported.
		super(FinalizadorMap.IiIIiiiiiiIiiI(""), evlarix.integracao.ifood.jsonv2.order.Customer.IiIIiiiiiiIiiI(""),
				TipoTabela.OUTRAS);
		setChavePrimaria(FinalizadorMap.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Leaving out this call would mean the parent's adicionaColunas is never run from this
		// override.
		super.adicionaColunas();
		
		bigInt(evlarix.integracao.ifood.jsonv2.order.Customer.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI("")).notNull();
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// 4 ^ 5 and both 3 & 5 below evaluate to 1, so all three keys receive atributos(1).
		addChaveEstrangeira(evlarix.integracao.ifood.jsonv2.order.Customer.IiIIiiiiiiIiiI(""),
				FinalizadorMap.IiIIiiiiiiIiiI(""), evlarix.integracao.ifood.jsonv2.order.Customer.IiIIiiiiiiIiiI(""), "")
			.atributos(4 ^ 5);
		
		addChaveEstrangeira(FinalizadorMap.IiIIiiiiiiIiiI(""),
				evlarix.integracao.ifood.jsonv2.order.Customer.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), "")
			.atributos(3 & 5);
		
		addChaveEstrangeira(evlarix.integracao.ifood.jsonv2.order.Customer.IiIIiiiiiiIiiI(""),
				FinalizadorMap.IiIIiiiiiiIiiI(""), evlarix.integracao.ifood.jsonv2.order.Customer.IiIIiiiiiiIiiI(""), "")
			.atributos(3 & 5);
	}

}
