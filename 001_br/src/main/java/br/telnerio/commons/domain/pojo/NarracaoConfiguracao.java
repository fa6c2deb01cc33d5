/*
 * Holds a branch's narration setting for one message number: text, voice, active and repeat
 * switches, an optional file name and the audio bytes. The audio array is cloned on every get and
 * set. audioAlterado is a separate @BDTransient-marked switch that setAudio never touches.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;

public class NarracaoConfiguracao extends
		AbstractPojo {

	private Long id;
	private Long idFilial;
	private Integer mensagem;
	private String texto;
	private boolean ativo;

	@BDLazy private byte[] audio;

	private String nomeArquivo;

	/**
	 * setAudio leaves this flag unchanged, so callers that replace the audio must set it
	 * themselves; it starts false.
	 */
	@BDTransient
	private boolean audioAlterado;

	private VozNarracao voz;
	private boolean repetir;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(
			Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return this.idFilial;
	}

	public void setIdFilial(
			Long idFilial) {
		this.idFilial = idFilial;
	}

	public Integer getMensagem() {
		return this.mensagem;
	}

	public void setMensagem(
			Integer mensagem) {
		this.mensagem = mensagem;
	}

	public String getTexto() {
		return this.texto;
	}

	public void setTexto(
			String texto) {
		this.texto = texto;
	}

	public boolean isAtivo() {
		return this.ativo;
	}

	public void setAtivo(
			boolean ativo) {
		this.ativo = ativo;
	}

	public byte[] getAudio() {
		// Copy on read: changes to the returned array do not reach the stored audio, and each call
		// allocates a new array.
		if (this.audio != null) {
			return this.audio.clone();
		}

		return null;
	}

	public void setAudio(
			byte[] audioNovo) {
		var copiaAudio = audioNovo;

		// Copy on write; passing null clears the audio.
		this.audio = copiaAudio != null ? copiaAudio.clone() : null;
	}

	public String getNomeArquivo() {
		return this.nomeArquivo;
	}

	public void setNomeArquivo(
			String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public boolean isAudioAlterado() {
		return this.audioAlterado;
	}

	public void setAudioAlterado(
			boolean audioAlterado) {
		this.audioAlterado = audioAlterado;
	}

	public VozNarracao getVoz() {
		return this.voz;
	}

	public void setVoz(
			VozNarracao voz) {
		this.voz = voz;
	}

	public boolean isRepetir() {
		return this.repetir;
	}

	public void setRepetir(
			boolean repetir) {
		this.repetir = repetir;
	}

}
