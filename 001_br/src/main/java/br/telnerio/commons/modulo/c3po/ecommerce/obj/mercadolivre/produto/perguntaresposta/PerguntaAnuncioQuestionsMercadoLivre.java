package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;

/**
 * One question on a listing.
 */
public class PerguntaAnuncioQuestionsMercadoLivre {
	
	@JsonProperty("date_created")
	private LocalDateTime dataCriacao;
	/**
	 * Ids are kept as strings whatever JSON type carries them.
	 */
	@JsonProperty("item_id")
	private String idProduto;
	@JsonProperty("seller_id")
	private String idVendedor;
	@JsonProperty("status")
	private String status;
	@JsonProperty("text")
	private String texto;
	@JsonProperty("tags")
	private String[] tags;
	@JsonProperty("id")
	private String idPergunta;
	/**
	 * The boolean flags stay false when their keys are absent.
	 */
	@JsonProperty("deleted_from_listing")
	private boolean excluidoDaLista;
	@JsonProperty("hold")
	private boolean hold;
	@JsonProperty("suspected_spam")
	private boolean suspeitaDeSpam;
	/**
	 * Left out of serialized output when null, for example for an unanswered question.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("answer")
	private PerguntaAnuncioAnswerMercadoLivre resposta;
	
	
	/**
	 * @return the dataCriacao
	 */
	public LocalDateTime getDataCriacao() {
		return dataCriacao;
	}
	/**
	 * @param dataCriacao the dataCriacao to set
	 */
	public void setDataCriacao(LocalDateTime dataCriacao) {
		this.dataCriacao = dataCriacao;
	}
	/**
	 * @return the idProduto
	 */
	public String getIdProduto() {
		return idProduto;
	}
	/**
	 * @param idProduto the idProduto to set
	 */
	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}
	/**
	 * @return the idVendedor
	 */
	public String getIdVendedor() {
		return idVendedor;
	}
	/**
	 * @param idVendedor the idVendedor to set
	 */
	public void setIdVendedor(String idVendedor) {
		this.idVendedor = idVendedor;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the texto
	 */
	public String getTexto() {
		return texto;
	}
	/**
	 * @param texto the texto to set
	 */
	public void setTexto(String texto) {
		this.texto = texto;
	}
	/**
	 * @return the tags
	 */
	public String[] getTags() {
		// Returns the array itself, so changes made by the caller show up in this object.
		return tags;
	}
	/**
	 * @param tags the tags to set
	 */
	public void setTags(String[] tags) {
		this.tags = tags;
	}
	/**
	 * @return the idPergunta
	 */
	public String getIdPergunta() {
		return idPergunta;
	}
	/**
	 * @param idPergunta the idPergunta to set
	 */
	public void setIdPergunta(String idPergunta) {
		this.idPergunta = idPergunta;
	}
	/**
	 * @return the excluidoDaLista
	 */
	public boolean isExcluidoDaLista() {
		return excluidoDaLista;
	}
	/**
	 * @param excluidoDaLista the excluidoDaLista to set
	 */
	public void setExcluidoDaLista(boolean excluidoDaLista) {
		this.excluidoDaLista = excluidoDaLista;
	}
	/**
	 * @return the hold
	 */
	public boolean isHold() {
		return hold;
	}
	/**
	 * @param hold the hold to set
	 */
	public void setHold(boolean hold) {
		this.hold = hold;
	}
	/**
	 * @return the suspeitaDeSpam
	 */
	public boolean isSuspeitaDeSpam() {
		return suspeitaDeSpam;
	}
	/**
	 * @param suspeitaDeSpam the suspeitaDeSpam to set
	 */
	public void setSuspeitaDeSpam(boolean suspeitaDeSpam) {
		this.suspeitaDeSpam = suspeitaDeSpam;
	}
	/**
	 * @return the resposta
	 */
	public PerguntaAnuncioAnswerMercadoLivre getResposta() {
		return resposta;
	}
	/**
	 * @param resposta the resposta to set
	 */
	public void setResposta(PerguntaAnuncioAnswerMercadoLivre resposta) {
		this.resposta = resposta;
	}

}
