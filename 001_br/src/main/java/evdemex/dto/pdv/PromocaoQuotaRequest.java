/*
 * Request for promotion quotas on one operation. It carries idOperacao, a client code, a CPF/CNPJ
 * string, the items, and three Long-keyed Promocao maps: promocoesProduto, promocoesGrupo and
 * promocoesFamilia. Collections are stored and returned by reference with no defaults or copies
 * made here, so any of them may be null when read, and changes a caller makes after setting show
 * through.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Promocao;

import java.util.List;
import java.util.Map;

public class PromocaoQuotaRequest extends StatelessRequest {
   private Long idOperacao;
   private String codigoCliente;
   private String cpfCnpjCliente;
   /**
    * The three maps share one shape and are filled and read independently; nothing here links
    * their keys to each other or to the items list.
    */
   private Map<Long, Promocao> promocoesProduto;
   private Map<Long, Promocao> promocoesGrupo;
   private Map<Long, Promocao> promocoesFamilia;
   private List<Item> itens;

   public Long getIdOperacao() {
      return idOperacao;
   }

   public void setIdOperacao(Long idOperacao) {
      this.idOperacao = idOperacao;
   }

   public String getCodigoCliente() {
      return codigoCliente;
   }

   public void setCodigoCliente(String codigoCliente) {
      this.codigoCliente = codigoCliente;
   }

   public String getCpfCnpjCliente() {
      return cpfCnpjCliente;
   }

   public void setCpfCnpjCliente(String cpfCnpjCliente) {
      this.cpfCnpjCliente = cpfCnpjCliente;
   }

   public List<Item> getItens() {
      return itens;
   }

   public void setItens(List<Item> itens) {
      this.itens = itens;
   }

   public Map<Long, Promocao> getPromocoesProduto() {
      return promocoesProduto;
   }

   public void setPromocoesProduto(Map<Long, Promocao> promocoesProduto) {
      this.promocoesProduto = promocoesProduto;
   }

   public Map<Long, Promocao> getPromocoesGrupo() {
      return promocoesGrupo;
   }

   public void setPromocoesGrupo(Map<Long, Promocao> promocoesGrupo) {
      this.promocoesGrupo = promocoesGrupo;
   }

   public Map<Long, Promocao> getPromocoesFamilia() {
      return promocoesFamilia;
   }

   public void setPromocoesFamilia(Map<Long, Promocao> promocoesFamilia) {
      this.promocoesFamilia = promocoesFamilia;
   }
}
