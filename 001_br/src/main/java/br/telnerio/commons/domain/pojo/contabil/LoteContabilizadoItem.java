/*
 * Holds one posted entry line of an accounting batch as a plain data bean: account, origin,
 * history text, sequence number, debit or credit direction and amount. Every accessor only reads
 * or writes its own field, with no checks, so any value, including null, is accepted. An item can
 * point to its counterpart both as an object reference and through a separate id field, and
 * nothing here keeps the two in agreement.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class LoteContabilizadoItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private LoteContabilizadoItem contrapartida;
	private String descricaoConta;
	private String descricaoOrigem;
	private String historico;
	private Long idContaContabil;
	/**
	 * Declared as Object rather than Long like the other id fields, so readers must cast what the
	 * getter returns.
	 */
	private Object idContrapartida;
	private Long idLoteContabilizado;
	private Long idOrigem;
	private Integer origem;
	/**
	 * A primitive int, so an item whose sequence was never set reads 0, while the other numeric
	 * fields read null.
	 */
	private int sequencialLancamento;
	private TipoMovimentoContabil tipoMovimento;
	/**
	 * Also Object-typed; nothing in this class ties it to tipoMovimento.
	 */
	private Object tipoMovimentoResumo;
	/**
	 * The setter keeps the given BigDecimal as is and applies no scale or sign rule.
	 */
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LoteContabilizadoItem getContrapartida() {
		return contrapartida;
	}

	public void setContrapartida(LoteContabilizadoItem contrapartida) {
		this.contrapartida = contrapartida;
	}

	public String getDescricaoConta() {
		return descricaoConta;
	}

	public void setDescricaoConta(String descricaoConta) {
		this.descricaoConta = descricaoConta;
	}

	public String getDescricaoOrigem() {
		return descricaoOrigem;
	}

	public void setDescricaoOrigem(String descricaoOrigem) {
		this.descricaoOrigem = descricaoOrigem;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public Long getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Long idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public Object getIdContrapartida() {
		return idContrapartida;
	}

	public void setIdContrapartida(Object idContrapartida) {
		this.idContrapartida = idContrapartida;
	}

	public Long getIdLoteContabilizado() {
		return idLoteContabilizado;
	}

	public void setIdLoteContabilizado(Long idLoteContabilizado) {
		this.idLoteContabilizado = idLoteContabilizado;
	}

	public Long getIdOrigem() {
		return idOrigem;
	}

	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	public int getSequencialLancamento() {
		return sequencialLancamento;
	}

	public void setSequencialLancamento(int sequencialLancamento) {
		this.sequencialLancamento = sequencialLancamento;
	}

	public TipoMovimentoContabil getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimentoContabil tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public Object getTipoMovimentoResumo() {
		return tipoMovimentoResumo;
	}

	public void setTipoMovimentoResumo(Object tipoMovimentoResumo) {
		this.tipoMovimentoResumo = tipoMovimentoResumo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
