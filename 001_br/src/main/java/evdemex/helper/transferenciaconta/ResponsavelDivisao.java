/*
 * Builds one line of split text from a details string, an observation and a people count, limited
 * by TAMANHO_MAXIMO. montarDetalhes first merges the two texts through juntar, which trims them
 * and drops any that are null or empty. It then appends the count if it is positive, placing
 * pieces obtained from Visualizador and CriarSessao helpers before and between the parts. It
 * returns null when nothing was added.
 */
package evdemex.helper.transferenciaconta;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Visualizador;

import evdemex.CriarSessao;

public final class ResponsavelDivisao {

  /**
   * The final line is passed to Util.left with this limit.
   */
  public static final int TAMANHO_MAXIMO = 120;

  private ResponsavelDivisao() {
    // construtor privado.
  }

  public static String montarDetalhes(String detalhes, String observacao, int numeroPessoas) {
    String informacao = juntar(detalhes, observacao);
    StringBuilder linha = new StringBuilder();
    // informacao is null only when both texts are null or empty.
    if (informacao != null) {
      linha.append(Visualizador.IiIIiiiiiiIiiI("")).append(informacao);
    }
    if (numeroPessoas > 0) {
      // The separator is added only when text already precedes the count, so a count on its own
      // gets no leading separator.
      if (linha.length() > 0) {
        linha.append(CriarSessao.IiIIiiiiiiIiiI(""));
      }
      linha.append(Visualizador.IiIIiiiiiiIiiI("")).append(numeroPessoas);
    }
    // An empty result comes back as null, not as an empty string.
    if (linha.length() == 0)
      return null;
    return Util.left(linha.toString(), TAMANHO_MAXIMO);
  }

  /**
   * Both texts are trimmed. For example, ("  a ", "") gives "a", (null, null) gives null, and two
   * present texts are joined with a separator between them.
   */
  private static String juntar(String sessaoA, String sessaoB) {
    String conta1 = Util.stringNullOrEmpty(sessaoA) ? null : sessaoA.trim();
    String conta2 = Util.stringNullOrEmpty(sessaoB) ? null : sessaoB.trim();
    if ((conta1 != null) && (conta2 != null))
      return new StringBuilder().insert(0, conta1).append(CriarSessao.IiIIiiiiiiIiiI("")).append(conta2).toString();
    if (conta1 != null)
      return conta1;
    return conta2;
  }

  /**
   * Decodifica o texto usando como chave o nome do método e da classe que o chamou,
   * combinado com duas chaves XOR alternadas.
   */
  public static String decodificarTexto(Object valor) {
    // Stack element 1 is the direct caller, so the key changes with whichever method calls this
    // one.
    StackTraceElement chamador = new LinkageError().getStackTrace()[1];
    // Inserting at 0 puts the method name before the class name in the key.
    String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
    int ultimaPosicaoChave = chave.length() - 1;
    String texto = (String) valor;
    int tamanho = texto.length();
    char[] decodificado = new char[tamanho];
    int chaveA = 31;
    int chaveB = 25;
    int posicaoChave = ultimaPosicaoChave;
    int posicao = tamanho - 1;
    // Each pair of characters from the end shares one key character, XOR-ed first with 31 and then
    // with 25. The key index steps back one place per pair and wraps to its end.
    while (posicao >= 0) {
      decodificado[posicao] = (char) (chaveA ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
      posicao--;
      if (posicao < 0) {
        break;
      }
      decodificado[posicao] = (char) (chaveB ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
      posicao--;
      posicaoChave--;
      if (posicaoChave < 0) {
        posicaoChave = ultimaPosicaoChave;
      }
    }
    return new String(decodificado);
  }


    /**
     * This helper returns its argument cast to String, unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
