/*
 * Describes an inventory-type table as a Tabela subclass. The constructor hands its identifiers
 * and TipoTabela.ESTOQUE to the base, sets the primary key and allows resetting. adicionaColunas
 * and adicionaChavesEstrangeiras then build the column list and two foreign keys. Unlike the
 * sibling estoque tables, this one marks only the serial column notNull.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

public class RequisicaoAlmoxarifadoItemTB extends Tabela {
	
	public RequisicaoAlmoxarifadoItemTB() {
		super(Evento204207.IiIIiiiiiiIiiI(""),VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),TipoTabela.ESTOQUE);
		setChavePrimaria(Evento204207.IiIIiiiiiiIiiI(""),"");
		setPodeResetar(true);
		
	}

	@Override
	public void adicionaColunas() {
		// This serial column is not chained with notMostrarGrid, unlike the serial columns of the
		// other estoque tables shown.
		serial("","").notNull();
		bigInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),"");
		// Two columns use Dominio.QUANTIDADE instead of a raw type, so their type and size come
		// from that shared domain definition.
		dominio("",Dominio.QUANTIDADE,"");
		dominio(Evento204207.IiIIiiiiiiIiiI(""),Dominio.QUANTIDADE,"");
		bigInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),"");
		bigInt(Evento204207.IiIIiiiiiiIiiI(""),"");
		// The three varChar columns have explicit maximum lengths: 20 for the first and 256 for
		// the other two.
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),"", 20);
		varChar(Evento204207.IiIIiiiiiiIiiI(""),"", 256);
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),"", 256);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Both foreign keys take the same argument pattern and are labelled through descricao on
		// the object that addChaveEstrangeira returns.
		addChaveEstrangeira(Evento204207.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), "").
			descricao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(Evento204207.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), "").
			descricao("");
	}
}
