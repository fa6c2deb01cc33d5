/*
 * Carries a comanda number as state data, reachable both through the public field and its getter
 * and setter, and may hold null because nothing checks it.
 */
package Sistema.evlarix.selfservice.model.estado;

import Sistema.evlarix.BlocoOpcionalModel;

public class ComandaDados implements IEstadoDados {
   public Long comanda;

   public ComandaDados(Long comanda) {
      this.comanda = comanda;
   }

   public Long getComanda() {
      return this.comanda;
   }

   public void setComanda(Long comanda) {
      this.comanda = comanda;
   }

   @Override
   public String toString() {
      return BlocoOpcionalModel.IIiiIiiIIiIi("") + this.comanda + BlocoOpcionalModel.IIiiIiiIIiIi("");
   }
}
