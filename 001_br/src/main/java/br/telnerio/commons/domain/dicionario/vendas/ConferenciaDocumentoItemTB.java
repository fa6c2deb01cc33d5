/*
 * Defines a sales-group table whose columns mix raw types with the Dominio entries CODIGOPRODUTO,
 * NOME_PRODUTO, PRECO6 and QUANTIDADE. adicionaChavesEstrangeiras adds four foreign keys, and each
 * one chains a descricao. The constructor registers the table with its primary key and flags it
 * resettable.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

public class ConferenciaDocumentoItemTB extends Tabela {

	public ConferenciaDocumentoItemTB() {
		super(ShippingItem.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		setChavePrimaria(ShippingItem.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(-(-1) != 0);
	}
	
	@Override
	public void adicionaColunas() {
		serial("", GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Apart from the serial column, this is the only column forced notNull and hidden from
		// grids.
		bigInt(ShippingItem.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

		bigInt(ShippingItem.IiIIiiiiiiIiiI(""), "");
		// For dominio columns, the definition comes from the passed Dominio constant rather than
		// from a bigInt or varChar call.
		dominio(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ShippingItem.IiIIiiiiiiIiiI(""));
		dominio(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, ShippingItem.IiIIiiiiiiIiiI(""));
		// 0x76 & 0xf keeps the low nibble, 6, which is the numeric argument varChar receives.
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 0x76 & 0xf);

		bigInt(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
		dominio(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ShippingItem.IiIIiiiiiiIiiI(""));
		bigInt(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.QUANTIDADE, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
		// 0x7082 & 0x1f7d share only bit 0x1000, giving 4096; this column is also hidden from
		// grids.
		varChar(ShippingItem.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0x7082 & 0x1f7d).notMostrarGrid();
		smallInt(ShippingItem.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ShippingItem.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				ShippingItem.IiIIiiiiiiIiiI(""), "").descricao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(ShippingItem.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				ShippingItem.IiIIiiiiiiIiiI(""), "").descricao("");
		
		addChaveEstrangeira(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "").descricao("");
		
		addChaveEstrangeira(ShippingItem.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				ShippingItem.IiIIiiiiiiIiiI(""), "").descricao("");
		
	}
	
}
