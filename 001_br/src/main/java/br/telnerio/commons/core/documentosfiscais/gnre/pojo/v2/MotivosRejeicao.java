/*
 * Maps repeated motivo XML elements through XStream, with no wrapper element, into a list of
 * MotivoRejeicao; the field remains null until set or filled.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class MotivosRejeicao {

	@XStreamImplicit(itemFieldName = "motivo")
	private List<MotivoRejeicao>	motivoRejeicao;

	public List<MotivoRejeicao> getMotivoRejeicao() {
		return motivoRejeicao;
	}

	public void setMotivoRejeicao(List<MotivoRejeicao> motivoRejeicao) {
		this.motivoRejeicao = motivoRejeicao;
	}
}
