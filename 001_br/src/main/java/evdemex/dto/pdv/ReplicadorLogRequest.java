/*
 * Request extending StatelessRequest with a Long id and a LocacaoPDV, both plain fields that are
 * null until set and returned exactly as stored.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.licenca.LocacaoPDV;
import br.telnerio.commons.core.sistema.StatelessRequest;

public class ReplicadorLogRequest extends StatelessRequest {
   private Long id;
   private LocacaoPDV locacaoPdv;

   public Long getId() {
      return id;
   }

   public void setId(Long id) {
      this.id = id;
   }

   public LocacaoPDV getLocacaoPdv() {
      return locacaoPdv;
   }

   public void setLocacaoPdv(LocacaoPDV locacaoPdv) {
      this.locacaoPdv = locacaoPdv;
   }
}
