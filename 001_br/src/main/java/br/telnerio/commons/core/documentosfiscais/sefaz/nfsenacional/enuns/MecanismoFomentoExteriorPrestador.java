/*
 * Lists the foreign-trade support mechanisms a service provider can declare, each with a label and
 * a two-digit string layout code. The code keeps its leading zero, so compare it as the string
 * from getId, not as a parsed number or the constant name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Foreign trade support mechanism used by the provider (mecAFComexP). The id is the code of the national layout.
 */
public enum MecanismoFomentoExteriorPrestador implements AbstractEnum<String> {

	/**
	 * DESCONHECIDO (00) and NENHUM (01) are distinct answers. The codes then run to 08 in
	 * declaration order, so each ordinal equals its numeric code.
	 */
	DESCONHECIDO("00", "Desconhecido"),
	NENHUM("01", "Nenhum"),
	ACC("02", "ACC - Adiantamento sobre contrato de câmbio"),
	ACE("03", "ACE - Adiantamento sobre cambiais entregues"),
	BNDES_EXIM_POS_EMBARQUE("04", "BNDES-Exim pós-embarque - serviços"),
	BNDES_EXIM_PRE_EMBARQUE("05", "BNDES-Exim pré-embarque - serviços"),
	FGE("06", "FGE - Fundo de garantia à exportação"),
	PROEX_EQUALIZACAO("07", "PROEX - equalização"),
	PROEX_FINANCIAMENTO("08", "PROEX - financiamento");

	private final String id;
	private final String descricao;

	private MecanismoFomentoExteriorPrestador(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
