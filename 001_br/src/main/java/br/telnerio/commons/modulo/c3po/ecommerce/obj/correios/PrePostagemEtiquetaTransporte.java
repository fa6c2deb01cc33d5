/*
 * Gathers the inputs for a Correios pre-posting and label print: the session, the service and
 * object format codes, the weight and dimensions as BigDecimal, the order id, the object code, the
 * label type, the paper size and two flags. It holds values only. Setters check nothing, so a
 * dimension or weight left unset stays null and must be handled wherever this object is read.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios;

import br.telnerio.commons.core.sistema.Sessao;

import java.math.BigDecimal;

public class PrePostagemEtiquetaTransporte {
	private Sessao sessao;
	private CodigoServicoCorreios servicoCorreios;
	private CodigoFormatoObjetoInformado formatoObjeto;
	private BigDecimal peso;
	private BigDecimal comprimento;
	private BigDecimal largura;
	private BigDecimal altura;
	/**
	 * The diameter has its own field beside length, width and height, so the shape given by
	 * formatoObjeto decides which measurements are needed.
	 */
	private BigDecimal diametro;
	private Long idPedido;
	private String codigoObjeto;
	private TipoRotuloApiCorreios tipoRotulo;
	/**
	 * The paper size is the only field with a preset value: it is A4 unless a caller sets another
	 * size or sets it to null.
	 */
	private TamanhoPapelEtiquetaCorreios tamanhoEtiqueta = TamanhoPapelEtiquetaCorreios.A4;
	/**
	 * Both flags start as false, so the sender is not printed and the label is not a reprint
	 * unless a caller turns them on.
	 */
	private boolean imprimeRemetente;
	private boolean reimprimir;

	public Sessao getSessao() {
		return sessao;
	}

	public void setSessao(Sessao sessao) {
		this.sessao = sessao;
	}

	public CodigoServicoCorreios getServicoCorreios() {
		return servicoCorreios;
	}

	public void setServicoCorreios(CodigoServicoCorreios servicoCorreios) {
		this.servicoCorreios = servicoCorreios;
	}

	public CodigoFormatoObjetoInformado getFormatoObjeto() {
		return formatoObjeto;
	}

	public void setFormatoObjeto(CodigoFormatoObjetoInformado formatoObjeto) {
		this.formatoObjeto = formatoObjeto;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}

	public BigDecimal getComprimento() {
		return comprimento;
	}

	public void setComprimento(BigDecimal comprimento) {
		this.comprimento = comprimento;
	}

	public BigDecimal getLargura() {
		return largura;
	}

	public void setLargura(BigDecimal largura) {
		this.largura = largura;
	}

	public BigDecimal getAltura() {
		return altura;
	}

	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}

	public Long getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(Long idPedido) {
		this.idPedido = idPedido;
	}

	public BigDecimal getDiametro() {
		return diametro;
	}

	public void setDiametro(BigDecimal diametro) {
		this.diametro = diametro;
	}

	public TipoRotuloApiCorreios getTipoRotulo() {
		return tipoRotulo;
	}

	public void setTipoRotulo(TipoRotuloApiCorreios tipoRotulo) {
		this.tipoRotulo = tipoRotulo;
	}

	public TamanhoPapelEtiquetaCorreios getTamanhoEtiqueta() {
		return tamanhoEtiqueta;
	}

	public void setTamanhoEtiqueta(TamanhoPapelEtiquetaCorreios tamanhoEtiqueta) {
		this.tamanhoEtiqueta = tamanhoEtiqueta;
	}

	public boolean isImprimeRemetente() {
		return imprimeRemetente;
	}

	public void setImprimeRemetente(boolean imprimeRemetente) {
		this.imprimeRemetente = imprimeRemetente;
	}

	public String getCodigoObjeto() {
		return codigoObjeto;
	}

	public void setCodigoObjeto(String codigoObjeto) {
		this.codigoObjeto = codigoObjeto;
	}

	public boolean isReimprimir() {
		return reimprimir;
	}

	public void setReimprimir(boolean reimprimir) {
		this.reimprimir = reimprimir;
	}

}
