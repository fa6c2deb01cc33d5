/*
 * Describes one database table to the Tabela model. The constructor hands the superclass the
 * table's identifying strings, a flag and its type, and sets the primary key. adicionaColunas then
 * declares each column in turn through typed builders inherited from Tabela, and
 * adicionaColunaListener attaches after-action callbacks to three columns. Every name and label is
 * obtained from the static decodeTexto or decodeNome helpers of two other classes rather than
 * written as a literal. The listeners act outside the table: one calls FinanceiroDadoCommonRN to
 * unify the financial origin, and the other two run native SQL through SqlNativo.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.NivelPoliticaSeguranca;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTratamentoErroAtualizacao;
import br.telnerio.commons.domain.pojo.enuns.TypeIpAccess;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

/**
 * A Tabela subclass with no fields of its own; all its behaviour lies in the constructor and the
 * two overridden hooks.
 */
public class ControleTB extends Tabela {
	public ControleTB() {
		// The first and fourth arguments come from decodeTexto and the second from decodeNome. The
		// third is (3&5)!=0: 3 is binary 011 and 5 is 101, so the AND gives 001, which is 1, and
		// the flag passed is true.
		super(
			ProdutoMercadoLivreWEB.decodeTexto(""),
			DadoFrancesaItau.decodeNome(""),
			(3&5)!=0,
			ProdutoMercadoLivreWEB.decodeTexto(""),
			TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR // Tipo de tabela
		);
		// This must follow super, because Java requires the superclass constructor to run first,
		// so the key is set on an already initialised Tabela.
		setChavePrimaria(DadoFrancesaItau.decodeNome(""), ""); // Define a chave primária
	}

	/**
	 * Each builder call names the SQL type it adds (serial, dateTime, integer, smallInt, bigInt,
	 * date, character, varChar, text, bytea) and takes two decoded strings, plus a length for
	 * character and varChar. The builders return an object that accepts chained settings such as
	 * notNull, notMostrarGrid, classeEnum and valorDefault.
	 */
	@Override
	public void adicionaColunas() {
		// This serial column is the only one marked notNull, and it is hidden from the grid. Its
		// first argument is a literal rather than a decoded string.
		serial("",ProdutoMercadoLivreWEB.decodeTexto("")).notNull().notMostrarGrid();
		dateTime(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		integer(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		integer(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		integer(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		integer(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		dateTime(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		integer(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		date(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		// A fixed-width character column of length 5, and the only character column in the table.
		character(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 5);
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		dateTime(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 10);
		text(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		text(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		text(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		date(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		dateTime(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		integer(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 20);
		// The length (3>>1) shifts 3 (binary 11) right by one bit, which gives 1, so this varChar
		// holds a single character.
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), (3>>1));
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 50);
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 50);
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 50);
		dateTime(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		date(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));      
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 256);
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		date(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		integer(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 30);
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		date(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		date(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		integer(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		// (2>>>1) is an unsigned right shift of 2 (binary 10), which gives 1. For a positive value
		// it matches >>, so the length is 1.
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), (2>>>1));
		dateTime(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 36);
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 20);
		// classeEnum binds this smallInt column to TipoTratamentoErroAtualizacao.
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto("")).classeEnum(TipoTratamentoErroAtualizacao.class);
		date(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		// This line and the two after it add smallInt columns that are hidden from the grid, each
		// bound to its own enum: NivelPoliticaSeguranca, TypeIpAccess and EnumSimNao.
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto("")).notMostrarGrid().classeEnum(NivelPoliticaSeguranca.class);
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto("")).notMostrarGrid().classeEnum(TypeIpAccess.class);
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto("")).notMostrarGrid().classeEnum(EnumSimNao.class);
		// A hidden bigInt with no enum attached, which ends the run of hidden columns.
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto("")).notMostrarGrid();
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 10);
		bigInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		smallInt(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		// bytea makes this the only binary column in the table.
		bytea(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		dateTime(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		dateTime(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		dateTime(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""));
		varChar(DadoFrancesaItau.decodeNome(""), ProdutoMercadoLivreWEB.decodeTexto(""), 255);
		smallInt(DadoFrancesaItau.decodeNome(""),"");
		// From here on the decoders trade places: decodeTexto supplies the first argument and
		// decodeNome the second.
		dateTime(ProdutoMercadoLivreWEB.decodeTexto(""),DadoFrancesaItau.decodeNome(""));
		smallInt(ProdutoMercadoLivreWEB.decodeTexto(""),DadoFrancesaItau.decodeNome(""));
		smallInt(ProdutoMercadoLivreWEB.decodeTexto(""),DadoFrancesaItau.decodeNome(""));
		smallInt(ProdutoMercadoLivreWEB.decodeTexto(""),DadoFrancesaItau.decodeNome(""));
		smallInt(ProdutoMercadoLivreWEB.decodeTexto(""),DadoFrancesaItau.decodeNome(""));
		smallInt(ProdutoMercadoLivreWEB.decodeTexto(""),DadoFrancesaItau.decodeNome(""));
		smallInt(ProdutoMercadoLivreWEB.decodeTexto(""),DadoFrancesaItau.decodeNome(""));
		smallInt(ProdutoMercadoLivreWEB.decodeTexto(""),DadoFrancesaItau.decodeNome(""));
		// The last column chains three settings: EnumSimNao as its enum, a default given through
		// valorDefault, and hidden from the grid. No other column in the table sets a default.
		smallInt(ProdutoMercadoLivreWEB.decodeTexto(""),DadoFrancesaItau.decodeNome("")).classeEnum(EnumSimNao.class).valorDefault("").notMostrarGrid();
	}

	/**
	 * Each listener receives the Coluna and an int action id, and none of the bodies reads either
	 * one, so a callback does the same thing whatever action fired. The columns are looked up by
	 * strings from the same decoders used in adicionaColunas, so a renamed column has to change in
	 * both methods.
	 */
	@Override
	protected void adicionaColunaListener() {		
		getColuna(ProdutoMercadoLivreWEB.decodeTexto("")).setAfterActionListener((Coluna coluna, int actionId)->{
			// Calls the instance returned by getInstance. Nothing here catches what
			// unificaOrigemFinanceiro may throw, so any exception propagates out of the listener.
			FinanceiroDadoCommonRN.getInstance().unificaOrigemFinanceiro();
		});
		
		getColuna(DadoFrancesaItau.decodeNome("")).setAfterActionListener((Coluna coluna, int actionId)->{
			// Runs a native SQL command whose text comes from decodeTexto, and the lambda discards
			// any result of executaComandoSql.
			SqlNativo.executaComandoSql(ProdutoMercadoLivreWEB.decodeTexto(""));
		});
		
		// Follows the same pattern as the listener above, with the decoders reversed: the column
		// is looked up through decodeTexto and the SQL text comes from decodeNome.
		getColuna(ProdutoMercadoLivreWEB.decodeTexto("")).setAfterActionListener((Coluna coluna, int actionId)->{
			SqlNativo.executaComandoSql(DadoFrancesaItau.decodeNome(""));
		});
	}
}
