/*
 * Defines a registrations-type table (TipoTabela.CADASTROS) as a Tabela subclass. The constructor
 * names the table, sets its primary key and turns on the reset flag. adicionaColunas then declares
 * a notNull bigInt column followed by small-integer and numeric columns.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

public class EncargosFinanceirosTB extends Tabela {
	
	public EncargosFinanceirosTB() {
		
		super(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
				"");
		// 5 >> 2 is 1, which is non-zero, so the flag is always set to true.
		setPodeResetar(5 >> 2 != 0 ? true : false);
		
	}
	
	
	
	@Override
	public void adicionaColunas() {
		
	
		bigInt("",
				GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))
				.notNull();
		
		smallInt(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
				"");
		
		smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				"");
		
		
		smallInt(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
				"");
		
		smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				"");

		// Each bitwise AND yields 12 (29 & 110, 127 & 12, 15 & 124), so all three numeric columns
		// take 12 and 2.
		numeric(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
				"",
				( 29 & 110),
				- ( - 2));
		
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				"",
				( 127 & 12),
				- ( - 2));
	
		numeric(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
				"",
				( 15 & 124),
				5 >> 1);
		
		
		smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				"");

	}
	
	

}
