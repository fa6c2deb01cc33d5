/*
 * Holds one output line together with the code used to sort it, plus static text helpers.
 */
package br.telnerio.commons.domain.regranegocio.balanca;

public class LinhaArquivoItemBalanca {

  private String codigo;

  private String linha;

  public String getCodigo() {
    return codigo;
  }

  public void setCodigo(String codigo) {
    this.codigo = codigo;
  }

  public String getLinha() {
    return linha;
  }

  public void setLinha(String linha) {
    this.linha = linha;
  }

  // Decodifica o texto do fim para o início, aplicando XOR alternado com 0x42 e 0x59
  public static String decodificar(final Object text) {
    final String origem = (String) text;
    final char[] dest = new char[origem.length()];
    int i = dest.length - 1;
    while (i >= 0) {
      dest[i] = (char) (origem.charAt(i) ^ 0x42);
      i--;
      if (i < 0)
        break;
      dest[i] = (char) (origem.charAt(i) ^ 0x59);
      i--;
    }
    return new String(dest);
  }

    /**
     * Returns the argument cast to `String`, unchanged; a non-String argument throws
     * `ClassCastException`.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-and-return as `IiIIiiiiiiIiiI`.
     */
    public static String lerTexto(Object texto) {
        return (String) texto;
    }
}
