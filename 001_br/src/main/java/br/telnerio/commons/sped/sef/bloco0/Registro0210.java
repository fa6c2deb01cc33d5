/*
 * Holds one component line of an item composition for record 0210. It stores the component code,
 * the parent and child units, the quantity, the validity dates, the change indicator and the
 * change rate. getLayout writes all of them in declared order into the buffer from getSb().
 * Quantity and rate go through appendNumero with 6, the dates through appendData, and the
 * indicator through appendString.
 */
package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSefAnotacao(registro="0210",descricao="ITEM COMPOSTO OU RELAÇÃO INSUMO/PRODUTO")
public class Registro0210 extends RegistroSef implements RegistroSefBloco0 {

	public static final long serialVersionUID = -5530036843965431466L;
	private String codigo;
	private String unidadeMedidaPai;
	/**
	 * Kept as BigDecimal and passed to appendNumero with 6, so the written digits come from that
	 * formatter and not from double rounding.
	 */
	private BigDecimal quantidade;
	private String unidadeMedidaFilho;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	/**
	 * An Integer rather than an int, so it can stay null when no indicator is given.
	 */
	private Integer indicadorAlteracao;
	private BigDecimal taxaAlteracao;
	
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getUnidadeMedidaPai() {
		return unidadeMedidaPai;
	}
	public void setUnidadeMedidaPai(String unidadeMedidaPai) {
		this.unidadeMedidaPai = unidadeMedidaPai;
	}
	public BigDecimal getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	public String getUnidadeMedidaFilho() {
		return unidadeMedidaFilho;
	}
	public void setUnidadeMedidaFilho(String unidadeMedidaFilho) {
		this.unidadeMedidaFilho = unidadeMedidaFilho;
	}
	public LocalDate getDataInicial() {
		return dataInicial;
	}
	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}
	public LocalDate getDataFinal() {
		return dataFinal;
	}
	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}
	public Integer getIndicadorAlteracao() {
		return indicadorAlteracao;
	}
	public void setIndicadorAlteracao(Integer indicadorAlteracao) {
		this.indicadorAlteracao = indicadorAlteracao;
	}
	public BigDecimal getTaxaAlteracao() {
		return taxaAlteracao;
	}
	public void setTaxaAlteracao(BigDecimal taxaAlteracao) {
		this.taxaAlteracao = taxaAlteracao;
	}
	
	@Override
	public String getLayout() {
		// The call order fixes the columns: code, parent unit, quantity, child unit, start date,
		// end date, indicator, rate.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getCodigo());
		appendString(getSb(), getUnidadeMedidaPai());
		appendNumero(getSb(), getQuantidade(), 6);
		appendString(getSb(), getUnidadeMedidaFilho());
		// The start date column is written before the end date column.
		appendData  (getSb(), getDataInicial());
		appendData  (getSb(), getDataFinal());
		// The indicator is written through appendString rather than a numeric formatter.
		appendString(getSb(), getIndicadorAlteracao());
		appendNumero(getSb(), getTaxaAlteracao(), 6);
		appendFim(getSb());
		return getSb().toString();
	}
	
}
