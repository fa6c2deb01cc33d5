/*
 * Describes one table column: the row property name used to read and write cells, the header text,
 * a preferred width, and an optional renderer, editor, group name and data class. The telescoping
 * constructors all end in the seven-argument one, filling missing values with 0 or null. The
 * Builder instead creates each column from a name and then sets fields one at a time, collecting
 * the columns in order into a list that UnicoTableModelTwo accepts. decodeText is a static helper
 * that turns a coded string into text using a key taken from its caller.
 */
package br.telnerio.desktop;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class UnicoTableModelTwoColuna<E> {
	private String nome;
	private String descricao;
	/**
	 * Preferred width. UnicoTableTwo applies it only when it is above 0, so 0 keeps the table's
	 * default width.
	 */
	private int tamanho;
	private boolean editavel;
	private TableCellRenderer renderer;
	private TableCellEditor editor;
	private String nomeGrupo;
	/**
	 * Column class returned by getTipo; when it is null the model falls back to Object.
	 */
	private Class tipoDado;

	/**
	 * Name-only column that leaves every other field at its default; the Builder starts from this
	 * constructor.
	 */
	public UnicoTableModelTwoColuna(String nome) {
		this.nome = nome;
	}

	public UnicoTableModelTwoColuna(String nome, String descricao) {
		this(nome, descricao, 0, null, null);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, String nomeGrupo, TableCellRenderer renderer, int tamanho) {
		this(nome, descricao, tamanho, renderer, null, nomeGrupo);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, TableCellRenderer renderer) {
		this(nome, descricao, 0, renderer, null);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, int tamanho, TableCellEditor editor) {
		this(nome, descricao, tamanho, null, editor);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, TableCellEditor editor) {
		this(nome, descricao, 0, null, editor);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, TableCellRenderer renderer, TableCellEditor editor) {
		this(nome, descricao, 0, renderer, editor);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, int tamanho) {
		this(nome, descricao, tamanho, null, null);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, int tamanho, TableCellRenderer renderer) {
		this(nome, descricao, tamanho, renderer, null);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, int tamanho, TableCellRenderer renderer, TableCellEditor editor) {
		// The cast to String selects the nomeGrupo overload, because a bare null would be
		// ambiguous between the two six-argument constructors.
		this(nome, descricao, tamanho, renderer, editor, (String) null);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, int tamanho, TableCellRenderer renderer, TableCellEditor editor, Class tipo) {
		this(nome, descricao, tamanho, renderer, editor, null, tipo);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, int tamanho, TableCellRenderer renderer, TableCellEditor editor, String nomeGrupo) {
		this(nome, descricao, tamanho, renderer, editor, nomeGrupo, null);
	}

	public UnicoTableModelTwoColuna(String nome, String descricao, int tamanho, TableCellRenderer renderer, TableCellEditor editor, String nomeGrupo, Class tipo) {
		this.nome = nome;
		this.descricao = descricao;
		this.tamanho = tamanho;
		this.renderer = renderer;
		this.editor = editor;
		this.nomeGrupo = nomeGrupo;
		this.tipoDado = tipo;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public boolean isEditavel() {
		return this.editavel;
	}

	public String getNome() {
		return this.nome;
	}

	public int getTamanho() {
		return this.tamanho;
	}

	public TableCellRenderer getRenderer() {
		return this.renderer;
	}

	public TableCellEditor getEditor() {
		return this.editor;
	}

	public Class<?> getTipo() {
		return this.tipoDado;
	}

	public String getNomeGrupo() {
		return this.nomeGrupo;
	}

	/* conteudo atual da coluna: aceita digitacao enquanto tiver editor */
	public Object getConteudoAtual() {
		return Boolean.valueOf(this.editor != null);
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
		/**
		 * The column most recently started by novaColuna, which descricao, tamanho, render and
		 * editor modify. novaColuna must therefore be called first, or those methods throw
		 * NullPointerException.
		 */
		private UnicoTableModelTwoColuna coluna;

		public Builder novaColuna(String nome) {
			this.coluna = new UnicoTableModelTwoColuna(nome);
			this.lista.add(this.coluna);
			return this;
		}

		public Builder descricao(String descricao) {
			this.coluna.descricao = descricao;
			return this;
		}

		public Builder tamanho(int tamanho) {
			this.coluna.tamanho = tamanho;
			return this;
		}

		public Builder render(TableCellRenderer renderer) {
			this.coluna.renderer = renderer;
			return this;
		}

		public Builder editor(TableCellEditor editor) {
			this.coluna.editor = editor;
			return this;
		}

		/**
		 * Returns the live list, so columns added later also appear in it.
		 */
		public List<UnicoTableModelTwoColuna> getLista() {
			return this.lista;
		}
	}

	// The key is built from the calling method's name followed by its class name.
	public static String decodeText(Object coded) {
		// In a fresh throwable's stack trace, this method sits at index 0 and its caller at index
		// 1.
		StackTraceElement[] stacks = new LinkageError().getStackTrace();
		StackTraceElement elem = stacks[1];
		String key = new StringBuffer(elem.getMethodName()).append(elem.getClassName())
				.toString();
		// The key is consumed from its last character backwards.
		int j = (key.length() - 1);
		String text = (String) coded;
		int length = text.length();
		char[] chars = new char[length];
		int _xor1 = 37;
		int _xor2 = 121;
		int lastJ = j;
		int i = length - 1;
		String _key = key;
		// Runs from the last character to the first in pairs: the later character of each pair is
		// XORed with _xor2 and the earlier with _xor1, both against the same key character. The
		// key index then moves back one and wraps to the end of the key when it drops below zero.
		// With a 5-character text and a 3-character key, characters 4 and 3 use key[2], characters
		// 2 and 1 use key[1], and character 0 uses key[0].
		while (i >= 0) {
			chars[i] = (char) (_xor2 ^ (text.charAt(i) ^ _key.charAt(j)));
			i--;
			if (i < 0) {
				break;
			}
			chars[i] = (char) (_xor1 ^ (text.charAt(i) ^ _key.charAt(j)));
			i--;
			j--;
			if (j < 0) {
				j = lastJ;
			}
		}
		return new String(chars);
	}
}
