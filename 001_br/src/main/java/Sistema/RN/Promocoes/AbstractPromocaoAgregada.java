package Sistema.RN.Promocoes;

import Sistema.RN.Model.ItemDescontoAplicada;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public abstract class AbstractPromocaoAgregada {

	protected abstract TipoDescontoPdv getTipoDesconto();

	/**
	 * Rateia o valor do desconto entre todos os itens
	 * 
	 * @param itens
	 *            itens a serem rateados
	 * @param totalItens
	 *            soma velor total dos itens
	 * @param descontoTotal
	 *            valor total do desconto
	 */
	protected void ratearDesconto(String promocao, List<ItemDescontoAplicada> itens, BigDecimal totalItens,
			BigDecimal descontoTotal) {

		/**
		 * salva o item de maior preço para lançar o restode desconto que
		 * sobrou, se houver.
		 */
		ItemDescontoAplicada itemMaiorPreco = itens.get(0);
		/**
		 * guarda a soma dos descontos rateados para comparar com o valor
		 * original
		 */
		BigDecimal descontoTotalRateado = BigDecimal.ZERO;

		for (ItemDescontoAplicada item : itens) {
			BigDecimal descontoRateado = descontoTotal
					.multiply(item.getQuantidadePromocao().multiply(item.getPrecoUnitario())
							.setScale(2, RoundingMode.HALF_EVEN).add(item.getDescontoPromocaoAbatido())
							.divide(totalItens, 10, RoundingMode.HALF_EVEN))
					.setScale(2, RoundingMode.HALF_EVEN);

			descontoTotalRateado = descontoTotalRateado.add(descontoRateado);
			item.setPromocao(promocao);
			item.setDescontoPromocao(descontoRateado);
			item.setTipoDesconto(getTipoDesconto());
			if (item.getPrecoUnitario().compareTo(itemMaiorPreco.getPrecoUnitario()) > 0) {
				itemMaiorPreco = item;
			}
		}

		BigDecimal valorFaltando = descontoTotal.subtract(descontoTotalRateado);
		if (valorFaltando.compareTo(BigDecimal.ZERO) != 0) {
			itemMaiorPreco.setDescontoPromocao(itemMaiorPreco.getDescontoPromocao().add(valorFaltando));
		}
	}

	/**
	 * Atribui a quantidade aplicada de desconto para cada item até a
	 * quantidade do limite ser atingida, ou seja, a quantidade do item que
	 * extrapolar o limite não será aplicado desconto.
	 * 
	 * @param itens
	 *            itens que serão aplicados o desconto
	 * @param quantidadePromocao
	 *            limite de definido para a quantidade na promoção
	 */
	protected void atribuirQuantidades(List<ItemDescontoAplicada> itens, BigDecimal quantidadePromocao) {
		BigDecimal totalQuantidadeItens = BigDecimal.ZERO;

		for (ItemDescontoAplicada item : itens) {
			item.setQuantidadePromocao(
					item.getQuantidade().setScale(item.getDecimaisQuantidade(), RoundingMode.FLOOR));
			totalQuantidadeItens = totalQuantidadeItens.add(item.getQuantidade());
			if (totalQuantidadeItens.compareTo(quantidadePromocao) > 0) {
				BigDecimal valorExtrapolado = totalQuantidadeItens.subtract(quantidadePromocao);
				if (valorExtrapolado.compareTo(BigDecimal.ZERO) > 0) {
					item.setQuantidadePromocao(item.getQuantidadePromocao().subtract(valorExtrapolado)
							.setScale(item.getDecimaisQuantidade(), RoundingMode.FLOOR));
					break;
				}
			}
		}

		/** removo o item que não teve desconto */
		itens.removeIf(item -> Util.bigDecimalNullOrZero(item.getQuantidadePromocao()));
	}

	protected BigDecimal getTotalItens(List<ItemDescontoAplicada> itens) {
		return itens.stream().map(this::getTotalItem).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	protected BigDecimal getTotalItem(ItemDescontoAplicada item) {
		return item.getQuantidadePromocao().multiply(item.getPrecoUnitario()).setScale(2, RoundingMode.HALF_EVEN)
				.add(item.getDescontoPromocaoAbatido());
	}

	protected BigDecimal getTotalPromocaoValor(List<ItemDescontoAplicada> itens) {
		return itens.stream()
				.map(i -> i.getPrecoUnitarioComDesconto().multiply(i.getQuantidadePromocao()).setScale(2, RoundingMode.HALF_EVEN))
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	/**
	 * Decodifica o texto a partir do último caractere, alternando as chaves
	 * XOR 37 e 34.
	 */
	public static String Decodificar(Object object) {
		String texto = (String) object;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];
		int indice = tamanho - 1;
		while (indice >= 0) {
			caracteres[indice] = (char) (texto.charAt(indice) ^ 37);
			indice--;
			if (indice < 0) {
				break;
			}
			caracteres[indice] = (char) (texto.charAt(indice) ^ 34);
			indice--;
		}
		return new String(caracteres);
	}

	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
