/*
 * Defines one database table by subclassing Tabela. The constructor passes two computed names and
 * TipoTabela.FINANCEIRO to the superclass, then sets the primary key and turns resetting on. The
 * four overridden hooks register 103 columns, 21 foreign keys, one unmapped foreign key, 11
 * indices and one candidate key. Almost every identifier comes from
 * ImportadorXmlNfce.IiIIiiiiiiIiiI or ContaClienteLocker.IiIIiiiiiiIiiI rather than from a
 * literal. Sizes and flags are written as constant integer expressions, and the comments below
 * give their values. The class declares no fields, so all its state is held by what the inherited
 * calls store.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.ParceiroBilling;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusJobItem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.ContaClienteLocker;
import evdemex.nfce.importacao.ImportadorXmlNfce;

public class FinanceiroTB extends Tabela {

	/**
	 * Java requires the superclass call first, so the names and table type are already set on the
	 * inherited state before setChavePrimaria and setPodeResetar run against it.
	 */
	public FinanceiroTB() {
		super(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		setChavePrimaria(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "");
		// -(-1) evaluates to 1, and 1 != 0 is true, so this always passes true.
		setPodeResetar(-(-1) != 0);
	}

	/**
	 * Every call below registers one column, and each returns an object that modifiers chain onto,
	 * so a chained call affects only the column it follows. The columns are registered in the
	 * order the calls appear.
	 */
	@Override
	public void adicionaColunas() {
		// This serial column is the only one in this method chained to notNull(), and
		// notMostrarGrid() is applied after it on the same object.
		serial("", ContaClienteLocker.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		// 4 ^ 5 is 1 (binary 100 XOR 101 = 001), so this character column receives 1 as its third
		// argument.
		character(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 4 ^ 5).notMostrarGrid();
		smallInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).grid(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		// 0x3f & 0x7c keeps only the bits the two share, 0x3c, which is 60. The grid call then
		// adds a second name from the same helper.
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0x3f & 0x7c).grid(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		// This is another character column with third argument 4 ^ 5 = 1, chained to grid and then
		// to classeEnum with StatusDocumentoFinanceiro.class.
		character(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 4 ^ 5).grid(ImportadorXmlNfce.IiIIiiiiiiIiiI("")).classeEnum(StatusDocumentoFinanceiro.class);
		// This call and the nine after it register date-type columns, nine date and one dateTime,
		// and each is chained to grid.
		date(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).grid("");
		dateTime(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).grid(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		date(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).grid(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		date(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).grid(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		date("", ImportadorXmlNfce.IiIIiiiiiiIiiI("")).grid(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		date(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).grid(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		date(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).grid(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		date(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).grid(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		date(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).grid(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		date(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).grid(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		// 0x1d & 0x6e is 0x0c, which is 12, and 5 >> 1 is 2, so this numeric column receives 12
		// and 2. The next call reaches the same pair through 0x1c & 0x6f = 12 and 1 ^ 3 = 2.
		numeric("", ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x1d & 0x6e, 5 >> 1).grid(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		numeric(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0x1c & 0x6f, 1 ^ 3).grid(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		text(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		text(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		// These four varChar calls take, in order, 0x7f & 0xf = 15, 0x2d & 0x7a = 40, 0x3f & 0x5e
		// = 30 and 0x7c & 0x3f = 60.
		varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x7f & 0xf);
		varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x2d & 0x7a);
		varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x3f & 0x5e);
		varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x7c & 0x3f);
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		// Three consecutive columns are built on Dominio.PERCENTUAL through dominio, which takes
		// the domain as its middle argument instead of a raw size.
		dominio(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));
		dominio(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));
		dominio(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));
		// This is the last column in the method chained to notMostrarGrid. The other
		// notMostrarGrid calls are on the serial column and on three columns just after it.
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		// 0x76 & 0x3b is 0x32, which is 50.
		varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x76 & 0x3b);
		date(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		// 0x5f & 0x39 is 0x19, which is 25. The next call's -(-3) is simply 3.
		varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x5f & 0x39);
		varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), -(-3));
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "");
		smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
		// 0x5e & 0x2b is 0x0a, which is 10.
		varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x5e & 0x2b);
		// Two consecutive smallInt columns are tied to EnumSimNao through classeEnum. A third such
		// column appears near the end of the method.
		smallInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		bigInt(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "");
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		// Seven columns use Dominio.VALOR_MOEDA3. A bigInt column splits them into a run of three
		// and a run of four.
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		// 0x64 & 0x7f leaves 0x64, which is 100. The next line's 0x6d & 0x76 also gives 0x64, so
		// both varChar columns receive 100.
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0x64 & 0x7f);
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0x6d & 0x76);
		smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		text(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dateTime(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		// 0x7f & 0x32 is 0x32, which is 50. The smallInt after it is chained to classeEnum with
		// StatusJobItem.class.
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0x7f & 0x32);
		smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).classeEnum(StatusJobItem.class);
		// Sixteen consecutive columns share Dominio.CAMPO_EXTRA. Nothing in this class refers to
		// columns by position, so the run can grow or shrink without touching the other hooks
		// here.
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		text(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		// This smallInt is bound to ParceiroBilling through classeEnum, like the other enum-backed
		// columns.
		smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).classeEnum(ParceiroBilling.class);

		// 0x4126 & 0x3fd9 keeps only the 0x100 bit, giving 256. That matches the three literal 256
		// columns further down.
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0x4126 & 0x3fd9);
		text(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));

		// This smallInt column is bound to StatusCobrancaOnline through classeEnum.
		smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).classeEnum(StatusCobrancaOnline.class);
		text(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));

		// 0x7d34 & 0x3cb and 0x41ca & 0x3f35 each leave only the 0x100 bit, so both varChar
		// columns receive 256.
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0x7d34 & 0x3cb);
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0x41ca & 0x3f35);
		date(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));

		// These three columns pass 256 directly rather than as a bitwise expression.
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 256);
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 256);
		varChar(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 256);

		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		// This is the third column tied to EnumSimNao.
		smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Each foreign key is added with addChaveEstrangeira, and descricao or atributos chain onto
	 * the object it returns. Twenty of the twenty-one calls pass four arguments.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
		// This is the one foreign key call that passes six names instead of four.
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "", ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		// -(-3) is 3. Five foreign keys in this method receive atributos(3), while the last three
		// receive 1.
		addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "").descricao(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "").descricao(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).atributos(-(-3));
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
		addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "").descricao(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "").descricao(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "").descricao(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "").descricao(ContaClienteLocker.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
		// 3 >> 1 is 1, and the two calls after it use 2 ^ 3 = 1 and 4 ^ 5 = 1. So the final three
		// foreign keys each get a descricao followed by atributos(1).
		addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "").descricao(ImportadorXmlNfce.IiIIiiiiiiIiiI("")).atributos(3 >> 1);
		addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "", "").descricao(ContaClienteLocker.IiIIiiiiiiIiiI("")).atributos(2 ^ 3);
		addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "", "").descricao(ImportadorXmlNfce.IiIIiiiiiiIiiI("")).atributos(4 ^ 5);
	}

	/**
	 * Only one unmapped foreign key is registered, and it takes two names from the helpers.
	 */
	@Override
	public void adicionaChavesEstrangeirasNaoMapeadas() {
		addChaveEstrangeiraNaoMapeada(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Eleven indices are registered, each call taking two, three or four name arguments.
	 */
	@Override
	public void adicionaIndices() {
		addIndice(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		addIndice(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		addIndice(ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
		addIndice(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		addIndice(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		addIndice(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		addIndice(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		addIndice(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		addIndice(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
		addIndice(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		addIndice(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * A single candidate key is registered, with eight name arguments passed in one call.
	 */
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "", ContaClienteLocker.IiIIiiiiiiIiiI(""));
	}
}
