/*
 * Describes a cadastros table through Tabela. The constructor passes the table's two names and
 * type and sets a one-column primary key. adicionaColunas then registers eight columns, and
 * adicionaChavesEstrangeiras adds three foreign keys. No unique keys, indexes or candidate keys
 * are overridden here, and setPodeResetar is never called, so the reset flag keeps whatever
 * default Tabela holds.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;

public class EntidadeDescontoTB extends Tabela
{

	public EntidadeDescontoTB()
	{
		super(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), 
			CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), 
		        new String[] {""});
	}

	@Override
	public void adicionaColunas()
	{
		serial("", CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		// Apart from the serial column, this integer is the only column that rejects null.
		integer(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		bigInt(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		// Read as precision and scale, 5,2 stores values up to 999.99, while the next column's
		// 12,2 reaches 9999999999.99.
		numeric(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 5,2);
		numeric(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 12,2);
		// classeEnum links this small integer column to EnumSimNao.
		smallInt(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	}

	@Override
	public void adicionaChavesEstrangeiras()
	{
		this.addChaveEstrangeira(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), 
				CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), 
				CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 
				ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), "");
	}
	
}
