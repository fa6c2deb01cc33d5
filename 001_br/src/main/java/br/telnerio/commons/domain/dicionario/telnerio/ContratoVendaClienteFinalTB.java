/*
 * Declares a table of type TipoTabela.VENDAS in the Tabela model. The constructor passes an
 * identifier, a description and the table type to the superclass, then registers the primary key
 * under the same identifier expression. adicionaColunas lists the columns in order with their SQL
 * types and sizes. adicionaChavesEstrangeiras, a separate override, adds one foreign key. The
 * shown code does not call either override itself.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusVinculacaoPaf;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

public class ContratoVendaClienteFinalTB extends Tabela
{
   public ContratoVendaClienteFinalTB() 
   {
		super(PaginacaoBanrisul.IiIIiiiiiiIiiI("M=ho=.;==;=;:=="), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(":=="), TipoTabela.VENDAS);
		
		//Seta a chave primária
		setChavePrimaria(PaginacaoBanrisul.IiIIiiiiiiIiiI("M=ho=.;==;=;:=="), "8;==:=2");
   }
   
	@Override
	public void adicionaColunas() 
	{
		// The key column is a serial, marked notNull and kept off the grid with notMostrarGrid.
		// These modifiers chain onto the value that serial returns, so they must follow it in the
		// same expression.
		serial("8;==:=2", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("8;==:=2")).notNull().notMostrarGrid();		
		bigInt(PaginacaoBanrisul.IiIIiiiiiiIiiI("8:=:;=o==o.os"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(":;=oo.<s"));
		// In each varChar the trailing integer sets the column length. Across this list the
		// lengths run from 2 up to 200, the longest column further down.
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("~LLs:c<.:,~L"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("P?o."),20);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("~FLLL=o/..;F"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("?.xc;F"),60);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("lL=o?<l:.;6l"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("L?DxCS/.F"),60);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("8;==o.2:<8l:"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("8.<:xF"),9);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("l>.cll:l:P6c"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("?l<co/.M"),2);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("#=l<./L=.=;6l"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("D<?M-PoM</"),60);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("_::?8.6l/6w;"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("Co..lm?lxem<D"),50);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("8lxom-l.:c2L"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("ccl?<w5o.Po/"),50);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("Z.=>:(0lcL.?="), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("8;;>oLl<co/.M"),6);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("L;D="), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("8c:lo."),50);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("8lxo<co=6l/="), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("l=l<o"),20);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("?:"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(":?;"),18);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("o:"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("l;"),17);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("L?"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("K.C"),60);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("lC6<co.o6l."), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("ClC(/l"),50);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("(lcm=oo="), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("CC..P"),200);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("L?:6<<lol."), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("K?=o"),50);
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("o;::lC."), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("<?o."),7);
		// The smallInt and date columns take no size argument; only varChar does.
		smallInt(PaginacaoBanrisul.IiIIiiiiiiIiiI("==::(;L=?.o"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("l?>?lo"));
		date(PaginacaoBanrisul.IiIIiiiiiiIiiI("l;=6<<l=.6<<l"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("=6<<l?<o."));
		smallInt(PaginacaoBanrisul.IiIIiiiiiiIiiI("Z.=D=.=?"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("8;=oLl/"));
		varChar(PaginacaoBanrisul.IiIIiiiiiiIiiI("_o:?.PM6M<D"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(";.oC.M."),10);
		date(PaginacaoBanrisul.IiIIiiiiiiIiiI(";;;=<<=;.=?;"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(";;<?C.@/=;.;="));
		date(PaginacaoBanrisul.IiIIiiiiiiIiiI("9=<o.@z..="), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("8=?oC.@z.="));
		// This last smallInt is tied to StatusVinculacaoPaf through classeEnum and given a default
		// through valorDefault. Unlike the column names and descriptions, the default is a raw
		// literal and not an IiIIiiiiiiIiiI result, so it is edited directly here.
		smallInt(PaginacaoBanrisul.IiIIiiiiiiIiiI("Z.=/<.5D=.=;:/"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("#8/.o=/.:"))
		.valorDefault("o<:;;")
		.classeEnum(StatusVinculacaoPaf.class);
	}

	@Override
	public void adicionaChavesEstrangeiras() 
	{
		// The single foreign key passes three IiIIiiiiiiIiiI results and a raw literal as its last
		// argument.
		addChaveEstrangeira(PaginacaoBanrisul.IiIIiiiiiiIiiI("8;==:=2"), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("8;==:=2"), PaginacaoBanrisul.IiIIiiiiiiIiiI("_o8;==:=2"), ";<6M=");		
	}
}
