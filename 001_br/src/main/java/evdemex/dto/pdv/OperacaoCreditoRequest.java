/*
 * Extends BuscaOperacaoRequest with two boolean flags, nfceSat and itens, both false until set.
 */
package evdemex.dto.pdv;

public class OperacaoCreditoRequest extends BuscaOperacaoRequest {
   private boolean nfceSat;
   private boolean itens;

   public boolean isNfceSat() {
      return nfceSat;
   }

   public void setNfceSat(boolean nfceSat) {
      this.nfceSat = nfceSat;
   }

   public void setItens(boolean itens) {
      this.itens = itens;
   }

   public boolean isItens() {
      return this.itens;
   }
}
