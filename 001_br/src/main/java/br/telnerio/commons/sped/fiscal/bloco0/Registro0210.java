/*
 * Carries one component line of an item's technical sheet: the component code, the quantity used
 * and the loss. getLayout writes these in that order after the record code through the inherited
 * append helpers. Instances sit in the list returned by Registro0200.getItensFichaTecnica.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.math.BigDecimal;

/** Consumo específico padronizado */
@RegistroSpedFiscalAnotacao(registro = "0210", descricao = "CONSUMO ESPECÍFICO PADRONIZADO")
public class Registro0210 extends RegistroSped implements RegistroBloco0 {

	private String codigoProdutoComponente;
	private BigDecimal quantidade;
	private BigDecimal perda;

	public String getCodigoProdutoComponente() {
		return codigoProdutoComponente;
	}

	public void setCodigoProdutoComponente(String codigoProdutoComponente) {
		this.codigoProdutoComponente = codigoProdutoComponente;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPerda() {
		return perda;
	}

	public void setPerda(BigDecimal perda) {
		this.perda = perda;
	}

	@Override
	public String getLayout() {

		StringBuilder layout = new StringBuilder();

		appendString(layout, getRegistro()); // REG
		appendString(layout, getCodigoProdutoComponente()); // COD_ITEM_COMP
		// The component quantity goes out with six decimal places and the loss with four, so the
		// two numeric fields use different scales.
		appendNumero(layout, getQuantidade(), 6); // QTD_COMP
		appendNumero(layout, getPerda(), 4); // PERDA
		appendFim(layout);
		return layout.toString();
	}

}
