/*
 * Response pairing an Operacao with its item list, the payments grouped per client as
 * PagamentoCliente entries, and the nomeVendedor string. All four fields start null and nothing
 * here creates the lists, so readers must allow for null until a setter runs.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;

import java.util.List;

public class OperacaoCreditoResponse {
   private Operacao operacao;
   private List<Item> itens;
   private List<PagamentoCliente> pagamentos;
   private String nomeVendedor;

   public Operacao getOperacao() {
      return operacao;
   }

   public void setOperacao(Operacao operacao) {
      this.operacao = operacao;
   }

   public List<PagamentoCliente> getPagamentos() {
      return pagamentos;
   }

   public void setPagamentos(List<PagamentoCliente> pagamentos) {
      this.pagamentos = pagamentos;
   }

   public String getNomeVendedor() {
      return nomeVendedor;
   }

   public void setNomeVendedor(String nomeVendedor) {
      this.nomeVendedor = nomeVendedor;
   }

   public void setItens(List<Item> itens) {
      this.itens = itens;
   }

   public List<Item> getItens() {
      return itens;
   }
}
