/*
 * Holds the filters for a document listing request: a client code, a document-type string, an
 * amount, a date and two boolean switches. Where defaults exist, fields start with them rather
 * than null: tipoDocumentos is empty, valor is zero and both booleans are false.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ListaDocumentoReceberRequest extends StatelessRequest {
   private String codigoCliente;
   /**
    * Starts as the empty string, not null, so it can be read without a null check unless a setter
    * passes null.
    */
   private String tipoDocumentos = "";
   private BigDecimal valor;
   private LocalDate data;
   private boolean aceitaRecebimentoParcial;
   private boolean apenasVencidos;

   /**
    * Makes an unset amount read as zero; setValor can still replace it with null.
    */
   public ListaDocumentoReceberRequest() {
      this.valor = BigDecimal.ZERO;
   }

   public String getCodigoCliente() {
      return codigoCliente;
   }

   public void setCodigoCliente(String codigoCliente) {
      this.codigoCliente = codigoCliente;
   }

   public String getTipoDocumentos() {
      return tipoDocumentos;
   }

   public void setTipoDocumentos(String tipoDocumentos) {
      this.tipoDocumentos = tipoDocumentos;
   }

   public BigDecimal getValor() {
      return valor;
   }

   public void setValor(BigDecimal valor) {
      this.valor = valor;
   }

   public LocalDate getData() {
      return data;
   }

   public void setData(LocalDate data) {
      this.data = data;
   }

   public boolean isAceitaRecebimentoParcial() {
      return aceitaRecebimentoParcial;
   }

   public void setAceitaRecebimentoParcial(boolean aceitaRecebimentoParcial) {
      this.aceitaRecebimentoParcial = aceitaRecebimentoParcial;
   }

   public boolean isApenasVencidos() {
      return apenasVencidos;
   }

   public void setApenasVencidos(boolean apenasVencidos) {
      this.apenasVencidos = apenasVencidos;
   }
}
