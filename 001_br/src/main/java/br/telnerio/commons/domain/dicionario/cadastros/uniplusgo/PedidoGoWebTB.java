/*
 * Describes one database table for the Tabela framework. The constructor names the table, files it
 * under a category and sets its primary key. adicionaColunas declares each column with its type,
 * size and flags, and adicionaChavesUnicas adds one unique key. Every name and label comes from
 * IiIIiiiiiiIiiI calls on PedidoExtensaoAtributoMagentoEcommerce or OrderDetails, not from
 * literals written here.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;
import evlarix.pojo.StatusPedidoGoWeb;

public class PedidoGoWebTB extends Tabela {

    public PedidoGoWebTB() { 
        // The table is filed under TipoTabela.OUTRAS.
        super(
        		PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
        		OrderDetails.IiIIiiiiiiIiiI(""), 
        		TipoTabela.OUTRAS);
        setChavePrimaria(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
    	
        // The serial column is required and flagged notMostrarGrid.
        serial("", OrderDetails.IiIIiiiiiiIiiI(""))
        	.notNull().notMostrarGrid();
        varChar(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), 40)
        	.notNull();
        varChar(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), 16)
    		.notNull();
        
        // Stored as a smallint but bound to StatusPedidoGoWeb through classeEnum. Only this column
        // and the type column further down are enum-backed, and only this one is notNull.
        smallInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""))
			.classeEnum(StatusPedidoGoWeb.class)
			.notNull();
        varChar(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), 40);
        dateTime("", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
    		.notNull();
        
        // Precision 12 with scale 2 leaves ten digits before the point, so the largest value it
        // holds is 9999999999.99.
        numeric("", OrderDetails.IiIIiiiiiiIiiI(""), 12, 2)
	        .notNull();
        text(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
        varChar(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), 60);
        bigInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
        // This column is bound to TipoPedidoEvlarix but carries no notNull, unlike the status enum
        // above.
        smallInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""))
	        .classeEnum(TipoPedidoEvlarix.class);
        text(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
        // The last column is a plain smallint with no enum and no flags.
        smallInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
    }
    
    @Override
	public void adicionaChavesUnicas() {
    	// A single unique key is registered from the two names returned by these calls.
    	addChaveUnica(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
	}
}
