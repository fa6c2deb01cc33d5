/*
 * Response holding promotion quota quantities in three parallel maps, quantidadesProduto,
 * quantidadesGrupo and quantidadesFamilia, each shaped Map<Long, Map<String, BigDecimal>>: an
 * outer Long key and an inner String key lead to a BigDecimal amount. All three start null and are
 * stored and returned by reference.
 */
package evdemex.dto.pdv;

import java.math.BigDecimal;
import java.util.Map;

public class PromocaoQuotaResponse {
   private Map<Long, Map<String, BigDecimal>> quantidadesProduto;
   private Map<Long, Map<String, BigDecimal>> quantidadesGrupo;
   private Map<Long, Map<String, BigDecimal>> quantidadesFamilia;

   public Map<Long, Map<String, BigDecimal>> getQuantidadesProduto() {
      return quantidadesProduto;
   }

   public void setQuantidadesProduto(Map<Long, Map<String, BigDecimal>> quantidadesProduto) {
      this.quantidadesProduto = quantidadesProduto;
   }

   public Map<Long, Map<String, BigDecimal>> getQuantidadesGrupo() {
      return quantidadesGrupo;
   }

   public void setQuantidadesGrupo(Map<Long, Map<String, BigDecimal>> quantidadesGrupo) {
      this.quantidadesGrupo = quantidadesGrupo;
   }

   public Map<Long, Map<String, BigDecimal>> getQuantidadesFamilia() {
      return quantidadesFamilia;
   }

   public void setQuantidadesFamilia(Map<Long, Map<String, BigDecimal>> quantidadesFamilia) {
      this.quantidadesFamilia = quantidadesFamilia;
   }
}
