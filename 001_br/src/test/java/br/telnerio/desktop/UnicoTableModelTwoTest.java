/*
 * Exercises UnicoTableModelTwo, whose columns name a field that is read and written on each row. A
 * row can be a Map, looked up by that name as key, or a bean, reached through its getter and
 * setter. The first test checks reading, writing, row bounds and that only columns with a cell
 * editor are editable. The second checks header sorting with a caller-supplied comparator. The
 * first click sorts ascending, a second click on the same column reverses, another column starts
 * ascending again, and an index outside the columns does nothing.
 */
package br.telnerio.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class UnicoTableModelTwoTest {

	/**
	 * A bean with getNome and setNome, so the "nome" column can read and write it as a property
	 * rather than as a map key.
	 */
	public static class Item {
		private String nome;

		public Item(String nome) {
			this.nome = nome;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}
	}

	/**
	 * Map row keyed by the column names; the quantity stays an Integer, which is what getValueAt
	 * returns.
	 */
	private static Map<String, Object> linha(String nome, int quantidade) {
		Map<String, Object> linha = new HashMap<>();
		linha.put("nome", nome);
		linha.put("quantidade", quantidade);
		return linha;
	}

	@Test
	void colunasLeemEGravamPeloNomeTantoEmMapaQuantoEmObjeto() {
		// The first column has a cell editor and the second has none, which is what isCellEditable
		// is checked against below.
		UnicoTableModelTwo<Object> modelo = new UnicoTableModelTwo<>(new UnicoTableModelTwoColuna[] {
				new UnicoTableModelTwoColuna<>("nome", "Nome", new DefaultCellEditor(new JTextField())),
				new UnicoTableModelTwoColuna<>("quantidade", "Qtde") });
		Item item = new Item("parafuso");
		modelo.add(linha("porca", 4));
		// The rows mix a Map and a bean in the same model, so access depends on each row's type.
		modelo.add(item);

		assertEquals("Nome", modelo.getColumnName(0));
		assertEquals(2, modelo.getRowCount());
		assertEquals("porca", modelo.getValueAt(0, 0));
		assertEquals(4, modelo.getValueAt(0, 1));
		assertEquals("parafuso", modelo.getValueAt(1, 0));
		// A row index past the end returns null rather than throwing.
		assertNull(modelo.getValueAt(5, 0), "linha além da lista");
		assertTrue(modelo.isCellEditable(0, 0), "coluna com editor");
		assertFalse(modelo.isCellEditable(0, 1));

		// On the bean row the write goes through setNome, so the Item object itself changes; on
		// the map row the new value replaces the map entry.
		modelo.setValueAt("arruela", 1, 0);
		modelo.setValueAt(9, 0, 1);
		assertEquals("arruela", item.getNome());
		assertEquals(9, modelo.getValueAt(0, 1));

		modelo.clear();
		assertEquals(0, modelo.getRowCount());
	}

	@Test
	void cliqueNoCabecalhoOrdenaENovoCliqueNaMesmaColunaInverte() {
		UnicoTableModelTwo<Map<String, Object>> modelo = new UnicoTableModelTwo<>(new UnicoTableModelTwoColuna[] {
				new UnicoTableModelTwoColuna<>("nome", "Nome"), new UnicoTableModelTwoColuna<>("quantidade", "Qtde") });
		modelo.setFonteDados(new ArrayList<>(List.of(linha("b", 1), linha("c", 3), linha("a", 2))));
		// The comparator receives the column's name, which it uses as the map key; the raw
		// Comparable cast lets it compare both the String and the Integer column.
		UnicoTableModelTwo.ComparadorColuna<Map<String, Object>> comparador =
				(coluna, l1, l2) -> ((Comparable) l1.get(coluna)).compareTo(l2.get(coluna));
		int[] avisos = new int[1];
		modelo.addTableModelListener(e -> avisos[0]++);

		// First click on "nome": ascending a, b, c.
		modelo.ordenarTable(0, comparador);
		assertEquals(List.of("a", "b", "c"), nomes(modelo));
		modelo.ordenarTable(0, comparador);
		assertEquals(List.of("c", "b", "a"), nomes(modelo));
		// Quantities are b = 1, a = 2, c = 3, so a new column sorts ascending again instead of
		// carrying over the reversed order.
		modelo.ordenarTable(1, comparador);
		assertEquals(List.of("b", "a", "c"), nomes(modelo), "outra coluna começa crescente");
		modelo.ordenarTable(-1, comparador);
		// Index -1 leaves both the order and the listener count unchanged.
		assertEquals(List.of("b", "a", "c"), nomes(modelo), "clique fora das colunas não reordena");
		// Three valid sorts give three change notices; the -1 call sends none.
		assertEquals(3, avisos[0], "a tabela é avisada a cada ordenação");
	}

	/**
	 * Reads column 0 of every row, to compare row order after each sort.
	 */
	private static List<Object> nomes(UnicoTableModelTwo<Map<String, Object>> modelo) {
		List<Object> nomes = new ArrayList<>();
		for (int i = 0; i < modelo.getRowCount(); i++) {
			nomes.add(modelo.getValueAt(i, 0));
		}
		return nomes;
	}
}
