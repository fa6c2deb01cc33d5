/*
 * Groups five NaturezaOperacao entries for sale, sale with ST, own manufacture, own manufacture
 * with ST and service. Each setter passes its entry through removerLetraCodigo before storing it,
 * so every non-null entry stored has its code replaced by Util.left of length 4. Getters return
 * the stored objects without copying.
 */
package evdemex.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;

public class CfopDocFiscal {
 private NaturezaOperacao venda;


 private NaturezaOperacao vendaSt;


 private NaturezaOperacao fabricacaoPropria;


 private NaturezaOperacao fabricacaoPropriaSt;


 private NaturezaOperacao servico;

 public NaturezaOperacao getVenda() { return venda;
 }

 public void setVenda(NaturezaOperacao venda) {
 // Trimming changes the passed object itself, so the caller's instance also sees the shortened
 // code.
 removerLetraCodigo(venda);
 this.venda = venda;
 }

 public NaturezaOperacao getVendaSt() { return vendaSt;
 }

 public void setVendaSt(NaturezaOperacao vendaSt) {
 removerLetraCodigo(vendaSt);
 this.vendaSt = vendaSt;
 }

 public NaturezaOperacao getFabricacaoPropria() { return fabricacaoPropria;
 }

 public void setFabricacaoPropria(NaturezaOperacao fabricacaoPropria) {
 removerLetraCodigo(fabricacaoPropria);
 this.fabricacaoPropria = fabricacaoPropria;
 }

 public NaturezaOperacao getFabricacaoPropriaSt() { return
 fabricacaoPropriaSt;
 }

 public void setFabricacaoPropriaSt(NaturezaOperacao fabricacaoPropriaSt) {
 removerLetraCodigo(fabricacaoPropriaSt);
 this.fabricacaoPropriaSt = fabricacaoPropriaSt;
 }

 public NaturezaOperacao getServico() { return servico;
 }

 public void setServico(NaturezaOperacao servico) {
 removerLetraCodigo(servico);
 this.servico = servico;
 }

 /**
  * Null entries are stored without trimming. For the rest, the code is replaced by the result of
  * Util.left with length 4.
  */
 private void removerLetraCodigo(NaturezaOperacao cfop) { if (cfop != null) {
 cfop.setCodigo(Util.left(cfop.getCodigo(), 4));
 }
 }
}
