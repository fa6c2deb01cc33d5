/*
 * Checks how Formula records its chain of fields and operators, and how Join picks its join type.
 */
package br.telnerio.commons.core.sql.usql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.sql.EnumJoin;

class FormulaTest {

	@Test
	void formulaGuardaOsCamposNaOrdemComOperadores() {
		// Each chained call appends one component with its field and operator. The starting field
		// gets ADICAO, so the list reads +preco, -desconto, +frete, *quantidade.
		Formula formula = new Formula("preco").menos("desconto").mais("frete").multiplicadoPor("quantidade");
		List<String> campos = formula.getComponentes().stream().map(Formula.Componente::getAlias).collect(Collectors.toList());
		List<OperadorNumerico> operadores = formula.getComponentes().stream().map(Formula.Componente::getOperadorNumerico)
				.collect(Collectors.toList());
		assertEquals(List.of("preco", "desconto", "frete", "quantidade"), campos);
		assertEquals(List.of(OperadorNumerico.ADICAO, OperadorNumerico.SUBTRACAO, OperadorNumerico.ADICAO,
				OperadorNumerico.MULTIPLICADOPOR), operadores);
	}

	@Test
	void joinSemTipoELeftJoin() {
		// A null join type, whether passed or left off, gives LEFT_JOIN.
		assertEquals(EnumJoin.LEFT_JOIN, new Join("venda", "v", "cliente", "c", "idcliente", null).getTipoJoin());
		assertEquals(EnumJoin.LEFT_JOIN, new Join("venda", "v", "cliente", "c", "idcliente", null, null).getTipoJoin());
		assertEquals(EnumJoin.INNER_JOIN,
				new Join("venda", "v", "cliente", "c", "idcliente", null, EnumJoin.INNER_JOIN).getTipoJoin());
	}
}
