/*
 * Expands a kit product into its component lines, and carries string helpers that take an Object
 * and return a String. getItens loads the kit's registered entries for the current session and
 * resolves each one to a ProdutoPdv by its code. Each entry either adds a critique to the parent
 * product or becomes a ComponenteKit priced from the kit entry.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.ComponenteKit;
import Sistema.Model.Financiamento;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Operacao.IdentificaConsumidor;

import br.telnerio.commons.domain.pojo.KitInteligente;
import br.telnerio.commons.modulo.produto.regranegocio.KitInteligenteRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KitInteligenteUtil
{
  private final PdvControl pc = PdvControl.getPdvControl();

  /**
   * Entries that fail a check are skipped instead of thrown, so the list can be shorter than the
   * registry. With three entries and one unknown code, it returns two components and leaves
   * produto marked criticized. Callers should check isCriticado, because nothing here clears that
   * flag.
   */
  public List<ComponenteKit> getItens(ProdutoPdv produto)
  {
    List<KitInteligente> lista = KitInteligenteRN.getInstance().buscarListaCadastro(this.pc.getSessao(), produto.getId());
    List itens = new ArrayList(lista.size());

    for (KitInteligente kitInteligente : lista) {
      ProdutoPdv produtoCodigo = ProdutoPdv.getProdutoPeloCodigo(kitInteligente.getCodigoProduto());
      if (produtoCodigo == null) {
        produto.setCriticado(true);
        produto.critica(Financiamento.decodificar("") + kitInteligente.getCodigoProduto() + IdentificaConsumidor.decodificar(""));
      } else {
        if (produtoCodigo.isCriticado()) {
          produto.setCriticado(true);
          produto.critica(Financiamento.decodificar("") + kitInteligente.getCodigoProduto() + IdentificaConsumidor.decodificar("") + produtoCodigo.getCritica());
        } else {
          // The fiscal printer must know a tax totalizer for the component only on ECF PDVs. This
          // branch calls setCritica, while the two branches above call critica.
          if ((this.pc.isPdvEcf()) && (this.pc.getImpressoraFiscal().getCodigoTotalizadorImposto(produtoCodigo) == null)) {
            produto.setCriticado(true);
            produto.setCritica(Financiamento.decodificar("") + produtoCodigo.getTributacao().getTributacaoIcms() + IdentificaConsumidor.decodificar("") + produtoCodigo.getCodigo() + Financiamento.decodificar(""));
          }
          else {
            ComponenteKit componente = new ComponenteKit(produtoCodigo, kitInteligente.getQuantidade());
            componente.setPercentual(kitInteligente.getPercentual());
            // The price comes from the kit entry, not from the product's own registration.
            // Promotion discount and surcharge start at zero.
            componente.getProduto().setPreco(kitInteligente.getPrecoKit());
            componente.setDescontoPromocao(BigDecimal.ZERO);
            componente.setAcrescimoPromocao(BigDecimal.ZERO);
            // Links the component product back to the parent kit's code.
            produtoCodigo.setKitPai(produto.getCodigo());
            itens.add(componente);
          }
        } }
    }
    return itens;
  }

  // Decodes from the end of the string, alternating two XOR keys
  public static String decodificar(Object texto)
  {
    // A non-String argument fails this cast with ClassCastException, and null fails on length().
    // An empty string yields an empty string.
    String origem = (String)texto;
    int tamanho = origem.length();
    char[] resultado = new char[tamanho];
    int chaveSegunda = ((5 >> 1 ^ 5) << 4) ^ 5;
    int chavePrimeira = (5 << 4) ^ (5 << 1);
    int i = tamanho - 1;
    while (i >= 0)
    {
      // The last index always takes chavePrimeira: for length 3, indexes 2, 1 and 0 use the first,
      // second and first key. The break keeps an odd-length string from reading index -1.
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

    /**
     * Returns the argument cast to String unchanged, and the variants below do the same.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String decifra(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String decodificaTexto(Object texto) {
        return (String) texto;
    }
}
