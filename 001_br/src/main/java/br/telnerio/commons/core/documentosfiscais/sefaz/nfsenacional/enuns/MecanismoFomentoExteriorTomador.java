/*
 * Lists the foreign-trade support mechanisms a service taker can declare, a separate and longer
 * list than the provider's. Each has a label and a two-digit string layout code that keeps its
 * leading zero, so it has to travel as the string from getId rather than as a number or the
 * constant name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Foreign trade support mechanism used by the taker (mecAFComexT). The id is the code of the national layout.
 */
public enum MecanismoFomentoExteriorTomador implements AbstractEnum<String> {

	/**
	 * The codes run from 00 to 26 with no gaps in declaration order, so each ordinal equals its
	 * numeric code; for example, ZPE has ordinal 26 and id "26". A constant inserted out of place
	 * would break that match.
	 */
	DESCONHECIDO("00", "Desconhecido"),
	NENHUM("01", "Nenhum"),
	ADM_PUBLICA_REPR_INTERNACIONAL("02", "Administração pública e representação internacional"),
	ALUGUEIS_ARRENDAMENTO_MERCANTIL("03", "Aluguéis e arrendamento mercantil de máquinas, equipamentos, embarcações e aeronaves"),
	ARRENDAMENTO_AERONAVE_TRANSPORTE("04", "Arrendamento mercantil de aeronave para empresa de transporte aéreo público"),
	COMISSAO_AGENTES_EXPORTACAO("05", "Comissão a agentes externos na exportação"),
	DESPESAS_CARGA_EXTERIOR("06", "Despesas de armazenagem, movimentação e transporte de carga no exterior"),
	/**
	 * The FIFA events have two separate codes: 07 for the subsidiary and 08 for the events
	 * themselves.
	 */
	EVENTOS_FIFA_SUBSIDIARIA("07", "Eventos FIFA (subsidiária)"),
	EVENTOS_FIFA("08", "Eventos FIFA"),
	FRETES_ARRENDAMENTOS("09", "Fretes, arrendamentos de embarcações ou aeronaves e outros"),
	MATERIAL_AERONAUTICO("10", "Material aeronáutico"),
	PROMOCAO_BENS_EXTERIOR("11", "Promoção de bens no exterior"),
	PROMOCAO_DESTINOS_TURISTICOS("12", "Promoção de destinos turísticos brasileiros"),
	PROMOCAO_BRASIL_EXTERIOR("13", "Promoção do Brasil no exterior"),
	PROMOCAO_SERVICOS_EXTERIOR("14", "Promoção de serviços no exterior"),
	RECINE("15", "RECINE"),
	RECOPA("16", "RECOPA"),
	REGISTRO_MARCAS_PATENTES("17", "Registro e manutenção de marcas, patentes e cultivares"),
	REICOMP("18", "REICOMP"),
	REIDI("19", "REIDI"),
	REPENEC("20", "REPENEC"),
	REPES("21", "REPES"),
	RETAERO("22", "RETAERO"),
	RETID("23", "RETID"),
	ROYALTIES_ASSISTENCIA_TECNICA("24", "Royalties, assistência técnica, científica e assemelhados"),
	AVALIACAO_CONFORMIDADE_OMC("25", "Serviços de avaliação da conformidade vinculados aos acordos da OMC"),
	ZPE("26", "ZPE");

	private final String id;
	private final String descricao;

	private MecanismoFomentoExteriorTomador(String id, String descricao) {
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
