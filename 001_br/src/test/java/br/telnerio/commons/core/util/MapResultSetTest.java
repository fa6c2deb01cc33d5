/*
 * Checks a map that stands for one result row: with case ignoring on, column names are stored
 * lower-cased in insertion order and found in any case, and typed getters convert whatever was
 * stored.
 */
package br.telnerio.commons.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class MapResultSetTest {

	@Test
	void linhaDoResultadoComColunasSemCaixaELeiturasTipadas() {
		// The second argument, true, turns on case-insensitive names.
		MapResultSet linha = new MapResultSet(4, true);
		linha.put("CODIGO", 15);
		linha.put("Preco", " 9.90 ");
		linha.put("total", 12.5d);
		linha.put("vazio", "  ");
		// Keys come back lower-cased and in the order they were put.
		assertEquals(List.of("codigo", "preco", "total", "vazio"), List.copyOf(linha.keySet()));
		assertTrue(linha.containsKey("Codigo"));
		assertEquals("15", linha.getString("codigo"));
		assertEquals(new BigDecimal("15"), linha.getBigDecimal("CODIGO"));
		// getBigDecimal trims text before parsing and keeps the written scale, so " 9.90 " gives
		// 9.90.
		assertEquals(new BigDecimal("9.90"), linha.getBigDecimal("PRECO"));
		assertEquals(new BigDecimal("12.5"), linha.getBigDecimal("total"));
		// Blank text and a missing column both give null instead of an exception.
		assertNull(linha.getBigDecimal("vazio"));
		assertNull(linha.getBigDecimal("ausente"));

		MapResultSet comCaixa = new MapResultSet();
		comCaixa.put("Codigo", 1);
		// Built with no arguments, the map matches names exactly.
		assertFalse(comCaixa.containsKey("codigo"), "sem ignorarCaixa o nome e exato");
	}
}
