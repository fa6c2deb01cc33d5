/*
 * Declares a sales-type table through the Tabela model. The constructor sets its names, primary
 * key and reset flag, adicionaColunas declares one serial column plus four typed columns, and
 * adicionaChavesEstrangeiras adds two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

public class CargaDocumentoHistoricoEntregaTB extends Tabela {

	public CargaDocumentoHistoricoEntregaTB() {

		super(OrderItem.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);

		// The primary key array holds one column, so the key is not composite.
		setChavePrimaria(OrderItem.IiIIiiiiiiIiiI(""), new String[] { "" });

		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {

		// Only the serial column is declared notNull; the four columns after it are declared
		// without that constraint.
		serial("", ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).notNull();
		
		bigInt(OrderItem.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
		// This text column holds at most 512 characters.
		varChar(OrderItem.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 512);
		date("", OrderItem.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {

		addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(OrderItem.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI(""), "");
	}
}
