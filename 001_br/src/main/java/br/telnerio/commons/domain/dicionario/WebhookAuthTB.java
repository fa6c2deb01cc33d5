/*
 * Declares a database table on the Tabela model. The constructor passes two names and the OUTRAS
 * table type to the superclass, then sets the primary key. adicionaColunas declares five columns
 * through the builder calls that Tabela supplies, and two of those are small integers bound to
 * enum classes.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookTipoIntegracao;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebhookAuthStatus;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

public class WebhookAuthTB extends Tabela {

	public WebhookAuthTB() {
		super(ClienteGfsis.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(ClienteGfsis.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// Auto-numbered column: it is required and hidden from the grid.
		serial("", ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar(ClienteGfsis.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 60);
		dateTime(ClienteGfsis.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid().notConfiguravel();
		// Integration type is stored as a small integer tied to WebHookTipoIntegracao and hidden
		// from the grid. Like the status column below, it is not configurable.
		smallInt(ClienteGfsis.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(WebHookTipoIntegracao.class).notConfiguravel();
		smallInt(ClienteGfsis.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(WebhookAuthStatus.class).notConfiguravel();
	}
}
