/*
 * Request extending StatelessRequest with one added field, the comanda number, a boxed Long that
 * stays null until set.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class LiberarComandaPorNumeroCatracaRequest extends StatelessRequest {
   private Long numeroComanda;

   public Long getNumeroComanda() {
      return numeroComanda;
   }

   public void setNumeroComanda(Long numeroComanda) {
      this.numeroComanda = numeroComanda;
   }
}
