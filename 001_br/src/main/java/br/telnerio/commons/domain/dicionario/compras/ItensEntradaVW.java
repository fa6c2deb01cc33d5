/*
 * Defines a database view as a subclass of Visao. The constructor passes two text values to the
 * parent. adicionaColunas declares the view's columns in a fixed sequence through inherited type
 * helpers, and adicionaChavesEstrangeiras declares three foreign-key links. getSQL builds the
 * query text by placing the ids of several fiscal-note, CFOP-purpose and kit enum constants
 * between text pieces, so the query depends on the ids those enums return. Names and text pieces
 * come from the static IiIIiiiiiiIiiI helpers at run time, so the literals in the source do not
 * show them.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

public class ItensEntradaVW extends Visao
{

	public ItensEntradaVW()
	{
		super(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Every call passes two text values, and the sized types also get a length or a precision and
	 * scale. Those sizes are constant expressions that the compiler folds, so each one has to be
	 * worked out to know the real size. For example, 0x56f & 0x7e90 keeps only the shared bit
	 * 0x400, which is 1024.
	 */
	protected void adicionaColunas()
	{
		bigInt("", GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));

		bigInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		// The dominio calls pass a Dominio constant where the other helpers pass explicit sizes.
		dominio(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		dominio(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		// 3 & 5 is binary 011 & 101 = 001, so the length here is 1.
		varChar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 3 & 5);
		dominio(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		// 0x056f & 0x7e90: the nibbles 5 & e give 4 and every other nibble gives 0, so the result
		// is 0x400 = 1024.
		varChar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0x56f & 0x7e90);
		smallInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		// 0x4f & 0x3f = 0x0f = 15 and 0x67 & 0x1e = 0x06 = 6, so this is numeric(15, 6).
		numeric(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0x4f & 0x3f, 0x67 & 0x1e);
		// 7 & 0x7e is binary 0111 & 1110 = 0110, which is 6.
		varChar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 7 & 0x7e);
		smallInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		smallInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.QUANTIDADE, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

		dominio(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		// Every numeric call from here through the run below comes to precision 12 and scale 2.
		// Each mask keeps only 0x0c: for example 0x3f & 0x4c = 0x0c and 0xd & 0x7e = 0x0c. The
		// scale expressions -(-2) and 1 ^ 3 both equal 2.
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x3f & 0x4c, -(-2));
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x1f & 0x6c, -(-2));
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0xd & 0x7e, 1 ^ 3);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x1d & 0x6e, -(-2));
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x5f & 0x2c, -(-2));
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x2f & 0x5c, 1 ^ 3);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x6d & 0x1e, 1 ^ 3);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x7c & 0xf, 1 ^ 3);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x6f & 0x1c, 1 ^ 3);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0xe & 0x7d, 1 ^ 3);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x5e & 0x2d, -(-2));
		// 0x57 & 0x2f = 0x07, so the length is 7.
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x57 & 0x2f);

		// 5 >> 1 is 2, so all three columns in this group are precision 12, scale 2.
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 5 >> 1);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, -(-2));
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, -(-2));

		bigInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 20);
		// -(-4) is simply 4.
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), -(-4));
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 6);
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 50);

		// 3 >> 1 is 1, so this character column holds one character.
		character(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 3 >> 1);
		smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		date(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		dateTime(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

		// 1 ^ 3 is 2, which gives the same 12,2 shape as the literal on the next line.
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 1 ^ 3);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 14);

			// NOME_ENTIDADE appears here and again further down, and CODIGOCFOP is used twice in
			// the view. The columns that share a domain are told apart only by the text values
			// passed with them.
			dominio(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		dominio(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 1024);
		smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		// -(-1) is 1, so this is a one-character varChar.
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), -(-1));
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 4);
		dominio(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 10);
		smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 3);
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 3);
		// From here the numeric columns all have precision 12, and most come in pairs with scale 2
		// followed by scale 4. Reordering lines changes the column sequence that adicionaColunas
		// produces.
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 4);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 4);

		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 2);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 4);

		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 2);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 4);
		varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 3);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 4);

		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 4);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 4);
		numeric(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 12, 2);
	}

	/**
	 * Each of the three calls passes three helper results and the literal "" as the fourth
	 * argument. The first and third calls take the same argument expressions.
	 */
	protected void adicionaChavesEstrangeiras()
	{
		addChaveEstrangeira(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * A new string is built on every call, so the text always reflects the enum ids at the time of
	 * the call.
	 */
	public String getSQL()
	{
		// 3 & 4 is 0, so insert at offset 0 on the empty builder acts like append and starts the
		// text. The five getId results are appended with the overload that matches their return
		// type, alternating with the helper text. Reordering the chain or changing any of those
		// enum ids changes the query.
		return new StringBuilder()
				.insert(3 & 4, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
				.append(FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.getId())
				.append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))
				.append(FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.getId())
				.append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
				.append(TipoNotaFiscal.ENTRADA.getId())
				.append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))
				.append(TipoKit.KIT_PAI.getId())
				.append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
				.append(StatusNotaFiscal.CANCELADA.getId())
				.toString();
	}
}
