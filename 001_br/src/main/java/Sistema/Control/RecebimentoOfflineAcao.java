/*
 * Collects a customer CPF/CNPJ and then a positive amount, and records them as an offline receipt.
 * executa shows the standby panel and starts in state 0. Each text that trataEntradaDados receives
 * is routed by the current status: state 0 stores the identifier and moves to state 1, and state 1
 * validates the amount. A valid amount creates a Cliente, flags the current operation as offline,
 * subtotalizes the receipt and hands control to FinalizaAcao.
 */
package Sistema.Control;

import Sistema.RN.EscreveConsumidor;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

import evdemex.pojo.Cliente;

public class RecebimentoOfflineAcao extends AbstractAcao {

   /**
    * These are the two input states; setaEntradaDados and trataEntradaDados switch on the literals
    * 0 and 1, which match these values.
    */
   public static final int ESPERANDO_CPFCNPJ = 0;
   public static final int ESPERANDO_VALOR = 1;
   private final OperacaoContexto operacaoContexto;
   private int status;
   private String cpfCnpj;

   public RecebimentoOfflineAcao() {
      // Read once at construction, so getPC must already return a controller here; subtotaliza
      // later uses this context's current operation.
      this.operacaoContexto = this.getPC().getOperacaoContexto();
   }

   public void executa() {
      this.getPC().getLog().escreve(ValidaRegistroUsuario.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
      this.getPC().setaAreaDisplay(new PainelStandBy(EscreveConsumidor.IIiiIiiIIiIi("")));
      this.getPC().getPainelMenu().iniciaMenu();
      this.getPC().getPainelMenu().habilitaESC(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
      this.setaEntradaDados(0);

   }

   /**
    * The status is recorded before the prompt opens, so the next text that reaches
    * trataEntradaDados goes to the matching branch; state 1 asks for a numeric entry with the
    * arguments 12 and 2.
    */
   private void setaEntradaDados(int status) {
      this.status = status;
      switch(status) {
      case 0:
         this.getPC().getPainelEntradaSaida().leituraCpf(EscreveConsumidor.IIiiIiiIIiIi(""));
         break;
      case 1:
         this.getPC().getPainelEntradaSaida().leituraNumerica(ValidaRegistroUsuario.IIiiIiiIIiIi(""), 12, 2, true, false);
      }

   }

   public void trataEntradaDados(String texto) {
      switch(this.status) {
      case 0:
         // The identifier is kept as typed and is read only in subtotaliza.
         this.cpfCnpj = texto;
         this.setaEntradaDados(1);
         break;
      case 1:
         BigDecimal valor;
         // Only a strictly positive amount proceeds; an entry parsed as 0 compares equal to ZERO,
         // so the read resumes with an error and the status stays 1.
         if ((valor = Util.string2BigDecimal(texto, 2)).compareTo(BigDecimal.ZERO) > 0) {
            this.subtotaliza(valor);
         } else {
            this.getPC().getPainelEntradaSaida().retomaLeituraComErro(EscreveConsumidor.IIiiIiiIIiIi(""), true);
         }
      }

   }

   private void subtotaliza(BigDecimal valor) {
      Cliente cliente;
      (cliente = new Cliente()).setCodigo(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
      cliente.setCpfCnpj(this.cpfCnpj);
      // The operation is flagged offline before the receipt is subtotalized on it.
      this.operacaoContexto.getOperacao().setEmOffLine(true);
      SubtotalizarOperacao.getInstance().subtotalizaRecebimento(cliente, valor);
      this.getPC().executaAcao(new FinalizaAcao());
   }

   public void trataRequisicaoControle(int acao) {
      // Code 27, the key offered through habilitaESC, abandons the entry and returns to standby
      // without subtotalizing.
      if (acao == 27) {
         this.getPC().executaAcao(new StandbyAcao());
      }

   }
}
