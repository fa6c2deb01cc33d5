/*
 * ColunaUPD pairs a table column name with the value to assign to it, plus a flag meaning the
 * value should not be formatted as an operand. The typed constructors cover common value types and
 * the Object overload accepts any other; all store the value as given without conversion.
 */
package br.telnerio.commons.core.sql.usql;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class ColunaUPD
{
  /**
   * Package-private, so code in the same package can read and replace nome and valor directly.
   */
  String nome;
  Object valor;
  private boolean naoFormatarOperando;

  public ColunaUPD(String colunaTabela, Character valor)
  {
    this.nome = colunaTabela;
    this.valor = valor;
  }

  public ColunaUPD(String colunaTabela, BigDecimal parValor)
  {
    this.nome = colunaTabela;
    this.valor = parValor;
  }

  public ColunaUPD(String colunaTabela, Long parValor)
  {
    this.nome = colunaTabela;
    this.valor = parValor;
  }

  public ColunaUPD(String colunaTabela, LocalDate parValor)
  {
    this.nome = colunaTabela;
    this.valor = parValor;
  }

  public ColunaUPD(String colunaTabela, LocalDateTime parValor)
  {
    this.nome = colunaTabela;
    this.valor = parValor;
  }

  public ColunaUPD(String colunaTabela, Integer valor)
  {
    this.nome = colunaTabela;
    this.valor = valor;
  }

  public ColunaUPD(String colunaTabela, String parValor)
  {
    this.nome = colunaTabela;
    this.valor = parValor;
  }

  /**
   * Because of the many overloads, a literal null value is ambiguous at compile time and needs a
   * cast such as (Object) null.
   */
  public ColunaUPD(String colunaTabela, Object parValor)
  {
    this.nome = colunaTabela;
    this.valor = parValor;
  }

  /**
   * The only constructor that sets naoFormatarOperando; all others leave it false until
   * setNaoFormatarOperando is called.
   */
  public ColunaUPD(String colunaTabela, String parValor, boolean naoFormatarOperando)
  {
    this.nome = colunaTabela;
    this.valor = parValor;
    this.naoFormatarOperando = naoFormatarOperando;
  }

  public String getNome()
  {
    return this.nome;
  }

  public Object getValor()
  {
    return this.valor;
  }

  public boolean isNaoFormatarOperando()
  {
    return naoFormatarOperando;
  }

  public void setNaoFormatarOperando(boolean naoFormatarOperando)
  {
    this.naoFormatarOperando = naoFormatarOperando;
  }

}
