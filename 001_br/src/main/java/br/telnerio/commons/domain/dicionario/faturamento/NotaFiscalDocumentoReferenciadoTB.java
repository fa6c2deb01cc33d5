/*
 * Declares a NOTAS_FISCAIS table on Tabela with a non-null serial, two bigInt columns, a varChar
 * of length 44 and an integer. It then adds three foreign keys, and the last two of these are
 * chained with atributos(3). As in the sibling tables, the constructor sets identity, primary key
 * and the reset flag.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

public class NotaFiscalDocumentoReferenciadoTB extends Tabela {


	public NotaFiscalDocumentoReferenciadoTB() {
		
		super(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);

		setChavePrimaria(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),  "");
		
		setPodeResetar(true);
	}

	
	@Override
	public void adicionaColunas()  {

		serial("", TcItemServico.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	
		bigInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
		bigInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""));
		varChar(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), 44) ;
		// Like the serial above, this integer takes a plain literal in its first slot, with the
		// computed call in the second. The other columns put computed calls in both slots.
		integer("", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		
		addChaveEstrangeira(TcItemServico.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI(""), "");
		
		// This key and the next both call atributos(3) on the value that addChaveEstrangeira
		// returns, while the first key in the method does not.
		addChaveEstrangeira(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), 
						PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "").atributos(3);
		
		addChaveEstrangeira(TcItemServico.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI(""), "").atributos(3);
		
	}
	
}
