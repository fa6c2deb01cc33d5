/*
 * Holds display sizes for icons, thumbnails and receipt product text, plus the numbering scheme
 * for split (division) accounts. A division account number is the original number plus
 * CONTA_DESTINO_DIVISAO. The descricaoNumeroConta overloads turn either form into a label that
 * shows the origin number followed by " (Div)". Icon size is per branch and is fixed when get()
 * first creates the single instance.
 */
package evlarix.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;

import java.awt.Font;

import evlarix.pojo.ContaCliente;

public class ParametrosEvlarix {

  private static final String MARCA_CONTA_DIVISAO = " (Div)";

  /**
   * Offset for division destination accounts; any number at or above it counts as a division
   * number. For example, account 42 becomes 8000000000000042.
   */
  public static final Long CONTA_DESTINO_DIVISAO = 8000000000000000L;

  /**
   * Created by the first get() call. The branch in context at that moment decides the icon size
   * for every later caller.
   */
  private static ParametrosEvlarix instance;

  /**
   * Shared by every caller through getFonteDescricaoProduto: bold, 12 points, with its family name
   * taken from GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI.
   */
  public static final Font FONTE_DESCRICAO_PRODUTO = new Font(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
      Font.BOLD, 12);

  private int larguraIcone;

  private int alturaIcone;

  public final static int LARGURA_THUMBNAIL = 100;

  public final static int ALTURA_THUMBNAIL = 60;

  public final static int LARGURA_ICONE_PRODUTO_NO_CUPOM = 45;
  public final static int ALTURA_ICONE_PRODUTO_NO_CUPOM = 40;

  /**
   * Tamanho da descrição do produto em pixels no cupom.
   */
  public final static int DESCRICAO_PRODUTO_EM_PIXELS = 88;

  /**
   * Null, zero, negative and already-division numbers are rejected, so the offset is never applied
   * twice. Accepted inputs are below the offset, so the sum stays under twice the offset and
   * cannot overflow.
   */
  public static Long numeroContaDivisao(Long numeroConta) throws UnicoMensagemUsuarioException {
    if (Util.longNullOuZero(numeroConta) || numeroConta < 1) {
      throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
          GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
    }
    if (isNumeroContaDivisao(numeroConta)) {
      throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
          GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") + numeroConta
          + ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
    }
    return CONTA_DESTINO_DIVISAO + numeroConta;
  }

  public static boolean isContaDivisao(ContaCliente contaCliente) {
    if (contaCliente != null) {
      return contaCliente.getHashContaOrigemDivisao() != null;
    }
    return false;
  }

  public static boolean isNumeroContaDivisao(Long numeroConta) {
    // Null and zero count as not division. 8000000000000000 itself is a division number;
    // 7999999999999999 is not.
    if (Util.longNullOuZero(numeroConta) || numeroConta < CONTA_DESTINO_DIVISAO) {
      return false;
    }
    return true;
  }

  /**
   * Returns null unless the destination is a division number. An explicitly given origin wins;
   * otherwise the origin is recovered by subtracting the offset. For example, 8000000000000042
   * gives 42, while the bare offset gives 0 and therefore null.
   */
  public static Long numeroContaOrigemDivisao(Long numeroContaDestinoDivisao,
      Long numeroContaOrigemDivisao) {
    if (!isNumeroContaDivisao(numeroContaDestinoDivisao)) {
      return null;
    }
    if (!Util.longNullOuZero(numeroContaOrigemDivisao)) {
      return numeroContaOrigemDivisao;
    }
    long numero = numeroContaDestinoDivisao - CONTA_DESTINO_DIVISAO;
    if (numero > 0) {
      return numero;
    } else {
      return null;
    }
  }

  /**
   * Division is detected by the stored origin hash here, not by the number range. The label uses
   * the stored origin number and falls back to the account's own number, both followed by "
   * (Div)". Null and zero give an empty label on the non-division path.
   */
  public static String descricaoNumeroConta(ContaCliente contaCliente) {
    if (contaCliente == null) {
      return "";
    }
    if (!isContaDivisao(contaCliente)) {
      if (Util.longNullOuZero(contaCliente.getNumeroConta())) {
        return "";
      }
      return String.valueOf(contaCliente.getNumeroConta());
    }
    Long contaOrigemDivisao = contaCliente.getNumeroContaOrigemDivisao();
    if (Util.longNullOuZero(contaOrigemDivisao)) {
      return contaCliente.getNumeroConta() + MARCA_CONTA_DIVISAO;
    }
    return contaOrigemDivisao + MARCA_CONTA_DIVISAO;
  }

  public static String descricaoNumeroConta(Long numeroConta, Long contaOrigemDivisao) {
    // The origin is resolved first, so for a non-division number any given origin is ignored and
    // the single-argument overload produces the plain number.
    contaOrigemDivisao = numeroContaOrigemDivisao(numeroConta, contaOrigemDivisao);
    if (contaOrigemDivisao != null) {
      return contaOrigemDivisao + MARCA_CONTA_DIVISAO;
    }
    return descricaoNumeroConta(numeroConta);
  }

  public static String descricaoNumeroConta(Long numeroConta) {
    if (Util.longNullOuZero(numeroConta)) {
      return "";
    }
    if (!isNumeroContaDivisao(numeroConta)) {
      return String.valueOf(numeroConta);
    }
    // For a division number the origin comes from subtracting the offset. The null branch is
    // reached only for the bare offset, which is labeled "8000000000000000 (Div)".
    Long contaOrigemDivisao = numeroContaOrigemDivisao(numeroConta, null);
    if (contaOrigemDivisao == null) {
      return numeroConta + MARCA_CONTA_DIVISAO;
    }
    return contaOrigemDivisao + MARCA_CONTA_DIVISAO;
  }

  public static ParametrosEvlarix get() {
    if (instance == null) {
      instance = new ParametrosEvlarix();
    }
    return instance;
  }

  private ParametrosEvlarix() {
    // Starts at 60x60 pixels and changes to 50x50 when the branch property below is true. The
    // property is read only here, so later changes to it are not seen.
    larguraIcone = 60;
    alturaIcone = 60;
    // Propriedade 568 da filial altera o tamanho dos ícones
    if (PropriedadeRN.getInstance().getPropriedadeBoolean(
        Contexto.getInstance().getFilial(), 
        568)) {
      larguraIcone = 50;
      alturaIcone = 50;
    }
  }

  public int getLarguraIcone() {
    return larguraIcone;
  }

  public int getAlturaIcone() {
    return alturaIcone;
  }

  /**
   * The receipt getters return the static constants, so callers can take every size from the
   * singleton.
   */
  public int getAlturaIconeProdutoNoCupom() {
    return ALTURA_ICONE_PRODUTO_NO_CUPOM;
  }

  public int getLarguraIconeProdutoNoCupom() {
    return LARGURA_ICONE_PRODUTO_NO_CUPOM;
  }

  public int getDescricaoProdutoEmPixels() {
    return DESCRICAO_PRODUTO_EM_PIXELS;
  }

  public Font getFonteDescricaoProduto() {
    return FONTE_DESCRICAO_PRODUTO;
  }

}
