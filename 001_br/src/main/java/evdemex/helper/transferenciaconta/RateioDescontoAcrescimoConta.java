package evdemex.helper.transferenciaconta;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class RateioDescontoAcrescimoConta {

  private RateioDescontoAcrescimoConta() {
    // construtor privado.
  }

  /**
   * Calcula a parcela transferida de um desconto ou acréscimo de uma conta parcial.
   *
   * @param parcelaContaOrigem O desconto ou acréscimo da conta.
   * @param totalConta O total da conta.
   * @param totalParcialContaDestino O valor total a ser transferido para conta de destino.
   * @return O desconto ou acréscimo equivalente.
   */
  public static BigDecimal parcelaTransferida(BigDecimal parcelaContaOrigem, BigDecimal totalConta,
      BigDecimal totalParcialContaDestino) {
    if (Util.bigDecimalNullOrZero(parcelaContaOrigem))
      return BigDecimal.ZERO;
    if ((totalParcialContaDestino == null) || (totalParcialContaDestino.signum() <= 0)) {
      return BigDecimal.ZERO;
    }
    if ((totalConta == null) || (totalConta.signum() <= 0)) {
      return parcelaContaOrigem;
    }
    if (totalParcialContaDestino.compareTo(totalConta) >= 0) {
      return parcelaContaOrigem;
    }
    BigDecimal parcela = parcelaContaOrigem.multiply(totalParcialContaDestino).divide(totalConta, 2, RoundingMode.HALF_EVEN);
    if (parcela.compareTo(parcelaContaOrigem) > 0) {
      parcela = parcelaContaOrigem;
    }
    return parcela;
  }

  /**
   * Calcula a parcela de um desconto ou acréscimo para um item de uma conta,
   * proporcional ao valor a ser transferido para conta de destino. Isso deve ser
   * utilizado para os descontos ou acréscimos dos itens que serão divididos entre as
   * contas.
   *
   * @param parcelaContaOrigem O desconto ou acréscimo a ser dividido entre as contas.
   * @param totalItens O valor total dos itens da conta.
   * @param totalParcialItem O valor total parcial do item.
   * @return O desconto ou acréscimo da parcial a ser transferido para conta de destino.
   */
  public static BigDecimal parcelaDoItemMovido(BigDecimal parcelaContaOrigem, BigDecimal totalItens,
      BigDecimal totalParcialItem) {
    if (Util.bigDecimalNullOrZero(parcelaContaOrigem))
      return BigDecimal.ZERO;
    if ((totalParcialItem == null) || (totalParcialItem.signum() <= 0)) {
      return BigDecimal.ZERO;
    }
    if ((totalItens == null) || (totalItens.signum() <= 0)) {
      return parcelaContaOrigem.setScale(2, RoundingMode.HALF_EVEN);
    }
    if (totalParcialItem.compareTo(totalItens) >= 0) {
      return parcelaContaOrigem.setScale(2, RoundingMode.HALF_EVEN);
    }
    BigDecimal parcelaExcluida = parcelaContaOrigem.multiply(totalParcialItem).divide(totalItens, 2, RoundingMode.HALF_EVEN);
    return parcelaExcluida;
  }

  /**
   * Calcula o valor do desconto ou acréscimo a ser subtraído de uma conta.
   *
   * @param parcelaContaOrigem O desconto ou acréscimo total da conta.
   * @param parcelaRemover O valor do desconto ou acréscimo transferido para conta de
   *          destino ou a ser gerado por uma condicional.
   * @return O desconto ou acréscimo restante na conta de origem.
   */
  public static BigDecimal parcelaRestante(BigDecimal parcelaContaOrigem, BigDecimal parcelaRemover) {
    BigDecimal parcelaTotal = parcelaContaOrigem != null ? parcelaContaOrigem : BigDecimal.ZERO;
    if (parcelaRemover == null) {
      parcelaRemover = BigDecimal.ZERO;
    }
    parcelaRemover = parcelaTotal.subtract(parcelaRemover);
    if (parcelaRemover.signum() < 0) {
      parcelaRemover = BigDecimal.ZERO;
    }
    return parcelaRemover;
  }

  /**
   * Soma a parcela mantendo como zero os valores nulos.
   *
   * @return A soma das parcelas.
   */
  public static BigDecimal somar(BigDecimal parcela1, BigDecimal parcela2) {
    if (parcela1 == null) {
      parcela1 = BigDecimal.ZERO;
    }
    if (parcela2 == null) {
      parcela2 = BigDecimal.ZERO;
    }
    return parcela1.add(parcela2);
  }

  /**
   * Decodifica o texto usando como chave o nome da classe e do método que o chamou,
   * combinado com duas chaves XOR alternadas.
   */
  public static String decodificarTexto(Object valor) {
    StackTraceElement chamador = new LinkageError().getStackTrace()[1];
    String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
    int ultimaPosicaoChave = chave.length() - 1;
    String texto = (String) valor;
    int tamanho = texto.length();
    char[] decodificado = new char[tamanho];
    int chaveA = 7;
    int chaveB = 105;
    int posicaoChave = ultimaPosicaoChave;
    int posicao = tamanho - 1;
    while (posicao >= 0) {
      decodificado[posicao] = (char) (chaveA ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
      posicao--;
      if (posicao < 0) {
        break;
      }
      decodificado[posicao] = (char) (chaveB ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
      posicao--;
      posicaoChave--;
      if (posicaoChave < 0) {
        posicaoChave = ultimaPosicaoChave;
      }
    }
    return new String(decodificado);
  }

}
