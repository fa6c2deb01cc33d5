/*
 * Menu offering three dialed-terminal operations. executa logs, then draws a menu with Escape and
 * options 1 to 3 and shows a prompt. trataRequisicaoFuncao maps options 1, 2 and 3 to transaction
 * types 7, 10 and 9, each with form -1, zero amount and an empty final argument, then switches to
 * TefDiscadoAcao(4, zero). Escape returns to OutrasFuncoesAcao, and any other input is ignored.
 */
package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;

import java.math.BigDecimal;

public class TefDiscadoBaneseAcao
  implements Acao
{
  /**
   * Set by setaPdvControl, which has to run before executa or any handler, since they use it
   * without a null check.
   */
  private PdvControl pdvControl;
  
  public void setaPdvControl(PdvControl pdvControl)
  {
    this.pdvControl = pdvControl;
  }
  
  public void executa()
  {
    this.pdvControl.getLog().escreve(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), CombinacaoAplicada.IIiiIiiIIiIi(""));
    this.pdvControl.getPainelMenu().iniciaMenu();
    this.pdvControl.getPainelMenu().habilitaESC(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
    this.pdvControl.getPainelMenu().habilitaOpcao(1, CombinacaoAplicada.IIiiIiiIIiIi(""));
    this.pdvControl.getPainelMenu().habilitaOpcao(2, ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
    this.pdvControl.getPainelMenu().habilitaOpcao(3, CombinacaoAplicada.IIiiIiiIIiIi(""));
    this.pdvControl.getPainelEntradaSaida().habilitaMensagem(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
  }
  
  public void trataRequisicaoFuncao(int idFuncao)
  {
    // Options are not in type order: option 2 starts type 10 and option 3 starts type 9.
    if (idFuncao == 1)
    {
      this.pdvControl.getTef().inicializaTransacao(7, -1, BigDecimal.ZERO, "");
      this.pdvControl.executaAcao(new TefDiscadoAcao(4, BigDecimal.ZERO));
    }
    else if (idFuncao == 2)
    {
      this.pdvControl.getTef().inicializaTransacao(10, -1, BigDecimal.ZERO, "");
      this.pdvControl.executaAcao(new TefDiscadoAcao(4, BigDecimal.ZERO));
    }
    else if (idFuncao == 3)
    {
      this.pdvControl.getTef().inicializaTransacao(9, -1, BigDecimal.ZERO, "");
      this.pdvControl.executaAcao(new TefDiscadoAcao(4, BigDecimal.ZERO));
    }
  }
  
  /**
   * Typed data is ignored; only the menu options and Escape act.
   */
  public void trataEntradaDados(String leitura) {}
  
  public void trataRequisicaoControle(int operacao)
  {
    // 27 is the Escape key code.
    if (operacao == 27) {
      this.pdvControl.executaAcao(new OutrasFuncoesAcao());
    }
  }
}
