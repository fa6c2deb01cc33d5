/*
 * Describes an OUTRAS table with six columns: a serial, a character column, two smallInt columns
 * given the ExternalTokenType and ExternalOAuth2Status enum classes, and two text columns. The
 * constructor sets labels, type and primary key but does not call setPodeResetar. All labels come
 * from IiIIiiiiiiIiiI calls on Token or AtualizaStatusPedidoEcommerceWooCommerce. Every column
 * except the two smallInt ones is marked notNull and notMostrarGrid.
 */
package br.telnerio.commons.domain.dicionario.externaloauth2;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalOAuth2Status;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalTokenType;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;

import evlarix.integracao.ifood.jsonv2.Token;

public class ExternalTokenTB
extends Tabela
{

	public ExternalTokenTB() {
		super(
				Token.IiIIiiiiiiIiiI("")
		,	AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
				, TipoTabela.OUTRAS
		);
		setChavePrimaria(
	    		  Token.IiIIiiiiiiIiiI(""), new String[] { "" }
		);
	}

	@Override
	protected void adicionaColunas()
	{
		this.serial("", AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	     
		// The third argument, 0x2f&0x78, evaluates to 40.
		this.character(
	    		 Token.IiIIiiiiiiIiiI("")
	    	,	AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
	    		,0x2f&0x78
	     ).notNull().notMostrarGrid();
		
		// This smallInt and the next one carry no notNull, so they are the only optional columns
		// here. Each gets its enum class through classeEnum.
		this.smallInt(Token.IiIIiiiiiiIiiI("")
	      		,	AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")			
	      ).classeEnum(ExternalTokenType.class);
		
		this.smallInt(Token.IiIIiiiiiiIiiI("")
	      		,	AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")			
	      ).classeEnum(ExternalOAuth2Status.class);
		this.text(
	    		 Token.IiIIiiiiiiIiiI("")
	    	,	AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
	     ).notNull().notMostrarGrid()
	     ;
		
		this.text(
	    		 Token.IiIIiiiiiiIiiI("")
	    	,	AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
	     ).notNull().notMostrarGrid()
	     ;
		
	}

}
