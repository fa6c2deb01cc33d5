package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDate;

/**
 * Data de posição usada no processo da posição francesa.
 */

public class PosicaoFrancesaItau {

	/**
	 * Jackson reaches this private field through the annotation. It binds only under
	 * "data_posicao" and needs Java time support.
	 */
	@JsonProperty("data_posicao")
	private LocalDate dataPosicao;

	public LocalDate getDataPosicao() {
		return dataPosicao;
	}

	public void setDataPosicao(LocalDate dataPosicao) {
		this.dataPosicao = dataPosicao;
	}

}
