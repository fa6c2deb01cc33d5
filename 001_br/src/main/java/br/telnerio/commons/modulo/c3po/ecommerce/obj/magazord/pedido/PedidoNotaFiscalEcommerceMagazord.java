/*
 * Holds the fiscal invoice data of a Magazord order: number, series, access key, date, freight and
 * total values, status and type codes, the invoice XML as text, and a flag for notifying the
 * carrier. Fields are set and read directly, with no checks.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

public class PedidoNotaFiscalEcommerceMagazord {

	private Long numero;
	private Long serie;
	private String chave;
	private String data;
	/**
	 * These amounts are Double, unlike the BigDecimal amounts of PedidoCompletoMagazordEcommerce.
	 * A decimal value such as 0.1 is therefore stored as the nearest binary fraction.
	 */
	private Double valorFrete;
	private Double valor;
	private Integer situacao;
	private Integer tipo;
	private String xml;
	/**
	 * A primitive boolean, so it stays false until setNotificaTransportadora(true) is called.
	 */
	private boolean notificaTransportadora;

	public Long getNumero() {
		return numero;
	}

	public void setNumero(Long numero) {
		this.numero = numero;
	}

	public Long getSerie() {
		return serie;
	}

	public void setSerie(Long serie) {
		this.serie = serie;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Double getValorFrete() {
		return valorFrete;
	}

	public void setValorFrete(Double valorFrete) {
		this.valorFrete = valorFrete;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public Integer getSituacao() {
		return situacao;
	}

	public void setSituacao(Integer situacao) {
		this.situacao = situacao;
	}

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public boolean isNotificaTransportadora() {
		return notificaTransportadora;
	}

	public void setNotificaTransportadora(boolean notificaTransportadora) {
		this.notificaTransportadora = notificaTransportadora;
	}
}
