/*
 * Holds one lot of a product at a branch: its code, entry, manufacture and expiry dates, the
 * quantity that came in, and the current balance. Two extra values, a forecast balance and a
 * decimal-place count, are marked @BDTransient, unlike the other fields. Equality goes by id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Lote extends AbstractPojo {

	private static final long serialVersionUID = 627192303217849611L;

	private Long id;
	private String codigo;
	private Long idProduto;
	private Long idFilial;
	private LocalDate entrada;
	private LocalDate fabricacao;
	private LocalDate vencimento;
	private BigDecimal quantidadeEntrada;
	private BigDecimal saldo;
	
	@BDTransient
	private BigDecimal saldoPrevisto;
	
	/**
	 * Primitive int, so it starts at 0 until setCasasDecimais is called.
	 */
	@BDTransient
	private int casasDecimais;

	public Lote() {
		super();
	}

	/**
	 * Fills everything except idProduto and idFilial, which stay null until their setters are
	 * called.
	 */
	public Lote(Long id, String codigo, LocalDate entrada, LocalDate fabricacao, LocalDate vencimento,
			BigDecimal quantidadeEntrada, BigDecimal saldo) {
		super();
		this.id = id;
		this.codigo = codigo;
		this.entrada = entrada;
		this.fabricacao = fabricacao;
		this.vencimento = vencimento;
		this.quantidadeEntrada = quantidadeEntrada;
		this.saldo = saldo;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Override
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
	
	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public LocalDate getEntrada() {
		return entrada;
	}

	public void setEntrada(LocalDate entrada) {
		this.entrada = entrada;
	}

	public LocalDate getFabricacao() {
		return fabricacao;
	}

	public void setFabricacao(LocalDate fabricacao) {
		this.fabricacao = fabricacao;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	/**
	 * Replaces a null quantity with BigDecimal.ZERO and stores it in the field, so this getter
	 * never returns null and later calls get the same ZERO. The setter can still store null again.
	 */
	public BigDecimal getQuantidadeEntrada() {
		if (quantidadeEntrada == null){
			quantidadeEntrada = BigDecimal.ZERO;
		}
		return quantidadeEntrada;
	}

	public void setQuantidadeEntrada(BigDecimal quantidadeEntrada) {
		this.quantidadeEntrada = quantidadeEntrada;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public BigDecimal getSaldoPrevisto() {
		return saldoPrevisto;
	}

	public void setSaldoPrevisto(BigDecimal saldoPrevisto) {
		this.saldoPrevisto = saldoPrevisto;
	}
	
	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	/**
	 * Starts from super.hashCode() and folds in id with the prime 31; a null id adds 0, so the
	 * result is then 31 * super.hashCode().
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Only the id decides equality: any other Lote whose getId() equals this id counts as equal,
	 * whatever its code, dates or balances. Null or objects of other types give false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Lote) {
			return ((Lote) obj).getId().equals(this.id);
		}
		return false;
	}

}
