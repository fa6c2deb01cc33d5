/*
 * Accumulates running report totals for restaurant sales at three levels: grand totals, per-group
 * subtotals and per-item subtotals. Callers feed rows through totaliza, which sends orders to
 * totalizaPedido and order items to totalizaItemPedido. Orders update the group and grand totals
 * in the same step, while items update only the item totals. A caller must call
 * zerarValoresAgrupamento and zerarValoresItens at each group or item boundary; nothing here
 * resets the grand totals, so they keep summing across every group. A static helper also decodes
 * text with a key taken from its caller.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.math.BigDecimal;

import evlarix.pojo.StatusContaCliente;

public class VendasGourmetTotalizadorRelatorio {

	/**
	 * Grand totals, added to only by totalizaPedido and never cleared by this class.
	 */
	private BigDecimal valorTotalGeral = BigDecimal.ZERO;
	private BigDecimal valorTaxaGeral = BigDecimal.ZERO;
	private BigDecimal valorDescontoGeral = BigDecimal.ZERO;
	private BigDecimal valorTotalCupomGeral = BigDecimal.ZERO;
	private int totalPessoasGeral = 0;

	/**
	 * Group subtotals that receive the same amounts as the grand totals and are cleared by
	 * zerarValoresAgrupamento.
	 */
	private BigDecimal valorTotalAgrupamento = BigDecimal.ZERO;
	private BigDecimal valorTaxaAgrupamento = BigDecimal.ZERO;
	private BigDecimal valorDescontoAgrupamento = BigDecimal.ZERO;
	private BigDecimal valorTotalCupomAgrupamento = BigDecimal.ZERO;
	private int totalPessoasAgrupamento = 0;

	/**
	 * Item subtotals, fed only by totalizaItemPedido and cleared by zerarValoresItens.
	 */
	private BigDecimal valorTotalItem = BigDecimal.ZERO;
	private BigDecimal valorDescontoItem = BigDecimal.ZERO;
	private BigDecimal valorTaxaServicoItem = BigDecimal.ZERO;

	public void zerarValoresAgrupamento() {
		valorTotalAgrupamento = BigDecimal.ZERO;
		valorTaxaAgrupamento = BigDecimal.ZERO;
		valorDescontoAgrupamento = BigDecimal.ZERO;
		valorTotalCupomAgrupamento = BigDecimal.ZERO;
		totalPessoasAgrupamento = 0;
	}

	public void zerarValoresItens() {
		valorTotalItem = BigDecimal.ZERO;
		valorDescontoItem = BigDecimal.ZERO;
		valorTaxaServicoItem = BigDecimal.ZERO;
	}

	public BigDecimal getValorTotalGeral() {
		return valorTotalGeral;
	}

	public void setValorTotalGeral(BigDecimal valorTotalGeral) {
		this.valorTotalGeral = valorTotalGeral;
	}

	public BigDecimal getValorTaxaGeral() {
		return valorTaxaGeral;
	}

	public void setValorTaxaGeral(BigDecimal valorTaxaGeral) {
		this.valorTaxaGeral = valorTaxaGeral;
	}

	public BigDecimal getValorDescontoGeral() {
		return valorDescontoGeral;
	}

	public void setValorDescontoGeral(BigDecimal valorDescontoGeral) {
		this.valorDescontoGeral = valorDescontoGeral;
	}

	public BigDecimal getValorTotalCupomGeral() {
		return valorTotalCupomGeral;
	}

	public void setValorTotalCupomGeral(BigDecimal valorTotalCupomGeral) {
		this.valorTotalCupomGeral = valorTotalCupomGeral;
	}

	public int getTotalPessoasGeral() {
		return totalPessoasGeral;
	}

	public void setTotalPessoasGeral(int totalPessoasGeral) {
		this.totalPessoasGeral = totalPessoasGeral;
	}

	public BigDecimal getValorTotalCupomAgrupamento() {
		return valorTotalCupomAgrupamento;
	}

	public void setValorTotalCupomAgrupamento(BigDecimal valorTotalCupomAgrupamento) {
		this.valorTotalCupomAgrupamento = valorTotalCupomAgrupamento;
	}

	public BigDecimal getValorTotalAgrupamento() {
		return valorTotalAgrupamento;
	}

	public void setValorTotalAgrupamento(BigDecimal valorTotalAgrupamento) {
		this.valorTotalAgrupamento = valorTotalAgrupamento;
	}

	public BigDecimal getValorTaxaAgrupamento() {
		return valorTaxaAgrupamento;
	}

	public void setValorTaxaAgrupamento(BigDecimal valorTaxaAgrupamento) {
		this.valorTaxaAgrupamento = valorTaxaAgrupamento;
	}

	public int getTotalPessoasAgrupamento() {
		return totalPessoasAgrupamento;
	}

	public void setTotalPessoasAgrupamento(int totalPessoasAgrupamento) {
		this.totalPessoasAgrupamento = totalPessoasAgrupamento;
	}

	public BigDecimal getValorTotalItem() {
		return valorTotalItem;
	}

	public void setValorTotalItem(BigDecimal valorTotalItem) {
		this.valorTotalItem = valorTotalItem;
	}

	public BigDecimal getValorDescontoItem() {
		return valorDescontoItem;
	}

	public void setValorDescontoItem(BigDecimal valorDescontoItem) {
		this.valorDescontoItem = valorDescontoItem;
	}

	/**
	 * Any other type, and null (for which instanceof is false), falls through both branches and
	 * changes no total.
	 */
	public void totaliza(Object objeto) {

		if (objeto instanceof VendasGourmetPedido) {
			totalizaPedido((VendasGourmetPedido) objeto);
		} else if (objeto instanceof VendasGourmetItemPedido) {
			totalizaItemPedido((VendasGourmetItemPedido) objeto);
		}

	}

	public void totalizaPedido(VendasGourmetPedido pedido) {

		// A canceled order adds nothing to any total, including the people count.
		if (pedido.getStatus() == StatusContaCliente.CANCELADA)
			return;

		// Each order amount is added to the group and the grand total together, so the grand total
		// equals the sum of the group subtotals as long as groups are reset at their boundaries.
		valorTotalCupomAgrupamento = valorTotalCupomAgrupamento.add(pedido.getValorTotalCupom());

		valorTotalAgrupamento = valorTotalAgrupamento.add(pedido.getValorTotalItens());

		valorDescontoAgrupamento = valorDescontoAgrupamento.add(pedido.getDescontoItens());

		valorTotalCupomGeral = valorTotalCupomGeral.add(pedido.getValorTotalCupom());

		valorTotalGeral = valorTotalGeral.add(pedido.getValorTotalItens());

		valorDescontoGeral = valorDescontoGeral.add(pedido.getDescontoItens());

		/**
		 * Somente conta o total de pessoas para os pedidoos em mesa e comanda
		 */
		if (pedido.getTipoPedido().equals(TipoPedidoEvlarix.MESA) || pedido.getTipoPedido().equals(TipoPedidoEvlarix.COMANDA)) {
			totalPessoasAgrupamento += pedido.getNumeroPessoas();
			totalPessoasGeral += pedido.getNumeroPessoas();
		}

		// Delivery fees are counted as part of the tax totals: a service fee of 5.00 plus delivery
		// of 3.00 adds 8.00 to both.
		valorTaxaAgrupamento = valorTaxaAgrupamento.add(pedido.getValorTaxaServicoItens()).add(pedido.getValorEntregaItens());
		valorTaxaGeral = valorTaxaGeral.add(pedido.getValorTaxaServicoItens()).add(pedido.getValorEntregaItens());

	}

	public void totalizaItemPedido(VendasGourmetItemPedido item) {

		if (item.isCancelado()) {
			return;
		}

		// The discount is also tracked on its own, even though the next line already subtracts it
		// from the item total.
		valorDescontoItem = valorDescontoItem.add(item.getTotalDesconto());

		// The item total is net of discount plus fees: valorTotal 50.00, desconto 5.00, taxa 4.50
		// and entrega 0 add 49.50.
		valorTotalItem = valorTotalItem.add(item.getValorTotal().subtract(item.getTotalDesconto()).add(item.getValorTaxaServico()).add(item.getValorEntrega()));

		// Service and delivery are combined here, as they are in totalizaPedido.
		valorTaxaServicoItem = valorTaxaServicoItem.add(item.getValorTaxaServico()).add(item.getValorEntrega());

	}

	public BigDecimal getValorDescontoAgrupamento() {
		return valorDescontoAgrupamento;
	}

	public void setValorDescontoAgrupamento(BigDecimal valorDescontoAgrupamento) {
		this.valorDescontoAgrupamento = valorDescontoAgrupamento;
	}

	public BigDecimal getValorTaxaServicoItem() {
		return valorTaxaServicoItem;
	}

	public void setValorTaxaServicoItem(BigDecimal valorTaxaServicoItem) {
		this.valorTaxaServicoItem = valorTaxaServicoItem;
	}

	/**
	 * Each character is XORed with a key character and a fixed mask, so the result depends on
	 * which method and class make the call. Moving a call into another method or class changes the
	 * output. An empty input returns an empty string.
	 */
	public static String decifrarTexto(Object oCipherText) {

		// the key is the caller's method name followed by the caller's class name
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// Element 0 of the stack trace is this method, so element 1 is its direct caller; adding a
		// wrapper method in between would change the key.
		String key = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();

		// A non-String argument fails here with ClassCastException.
		String cipherText = (String) oCipherText;
		int tamanho = cipherText.length();
		char[] plainchartemp = new char[tamanho];

		int ultimaPosicaoKey = key.length() - 1;
		// The key is read backward from its last character, in step with the text.
		int kk = ultimaPosicaoKey;

		// characters are decoded from the end, in pairs sharing one key character
		int ii = tamanho - 1;
		while (ii >= 0) {
			plainchartemp[ii] = (char) (77 ^ (cipherText.charAt(ii) ^ key.charAt(kk)));
			ii--;

			// Stops when the text has an odd length and its first character has just been handled.
			if (ii < 0)
				break;

			// With a 5-character text and a 2-character key, positions 4 and 3 use key[1],
			// positions 2 and 1 use key[0], and position 0 uses key[1] again after the wrap.
			plainchartemp[ii] = (char) (96 ^ (cipherText.charAt(ii) ^ key.charAt(kk)));
			ii--;
			kk--;

			// Wraps to the end of the key when the text is longer than twice the key.
			if (kk < 0)
				kk = ultimaPosicaoKey;
		}

		return new String(plainchartemp);
	}

}
