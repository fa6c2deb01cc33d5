/*
 * Tracks one product variation during a document count. It holds the expected quantity, the
 * multiplier embalagem that converts it to the principal unit, and a running total counted by the
 * user in that unit. processarConferencia takes counted quantities, keeps only what fits the
 * remaining balance and returns the excess so the caller can offer it elsewhere. Once counting is
 * done, processarStatus compares the expected and counted totals and sets the status.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoVariacaoConferencia;

import java.math.BigDecimal;
import java.util.List;

public class ConferenciaDocumentoItemVariacaoDivergencia extends AbstractPojoSimplificado {

	private Long idProduto;
	private int variacao;
	private String descricaoVariacao;
	private int decimais;
	private BigDecimal percentualTolerancia;
	private BigDecimal embalagem;
	private BigDecimal quantidadeOriginal;
	/**
	 * Starts at zero so the first sum has a value to add to.
	 */
	private BigDecimal quantidadeConferidaUsuario = BigDecimal.ZERO;
	private StatusDocumentoVariacaoConferencia status;

	public ConferenciaDocumentoItemVariacaoDivergencia() {
		super();
	}
	
	public ConferenciaDocumentoItemVariacaoDivergencia(Long idProduto, 
			int variacao,
			String descricaoVariacao,
			BigDecimal embalagem,
			BigDecimal quantidadeOriginal,
			int decimais,
			BigDecimal percentualTolerancia) {
		super();
		this.idProduto = idProduto;
		this.variacao = variacao;
		this.descricaoVariacao = descricaoVariacao;
		this.quantidadeOriginal = quantidadeOriginal;
		this.embalagem = embalagem;
		this.decimais = decimais;
		this.percentualTolerancia = percentualTolerancia;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public int getVariacao() {
		return variacao;
	}

	public void setVariacao(int variacao) {
		this.variacao = variacao;
	}

	public String getDescricaoVariacao() {
		return descricaoVariacao;
	}

	public void setDescricaoVariacao(String descricaoVariacao) {
		this.descricaoVariacao = descricaoVariacao;
	}

	public BigDecimal getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}

	public BigDecimal getQuantidadeOriginal() {
		return quantidadeOriginal;
	}	
	
	/**
	 * Multiplies by embalagem, e.g. 3 × 12 gives 36; a null quantidadeOriginal yields zero.
	 */
	public BigDecimal getQuantidadeOriginalUnidadePrincipal() {
		BigDecimal resultado = BigDecimal.ZERO;
		if (this.quantidadeOriginal != null) {
			resultado = this.quantidadeOriginal.multiply(getEmbalagem());
		}
		return resultado;
	}	

	public void setQuantidadeOriginal(BigDecimal quantidadeOriginal) {
		this.quantidadeOriginal = quantidadeOriginal;
	}

	public StatusDocumentoVariacaoConferencia getStatus() {
		return status;
	}

	public void setStatus(StatusDocumentoVariacaoConferencia status) {
		this.status = status;
	}

	public BigDecimal getQuantidadeConferidaUsuario() {
		return quantidadeConferidaUsuario;
	}

	public void setQuantidadeConferidaUsuario(BigDecimal quantidadeConferidaUsuario) {
		this.quantidadeConferidaUsuario = quantidadeConferidaUsuario;
	}
	
	public void somaQuantidadeConferidaUsuario(BigDecimal quantidade) { 
		this.quantidadeConferidaUsuario = this.quantidadeConferidaUsuario.add(quantidade);
	}	
	
	private BigDecimal getSaldo() {
		// Goes negative when more was counted than expected.
		return getQuantidadeOriginalUnidadePrincipal().subtract(getQuantidadeConferidaUsuario());
	}

	public int getDecimais() {
		return decimais;
	}

	public void setDecimais(int decimais) {
		this.decimais = decimais;
	}

	public BigDecimal getPercentualTolerancia() {
		return percentualTolerancia;
	}

	public void setPercentualTolerancia(BigDecimal percentualTolerancia) {
		this.percentualTolerancia = percentualTolerancia;
	}
	
	// Abate a quantidade do saldo da variacao e devolve o que exceder o saldo
	public BigDecimal processarConferencia(BigDecimal quantidadeParametro) {
		// With 36 expected and 30 counted the balance is 6: a quantity of 10 adds 6 and returns 4,
		// and a quantity of 4 adds 4 and returns 0. A balance of zero or less adds nothing and
		// returns the whole quantity.
		BigDecimal quantidade = quantidadeParametro;
		BigDecimal saldo = getSaldo();
		if (saldo.compareTo(BigDecimal.ZERO) > 0) {
			if (saldo.subtract(quantidade).compareTo(BigDecimal.ZERO) < 0) {
				somaQuantidadeConferidaUsuario(saldo);
				quantidade = quantidade.subtract(saldo);
			}
			else {
				somaQuantidadeConferidaUsuario(quantidade);
				quantidade = BigDecimal.ZERO;
			}
		}
		
		return quantidade;
	}
	
	public void processarStatus(List<ConferenciaDocumentoItemVariacaoDivergencia> variacoes) {
		// Checks run in order and the first match wins. The entry counts as not counted only if
		// its own total is null or zero and no list entry with the same variacao has a non-zero
		// count.
		if (Util.bigDecimalNullOrZero(this.quantidadeConferidaUsuario) && variacoes.stream().noneMatch(v -> v.getVariacao() == this.variacao && !Util.bigDecimalNullOrZero(v.getQuantidadeConferidaUsuario()))) {
			this.status = StatusDocumentoVariacaoConferencia.VARIACAO_NAO_CONFERIDA;
		}
		else if (Util.bigDecimalNullOrZero(this.quantidadeOriginal)) {
			this.status = StatusDocumentoVariacaoConferencia.VARIACAO_NAO_EXISTE_NO_PRODUTO;
		}
		else if (this.getQuantidadeOriginalUnidadePrincipal().compareTo(this.quantidadeConferidaUsuario) == 0) {
			this.status = StatusDocumentoVariacaoConferencia.VARIACAO_OK;
		}
		else if (!Util.bigDecimalNullOrZero(this.percentualTolerancia) && (this.getQuantidadeOriginalUnidadePrincipal().subtract(this.quantidadeConferidaUsuario).abs().compareTo(Util.valorDesconto(this.getQuantidadeOriginalUnidadePrincipal(), this.percentualTolerancia, this.decimais))) <= 0) {
			this.status = StatusDocumentoVariacaoConferencia.VARIACAO_OK_TOLERANCIA;
		}
		else {
			this.status = StatusDocumentoVariacaoConferencia.DIVERGENCIA_NA_QUANTIDADE;
		}
	}
	/**
	 * Overwrites quantidadeOriginal on this instance before recomputing, so the new value remains
	 * after the call.
	 */
	public void processarStatus(List<ConferenciaDocumentoItemVariacaoDivergencia> variacoes, BigDecimal quantidadeOriginal) {
		ConferenciaDocumentoItemVariacaoDivergencia vrt = this;
		vrt.quantidadeOriginal = quantidadeOriginal;
		vrt.processarStatus(variacoes);
	}
}
