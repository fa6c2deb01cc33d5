/*
 * Declares the schema of one database table of type TipoTabela.VENDAS by filling in the hooks of
 * the Tabela base class. The no-argument constructor hands the table's identity to the base, sets
 * a one-entry primary key and calls setPodeResetar with true. adicionaColunas then declares the
 * columns in sequence through the base's typed builder methods, chaining options such as enum
 * classes, grid visibility, Dominio constants and Funcionalidade gates. Separate overrides declare
 * foreign keys, six indexes and one nine-entry candidate key, all as string arguments. A column
 * listener calls ModeloImpressaoRN's orcamento/faturamento print-model inclusion after an action
 * whose index is 0.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoParcela;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

/**
 * Adiciona as colunas da tabela DAV
 *
 */
public class DavTB extends Tabela {
	/**
	 * No-argument constructor that fully configures the definition: it supplies the base identity,
	 * the primary key and the reset flag. Objects built through the three-argument constructor
	 * below get none of the last two from this class.
	 */
	public DavTB() {
		// The boolean argument -(-1) != 0 reduces to 1 != 0, so the base receives true. The three
		// string arguments come from the static IiIIiiiiiiIiiI helper on HttpClientResponse and
		// SolicitarCadastroProdutoResponse and go in together with TipoTabela.VENDAS as the table
		// type.
		super(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), -(-1) != 0, HttpClientResponse.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		// The key columns are given as a one-element array, so the primary key has exactly one
		// entry. The name comes first as a separate string argument from the helper.
		setChavePrimaria(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), new String[] { "" });
		// -(-1) != 0 again evaluates to true, so setPodeResetar receives true; only this
		// constructor makes the call.
		setPodeResetar(-(-1) != 0);
	}

	/**
	 * Passes name, model name and type straight to the three-argument base constructor. Unlike the
	 * no-argument constructor, it sets no primary key and does not call setPodeResetar, so a
	 * caller using it relies only on what Tabela itself holds for those.
	 */
	public DavTB(String nome, String nomeModel, TipoTabela tipo) {
		super(nome, nomeModel, tipo);
	}

	/**
	 * Declares every column in one pass, in the order written, which is the only column order this
	 * class expresses. Each builder call takes two strings, mostly from IiIIiiiiiiIiiI on one of
	 * the two helper classes. Some also take integer sizes written as constant expressions, worked
	 * out in the comments below. Calls that chain further modifiers show that every builder
	 * returns an object accepting notNull, notMostrarGrid, grid, classeEnum, funcionalidade or
	 * valorDefault, so options are attached at the point of declaration.
	 */
	@Override
	public void adicionaColunas() {
		// The serial column is the only one in this method chained with notNull. It is also hidden
		// with notMostrarGrid, as many bigInt columns further down are.
		serial("", HttpClientResponse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

		// Plain bigInt declarations like this one carry no modifiers. Their two strings are all
		// this method gives them.
		bigInt("", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));

		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));

		// Enum-bound smallInt: classeEnum receives TipoDocumentoDAV here. The same pattern below
		// binds other smallInt columns to StatusDAV, TipoPessoa, EnumSimNao, TipoParcela,
		// TipoFrete, StatusPedidoEcommerce, TipoVenda, StatusConferencia and TipoCompra.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(TipoDocumentoDAV.class);

		// A run of unmodified bigInt columns. The last one in the run is hidden with
		// notMostrarGrid.
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// grid receives a further string from IiIIiiiiiiIiiI before classeEnum(StatusDAV.class).
		// Only three columns in the method chain grid: this StatusDAV one and two EnumSimNao
		// smallInts further down.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).grid(HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(StatusDAV.class);

		// Both integers are constant expressions. 45 & 94 keeps the shared bits 8 and 4, giving
		// 12, and 0x1 ^ 0x3 gives 2, so this numeric gets (12, 2). That is the same pair many
		// later numeric calls pass as plain literals.
		numeric("", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 45 & 94, 0x1 ^ 0x3);
		// date and dateTime are separate builders, so a column's temporal type is chosen by which
		// method is called, not by an argument.
		date("", HttpClientResponse.IiIIiiiiiiIiiI(""));
		dateTime(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		// The sizes in this group all reduce to the same pair. 61 & 78, 44 & 95, 46 & 93 and 14 &
		// 125 each evaluate to 12, while 0x5 >> 1, -(-2) and 0x1 ^ 0x3 each evaluate to 2.
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 61 & 78, 0x5 >> 1);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 44 & 95, -(-2));
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 46 & 93, 0x1 ^ 0x3);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 14 & 125, 0x5 >> 1);

		// First text column; text takes no size argument, unlike varChar.
		text(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		
		// dominio takes a Dominio constant between the two strings and no size, so LOGRADOURO here
		// and COMPLEMENTO_ENTREGA next are what distinguish these declarations.
		dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.LOGRADOURO,HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.COMPLEMENTO_ENTREGA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		// 51 & 126 clears only the lowest bit of 51, giving 50.
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 51 & 126);

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// 41 & 95 gives 9 and, on the next line, 105 & 62 gives 40. 45 & 122 on the varChar after
		// it also gives 40.
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 41 & 95);
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 105 & 62);

		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 45 & 122);

		// 75 & 62 and 62 & 75 both give 10, while 31 & 103 and 55 & 79 both give 7, so these two
		// numeric calls each pass (10, 7). The only other pairs here are (12, 2). 54 & 123 on the
		// following varChar gives 50.
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 75 & 62, 31 & 103);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 62 & 75, 55 & 79);
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 54 & 123);
		// smallInt bound to TipoPessoa; a second TipoPessoa-bound smallInt appears later, after a
		// dominio using Dominio.NOME_ENTIDADE.
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoPessoa.class);

		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 23 & 124);
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 26602 & 6365);
		// This EnumSimNao smallInt also chains grid, with its string taken from
		// SolicitarCadastroProdutoResponse rather than HttpClientResponse.
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).grid(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		

		// From here the sizes are mostly plain literals. smallInt and integer are distinct
		// builders, so the integer width is set by the method name.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		integer(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 30).notMostrarGrid();
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 20);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 20);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 20);
		// 0x7 is 7 and, next, 0x5 ^ 0x4 is 1, the smallest size any varChar in this method
		// receives.
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 0x7);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 0x5 ^ 0x4);
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 6);
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		// Second grid-enabled EnumSimNao smallInt; like the others it passes an IiIIiiiiiiIiiI
		// string to grid.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).grid(HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		date(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		integer(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		// Three varChar columns of 30, then a mix of sizes 10, 11, 50 and 60 with integer and
		// bigInt columns between them.
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 30);
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 30);
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 30);
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 10);
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 11);
		integer(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 60);
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		date(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// EnumSimNao-bound smallInt without grid; most EnumSimNao columns in this method are
		// declared this way.
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 18);
		// Dominio.NOME_ENTIDADE supplies this column's definition; no size appears in the call.
		dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoPessoa.class);
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 20);
		// bytea columns here and at two later points are each chained with notMostrarGrid.
		bytea(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();

		// Five consecutive unmodified bigInt columns.
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		
		// 60 % 48 and 62 % 50 both leave 12, and 0x1 ^ 0x3, -(-2) and 0x5 >> 1 all give 2. Each
		// numeric in this run therefore passes (12, 2), like the literal calls further down.
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 0x1 ^ 0x3);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 0x1 ^ 0x3);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 60 % 48, 0x1 ^ 0x3);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, -(-2));
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 60 % 48, -(-2));
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 62 % 50, -(-2));
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 60 % 48, 0x1 ^ 0x3);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 0x5 >> 1);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 60 % 48, 0x1 ^ 0x3);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 62 % 50, -(-2));
		
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// 252 + 3 is 255, the largest varChar size in the method.
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 252 + 3);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 0x5 >> 1);
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		date(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoParcela.class);
		// 65 % 11 is 10, since 65 = 5 × 11 + 10. The smallInt columns around it are bound to
		// TipoParcela and TipoFrete.
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 65 % 11);
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoFrete.class);

		// From here numeric sizes are written directly as 12 and 2.
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);

		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);

		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);

		// The first string of this numeric is a literal instead of an IiIIiiiiiiIiiI result; the
		// builder signature is otherwise the same.
		numeric("", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2);

		// Two hidden bigInt columns, then 105 + 23, which is 128, as the size of the varChar that
		// follows.
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 105 + 23);

		// Another hidden bigInt, followed by a varChar of 20.
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 20);

		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 18);
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 50).notMostrarGrid();
		// classeEnum receives StatusPedidoEcommerce, the only enum class here taken from the c3po
		// ecommerce module.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).classeEnum(StatusPedidoEcommerce.class);
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 50);
		text(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2);
		// varChar of 36, then a dateTime, before the block of tax-gated columns.
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 36);
		dateTime(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		// This bigInt and most of the numeric(12, 2) columns after it carry
		// Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO. The bigInt right after
		// this one and one numeric in the middle of the run carry none, so the gate is set call by
		// call, not per block.
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2).funcionalidade(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2).funcionalidade(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2).funcionalidade(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2).funcionalidade(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2).funcionalidade(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2).funcionalidade(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2).funcionalidade(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2).funcionalidade(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
		// Dominio.PERCENTUAL supplies this column's definition, again with no numeric size in the
		// call.
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		// smallInt bound to TipoVenda, followed by three numeric(12, 2) columns without a feature
		// gate.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoVenda.class);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 20);
		date(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 10);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 10);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 20);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 60);
		// Two modifiers chain here: classeEnum(StatusConferencia.class) and
		// funcionalidade(Funcionalidade.CONFERENCIA). With the three later CONFERENCIA calls, four
		// columns in this method carry that feature.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).classeEnum(StatusConferencia.class).funcionalidade(Funcionalidade.CONFERENCIA);
		// Ten dominio calls in a row use Dominio.CAMPO_EXTRA and differ only in their two string
		// arguments.
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		// A mix of dateTime, date and bigInt columns with no modifiers.
		dateTime(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		date(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dateTime(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dateTime(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 6);
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 18);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 20);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 8);
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		// Dominio.QUANTIDADE once, then Dominio.PESO for two adjacent columns.
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.PESO, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.PESO, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 60);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 60);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 60);
		// One of two valorDefault chains in the method; this one also binds TipoCompra through
		// classeEnum, and the default is given as a string literal.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoCompra.class).valorDefault("");
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		// The second string is a literal instead of an IiIIiiiiiiIiiI result, and the column is
		// hidden with notMostrarGrid.
		bigInt(HttpClientResponse.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
		
		// Two bigInt declarations written with extra spaces inside the parentheses; the call shape
		// is the same as the others.
		bigInt( SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("") );
		bigInt( SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("") );
		
		// 0x1 ^ 0x3 is 2, giving (12, 2) again.
		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 0x1 ^ 0x3);
		
		// Three dateTime columns, then a varChar of 200 and a hidden bigInt.
		dateTime(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		dateTime(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		dateTime(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();

		// CONFERENCIA gates this bigInt and the dateTime after it.
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CONFERENCIA);
		dateTime(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CONFERENCIA);
		// Second valorDefault chain, on a hidden smallInt that has no enum class.
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).valorDefault("").notMostrarGrid();
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		// The chain spans two lines only for layout; notMostrarGrid applies to this bigInt.
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// A text column, then two EnumSimNao smallInts separated only by blank lines.
		text(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));

		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);

		// Of the two varChar(200) columns, only the second is hidden; the text column after them
		// is hidden too.
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200).notMostrarGrid();

		text(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();

		// 0xf is 15.
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 0xf);

		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200).notMostrarGrid();

		// A hidden bytea and a hidden smallInt, then the last CONFERENCIA-gated bigInt.
		bytea(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();

		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();

		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CONFERENCIA);

		// Hidden varChar(200) followed by the third hidden bytea.
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200).notMostrarGrid();

		bytea(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();

		// The last declaration is a text column with no modifiers; any column appended after it
		// comes last in the declared order.
		text(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Registers one listener under a string from IiIIiiiiiiIiiI. beforeAction does nothing, and
	 * afterAction acts only when indice is 0. An UnicoMensagemUsuarioException raised inside
	 * afterAction is not caught here and passes out to whoever calls the listener.
	 */
	@Override
	protected void adicionaColunaListener() {
		addColunaListener(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {
			// No work is done before the action; both parameters are ignored.
			@Override
			public void beforeAction(final Coluna coluna, final int indice) {}

			@Override
			public void afterAction(final Coluna coluna, final int indice) throws UnicoMensagemUsuarioException {
				// Any indice other than 0 returns without effect. The Coluna passed in is not
				// read, so the decision rests on the index alone.
				if (indice == 0) {
					// The ModeloImpressaoRN singleton is fetched on each qualifying call, and null
					// is passed as the only argument to the print-model inclusion.
					ModeloImpressaoRN.getInstance().incluirModeloImpressaoOrcamentoFaturamento(null);
				}
			}
		});
	}

	/**
	 * Declares the foreign keys, each with four string arguments, some chaining descricao with one
	 * more string. The first three arguments are mostly IiIIiiiiiiIiiI results with some literals
	 * in third place, and the fourth is a literal in every call.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "", "");
		// descricao chains onto addChaveEstrangeira, so a description is attached to the key just
		// declared, not to a later one.
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao("");
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");

		// In this group the third argument is a literal in three of the four calls, with or
		// without a descricao chained.
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "", "").descricao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "", "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));

		// The remaining calls repeat the same shape. Whether descricao is chained varies call by
		// call, so check the neighbours when adding one.
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "", "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		// Like some earlier calls, these two pass literals as both third and fourth argument and
		// still chain descricao.
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "", "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "", "").descricao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Adds six indexes, each from a name and a one-element array. Two of the arrays hold a literal
	 * and the other four hold an IiIIiiiiiiIiiI result.
	 */
	@Override
	public void adicionaIndices() {
		addIndice(HttpClientResponse.IiIIiiiiiiIiiI(""), new String[] { SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("") });
		addIndice(HttpClientResponse.IiIIiiiiiiIiiI(""), new String[] { SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("") });
		addIndice(HttpClientResponse.IiIIiiiiiiIiiI(""), new String[] { "" });
		addIndice(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), new String[] { "" });
		addIndice(HttpClientResponse.IiIIiiiiiiIiiI(""), new String[] { SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("") });
		addIndice(HttpClientResponse.IiIIiiiiiiIiiI(""), new String[] { SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("") });
	}

	/**
	 * Declares a single candidate key from a nine-element array: three literal entries and six
	 * IiIIiiiiiiIiiI results. The entries are listed in the order the key receives them.
	 */
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(HttpClientResponse.IiIIiiiiiiIiiI(""), new String[] { "", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "", "", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("") });
	}
}
