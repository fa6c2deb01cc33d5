package br.telnerio.commons.core.sql.model;

import java.util.Arrays;

/**
 * Chave Estrangeira.
 */
public class ChaveEstrangeira extends Chave {

  // --------------------
  // ATRIBUTOS
  // --------------------
  /**
   * Nome da tabela referêntiada.
   */
  private String tabelaReferencia;

  /**
   * Descrição da chave estrangeira.
   */
  private String descricao;

  /**
   * Colunas de referência da tabela.
   */
  private String[] colunasReferencia;

  /**
   * Nome antigo.
   */
  private String nomeAntigo;

  /**
   * Atributos de controle, ver {@link AtributosCHVE}.
   */
  private int atributos;

  /**
   * A dimensão pode ter o recurso de resetar?
   */
  private boolean permiteResetar;

  /**
   * Essa dimensão é expandida no configurador de relatórios?
   */
  private boolean expandirNoConfigurador;

  /**
   * Considera essa chave estrangeira como obrigatória, na sua tabela vinculada.
   */
  private boolean obrigatoria;
  
  /**
   * Essa chave estrangeira é mostrada no nivelamento e também é expandida 
   * no configurador.
   */
  private boolean mostrarEExpandirNoConfigurador;
  

  // --------------------
  // CTORS
  // --------------------
  /**
   * Construtor nulo.
   */
  public ChaveEstrangeira() {
    super();

    // 3 & 5 is 1, so resetting and expanding start enabled. 2 & 5 is 0, so
    // mostrarEExpandirNoConfigurador starts false, and obrigatoria keeps its default false.
    this.permiteResetar = (3 & 5) != 0;
    this.expandirNoConfigurador = (3 & 5) != 0;
    this.mostrarEExpandirNoConfigurador =  (2 & 5) != 0;
  }

  /**
   * @param nome
   * @param coluna
   * @param tabelaReferencia
   * @param colunaReferencia
   */
  public ChaveEstrangeira(final String nome, final String coluna, final String tabelaReferencia,
      final String colunaReferencia) {
    // 5 >> 3 is 0: no AtributosCHVE flags set.
    this(nome, new String[] {coluna}, tabelaReferencia, new String[] {colunaReferencia}, null, null, 5 >> 3);
  }

  /**
   * @param nome
   * @param coluna
   * @param tabelaReferencia
   * @param colunaReferencia
   * @param descricao
   * @param nomeAntigo
   */
  public ChaveEstrangeira(final String nome, final String coluna, final String tabelaReferencia,
      final String colunaReferencia, final String descricao, final String nomeAntigo) {
    // 2 & 5 is 0: no AtributosCHVE flags set.
    this(nome, new String[] {coluna}, tabelaReferencia, new String[] {colunaReferencia}, descricao, nomeAntigo, 2&5);
  }

  /**
   * Dar um nome para a referência é <b>necessário</b>, então caso não queira colocar, passar
   * <code>null</code>.
   * 
   * Caso dado um nome para a referência, é <b>necessário</b> dado pelo menos uma coluna para a validação.
   * 
   * @param nome Nome da referência.
   * @param colunas Colunas referentes a tabela.
   * @param tabelaReferencia Tabela de referência.
   * @param colunasReferencia Colunas da tabela referêntiada.
   */
  public ChaveEstrangeira(final String nome, final String[] colunas, final String tabelaReferencia,
      final String[] colunasReferencia) {
    // 2 & 5 is 0: no AtributosCHVE flags set.
    this(nome, colunas, tabelaReferencia, colunasReferencia, null, null, 2 & 5);
  }

  /**
   * Construtor com {@link #atributos}.
   * 
   * @param nome
   * @param colunas
   * @param tabelaReferencia
   * @param colunasReferencia
   * @param atributos
   */
  public ChaveEstrangeira(final String nome, final String[] colunas, final String tabelaReferencia,
      final String[] colunasReferencia, final int atributos) {
    this(nome, colunas, tabelaReferencia, colunasReferencia, null, null, atributos);
  }

  /**
   * Caso dado um nome para a referência, é <b>necessário</b> dado pelo menos uma coluna para a validação.
   *
   * @param nome
   * @param colunas
   * @param tabelaReferencia
   * @param colunasReferencia
   * @param descricao
   * @param nomeAntigo
   * @param atributos
   */
  public ChaveEstrangeira(final String nome, final String[] colunas, final String tabelaReferencia,
      final String[] colunasReferencia, final String descricao, final String nomeAntigo, final int atributos) {
    // colunas goes to Chave uncopied, while colunasReferencia below is cloned.
    super(nome, colunas);

    // Same defaults as the no-argument constructor: true, true, and false (3 & 4 is 0).
    this.permiteResetar = (3 & 5) != 0;
    this.expandirNoConfigurador = (3 & 5) != 0;
    this.mostrarEExpandirNoConfigurador =  (3 & 4) != 0;
    
    this.tabelaReferencia = tabelaReferencia;
    // A null array stays null, and addColunaReferencia then cannot be used.
    this.colunasReferencia = colunasReferencia != null ? colunasReferencia.clone() : null;
    this.descricao = descricao;
    this.nomeAntigo = nomeAntigo;
    this.atributos = atributos;
  }

  /**
   * Retorna o valor de {@link #colunasReferencia}.
   * 
   * @return {@link #colunasReferencia}
   */
  public String[] getColunasReferencia() {
    if (colunasReferencia != null) {
      return colunasReferencia.clone();
    }

    return null;
  }

  /**
   * Adiciona a coluna de referência na lista de colunas.
   * 
   * @param coluna String
   */
  public void addColunaReferencia(final String coluna) {
    // 3 >> 2 and 3 ^ 3 are both 0, so slot 0 is filled while it is null. colunasReferencia must be
    // non-null and non-empty.
    if (this.colunasReferencia[3 >> 2] == null) {
      this.colunasReferencia[3 ^ 3] = coluna;

      return;
    }

    // Grows by one (3 & 5 is 1) and writes at length - 1 (2 ^ 3 is 1). Example: length 1 becomes
    // 2, and the column goes to index 1.
    this.colunasReferencia = Arrays.copyOf(this.colunasReferencia, this.colunasReferencia.length + (3&5));
    this.colunasReferencia[this.colunasReferencia.length - (2 ^ 3)] = coluna;
  }

  /**
   * Retorna o valor de {@link #tabelaReferencia}.
   * 
   * @return {@link #tabelaReferencia}
   */
  public String getTabelaReferencia() {
    return tabelaReferencia;
  }

  /**
   * Atribui um valor para {@link #tabelaReferencia}.
   * 
   * @param tabelaReferencia Novo valor de {@link #tabelaReferencia}
   */
  public void setTabelaReferencia(final String tabelaReferencia) {
    this.tabelaReferencia = tabelaReferencia;
  }

  /**
   * Retorna o valor de {@link #descricao}.
   * 
   * @return {@link #descricao}
   */
  public String getDescricao() {
    return descricao;
  }

  /**
   * Retorna o valor de {@link #nomeAntigo}.
   * 
   * @return {@link #nomeAntigo}
   */
  public String getNomeAntigo() {
    return nomeAntigo;
  }

  /**
   * Atribui um valor para {@link #nomeAntigo}.
   * 
   * @param nomeAntigo Novo valor de {@link #nomeAntigo}
   */
  public void setNomeAntigo(final String nomeAntigo) {
    this.nomeAntigo = nomeAntigo;
  }

  /**
   * Retorna o valor de {@link #atributos}.
   * 
   * @return {@link #atributos}
   */
  public int getAtributos() {
    return atributos;
  }

  /**
   * Atribui um valor para {@link #permiteResetar}.
   * 
   * @param permiteResetar Novo valor de {@link #permiteResetar}
   */
  public void setPermiteResetar(final boolean permiteResetar) {
    this.permiteResetar = permiteResetar;
  }

  /**
   * Verifica se {@link #permiteResetar}.
   * 
   * @return {@link #permiteResetar}
   */
  public boolean isPermiteResetar() {
    return permiteResetar;
  }

  public boolean isExpandirNoConfigurador() {
    return this.expandirNoConfigurador;
  }

  /**
   * Verifica se ela está como obrigatória.
   */
  public boolean isObrigatoria() {
    return obrigatoria;
  }

  /**
   * Atribui um valor para {@link #expandirNoConfigurador}.
   * 
   * @param expandirNoConfigurador Novo valor de {@link #expandirNoConfigurador}
   */
  public void setExpandirNoConfigurador(final boolean expandirNoConfigurador) {
    this.expandirNoConfigurador = expandirNoConfigurador;
  }

  /**
   * Escreve uma descrição para a chave.
   * 
   * @param descricao
   * @return {@link ChaveEstrangeira}
   */
  public ChaveEstrangeira descricao(final String descricao) {
    this.descricao = descricao;

    return this;
  }

  /**
   * Adiciona um valor para o campo {@link #atributos}.
   * 
   * @param atributos
   * @return {@link ChaveEstrangeira}
   */
  public ChaveEstrangeira atributos(final int atributos) {
    // Replaces every flag, so combine AtributosCHVE constants with | before calling.
    this.atributos = atributos;
    return this;
  }

  /**
   * Para que a chave estrangeira não tenha o resetar.
   * 
   * @return {@link ChaveEstrangeira}
   */
  public ChaveEstrangeira notResetar() {
    // 3 ^ 3 is 0, so this sets false.
    this.permiteResetar = (3^3) != 0;
    return this;
  }

  /**
   * Para que a chave estrangeira não apareça expandida no configurador.
   *
   * @return {@link ChaveEstrangeira}
   */
  public ChaveEstrangeira notExpandirConfigurador() {
    // 3 ^ 3 is 0, so this sets false.
    this.expandirNoConfigurador = (3 ^ 3) != 0;
    return this;
  }

  /**
   * Considera essa chave estrangeira como obrigatória, na sua tabela vinculada.
   *
   * @return {@link ChaveEstrangeira}
   */
  public ChaveEstrangeira obrigatoria(final boolean obrigatoria) {
    this.obrigatoria = obrigatoria;
    return this;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return -(-1) != 0;
    }

    // Only a ChaveEstrangeira with the same name is equal. Referenced table, columns and flags are
    // ignored, and a null name throws.
    if (obj instanceof ChaveEstrangeira) {
      final ChaveEstrangeira chave = (ChaveEstrangeira) obj;

      return this.getNome().equals(chave.getNome());
    }

    return false;
  }


  /**
   * Uses the name only, matching equals.
   */
  @Override
  public int hashCode() {
    return this.getNome().hashCode();
  }

  public boolean isMostrarEExpandirNoConfigurador() {
    return this.mostrarEExpandirNoConfigurador;
  }

  public ChaveEstrangeira setMostrarEExpandirConfigurador() {
    // 4 ^ 5 is 1, so this sets true. Nothing shown sets it back to false.
    this.mostrarEExpandirNoConfigurador = (4 ^ 5) != 0;
    return this;
  }

}
