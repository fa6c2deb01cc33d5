/*
 * Declares a purchasing table for the Tabela model with a serial key, bigint and smallint columns,
 * a Dominio.PRECO6 column, a small numeric and a date. Its foreign keys use a six-argument form of
 * addChaveEstrangeira, passing two extra names on each call. The other tables here use the
 * four-argument form.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class CotacaoCompraFornecedorTB extends Tabela{

	public CotacaoCompraFornecedorTB() {
		super(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		
		setChavePrimaria(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Unlike the other tables in this package, the serial column chains only notNull, not
		// notMostrarGrid.
		serial("", "").notNull();
		bigInt(RegistroZ4.IiIIiiiiiiIiiI(""), "");
		smallInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), "");
		bigInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
		// Uses the shared PRECO6 domain instead of a raw numeric type.
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.PRECO6, "");
		// Read as SQL NUMERIC(5, 2), this column holds at most 999.99: three integer digits and
		// two decimals.
		numeric(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", 5, 2);
		bigInt(RegistroZ4.IiIIiiiiiiIiiI(""), "");
		date(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each of the three keys passes six arguments. RegistroZ4 leads the first and third calls,
		// and the other helper leads the second.
		addChaveEstrangeira(RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
				RegistroZ4.IiIIiiiiiiIiiI(""), "", ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
				RegistroZ4.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""), 
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
				RegistroZ4.IiIIiiiiiiIiiI(""), "", ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
				RegistroZ4.IiIIiiiiiiIiiI(""));
	}

}
