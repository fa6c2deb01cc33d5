/*
 * Describes one table of kind TipoTabela.CADASTROS for the Tabela base class. The constructor
 * supplies the table's identifying values and primary key. adicionaColunas then declares five
 * columns through the inherited serial, bigInt and varChar builders.
 */
package br.telnerio.commons.domain.dicionario.ferramentas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class AlteracaoCadastroTB extends Tabela {

	public AlteracaoCadastroTB() {
		super(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one chained with notNull. The first bigInt is hidden with
		// notMostrarGrid like the key. The two varChar columns are capped at 20 and 30 characters.
		serial("", DeliveryAddress.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 20);
		varChar(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 30);
		bigInt(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
	}

}
