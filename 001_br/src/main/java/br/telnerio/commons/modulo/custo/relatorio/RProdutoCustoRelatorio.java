/*
 * Holds the totals for one product in a cost report: opening quantity, average cost and value;
 * quantities and values for the CM entries and exits; the month's average cost; and closing value
 * and quantity. Alongside these are four lists of MovimentoAgrupadoCustoRelatorio rows, each
 * giving a document type with its quantity and value. The class only stores what callers set, with
 * no arithmetic between fields.
 */
package br.telnerio.commons.modulo.custo.relatorio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only classes in this report package can build or read it.
 */
class RProdutoCustoRelatorio {

	private String descricaoProduto;

	private int casasDecimaisUnidade;

	/**
	 * The BigDecimal fields start as null, not zero, so a caller that adds to or prints one must
	 * set it first or handle null.
	 */
	private BigDecimal quantidadeSaldoInicial;
	private BigDecimal custoMedioInicial;
	private BigDecimal valorSaldoInicial;

	private BigDecimal quantidadeEntradaCM;
	private BigDecimal quantidadeSaidaCM;

	private BigDecimal custoMedioMes;

	private BigDecimal valorEntradasCM;
	private BigDecimal valorSaidasCM;

	private BigDecimal valorSaldoFinal;
	private BigDecimal quantidadeSaldoFinal;

	/**
	 * The CM lists are kept apart from entradas and saidas, so a movement appears in whichever
	 * list the caller adds it to.
	 */
	private List<MovimentoAgrupadoCustoRelatorio> entradasCM;
	private List<MovimentoAgrupadoCustoRelatorio> entradas;

	private List<MovimentoAgrupadoCustoRelatorio> saidasCM;
	private List<MovimentoAgrupadoCustoRelatorio> saidas;

	/**
	 * 
	 * @return descricaoProduto
	 */
	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	/**
	 * 
	 * @param descricaoProduto
	 */
	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	/**
	 * 
	 * @return the casasDecimaisUnidade
	 */
	public int getCasasDecimaisUnidade() {
		return casasDecimaisUnidade;
	}

	/**
	 * 
	 * @param casasDecimaisUnidade the casasDecimaisUnidade to set
	 */
	public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
		this.casasDecimaisUnidade = casasDecimaisUnidade;
	}

	/**
	 * 
	 * @return quantidadeSaldoInicial
	 */
	public BigDecimal getQuantidadeSaldoInicial() {
		return quantidadeSaldoInicial;
	}

	/**
	 * 
	 * @param quantidadeSaldoInicial
	 */
	public void setQuantidadeSaldoInicial(BigDecimal quantidadeSaldoInicial) {
		this.quantidadeSaldoInicial = quantidadeSaldoInicial;
	}

	/**
	 * 
	 * @return the custoMedioInicial
	 */
	public BigDecimal getCustoMedioInicial() {
		return custoMedioInicial;
	}

	/**
	 * 
	 * @param custoMedioInicial the custoMedioInicial to set
	 */
	public void setCustoMedioInicial(BigDecimal custoMedioInicial) {
		this.custoMedioInicial = custoMedioInicial;
	}

	/**
	 * 
	 * @return valorSaldoInicial
	 */
	public BigDecimal getValorSaldoInicial() {
		return valorSaldoInicial;
	}

	/**
	 * 
	 * @param valorSaldoInicial
	 */
	public void setValorSaldoInicial(BigDecimal valorSaldoInicial) {
		this.valorSaldoInicial = valorSaldoInicial;
	}

	/**
	 * 
	 * @return quantidadeEntradaCM
	 */
	public BigDecimal getQuantidadeEntradaCM() {
		return quantidadeEntradaCM;
	}

	/**
	 * 
	 * @param quantidadeEntradaCM
	 */
	public void setQuantidadeEntradaCM(BigDecimal quantidadeEntradaCM) {
		this.quantidadeEntradaCM = quantidadeEntradaCM;
	}

	/**
	 * 
	 * @return quantidadeSaidaCM
	 */
	public BigDecimal getQuantidadeSaidaCM() {
		return quantidadeSaidaCM;
	}

	/**
	 * 
	 * @param quantidadeSaidaCM
	 */
	public void setQuantidadeSaidaCM(BigDecimal quantidadeSaidaCM) {
		this.quantidadeSaidaCM = quantidadeSaidaCM;
	}

	/**
	 * 
	 * @return the custoMedioMes
	 */
	public BigDecimal getCustoMedioMes() {
		return custoMedioMes;
	}

	/**
	 * 
	 * @param custoMedioMes the custoMedioMes to set
	 */
	public void setCustoMedioMes(BigDecimal custoMedioMes) {
		this.custoMedioMes = custoMedioMes;
	}

	/**
	 * 
	 * @return valorSaldoFinal
	 */
	public BigDecimal getValorSaldoFinal() {
		return valorSaldoFinal;
	}

	/**
	 * 
	 * @param valorSaldoFinal
	 */
	public void setValorSaldoFinal(BigDecimal valorSaldoFinal) {
		this.valorSaldoFinal = valorSaldoFinal;
	}

	/**
	 * 
	 * @return the quantidadeSaldoFinal
	 */
	public BigDecimal getQuantidadeSaldoFinal() {
		return quantidadeSaldoFinal;
	}

	/**
	 * 
	 * @param quantidadeSaldoFinal the quantidadeSaldoFinal to set
	 */
	public void setQuantidadeSaldoFinal(BigDecimal quantidadeSaldoFinal) {
		this.quantidadeSaldoFinal = quantidadeSaldoFinal;
	}

	/**
	 * 
	 * @return the entradasCM
	 */
	public List<MovimentoAgrupadoCustoRelatorio> getEntradasCM() {
		// All four list getters create their list on first call, and there are no setters, so they
		// never return null and callers fill the rows by adding to the returned list.
		if (entradasCM == null) {
			entradasCM = new ArrayList<>();
		}

		return entradasCM;
	}

	/**
	 * 
	 * @return the entradas
	 */
	public List<MovimentoAgrupadoCustoRelatorio> getEntradas() {
		if (entradas == null) {
			entradas = new ArrayList<>();
		}

		return entradas;
	}

	/**
	 * 
	 * @return the saidasCM
	 */
	public List<MovimentoAgrupadoCustoRelatorio> getSaidasCM() {
		if (saidasCM == null) {
			saidasCM = new ArrayList<>();
		}

		return saidasCM;
	}

	/**
	 * 
	 * @return the saidas
	 */
	public List<MovimentoAgrupadoCustoRelatorio> getSaidas() {
		// Same lazy creation as the other list getters: the first call fixes which ArrayList later
		// calls return.
		if (saidas == null) {
			saidas = new ArrayList<>();
		}

		return saidas;
	}

	/**
	 * 
	 * @return valorEntradasCM
	 */
	public BigDecimal getValorEntradasCM() {
		// Returns whatever the caller stored; it is not computed from the entradasCM rows.
		return valorEntradasCM;
	}

	/**
	 * 
	 * @param valorEntradasCM
	 */
	public void setValorEntradasCM(BigDecimal valorEntradasCM) {
		this.valorEntradasCM = valorEntradasCM;
	}

	/**
	 * 
	 * @return valorSaidasCM
	 */
	public BigDecimal getValorSaidasCM() {
		// Returns whatever the caller stored; it is not computed from the saidasCM rows.
		return valorSaidasCM;
	}

	/**
	 * 
	 * @param valorSaidasCM
	 */
	public void setValorSaidasCM(BigDecimal valorSaidasCM) {
		// Setting this does not change quantidadeSaidaCM or any list, so callers keep these fields
		// consistent themselves.
		this.valorSaidasCM = valorSaidasCM;
	}

}
