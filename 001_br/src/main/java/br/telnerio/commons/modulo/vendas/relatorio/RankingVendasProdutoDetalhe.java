/*
 * Holds one line of a product sales ranking: the source document and its key, the client, and
 * quantities, prices, taxes and costs. Most BigDecimal getters turn a null field into zero and
 * store it. That lets the derived values (amount used for margin, profit and profit percentage)
 * subtract without null checks. A few getters return their field as stored and may give null.
 * RankingVendasProdutoAgrupado reads each detail's document key to collect distinct documents. A
 * detail may link to another detail through detalheDevolucao. The static helpers at the end take
 * an Object and return a String: four of them only cast it, while converterTexto rebuilds it
 * character by character.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class RankingVendasProdutoDetalhe {

	private LocalDate data;
	private LocalDateTime dataHoraEmissao;
	private String descricao;
	private ModeloNotaFiscal modelo;
	private String numeroDocumento;
	private BigDecimal valor;
	private String chaveUnicaNumeroDocumento;

	/**
	 * These two fields are package-private, unlike the rest, so classes in this package can read
	 * and write them without the accessors.
	 */
	String codigoCliente;
	String nomeCliente;

	private BigDecimal quantidade;
	private BigDecimal embalagem;
	private BigDecimal precoUnitario;
	private BigDecimal valorTotal;
	private BigDecimal valorTotalComDesconto;
	private BigDecimal valorTotalBruto;
	private BigDecimal valorDesconto;
	private BigDecimal icms;
	private BigDecimal icmsSt;
	private BigDecimal icmsFcp;
	private BigDecimal ipi;
	private BigDecimal custoIndireto;
	private BigDecimal pis;
	private BigDecimal cofins;
	private BigDecimal iss;
	private BigDecimal outrasDespesas;
	private BigDecimal outrosImpostos;
	private BigDecimal outrosValores;
	private BigDecimal comissao;
	private BigDecimal cmv;
	private BigDecimal custo;
	private BigDecimal custoTotal;
	/**
	 * custoAquisicaoTotal, icmsFcp, embalagem, precoUnitario and valor have plain getters with no
	 * zero default, so they return null until set.
	 */
	private BigDecimal custoAquisicaoTotal;

	/**
	 * Decimal-place counts are primitive ints and default to 0 until a setter is called.
	 */
	private int casasDecimaisVenda;
	private int casasDecimaisCusto;
	private int casasDecimaisUnidade;

	/**
	 * A link to another detail of the same type. It is null unless set.
	 */
	private RankingVendasProdutoDetalhe detalheDevolucao;

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getValor() {
		return this.valor;
	}

	public BigDecimal getValorAbs() {
		// Unlike getValor, a null valor here yields zero, and a negative one yields its magnitude:
		// -12.50 becomes 12.50.
		if(this.valor != null) {
			return this.valor.abs();
		}
		return BigDecimal.ZERO;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getQuantidade() {
		// This lazy-default pattern mutates the object on read. After the first call the field
		// holds ZERO, and a later setter replaces it.
		if(this.quantidade == null) {
			quantidade = BigDecimal.ZERO;
		}
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getValorTotal() {
		if(this.valorTotal == null) {
			valorTotal = BigDecimal.ZERO;
		}
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public BigDecimal getValorTotalBruto() {
		if(this.valorTotalBruto == null) {
			valorTotalBruto = BigDecimal.ZERO;
		}
		return valorTotalBruto;
	}

	public void setValorTotalBruto(BigDecimal valorTotalBruto) {
		this.valorTotalBruto = valorTotalBruto;
	}

	public BigDecimal getValorDesconto() {
		if(this.valorDesconto == null) {
			valorDesconto = BigDecimal.ZERO;
		}
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getIcms() {
		if(this.icms == null) {
			icms = BigDecimal.ZERO;
		}
		return icms;
	}

	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	public BigDecimal getIcmsSt() {
		if(this.icmsSt == null) {
			icmsSt = BigDecimal.ZERO;
		}
		return icmsSt;
	}

	public void setIcmsSt(BigDecimal icmsSt) {
		this.icmsSt = icmsSt;
	}

	public BigDecimal getIpi() {
		if(this.ipi == null) {
			ipi = BigDecimal.ZERO;
		}
		return ipi;
	}

	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}

	public BigDecimal getCustoIndireto() {
		if(this.custoIndireto == null) {
			custoIndireto = BigDecimal.ZERO;
		}
		return custoIndireto;
	}

	public void setCustoIndireto(BigDecimal custoIndireto) {
		this.custoIndireto = custoIndireto;
	}

	public BigDecimal getPis() {
		if(this.pis == null) {
			pis = BigDecimal.ZERO;
		}
		return pis;
	}

	public void setPis(BigDecimal pis) {
		this.pis = pis;
	}

	public BigDecimal getCofins() {
		if(this.cofins == null) {
			cofins = BigDecimal.ZERO;
		}
		return cofins;
	}

	public void setCofins(BigDecimal cofins) {
		this.cofins = cofins;
	}

	public BigDecimal getIss() {
		if(this.iss == null) {
			iss = BigDecimal.ZERO;
		}
		return iss;
	}

	public void setIss(BigDecimal iss) {
		this.iss = iss;
	}

	public BigDecimal getOutrasDespesas() {
		if(this.outrasDespesas == null) {
			outrasDespesas = BigDecimal.ZERO;
		}
		return outrasDespesas;
	}

	public void setOutrasDespesas(BigDecimal outrasDespesas) {
		this.outrasDespesas = outrasDespesas;
	}

	public BigDecimal getOutrosImpostos() {
		if(this.outrosImpostos == null) {
			outrosImpostos = BigDecimal.ZERO;
		}
		return outrosImpostos;
	}

	public void setOutrosImpostos(BigDecimal outrosImpostos) {
		this.outrosImpostos = outrosImpostos;
	}

	public BigDecimal getOutrosValores() {
		if(this.outrosValores == null) {
			outrosValores = BigDecimal.ZERO;
		}
		return outrosValores;
	}

	public void setOutrosValores(BigDecimal outrosValores) {
		this.outrosValores = outrosValores;
	}

	public BigDecimal getComissao() {
		if(this.comissao == null) {
			comissao = BigDecimal.ZERO;
		}
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getCmv() {
		if(this.cmv == null) {
			cmv = BigDecimal.ZERO;
		}
		return cmv;
	}

	public void setCmv(BigDecimal cmv) {
		this.cmv = cmv;
	}

	public BigDecimal getCusto() {
		if(this.custo == null) {
			this.custo = BigDecimal.ZERO;
		}
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public BigDecimal getCustoTotal() {
		if(this.custoTotal == null) {
			this.custoTotal = BigDecimal.ZERO;
		}
		return custoTotal;
	}

	public void setCustoTotal(BigDecimal custoTotal) {
		this.custoTotal = custoTotal;
	}

	public BigDecimal getCustoAquisicaoTotal() {
		return custoAquisicaoTotal;
	}

	public void setCustoAquisicaoTotal(BigDecimal custoAquisicaoTotal) {
		this.custoAquisicaoTotal = custoAquisicaoTotal;
	}

	public BigDecimal getValorCalculoMargem() {
		// Example: valorTotal 100, ipi 5, icmsSt 3 and outrosValores 2 give 90. Any of these left
		// null counts as zero through its getter.
		return getValorTotal().subtract(getIpi()).subtract(getIcmsSt()).subtract(getOutrosValores());
	}

	public BigDecimal getValorTotalComDesconto() {
		if(this.valorTotalComDesconto == null) {
			this.valorTotalComDesconto = BigDecimal.ZERO;
		}
		return valorTotalComDesconto;
	}

	public void setValorTotalComDesconto(BigDecimal valorTotalComDesconto) {
		this.valorTotalComDesconto = valorTotalComDesconto;
	}

	public BigDecimal getValorLucroObtido() {
		// Example: valorTotal 100 with cmv 60 gives 40. Both getters default null to zero, so the
		// result is never null.
		return getValorTotal().subtract(getCmv());
	}

	public BigDecimal getPercentualLucro() {
		// Passes the profit and the same base that getValorCalculoMargem computes; the ratio
		// itself is worked out in Util.getMargemLucro. With the numbers above, Util.getMargemLucro
		// receives 40 and 90.
		return Util.getMargemLucro(getValorLucroObtido(), getValorTotal()
				.subtract(getIpi())
				.subtract(getIcmsSt())
				.subtract(getOutrosValores()));
	}

	public LocalDateTime getDataHoraEmissao() {
		return dataHoraEmissao;
	}

	public void setDataHoraEmissao(LocalDateTime dataHoraEmissao) {
		this.dataHoraEmissao = dataHoraEmissao;
	}

	public BigDecimal getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getIcmsFcp() {
		// Returns null when unset, unlike getIcms, which defaults to zero.
		return icmsFcp;
	}

	public void setIcmsFcp(BigDecimal icmsFcp) {
		this.icmsFcp = icmsFcp;
	}

	public RankingVendasProdutoDetalhe getDetalheDevolucao() {
		return detalheDevolucao;
	}

	public void setDetalheDevolucao(RankingVendasProdutoDetalhe detalheDevolucao) {
		this.detalheDevolucao = detalheDevolucao;
	}

	public String getChaveUnicaNumeroDocumento() {
		// Null until set. The grouped ranking collects these keys into a set, so equal keys from
		// different details count once.
		return chaveUnicaNumeroDocumento;
	}

	public void setChaveUnicaNumeroDocumento(String chaveUnicaNumeroDocumento) {
		this.chaveUnicaNumeroDocumento = chaveUnicaNumeroDocumento;
	}

	public int getCasasDecimaisVenda() {
		return casasDecimaisVenda;
	}

	public void setCasasDecimaisVenda(int casasDecimaisVenda) {
		this.casasDecimaisVenda = casasDecimaisVenda;
	}

	public int getCasasDecimaisCusto() {
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(int casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	public int getCasasDecimaisUnidade() {
		return casasDecimaisUnidade;
	}

	public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
		this.casasDecimaisUnidade = casasDecimaisUnidade;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	// XORs the characters from the end, alternating the keys 1 and 13
	public static String converterTexto(Object texto) {
		// A non-String argument throws ClassCastException here. A null argument passes the cast
		// and then throws NullPointerException at length().
		String valor = (String) texto;
		int k1 = 1;
		int k2 = 13;
		int len = valor.length();
		char[] retorno = new char[len];
		// i is decremented inside each charAt call, and each character is written back at its own
		// index. For length 3, index 2 is XORed with 1, index 1 with 13 and index 0 with 1.
		// Because the key at each position depends only on the length, applying the method twice
		// returns the input.
		for (int i = len - 1; i >= 0;) {
			retorno[i] = (char) (valor.charAt(i--) ^ k1);
			// For an odd length the last pass handles a single character, leaving i at -1. This
			// break stops the second charAt from reading index -1. For length 1 only index 0 is
			// processed, with key 1.
			if (i < 0) break;
			retorno[i] = (char) (valor.charAt(i--) ^ k2);
		}
		return new String(retorno);
	}

	/**
	 * Returns the argument cast to String: null stays null and other types throw
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Performs the same cast as IiIIiiiiiiIiiI and does not transform the text.
	 */
	public static String decodeString(Object texto) {
		return (String) texto;
	}

	/**
	 * Only casts, with the same null and ClassCastException behaviour as the other pass-through
	 * helpers.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}

	/**
	 * Also only a cast to String, returning the argument unchanged.
	 */
	public static String textoRanking(Object texto) {
		return (String) texto;
	}
}
