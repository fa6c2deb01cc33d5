/*
 * Error data of an Estado: the message to show, and whether the cycle may be restarted; the
 * no-argument constructor allows a restart with no message.
 */
package Sistema.evlarix.selfservice.model.estado;

public class ErroDados implements IEstadoDados {
   public String detalhes;
   public boolean permiteReiniciarEstado = true;

   public ErroDados() {
   }

   public ErroDados(String detalhes, boolean permiteReiniciarEstado) {
      this.detalhes = detalhes;
      this.permiteReiniciarEstado = permiteReiniciarEstado;
   }

   @Override
   public String toString() {
      return this.detalhes;
   }
}
