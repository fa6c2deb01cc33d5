/*
 * Turns a stored sale operation into coupon data. The constructor loads the operation's items
 * once, keeping only those that are not cancelled and not kit parents, and subclasses read them
 * through getItens. Quantity and unit price are formatted with at most three decimals, and the
 * customer document is exposed only for club operations. A static helper transforms strings
 * character by character with two alternating XOR keys.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPdv;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public abstract class AbstractGeraCouponMercafacil {

   /**
    * Upper bound for the scale used by getQtd and getPreco.
    */
   private static final int TRES = 3;

   protected Operacao operacao;
   protected List<Item> itens;

   protected AbstractGeraCouponMercafacil(Operacao operacao) {
      this.operacao = operacao;
      // operacao must be assigned before this call, because carregarItens reads its id; later
      // changes to the stored items are not reflected in this list.
      this.itens = carregarItens();
   }

   private List<Item> carregarItens() {
      return ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId())
            .stream()
            .filter(o -> !o.isCancelado()
                  && o.getKit() != TipoKit.KIT_PAI)
            .collect(Collectors.toList());
   }

   public List<Item> getItens() {
      return this.itens;
   }

   protected BigDecimal getQtd(Item item) {
      // Scale is the smaller of the item's decimals and three; e.g. 4 decimals with quantity
      // 1.23456 gives scale 3 and 1.235, while 2 decimals turns the tie 1.005 into 1.00 under
      // HALF_EVEN.
      int escala = ( item.getDecimaisQuantidade() > TRES ) ? TRES
            : item.getDecimaisQuantidade();
      return item.getQuantidade().setScale(escala, RoundingMode.HALF_EVEN);
   }

   protected BigDecimal getPreco(Item item) {
      int escala = ( item.getDecimaisPreco() > TRES ) ? TRES
            : item.getDecimaisPreco();
      return item.getPrecoUnitario().setScale(escala, RoundingMode.HALF_EVEN);
   }

   protected String getCpfCnpj() {
      // Mask characters are stripped first; an empty result or a non-club operation both yield an
      // empty string.
      String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.operacao.getCpfCnpjIntegracao());
      return this.operacao.isClubeMercafacil() && !cpfCnpj.isEmpty()
            ? cpfCnpj
            : "";
   }

   protected String getOrigem() {
      // The origin label depends only on whether the PDV type is SELFCHECKOUT.
      return this.operacao.getTipoPdv() == TipoPdv.SELFCHECKOUT
            ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
            : CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("");
   }

   /**
    * Walks from the last index to the first: the last character is XORed with 29, the one before
    * with 119, and so on; for length 3 indices 2, 1 and 0 use 29, 119 and 29. The input must be a
    * String or the cast fails.
    */
   public static String IiIIiiiiiiIiiI(Object text) {
      String word1 = (String) text;
      int intNb = word1.length();
      char[] NewCH = new char[intNb];
      int chaveImpar = 29;
      int chavePar = 119;

      // Percorre do fim para o inicio, alternando as duas chaves de XOR
      for ( int ii = intNb - 1; ii >= 0; ii-- ) {
         NewCH[ii] = (char) (word1.charAt(ii) ^ chaveImpar);
         ii--;
         // For odd lengths the first character was already handled with 29, so the loop stops
         // here.
         if ( ii < 0 ) {
            break;
         }

         NewCH[ii] = (char) (word1.charAt(ii) ^ chavePar);
      }
      String word2 = new String(NewCH);
      return word2;
   }

    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
