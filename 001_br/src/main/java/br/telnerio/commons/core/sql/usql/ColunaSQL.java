/*
 * ColunaSQL describes one query column: its SQL name and alias, the table it comes from, the join
 * type and foreign keys, and display settings such as description, size, visibility, totals and
 * decimals. The constructor used decides where the column's value comes from: a plain name, a
 * function with parameters, a formula, a subquery, a coalesce or a choice expression. Each of
 * these is kept in its own field, and the matching is-method reports it by testing that field for
 * null. Every constructor except the no-argument one ends up in the package-private three-argument
 * constructor, which sets the defaults before the caller's extra fields are written. Equality and
 * hashing use object identity, and array getters and setters work on copies.
 */
package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.ColunaSQLBuscarValorListener;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;

public class ColunaSQL extends Coluna implements Cloneable, Serializable
{
  /**
   * Fixed serialization id: changing it makes streams written with the old id fail to deserialize
   * with InvalidClassException.
   */
  public static final long serialVersionUID = -1660658246572598071L;
  private String nome;
  private String alias;
  private String descricao;
  private int tamanho;
  private Funcao funcao;
  private FuncaoUnico funcaoUnico;
  /**
   * Protected, so subclasses can set the expression kinds directly without going through the
   * setters.
   */
  protected Formula formula;
  protected USelect subquery;
  protected Coalesce coalesce;
  protected Escolha escolha;
  private boolean visivel;
  private String tabela;
  private String aliasTabela;
  private boolean referencia;
  /**
   * Null when the base constructor is used without keys, but a zero-length array from the
   * description/size constructors, so callers must handle both.
   */
  private String[] chavesEstrangeiras;
  private Class<?> classeEnum;
  private boolean totalizar;
  private Class<?> classeValor;
  private boolean selecao;
  private int ordem;
  /**
   * Arguments for funcao or funcaoUnico; constructors keep the varargs array they receive, while
   * setParametrosFuncao stores a copy.
   */
  private Object[] parametrosFuncao;
  /**
   * LEFT_JOIN after every constructor except the no-argument one, which leaves it null until
   * getTipoJoin fills it in.
   */
  private EnumJoin tipoJoin;
  private boolean virtual;
  private boolean estatico;
  private boolean naoAlterarValorEnum;
  private String valor;
  private boolean naoCarregaModeloImpressao;
  @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
  private ColunaSQLBuscarValorListener colunaSQLBuscarValorListener;
  private TipoDadoBase tipoDadoBase;
  private boolean naoUtilizarPesquisaRapida;
  private boolean ordenacaoNatural;
  private boolean tipoDadoBaseCustomizado;
  private int decimais;
  private boolean obrigatoria;

  private boolean permitiFiltrarColunaCustomizavel;

  private String nomeCabecalho;

  /**
   * Skips the base defaults, so tipoJoin, nomeCabecalho and the arrays stay null and every needed
   * field must come from setters.
   */
  public ColunaSQL()
  {
  }

  /**
   * Base constructor: every expression kind starts null, so the column is a plain named column
   * with a LEFT_JOIN, invisible and not virtual, until the calling constructor adds its own
   * fields.
   */
  ColunaSQL(String nome, String alias, boolean referencia)
  {
    this.nome = nome;
    this.alias = alias;
    this.chavesEstrangeiras = null;
    this.tabela = null;
    this.aliasTabela = null;
    this.referencia = referencia;
    this.funcao = null;
    this.funcaoUnico = null;
    this.parametrosFuncao = null;
    this.coalesce = null;
    this.escolha = null;
    this.visivel = false;
    this.tipoJoin = EnumJoin.LEFT_JOIN;
    this.virtual = false;
    this.nomeCabecalho = "";
  }

  /**
   * Passing a null join here leaves tipoJoin null until getTipoJoin substitutes LEFT_JOIN.
   */
  ColunaSQL(String nome, String alias, boolean referencia, EnumJoin tipoJoin)
  {
    this(nome, alias, referencia);
    this.tipoJoin = tipoJoin;
  }

  ColunaSQL(Funcao funcao, String nome, String alias, boolean referencia, Object... parametrosFuncao)
  {
    this(nome, alias, referencia);
    this.funcao = funcao;
    this.parametrosFuncao = parametrosFuncao;
  }

  ColunaSQL(Funcao funcao, String nome, String alias, boolean referencia)
  {
    this(nome, alias, referencia);
    this.funcao = funcao;
  }

  /**
   * The name doubles as alias, e.g. new ColunaSQL("codigo") has nome and alias "codigo" and no
   * description, so toString returns null.
   */
  public ColunaSQL(String nome)
  {
    this(nome, nome, false);
  }

  public ColunaSQL(String nome, String alias)
  {
    this(nome, alias, false);
  }

  /**
   * new ColunaSQL("a", "b") resolves to the two-argument overload and leaves the keys null, while
   * new ColunaSQL("a", "b", "k") stores the array ["k"] as given.
   */
  public ColunaSQL(String nome, String alias, String... chavesEstrangeiras)
  {
    this(nome, alias, false);
    this.chavesEstrangeiras = chavesEstrangeiras;
  }

  public ColunaSQL(String nome, String alias, EnumJoin tipoJoin, String... chavesEstrangeiras)
  {
    this(nome, alias, false, tipoJoin);
    this.chavesEstrangeiras = chavesEstrangeiras;
  }

  public ColunaSQL(Funcao funcao, String nome, String alias, EnumJoin tipoJoin, String... chavesEstrangeiras)
  {
    this(nome, alias, false, tipoJoin);
    this.funcao = funcao;
    this.chavesEstrangeiras = chavesEstrangeiras;
  }

  public ColunaSQL(Funcao funcao, String nome, String alias, Object... parametrosFuncao)
  {
    this(funcao, nome, alias, false, parametrosFuncao);
  }

  /**
   * Stores into funcaoUnico rather than funcao, so isFuncao() is false and isFuncaoUnico() is
   * true.
   */
  public ColunaSQL(FuncaoUnico funcao, String nome, String alias, Object... parametrosFuncao)
  {
    this(nome, alias, false);
    this.funcaoUnico = funcao;
    this.parametrosFuncao = parametrosFuncao;
  }

  /**
   * Sets both funcao and formula, so isFuncao() and isFormula() both return true; the kinds do not
   * exclude each other.
   */
  public ColunaSQL(Funcao funcao, Formula formula, String nome)
  {
    this(nome, nome, false);
    this.funcao = funcao;
    this.formula = formula;
  }

  public ColunaSQL(Formula formula, String nome)
  {
    this(nome, nome, false);
    this.formula = formula;
  }

  /**
   * Name and alias both come from the subquery's alias; a null usql throws NullPointerException
   * before any field is set.
   */
  public ColunaSQL(USelect usql)
  {
    this(usql.getAliasSubquery(), usql.getAliasSubquery(), false);
    this.subquery = usql;
  }

  public ColunaSQL(USelect usql, String descricao, int tamanho, boolean visivel)
  {
    this(usql.getAliasSubquery(), usql.getAliasSubquery(), false);
    this.subquery = usql;
    this.descricao = descricao;
    this.tamanho = tamanho;
    this.visivel = visivel;
  }

  /**
   * The name serves as alias; the key array is kept as passed.
   */
  public ColunaSQL(Coalesce coalesce, String nome, String... chavesEstrangeiras)
  {
    this(nome, nome, false);
    this.coalesce = coalesce;
    this.chavesEstrangeiras = chavesEstrangeiras;
  }

  public ColunaSQL(Escolha escolha, String nome)
  {
    this(nome, nome, false);
    this.escolha = escolha;
  }

  /**
   * The only constructor that sets totalizar; every other one leaves it false.
   */
  public ColunaSQL(Escolha escolha, String nome, String descricao, int tamanho, boolean visivel, boolean totalizar)
  {
    this(nome, nome, false);
    this.escolha = escolha;
    this.visivel = visivel;
    this.descricao = descricao;
    this.tamanho = tamanho;
    this.totalizar = totalizar;
  }

  /**
   * Delegates with a zero-length key array, so getChavesEstrangeiras returns an empty array rather
   * than null.
   */
  public ColunaSQL(String nome, String descricao, int tamanho, boolean visivel)
  {
    this(nome, nome, descricao, tamanho, visivel, new String[0]);
  }

  /**
   * classeEnum is stored untyped; getClasseEnum only casts it without a runtime check.
   */
  public ColunaSQL(String nome, String descricao, int tamanho, boolean visivel, Class<?> classeEnum)
  {
    this(nome, nome, descricao, tamanho, visivel, new String[0]);
    this.classeEnum = classeEnum;
  }

  public ColunaSQL(String nome, String alias, String descricao, int tamanho, boolean visivel, String... chavesEstrangeiras)
  {
    this(nome, alias, false);
    this.descricao = descricao;
    this.tamanho = tamanho;
    this.visivel = visivel;
    this.chavesEstrangeiras = chavesEstrangeiras;
  }

  public ColunaSQL(String nome, String alias, String descricao, int tamanho, boolean visivel, EnumJoin tipoJoin, String... chavesEstrangeiras)
  {
    this(nome, alias, false, tipoJoin);
    this.descricao = descricao;
    this.tamanho = tamanho;
    this.visivel = visivel;
    this.chavesEstrangeiras = chavesEstrangeiras;
  }

  public String getAlias()
  {
    return this.alias;
  }

  public String getNome()
  {
    return this.nome;
  }

  public String getTabela()
  {
    return this.tabela;
  }

  public String getAliasTabela()
  {
    return this.aliasTabela;
  }

  public boolean isReferencia()
  {
    return this.referencia;
  }

  /**
   * Returns a copy, so changing the returned array does not affect the column; a null field stays
   * null.
   */
  public String[] getChavesEstrangeiras()
  {
    if (this.chavesEstrangeiras != null)
    {
      return this.chavesEstrangeiras.clone();
    }
    return null;
  }

  /**
   * The cast is erased and not checked at run time, so this returns whatever class setClasseEnum
   * or the constructor stored.
   */
  @SuppressWarnings("unchecked")
  public Class<? extends br.telnerio.commons.domain.pojo.enuns.AbstractEnum> getClasseEnum()
  {
    return (Class<? extends br.telnerio.commons.domain.pojo.enuns.AbstractEnum>) this.classeEnum;
  }

  public String getDescricao()
  {
    return this.descricao;
  }

  public boolean isVisivel()
  {
    return this.visivel;
  }

  public int getTamanho()
  {
    return this.tamanho;
  }

  public boolean isTotalizar()
  {
    return this.totalizar;
  }

  /**
   * Package-private pair setter; the table alias comes first, then the table name.
   */
  void setTabela(String aliasTabela, String tabela)
  {
    this.aliasTabela = aliasTabela;
    this.tabela = tabela;
  }

  public void setTabela(String tabela)
  {
    this.tabela = tabela;
  }

  public void setAliasTabela(String aliasTabela)
  {
    this.aliasTabela = aliasTabela;
  }

  public void setNome(String nome)
  {
    this.nome = nome;
  }

  public void setAlias(String alias)
  {
    this.alias = alias;
  }

  public void setDescricao(String descricao)
  {
    this.descricao = descricao;
  }

  /**
   * Stores a copy of the array; null clears the keys.
   */
  public void setChavesEstrangeiras(String[] chavesEstrangeiras)
  {
    this.chavesEstrangeiras = (chavesEstrangeiras != null ? chavesEstrangeiras.clone() : null);
  }

  public void setClasseEnum(Class<?> classeEnum)
  {
    this.classeEnum = classeEnum;
  }

  public void setVisivel(boolean visivel)
  {
    this.visivel = visivel;
  }

  public void setTamanho(int tamanho)
  {
    this.tamanho = tamanho;
  }

  public void setTotalizar(boolean totalizar)
  {
    this.totalizar = totalizar;
  }

  public Class<?> getClasseValor()
  {
    return this.classeValor;
  }

  public void setClasseValor(Class<?> classeValor)
  {
    this.classeValor = classeValor;
  }

  public boolean isSelecao()
  {
    return this.selecao;
  }

  public void setSelecao(boolean selecao)
  {
    this.selecao = selecao;
  }

  public int getOrdem()
  {
    return this.ordem;
  }

  public void setOrdem(int ordem)
  {
    this.ordem = ordem;
  }

  public Funcao getFuncao()
  {
    return this.funcao;
  }

  public Formula getFormula()
  {
    return this.formula;
  }

  /**
   * These presence tests only check for null, so for example setFormula(null) turns the formula
   * kind off.
   */
  public boolean isFuncao()
  {
    if (this.funcao != null)
    {
      return true;
    }
    return false;
  }

  public FuncaoUnico getFuncaoUnico()
  {
    return this.funcaoUnico;
  }

  public boolean isFuncaoUnico()
  {
    if (this.funcaoUnico != null)
    {
      return true;
    }
    return false;
  }

  public boolean isFormula()
  {
    if (this.formula != null)
    {
      return true;
    }
    return false;
  }

  public USelect getSubquery()
  {
    return this.subquery;
  }

  public boolean isSubquery()
  {
    if (this.subquery != null)
    {
      return true;
    }
    return false;
  }

  public Coalesce getCoalesce()
  {
    return this.coalesce;
  }

  public boolean isCoalesce()
  {
    if (this.coalesce != null)
    {
      return true;
    }
    return false;
  }

  public Escolha getEscolha()
  {
    return this.escolha;
  }

  public boolean isEscolha()
  {
    if (this.escolha != null)
    {
      return true;
    }
    return false;
  }

  public Object[] getParametrosFuncao()
  {
    if (this.parametrosFuncao != null)
    {
      return this.parametrosFuncao.clone();
    }
    return null;
  }

  /**
   * Wraps the checked CloneNotSupportedException in the unchecked UnicoException so callers need
   * no try block; the result is clone() cast to ColunaSQL.
   */
  public ColunaSQL clonar()
  {
    try
    {
      return (ColunaSQL) clone();
    }
    catch (CloneNotSupportedException ex)
    {
      throw new UnicoException(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), ex);
    }
  }

  public void setReferencia(boolean referencia)
  {
    this.referencia = referencia;
  }

  public boolean isNaoAlterarValorEnum()
  {
    return naoAlterarValorEnum;
  }

  public void setNaoAlterarValorEnum(boolean naoAlterarValorEnum)
  {
    this.naoAlterarValorEnum = naoAlterarValorEnum;
  }

  public void setFuncao(Funcao funcao)
  {
    this.funcao = funcao;
  }

  public void setFormula(Formula formula)
  {
    this.formula = formula;
  }

  public void setSubquery(USelect subquery)
  {
    this.subquery = subquery;
  }

  public void setCoalesce(Coalesce coalesce)
  {
    this.coalesce = coalesce;
  }

  public void setEscolha(Escolha escolha)
  {
    this.escolha = escolha;
  }

  public void setParametrosFuncao(Object[] parametrosFuncao)
  {
    // Array clone copies only the slots, so the parameter objects themselves stay shared with the
    // caller.
    this.parametrosFuncao = parametrosFuncao != null ? parametrosFuncao.clone() : null;
  }

  @Override
  public String toString()
  {
    // Null unless a descriptive constructor or setDescricao supplied the description.
    return this.descricao;
  }

  @Override
  public boolean equals(Object obj)
  {
    // Identity equality: two columns with the same name and alias are still different keys in a
    // HashMap or HashSet, and a copy from clonar counts as a separate column.
    return this == obj;
  }

  @Override
  public int hashCode()
  {
    // Identity hash, kept consistent with the identity equals above.
    return System.identityHashCode(this);
  }

  public EnumJoin getTipoJoin()
  {
    // Writes LEFT_JOIN back when null, so after setTipoJoin(null) the next call returns LEFT_JOIN
    // and the field is no longer null.
    if (tipoJoin == null)
    {
      tipoJoin = EnumJoin.LEFT_JOIN;
    }
    return tipoJoin;
  }

  public void setTipoJoin(EnumJoin tipoJoin)
  {
    this.tipoJoin = tipoJoin;
  }

  public boolean isVirtual()
  {
    return virtual;
  }

  public void setVirtual(boolean virtual)
  {
    this.virtual = virtual;
  }

  public boolean isPermitiFiltrarColunaCustomizavel()
  {
    return permitiFiltrarColunaCustomizavel;
  }

  public boolean isObrigatoria()
  {
    return obrigatoria;
  }

  public void setObrigatoria(boolean obrigatoria)
  {
    this.obrigatoria = obrigatoria;
  }

  public void setPermitiFiltrarColunaCustomizavel(boolean permitiFiltrarColunaCustomizavel)
  {
    this.permitiFiltrarColunaCustomizavel = permitiFiltrarColunaCustomizavel;
  }

  public boolean isEstatico()
  {
    return estatico;
  }

  public void setEstatico(boolean estatico)
  {
    this.estatico = estatico;
  }

  public String getValor()
  {
    return valor;
  }

  public void setValor(String valor)
  {
    this.valor = valor;
  }

  public boolean isNaoCarregaModeloImpressao()
  {
    return naoCarregaModeloImpressao;
  }

  public void setNaoCarregaModeloImpressao(boolean naoCarregaModeloImpressao)
  {
    this.naoCarregaModeloImpressao = naoCarregaModeloImpressao;
  }

  /**
   * This getter/setter pair uses the listener type imported from the sql package; the overload
   * further down takes the usql-package type and writes a different field.
   */
  public ColunaSQLBuscarValorListener getColunaSQLBuscarValorListener()
  {
    return colunaSQLBuscarValorListener;
  }

  public void setColunaSQLBuscarValorListener(ColunaSQLBuscarValorListener colunaSQLBuscarValorListener)
  {
    this.colunaSQLBuscarValorListener = colunaSQLBuscarValorListener;
  }

  /** Listener that computes the column's value from the grid record (RegistroGrid) of the row. */
  private br.telnerio.commons.core.sql.usql.ColunaSQLBuscarValorListener colunaSQLBuscarValorRegistroListener;

  public br.telnerio.commons.core.sql.usql.ColunaSQLBuscarValorListener getColunaSQLBuscarValorRegistroListener()
  {
    return colunaSQLBuscarValorRegistroListener;
  }

  /**
   * Shares its name with the setter above, but stores into colunaSQLBuscarValorRegistroListener;
   * the compiler chooses between the two by the argument's static type.
   */
  public void setColunaSQLBuscarValorListener(br.telnerio.commons.core.sql.usql.ColunaSQLBuscarValorListener colunaSQLBuscarValorRegistroListener)
  {
    this.colunaSQLBuscarValorRegistroListener = colunaSQLBuscarValorRegistroListener;
  }

  public TipoDadoBase getTipoDadoBase()
  {
    return tipoDadoBase;
  }

  public void setTipoDadoBase(TipoDadoBase tipoDadoBase)
  {
    this.tipoDadoBase = tipoDadoBase;
  }

  public boolean isNaoUtilizarPesquisaRapida()
  {
    return naoUtilizarPesquisaRapida;
  }

  public void setNaoUtilizarPesquisaRapida(boolean naoUtilizarPesquisaRapida)
  {
    this.naoUtilizarPesquisaRapida = naoUtilizarPesquisaRapida;
  }

  public boolean isOrdenacaoNatural()
  {
    return ordenacaoNatural;
  }

  public void setOrdenacaoNatural(boolean ordenacaoNatural)
  {
    this.ordenacaoNatural = ordenacaoNatural;
  }

  public boolean isTipoDadoBaseCustomizado()
  {
    return tipoDadoBaseCustomizado;
  }

  public void setTipoDadoBaseCustomizado(boolean tipoDadoBaseCustomizado)
  {
    this.tipoDadoBaseCustomizado = tipoDadoBaseCustomizado;
  }

  public String getNomeCabecalho()
  {
    return nomeCabecalho;
  }

  public ColunaSQL setNomeCabecalho(String nomeCabecalho)
  {
    this.nomeCabecalho = nomeCabecalho;
    // Returns this so the call can be chained, e.g. new ColunaSQL("x").setNomeCabecalho("X").
    return this;
  }

  public int getDecimais()
  {
    return decimais;
  }

  public void setDecimais(int decimais)
  {
    this.decimais = decimais;
  }
}
