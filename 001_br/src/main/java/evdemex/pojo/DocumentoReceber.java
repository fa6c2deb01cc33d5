/*
 * Holds one receivable document for a customer: its original amount, dates, computed interest,
 * fine and discount, and the subtotal adjustments applied at payment. The amount owed comes from
 * getValorComEncargos: the original value, plus the net charges from
 * EncargoFinanceiroPdv.getTotal, minus the manual discount. toRecebimento copies the
 * payment-relevant fields into a Recebimento. Both methods read encargos and descontoManual, so
 * encargos must be set before either is called, or a NullPointerException is thrown.
 */
package evdemex.pojo;

import br.telnerio.commons.domain.pojo.Recebimento;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * NON_NULL leaves out of the JSON only null reference fields; the BigDecimal fields that start at
 * zero and the primitive fields are still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentoReceber {

	/**
	 * Código do cliente	 
	 */
	private String codigoCliente;
	
	/**
	 * Valor do controle(código, criterio, etc...) para o recebimento
	 */
	private String tipoDocumento; 
	
	/**
	 * Número do documento do recebimento 
	 */
	private String documento;

	/**
	 * Valor do Documento Original
	 */
	private BigDecimal valor;

	/**
	 * Data de emissao do recebimento
	 */
	private LocalDate dataEmissao;

	/**
	 * Data de vencimento 
	 */
	private LocalDate dataVencimento;

	/**
	 * Filial de faturamento do recebimento
	 */
	private String filial;

	/**
	 * Juros, multa e desconto calculados.
	 */
	private EncargoFinanceiroPdv encargos;

	/**
	 * Valor Total Pago.
	 */
	private BigDecimal valorPago;

	/**
	 * Tipo do Lançamento escolhido.
	 */
	private String tipoLancamento;
	
	private boolean selecionado;
	
	private boolean separacao;
	
	private long idFinanceiro;
	
	/**
	 * Starts at zero, but no method here reads it; toRecebimento does not carry it over.
	 */
	private BigDecimal descontoSubtotal = BigDecimal.ZERO;
	
	/**
	 * Starts at zero and is passed as the Recebimento's acrescimo, in place of any value taken
	 * from encargos.
	 */
	private BigDecimal acrescimoSubtotal = BigDecimal.ZERO;
	
	/**
	 * Starts at zero so the arithmetic in getValorComEncargos and toRecebimento works without a
	 * setter call; setting it to null makes both throw.
	 */
	private BigDecimal descontoManual = BigDecimal.ZERO;
		
	private String nomeDependete;
	
	private String documentoOrigem;
	
	private String descricaoOrigem;

	public BigDecimal getDescontoManual() {
		return descontoManual;
	}

	public void setDescontoManual(BigDecimal descontoManual) {
		this.descontoManual = descontoManual;
	}

	public BigDecimal getAcrescimoSubtotal() {
		return acrescimoSubtotal;
	}

	public void setAcrescimoSubtotal(BigDecimal acrescimoSubtotal) {
		this.acrescimoSubtotal = acrescimoSubtotal;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	/**
	 * Excluded from JSON because it is derived. Example: valor 100, juros 2, multa 1, desconto
	 * 0.50 gives a total of 2.50; with a manual discount of 3 the result is 100 + (2.50 - 3) =
	 * 99.50.
	 */
	@JsonIgnore
	public BigDecimal getValorComEncargos() {
		return valor.add(this.encargos.getTotal().subtract(this.descontoManual));
	}
	
	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public EncargoFinanceiroPdv getEncargos() {
		return encargos;
	}

	public void setEncargos(EncargoFinanceiroPdv encargos) {
		this.encargos = encargos;
	}

	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}

	public String getTipoLancamento() {
		return tipoLancamento;
	}

	public void setTipoLancamento(String tipoLancamento) {
		this.tipoLancamento = tipoLancamento;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}
	
	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public boolean isSeparacao() {
		return separacao;
	}

	public void setSeparacao(boolean separacao) {
		this.separacao = separacao;
	}

	public long getIdFinanceiro() {
		return idFinanceiro;
	}

	public void setIdFinanceiro(long idFinanceiro) {
		this.idFinanceiro = idFinanceiro;
	}

	public String getNomeDependete() {
		return nomeDependete;
	}

	public void setNomeDependete(String nomeDependete) {
		this.nomeDependete = nomeDependete;
	}

	public BigDecimal getDescontoSubtotal() {
		return descontoSubtotal;
	}

	public void setDescontoSubtotal(BigDecimal descontoSubtotal) {
		this.descontoSubtotal = descontoSubtotal;
	}

	public String getDocumentoOrigem() {
		return documentoOrigem;
	}

	public void setDocumentoOrigem(String documentoOrigem) {
		this.documentoOrigem = documentoOrigem;
	}

	public String getDescricaoOrigem() {
		return descricaoOrigem;
	}

	public void setDescricaoOrigem(String descricaoOrigem) {
		this.descricaoOrigem = descricaoOrigem;
	}
	
	public Recebimento toRecebimento() {
		DocumentoReceber documentoReceber = this;
		Recebimento recebimento = new Recebimento();
		recebimento.setCliente(documentoReceber.getCodigoCliente());
		recebimento.setDataVencimento(documentoReceber.getDataVencimento());
		// The Recebimento gets a single discount that sums the computed early-payment discount and
		// the manual one, e.g. 0.50 + 3 = 3.50.
		recebimento.setDesconto(documentoReceber.getEncargos().getDesconto().add(documentoReceber.getDescontoManual()));
		recebimento.setAcrescimo(documentoReceber.getAcrescimoSubtotal());
		recebimento.setDocumento(documentoReceber.getDocumento());
		recebimento.setIdFinanceiro(documentoReceber.getIdFinanceiro());
		// Interest and fine are copied as separate parts, not as the net total, and valor stays
		// the original amount. Filial, dates of issue, the origin fields and the flags are not
		// carried over.
		recebimento.setJuros(documentoReceber.getEncargos().getJuros());
		recebimento.setMulta(documentoReceber.getEncargos().getMulta());
		recebimento.setTipoDocumento(documentoReceber.getTipoDocumento());
		recebimento.setTipoLancamento(documentoReceber.getTipoLancamento());
		recebimento.setValor(documentoReceber.getValor());
		recebimento.setValorPago(documentoReceber.getValorPago());
		return recebimento;
	}
}
