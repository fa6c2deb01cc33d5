/*
 * Stores a default narration entry: a message number, a voice, the narrated text, the audio bytes
 * and a hash string. The audio array is copied on the way in and on the way out.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;

public class NarracaoAudioPadrao extends
		AbstractPojo {

	private Long id;
	private Integer mensagem;
	private VozNarracao voz;
	private String textoNarrado;

	@BDLazy private byte[] audio;

	private String hash;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(
			Long id) {
		this.id = id;
	}

	public Integer getMensagem() {
		return this.mensagem;
	}

	public void setMensagem(
			Integer mensagem) {
		this.mensagem = mensagem;
	}

	public VozNarracao getVoz() {
		return this.voz;
	}

	public void setVoz(
			VozNarracao voz) {
		this.voz = voz;
	}

	public String getTextoNarrado() {
		return this.textoNarrado;
	}

	public void setTextoNarrado(
			String textoNarrado) {
		this.textoNarrado = textoNarrado;
	}

	public byte[] getAudio() {
		// Returns a clone, so a caller editing the array never changes the stored audio; each call
		// allocates a new copy.
		if (this.audio != null) {
			return this.audio.clone();
		}

		return null;
	}

	public void setAudio(
			byte[] audioNovo) {
		// Null is kept as null; any other array is cloned before it is stored.
		var copiaAudio = audioNovo;

		this.audio = copiaAudio != null ? copiaAudio.clone() : null;
	}

	public String getHash() {
		return this.hash;
	}

	public void setHash(
			String hash) {
		this.hash = hash;
	}

}
