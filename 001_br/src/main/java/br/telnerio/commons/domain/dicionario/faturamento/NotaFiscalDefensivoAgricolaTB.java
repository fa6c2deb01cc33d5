/*
 * Declares a small NOTAS_FISCAIS table on Tabela. The constructor sets identity, primary key and
 * the reset flag. adicionaColunas adds a non-null serial flagged notMostrarGrid, one bigInt and
 * two varChar columns of lengths 20 and 14, and adicionaChavesEstrangeiras adds a single foreign
 * key.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

public class NotaFiscalDefensivoAgricolaTB extends Tabela {

	public NotaFiscalDefensivoAgricolaTB() {

		super(ShippingItem.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);

		setChavePrimaria(ShippingItem.IiIIiiiiiiIiiI(""),  "");
		
		setPodeResetar(true);
	}

	
	@Override
	public void adicionaColunas() {
		serial("", ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ShippingItem.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
		varChar(ShippingItem.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), 20);
		varChar(ShippingItem.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), 14);
		
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The ShippingItem call appears as both the first and the third argument, with an empty
		// literal last.
		addChaveEstrangeira(ShippingItem.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""),
				ShippingItem.IiIIiiiiiiIiiI(""), "");

	}
	
}
