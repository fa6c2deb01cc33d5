/*
 * Holds the input for merging several source accounts into one destination: a list of source
 * account numbers, the destination, a single order type, the user, the service-tax percentage and
 * the cover-charge value. All of these are plain getters and setters with no validation. The class
 * also has static string helpers. decodificarTexto rebuilds its argument character by character
 * with XOR, and the other three helpers only cast their argument to String.
 */
package evdemex.helper.transferenciaconta;

import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.math.BigDecimal;
import java.util.List;

public class ParametrosUnirConta {

  /**
   * The list is stored as given, so it is shared with whoever passed it to setContasOrigem.
   */
  private List<Long> contasOrigem;
  private Long contaDestino;
  private TipoPedidoEvlarix tipoPedido;
  private Long idUsuario;
  private BigDecimal percentualTaxaServico;
  private BigDecimal valorProdutoCouvertArtistico;

  public List<Long> getContasOrigem() {
    return contasOrigem;
  }

  public void setContasOrigem(List<Long> contaOrigem) {
    this.contasOrigem = contaOrigem;
  }

  public Long getContaDestino() {
    return contaDestino;
  }

  public void setContaDestino(Long contaDestino) {
    this.contaDestino = contaDestino;
  }

  public TipoPedidoEvlarix getTipoPedido() {
    return tipoPedido;
  }

  public void setTipoPedido(TipoPedidoEvlarix tipoPedido) {
    this.tipoPedido = tipoPedido;
  }

  public Long getIdUsuario() {
    return idUsuario;
  }

  public void setIdUsuario(Long idUsuario) {
    this.idUsuario = idUsuario;
  }

  public BigDecimal getPercentualTaxaServico() {
    return percentualTaxaServico;
  }

  public void setPercentualTaxaServico(BigDecimal percentualTaxaServico) {
    this.percentualTaxaServico = percentualTaxaServico;
  }

  public BigDecimal getValorProdutoCouvertArtistico() {
    return valorProdutoCouvertArtistico;
  }

  public void setValorProdutoCouvertArtistico(BigDecimal valorProdutoCouvertArtistico) {
    this.valorProdutoCouvertArtistico = valorProdutoCouvertArtistico;
  }

  /**
   * Decodifica o texto percorrendo-o do fim para o começo, alternando entre duas chaves XOR.
   */
  public static String decodificarTexto(Object valor) {
    // An argument that is not a String throws ClassCastException, and a null argument fails at
    // length() with NullPointerException.
    String texto = (String) valor;
    int tamanho = texto.length();
    char[] decodificado = new char[tamanho];
    int chaveA = 63;
    int chaveB = 68;
    int posicao = tamanho - 1;
    // The loop walks from the last index down, XOR-ing 63 and then 68 in turn. For a length of 3,
    // index 2 uses 63, index 1 uses 68 and index 0 uses 63. The break stops an odd-length text
    // once index 0 is written.
    while (posicao >= 0) {
      decodificado[posicao] = (char) (texto.charAt(posicao) ^ chaveA);
      posicao--;
      if (posicao < 0) {
        break;
      }
      decodificado[posicao] = (char) (texto.charAt(posicao) ^ chaveB);
      posicao--;
    }
    return new String(decodificado);
  }


  /**
   * This helper returns its argument cast to String, unchanged.
   */
  public static String IiIIiiiiiiIiiI(Object texto) {
    return (String) texto;
  }

  public static String decode(Object texto) {
    return (String) texto;
  }

  public static String obterNome(Object texto) {
    return (String) texto;
  }
}
