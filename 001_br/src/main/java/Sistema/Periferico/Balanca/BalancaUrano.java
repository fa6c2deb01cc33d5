/*
 * Reads a scale through the native LEPESO library. The constructor sets the scale model from
 * configuration, selects operation mode 0 and starts a thread that runs every 500 ms; while envia
 * and portaAberta are both true, it fetches a weight string and parses it. enviaPeso opens the
 * serial port when reporting is turned on and closes it when it is turned off, and the polling
 * thread depends on the portaAberta flag that it sets. Positive parsed weights are adjusted by
 * dividirPor and multiplicarPor and passed to setPeso.
 */
package Sistema.Periferico.Balanca;

import Sistema.Control.PdvControl;
import Sistema.JNA.LEPESO;
import Sistema.Model.FinanciamentoDesconto;
import Sistema.RN.LancaDescontoCliente;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.Terceiros.Serasa;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.StringTokenizer;

public class BalancaUrano extends Balanca
{
  boolean portaAberta;
  
  boolean envia;
  
  Thread thread;
  
  String portaserial;
  
  LEPESO lepeso;

  BalancaUrano(final PdvControl pdvcontrole)
  {
    super(pdvcontrole);
    
    final PdvControl pdv = pdvcontrole;

    // posicaoPesoString is the 1-based position of the weight among the tokens that contain a
    // comma. It, the divisor and the multiplier each default to 1.
    final int posicaoPesoString = pdv.getConfiguracao().getInt(LancaDescontoCliente.IIiiIiiIIiIi(""), 1);
    final int dividirPor = pdv.getConfiguracao().getInt(Serasa.IIiiIiiIIiIi(""), 1);
    final int multiplicarPor = pdv.getConfiguracao().getInt(LancaDescontoCliente.IIiiIiiIIiIi(""), 1);
    this.lepeso = LEPESO.INSTANCE;
    this.portaserial = pdv.getConfiguracao().getString(Serasa.IIiiIiiIIiIi(""));
    final int modelo = Util.string2int(pdv.getConfiguracao().getString(LancaDescontoCliente.IIiiIiiIIiIi("")));
    this.lepeso.AlteraModeloBalanca(modelo);
    this.lepeso.AlteraModoOperacao(0);
    // The polling thread is started in the constructor and never ends. It only sleeps while
    // reporting is off or the port is closed.
    this.thread = new Thread(new Runnable()
    {

      public void run()
      {
        while (true)
        {
        if (BalancaUrano.this.envia && BalancaUrano.this.portaAberta)
        {
          String peso = BalancaUrano.this.lepeso.LePeso();
          BalancaUrano.this.logar(FinanciamentoDesconto.IIiiIiiIIiIi(""), new StringBuilder(3 ^ 2).append(ProcessamentoOperacao.IIiiIiiIIiIi("")).append(peso).toString());
          
          String paraTestes = FinanciamentoDesconto.IIiiIiiIIiIi("");
          
          // Strings that begin with the configured prefix carry the weight at fixed character
          // indexes 6 to 12, which are trimmed.
          if (peso.startsWith(ProcessamentoOperacao.IIiiIiiIIiIi("")) == true)
          {

            paraTestes = peso.substring(6, 13).trim();
            pdv.getLog().escreve(FinanciamentoDesconto.IIiiIiiIIiIi(""), paraTestes);
          } else {
            // counts only the tokens that contain a comma
            int c = 0;
            StringTokenizer st = new StringTokenizer(peso);
            while (st.hasMoreTokens())
            {
              String tok = st.nextToken();
              // Example: for "A 0,000 1,250" with posicaoPesoString 2, the tokens 0,000 and 1,250
              // are counted and 1,250 is chosen. If no token matches, paraTestes keeps its initial
              // value.
              if ((tok.indexOf(',') != -1) == false)
              {
                continue;
              }
              c++;
              if (c != posicaoPesoString) { 
                continue;
              }
              paraTestes = tok;
              break;
            }
          }
          
          // Parsed with 3 as the decimal places argument; only values above zero go on to scaling.
          BigDecimal peso2 = Util.string2BigDecimal(paraTestes,3);
          if (peso2.compareTo(BigDecimal.ZERO) > 0)
          {
            // Division is skipped for divisors of 1 or less, so a configured 0 never reaches
            // divide.
            if (dividirPor > 1) {
              peso2 = peso2.divide(new BigDecimal(dividirPor),java.math.RoundingMode.DOWN);
            }
            peso2 = peso2.multiply(new BigDecimal(multiplicarPor));
            BalancaUrano.this.setPeso(peso2);
          }
        }
        Util.espera(500);
        }
      }
    });
    this.thread.start();
  }

  public void enviaPeso(boolean envia)
  {
    this.envia = envia;
    if (envia)
    {
      if ( this.portaAberta == false )
      {
        // The open counts as successful only when the library returns 1 (4 ^ 5). Any other code
        // leaves portaAberta false, and the polling thread keeps idling.
        int retorno = this.lepeso.AbrePortaSerialBal(this.portaserial);
        if (retorno == (4 ^ 5))
        {
          this.portaAberta = true;
        }
        else
        {
          this.portaAberta = false;
        }
      }
    }
    else
    {
      // Turning reporting off always closes the port, even if it was never opened.
      this.lepeso.FechaPortaSerialBal();
      this.portaAberta = false;
    }
  }
}
