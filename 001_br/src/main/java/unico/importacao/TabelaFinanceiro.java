/*
 * Holds one imported financial-document row as a mutable bean. Each private field carries an
 * import annotation giving its label and, for text and money, a width in characters and a decimal
 * count. A getter/setter pair reads or writes each field with no check or conversion. The
 * constructor only hands three values to the superclass, and the class answers null for every
 * additional-field description, so all data it exposes comes from the annotated fields.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;

import java.math.BigDecimal;
import java.time.LocalDate;

public class TabelaFinanceiro extends LayoutTabela {
	
	/**
	 * Java serialization reads this constant as the class version when instances are serialized,
	 * so altering it makes data written under the old value fail to load.
	 */
	public final static long serialVersionUID = 1L;
	
	@AnotacaoImportacaoCampo(descricao = "Tipo registro")
	private String tipoRegistro;
	
	@AnotacaoImportacaoCampo(descricao = "Tipo documento financeiro")
	private Long tipoDocumentoFinanceiro;
	
	@AnotacaoImportacaoCampo(descricao = "Numero documento", tamanho = 30)
	private String numeroDocumento;
	
	@AnotacaoImportacaoCampo(descricao = "Filial", tamanho = 4)
	private String filial;
	
	@AnotacaoImportacaoCampo(descricao = "Parcela")
	private Integer parcela = 1;
	
	@AnotacaoImportacaoCampo(descricao = "Emissão")
	private LocalDate emissao;
	
	@AnotacaoImportacaoCampo(descricao = "Vencimento")
	private LocalDate vencimento;
	
	/**
	 * Width 12 with 2 decimals, the same shape as desconto and saldo, so the three money fields
	 * share one layout.
	 */
	@AnotacaoImportacaoCampo(descricao = "Valor", tamanho = 12, decimais = 2)
	private BigDecimal valor;
	
	@AnotacaoImportacaoCampo(descricao = "Desconto", tamanho = 12, decimais = 2)
	private BigDecimal desconto;
	
	@AnotacaoImportacaoCampo(descricao = "Codigo entidade", tamanho = 10)
	private String codigoEntidade;
	
	@AnotacaoImportacaoCampo(descricao = "Historico", tamanho = 100)
	private String historico;
	
	@AnotacaoImportacaoCampo(descricao = "Saldo", tamanho = 12, decimais = 2)
	private BigDecimal saldo;
	
	@AnotacaoImportacaoCampo(descricao = "Pagamento")
	private LocalDate pagamento;
	
	@AnotacaoImportacaoCampo(descricao = "Status")
	private String status;
	
	
	public TabelaFinanceiro() {
		// Passes three values to the superclass constructor, each built by a static call with an
		// empty argument; the first and third arguments use the identical call.
		super(RetencaoInfisc.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
	}
	
	public String getTipoRegistro() {
		return tipoRegistro;
	}
	
	public void setTipoRegistro(String tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}
	
	public String getCodigoEntidade() {
		return codigoEntidade;
	}
	
	public void setCodigoEntidade(String codigoEntidade) {
		this.codigoEntidade = codigoEntidade;
	}
	
	public BigDecimal getDesconto() {
		return desconto;
	}
	
	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}
	
	public LocalDate getEmissao() {
		return emissao;
	}
	
	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}
	
	public String getHistorico() {
		return historico;
	}
	
	public void setHistorico(String historico) {
		this.historico = historico;
	}
	
	public String getNumeroDocumento() {
		return numeroDocumento;
	}
	
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	
	public Long getTipoDocumentoFinanceiro() {
		return tipoDocumentoFinanceiro;
	}
	
	public void setTipoDocumentoFinanceiro(Long tipoDocumentoFinanceiro) {
		this.tipoDocumentoFinanceiro = tipoDocumentoFinanceiro;
	}
	
	public BigDecimal getValor() {
		return valor;
	}
	
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	
	public LocalDate getVencimento() {
		return vencimento;
	}
	
	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}
	
	public Integer getParcela() {
		return parcela;
	}
	
	public void setParcela(Integer parcela) {
		this.parcela = parcela;
	}
	
	public String getFilial() {
		return filial;
	}
	
	public void setFilial(String filial) {
		this.filial = filial;
	}
	
	public BigDecimal getSaldo() {
		return saldo;
	}
	
	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}
	
	public LocalDate getPagamento() {
		return pagamento;
	}
	
	public void setPagamento(LocalDate pagamento) {
		this.pagamento = pagamento;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public String getDescricaoCampoAdicional(String campo) {
		return null;
	}
	
}
