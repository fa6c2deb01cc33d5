/*
 * Describes the layout of one database table by subclassing Tabela and calling only its inherited
 * builder methods. The constructor hands the superclass two identifiers, a boolean, a further
 * identifier and TipoTabela.PAF_ECF, then sets a primary key and the reset flag. The four
 * overridden hooks declare the columns with their types and chained modifiers, the foreign keys,
 * the indexes and a single candidate key. Every identifier is either a literal or a String
 * returned by IiIIiiiiiiIiiI on RetornoInutilizacaoNFE or Turno, so to find a column you follow
 * those calls rather than search for text here.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPdv;

/**
 * Declares no fields of its own: all configuration goes through the Tabela constructor and
 * setters, and the hook methods below make only inherited calls plus calls to the static
 * IiIIiiiiiiIiiI helpers.
 */
public class OperacaoTB extends Tabela {

	/**
	 * Takes no arguments, so every setting of the table is fixed at construction and nothing
	 * depends on caller input.
	 */
	public OperacaoTB() {
		// The third argument is a constant expression: 3 & 5 is binary 011 & 101 = 001, so 1 != 0
		// and the boolean passed is always true.
		super(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (3 & 5) != 0, RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
		// The second argument is a one-element String array, so the primary key lists exactly one
		// entry; a composite key would mean adding elements to this array.
		setChavePrimaria(Turno.IiIIiiiiiiIiiI(""), new String[]{""});
		// 3 >> 1 shifts binary 11 right to 01, giving 1, so the comparison is true and
		// setPodeResetar always receives true.
		setPodeResetar((3 >> 1) != 0);
	}

	/**
	 * Makes one type-named call per column, in source order. Modifiers such as notNull,
	 * classeEnum, notMostrarGrid and valorDefault act on the object returned by the type call they
	 * follow, so they must stay in the same statement as that call.
	 */
	@Override
	public void adicionaColunas() {
		// The only serial call in the table. It is one of four columns marked notNull; the other
		// three are the date column and the two smallint columns that follow it.
		serial("", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();

		// -(-4) is plain 4; the same double negation yields 3 and 2 elsewhere in this class.
		varChar(Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), -(-4));
		varChar("", Turno.IiIIiiiiiiIiiI(""), -(-4));

		// notNull is chained directly on the date call; the smallint calls below do the same.
		date("", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();

		smallInt(Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();

		// 0x6f & 0x1a keeps only the bits set in both: 0110 1111 & 0001 1010 = 0000 1010, so the
		// third argument is 10.
		varChar("", Turno.IiIIiiiiiiIiiI(""), (0x6f & 0x1a));

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).notNull();

		// 0x2e & 0x5f = 0010 1110 & 0101 1111 = 0000 1110 = 14; the next two masks, 0x1f & 0x6e
		// and 0x2e & 0x5f, also give 14, so all three columns receive the same third argument.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x2e & 0x5f));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x1f & 0x6e));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x2e & 0x5f));

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		integer(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		dateTime(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		dateTime(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// classeEnum binds this smallint column to TipoOperacao.class. Every enum imported from
		// the pojo.enuns packages is bound this way to at least one smallint column in this
		// method.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(TipoOperacao.class);
		// 0x3d & 0x7e = 0011 1101 & 0111 1110 = 0011 1100 = 60.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x3d & 0x7e));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		// EnumSimNao is the enum bound most often in this table; the same chained call recurs on
		// eight later smallint columns.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		// 0x1b & 0x6e = 0001 1011 & 0110 1110 = 0000 1010 = 10, the same value as the earlier 0x6f
		// & 0x1a.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x1b & 0x6e));
		dateTime(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// All eight numeric calls in this group reduce to 12 and 2. For example, 0x3c & 0x4f =
		// 0011 1100 & 0100 1111 = 0000 1100 = 12, and 1 ^ 3 = 01 ^ 11 = 10 = 2; 5 >> 1 and -(-2)
		// also give 2. The later numeric calls pass 12 and 2 directly or through the same
		// expressions, so every numeric column in this table receives the same pair.
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x3c & 0x4f), (1 ^ 3));
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x5f & 0x2c), (5 >> 1));
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x1c & 0x6f), (5 >> 1));
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0xd & 0x7e), (1 ^ 3));
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x2c & 0x5f), -(-2));
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0xf & 0x7c), (1 ^ 3));
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x6f & 0x1c), -(-2));
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x6c & 0x1f), (5 >> 1));

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		// 0x6a & 0x1f = 0110 1010 & 0001 1111 = 0000 1010 = 10.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x6a & 0x1f));

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// -(-3) evaluates to 3.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), -(-3));
		integer(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		// 0x7d & 0x3e = 0111 1101 & 0011 1110 = 0011 1100 = 60, matching the literal 60 passed two
		// calls further down.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (0x7d & 0x3e));
		// 18 recurs as the third argument of several varChar calls, including the pair in the NFCE
		// group, the additional data group and the env group.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 18);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 6);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 9);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 50);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 50);

		// -(-3) = 3 here, and -(-4) = 4 on the next call.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), -(-3));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), -(-4)); // apenas número

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 40);

		// 4000 is the largest third argument given to any varChar call in this table. The text
		// columns declared further down take no size argument at all.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 4000);

		date(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 40);

		integer(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")); // serial da NS

		///////////////////  usado para a conferencia de caixa //////////////////////////////
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 6);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 6);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 6);
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		//////////////////////////////////////////////////////////////////////////////////////

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20);

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 6);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 50);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 9);

		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 15);

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20);

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 7);

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20);
		// 3 & 5 = 1, so this varChar receives 1 as its third argument, as do the later calls using
		// 3 >> 1, the literal 1, and 3 & 5 again.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (3 & 5));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20);

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		///////////////////// relacionando a NFE com a operacao //////////////////
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).notMostrarGrid();

		//////////////////// Emissão de NFCE ///////////////////////////////////

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 6);

		////////////informações do terminal /////////////////////
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 64);

		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		/////////////////////////////////////////////////////////
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		// 5 >> 1 = 2, giving the same 12 and 2 pair as the numeric block above.
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, (5 >> 1));

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// 1 ^ 3 = 2 again.
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, (1 ^ 3));

		integer(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// dados do pagamento da NFCE
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 32);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 25);

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		// dados da NFCE
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), -(-4));
		// The varChar sizes 4, 11 and 44 appear in this group and again in a later group. In both
		// groups they are followed by a smallint bound to StatusNfce.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 4);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 11);
		integer(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 44);
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(StatusNfce.class);
		// FormaEmissaoNfe and, on the next call, TipoAmbienteNfe are each bound to only one
		// column.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(FormaEmissaoNfe.class);
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbienteNfe.class);
		// bytea gives a binary column. There are four such calls in this method: this one, one a
		// few calls below, and the two marked relatorio impresso do z.
		bytea(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		// 200 is passed here, two calls below, and in the exportacao group.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 200);
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 200);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 18);

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 18);

		bytea(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// dados adicionais da nota fiscal usado na NFCE e NFE
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 18);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 30);

		// 3 >> 1 = 1, the same third argument the next call passes as a literal 1.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (3 >> 1));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (1));

		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2);

		// 3 & 5 = 1 once more.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), (3 & 5));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 40);

		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20);
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		// StatusProcessamento is bound only to this column.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(StatusProcessamento.class);

		integer(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// código auxiliar
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20);

		//Impressão por FPrint
		integer(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")); // numero da impressora no spooler
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 40);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 256);

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// informações de impostos
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")); // origem do produto
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// informações de parcelas
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// dados adicionais
		text(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")); // informacoes adicionais fisco
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));// if consumidor cpf na nota fiscal

		//exportacao
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 200);

		// totalizadores CPF
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2);

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// 14 is also the third argument of the later varChar that is commented as holding a cpf.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 14);

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2); // totalizador do ICMS
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2); // totalizador do IPI
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2);
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 4);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 11);
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 44);

		// This is the second column bound to StatusNfce; the first is in the dados da NFCE group,
		// so both groups use the same status enum.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(StatusNfce.class);

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 18);
		bytea(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")); // relatorio impresso do z
		bytea(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")); // relatorio impresso do z

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 18);// env
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")); // env

		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2); // env
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2); // env

		dateTime(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")); // nao envia
		// ParceiroIntegracao is bound only here.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(ParceiroIntegracao.class); // nao envia
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 60); // nao envia

		// notMostrarGrid is chained on this bigInt, as on the one in the NFE relation group. Seven
		// columns in this method carry it.
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).notMostrarGrid();

		dateTime(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		// TipoFrete is bound only to this column. The four EnumSimNao columns that follow are
		// distinguished only by their trailing notes.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(TipoFrete.class);
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);// online
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);// pdv
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class); // haja cpfnanota
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class); // informarcpfnanota
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20); // chave so operacao de consulta eletronica cfop 5303
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 25); // numero inscricao estadual usuario do cartão eletronico (somenta para cfop 5303)
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2);

		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")); // se informado é porque está vinculado a uma venda assistida
		// Usado para informar em produtos o preço de tabela de outro PAF-ECF, para que no 3R seja exportado o valor correto
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		// envio da EFD
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		// The StatusAguardarVenda smallint sits next to the bigInt above it under the EFD heading.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(StatusAguardarVenda.class);

		// totalizadores da venda assistida
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2);
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 12, 2);// totalizador do PIS
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// valorDefault is chained after the type call. This column and one two calls below are the
		// only ones in the table with a default; the literal argument is handed to Tabela as
		// written.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).valorDefault("");// guarda o CST de IPI para ser usado nas NFEs da operação

		// 36 is also the third argument of two later varChar calls: one in the online-sale group
		// and the last column of the method.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 36);

		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).valorDefault("");

		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
		dateTime(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

		// VENDA ONLINE
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).classeEnum(TipoContribuinte.class);// Indica que o cliente é um contribuinte ou não do ICMS
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 20); // IP do operador quando a venda foi iniciada
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).notMostrarGrid();// vendedor quando utilizou baixa virtual
		// text columns take no size argument. This one is also hidden with notMostrarGrid, while
		// the text calls that follow carry no modifier.
		text(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).notMostrarGrid();// forma de utilização no ônibus
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), 36); // armazena a chave do cartão que utilizou para fazer a troca pelo IPC no retaguarda

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""),50); // armazena o id do vendedor de origem para operações de transferência de venda de ponto
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""),14); // armazena o cpf do representate legal que abriu o caixa do posto

		// Three plain text columns in a row, with a fourth a few calls below.
		text(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""));
		text(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""));
		text(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""));

		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""),60); // armazena a chave do cartão IPC do cliente porém usado para troca fiscal

		text(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""));

		// A run of ten numeric columns with literal 12 and 2, the same pair every numeric call in
		// this method receives.
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""), 12, 2);

		// The next three columns are all hidden with notMostrarGrid. On the second,
		// classeEnum(TipoPdv.class) follows notMostrarGrid, which compiles only because each
		// modifier returns an object that accepts the next call.
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(TipoPdv.class);
		bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// This is the last column declared, so any column added below it comes last in the
		// declaration sequence.
		varChar(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),Turno.IiIIiiiiiiIiiI(""),36);
	}

	/**
	 * Declares eleven foreign keys through addChaveEstrangeira, each with four String arguments,
	 * chaining atributos with an int on the returned object.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		// 1 ^ 3 = 2. The -(-2) and 5 >> 1 on the following keys also give 2, so every key except
		// one passes 2 to atributos.
		addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "").atributos(1 ^ 3);

		addChaveEstrangeira(Turno.IiIIiiiiiiIiiI(""), "", "", "").atributos(-(-2));

		addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), "", "").atributos(5 >> 1);

		addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "").atributos(5 >> 1);

		addChaveEstrangeira(Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), "").atributos(1 ^ 3);

		addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "", "", "").atributos(5 >> 1);
		addChaveEstrangeira(Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), "").atributos(5 >> 1);
		addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "").atributos(5 >> 1);
		addChaveEstrangeira(Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), "").atributos(-(-2));

		// -(-3) = 3, so this is the only key that passes 3 to atributos. It is also the only key
		// whose four arguments all come from IiIIiiiiiiIiiI, with no literal among them.
		addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")).atributos(-(-3));

		addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "").atributos(1 ^ 3);
	}

	/**
	 * Adds eleven indexes. Each passes one String first and then a String array; the last call
	 * instead uses an overload whose second argument is a single String.
	 */
	@Override
	public void adicionaIndices() {
		addIndice(Turno.IiIIiiiiiiIiiI(""), new String[]{RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")});
		addIndice(Turno.IiIIiiiiiiIiiI(""), new String[]{RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")});
		addIndice(Turno.IiIIiiiiiiIiiI(""), new String[]{RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")});
		// This array has four entries, as do the indexes two and six calls below; all other arrays
		// here have one to three.
		addIndice(Turno.IiIIiiiiiiIiiI(""), new String[]{"", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "", Turno.IiIIiiiiiiIiiI("")});
		addIndice(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), new String[]{"", Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("")});
		addIndice(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), new String[]{Turno.IiIIiiiiiiIiiI("")});
		addIndice(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), new String[]{Turno.IiIIiiiiiiIiiI("")});
		// A two-element array whose entries are both literals.
		addIndice(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), new String[]{"", ""});
		addIndice(Turno.IiIIiiiiiiIiiI(""), new String[]{RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")});
		addIndice(Turno.IiIIiiiiiiIiiI(""), new String[]{"", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")});
		// Calls the addIndice overload that takes a plain String second argument instead of a
		// String array.
		addIndice(Turno.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Declares one candidate key over a four-element String array, with three entries from
	 * IiIIiiiiiiIiiI and one literal.
	 */
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(Turno.IiIIiiiiiiIiiI(""), new String[]{RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), "", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")});
	}
}
