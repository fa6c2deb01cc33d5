/*
 * Starts an administrative card-terminal transaction once a series of checks passes, and otherwise
 * shows a message and hands control to a return action. executa logs first. It rejects a SemTef or
 * PosIntegradoTef terminal, then requires authentication unless the terminal runs as
 * self-checkout. Any rejection goes through retornarComErro. On success it resets the display and
 * menu and calls inicializaTransacao with type 1, payment form -1, a zero amount and a configured
 * string.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamentoParcial;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.Tef.PosIntegradoTef;
import Sistema.Tef.SemTef;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.math.BigDecimal;

public class TefAdministrativaAcao
  extends AbstractAcao
{
  /**
   * Action run after any rejection; the no-argument constructor sets it to a StandbyAcao.
   */
  private final Acao retorno;
  
  public TefAdministrativaAcao()
  {
    this.retorno = new StandbyAcao();
  }
  
  public TefAdministrativaAcao(Acao retorno)
  {
    this.retorno = retorno;
  }
  
  public void executa()
  {
    getPC().getLog().escreve(BufferPagamentoParcial.IIiiIiiIIiIi(""), getClass().getSimpleName());
    // Each check returns right after retornarComErro, so no transaction starts once control has
    // passed to the return action.
    if ((getPC().getTef() instanceof SemTef))
    {
      retornarComErro(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
      return;
    }
    if ((getPC().getTef() instanceof PosIntegradoTef))
    {
      retornarComErro(BufferPagamentoParcial.IIiiIiiIIiIi(""));
      return;
    }
    if (!isAutenticado())
    {
      retornarComErro(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
      return;
    }
    // In self-checkout the auxiliary panel is hidden and the input panel restored before the
    // display is reset.
    if (getPC().isSelfCheckout())
    {
      getPC().getPdv().esconderPainelAuxiliar();
      getPC().getPdv().mostrarPainelEntrada();
      getPC().getPdv().setaAreaEntradaSaida(getPC().getPainelEntradaSaida());
    }
    getPC().limpaVisor();
    getPC().getPainelEntradaSaida().habilitaMensagem("");
    getPC().getPainelMenu().iniciaMenu();
    getPC().setaAreaDisplay(new PainelStandBy(BufferPagamentoParcial.IIiiIiiIIiIi("")));
    getPC().getTef().inicializaTransacao(1, -1, BigDecimal.ZERO, getPC().getConfiguracao().getString(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
  }
  
  private void retornarComErro(String msg)
  {
    // Shows the message first, then switches to the stored action.
    getPC().exibeMensagem(BufferPagamentoParcial.IIiiIiiIIiIi(""), msg);
    getPC().executaAcao(this.retorno);
  }
  
  private boolean isAutenticado()
  {
    // Self-checkout skips the supervisor check entirely.
    return getPC().isSelfCheckout() ? true : autenticacaoPdv();
  }
  
  private boolean autenticacaoPdv()
  {
    // A configured integer of 0 turns the login off; any other value requires executaLogin to
    // return non-null, so a failed or cancelled login yields false.
    if (getPC().getConfiguracao().getInt(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")) == 0) {
      return true;
    }
    return LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.TEF_ADM, 1, BufferPagamentoParcial.IIiiIiiIIiIi("")) != null;
  }
}
