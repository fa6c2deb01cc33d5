/*
 * Carries the settings for billing or notifying through a current account: the account and
 * carteira ids, an instruction code with its day count, a print type, a discount percentage and a
 * free-text note, plus lists of actions and carteiras. It is a plain mutable holder with no
 * persistence id and no validation. Callers either use the six-argument constructor for the scalar
 * settings and then the setters for the lists and the note, or build it empty and fill every field
 * by setter.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;

import java.math.BigDecimal;
import java.util.List;

public class ConfiguracaoCobrancaNotificacao {

	/**
	 * Both lists stay null until their setters run, because neither constructor fills them; the
	 * getters hand back the stored list itself, so changes made through a returned list show up in
	 * this object.
	 */
	private List<ContaCorrenteAcaoCobranca> acoes;
	private List<ContaCorrenteCarteira> carteiras;
	private Long idContaCorrente;
	private Long idCarteira;
	private Integer instrucao;
	/**
	 * Primitive int, so it reads 0 after the no-argument constructor, while instrucao is an
	 * Integer and reads null.
	 */
	private int numeroDiasInstrucao;
	private TipoImpressaoUBoleto tipoImpressao;
	private BigDecimal percentualDesconto;
	private String observacao;

	public ConfiguracaoCobrancaNotificacao() {
		super();
	}

	public ConfiguracaoCobrancaNotificacao(final Long idContaCorrente, final Long idCarteira, final Integer instrucao,
			final int numeroDiasInstrucao, final TipoImpressaoUBoleto tipoImpressao, final BigDecimal percentualDesconto) {
		super();
		this.idContaCorrente = idContaCorrente;
		this.idCarteira = idCarteira;
		this.instrucao = instrucao;
		this.numeroDiasInstrucao = numeroDiasInstrucao;
		this.tipoImpressao = tipoImpressao;
		this.percentualDesconto = percentualDesconto;
	}

	public List<ContaCorrenteAcaoCobranca> getAcoes() {
		return acoes;
	}

	public void setAcoes(final List<ContaCorrenteAcaoCobranca> acoes) {
		this.acoes = acoes;
	}

	public List<ContaCorrenteCarteira> getCarteiras() {
		return carteiras;
	}

	public void setCarteiras(final List<ContaCorrenteCarteira> carteiras) {
		this.carteiras = carteiras;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(final Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public Long getIdCarteira() {
		return idCarteira;
	}

	public void setIdCarteira(final Long idCarteira) {
		this.idCarteira = idCarteira;
	}

	public Integer getInstrucao() {
		return instrucao;
	}

	public void setInstrucao(final Integer instrucao) {
		this.instrucao = instrucao;
	}

	public int getNumeroDiasInstrucao() {
		return numeroDiasInstrucao;
	}

	public void setNumeroDiasInstrucao(final int numeroDiasInstrucao) {
		this.numeroDiasInstrucao = numeroDiasInstrucao;
	}

	public TipoImpressaoUBoleto getTipoImpressao() {
		return tipoImpressao;
	}

	public void setTipoImpressao(final TipoImpressaoUBoleto tipoImpressao) {
		this.tipoImpressao = tipoImpressao;
	}

	public BigDecimal getPercentualDesconto() {
		return percentualDesconto;
	}

	public void setPercentualDesconto(final BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(final String observacao) {
		this.observacao = observacao;
	}

}
