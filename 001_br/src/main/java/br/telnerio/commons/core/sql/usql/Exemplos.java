/*
 * Builds a series of sample USelect queries with the usql builder after making a PostgreSQLManager
 * the SGBDManager instance, then switches that instance to a SQLServerManager at the end. Each
 * sample reassigns the same usel variable to a new USelect and fills it through add calls with
 * ColunaSQL columns, Referencia entries and Condicao conditions, so the order of the add calls is
 * the only sequencing shown. Nested pieces, such as a subquery, a union partner or a coalesce
 * source, are built in their own USelect variables first and then handed to the query that uses
 * them.
 */
package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SQLServerManager;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.math.BigDecimal;

/**
 * Holds only a static main and keeps no fields, so each sample's state lives in local variables.
 */
public class Exemplos {

	/**
	 * Exemplos de utilização
	 */
	public static void main(String[] args) {

		// Definição do SGBD
		SGBDManager.setInstance(new PostgreSQLManager());

		// A single reference is reused for every sample; each new USelect replaces the previous
		// one, so later add calls never touch an earlier sample.
		USelect usel = null;
		usel = new USelect(ClienteGfsis.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(Funcao.MIN, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")));
		usel.add(new Referencia(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")));
		// new BigDecimal(String) throws NumberFormatException unless the returned text is a valid
		// decimal literal, which would end main before any later sample is built.
		usel.add(new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, new BigDecimal(ClienteGfsis.IiIIiiiiiiIiiI(""))));

		usel = new USelect(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(Funcao.MIN, ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new Referencia(ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, new BigDecimal(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""))));

		usel = new USelect(ClienteGfsis.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(Funcao.LENGTH, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")));
		// Unlike the other ColunaSQL calls, this one takes two trailing int arguments after the
		// two strings.
		usel.add(new ColunaSQL(Funcao.SUBSTR, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""), 2, 5));
		usel.add(new ColunaSQL(Funcao.CONCAT, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "", ""));
		// Plain string arguments and nested ColunaSQL objects are mixed in one argument list, in
		// the order shown.
		usel.add(new ColunaSQL(Funcao.CONCATENAR_PARAMETROS, ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", ""), "", new ColunaSQL(ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")),
				ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new Referencia(Funcao.LENGTH, ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new Referencia(ClienteGfsis.IiIIiiiiiiIiiI("")));
		usel.add(new Referencia(""));
		usel.add(new Referencia(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new Referencia(""));
		usel.add(new Condicao("", Operador.MENOR_QUE, 10));

		usel = new USelect(ClienteGfsis.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")));
		// The Formula(String) constructor creates the component list with one ADICAO component,
		// and mais and menos each append one component and return the same Formula. This chain
		// therefore ends with three components in order: ADICAO, ADICAO, SUBTRACAO. The
		// no-argument constructor leaves the list null, so chaining starts from the String
		// constructor.
		usel.add(new ColunaSQL(new Formula(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).mais(ClienteGfsis.IiIIiiiiiiIiiI("")).menos(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")), ClienteGfsis.IiIIiiiiiiIiiI("")));

		usel = new USelect(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(Funcao.SUM, ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Funcao.SUM, ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(new Formula(ClienteGfsis.IiIIiiiiiiIiiI("")).menos(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")), ClienteGfsis.IiIIiiiiiiIiiI("")));

		// Subconsulta usada como coluna da consulta seguinte
		USelect uselSubconsulta = new USelect(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""));
		uselSubconsulta.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")));
		uselSubconsulta.add(new Referencia("", ""));
		uselSubconsulta.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));

		usel = new USelect(ClienteGfsis.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		// ColunaSQL also accepts a whole USelect in place of a field name.
		usel.add(new ColunaSQL(uselSubconsulta));

		USelect usel2 = null;
		usel = new USelect(ClienteGfsis.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel2 = new USelect(ClienteGfsis.IiIIiiiiiiIiiI(""));
		usel2.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")));
		usel2.add(new ColunaSQL("", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		// usel2 is fully populated before it is attached; the boolean is the second argument of
		// setUniao.
		usel.setUniao(usel2, false);

		USelect uselCoalesce = new USelect(ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		uselCoalesce.add(new ColunaSQL(ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		uselCoalesce.add(new Referencia(ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		uselCoalesce.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

		// Exemplo de Coalesce
		usel = new USelect(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL("", ""));
		usel.add(new ColunaSQL(ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new Referencia(ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		// The Coalesce combines the prepared uselCoalesce with a further string, and an empty
		// String array is passed as the last ColunaSQL argument.
		usel.add(new ColunaSQL(new Coalesce(uselCoalesce, ClienteGfsis.IiIIiiiiiiIiiI("")), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), new String[0]));

		usel = new USelect(ClienteGfsis.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ClienteGfsis.IiIIiiiiiiIiiI("")));
		// Escolha takes a Caso, which pairs a Condicao with a Constante, followed by a second,
		// standalone Constante.
		usel.add(new ColunaSQL(new Escolha(new Caso(new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 5), new Constante(ClienteGfsis.IiIIiiiiiiIiiI(""))), new Constante(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""))), ClienteGfsis.IiIIiiiiiiIiiI("")));

		usel = new USelect(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(ClienteGfsis.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		Escolha esc = new Escolha(new Caso(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IGUAL, 23), new Constante(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""))), new Constante(
				ClienteGfsis.IiIIiiiiiiIiiI("")));
		esc.add(new Caso(new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 23), new Constante(ClienteGfsis.IiIIiiiiiiIiiI(""))));

		usel.add(new ColunaSQL(esc, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));

		// Condições agrupadas entre parênteses
		usel = new USelect(ClienteGfsis.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ClienteGfsis.IiIIiiiiiiIiiI("")));
		// The conditions are appended in order, so each ABRE_PARENTESIS and FECHA_PARENTESIS
		// marker, and each OperadorLogico between the groups, sits exactly where its add call
		// falls.
		usel.add(new Condicao(Separador.ABRE_PARENTESIS));
		usel.add(new Condicao("", Operador.COMECE_COM, ""));
		usel.add(new Condicao(OperadorLogico.OU));
		usel.add(new Condicao("", Operador.COMECE_COM, ""));
		usel.add(new Condicao(Separador.FECHA_PARENTESIS));
		usel.add(new Condicao(OperadorLogico.E));
		usel.add(new Condicao(Separador.ABRE_PARENTESIS));
		usel.add(new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, ""));
		usel.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 10));
		usel.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Case when com operação unária de negação
		usel = new USelect(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(""));
		// Here the Caso result is an OperacaoUnaria with NEGACAO in place of a Constante, and the
		// trailing Constante is BigDecimal.ZERO.
		usel.add(new ColunaSQL(new Escolha(new Caso(new Condicao("", Operador.MENOR_QUE, BigDecimal.ZERO), new OperacaoUnaria("", OperadorUnario.NEGACAO)), new Constante(BigDecimal.ZERO)),
				ClienteGfsis.IiIIiiiiiiIiiI("")));

		// Referências com campos vindos de uma função
		usel = new USelect(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL(ClienteGfsis.IiIIiiiiiiIiiI("")));
		usel.add(new Referencia(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
		usel.add(new Referencia(Funcao.DATEGT, ClienteGfsis.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")));
		usel.add(new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

		// A static call that replaces the PostgreSQLManager set at the start of main; none of the
		// USelect objects built above are passed to it.
		SGBDManager.setInstance(new SQLServerManager());

	}
}
