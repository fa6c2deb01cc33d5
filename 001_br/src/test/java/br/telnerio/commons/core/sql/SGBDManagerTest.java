/*
 * Checks two SGBDManager steps through a PostgreSQLManager. colunaAlteracao merges the database
 * column with the requested one, and validarAlteracaoColuna accepts or rejects a change of type.
 */
package br.telnerio.commons.core.sql;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;

/**
 * Rules a changeset's alterarColuna rests on: the column the database gets never shrinks, and only widening type
 * changes are accepted.
 */
class SGBDManagerTest {

	private final SGBDManager manager = new PostgreSQLManager();

	/**
	 * Builds a numeric column where tamanho is the total digit count and decimal the digits after
	 * the point, as the mixed case below relies on.
	 */
	private static Coluna numerico(int tamanho, int decimal) {
		return new Coluna("preco", TipoDadoBase.NUMERIC, tamanho, decimal, "Preco");
	}

	@Test
	void colunaAlteradaNuncaPerdeTamanhoNemCasasDecimais() {
		Coluna maior = numerico(15, 4);
		// When the request grows both measures, the requested column object itself is returned.
		assertSame(maior, manager.colunaAlteracao(numerico(12, 4), maior), "crescer vale como pedido");

		// Shrinking 12,4 to 10,2 keeps the database's 12 and 4.
		Coluna menor = manager.colunaAlteracao(numerico(12, 4), numerico(10, 2));
		assertEquals(12, menor.getTamanho());
		assertEquals(4, menor.getDecimal());

		// The request 10,2 has 8 integer digits, and the database 8,4 has 4 decimals. Taking the
		// larger of each gives 8 + 4 = 12 total digits with 4 decimals.
		Coluna misturada = manager.colunaAlteracao(numerico(8, 4), numerico(10, 2));
		assertEquals(4, misturada.getDecimal());
		assertEquals(12, misturada.getTamanho(), "8 digitos inteiros da nova e 4 decimais da do banco");

		// Text columns also keep the larger length: 60 stays over a requested 40.
		Coluna texto = manager.colunaAlteracao(new Coluna("nome", TipoDadoBase.CHARACTER_VARYING, 60, "Nome"),
				new Coluna("nome", TipoDadoBase.CHARACTER_VARYING, 40, "Nome"));
		assertEquals(60, texto.getTamanho());
	}

	@Test
	void tipoSoMudaParaUmQueComportaOsDados() {
		Coluna inteiro = new Coluna("qtd", TipoDadoBase.INT, 0, "Qtd");
		Coluna longo = new Coluna("qtd", TipoDadoBase.BIGINT, 0, "Qtd");
		Coluna data = new Coluna("emissao", TipoDadoBase.DATE, 0, "Emissao");
		Coluna dataHora = new Coluna("emissao", TipoDadoBase.DATETIME, 0, "Emissao");
		// Widening INT to BIGINT or DATE to DATETIME passes, and so does keeping the same type.
		assertDoesNotThrow(() -> manager.validarAlteracaoColuna(inteiro, longo));
		assertDoesNotThrow(() -> manager.validarAlteracaoColuna(data, dataHora));
		assertDoesNotThrow(() -> manager.validarAlteracaoColuna(longo, longo));
		// Narrowing a type throws UnicoException.
		assertThrows(UnicoException.class, () -> manager.validarAlteracaoColuna(longo, inteiro));
		assertThrows(UnicoException.class, () -> manager.validarAlteracaoColuna(dataHora, data));
	}
}
