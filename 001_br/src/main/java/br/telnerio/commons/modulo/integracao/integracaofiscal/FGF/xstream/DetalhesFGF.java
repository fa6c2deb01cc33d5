/*
 * Holds the <detalhes> block of a tax lookup XML response as String fields plus two timestamps.
 * Its static decodificar transforms a string with a key taken from whoever calls it, so the same
 * input gives different output from a different caller.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter6;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("detalhes")
public class DetalhesFGF {

	private String ncm;
	private String ncm_ex;
	private String idSegmento;
	private String nomeSegmento;
	private String descricaoNcm;
	private String tipoProduto;
	private String observacao;

	/**
	 * Both dates go through XStreamLocalDateTimeConverter6 instead of XStream's default handling,
	 * so the accepted text format is whatever that converter parses.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter6.class)
	private LocalDateTime dtCadastro;
	
	@XStreamConverter(XStreamLocalDateTimeConverter6.class)
	private LocalDateTime dtUltimaAtualizacao;

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getNcm_ex() {
		return ncm_ex;
	}

	public void setNcm_ex(String ncm_ex) {
		this.ncm_ex = ncm_ex;
	}

	public String getIdSegmento() {
		return idSegmento;
	}

	public void setIdSegmento(String idSegmento) {
		this.idSegmento = idSegmento;
	}

	public String getNomeSegmento() {
		return nomeSegmento;
	}

	public void setNomeSegmento(String nomeSegmento) {
		this.nomeSegmento = nomeSegmento;
	}

	public String getDescricaoNcm() {
		return descricaoNcm;
	}

	public void setDescricaoNcm(String descricaoNcm) {
		this.descricaoNcm = descricaoNcm;
	}

	public String getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(String tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public LocalDateTime getDtCadastro() {
		return dtCadastro;
	}

	public void setDtCadastro(LocalDateTime dtCadastro) {
		this.dtCadastro = dtCadastro;
	}

	public LocalDateTime getDtUltimaAtualizacao() {
		return dtUltimaAtualizacao;
	}

	public void setDtUltimaAtualizacao(LocalDateTime dtUltimaAtualizacao) {
		this.dtUltimaAtualizacao = dtUltimaAtualizacao;
	}
	
	// Decodes a string with a key made of the caller's method name and class name,
	// walking from the end and alternating two XOR masks.
	public static String decodificar (Object object) {
		// Index 1 of the stack trace is the frame that called decodificar, so moving a call into
		// another method or class changes the key and the result.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		// A non-String argument throws ClassCastException; null passes the cast but fails at
		// length() with NullPointerException, and an empty string skips the loop and returns an
		// empty string.
		String texto = (String) object;
		int tamanho = texto.length();
		char[] cs = new char[tamanho];
		int mascaraImpar = 117;
		int mascaraPar = 51;
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;

		while (indice >= 0) {
			// Each key character serves two text characters: with a five-character text and a
			// three-character key, indices 4 and 3 use key[2], 2 and 1 use key[1], and index 0
			// uses key[0] with the even mask.
			cs[indice] = (char) (mascaraPar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			if (indice < 0)
				break;
			cs[indice] = (char) (mascaraImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			if (indiceChave < 0)
				indiceChave = ultimoIndiceChave;
		}
		return new String(cs);
	}
}
