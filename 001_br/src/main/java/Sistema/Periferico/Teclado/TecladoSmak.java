package Sistema.Periferico.Teclado;

import Sistema.Control.PdvControl;
import Sistema.JNA.Sk_access;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.Remoto.Model.FinanciamentoPretendido;

import br.telnerio.commons.core.util.Util;

public class TecladoSmak
implements Teclado
{
  private Sk_access    sk_access;

  private PdvControl pdvControl;

  private String linha1Atual;
  private String linha1Backup;

  private MapaTeclado  mapaTeclado;

  private boolean usarDisplay;

  private int numColunas;
  private int numLinhas;

  // >== Construtor =========================================================== //

  TecladoSmak(final PdvControl control)
  {
    pdvControl = control;

    usarDisplay = pdvControl.getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi("")) == 1;
    // Display width and height, defaulting to 40 columns by 2 lines when not configured.
    numColunas = pdvControl.getConfiguracao().getInt(IdentificaConsumidor.IIiiIiiIIiIi(""), 40);
    numLinhas = pdvControl.getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi(""), 2);

    mapaTeclado = new MapaTeclado(IdentificaConsumidor.IIiiIiiIIiIi(""));
  }

  // >== Metodos Publicos ====================================================== //

  @Override
  public void inicializa()
  {
    if (Util.isLinux())
    {
      // On Linux a failed check is reported through erroFatal, and the interface is then never
      // configured.
      if (!inicializaLinux())
      {
        return;
      }
    }

    if (sk_access == null)
    {
      sk_access = Sk_access.carregar();
    }

    int numeroPorta = pdvControl.getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi(""));

    // The value 10 skips interface selection entirely; only echo is turned off.
    if (numeroPorta != 10)
    {
      String interfaceSk = IdentificaConsumidor.IIiiIiiIIiIi("");

      if (numeroPorta >= 1 && numeroPorta <= 9)
      {
        // Ports 1 to 9 append the number to a prefix, so port 3 yields the prefix plus "3";
        // Redirect then runs only for these ports.
        interfaceSk = FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroPorta;
      }

      sk_access.Set_Interface(interfaceSk);

      if (numeroPorta >= 1 && numeroPorta <= 9)
      {
        sk_access.Redirect();
      }
    }

    sk_access.Set_Eco_Off();
  }

  private boolean inicializaLinux()
  {
    // Without the udev rule file the library is not even loaded.
    if (!Sk_access.isRegraUdevInstalada())
    {
      pdvControl.erroFatal(IdentificaConsumidor.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + Sk_access.getRegraUdev().getAbsolutePath() + IdentificaConsumidor.IIiiIiiIIiIi(""));
      return false;
    }

    try
    {
      sk_access = Sk_access.carregar();
    }
    catch(Throwable thr)
    {
      pdvControl.erroFatal(FinanciamentoPretendido.IIiiIiiIIiIi(""), IdentificaConsumidor.IIiiIiiIIiIi("") + thr.getMessage());
      return false;
    }

    return true;
  }

  @Override
  public void finaliza()
  {
    // Requires that inicializa has loaded sk_access; otherwise this call fails on null.
    sk_access.Free_Sk_Access();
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

        if ((caracteres = linhaEscrita.indexOf(FinanciamentoPretendido.IIiiIiiIIiIi(""))) > -1)
        {
          linhaEscrita = linhaEscrita.substring(0, caracteres);
        }

        // The whole truncated text is stored, although only its first split piece is shown.
        linha1Atual = linhaEscrita;

        String[] linhas = divideLinhas(linhaEscrita,numColunas,numLinhas);

        sk_access.Gotoxy((byte) 1, (byte) 1);
        sk_access.Clear_Disp();

        // Only the first piece from divideLinhas is shown; an empty piece leaves the display
        // cleared.
        if (!linhas[0].isEmpty())
        {
          sk_access.Disp(linhas[0]);
        }
      }
      else
      {
        sk_access.Clear_L2();
        sk_access.Gotoxy((byte) 1, (byte) 2);
        if (!linhaEscrita.isEmpty())
        {
          sk_access.Disp(linhaEscrita);
        }
      }
    }
  }

  @Override
  public void limpa()
  {
    if (usarDisplay == true)
    {
      sk_access.Clear_Disp();
    }
  }

  @Override
  public void escreve(final char letra)
  {
    if (usarDisplay == true)
    {
      // The cast keeps only the low 8 bits of the character.
      sk_access.Disp_Char((byte) letra);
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
    // Key codes from this keyboard are not put through numeric-keypad conversion.
    return false;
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
