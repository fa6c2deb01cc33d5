package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

public class PedidoNotaFiscalEcommerceMagazord {

	private String numero;
	private String serie;
	private String chave;
	private String data;
	private String valorFrete;
	private String valor;
	private String situacao;
	private String tipo;
	private String xml;
	private boolean notificaTransportadora;
	private String chaveNfe;

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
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

	public String getValorFrete() {
		return valorFrete;
	}

	public void setValorFrete(String valorFrete) {
		this.valorFrete = valorFrete;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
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

	public String getChaveNfe() {
		return chaveNfe;
	}

	public void setChaveNfe(String chaveNfe) {
		this.chaveNfe = chaveNfe;
	}
}
