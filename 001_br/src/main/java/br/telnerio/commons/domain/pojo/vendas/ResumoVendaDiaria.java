/*
 * Accumulates one day's sales totals for a product variation, alongside filial, empresa, product,
 * variation and date fields that callers set directly. Every BigDecimal total starts at zero; each
 * soma method adds its argument to one total and stores the new sum, while each setter replaces
 * that total outright. A row can thus be built by repeated soma calls, one per sale item, or
 * loaded whole through the setters.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Audit;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Pojo resumo das vendas diarias.
 * 
 */
@Audit(isGravarAuditoria = false, isBuscarIdBanco = false)
public class ResumoVendaDiaria extends AbstractPojo {
	
	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;

	private Long idEmpresa;

	private Long idProduto;

	private Integer variacao;

	/**
	 * A LocalDate with no time part; nothing here checks that the summed values belong to this
	 * date.
	 */
	private LocalDate data;

	/**
	 * Each total starts at BigDecimal.ZERO so the first soma call has a value to add to; if a
	 * setter stores null, the next soma on that total throws NullPointerException.
	 */
	private BigDecimal quantidadeTotal = BigDecimal.ZERO;

	private BigDecimal valorTotal = BigDecimal.ZERO;
	
	private BigDecimal quantidadeTotalPromocao = BigDecimal.ZERO;

	private BigDecimal valorTotalPromocao = BigDecimal.ZERO;

	private BigDecimal ipi = BigDecimal.ZERO;

	private BigDecimal icmsST = BigDecimal.ZERO;

	private BigDecimal incentivoFiscal = BigDecimal.ZERO;

	private BigDecimal icms = BigDecimal.ZERO;

	private BigDecimal pis = BigDecimal.ZERO;

	private BigDecimal cofins = BigDecimal.ZERO;

	private BigDecimal valorTotalComissao = BigDecimal.ZERO;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public BigDecimal getQuantidadeTotal() {
		return quantidadeTotal;
	}

	public void setQuantidadeTotal(BigDecimal quantidadeTotal) {
		this.quantidadeTotal = quantidadeTotal;
	}

	public void somaQuantidade(BigDecimal quantidade) {
		// BigDecimal is immutable and add returns a new object, so the result must be reassigned,
		// or the total would stay unchanged. Example: from zero, somaQuantidade(2.5) then
		// somaQuantidade(1.25) leaves 3.75; a null argument throws NullPointerException.
		this.quantidadeTotal = this.quantidadeTotal.add(quantidade);
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public void somaValor(BigDecimal valor) {
		// Follows the same reassignment pattern with no rounding, so the result takes the larger
		// scale of the two operands: 10.00 plus 0.5 gives 10.50.
		this.valorTotal = this.valorTotal.add(valor);
	}

	public BigDecimal getQuantidadeTotalPromocao() {
		return quantidadeTotalPromocao;
	}

	public void setQuantidadeTotalPromocao(
			BigDecimal quantidadeTotalPromocao) {
		this.quantidadeTotalPromocao = quantidadeTotalPromocao;
	}

	public void somaQuantidadePromocao(BigDecimal quantidade) {
		this.quantidadeTotalPromocao = this.quantidadeTotalPromocao
				.add(quantidade);
	}

	public BigDecimal getValorTotalPromocao() {
		return valorTotalPromocao;
	}

	public void setValorTotalPromocao(BigDecimal valorTotalPromocao) {
		this.valorTotalPromocao = valorTotalPromocao;
	}
	
	public void somaValorPromocao(BigDecimal valor) {
		this.valorTotalPromocao = this.valorTotalPromocao.add(valor);
	}

	public BigDecimal getIpi() {
		return ipi;
	}

	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}

	public void somaIPI(BigDecimal valor) {
		this.ipi = this.ipi.add(valor);
	}

	public BigDecimal getIncentivoFiscal() {
		return incentivoFiscal;
	}

	public void setIncentivoFiscal(BigDecimal incentivoFiscal) {
		this.incentivoFiscal = incentivoFiscal;
	}

	public void somaIncentivoFiscal(BigDecimal valor) {
		this.incentivoFiscal = this.incentivoFiscal.add(valor);
	}

	public BigDecimal getIcms() {
		return icms;
	}

	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	public void somaICMS(BigDecimal valor) {
		this.icms = this.icms.add(valor);
	}

	public BigDecimal getPis() {
		return pis;
	}

	public void setPis(BigDecimal pis) {
		this.pis = pis;
	}

	public void somaPIS(BigDecimal valor) {
		this.pis = this.pis.add(valor);
	}

	public BigDecimal getCofins() {
		return cofins;
	}

	public void setCofins(BigDecimal cofins) {
		this.cofins = cofins;
	}

	public void somaCofins(BigDecimal valor) {
		this.cofins = this.cofins.add(valor);
	}

	public BigDecimal getValorTotalComissao() {
		return valorTotalComissao;
	}

	public void setValorTotalComissao(BigDecimal valorTotalComissao) {
		this.valorTotalComissao = valorTotalComissao;
	}

	public void somaComissao(BigDecimal valor) {
		// The tax and commission totals each grow on their own; nothing here checks them against
		// valorTotal.
		this.valorTotalComissao = this.valorTotalComissao.add(valor);
	}

	public BigDecimal getIcmsST() {
		return icmsST;
	}

	public void setIcmsST(BigDecimal icmsST) {
		this.icmsST = icmsST;
	}

	public void somaICMSST(BigDecimal valor) {
		this.icmsST = this.icmsST.add(valor);
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

}
