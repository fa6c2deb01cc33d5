/*
 * Tries the promotion lookup as a loyalty-card customer. If the customer has no card, or that
 * lookup finds nothing, it hands the same request to the next link through proximo.
 */
package Sistema.RN.Promocoes;

import Sistema.Model.Promocao;

import evdemex.pojo.Cliente;

public class BuscaPromocaoFidelidade extends BuscaPromocao {

   public BuscaPromocaoFidelidade(BuscaPromocao next) {
      super(next);
   }

   @Override
   public Promocao buscar(Cliente cliente, BuscaPromocaoParam param, BuscaPromocaoDetalhe most) {
      Promocao res;
      if (cliente != null && cliente.isCartaofidelidade()) {
         // These values stay on the shared param when the code falls through to proximo, so later
         // links see them unless they reset them, as BuscaPromocaoNormal does.
         param.setClienteFidelidade(true);
         param.setIdCategoriaCliente(cliente.getIdCategoriaCliente());
         if ((res = super.buscar(cliente, param, most)) != null) {
            return res;
         }
      }
      return proximo(cliente, param, most);
   }
}
