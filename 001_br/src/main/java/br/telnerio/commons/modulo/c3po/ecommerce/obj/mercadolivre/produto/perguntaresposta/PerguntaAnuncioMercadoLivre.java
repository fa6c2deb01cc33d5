/*
 * Maps a JSON object's "questions" array into a list of PerguntaAnuncioQuestionsMercadoLivre; the
 * list stays null if the key is missing.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PerguntaAnuncioMercadoLivre {

	@JsonProperty("questions")
	private List<PerguntaAnuncioQuestionsMercadoLivre> listaPerguntas;
	
	/**
	 * @return the listaPerguntas
	 */
	public List<PerguntaAnuncioQuestionsMercadoLivre> getListaPerguntas() {
		return listaPerguntas;
	}

	/**
	 * @param listaPerguntas the listaPerguntas to set
	 */
	public void setListaPerguntas(List<PerguntaAnuncioQuestionsMercadoLivre> listaPerguntas) {
		this.listaPerguntas = listaPerguntas;
	}
	
}
