/*
 * Base for terminal actions that prompt the operator for a number, text, a date or a password.
 * Each lerX method sets coletandoDados and then either installs an on-screen keyboard input
 * (self-checkout) or uses the panel's own reading mode. The constructor registers the instance as
 * keyboard listener of the shared input panel, so Enter and Cancel on the on-screen keyboard
 * return through tecladoEnter and tecladoCancelou into the subclass handlers. aguardarColeta
 * blocks until something else clears the flag.
 */
package Sistema.Control;

import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.RN.GeraDanfeMei;
import Sistema.View.PainelEntradaSaida;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;
import Sistema.View.Tecladonumerico.TecladoNumericoInputData;
import Sistema.View.Tecladonumerico.TecladoNumericoInputNumero;
import Sistema.View.Tecladonumerico.TecladoNumericoInputPwd;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import java.awt.event.KeyEvent;

public abstract class TefColetaAcao
  extends AbstractAcao
  implements TecladoNumericoListener
{
  /**
   * Read during field initialization, before the subclass constructor body runs, so getPC must
   * already work at construction.
   */
  protected final PainelEntradaSaida painelEntrada = getPC().getPainelEntradaSaida();
  /**
   * Set true by every read method and by aguardarColeta; it has to be set false elsewhere to
   * release the wait loop.
   */
  protected boolean coletandoDados;
  
  public TefColetaAcao()
  {
    this.painelEntrada.setTecladoListener(this);
  }
  
  protected void lerNumero(String mensagem, int min, int max)
  {
    this.coletandoDados = true;
    if (getPC().isSelfCheckout())
    {
      // On this path min is not used, and empty input is accepted whatever the caller wants.
      TecladoNumericoInputNumero tiNumero = new TecladoNumericoInputNumero("", 20, max);
      tiNumero.setAceitaVazio(true);
      this.painelEntrada.habilitaMensagem(formatarMensagem(mensagem));
      this.painelEntrada.setTecladoInput(tiNumero);
      mostrarTeclado();
    }
    else
    {
      // Keyboard path applies both min and max and passes true, false as the remaining flags.
      this.painelEntrada.leituraNumerica(formatarMensagem(mensagem), min, max, true, false);
    }
  }
  
  protected void lerTexto(String mensagem, boolean aceitaVazio, int tamanho)
  {
    this.coletandoDados = true;
    if (getPC().isSelfCheckout())
    {
      // Self-checkout passes 250 instead of tamanho; only aceitaVazio carries over from the
      // arguments.
      TecladoNumericoInput tiTexto = new TecladoNumericoInput("", 250);
      tiTexto.setAceitaVazio(aceitaVazio);
      this.painelEntrada.habilitaMensagem(formatarMensagem(mensagem));
      this.painelEntrada.setTecladoInput(tiTexto);
      mostrarTeclado();
    }
    else
    {
      this.painelEntrada.leituraAlfanumerica(formatarMensagem(mensagem), tamanho);
      // Empty-input acceptance is set after the alphanumeric read has begun.
      this.painelEntrada.setAceitaAlfanumericoVazio(aceitaVazio);
    }
  }
  
  protected void lerData(String mensagem)
  {
    this.coletandoDados = true;
    if (getPC().isSelfCheckout())
    {
      this.painelEntrada.habilitaMensagem(formatarMensagem(mensagem));
      this.painelEntrada.setTecladoInput(new TecladoNumericoInputData(""));
      mostrarTeclado();
    }
    else
    {
      this.painelEntrada.leituraData(formatarMensagem(mensagem));
    }
  }
  
  protected void lerSenha(String desc)
  {
    this.coletandoDados = true;
    if (getPC().isSelfCheckout())
    {
      this.painelEntrada.habilitaMensagem(formatarMensagem(desc));
      this.painelEntrada.setTecladoInput(new TecladoNumericoInputPwd(""));
      mostrarTeclado();
    }
    else
    {
      // Masking is turned on before the read starts, with 100 as the length argument.
      this.painelEntrada.habilitaSenha(true);
      this.painelEntrada.leituraAlfanumerica(formatarMensagem(desc), 100);
    }
  }
  
  protected String formatarMensagem(String msg)
  {
    // The check looks for one string but the replacement swaps a different one for it; a message
    // without the checked string is returned unchanged.
    if (msg.contains(GeraDanfeMei.IIiiIiiIIiIi("")))
    {
      msg = msg.replace(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""));
      return msg;
    }
    return msg;
  }
  
  /**
   * Polls every 300 ms on the calling thread and returns only after another thread sets
   * coletandoDados to false.
   */
  protected void aguardarColeta()
  {
    this.coletandoDados = true;
    while (this.coletandoDados) {
      Util.espera(300);
    }
  }
  
  protected void mostrarTeclado()
  {
    this.painelEntrada.setVisibleTeclado(true);
    this.painelEntrada.setVisibleImagem(false);
    getPC().getPdv().esconderPainelAuxiliar();
  }
  
  /**
   * Exact reverse of mostrarTeclado: keyboard hidden, image and auxiliary panel shown again.
   */
  protected void esconderTeclado()
  {
    this.painelEntrada.setVisibleTeclado(false);
    this.painelEntrada.setVisibleImagem(true);
    getPC().getPdv().mostrarPainelAuxiliar();
  }
  
  public void tecladoCancelou()
  {
    try
    {
      // A cancel on the on-screen keyboard is handled the same as pressing Escape.
      trataRequisicaoControle(KeyEvent.VK_ESCAPE);
    }
    catch (UnicoMensagemUsuarioException ue)
    {
      // User-facing exceptions are shown as messages instead of propagating back into the keyboard
      // code.
      getPC().exibeMensagem(ue);
    }
  }
  
  public void tecladoEnter(String leitura)
  {
    try
    {
      trataEntradaDados(leitura);
    }
    catch (UnicoMensagemUsuarioException ue)
    {
      getPC().exibeMensagem(ue);
    }
  }
}
