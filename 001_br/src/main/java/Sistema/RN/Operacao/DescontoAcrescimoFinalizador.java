/*
 * Applies the current payment finalizer's percentage discount or surcharge to a paid amount. The
 * fields pull shared state from the PdvControl singleton: the operation context, its payment
 * buffer and its totalizers. calcular checks whether the finalizer applies to the operation type,
 * then picks the discount or the surcharge. Each path swaps the buffer's previous amount for the
 * new one inside the running total, then adds or updates a line on the payment panel.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.BufferPagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.View.TipoLinhaPagamento;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Set;

public class DescontoAcrescimoFinalizador {
   
   /**
    * These are resolved once, when the object is built, so the PdvControl and its operation
    * context must already exist at that point.
    */
   private final PdvControl                   pc = PdvControl.getPdvControl();
   private final OperacaoContexto             contexto = pc.getOperacaoContexto();
   private final BufferPagamento              bufferPagamento = contexto.getBufferPagamento();
   private final TotalizadoresOperacao        totalizador = contexto.getTotalizadores();
   
   
   public void calcular(BigDecimal valor){
      if (!isConcedeDesconto()) return;
      FinalizadorPdv finalizador = bufferPagamento.getFinalizador();
      // A positive discount percentage wins over the surcharge; when both percentages are zero,
      // nothing changes.
      if (finalizador.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) calcularDesconto(valor, finalizador);
      else if (finalizador.getPercentualAcrescimo().compareTo(BigDecimal.ZERO) > 0) calcularAcrescimo(valor, finalizador);
   }
   
   public void recalcular(BigDecimal valor, BigDecimal novoValor){
      if (!isConcedeDesconto()) return;
      // Reapplies the calculation on the original valor only when novoValor is larger; an equal or
      // smaller novoValor leaves the buffer and totals as they are.
      if (valor.compareTo(novoValor) < 0){
         calcular(valor);
      }
   }


   /**
    * Verifica se o finalizador é aplicado a operação corrente.
    * @return .T. quando o finalizador pode aplicar desconto ou acréscimo a operação corrente.
    */
   private boolean isConcedeDesconto(){
      Set operacoesDescontoAcrescimo = bufferPagamento.getFinalizador().getOperacoesDescontoAcrescimo();
      // A null or empty set means the finalizer applies to every operation type.
      if (Util.collectionNullOrEmpty(operacoesDescontoAcrescimo) || operacoesDescontoAcrescimo.contains(contexto.getOperacao().getTipo())) return true;
      return false;
   }
   
   private void calcularAcrescimo(BigDecimal valor, FinalizadorPdv finalizador) {
      // The result has scale 2 with banker's rounding; for example, 150.00 at 10% gives 1500.00 /
      // 100 = 15.00, and an exact 0.125 becomes 0.12.
      BigDecimal acrescimo = valor.multiply(finalizador.getPercentualAcrescimo()).divide(Util.CEM,2,RoundingMode.HALF_EVEN);
      BigDecimal acrescimoAnterior = bufferPagamento.getAcrescimo();
      // The previous surcharge is removed before the new one is added, so repeated calls replace
      // rather than accumulate: a total of 20.00, a previous 5.00 and a new 15.00 give 30.00.
      BigDecimal totalAcrescimos = totalizador.getAcrescimoFinalizador().subtract(acrescimoAnterior).add(acrescimo);
      bufferPagamento.setAcrescimo(acrescimo);
      totalizador.setAcrescimoFinalizador(totalAcrescimos);
      
      // The first surcharge writes a new panel line; later calls rewrite the value of the panel's
      // last line.
      if (acrescimoAnterior.compareTo(BigDecimal.ZERO) == 0){
         pc.getPainelPagamento().escreveItem(BalcaoCommonAcao.IIiiIiiIIiIi(""),acrescimo,true,TipoLinhaPagamento.DESC_ACRESC);
      }else {
         pc.getPainelPagamento().ajustarValorUltimaLinha(acrescimo);
      }
   }

   private void calcularDesconto(BigDecimal valor, FinalizadorPdv finalizador) {
      BigDecimal desconto = valor.multiply(finalizador.getPercentualDesconto()).divide(Util.CEM,2,RoundingMode.HALF_EVEN);
      BigDecimal descontoAnterior = bufferPagamento.getDesconto();
      // The total is corrected the same way as for the surcharge, by subtracting the buffer's
      // previous discount before adding the new one.
      BigDecimal totalDescontos =  totalizador.getDescontosFinalizador().subtract(descontoAnterior).add(desconto);
      bufferPagamento.setDesconto(desconto);
      totalizador.setDescontosFinalizador(totalDescontos);
      
      if (descontoAnterior.compareTo(BigDecimal.ZERO) == 0){
         pc.getPainelPagamento().escreveItem(TotalizadoresOperacao.IIiiIiiIIiIi(""),desconto,true,TipoLinhaPagamento.DESC_ACRESC);
      }else {
         pc.getPainelPagamento().ajustarValorUltimaLinha(desconto);
      }
   }
   
   /**
    * Decodifica um texto ofuscado: percorre os caracteres do fim para o início,
    * aplicando XOR alternadamente com 72 e 63.
    */
   public static String IIiiIiiIIiIi(Object texto){
      String s = (String) texto;
      int length = s.length();
      char[] chars = new char[length];
      int indice = length - 1;
      // Walks from the last index toward the first, so the last character always gets 72, whatever
      // the length.
      while (indice >= 0){
         chars[indice] = (char) (s.charAt(indice) ^ 72);
         indice--;
         // Stops here when the length is odd, because the first character has then already been
         // handled.
         if (indice < 0) break;
         chars[indice] = (char) (s.charAt(indice) ^ 63);
         indice--;
      }
      return new String(chars);
   }
   

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
