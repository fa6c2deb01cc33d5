package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.time.LocalDate;
import java.util.List;

@XStreamAlias("lote")
public class LoteRetornoJoinville {

	private String versao;
	
	private String numero;
	
	private String tipo;

	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate data_envio;
	
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate data_processamento;
	
	private String status;
	
	private String descricao_status;
	
	private String observacao;
	
	// Dados do prestador
	private PrestadorJoinville prestador;
	
	// Adiciona a lista de Recibos Provisórios de Notas
	@XStreamImplicit(itemFieldName = "rps")
	private List<RPSRetornoJoinville> listaRps;
	
	/**
	 * Retorno Joinville
	 * @return PrestadorJoinville
	 */
	public PrestadorJoinville getPrestador() {
		return prestador;
	}

	/**
	 * Envio Joinville
	 * @param prestador
	 */
	public void setPrestador(PrestadorJoinville prestador) {
		this.prestador = prestador;
	}

	/**
	 * Envio/Retorno Joinville
	 * @return String
	 */
	public String getVersao() {
		return versao;
	}

	/**
	 * Envio/Retorno Joinville
	 * @param versao
	 */
	public void setVersao(String versao) {
		this.versao = versao;
	}

	/**
	 * Envio/Retorno Joinville
	 * @return String
	 */
	public String getNumero() {
		return numero;
	}

	/**
	 * Envio/Retorno Joinville
	 * @param numero
	 */
	public void setNumero(String numero) {
		this.numero = numero;
	}

	/**
	 * Envio/Retorno Joinville
	 * @return String
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * Envio Joinville
	 * @param tipo
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * Retorno Joinville
	 * @return List<RPSRetornoJoinville>
	 */
	public List<RPSRetornoJoinville> getListaRps() {
		return listaRps;
	}

	/**
	 * Envio Joinville
	 * @param listaRps
	 */
	public void setListaRps(List<RPSRetornoJoinville> listaRps) {
		this.listaRps = listaRps;
	}

	/**
	 * Retorno Joinville
	 * @return LocalDate
	 */
	public LocalDate getData_envio() {
		return data_envio;
	}

	/**
	 * Retorno Joinville
	 * @param data_envio
	 */
	public void setData_envio(LocalDate data_envio) {
		this.data_envio = data_envio;
	}

	/**
	 * 
	 * @return LocalDate
	 */
	public LocalDate getData_processamento() {
		return data_processamento;
	}

	/**
	 * 
	 * @param data_processamento
	 */
	public void setData_processamento(LocalDate data_processamento) {
		this.data_processamento = data_processamento;
	}

	/**
	 * Retorno Joinville
	 * @return String
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Retorno Joinville
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Retorno Joinville
	 * @return String
	 */
	public String getDescricao_status() {
		return descricao_status;
	}

	/**
	 * Retorno Joinville
	 * @param descricao_status
	 */
	public void setDescricao_status(String descricao_status) {
		this.descricao_status = descricao_status;
	}

	/**
	 * Retorno Joinville
	 * @return String
	 */
	public String getObservacao() {
		return observacao;
	}

	/**
	 * Retorno Joinville
	 * @param observacao
	 */
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	// Decodes an encoded string, keyed by the calling method and class names
	public static String IiIIiiiiiiIiiI(Object encoded) {
		Object value = encoded;
		StackTraceElement caller = new LinkageError().getStackTrace()[5 >> 2];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int lastKeyIndex = key.length() - -(-1);
		int unusedMask = 5 >> 1 << -(-3) ^ (1 ^ 3 ^ -(-5));
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = -(-1) << -(-3) ^ (-(-3) ^ -(-5));
		int firstMask = (1 ^ 3) << -(-3) ^ (1 ^ 3);
		int keyIndex = lastKeyIndex;
		int keyReset = lastKeyIndex;
		int index;
		int next = index = length - (2 ^ 3);
		String keyText = key;
		for (; next >= 0; next = index) {
			int current = index;
			index--;
			chars[current] = (char) (firstMask ^ (text.charAt(current) ^ keyText.charAt(keyIndex)));
			if (index < 0) {
				break;
			}
			int other = index;
			char decoded = (char) (secondMask ^ (text.charAt(other) ^ keyText.charAt(keyIndex)));
			index--;
			keyIndex--;
			chars[other] = decoded;
			if (keyIndex < 0) {
				keyIndex = keyReset;
			}
		}
		return new String(chars);
	}

}
