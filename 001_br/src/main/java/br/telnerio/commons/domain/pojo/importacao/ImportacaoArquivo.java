/*
 * Records one imported external file: which file it is, its version, when it was last checked and
 * last updated, and its raw contents.
 */
package br.telnerio.commons.domain.pojo.importacao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;

import java.time.LocalDateTime;

public class ImportacaoArquivo extends AbstractPojo {

	private Long id;
	private TipoArquivoRecursoExterno arquivo;
	private Integer versao;
	private LocalDateTime ultimaVerificacao;
	private LocalDateTime ultimaAtualizacao;
	private byte[] arquivoByte;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public TipoArquivoRecursoExterno getArquivo() {
		return arquivo;
	}

	public void setArquivo(TipoArquivoRecursoExterno arquivo) {
		this.arquivo = arquivo;
	}

	public Integer getVersao() {
		return versao;
	}

	public void setVersao(Integer versao) {
		this.versao = versao;
	}

	public LocalDateTime getUltimaVerificacao() {
		return ultimaVerificacao;
	}

	public void setUltimaVerificacao(LocalDateTime ultimaVerificacao) {
		this.ultimaVerificacao = ultimaVerificacao;
	}

	public LocalDateTime getUltimaAtualizacao() {
		return ultimaAtualizacao;
	}

	public void setUltimaAtualizacao(LocalDateTime ultimaAtualizacao) {
		this.ultimaAtualizacao = ultimaAtualizacao;
	}

	public byte[] getArquivoByte() {
		// Returns a fresh clone on each call, so callers cannot change the stored bytes, at the
		// cost of copying the whole array on every read; null passes through as null.
		return arquivoByte != null ? arquivoByte.clone() : null;
	}

	public void setArquivoByte(byte[] arquivoByte) {
		// Clones on the way in too, so later edits to the caller's array do not reach this object.
		this.arquivoByte = arquivoByte != null ? arquivoByte.clone() : null;
	}

}
