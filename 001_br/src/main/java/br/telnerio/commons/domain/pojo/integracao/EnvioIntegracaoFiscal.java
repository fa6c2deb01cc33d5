/*
 * Records one send event as a mutable bean: a String codigo, a timestamp, the Long filial and user
 * ids, a message, and three enums for origem, resultado and integration type. Accessors store and
 * return values as given, with nothing set automatically.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.integracao.OrigemEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.ResultadoEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import java.time.LocalDateTime;

public class EnvioIntegracaoFiscal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	/**
	 * LocalDateTime without zone or offset, and never filled in by this class; the caller supplies
	 * the moment.
	 */
	private LocalDateTime dataHora;
	private Long idFilial;
	private Long idUsuario;
	private String mensagem;
	private OrigemEnvioIntegracaoFiscal origem;
	/**
	 * Enum result of the send; mensagem is a separate String and nothing keeps the two consistent.
	 */
	private ResultadoEnvioIntegracaoFiscal resultado;
	private TipoIntegracaoFiscal tipoIntegracaoFiscal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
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

	public TipoIntegracaoFiscal getTipoIntegracaoFiscal() {
		return tipoIntegracaoFiscal;
	}

	public void setTipoIntegracaoFiscal(TipoIntegracaoFiscal tipoIntegracaoFiscal) {
		this.tipoIntegracaoFiscal = tipoIntegracaoFiscal;
	}
}
