/*
 * Static helpers that describe orders for display. They tell whether an order is served at the
 * counter, build an order label from its type and account id, and build a scheduling-window label
 * that avoids repeating a shared date. Date and time patterns come from calls on other classes.
 */
package evlarix.helper;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

import java.time.LocalDate;
import java.time.LocalTime;

import evlarix.pojo.ContaCliente;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class PedidoUtil {

  /**
   * Counter service covers both BALCAO and DRIVE_THRU. A null conta throws NullPointerException.
   */
  public static boolean isPedidoAtendidoEmBalcao(ContaCliente conta) {
    if (conta.getTipoPedido() == TipoPedidoEvlarix.BALCAO
        || conta.getTipoPedido() == TipoPedidoEvlarix.DRIVE_THRU) {
      return true;
    }
    return false;
  }

  public static String formatarDescricaoPedido(TipoPedidoEvlarix tipoPedido,
      Long contaId) {
    // Null type or id becomes an empty string before the join, so neither part is printed as
    // "null".
    String tipoDescricao = tipoPedido == null ? "" : tipoPedido.getDescricao();
    String contaIdDescricao = contaId == null ? "" : String.valueOf(contaId);

    String join = Util.joinSemVazios(" ", tipoDescricao, contaIdDescricao);
    return join;
  }

  /**
   * Produces one of three shapes. Equal start and end print a single date-time. The same day
   * prints the date once followed by both times. Different days print both full date-times. If
   * either bound is missing, the result is empty.
   */
  public static String formataDescricaoAgendamento(ContaCliente conta) {
    String descricao = "";
    if (conta.getInicioAgendamento() != null && conta.getFimAgendamento() != null) {
      if (conta.getInicioAgendamento().equals(conta.getFimAgendamento())) {
        descricao = Util.formataDataHora(conta.getInicioAgendamento(), RegistroZ4.IiIIiiiiiiIiiI(""));
      } else {
        LocalDate inicioAgendamento = conta.getInicioAgendamento().toLocalDate();
        // Only the date parts are compared here, to decide whether the day can be shown once.
        if (inicioAgendamento.equals(conta.getFimAgendamento().toLocalDate())) {
          LocalTime inicio = conta.getInicioAgendamento().toLocalTime();
          LocalTime fim = conta.getFimAgendamento().toLocalTime();
          descricao = new StringBuilder()
              .append(Util.formataDataHora(inicioAgendamento, PDVControlFacade.IiIIiiiiiiIiiI("")))
              .append(" ")
              .append(Util.formataDataHora(inicio, RegistroZ4.IiIIiiiiiiIiiI("")))
              .append(PDVControlFacade.IiIIiiiiiiIiiI(""))
              .append(Util.formataDataHora(fim, RegistroZ4.IiIIiiiiiiIiiI(""))).toString();
        } else {
          descricao = new StringBuilder()
              .append(Util.formataDataHora(conta.getInicioAgendamento(),
                  PDVControlFacade.IiIIiiiiiiIiiI("")))
              .append(RegistroZ4.IiIIiiiiiiIiiI(""))
              .append(Util.formataDataHora(conta.getFimAgendamento(),
                  PDVControlFacade.IiIIiiiiiiIiiI(""))).toString();
        }
      }
    }
    return descricao;
  }

  /**
   * Devolve o número da conta sem alteração.
   *
   * @param contaId Id da conta
   * @param tipoPedido Tipo do pedido
   * @return O próprio id da conta.
   */
  @Deprecated
  public static Long subtraiDeltaDoPedido(Long contaId, TipoPedidoEvlarix tipoPedido) {
    // Returns contaId unchanged, null included; tipoPedido has no effect.
    return contaId;
  }

    /**
     * Returns the argument cast to String. A null passes through, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast as above: a null is returned as is, and a non-String argument throws
     * ClassCastException.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast again: a null is returned as is, and a non-String argument throws
     * ClassCastException.
     */
    public static String textoPedido(Object texto) {
        return (String) texto;
    }
}
