/*
 * Pairs a descricao text with an EscPosCmdDto holding ESC/POS command data for the same
 * comprovante; both are plain mutable fields.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

import br.telnerio.commons.modulo.uniplusgo.dto.impressao.EscPosCmdDto;

public class ComprovanteDTO {

	private String descricao;

	private EscPosCmdDto escPosCmd;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public EscPosCmdDto getEscPosCmd() {
		return escPosCmd;
	}

	public void setEscPosCmd(EscPosCmdDto escPosCmd) {
		this.escPosCmd = escPosCmd;
	}

}
