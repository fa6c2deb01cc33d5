/*
 * Request extending StatelessRequest with the fields for looking up an exchange operation: serie
 * and numero as strings, a TipoAmbienteNfe, the nfceSat flag, and coo and pdv. No field is checked
 * or given a default here; the objects stay null and nfceSat false until set.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

public class OperacaoTrocaRequest extends StatelessRequest {
   private String serie;
   private String numero;
   private TipoAmbienteNfe tipoAmbiente;
   private boolean nfceSat;
   /**
    * coo and pdv are boxed, so an absent value is null rather than 0, and unboxing either without
    * a check throws NullPointerException.
    */
   private Integer coo;
   private Integer pdv;

   public String getSerie() {
      return this.serie;
   }

   public void setSerie(String serie) {
      this.serie = serie;
   }

   public String getNumero() {
      return this.numero;
   }

   public void setNumero(String numero) {
      this.numero = numero;
   }

   public TipoAmbienteNfe getTipoAmbiente() {
      return this.tipoAmbiente;
   }

   public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
      this.tipoAmbiente = tipoAmbiente;
   }

   public boolean isNfceSat() {
      return this.nfceSat;
   }

   public void setNfceSat(boolean nfceSat) {
      this.nfceSat = nfceSat;
   }

   public Integer getCoo() {
      return this.coo;
   }

   public void setCoo(Integer coo) {
      this.coo = coo;
   }

   public Integer getPdv() {
      return this.pdv;
   }

   public void setPdv(Integer pdv) {
      this.pdv = pdv;
   }
}
