/*
 * Checks ChaveEstrangeira: composite keys built by adding columns in pairs, copies returned by the
 * getters, equality by name, and attribute bits read through AtributosCHVE.
 */
package br.telnerio.commons.core.sql.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ChaveEstrangeiraTest {

	@Test
	void chaveCompostaGuardaColunasEReferenciasNaOrdem() {
		// The constructor takes name, column, referenced table and referenced column. addColuna
		// and addColunaReferencia append in the same order, so the pairs line up by index.
		ChaveEstrangeira fk = new ChaveEstrangeira("fk_item_venda", "idvenda", "venda", "id");
		fk.addColuna("idfilial");
		fk.addColunaReferencia("idfilial");
		assertArrayEquals(new String[] {"idvenda", "idfilial"}, fk.getColunas());
		assertArrayEquals(new String[] {"id", "idfilial"}, fk.getColunasReferencia());
		fk.getColunasReferencia()[0] = "outra";
		assertEquals("id", fk.getColunasReferencia()[0], "a lista devolvida e uma copia");

		// Only the name decides equality; columns and tables are not compared.
		assertEquals(fk, new ChaveEstrangeira("fk_item_venda", "x", "y", "z"), "iguais pelo nome");
		assertNotEquals(fk, new ChaveEstrangeira("fk_outra", "idvenda", "venda", "id"));
	}

	@Test
	void atributosSaoBitsIndependentes() {
		// Flags are combined with bitwise or, and each isX check reads its own bit.
		ChaveEstrangeira fk = new ChaveEstrangeira("fk", "a", "t", "b")
				.atributos(AtributosCHVE.NAO_VALIDAR | AtributosCHVE.NAO_VALIDAR_CHAVE_INVERTIDA);
		assertTrue(AtributosCHVE.isNaoValidar(fk));
		assertFalse(AtributosCHVE.isNaoCriar(fk));
		assertTrue(AtributosCHVE.isNaoValidarChaveInvertida(fk));
		fk.atributos(AtributosCHVE.NAO_CRIAR);
		assertFalse(AtributosCHVE.isNaoValidar(fk), "atributos substitui os anteriores");
		assertTrue(AtributosCHVE.isNaoCriar(fk));
	}
}
