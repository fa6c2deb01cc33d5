package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class AdicaoDeclaracaoImportacaoNFE {	
	
	@XStreamAlias("nAdicao")
	private Integer numeroAdicao;
	
	@XStreamAlias("nSeqAdic")
	private Integer sequenciaAdicao;		
	
	@XStreamAlias("cFabricante")
	private String codigoFabricante;
	
	@XStreamAlias("")
	private BigDecimal descontoDI;
		
	@XStreamAlias("nDraw")
	private String numeroDrawback;
	
	@XStreamAlias("")
	private String numeroPedido;
	
	@XStreamAlias("")
	private Integer numeroItemPedido;

	/**
	 * @return the numeroAdicao
	 */
	public Integer getNumeroAdicao() {
		return numeroAdicao;
	}

	/**
	 * @param numeroAdicao the numeroAdicao to set
	 */
	public void setNumeroAdicao(Integer numeroAdicao) {
		this.numeroAdicao = numeroAdicao;
	}

	/**
	 * @return the sequenciaAdicao
	 */
	public Integer getSequenciaAdicao() {
		return sequenciaAdicao;
	}

	/**
	 * @param sequenciaAdicao the sequenciaAdicao to set
	 */
	public void setSequenciaAdicao(Integer sequenciaAdicao) {
		this.sequenciaAdicao = sequenciaAdicao;
	}

	/**
	 * @return the codigoFabricante
	 */
	public String getCodigoFabricante() {
		return codigoFabricante;
	}

	/**
	 * @param codigoFabricante the codigoFabricante to set
	 */
	public void setCodigoFabricante(String codigoFabricante) {
		this.codigoFabricante = codigoFabricante;
	}

	/**
	 * @return the descontoDI
	 */
	public BigDecimal getDescontoDI() {
		return descontoDI;
	}

	/**
	 * @param descontoDI the descontoDI to set
	 */
	public void setDescontoDI(BigDecimal descontoDI) {
		this.descontoDI = descontoDI;
	}

	/**
	 * @return the numeroDrawback
	 */
	public String getNumeroDrawback() {
		return numeroDrawback;
	}

	/**
	 * @param numeroDrawback the numeroDrawback to set
	 */
	public void setNumeroDrawback(String numeroDrawback) {
		this.numeroDrawback = numeroDrawback;
	}

	/**
	 * @return the numeroPedido
	 */
	public String getNumeroPedido() {
		return numeroPedido;
	}

	/**
	 * @param numeroPedido the numeroPedido to set
	 */
	public void setNumeroPedido(String numeroPedido) {
		this.numeroPedido = numeroPedido;
	}

	/**
	 * @return the numeroItemPedido
	 */
	public Integer getNumeroItemPedido() {
		return numeroItemPedido;
	}

	/**
	 * @param numeroItemPedido the numeroItemPedido to set
	 */
	public void setNumeroItemPedido(Integer numeroItemPedido) {
		this.numeroItemPedido = numeroItemPedido;
	}

	/**
	 * Decodes a string XOR-ed with two alternating keys, walking from the last character backwards.
	 */
	public static String IiIIiiiiiiIiiI(Object encoded) {
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int secondKey = 45;
		int firstKey = 54;
		int index = length - 1;
		while (index >= 0) {
			decoded[index] = (char) (text.charAt(index) ^ firstKey);
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (text.charAt(index) ^ secondKey);
			index--;
		}
		return new String(decoded);
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
