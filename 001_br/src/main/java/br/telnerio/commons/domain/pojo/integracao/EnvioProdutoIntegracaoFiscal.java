/*
 * Records one send attempt with a timestamp, an enviado flag, a message, an enum resultado and an
 * enum origem marked @BDTransient; accessors store values as given.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.integracao.OrigemEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.ResultadoEnvioIntegracaoFiscal;
import java.time.LocalDateTime;

public class EnvioProdutoIntegracaoFiscal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * LocalDateTime with no zone; the class never stamps it, so it stays null until setDataHora.
	 */
	private LocalDateTime dataHora;
	/**
	 * Primitive boolean reading false until set, and independent of resultado: setting one never
	 * changes the other.
	 */
	private boolean enviado;
	private String mensagem;
	@BDTransient
	private OrigemEnvioIntegracaoFiscal origem;
	private ResultadoEnvioIntegracaoFiscal resultado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public boolean isEnviado() {
		return enviado;
	}

	public void setEnviado(boolean enviado) {
		this.enviado = enviado;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public OrigemEnvioIntegracaoFiscal getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemEnvioIntegracaoFiscal origem) {
		this.origem = origem;
	}

	public ResultadoEnvioIntegracaoFiscal getResultado() {
		return resultado;
	}

	public void setResultado(ResultadoEnvioIntegracaoFiscal resultado) {
		this.resultado = resultado;
	}
}
