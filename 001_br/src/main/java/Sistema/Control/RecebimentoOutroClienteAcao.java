/*
 * Asks the operator a yes/no question about a customer receipt, using a configurable key for yes
 * and the fixed key 3 for no. Yes opens a new RecebimentoAcao built with false. No records a
 * zero-value receipt for the customer passed to the constructor and moves to FinalizaAcao, and
 * code 27 returns to standby. setaPdvControl must run before executa, because it supplies the
 * controller and reads the yes key.
 */
package Sistema.Control;

import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.RN.Operacao.SubtotalizarOperacao;

import java.math.BigDecimal;

import evdemex.pojo.Cliente;

public class RecebimentoOutroClienteAcao implements Acao {

   private PdvControl pdvControl;
   private Cliente cliente;
   private int teclaSim;
   private int teclaNao;

   public RecebimentoOutroClienteAcao(Cliente cliente) {
      this.cliente = cliente;
   }

   public void setaPdvControl(PdvControl pdvControl) {
      this.pdvControl = pdvControl;
      // The yes key comes from configuration; if it is also 3, trataRequisicaoFuncao treats key 3
      // as yes, because that test comes first.
      this.teclaSim = pdvControl.getConfiguracao().getInt(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
      this.teclaNao = 3;
   }

   public void executa() {
      this.pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
      this.pdvControl.getPainelEntradaSaida().habilitaMensagem(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
      this.pdvControl.getPainelMenu().iniciaMenu();
      this.pdvControl.getPainelMenu().habilitaESC(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
      this.pdvControl.getPainelMenu().habilitaOpcao(this.teclaNao, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
      this.pdvControl.getPainelMenu().habilitaOpcao(this.teclaSim, ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
   }

   public void trataRequisicaoFuncao(int tecla) {
      if (tecla == this.teclaSim) {
         this.pdvControl.executaAcao(new RecebimentoAcao(false));
      } else if (tecla == this.teclaNao) {
         // Subtotalizes with BigDecimal.ZERO for the stored customer rather than asking for an
         // amount.
         SubtotalizarOperacao.getInstance().subtotalizaRecebimento(this.cliente, BigDecimal.ZERO);
         this.pdvControl.executaAcao(new FinalizaAcao());
      }

   }

   public void trataEntradaDados(String texto) {
   }

   public void trataRequisicaoControle(int acao) {
      if (acao == 27) {
         this.pdvControl.executaAcao(new StandbyAcao());
      }

   }
}
