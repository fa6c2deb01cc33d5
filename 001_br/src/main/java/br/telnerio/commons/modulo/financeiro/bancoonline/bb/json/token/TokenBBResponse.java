/*
 * Response type holding an access_token plus String fields whose names match those of the other BB
 * response classes, such as listaRegistro, indicadorContinuidade, numeroUltimoRegistro,
 * mensagemUsuario, numero, qrCode and the título fields. Every field has a getter and setter and
 * every value is a String, so, unlike the typed responses, nothing here parses dates, numbers or
 * lists. Fields left out of a reply stay null.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.token;

import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;

public class TokenBBResponse extends BBResponse {

	/**
	 * The underscore spelling is part of the field and accessor names, getAccess_token and
	 * setAccess_token, so renaming it changes the property name any name-based mapping sees.
	 */
	private String access_token;
	/**
	 * String here, while MovimentacaoBBResponse types listaRegistro as List<MovimentacaoBB> and
	 * numeroUltimoRegistro as Integer; code reading these values from this class must convert them
	 * itself.
	 */
	private String listaRegistro;
	private String indicadorContinuidade;
	private String numeroUltimoRegistro;
	private String observacao;
	private String mensagemUsuario;
	private String listaLancamento;
	private String numeroPaginaProximo;
	private String pagamentos;
	private String numeroTituloCedenteCobranca;
	/**
	 * Dates kept as raw text; ConsultaBoletoBBResponse holds the same names as LocalDate.
	 */
	private String dataEmissaoTituloCobranca;
	private String codigoEstadoTituloCobranca;
	private String dataVencimentoTituloCobranca;
	private String dataLimiteRecebimentoTitulo;
	private String numero;
	/**
	 * qrCode is one String here, as in DadosPixBoletoBB, whereas EnvioBoletoBBResponse nests a
	 * QrCodeBB object.
	 */
	private String qrCode;
	private String lancamentos;
	/**
	 * codigoEstado is text, while EstadoRequisicaoBB keys its states by Integer, so comparing it
	 * with getId first needs Integer.parseInt, which throws NumberFormatException for null or
	 * non-digit text.
	 */
	private String codigoEstado;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getListaRegistro() {
		return listaRegistro;
	}

	public void setListaRegistro(String listaRegistro) {
		this.listaRegistro = listaRegistro;
	}

	public String getIndicadorContinuidade() {
		return indicadorContinuidade;
	}

	public void setIndicadorContinuidade(String indicadorContinuidade) {
		this.indicadorContinuidade = indicadorContinuidade;
	}

	public String getNumeroUltimoRegistro() {
		return numeroUltimoRegistro;
	}

	public void setNumeroUltimoRegistro(String numeroUltimoRegistro) {
		this.numeroUltimoRegistro = numeroUltimoRegistro;
	}



	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public void setMensagemUsuario(String mensagemUsuario) {
		this.mensagemUsuario = mensagemUsuario;
	}

	public String getListaLancamento() {
		return listaLancamento;
	}

	public void setListaLancamento(String listaLancamento) {
		this.listaLancamento = listaLancamento;
	}

	public String getNumeroPaginaProximo() {
		return numeroPaginaProximo;
	}

	public void setNumeroPaginaProximo(String numeroPaginaProximo) {
		this.numeroPaginaProximo = numeroPaginaProximo;
	}

	public String getPagamentos() {
		return pagamentos;
	}

	public void setPagamentos(String pagamentos) {
		this.pagamentos = pagamentos;
	}

	public String getNumeroTituloCedenteCobranca() {
		return numeroTituloCedenteCobranca;
	}

	public void setNumeroTituloCedenteCobranca(String numeroTituloCedenteCobranca) {
		this.numeroTituloCedenteCobranca = numeroTituloCedenteCobranca;
	}

	public String getDataEmissaoTituloCobranca() {
		return dataEmissaoTituloCobranca;
	}

	public void setDataEmissaoTituloCobranca(String dataEmissaoTituloCobranca) {
		this.dataEmissaoTituloCobranca = dataEmissaoTituloCobranca;
	}

	public String getCodigoEstadoTituloCobranca() {
		return codigoEstadoTituloCobranca;
	}

	public void setCodigoEstadoTituloCobranca(String codigoEstadoTituloCobranca) {
		this.codigoEstadoTituloCobranca = codigoEstadoTituloCobranca;
	}

	public String getDataVencimentoTituloCobranca() {
		return dataVencimentoTituloCobranca;
	}

	public void setDataVencimentoTituloCobranca(String dataVencimentoTituloCobranca) {
		this.dataVencimentoTituloCobranca = dataVencimentoTituloCobranca;
	}

	public String getDataLimiteRecebimentoTitulo() {
		return dataLimiteRecebimentoTitulo;
	}

	public void setDataLimiteRecebimentoTitulo(String dataLimiteRecebimentoTitulo) {
		this.dataLimiteRecebimentoTitulo = dataLimiteRecebimentoTitulo;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getLancamentos() {
		return lancamentos;
	}

	public void setLancamentos(String lancamentos) {
		this.lancamentos = lancamentos;
	}

	public String getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(String codigoEstado) {
		this.codigoEstado = codigoEstado;
	}
}
