/*
 * Checks the construction rules of Condicao. Operand count and type are validated against the
 * operator, untyped arrays are retyped, and a column-to-column comparison is mapped to the plain
 * operator.
 */
package br.telnerio.commons.core.sql.usql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Usuario;

class CondicaoTest {

	@Test
	void operandosConferidosComOOperador() {
		Condicao entre = new Condicao("preco", Operador.ENTRE, BigDecimal.ONE, BigDecimal.TEN);
		assertEquals(BigDecimal.TEN, entre.getOperando2());
		// These two constructions only need to complete without throwing.
		new Condicao("emissao", Operador.MAIOR_QUE, LocalDate.of(2024, 1, 31));
		new Condicao("cliente", Operador.IS_NULL);

		// Each wrong operator and operand combination fails in the constructor with
		// UnicoException.
		assertThrows(UnicoException.class, () -> new Condicao("preco", Operador.ENTRE, BigDecimal.ONE, null), "entre pede dois valores");
		assertThrows(UnicoException.class, () -> new Condicao("preco", Operador.IS_NULL, BigDecimal.ONE), "nulo nao leva valor");
		assertThrows(UnicoException.class, () -> new Condicao("nome", Operador.CONTEM, 5), "contem so aceita texto");
		assertThrows(UnicoException.class, () -> new Condicao("codigo", Operador.CONTIDO_EM, 5), "contido em pede lista");

		// The leading false turns validation off, so ENTRE keeps a missing second operand as
		// given.
		Condicao semValidar = new Condicao(false, "codigo", Operador.ENTRE, "A", null);
		assertEquals("A", semValidar.getOperando1());
	}

	@Test
	void listaSemTipoViraArrayDaClasseDoPrimeiroValor() {
		// An Object[] operand is rebuilt as an array of the first element's class, so Long values
		// give a Long[].
		Condicao ids = new Condicao("id", Operador.CONTIDO_EM, new Object[] {1L, 2L});
		assertArrayEquals(new Long[] {1L, 2L}, (Long[]) ids.getOperando1());

		Usuario usuario = new Usuario();
		// A pojo ends up in an AbstractPojo[] that holds the same instance.
		Condicao pojos = new Condicao("usuario", Operador.NAO_CONTIDO_EM, new Object[] {usuario});
		assertInstanceOf(AbstractPojo[].class, pojos.getOperando1());
		assertSame(usuario, ((AbstractPojo[]) pojos.getOperando1())[0]);
	}

	@Test
	void comparacaoEntreColunasUsaOOperadorSimples() {
		// The OperadorDatas and OperadorNumeros overloads compare against another column by alias.
		// The condition holds the matching Operador, marks itself as column-to-column and keeps
		// the second alias.
		Condicao igual = new Condicao("vencimento", OperadorDatas.IGUAL, "pagamento");
		assertSame(Operador.IGUAL, igual.getOperador(), "nao o operador de referencia externa de mesmo texto");
		assertTrue(igual.isOperacaoEntreColunas());
		assertEquals("pagamento", igual.getAlias2Condicao());
		assertSame(Operador.MENOR_IGUAL_QUE, new Condicao("saldo", OperadorNumeros.MENOR_IGUAL_QUE, "limite").getOperador());
	}
}
