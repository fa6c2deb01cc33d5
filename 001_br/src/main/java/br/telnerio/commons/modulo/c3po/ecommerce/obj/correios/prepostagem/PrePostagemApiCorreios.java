package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem;

public class PrePostagemApiCorreios {

	private String codigoServico;
	private String pesoInformado;
	private String remetente;
	private String destinatario;
	private String codigoFormatoObjetoInformado;
	private String cienteObjetoNaoProibido;
	private String numeroNotaFiscal;
	private String chaveNfe;
	private String itensDeclaracaoConteudo;
	private String comprimentoInformado;
	private String larguraInformada;
	private String alturaInformada;
	private String diametroInformado;

	public String getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}

	public String getPesoInformado() {
		return pesoInformado;
	}

	public void setPesoInformado(String pesoInformado) {
		this.pesoInformado = pesoInformado;
	}

	public String getRemetente() {
		return remetente;
	}

	public void setRemetente(String remetente) {
		this.remetente = remetente;
	}

	public String getDestinatario() {
		return destinatario;
	}

	public void setDestinatario(String destinatario) {
		this.destinatario = destinatario;
	}

	public String getCodigoFormatoObjetoInformado() {
		return codigoFormatoObjetoInformado;
	}

	public void setCodigoFormatoObjetoInformado(String codigoFormatoObjetoInformado) {
		this.codigoFormatoObjetoInformado = codigoFormatoObjetoInformado;
	}

	public String getCienteObjetoNaoProibido() {
		return cienteObjetoNaoProibido;
	}

	public void setCienteObjetoNaoProibido(String cienteObjetoNaoProibido) {
		this.cienteObjetoNaoProibido = cienteObjetoNaoProibido;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getChaveNfe() {
		return chaveNfe;
	}

	public void setChaveNfe(String chaveNfe) {
		this.chaveNfe = chaveNfe;
	}

	public String getItensDeclaracaoConteudo() {
		return itensDeclaracaoConteudo;
	}

	public void setItensDeclaracaoConteudo(String itensDeclaracaoConteudo) {
		this.itensDeclaracaoConteudo = itensDeclaracaoConteudo;
	}

	public String getComprimentoInformado() {
		return comprimentoInformado;
	}

	public void setComprimentoInformado(String comprimentoInformado) {
		this.comprimentoInformado = comprimentoInformado;
	}

	public String getLarguraInformada() {
		return larguraInformada;
	}

	public void setLarguraInformada(String larguraInformada) {
		this.larguraInformada = larguraInformada;
	}

	public String getAlturaInformada() {
		return alturaInformada;
	}

	public void setAlturaInformada(String alturaInformada) {
		this.alturaInformada = alturaInformada;
	}

	public String getDiametroInformado() {
		return diametroInformado;
	}

	public void setDiametroInformado(String diametroInformado) {
		this.diametroInformado = diametroInformado;
	}
}
