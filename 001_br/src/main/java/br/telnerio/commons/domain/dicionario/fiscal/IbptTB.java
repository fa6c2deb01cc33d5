/*
 * CADASTROS table on Tabela with a serial entry hidden through notMostrarGrid(), an enum-typed
 * smallInt, several varChar columns of fixed lengths, four PERCENTUAL dominio columns, two date
 * columns and a non-null bigInt. It also adds one foreign key with a descricao and one index.
 * adicionaPublicaApi turns on API publication and sets the API description. Names come from
 * IiIIiiiiiiIiiI calls on FilaPedidoGoWebStatusDTO and Item.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import evlarix.integracao.anotaai.json.Item;

public class IbptTB extends Tabela {

	public IbptTB() {
		super(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		// This smallInt is non-null and is bound to TipoRegistroNcm through classeEnum.
		smallInt(Item.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))
			.notNull().classeEnum(TipoRegistroNcm.class);
		
		// 0xf & 0x7a evaluates to 10. This is the only varChar whose first argument is a literal.
		varChar("", Item.IiIIiiiiiiIiiI(""), 0xf & 0x7a).notNull();
		
		// 0x53f5 & 0x2dfe evaluates to 500 and -(-3) below evaluates to 3. These two varChar
		// columns are the only ones chained with grid().
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")
				, Item.IiIIiiiiiiIiiI(""), 0x53f5 & 0x2dfe)
				.grid(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		
		varChar(Item.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")
				, -(-3)).grid(Item.IiIIiiiiiiIiiI(""));
		
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL
				, Item.IiIIiiiiiiIiiI(""));
		
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL
				, Item.IiIIiiiiiiIiiI(""));
		
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL
				, Item.IiIIiiiiiiIiiI(""));
		
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL
				, Item.IiIIiiiiiiIiiI(""));
		
		date(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""));
		date(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""));
		
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""))
			.notNull();
		
		// The last three varChar lengths work out as follows: 0x7e & 7 is 6, 0x7f & 0x32 is 50,
		// and 0xa & 0x7f is 10. Only the last of them is not chained with notNull().
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("")
				, 0x7e & 7).notNull();
		
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("")
				, 0x7f & 0x32).notNull();
		
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("")
				, 0xa & 0x7f);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
				Item.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "")
				.descricao(Item.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaIndices() {
		// The index takes five arguments, which mix both name sources with one literal.
		addIndice(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("")
				, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ""
				, Item.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaPublicaApi() {
		// -(-1) is 1, so the comparison always yields true.
		setPublicaApi(-(-1) != 0);
		setDescricaoTabelaApi(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
	}
	
}
