/*
 * Describes a table through the Tabela base. The constructor passes two computed strings and the
 * OUTRAS type up and sets a single-column primary key. adicionaColunas declares a not-null serial
 * column followed by varchar columns of length 10 and 100.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

public class TagTB extends Tabela {

	public TagTB() {
		super(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
				PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				TipoTabela.OUTRAS);
		setChavePrimaria(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		serial("", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The first argument here is a literal, unlike the computed string in the next varchar.
		varChar("", UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 10);
		varChar(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 100);
	}

}
