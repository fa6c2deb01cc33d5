/*
 * Drives a scale over a serial port: the constructor reads port settings and scale factors from
 * the PDV configuration, opens the port, starts a receiving thread and sends one ENQ byte to
 * request a reading. The RcvTask thread waits for incoming data and, while envia is true, resends
 * ENQ at most once every 200 ms. Its SnoopLoop callback collects bytes until ETX, turns the
 * collected text into a weight, applies dividirPor and multiplicarPor, and passes positive results
 * to setPeso. The envia flag, set through enviaPeso, is read by both the polling loop and the
 * callback.
 */
package Sistema.Periferico.Balanca;

import Serialio.SerInputStream;
import Serialio.SerialConfig;
import Serialio.SerialPortLocal;
import Serialio.SnoopInputStream;
import Serialio.SnoopLoop;
import Serialio.SnoopLoopListener;

import Sistema.Control.PdvControl;
import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.RN.LogaDadosFechamento;
import Sistema.Util.PdvConf.PdvConf;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class BalancaToledo extends Balanca
{
  boolean envia;
  
  int baudrate;
  
  int databits;
  
  int parity;
  
  int stopbits;
  
  String portaserial;
  
  private SerialPortLocal sp;
  
  private RcvTask rcv;
  
  private char caracterFimLeitura;
  
  private int tempoLeitura;
  
  private int dividirPor;
  
  private int multiplicarPor;
  
  BalancaToledo(PdvControl pc)
  {
    super(pc);
    
    // The divisor and multiplier default to 1 when their keys are absent, which leaves the parsed
    // weight unchanged.
    this.dividirPor = pc.getConfiguracao().getInt(PdvConf.IIiiIiiIIiIi(""),1);
    this.multiplicarPor = pc.getConfiguracao().getInt(BalcaoCommonAcao.IIiiIiiIIiIi(""),1);
    
    this.baudrate = pc.getConfiguracao().getInt(PdvConf.IIiiIiiIIiIi(""));
    this.databits = pc.getConfiguracao().getInt(BalcaoCommonAcao.IIiiIiiIIiIi(""));
    this.parity = pc.getConfiguracao().getInt(PdvConf.IIiiIiiIIiIi(""));
    this.stopbits = pc.getConfiguracao().getInt(BalcaoCommonAcao.IIiiIiiIIiIi(""));
    this.portaserial = pc.getConfiguracao().getString(PdvConf.IIiiIiiIIiIi(""));
    this.tempoLeitura = pc.getConfiguracao().getInt(BalcaoCommonAcao.IIiiIiiIIiIi(""));

    // Read times below 500 ms are raised to 500, so each waitFor call in RcvTask is given at least
    // that timeout.
    if (this.tempoLeitura < 500)
    {
      this.tempoLeitura = 500;
    }
    
    // ETX marks the end of a reading
    this.caracterFimLeitura = 0x03;
    // Opening the port, starting the thread and sending the first request all happen here. On
    // IllegalArgumentException or IOException the failure is only logged, so sp and rcv can stay
    // null and no weight arrives.
    try {
      SerialConfig configSerial = new SerialConfig(this.portaserial);
      
      configSerial.setBitRate(this.baudrate);
      configSerial.setParity(this.parity);
      configSerial.setDataBits(this.databits);
      configSerial.setStopBits(this.stopbits);
      this.sp = new SerialPortLocal(configSerial);
      this.rcv = new RcvTask(this.sp);

      // The receiver is started before the ENQ is sent, so it is already listening when the reply
      // arrives.
      this.rcv.start();

      // ENQ asks the scale for a reading
      this.sp.putData(new byte[] { 0x05 });

    }
    catch (IllegalArgumentException ex)
    {
      logar(PdvConf.IIiiIiiIIiIi(""), new StringBuilder(2^5).append(BalcaoCommonAcao.IIiiIiiIIiIi("")).append(ex.getMessage()).toString());
    }
    catch (IOException ex)
    {
      logar(PdvConf.IIiiIiiIIiIi(""), new StringBuilder(5>>3).append(BalcaoCommonAcao.IIiiIiiIIiIi("")).append(ex.getMessage()).toString());
    }
  }
  


  /**
   * Turns weight reporting on or off. The flag is only stored and logged here; RcvTask reads it to
   * decide whether to poll the scale and whether to publish readings.
   */
  public void enviaPeso(boolean envia)
  {
    this.envia = envia;
    
    logar(PdvConf.IIiiIiiIIiIi(""), new StringBuilder(3^4).append(BalcaoCommonAcao.IIiiIiiIIiIi("")).append(envia).toString());
  }
  
  /**
   * Receiving thread that is also the SnoopLoop listener, so snoopLoopEvent works on this task's
   * buffer of partial reading text.
   */
  class RcvTask extends Thread implements SnoopLoopListener {
    protected SnoopLoop spy = null;
    
    protected SerialPortLocal p;
    
    StringBuffer buffer = new StringBuffer("");
    
    RcvTask(SerialPortLocal pl)
    {
      try
      {
        // A port number of -1 is rejected with UnicoException before any stream is attached.
        if (pl.getPortNum() == -1) {
          throw new UnicoException(LogaDadosFechamento.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        }
        
        this.p = pl;
        // Wraps the port's input in a snooping stream whose events are delivered to this task. An
        // IOException here is rethrown as UnicoException.
        this.spy = new SnoopLoop(this, new SnoopInputStream(new SerInputStream(this.p)), (0x7e&~~0x65) );

      }
      catch (IOException e)
      {
        throw new UnicoException(LogaDadosFechamento.IIiiIiiIIiIi(""), e);
      }
    }
    
    @SuppressWarnings("deprecation")
	public void run()
    {
      // t holds the time of the last ENQ sent from this loop and is used to throttle requests.
      long t = System.currentTimeMillis();
      // The expression evaluates to false, so incoming data is not discarded.
      this.spy.setDataDiscard(5 >> 3 != 0);
      

      for (;;)
      {
        boolean error = false;
        Exception thr = null;
        try {
          // Waits with a timeout of tempoLeitura ms; the first argument evaluates to 1.
          this.spy.waitFor(-(-1),tempoLeitura);
          if (envia)
          {
            logar(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""));
            // A new ENQ is sent only if more than 200 ms have passed since the previous one, and
            // the interval then restarts from now.
            if (System.currentTimeMillis() - t > 200)
            {
              t = System.currentTimeMillis();

              sp.putData(new byte[] { 0x05 });

            }

          }

        }
        catch (IOException ex)
        {
          error = true;
          thr = ex;
        }
        catch (InterruptedException ex)
        {
          error = true;
          thr = ex;
        }
        
        // Errors from waiting are logged and the loop keeps running, because nothing in it breaks
        // out.
        if (error)
        {
          logar(ImpressoraChequeFactory.IIiiIiiIIiIi(""), new StringBuilder(5>>3).append(LogaDadosFechamento.IIiiIiiIIiIi("")).append(thr.getMessage()).toString());
        }

      }
      
    }
    


    /**
     * Called with each chunk of received bytes. A reading can span several chunks because buffer
     * keeps its text between calls.
     */
    public void snoopLoopEvent(byte[] b, int len)
    {
      String s = new String(b);
      
      logar(ImpressoraChequeFactory.IIiiIiiIIiIi(""), new StringBuilder(2^5).append(LogaDadosFechamento.IIiiIiiIIiIi("")).append(s).toString());
      
      int i=0;
      while (i < len)
      {
        char c = (char)b[i];
        // An ETX ends the accumulated frame. The buffer is cleared whether or not envia is set, so
        // frames that end while reporting is off are dropped.
        if (c == caracterFimLeitura) {
          if (envia)
          {
            logar(ImpressoraChequeFactory.IIiiIiiIIiIi(""), this.buffer.toString());
            // The first character of the frame is skipped before parsing, and 2 and the configured
            // decimal places are passed to Util.string2BigDecimal.
            BigDecimal peso = Util.string2BigDecimal(this.buffer.toString().substring(1,this.buffer.toString().length()),-(-2),getCasasDecimais());
            // Division keeps the scale of peso and truncates. For example, 1.25 divided by 2 gives
            // 0.62, and a multiplier of 1 then leaves 0.62.
            peso = peso.divide(new BigDecimal(dividirPor),RoundingMode.DOWN);
            peso = peso.multiply(new BigDecimal(multiplicarPor));
            // Zero and negative results are not passed to setPeso.
            if (peso.compareTo(BigDecimal.ZERO) > 0) {
              setPeso(peso);
            }
          }
          this.buffer = new StringBuffer("");
        }
        else {
          this.buffer.append(c);
        }
        i++;
      }
    }
  }
}
