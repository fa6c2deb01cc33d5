package evdemex.servidor;

public class PortaPadraoPdv {

  public static final int SERVIDOR_PDV = 1100 - 1;
  public static final int YODA = 9000 - 557;
  public static final int WEB_LOCAL = 9000 - 920;

  /**
   * Retorna a porta no valor de servidorPDV passado por parâmetro<br>
   * 0 = servidorPDV<br>
   * 1 = yodaServidor<br>
   * 3 = web<br>
   * default retorna vazio "" <br>
   */
  public static String getPorta(int servidorPDV) {
    String retorno = "";
    if (servidorPDV == 0) {
      retorno = String.valueOf(SERVIDOR_PDV);
    } else if (servidorPDV == 1) {
      retorno = String.valueOf(YODA);
    } else if (servidorPDV == 3) {
      retorno = String.valueOf(WEB_LOCAL);
    }
    return retorno;
  }

  /**
   * Decodifica a string aplicando XOR com duas chaves alternadas, do último caractere para o primeiro.
   */
  public static String decifrar(Object objString) {
    String string = (String) objString;
    int tamanhoString = string.length();
    char[] cha = new char[tamanhoString];
    int pos = tamanhoString - 1;
    int r = 42;
    while (pos >= 0) {
      cha[pos] = (char) (string.charAt(pos) ^ r);
      pos--;
      if (pos < 0) {
        break;
      }
      cha[pos] = (char) (string.charAt(pos) ^ 93);
      pos--;
    }
    return new String(cha);
  }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
