/*
 * Declares the schema of one database table by subclassing Tabela: the constructor sets the
 * table's identity, primary key and reset flag, and the four overridden hooks add columns, one
 * unique key, foreign keys and indexes. Column helpers such as bigInt, smallInt, varChar and
 * dominio return an object, so per-column settings (notNull, notMostrarGrid, classeEnum,
 * valorDefault) are chained onto the call that creates that column. Every table, column and key
 * name is computed at run time by the IiIIiiiiiiIiiI calls on RegistroZ4 or Message rather than
 * written as a literal. The table is tagged with TipoTabela.PAF_ECF.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.Message;
import evlarix.pojo.TipoIntegracaoEvlarix;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

/**
 * Holds no fields of its own; all schema state is pushed into Tabela through its setters and add
 * methods.
 */
public class ContaClienteItemTB extends Tabela {
	public ContaClienteItemTB() {
		// The boolean argument is (7 ^ 4) != 0; 7 ^ 4 is 3, so the superclass always receives true
		// here.
		super(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), (7 ^ 4) != 0, RegistroZ4.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
		// The primary key is given as a one-element column array, so it covers a single column.
		setChavePrimaria(Message.IiIIiiiiiiIiiI(""), new String[] { "" });
		// 3 >> 1 is 1, so the expression is true and setPodeResetar is always called with true.
		setPodeResetar(3 >> 1 != 0);
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only column in this method chained with notNull.
		serial("", RegistroZ4.IiIIiiiiiiIiiI("")).notNull();
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		// dominio columns take their type from a Dominio constant such as QUANTIDADE3 or
		// PRECO_UNITARIO instead of a raw SQL type, so they follow whatever that domain defines.
		dominio("", Dominio.QUANTIDADE3, Message.IiIIiiiiiiIiiI(""));
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE3, Message.IiIIiiiiiiIiiI(""));
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, Message.IiIIiiiiiiIiiI(""));
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, "");
		smallInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		text(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		dominio(Message.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, RegistroZ4.IiIIiiiiiiIiiI(""));
		dominio(Message.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, RegistroZ4.IiIIiiiiiiIiiI(""));
		dominio(Message.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, RegistroZ4.IiIIiiiiiiIiiI(""));
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		smallInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		smallInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		character(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 42 & 125);
		character(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 47 & 120);
		smallInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		character(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 56 & 111);
		bigInt(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		// 19 & 126 evaluates to 18.
		varChar(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), 19 & 126);
		date("", Message.IiIIiiiiiiIiiI(""));
		dateTime(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		bigInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, Message.IiIIiiiiiiIiiI(""));
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, Message.IiIIiiiiiiIiiI(""));
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, Message.IiIIiiiiiiIiiI(""));
		varChar(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 118 & 15).notMostrarGrid();
		// classeEnum links this smallInt column to EnumSimNao, so its stored number is read as
		// that enum.
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		bigInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Message.IiIIiiiiiiIiiI(""));
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		// 126 & 51 evaluates to 50.
		varChar(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 126 & 51);
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		bigInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, Message.IiIIiiiiiiIiiI(""));
		// 11 & 126 evaluates to 10, and 122 & 15 on the next line is also 10.
		varChar(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 11 & 126);
		varChar(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 122 & 15);
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		// This smallInt column is linked to TipoIntegracaoEvlarix through classeEnum.
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(TipoIntegracaoEvlarix.class);
		varChar(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 42 & 125);
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE3, Message.IiIIiiiiiiIiiI(""));
		// This smallInt column is linked to TipoProdutoRodizio through classeEnum.
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(TipoProdutoRodizio.class);
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, Message.IiIIiiiiiiIiiI(""));
		dateTime(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		integer(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		integer(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		// Besides linking the column to EnumSimNao, this call chains valorDefault, the only
		// default value set in this method.
		smallInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
		bigInt(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		dominio(RegistroZ4.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, Message.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		// A single unique key is added, built over a one-column array.
		addChaveUnica(RegistroZ4.IiIIiiiiiiIiiI(""), new String[] { Message.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Ten foreign keys are added; this first one has no atributos call, while every later one
		// passes an expression that evaluates to 1 (5 >> 2, 2 ^ 3, 5 ^ 4, 3 >> 1 and 4 ^ 5 are all
		// 1).
		addChaveEstrangeira(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "").atributos(5 >> 2);
		addChaveEstrangeira(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), "").atributos(2 ^ 3);
		addChaveEstrangeira(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "").atributos(5 ^ 4);
		addChaveEstrangeira(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), "").atributos(3 >> 1);
		addChaveEstrangeira(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "").atributos(5 ^ 4);
		addChaveEstrangeira(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), "").atributos(2 ^ 3);
		addChaveEstrangeira(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), "", "").atributos(5 >> 2);
		addChaveEstrangeira(Message.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "").atributos(4 ^ 5);
		addChaveEstrangeira(RegistroZ4.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", "").atributos(3 >> 1);
	}

	@Override
	protected void adicionaIndices() {
		// Two indexes are added, each over a one-column array.
		addIndice(RegistroZ4.IiIIiiiiiiIiiI(""), new String[] { Message.IiIIiiiiiiIiiI("") });
		addIndice(RegistroZ4.IiIIiiiiiiIiiI(""), new String[] { Message.IiIIiiiiiiIiiI("") });
	}

}
