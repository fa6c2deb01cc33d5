/*
 * Accumulates one month's sales for a branch, product and variation. The month is keyed by a year
 * held as text and a MesFiscal value. It keeps totals for quantity, value, the promotional parts,
 * several taxes, commission and average sale cost. Every BigDecimal total starts at zero through
 * its initializer, so each soma method adds straight to the field. There is no null guard, so
 * after a setter is given null, the next soma on that field throws NullPointerException. The class
 * carries an Audit annotation with isGravarAuditoria and isBuscarIdBanco both set to false.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;

import java.math.BigDecimal;

@Audit(isGravarAuditoria = false, isBuscarIdBanco = false)
public class ResumoVendaMensal extends AbstractPojo {


	public static final long serialVersionUID = 1L;
	
	/**
	 * No constructor sets id; it stays null until setId is called.
	 */
	private Long id;
	
	/**
	 * Filial
	 */
	private Long idFilial;
	
	/**
	 * Produto
	 */
	private Long idProduto;
	
	/**
	 * variação
	 */
	private Integer variacao;
	
	/**
	 * ano
	 */
	private String ano;
	
	/**
	 * mes
	 */
	private MesFiscal mes;
	
	/**
	 * Quantidade total
	 */
	private BigDecimal quantidadeTotal = BigDecimal.ZERO;
	
	/**
	 * Valor total
	 */
	private BigDecimal valorTotal = BigDecimal.ZERO;
	
	/**
	 * Quantidade total em promoção
	 */
	private BigDecimal quantidadePromocao = BigDecimal.ZERO;
	
	/**
	 * Valor total em promoção
	 */
	private BigDecimal valorPromocao = BigDecimal.ZERO;
	
	/**
	 * IPI
	 */
	private BigDecimal ipi= BigDecimal.ZERO;
	
	/**
	 * ICMS ST
	 */
	private BigDecimal icmsST= BigDecimal.ZERO;
	
	/**
	 * Incentivo fiscal
	 */
	private BigDecimal incentivoFiscal  = BigDecimal.ZERO;
	
	/**
	 * ICMS
	 */
	private BigDecimal icms= BigDecimal.ZERO;
	
	/**
	 * Valor Pis
	 */
	private BigDecimal pis= BigDecimal.ZERO;
	
	/**
	 * Valor Cofins
	 */
	private BigDecimal cofins = BigDecimal.ZERO;
	
	/**
	 * Valor Comissão
	 */
	private BigDecimal valorComissao  = BigDecimal.ZERO;
	
	/**
	 * Custo médio de venda
	 */
	private BigDecimal custoMedioVenda  = BigDecimal.ZERO;
	
	
	
	
	/**
	 * Construtor padrão
	 */
	public ResumoVendaMensal(){
		
	}
	
	/**
	 * Construtor
	 */
	public ResumoVendaMensal(Long idFilial, Long idProduto, Integer variacao, String ano, MesFiscal mes){
		// Sets only the five identifying fields; every total keeps its zero initializer, so a new
		// summary can go straight to the soma methods.
		super();
		this.idFilial = idFilial;
		this.idProduto =  idProduto;
		this.variacao = variacao;
		this.ano = ano;
		this.mes =  mes;
	}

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

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public MesFiscal getMes() {
		return mes;
	}

	public void setMes(MesFiscal mes) {
		this.mes = mes;
	}
	
	public BigDecimal getQuantidadeTotal() {
		return quantidadeTotal;
	}

	public void setQuantidadeTotal(BigDecimal quantidadeTotal) {
		this.quantidadeTotal = quantidadeTotal;
	}
	
	/**
	 * BigDecimal is immutable, so the field is replaced by a new sum rather than changed in place.
	 * Adding 2.5 and then 1.5 to a fresh summary leaves 4.0. A null valor throws
	 * NullPointerException.
	 */
	public void somaQuantidade(BigDecimal valor) {
		this.quantidadeTotal = this.quantidadeTotal.add(valor);
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
	
	/**
	 * The value and the promotional value are summed separately. A promotional sale must be added
	 * to both somaValor and somaValorPromocao if the total is meant to include it.
	 */
	public void somaValor(BigDecimal valor){
		this.valorTotal = this.valorTotal.add(valor);
	}

	public BigDecimal getQuantidadePromocao() {
		return quantidadePromocao;
	}

	public void setQuantidadePromocao(BigDecimal quantidadePromocao) {
		this.quantidadePromocao = quantidadePromocao;
	}
	
	public void somaQuantidadePromocao(BigDecimal valor){
		this.quantidadePromocao = this.quantidadePromocao.add(valor);
	}

	public BigDecimal getValorPromocao() {
		return valorPromocao;
	}

	public void setValorPromocao(BigDecimal valorPromocao) {
		this.valorPromocao = valorPromocao;
	}
	
	public void somaValorPromocao(BigDecimal valor){
		this.valorPromocao = this.valorPromocao.add(valor);
	}

	public BigDecimal getIpi() {
		return ipi;
	}

	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}
	
	/**
	 * Each tax accumulator adds only to its own field, so somaICMS, for example, leaves icmsST
	 * unchanged.
	 */
	public void somaIPI(BigDecimal valor){
		this.ipi = this.ipi.add(valor);
	}
	

	public BigDecimal getIcmsST() {
		return icmsST;
	}

	public void setIcmsST(BigDecimal icmsST) {
		this.icmsST = icmsST;
	}
	
	public void somaICMSST(BigDecimal valor){
		this.icmsST = this.icmsST.add(valor);
	}
	

	public BigDecimal getIncentivoFiscal() {
		return incentivoFiscal;
	}

	public void setIncentivoFiscal(BigDecimal incentivoFiscal) {
		this.incentivoFiscal = incentivoFiscal;
	}
	
	public void somaIncentivoFiscal(BigDecimal valor){
		this.incentivoFiscal = this.incentivoFiscal.add(valor);
	}

	public BigDecimal getIcms() {
		return icms;
	}

	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}
	
	public void somaICMS(BigDecimal valor){
		this.icms = this.icms.add(valor);
	}

	public BigDecimal getPis() {
		return pis;
	}

	public void setPis(BigDecimal pis) {
		this.pis = pis;
	}
	
	public void somaPis(BigDecimal valor){
		this.pis = this.pis.add(valor);
	}
	

	public BigDecimal getCofins() {
		return cofins;
	}

	public void setCofins(BigDecimal cofins) {
		this.cofins = cofins;
	}
	
	public void somaCofins(BigDecimal valor){
		this.cofins = this.cofins.add(valor);
	}

	public BigDecimal getValorComissao() {
		return valorComissao;
	}

	public void setValorComissao(BigDecimal valorComissao) {
		this.valorComissao = valorComissao;
	}
	
	public void somaComissao(BigDecimal valor){
		this.valorComissao = this.valorComissao.add(valor);
	}
	
	public BigDecimal getCustoMedioVenda() {
		return custoMedioVenda;
	}

	public void setCustoMedioVenda(BigDecimal custoMedioVenda) {
		this.custoMedioVenda = custoMedioVenda;
	}
	
	/**
	 * Despite the field's name, this only adds, and nothing in the class divides the sum, so
	 * custoMedioVenda holds whatever total the callers feed in.
	 */
	public void somaCustoMedio(BigDecimal valor){
		this.custoMedioVenda = this.custoMedioVenda.add(valor);
	}
	
	
}
