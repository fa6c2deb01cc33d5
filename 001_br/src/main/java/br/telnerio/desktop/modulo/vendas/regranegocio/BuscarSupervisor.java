/*
 * Asks for a supervisor's password through a password-only login dialog and returns the user that
 * the dialog identifies. The file also holds a character routine whose key comes from its caller's
 * method and class names.
 */
package br.telnerio.desktop.modulo.vendas.regranegocio;

import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.Login;
import br.telnerio.desktop.util.AtualizadorArquivos;

public class BuscarSupervisor
{
  public static Usuario usuarioSupervisor()
  {
    return usuarioSupervisor(LogCampoTab.IIiiIiiiiIIii(""));
  }
  
  public static Usuario usuarioSupervisor(String mensagem)
  {
    // Both boolean arguments here and in setVisible evaluate to true, since -5 ^ -4 is 7 and -3 ^
    // -2 is 3.
    Login login = new Login(( -5 ^  -4) != 0, mensagem);
    login.setTitle(AtualizadorArquivos.IIiiIiiiiIIii(""));
    login.setApenasVerificarSenha(true);
    login.setVisible(( -3 ^  -2) != 0);
    // The id is read from the dialog after setVisible returns, then looked up through UsuarioRN.
    return UsuarioRN.getInstance().buscarPorId(login.getIdUsuario());
  }
  
  // A chave depende do nome do método e da classe de quem chama.
  public static String decodificar(Object texto)
  {
    // Index 1 of a new stack trace is the method that called this one, so the same input gives
    // different output for different callers.
    StackTraceElement elemento = new LinkageError().getStackTrace()[1];
    String referencia = new StringBuffer(elemento.getMethodName()).append(elemento.getClassName()).toString();
    int tamanhoRef = referencia.length() - 1;
    int chaveA = 94;
    String entrada = (String) texto;
    int length = entrada.length();
    char[] saida = new char[length];
    int chaveB = 50;
    int chaveC = 19;
    int indiceRef = tamanhoRef;
    int reinicioRef = tamanhoRef;
    int pos;
    // The loop walks backward in pairs, XORing each character with the current reference character
    // and with 19 or 50. The reference index steps back once per pair and wraps to its end.
    // Example with five characters and a three-character reference: positions 4 and 3 use
    // reference index 2, positions 2 and 1 use index 1, and position 0 uses index 0.
    for (int inicio = pos = length - 1; inicio >= 0; inicio = pos)
    {
      int indice1 = pos;
      saida[(pos--)] = ((char)(chaveC ^ (entrada.charAt(indice1) ^ referencia.charAt(indiceRef))));
      if (pos < 0) {
        break;
      }
      int indice2 = pos;
      saida[(pos--)] = ((char)(chaveB ^ (entrada.charAt(indice2) ^ referencia.charAt(indiceRef))));
      if (--indiceRef < 0) {
        indiceRef = reinicioRef;
      }
    }
    return new String(saida);
  }
}
