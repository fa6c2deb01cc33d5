/*
 * Declares one database table of the TipoTabela.COMPRAS category by extending Tabela. The
 * constructor fixes the table's identity, its primary key and its reset flag, and three overridden
 * hooks then add the columns, the foreign keys and the API publication settings. Every table,
 * column, key and label string is either the result of a static IiIIiiiiiiIiiI call on one of two
 * imported classes or a literal. Columns are built with typed builders inherited from Tabela
 * (serial, bigInt, smallInt, character, varChar, numeric, dominio), and some are refined by
 * chained calls such as notNull, grid, classeEnum and notMostrarGrid. The classeEnum calls tie
 * columns to TipoRegistroProduto, ModalidadeDeterminacaoBcIcmsSt, EnumSimNao,
 * MotivoDesoneracaoIcms and the four ISS enums imported from the nfsenacional package.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;

/**
 * Tabela supplies every builder used below, and this subclass only configures them. It declares no
 * fields of its own, so all of the table's state lives in the base class and is reached through
 * the setters and builder calls made here.
 */
public class PedidoCompraItemTB extends Tabela {

	/**
	 * Java requires the super call to come first, so the two strings and the COMPRAS category
	 * reach the base class before the primary key and reset flag are set on the same object. Each
	 * instance therefore always starts out with the same identity, key and flag.
	 */
	public PedidoCompraItemTB() {
		// Both text arguments are IiIIiiiiiiIiiI results taken from different classes. Swapping
		// their positions would hand the base class different strings for its two slots, so keep
		// the order as written when editing.
		super(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		// The key is passed as one IiIIiiiiiiIiiI string plus a one-element String array, so
		// exactly one entry is given for the key's columns.
		setChavePrimaria(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
		// 3&5 is binary 011 AND 101, which gives 001, that is 1. Since 1 != 0 the expression is
		// true, so setPodeResetar always receives true for this table.
		setPodeResetar((3&5) != 0);
	}

	/**
	 * Declares all columns in one pass, each builder call adding one column, except that one line
	 * holds two calls. The calls run strictly in source order, so inserting or moving a line
	 * changes the sequence in which Tabela receives every later column. Each builder returns an
	 * object on which the chained refinements act, and a refinement affects only the column it is
	 * chained to.
	 */
	@Override
	public void adicionaColunas() {
		// The first column declared is a serial, and it is the only column in this table marked
		// notNull. The chained notNull call works because serial returns the column object it has
		// just created.
		serial("", ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")).notNull();
		// Three bigInt columns in a row, then a smallInt. Neither builder takes a size argument,
		// unlike varChar, character and numeric, so their storage comes from the builder itself.
		bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		smallInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		// dominio columns take their type from a Dominio constant: QUANTIDADE here and PRECO6 on
		// the next two. In dominio calls the constant sits between the two strings instead of
		// after them, as the sizes do in the other builders.
		dominio("", Dominio.QUANTIDADE, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		// 3>>1 shifts binary 11 right once and gives 1, so this character column has a length of
		// one. grid(...) and classeEnum(TipoRegistroProduto.class) are then applied to that same
		// column object.
		character(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 3>>1).grid(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")).classeEnum(TipoRegistroProduto.class);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", 12, -(-2));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "", 12, 1^3);
		// The three varChar lengths in this run are 20, 4096 and 40. The 4096 column is the widest
		// text column in the table.
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 20);
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 4096);
		// This line carries two statements: the varChar of length 40, then a smallInt. They are
		// registered in that order even though they share a line, so moving one without the other
		// changes the column sequence.
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 40);		smallInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		// 5>>1 drops the low bit of binary 101 and gives 2. With -(-2) on the next line, both of
		// these numeric columns again get 12 and 2.
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 5>>1);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, -(-2));

		// Two bigInt columns, then two varChar columns whose length, written as -(-3), evaluates
		// to 3.
		bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), -(-3));
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), -(-3));
		// This smallInt column has both a grid(...) call and
		// classeEnum(ModalidadeDeterminacaoBcIcmsSt.class) chained onto it, so both settings apply
		// to this single column.
		smallInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")).grid(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		// Three dominio columns, in the PERCENTUAL, VALOR_MOEDA3 and PRECO6 domains in that order,
		// followed by one bigInt column.
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		// The second integers of these six numeric columns evaluate to 2, 2, 4, 4, 2 and 2 (5>>1,
		// 1^3, -(-4), -(-4), 1^3, 5>>1), and the first integer is 12 in every one.
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 5>>1);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 1^3);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, -(-4));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, -(-4));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 1^3);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 5>>1);
		// -(-2) and 5>>1 both evaluate to 2, so both of these varChar columns have length 2. Two
		// bigInt columns follow them.
		varChar(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), -(-2));
		varChar(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 5>>1);
		bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		// The varChar here has length 3, from -(-3). The four numeric calls after the smallInt
		// pass 12 with 2, 4, 4 and 2.
		varChar(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), -(-3));
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 5>>1);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 4);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 4);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// From here, numeric columns with 12 and 2 mostly alternate with dominio columns in the
		// PERCENTUAL6, PERCENTUAL and PERCENTUAL4 domains. Changing a Dominio constant changes a
		// column's type through that domain rather than through any argument visible in this
		// class.
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		// One numeric column and then two PERCENTUAL dominio columns in a row. After them comes a
		// run of nine numeric columns, all with 12 and 2, closed by another PERCENTUAL column.
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// The varChar lengths in this block are 6 here and 50 at the block's end, around three
		// numeric and PERCENTUAL pairs.
		varChar(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 6);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 50);

		// Eight consecutive numeric columns with 12 and 2, closed by one PERCENTUAL4 dominio
		// column.
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		// Two numeric and PERCENTUAL4 pairs come first, then two numeric and PERCENTUAL pairs.
		// After them come five numeric columns and a final PERCENTUAL column.
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

		// Eight numeric columns with 12 and 2, then five smallInt columns. notMostrarGrid is
		// chained on the second, third and fifth of them, while the first and fourth have no
		// chained call.
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// 85785-85778 evaluates to 7, so this varChar column has length 7. It sits between numeric
		// columns that use 12 and 2.
		varChar(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 85785-85778);
		numeric(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// Of the six smallInt columns here, the first has both notMostrarGrid and EnumSimNao
		// chained onto it, and the fifth has EnumSimNao only. The other four carry no chained
		// call.
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(EnumSimNao.class);
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt("", ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		
		// A long run of numeric columns with 12 and 2 mixed with dominio columns, mostly
		// PERCENTUAL, plus a PERCENTUAL4 and a PERCENTUAL6 column further down.
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		// A bigInt and a plain smallInt sit inside the numeric and dominio run, followed by two
		// PERCENTUAL columns.
		bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		smallInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		// Two bigInt columns interrupt the numeric and dominio sequence before it resumes with
		// numeric and PERCENTUAL and PERCENTUAL4 columns.
		bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		bigInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		// A varChar of length 500, then a smallInt with classeEnum(MotivoDesoneracaoIcms.class).
		// The extra parentheses around the class literal leave the argument unchanged.
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 500);
		smallInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")).classeEnum((MotivoDesoneracaoIcms.class));
		// Numeric columns with 12 and 2 again alternate here with PERCENTUAL and PERCENTUAL6
		// dominio columns.
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		// These twelve columns form four identical triplets: a numeric with 11 and 4, a
		// PERCENTUAL4 dominio, and a numeric with 13 and 2. They are the only numeric calls in the
		// table whose first integer is not 12.
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 11, 4);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 11, 4);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 11, 4);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 11, 4);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 13, 2);
		// 4^5 is binary 100 XOR 101, which gives 1, so this varChar of length 1 carries
		// classeEnum(TributacaoISS.class). The next varChar has length 2045-2031, which is 14.
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 4^5).classeEnum(TributacaoISS.class);
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 2045-2031);
		// -(-1), 2^3 (binary 10 XOR 11) and 5>>2 (101 shifted right twice) each evaluate to 1. The
		// varChars tied to TipoExigibilidadeSuspensa, TipoImunidade and TipoRetencaoISS therefore
		// all have length 1.
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), -(-1)).classeEnum(TipoExigibilidadeSuspensa.class);
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 2^3).classeEnum(TipoImunidade.class);
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 5>>2).classeEnum(TipoRetencaoISS.class);
		// The table's last columns are a varChar of length 30, then a numeric, a PERCENTUAL
		// dominio and a numeric, both numerics using 12 and 2.
		varChar(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 30);
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		numeric(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 12, 2);
	}

	/**
	 * Registers eleven foreign keys, each from three IiIIiiiiiiIiiI strings and a trailing
	 * literal. The calls alternate which of the two classes supplies the outer strings, and they
	 * reach Tabela in source order.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		// In every one of these calls, the first and third strings come from the same class and
		// the second from the other class.
		addChaveEstrangeira(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * A protected hook, unlike the two public hooks above. It sets two API properties on this
	 * table and returns nothing.
	 */
	@Override
	protected void adicionaPublicaApi() {
		// Shift binds tighter than comparison, so this parses as (3>>1) != 0. That is 1 != 0, so
		// setPublicaApi always receives true.
		setPublicaApi(3>>1 != 0);
		// The API description is set from an IiIIiiiiiiIiiI result, after publishing has already
		// been switched on by the previous call.
		setDescricaoTabelaApi(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
	}
}
