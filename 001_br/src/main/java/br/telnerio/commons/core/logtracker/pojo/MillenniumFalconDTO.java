/*
 * Carries four values between layers through plain accessors: a Long id, cnpjFilial, an SQL query
 * text and its result as text. Nothing here runs the query or parses its result.
 */
package br.telnerio.commons.core.logtracker.pojo;

public class MillenniumFalconDTO {

  /**
   * This is a Long, so it stays null until setId is called.
   */
  private Long id;
  private String cnpjFilial;
  private String sqlConsulta;
  /**
   * Kept as one string; any structure in the result is up to the code that writes and reads it.
   */
  private String retornoSql;

  /**
   * Retorna o id.
   * 
   * @return the id
   */
  public Long getId() {
    return id;
  }

  /**
   * Atualiza o id.
   * 
   * @param id
   *          the id to set
   */
  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Retorna o cnpjFilial.
   * 
   * @return the cnpjFilial
   */
  public String getCnpjFilial() {
    return cnpjFilial;
  }

  /**
   * Atualiza o cnpjFilial.
   * 
   * @param cnpjFilial
   *          the cnpjFilial to set
   */
  public void setCnpjFilial(String cnpjFilial) {
    this.cnpjFilial = cnpjFilial;
  }

  /**
   * Retorna o sqlConsulta.
   * 
   * @return the sqlConsulta
   */
  public String getSqlConsulta() {
    return sqlConsulta;
  }

  /**
   * Atualiza o sqlConsulta.
   * 
   * @param sqlConsulta
   *          the sqlConsulta to set
   */
  public void setSqlConsulta(String sqlConsulta) {
    this.sqlConsulta = sqlConsulta;
  }

  /**
   * Retorna o retornoSql.
   * 
   * @return the retornoSql
   */
  public String getRetornoSql() {
    return retornoSql;
  }

  /**
   * Atualiza o retornoSql.
   * 
   * @param retornoSql
   *          the retornoSql to set
   */
  public void setRetornoSql(String retornoSql) {
    this.retornoSql = retornoSql;
  }

}
