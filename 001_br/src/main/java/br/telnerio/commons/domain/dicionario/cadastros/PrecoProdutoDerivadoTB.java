/*
 * Declares a table of type CADASTROS by subclassing Tabela. The constructor passes two names and
 * the table type to the superclass, then registers a one-column primary key. Three overridden
 * methods describe the rest of the schema: adicionaColunas registers 67 columns through Tabela's
 * typed builder calls, adicionaChavesEstrangeiras adds two foreign keys marked obrigatoria, and
 * adicionaIndices adds one single-column index. The class holds no fields of its own, and nearly
 * every name and label is the result of a call to CancelarNfseResposta1.IiIIiiiiiiIiiI or
 * FechamentoPdvOrigem.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

public class PrecoProdutoDerivadoTB extends Tabela {
	/**
	 * The superclass constructor receives the two names from IiIIiiiiiiIiiI and
	 * TipoTabela.CADASTROS before any key or column is defined here.
	 */
	public PrecoProdutoDerivadoTB() {
		super(
				CancelarNfseResposta1.IiIIiiiiiiIiiI(""),
				FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS
				);
		// The primary key is given a name from IiIIiiiiiiIiiI and a column list built from a
		// single literal, so it spans exactly one column.
		setChavePrimaria(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new String[] { "" });
	}


	/**
	 * Columns are registered in the order of these calls, so inserting, removing or moving a line
	 * shifts the position of every later column in the list Tabela receives.
	 */
	@Override
	protected void adicionaColunas() {
		// The only serial column comes first and is the only entry whose name is a literal rather
		// than the result of an IiIIiiiiiiIiiI call. It is chained with notNull and
		// notMostrarGrid.
		serial("", FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// This bigInt and the next are the only columns besides the serial one that are chained
		// with notNull.
		bigInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The three smallInt columns from here on carry no enum class. The smallInt columns that
		// follow them are each bound to an enum through classeEnum.
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// EnumSimNao is bound here and in two later columns. ModoCalculoPreco and
		// AvisoCalculoPreco are each bound once.
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// dominio takes a name, a Dominio constant and a label. The column's type comes from that
		// constant rather than from a builder such as bigInt, and it returns a builder that
		// supports further chaining.
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoPreco.class);
		bigInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// This is the only column that uses PRECO6. Every other price column here uses PRECO10.
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO6, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		// The two varChar columns take an explicit length, 6 here and 60 two lines below, while
		// the other builders take none.
		varChar(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), 6);
		bigInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), 60);
		// This is the only dominio column chained with notMostrarGrid, and it is the only one that
		// uses QUANTIDADE.
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		// From here through sixteen lines the columns alternate strictly between VALOR_MOEDA2 and
		// PRECO10, giving eight pairs.
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		// This run mostly alternates PERCENTUAL and PRECO10, but one VALOR_MOEDA2 column and two
		// consecutive PERCENTUAL columns break the pattern. A column's position here cannot be
		// worked out by counting pairs.
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		// These three PRECO10 columns come directly after the one before them, making four PRECO10
		// columns in a row with no paired column between them.
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		// AvisoCalculoPreco is bound only to this column.
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).classeEnum(AvisoCalculoPreco.class);
		dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
		// The last column is another EnumSimNao flag, so additions at the end of the method land
		// after it.
		smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	}


	/**
	 * Each foreign key is built from four arguments, then its description is set and it is marked
	 * obrigatoria.
	 */
	@Override
	protected void adicionaChavesEstrangeiras() {
		// Here the description is passed as a literal, while the second key gets its description
		// from IiIIiiiiiiIiiI.
		addChaveEstrangeira(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "")
		.descricao("").obrigatoria(true);
		// The argument order mirrors the first key's, but the roles of the two lookup classes are
		// swapped, with FechamentoPdvOrigem supplying the first and third arguments.
		addChaveEstrangeira(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""),
				FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), "").descricao(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).obrigatoria(true);
	}

	@Override
	protected void adicionaIndices() {
		// Only one index is declared, and its column array holds a single name, so it covers
		// exactly one column.
		addIndice(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), new String[] { CancelarNfseResposta1.IiIIiiiiiiIiiI("") });
	}
}
