/*
 * Defines a Tabela subclass classed NAO_UTILIZADO_NO_CONCENTRADOR, with no setPodeResetar call and
 * no foreign keys. adicionaColunas declares a required serial key, a bigInt, two varChar columns
 * of lengths 10 and 50, an EnumSimNao flag and a text column that takes no length argument.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

public class CategoriaMercadoLivreTB extends Tabela 
{
	public CategoriaMercadoLivreTB()
	{
		super(CadastroProdutoAtributoEcommerceWooCommerce.decodificar(""), ItensGNRE.decodificar(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		setChavePrimaria(CadastroProdutoAtributoEcommerceWooCommerce.decodificar(""), "");
	}

	public void adicionaColunas() 
	{
		serial("", ItensGNRE.decodificar("")).notNull();
		bigInt(CadastroProdutoAtributoEcommerceWooCommerce.decodificar(""), ItensGNRE.decodificar(""));
		// This varChar passes an empty literal as its first argument, unlike the varChar below it.
		varChar("", CadastroProdutoAtributoEcommerceWooCommerce.decodificar(""), 10);
		varChar(ItensGNRE.decodificar(""), CadastroProdutoAtributoEcommerceWooCommerce.decodificar(""), 50);
		smallInt(ItensGNRE.decodificar(""), CadastroProdutoAtributoEcommerceWooCommerce.decodificar("")).classeEnum(EnumSimNao.class);
		text(ItensGNRE.decodificar(""), CadastroProdutoAtributoEcommerceWooCommerce.decodificar(""));
	}
}
