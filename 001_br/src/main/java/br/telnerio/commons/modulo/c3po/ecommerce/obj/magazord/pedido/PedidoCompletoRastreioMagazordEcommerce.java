/*
 * Maps one tracking entry of the full order. It holds the entry's id and code; the order status as
 * a number, description, stage and type; the carrier's name, agency and service; and the order
 * lines it covers. Each is taken from the JSON key named in its @JsonProperty. The static decoder
 * builds its key from its caller the same way the item class does, but XORs with 115 and 38.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PedidoCompletoRastreioMagazordEcommerce {

	@JsonProperty(value = "id")
	private Long idRastreio;
	
	@JsonProperty(value = "codigoRastreio")
	private String codigoRastreio;
	
	/**
	 * Status code, stage and type are boxed Integers, so each is null when the response leaves it
	 * out.
	 */
	@JsonProperty(value = "pedidoSituacao")
	private Integer situacaoPedido;
	
	@JsonProperty(value = "pedidoSituacaoDescricao")
	private String descricaoSituacaoPedido;
	
	@JsonProperty(value = "pedidoSituacaoEtapa")
	private Integer etapaSituacaoPedido;
	
	@JsonProperty(value = "pedidoSituacaoTipo")
	private Integer tipoSituacaoPedido;
	
	/**
	 * The carrier fields hold text only; no carrier id is mapped in this class.
	 */
	@JsonProperty(value = "transportadoraServicoDescricao")
	private String transportadoraServicoDescricao;
	
	@JsonProperty(value = "transportadoraAgenciaNome")
	private String transportadoraAgenciaNome;
	
	@JsonProperty(value = "transportadoraNome")
	private String transportadoraNome;
	
	/**
	 * The "pedidoItem" key is read as a list of the same line type used for order items, and it
	 * stays null when the key is absent.
	 */
	@JsonProperty(value = "pedidoItem")
	private List<PedidoCompletoItemMagazordEcommerce> listaItensPedido;

	public Long getIdRastreio() {
		return idRastreio;
	}

	public void setIdRastreio(Long idRastreio) {
		this.idRastreio = idRastreio;
	}

	public String getCodigoRastreio() {
		return codigoRastreio;
	}

	public void setCodigoRastreio(String codigoRastreio) {
		this.codigoRastreio = codigoRastreio;
	}

	public Integer getSituacaoPedido() {
		return situacaoPedido;
	}

	public void setSituacaoPedido(Integer situacaoPedido) {
		this.situacaoPedido = situacaoPedido;
	}

	public String getDescricaoSituacaoPedido() {
		return descricaoSituacaoPedido;
	}

	public void setDescricaoSituacaoPedido(String descricaoSituacaoPedido) {
		this.descricaoSituacaoPedido = descricaoSituacaoPedido;
	}

	public Integer getEtapaSituacaoPedido() {
		return etapaSituacaoPedido;
	}

	public void setEtapaSituacaoPedido(Integer etapaSituacaoPedido) {
		this.etapaSituacaoPedido = etapaSituacaoPedido;
	}

	public Integer getTipoSituacaoPedido() {
		return tipoSituacaoPedido;
	}

	public void setTipoSituacaoPedido(Integer tipoSituacaoPedido) {
		this.tipoSituacaoPedido = tipoSituacaoPedido;
	}

	public String getTransportadoraServicoDescricao() {
		return transportadoraServicoDescricao;
	}

	public void setTransportadoraServicoDescricao(String transportadoraServicoDescricao) {
		this.transportadoraServicoDescricao = transportadoraServicoDescricao;
	}

	public String getTransportadoraAgenciaNome() {
		return transportadoraAgenciaNome;
	}

	public void setTransportadoraAgenciaNome(String transportadoraAgenciaNome) {
		this.transportadoraAgenciaNome = transportadoraAgenciaNome;
	}

	public String getTransportadoraNome() {
		return transportadoraNome;
	}

	public void setTransportadoraNome(String transportadoraNome) {
		this.transportadoraNome = transportadoraNome;
	}

	public List<PedidoCompletoItemMagazordEcommerce> getListaItensPedido() {
		return listaItensPedido;
	}

	public void setListaItensPedido(List<PedidoCompletoItemMagazordEcommerce> listaItensPedido) {
		this.listaItensPedido = listaItensPedido;
	}
	// Decodes from the last character backwards; the key is the caller's method name followed by its class name
	public static String decrypt(Object encrypted) {
		// Frame 1 is the caller, because frame 0 is decrypt, where the LinkageError is created.
		StackTraceElement caller = (new LinkageError()).getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
		int lastKeyIndex = key.length() - 1;
		String text = (String) encrypted;
		int length = text.length();
		// An empty input skips the loop and returns an empty string.
		char[] chars = new char[length];
		int secondKey = 38;
		int firstKey = 115;
		int keyIndex = lastKeyIndex;
		int index = length - 1;

		// Example with 4 characters and a key of length 10: positions 3 and 2 use key character 9,
		// and positions 1 and 0 use key character 8. Positions 3 and 1 are also XORed with 115,
		// and positions 2 and 0 with 38.
		while (index >= 0) {
			chars[index] = (char) (firstKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}

			chars[index] = (char) (secondKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}

		return new String(chars);
	}

}
