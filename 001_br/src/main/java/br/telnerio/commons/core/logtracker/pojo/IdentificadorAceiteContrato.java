/*
 * Holds a contract-acceptance record as three strings (definicao, usuario, dataAceite) read and
 * set through accessors, plus a static transformar that XORs a string with its caller's method and
 * class names using the constants 73 and 27.
 */
package br.telnerio.commons.core.logtracker.pojo;

public class IdentificadorAceiteContrato {

  private String definicao;
  private String usuario;
  /**
   * Kept as text; this class neither parses nor validates it as a date.
   */
  private String dataAceite;

  /**
   * Retorna o definicao.
   * 
   * @return the definicao
   */
  public String getDefinicao() {
    return definicao;
  }

  /**
   * Atualiza o definicao.
   * 
   * @param definicao
   *          the definicao to set
   */
  public void setDefinicao(String definicao) {
    this.definicao = definicao;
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
   * Retorna o dataAceite.
   * 
   * @return the dataAceite
   */
  public String getDataAceite() {
    return dataAceite;
  }

  /**
   * Atualiza o dataAceite.
   * 
   * @param dataAceite
   *          the dataAceite to set
   */
  public void setDataAceite(String dataAceite) {
    this.dataAceite = dataAceite;
  }

  /**
   * Decodifica uma string usando como chave o nome do método e da classe
   * chamadores.
   */
  public static String transformar(Object em) {
    // Index 1 is the direct caller, so the same input gives different output from different call
    // sites; applying it twice from one caller restores the input, because each XOR undoes itself.
    StackTraceElement chamador = new LinkageError().getStackTrace()[1];
    String composto = new StringBuffer(chamador.getMethodName())
        .append(chamador.getClassName()).toString();
    int o = composto.length() - 1;
    int h = o;

    // Null fails below with NullPointerException; empty input returns an empty string.
    String entrada = (String) em;
    char[] ret = new char[entrada.length()];
    int m = 73;
    int k = 27;
    int q = ret.length - 1;
    String p = composto;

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
