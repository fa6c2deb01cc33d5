/*
 * Defines a COMPRAS table of integration parameters keyed by TipoIntegracaoCotacaoCompras. The
 * constructor sets identity and primary key. adicionaColunas declares a hidden serial id, the
 * required enum type, one required and two optional varchar columns and a date.
 * adicionaChavesUnicas adds a two-column unique key. Its hooks are protected, while the sibling
 * tables override theirs as public.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.integracao.cotacaocompras.TipoIntegracaoCotacaoCompras;

public class ParametroIntegracaoCotacaoTB extends Tabela {

	public ParametroIntegracaoCotacaoTB() {
		
		super(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		setChavePrimaria(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(!!true);
		
	}

	@Override
	protected void adicionaColunas() {

		serial("", "").notNull().notMostrarGrid();
		// Required, and limited to TipoIntegracaoCotacaoCompras values through classeEnum.
		smallInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).notNull().classeEnum(TipoIntegracaoCotacaoCompras.class);
		// The only required text column, capped at 60 characters; the two optional ones below
		// allow 100.
		varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), 60).notNull();
		varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), 100);
		varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), 100);
		date(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
		
	}
	
	@Override
	protected void adicionaChavesUnicas() {
		
		// Composite unique key: the two listed columns must be unique as a pair, so a second row
		// repeating the same combination is rejected.
		addChaveUnica(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), new String[] { PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI("") });
		
	}
	
}
