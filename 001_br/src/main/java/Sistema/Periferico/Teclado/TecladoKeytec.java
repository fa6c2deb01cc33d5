/*
 * Drives a two-line display attached to the keyboard controller by writing bytes straight to I/O
 * ports through InpOut32, and also maps key codes via MapaTeclado. Every display byte goes through
 * send, which waits on the status port before writing to the data port. inicializa must run first:
 * until it sets inpout32, send drops every byte silently. Display commands are sent as a COMANDO
 * byte followed by an operation byte, while text goes between INICIO_TEXTO and FIM_TEXTO.
 * linha1Atual and colunaAtual track what is shown so that salva/restaura and backspace can redraw
 * it.
 */
package Sistema.Periferico.Teclado;

import Sistema.Control.PdvControl;
import Sistema.JNA.InpOut32;
import Sistema.JNA.InpOutDevPort;
import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.evlarix.selfservice.model.estado.Estado;

import br.telnerio.commons.core.util.Util;

public class TecladoKeytec
implements Teclado
{
  /**
   * When false, every display method returns without sending anything.
   */
  private boolean           usarDisplay;
  private InpOut32          inpout32;
  private String            linha1Atual;
  private String            linha1Backup;
  private MapaTeclado       mapaTeclado;
  /**
   * Cursor column on the second line, kept so that a backspace knows where to erase.
   */
  private int               colunaAtual;

  // Portas do controlador de teclado
  private static final int  PORTA_DADOS;
  private static final int  PORTA_STATUS;

  // Comandos do display
  private static final int  COMANDO;
  private static final int  LIMPA_DISPLAY;
  private static final int  POSICAO_CURSOR;
  private static final int  ESCREVE_CARACTERE;
  private static final int  INICIO_TEXTO;
  private static final int  FIM_TEXTO;

  static
  {
    PORTA_DADOS = 0x60;
    PORTA_STATUS = 0x64;

    COMANDO = 0xA0;
    LIMPA_DISPLAY = 0x01;
    POSICAO_CURSOR = 0xC0;
    ESCREVE_CARACTERE = 0xA5;
    INICIO_TEXTO = 0x08;
    FIM_TEXTO = 0x09;
  }

  // >== Construtor =========================================================== //

  TecladoKeytec(final PdvControl control)
  {
    // The display is enabled only when this configured integer equals exactly 1.
    usarDisplay = control.getConfiguracao().getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi("")) == 1 ? true : false;
    mapaTeclado = new MapaTeclado(Estado.IIiiIiiIIiIi(""));
    colunaAtual = 0;
  }

  // >== Metodos Publicos ====================================================== //

  @Override
  public void inicializa()
  {
    if (Util.isLinux())
    {
      inpout32 = InpOutDevPort.abrir();

      // With no port device the PDV keeps running, but send discards all output.
      if (inpout32 == null)
      {
        PdvControl.getPdvControl().getLog().escreve(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi("") + InpOutDevPort.getDispositivo() + ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
      }
    }
    else
    {
      inpout32 = InpOut32.INSTANCE;
    }
  }

  @Override
  public void finaliza()
  {
  }

  @Override
  public void escreve(final int linha, final String texto)
  {
    if (usarDisplay == true)
    {
      String linhaEscrita = Util.removerAcentosPdv(texto);

      if (linha == 1)
      {
        int caracteres = 0;

        // Anything from the first occurrence of this separator onward is dropped before the line
        // is stored.
        if ((caracteres = linhaEscrita.indexOf(Estado.IIiiIiiIIiIi(""))) > -1)
        {
          linhaEscrita = linhaEscrita.substring(0, caracteres);
        }

        linha1Atual = Util.left(linhaEscrita, 40);

        send(COMANDO);
        send(LIMPA_DISPLAY);

        escreveLinha(linha1Atual);

        // Leaves the cursor at column 0 of the second line, matching the reset of colunaAtual.
        send(COMANDO);
        send(POSICAO_CURSOR);

        colunaAtual = 0;
      }
      else
      {
        send(COMANDO);
        send(POSICAO_CURSOR);

        escreveLinha(linhaEscrita);

        // Blanks the cell right after the text; the cursor is then moved back onto that cell.
        escreve(' ');

        send(COMANDO);
        // The cursor address is the base plus the column, so "ABC" sends 0xC3 and leaves
        // colunaAtual at 3.
        send(POSICAO_CURSOR + linhaEscrita.length());

        colunaAtual = linhaEscrita.length();
      }
    }
  }

  /**
   * Wraps the characters in INICIO_TEXTO/FIM_TEXTO so the controller treats them as text, not
   * commands.
   */
  private void escreveLinha(final String linha)
  {
    int letra = 0;
    send(INICIO_TEXTO);

    for(letra = 0; letra < linha.length(); letra++)
    {
      send(linha.charAt(letra));
    }

    send(FIM_TEXTO);
  }

  private void send(int data)
  { 
    if (inpout32 == null)
    {
      return;
    }

    // Holds 1 while bit 0x02 of the status port is set; the loop has no time limit.
    int is_timeout = 1;

    // Aguarda o buffer de entrada do controlador ser esvaziado
    while (is_timeout != 0)
    {
      int status = inpout32.Inp32(PORTA_STATUS);
      is_timeout = ((0x02 & status) == 0) ? 0 : 1;
    }

    inpout32.Out32(PORTA_DADOS, data);
  }

  @Override
  public void limpa()
  {
    if (usarDisplay == true)
    {
      send(COMANDO);
      send(LIMPA_DISPLAY);
      colunaAtual = 0;
    }
  }

  @Override
  public void escreve(final char letra)
  {
    if (usarDisplay == true)
    {
      if (letra == '\b')
      {
        // Steps back one column, overwrites it with a space, then returns the cursor there. From
        // column 5 this sends 0xC4 twice.
        colunaAtual -= 1;

        send(COMANDO);
        send(POSICAO_CURSOR + colunaAtual);

        send(ESCREVE_CARACTERE);
        send(' ');

        send(COMANDO);
        send(POSICAO_CURSOR + colunaAtual);
      }
      else
      {
        send(ESCREVE_CARACTERE);
        send(letra);

        // Only ordinary characters advance the column; the cursor itself is moved by the device.
        colunaAtual += 1;
      }
    }
  }

  @Override
  public void salva()
  {
    linha1Backup = linha1Atual;
  }

  @Override
  public void restaura()
  {
    limpa();
    escreve(1, linha1Backup);
  }

  @Override
  public int converte(final int tecla)
  {
    return mapaTeclado.getConversao(tecla);
  }

  @Override
  public boolean converteNumPad()
  {
    // Unlike TecladoSmak, this keyboard reports that numeric-keypad codes need conversion.
    return true;
  }

  @Override
  public void beep()
  {
  }

  @Override
  public void setMapaTeclas(final String id)
  {
    mapaTeclado.setTeclas(id);
  }
}
