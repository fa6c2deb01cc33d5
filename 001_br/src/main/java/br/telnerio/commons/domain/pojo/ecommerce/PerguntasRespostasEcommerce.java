/*
 * Records one product question and its answer from an ecommerce channel. It keeps the ids of
 * product, configuration and user, the question and answer texts and times, a status, and the
 * codes the ecommerce side uses for the product and the question. Every property is a plain getter
 * and setter pair without validation, so null dates, texts or status are stored as given. The
 * three name fields carry BDTransient and sit beside the ids they describe.
 */
package br.telnerio.commons.domain.pojo.ecommerce;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusPerguntaRespostaEcommerce;

import java.time.LocalDateTime;

public class PerguntasRespostasEcommerce extends AbstractPojo {

	private Long id;
	private Long idProduto;
	private Long idConfiguracaoEcommerce;
	/**
	 * LocalDateTime carries no zone or offset, so dataPergunta and dataResposta compare only as
	 * local date-times; turning them into an instant needs a zone chosen outside this class.
	 */
	private LocalDateTime dataPergunta;
	private LocalDateTime dataResposta;
	private String pergunta;
	private String resposta;
	private StatusPerguntaRespostaEcommerce status;
	private Long idUsuario;
	/**
	 * The ecommerce codes are Strings kept apart from the numeric idProduto, so a product can be
	 * matched either by its local id or by its code on the channel.
	 */
	private String codigoProdutoEcommerce;
	private String codigoPerguntaEcommerce;
	
	/**
	 * Setting an id never fills or clears the matching name, and the reverse holds too; the caller
	 * must keep idProduto and nomeProduto, idConfiguracaoEcommerce and nomeConfiguracaoEcommerce,
	 * and idUsuario and nomeUsuario in step.
	 */
	@BDTransient
	private String nomeProduto;
	
	@BDTransient
	private String nomeConfiguracaoEcommerce;
	
	@BDTransient
	private String nomeUsuario;
	
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdProduto() {
		return idProduto;
	}
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}
	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}
	public LocalDateTime getDataPergunta() {
		return dataPergunta;
	}
	public void setDataPergunta(LocalDateTime dataPergunta) {
		this.dataPergunta = dataPergunta;
	}
	public LocalDateTime getDataResposta() {
		return dataResposta;
	}
	public void setDataResposta(LocalDateTime dataResposta) {
		this.dataResposta = dataResposta;
	}
	public String getPergunta() {
		return pergunta;
	}
	public void setPergunta(String pergunta) {
		this.pergunta = pergunta;
	}
	public String getResposta() {
		return resposta;
	}
	public void setResposta(String resposta) {
		this.resposta = resposta;
	}
	public StatusPerguntaRespostaEcommerce getStatus() {
		return status;
	}
	public void setStatus(StatusPerguntaRespostaEcommerce status) {
		this.status = status;
	}
	public String getNomeProduto() {
		return nomeProduto;
	}
	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}
	public String getNomeConfiguracaoEcommerce() {
		return nomeConfiguracaoEcommerce;
	}
	public void setNomeConfiguracaoEcommerce(String nomeConfiguracaoEcommerce) {
		this.nomeConfiguracaoEcommerce = nomeConfiguracaoEcommerce;
	}
	public Long getIdUsuario() {
		return idUsuario;
	}
	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
	public String getCodigoProdutoEcommerce() {
		return codigoProdutoEcommerce;
	}
	public void setCodigoProdutoEcommerce(String codigoProdutoEcommerce) {
		this.codigoProdutoEcommerce = codigoProdutoEcommerce;
	}
	public String getCodigoPerguntaEcommerce() {
		return codigoPerguntaEcommerce;
	}
	public void setCodigoPerguntaEcommerce(String codigoPerguntaEcommerce) {
		this.codigoPerguntaEcommerce = codigoPerguntaEcommerce;
	}
	public String getNomeUsuario() {
		return nomeUsuario;
	}
	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}
}
