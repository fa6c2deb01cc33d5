/*
 * Applies the identified customer's registered per-product discount to sale items that carry no
 * discount yet. The constructor captures the operation context and reads whether discount over
 * discount is allowed. lancar then walks the items, asks EntidadeDescontoRN for the customer's
 * discount on each product, and writes the amount and discount type into the item.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDescontoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class LancaDescontoCliente
{
  private PdvControl pc = PdvControl.getPdvControl();
  private OperacaoContexto contexto;
  private List<ItemDescontoAplicada> itens;
  /**
   * Read once from branch property 194 at construction, so later changes to that property do not
   * reach an existing instance.
   */
  private boolean permiteDescontoSobreDesconto;

  public LancaDescontoCliente(List<ItemDescontoAplicada> itens)
  {
    this.contexto = this.pc.getOperacaoContexto();
    this.itens = itens;
    this.permiteDescontoSobreDesconto = PropriedadeRN.getInstance().getPropriedadeBoolean(this.contexto.getPc().getSessao().getFilial(), 194);
  }

  public void lancar() {
    // Without an identified customer, no item is touched.
    if (!this.contexto.isClienteIdentificado()) {
      return;
    }
    for (ItemDescontoAplicada item : this.itens) {
      // An item with a positive pauta is skipped only when discount over discount is off. An item
      // that already has an item or promotion discount is always skipped, so an existing discount
      // is never replaced.
      boolean bloquear = (!this.permiteDescontoSobreDesconto) && (item.getPauta() != null) && (item.getPauta().compareTo(Long.valueOf(0L)) > 0);
      boolean possuiDesconto = (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) || (item.getDescontoPromocao().compareTo(BigDecimal.ZERO) > 0);
      if (!bloquear) {
        if (!possuiDesconto) {
          ProdutoPdv p = this.contexto.getProduto(item.getProduto());
          EntidadeDesconto desconto = EntidadeDescontoRN.getInstance().buscaDescontoProduto(this.contexto.getClienteIdentificado().getId(), Long.valueOf(p.getId()));
          if (desconto != null) {
            BigDecimal descontoValor;
            // A non-zero percentage takes priority over the fixed value. The fixed value is per
            // unit: 0.335 times quantity 3 is 1.005, which HALF_EVEN rounds to 1.00.
            if (!Util.bigDecimalNullOrZero(desconto.getPercentualDesconto()))
              descontoValor = Util.valorDesconto(item.getPrecoUnitario().multiply(item.getQuantidade()), desconto.getPercentualDesconto(), 2);
            else {
              descontoValor = desconto.getValorDesconto().multiply(item.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
            }
            item.setDescontoItem(descontoValor);
            item.setTipoDesconto(TipoDescontoPdv.DESCONTO_PRODUTO_CLIENTE);
          }
        }
      }
    }
  }

  // Decodes from the end of the string, alternating two XOR keys
  public static String decodificar(Object texto)
  {
    // Same loop as the other decoders, with this class's own pair of keys.
    String origem = (String)texto;
    int tamanho = origem.length();
    char[] resultado = new char[tamanho];
    int chaveSegunda = ((3 ^ 5) << 3) ^ (5 >> 1 ^ 5);
    int chavePrimeira = (5 << 4) ^ 3;
    int i = tamanho - 1;
    while (i >= 0)
    {
      resultado[i] = (char)(origem.charAt(i) ^ chavePrimeira);
      i--;
      if (i < 0)
      {
        break;
      }
      resultado[i] = (char)(origem.charAt(i) ^ chaveSegunda);
      i--;
    }
    return new String(resultado);
  }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }

    public static String revelarTexto(Object texto) {
        return (String) texto;
    }
}
