/*
 * Carries one sales-opportunity request as mutable properties (cnpj, user id and name, idNovidade,
 * status, teste flag), reached only through getters and setters. The static transformar uses none
 * of that state: it XORs a string with the names of the method and class that called it, so its
 * output depends on the call site.
 */
package br.telnerio.commons.core.logtracker.novidade;

import br.telnerio.commons.domain.pojo.StatusOportunidadeVenda;

public class OportunidadeVendaRequest {

  private String cnpj;

  private Long idUsuario;

  private String usuario;

  private Long idNovidade;

  private StatusOportunidadeVenda status;

  private boolean teste;

  /**
   * Retorna o cnpj.
   * 
   * @return the cnpj
   */
  public String getCnpj() {
    return cnpj;
  }

  /**
   * Atualiza o cnpj.
   * 
   * @param cnpj
   *          the cnpj to set
   */
  public void setCnpj(String cnpj) {
    this.cnpj = cnpj;
  }

  /**
   * Retorna o idUsuario.
   * 
   * @return the idUsuario
   */
  public Long getIdUsuario() {
    return idUsuario;
  }

  /**
   * Atualiza o idUsuario.
   * 
   * @param idUsuario
   *          the idUsuario to set
   */
  public void setIdUsuario(Long idUsuario) {
    this.idUsuario = idUsuario;
  }

  /**
   * Retorna o usuario.
   * 
   * @return the usuario
   */
  public String getUsuario() {
    return usuario;
  }

  /**
   * Atualiza o usuario.
   * 
   * @param usuario
   *          the usuario to set
   */
  public void setUsuario(String usuario) {
    this.usuario = usuario;
  }

  /**
   * Retorna o idNovidade.
   * 
   * @return the idNovidade
   */
  public Long getIdNovidade() {
    return idNovidade;
  }

  /**
   * Atualiza o idNovidade.
   * 
   * @param idNovidade
   *          the idNovidade to set
   */
  public void setIdNovidade(Long idNovidade) {
    this.idNovidade = idNovidade;
  }

  /**
   * Retorna o status.
   * 
   * @return the status
   */
  public StatusOportunidadeVenda getStatus() {
    return status;
  }

  /**
   * Atualiza o status.
   * 
   * @param status
   *          the status to set
   */
  public void setStatus(StatusOportunidadeVenda status) {
    this.status = status;
  }

  /**
   * Retorna o teste.
   * 
   * @return the teste
   */
  public boolean isTeste() {
    return teste;
  }

  /**
   * Atualiza o teste.
   * 
   * @param teste
   *          the teste to set
   */
  public void setTeste(boolean teste) {
    this.teste = teste;

  }

  /**
   * Decodifica uma string usando como chave o nome do método e da classe
   * chamadores.
   */
  public static String transformar(Object em) {
    // The LinkageError is created only to read its stack trace, which starts at transformar
    // itself, so index 1 is its direct caller; calling through a helper or moving the call changes
    // the key and therefore the result.
    StackTraceElement chamador = new LinkageError().getStackTrace()[1];
    String composto = new StringBuffer(chamador.getMethodName())
        .append(chamador.getClassName()).toString();
    int o = composto.length() - 1;
    int h = o;

    // A null argument fails at length() below with NullPointerException, and a non-String one
    // fails here with ClassCastException; an empty string skips the loop and returns an empty
    // string.
    String entrada = (String) em;
    char[] ret = new char[entrada.length()];
    int m = 61;
    int k = 22;
    int q = ret.length - 1;
    String p = composto;

    // Moves from the last character toward the first, two characters per key character: for length
    // 5, positions 4 and 3 use key index o (constant m, then k), positions 2 and 1 use o-1, and
    // position 0 uses o-2; h wraps back to o once it drops below 0.
    while (q >= 0) {
      ret[q] = (char) (m ^ (entrada.charAt(q) ^ p.charAt(h)));
      q--;

      if (q < 0) {
        break;
      }

      ret[q] = (char) (k ^ (entrada.charAt(q) ^ p.charAt(h)));
      q--;
      h--;

      if (h < 0) {
        h = o;
      }
    }

    return new String(ret);
  }

}
