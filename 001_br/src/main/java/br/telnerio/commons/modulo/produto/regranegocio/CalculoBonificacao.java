package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.DestinoCalculoBonificacao;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class CalculoBonificacao {

	/** Products that are bonified with the bonus notes of the product itself (present both as destination and as origin). */
	public Set<Long> buscarProdutosMesmoProduto(List<DestinoCalculoBonificacao> destinos, List<OrigemCalculoBonificacao> origens) {
		Set<Long> idsDestino = destinos.stream().map(destino -> destino.getCusto().getIdProduto()).collect(Collectors.toSet());
		return origens.stream().map(OrigemCalculoBonificacao::getIdProduto).filter(idsDestino::contains)
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}

	/**
	 * Spreads the bonus (value typed by hand plus the values of the origin documents) over the destination costs, in
	 * proportion to the acquisition value of each (unit acquisition cost x quantity); the last one takes the rounding rest.
	 */
	public void calcular(List<DestinoCalculoBonificacao> destinos, List<OrigemCalculoBonificacao> origens, BigDecimal valorManual) {
		BigDecimal total = (valorManual != null ? valorManual : BigDecimal.ZERO)
				.add(origens.stream().map(OrigemCalculoBonificacao::getValor).reduce(BigDecimal.ZERO, BigDecimal::add))
				.setScale(2, RoundingMode.HALF_EVEN);
		BigDecimal base = destinos.stream().map(this::valorDestino).reduce(BigDecimal.ZERO, BigDecimal::add);
		BigDecimal distribuido = BigDecimal.ZERO;
		for (int i = 0; i < destinos.size(); i++) {
			DestinoCalculoBonificacao destino = destinos.get(i);
			BigDecimal rebaixa;
			if (i == destinos.size() - 1) {
				rebaixa = total.subtract(distribuido);
			} else if (base.signum() == 0) {
				rebaixa = total.divide(BigDecimal.valueOf(destinos.size()), 2, RoundingMode.HALF_EVEN);
			} else {
				rebaixa = total.multiply(valorDestino(destino)).divide(base, 2, RoundingMode.HALF_EVEN);
			}
			distribuido = distribuido.add(rebaixa);
			destino.setRebaixaTotal(rebaixa);
			destino.setRebaixaUnitaria(destino.getQuantidade().signum() == 0 ? rebaixa
					: rebaixa.divide(destino.getQuantidade(), 6, RoundingMode.HALF_EVEN));
		}
	}

	private BigDecimal valorDestino(DestinoCalculoBonificacao destino) {
		return destino.getCusto().getCustoAquisicao().multiply(destino.getQuantidade());
	}
}
