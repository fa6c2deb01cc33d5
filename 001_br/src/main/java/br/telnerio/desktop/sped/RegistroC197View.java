package br.telnerio.desktop.sped;

public class RegistroC197View {
   public static String decodificar(Object entrada) {
      // the key is the calling method's name followed by the calling class's name
      StackTraceElement chamador = new LinkageError().getStackTrace()[1];
      String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
      int ultimaPosicaoChave = chave.length() - 1;
      String texto = (String) entrada;
      char[] saida = new char[texto.length()];
      int posicaoChave = ultimaPosicaoChave;
      // walks the text backwards, two characters per key character
      int i = texto.length() - 1;
      while (i >= 0) {
         saida[i] = (char) (35 ^ (texto.charAt(i) ^ chave.charAt(posicaoChave)));
         i--;
         if (i < 0) {
            break;
         }
         saida[i] = (char) (15 ^ (texto.charAt(i) ^ chave.charAt(posicaoChave)));
         i--;
         posicaoChave--;
         if (posicaoChave < 0) {
            posicaoChave = ultimaPosicaoChave;
         }
      }
      return new String(saida);
   }

}
