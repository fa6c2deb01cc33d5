package br.telnerio.commons.core.sql.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Subclasses compare and hash by name only. The no-argument constructor leaves nome and colunas
 * null.
 */
public abstract class Chave implements Serializable {
  // --------------------
  // CONSTANTES
  // --------------------
  private static final long serialVersionUID = 1L;

  // --------------------
  // ATRIBUTOS
  // --------------------
  /**
   * Nome da chave.
   */
  private String nome;

  /**
   * Colunas da chave.
   */
  private String[] colunas;

  /**
   * Nome da tabela.
   */
  private String nomeTabela;

  // --------------------
  // CTORS
  // --------------------
  /**
   * Construtor nulo.
   */
  public Chave() {

  }

  /**
   * Construtor com o nome da chave.
   *
   * @param nome
   */
  public Chave(final String nome) {
    // The cast passes a null array, not a single null element, so the varargs constructor
    // allocates the one empty slot.
    this(nome, (String[]) null);
  }

  /**
   * Caso dado um nome para a referência, é <b>necessário</b> dado pelo menos uma coluna para a validação.
   *
   * @param nome
   * @param colunas
   */
  public Chave(final String nome, final String... colunas) {
    this.nome = nome;

    if (colunas == null) {
      // 4 ^ 5 is 1: a single null slot that addColuna fills first.
      this.colunas = new String[4 ^ 5]; // null aqui
    } else {
      // The caller's array is kept as is, without a copy.
      this.colunas = colunas;
    }
  }

  /**
   * Retorna a chave de colunas.
   * 
   * @return {@link #colunas}
   */
  public String[] getColunas() {
    // Returns a copy, so callers cannot change the key's columns through it.
    if (colunas != null) {
      return colunas.clone();
    }

    return null;
  }

  /**
   * Adiciona uma coluna à chave.
   * 
   * @param coluna String
   */
  public void addColuna(final String coluna) {
    // 5 >> 3 is 0. Slot 0 is reused while empty; otherwise the array grows. colunas must be
    // non-null and non-empty here.
    if (this.colunas[5 >> 3 ] == null) {
      this.colunas[5 >> 3 ] = coluna;

      return;
    }

    // Grows by one (3 & 5 is 1) and writes at length - 1 (5 >> 2 is 1). Example: length 2 becomes
    // 3, and the column goes to index 2.
    this.colunas = Arrays.copyOf(this.colunas, this.colunas.length + (3&5));
    this.colunas[this.colunas.length - (5 >> 2 )] = coluna;
  }

  /**
   * Retorna o valor de {@link #nome}.
   * 
   * @return {@link #nome}
   */
  public String getNome() {
    return nome;
  }

  /**
   * Retorna o valor de {@link #nomeTabela}.
   *
   * @return {@link #nomeTabela}
   */
  public String getNomeTabela() {
    return nomeTabela;
  }

  /**
   * Atribui um valor para {@link #nomeTabela}.
   *
   * @param nomeTabela Novo valor de {@link #nomeTabela}
   */
  public void setNomeTabela(final String nomeTabela) {
    this.nomeTabela = nomeTabela;
  }

  @Override
  public String toString() {
    return nome;
  }

  /**
   * Decodifica a string ofuscada recebida como parâmetro.
   * 
   * @param texto - String
   * @return String
   */
  public static String decodeString(final Object texto) {
    // Unlike AtributosCHVE.decodeString, this key does not depend on the caller.
    int indice = 3 & 5;
    int chaveA = 4 << 3 ^ 2;
    String coded = (String) texto;
    char[] decoded = new char[coded.length()];
    int i = coded.length() - (2 ^ 3);
    int chaveB = (-(-3) ^ -(-5)) << -(-4) ^ indice << indice ;
    // Walks from the end. The last character uses chaveB and the one before it uses chaveA,
    // alternating; the output length equals the input length.
    while (i >= 0) {
      decoded[i] = (char) (chaveB ^ coded.charAt(i));
      --i;

      if (i < 0) {
         break;
      }

      decoded[i] = (char) (chaveA ^ coded.charAt(i));
      --i;
    }

    return new String(decoded);
  }

  public static String IiIIiiiiiiIiiI(Object texto) {
    return (String) texto;
  }

  public static String decodificar(Object texto) {
    return (String) texto;
  }

  public static String obterTexto(Object texto) {
    return (String) texto;
  }

  public static String obterNome(Object texto) {
    return (String) texto;
  }
}
