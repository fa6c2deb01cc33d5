/*
 * Binds the tec65 native library through JNA with the stdcall convention. It declares calls to
 * open and close the device, write characters or strings, beep, feed a form and move the cursor.
 */
package Sistema.Periferico.Teclado;

import Sistema.RN.EnviaValePresenteEmail;

import br.telnerio.commons.core.jna.ponte.Ponte32;

import com.sun.jna.win32.StdCallLibrary;

public abstract interface tec65_32
extends StdCallLibrary
{
  /**
   * Loaded once, when the interface is first used, through Ponte32 under the name this call
   * returns.
   */
  final tec65_32 INSTANCE = Ponte32.carregar(EnviaValePresenteEmail.IIiiIiiIIiIi(""), tec65_32.class);

  public abstract int OpenTec65();
  public abstract void CloseTec65();
  public abstract void DispCh(char caracter);
  public abstract void DispStr(String str);
  public abstract void BeepOn(int beep);
  public abstract void FormFeed();
  public abstract void GoToXY(int coluna, int linha);
}
