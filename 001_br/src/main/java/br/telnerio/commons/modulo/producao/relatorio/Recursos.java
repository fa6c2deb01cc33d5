/*
 * Offers a lazily created single instance for loading classpath resources, plus static string
 * helpers.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import java.io.InputStream;

public class Recursos
{
  private static Recursos instance;

  private Recursos()
  {
  }

  public static Recursos getInstance()
  {
    if (instance == null)
      instance = new Recursos();
    return instance;
  }

  /**
   * Resolves the path through Class.getResourceAsStream, so a path without a leading slash is
   * relative to this package, and a missing resource returns null.
   */
  public InputStream getRecurso(String caminho)
  {
    return Recursos.class.getResourceAsStream(caminho);
  }

  /**
   * Walks from the last character to the first, XORing with chaveInicial and chaveAlternada in
   * turn; for length 3, indexes 2 and 0 use 61 and index 1 uses 52.
   */
  public static String decodificar(Object texto)
  {
    String str = (String) texto;
    // Decodifica do fim para o início, alternando a chave XOR entre os caracteres.
    int length = str.length();
    char[] caracteres = new char[length];
    int chaveAlternada = 52;
    int chaveInicial = 61;
    int i = length - 1;

      while (i >= 0){
          caracteres[i] = (char) (str.charAt(i) ^ chaveInicial);
          i--;
          if(i < 0){
             break;
          }
          caracteres[i] = (char) (str.charAt(i) ^ chaveAlternada);
          i--;
      } 
    return new String(caracteres);
  }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
