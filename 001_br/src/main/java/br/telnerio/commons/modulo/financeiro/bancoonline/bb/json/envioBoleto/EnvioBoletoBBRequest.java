/*
 * Mutable request body for registering a boleto, extending UniRestRequest and holding one private
 * field per value with a plain getter/setter pair. Scalar values sit in boxed or primitive fields,
 * while discount, fine, late interest, payer and final beneficiary are nested DescontoBB, MultaBB,
 * JurosBB, PagadorBB and BeneficiarioFinalBB objects. Nothing is validated or defaulted here:
 * every setter stores its argument as given, so each field stays null, or 0 for the two int
 * fields, until a caller sets it. No call order is required.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.envioBoleto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.BeneficiarioFinalBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.DescontoBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.JurosBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.MultaBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.PagadorBB;
import java.math.BigDecimal;
import java.time.LocalDate;

public class EnvioBoletoBBRequest extends UniRestRequest {

	/**
	 * Kept as a String here although BaixaBoletoBBRequest types the same name as Integer, so a
	 * value passed between the two needs converting.
	 */
	private String numeroConvenio;
	/**
	 * Boxed Integer like the other numeric codes, so leaving it unset keeps null rather than 0.
	 */
	private Integer codigoModalidade;
	private Integer numeroCarteira;
	private Integer numeroVariacaoCarteira;
	/**
	 * LocalDate values are immutable, so sharing one instance between requests is harmless; how
	 * the date is written out depends on whichever serializer sends the request.
	 */
	private LocalDate dataEmissao;
	private LocalDate dataVencimento;
	/**
	 * BigDecimal keeps the scale the caller gives, so 10.5 and 10.50 stay distinct values; nothing
	 * here rounds valorOriginal or compares it with valorAbatimento.
	 */
	private BigDecimal valorOriginal;
	private BigDecimal valorAbatimento;
	/**
	 * Primitive int, unlike the surrounding Integer fields, so an unset value reads as 0 and the
	 * request cannot hold "no value" here; the same holds for quantidadeDiasNegativacao.
	 */
	private int quantidadeDiasProtesto;
	private int quantidadeDiasNegativacao;
	private Integer orgaoNegativador;
	/**
	 * Integer, so unlike the two int day counts above it can be left null.
	 */
	private Integer numeroDiasLimiteRecebimento;
	/**
	 * Codes such as codigoAceite and the indicador fields are free Strings; no enum or check
	 * limits what is stored.
	 */
	private String codigoAceite;
	private Integer codigoTipoTitulo;
	private String descricaoTipoTitulo;
	private String indicadorPermissaoRecebimentoParcial;
	private String numeroTituloBeneficiario;
	private String campoUtilizacaoBeneficiario;
	private String numeroTituloCliente;
	private String mensagemBloquetoOcorrencia;
	/**
	 * Nested objects are stored by reference, as the setters show, so changing a DescontoBB,
	 * MultaBB, JurosBB, PagadorBB or BeneficiarioFinalBB after setting it also changes this
	 * request.
	 */
	private DescontoBB desconto;
	private MultaBB multa;
	private JurosBB jurosMora;
	private PagadorBB pagador;
	private BeneficiarioFinalBB beneficiarioFinal;
	private String indicadorPix;

	public String getNumeroConvenio() {
		return numeroConvenio;
	}

	public void setNumeroConvenio(String numeroConvenio) {
		this.numeroConvenio = numeroConvenio;
	}

	public Integer getCodigoModalidade() {
		return codigoModalidade;
	}

	public void setCodigoModalidade(Integer codigoModalidade) {
		this.codigoModalidade = codigoModalidade;
	}

	public Integer getNumeroCarteira() {
		return numeroCarteira;
	}

	public void setNumeroCarteira(Integer numeroCarteira) {
		this.numeroCarteira = numeroCarteira;
	}

	public Integer getNumeroVariacaoCarteira() {
		return numeroVariacaoCarteira;
	}

	public void setNumeroVariacaoCarteira(Integer numeroVariacaoCarteira) {
		this.numeroVariacaoCarteira = numeroVariacaoCarteira;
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

	public BigDecimal getValorOriginal() {
		return valorOriginal;
	}

	public void setValorOriginal(BigDecimal valorOriginal) {
		this.valorOriginal = valorOriginal;
	}

	public BigDecimal getValorAbatimento() {
		return valorAbatimento;
	}

	public void setValorAbatimento(BigDecimal valorAbatimento) {
		this.valorAbatimento = valorAbatimento;
	}

	public int getQuantidadeDiasProtesto() {
		return quantidadeDiasProtesto;
	}

	/**
	 * Accepts negative values and 0 alike; no range is checked.
	 */
	public void setQuantidadeDiasProtesto(int quantidadeDiasProtesto) {
		this.quantidadeDiasProtesto = quantidadeDiasProtesto;
	}

	public int getQuantidadeDiasNegativacao() {
		return quantidadeDiasNegativacao;
	}

	public void setQuantidadeDiasNegativacao(int quantidadeDiasNegativacao) {
		this.quantidadeDiasNegativacao = quantidadeDiasNegativacao;
	}

	public Integer getOrgaoNegativador() {
		return orgaoNegativador;
	}

	public void setOrgaoNegativador(Integer orgaoNegativador) {
		this.orgaoNegativador = orgaoNegativador;
	}

	public Integer getNumeroDiasLimiteRecebimento() {
		return numeroDiasLimiteRecebimento;
	}

	public void setNumeroDiasLimiteRecebimento(Integer numeroDiasLimiteRecebimento) {
		this.numeroDiasLimiteRecebimento = numeroDiasLimiteRecebimento;
	}

	public String getCodigoAceite() {
		return codigoAceite;
	}

	public void setCodigoAceite(String codigoAceite) {
		this.codigoAceite = codigoAceite;
	}

	public Integer getCodigoTipoTitulo() {
		return codigoTipoTitulo;
	}

	public void setCodigoTipoTitulo(Integer codigoTipoTitulo) {
		this.codigoTipoTitulo = codigoTipoTitulo;
	}

	public String getDescricaoTipoTitulo() {
		return descricaoTipoTitulo;
	}

	public void setDescricaoTipoTitulo(String descricaoTipoTitulo) {
		this.descricaoTipoTitulo = descricaoTipoTitulo;
	}

	public String getIndicadorPermissaoRecebimentoParcial() {
		return indicadorPermissaoRecebimentoParcial;
	}

	public void setIndicadorPermissaoRecebimentoParcial(String indicadorPermissaoRecebimentoParcial) {
		this.indicadorPermissaoRecebimentoParcial = indicadorPermissaoRecebimentoParcial;
	}

	public String getNumeroTituloBeneficiario() {
		return numeroTituloBeneficiario;
	}

	public void setNumeroTituloBeneficiario(String numeroTituloBeneficiario) {
		this.numeroTituloBeneficiario = numeroTituloBeneficiario;
	}

	public String getCampoUtilizacaoBeneficiario() {
		return campoUtilizacaoBeneficiario;
	}

	public void setCampoUtilizacaoBeneficiario(String campoUtilizacaoBeneficiario) {
		this.campoUtilizacaoBeneficiario = campoUtilizacaoBeneficiario;
	}

	public String getNumeroTituloCliente() {
		return numeroTituloCliente;
	}

	public void setNumeroTituloCliente(String numeroTituloCliente) {
		this.numeroTituloCliente = numeroTituloCliente;
	}

	public String getMensagemBloquetoOcorrencia() {
		return mensagemBloquetoOcorrencia;
	}

	public void setMensagemBloquetoOcorrencia(String mensagemBloquetoOcorrencia) {
		this.mensagemBloquetoOcorrencia = mensagemBloquetoOcorrencia;
	}

	public DescontoBB getDesconto() {
		return desconto;
	}

	public void setDesconto(DescontoBB desconto) {
		this.desconto = desconto;
	}

	public MultaBB getMulta() {
		return multa;
	}

	public void setMulta(MultaBB multa) {
		this.multa = multa;
	}

	public JurosBB getJurosMora() {
		return jurosMora;
	}

	public void setJurosMora(JurosBB jurosMora) {
		this.jurosMora = jurosMora;
	}

	public PagadorBB getPagador() {
		return pagador;
	}

	/**
	 * pagador stays null until this is called; the class does not require it before the request is
	 * used.
	 */
	public void setPagador(PagadorBB pagador) {
		this.pagador = pagador;
	}

	public BeneficiarioFinalBB getBeneficiarioFinal() {
		return beneficiarioFinal;
	}

	public void setBeneficiarioFinal(BeneficiarioFinalBB beneficiarioFinal) {
		this.beneficiarioFinal = beneficiarioFinal;
	}

	public String getIndicadorPix() {
		return indicadorPix;
	}

	public void setIndicadorPix(String indicadorPix) {
		this.indicadorPix = indicadorPix;
	}
}
