package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Models of fiscal documents; the id is the model code and getModeloSpedFiscal() the code of the SPED
 * table of models.
 */
public enum ModeloNotaFiscal implements AbstractEnum<String> {

	NOTA_FISCAL_MODELO_01("01", "Nota Fiscal modelo 01", "01"),
	NOTA_FISCAL_MODELO_1("1", "Nota Fiscal modelo 1", "01"),
	NOTA_FISCAL_MODELO_1A("1A", "Nota Fiscal modelo 1A", "01"),
	NOTA_FISCAL_MODELO_1B("1B", "Nota Fiscal Avulsa modelo 1B", "1B"),
	NOTA_FISCAL_VENDA_CONSUMIDOR("02", "Nota Fiscal de Venda a Consumidor", "02"),
	CUPOM_FISCAL("2D", "Cupom Fiscal", "2D"),
	NOTA_FISCAL_PRODUTOR_RURAL("04", "Nota Fiscal de Produtor", "04"),
	NOTA_FISCAL_ENERGIA_ELETRICA("06", "Nota Fiscal/Conta de Energia Eletrica", "06"),
	NOTA_FISCAL_SERVICO_TRANSPORTE("07", "Nota Fiscal de Servico de Transporte", "07"),
	CONHECIMENTO_TRANSPORTE_RODOVIARIO("08", "Conhecimento de Transporte Rodoviario de Cargas", "08"),
	CONHECIMENTO_TRANSPORTE_CARGA_A_VULSO("8B", "Conhecimento de Transporte de Cargas Avulso", "8B"),
	CONHECIMENTO_TRANSPORTE_AQUAVIARIO("09", "Conhecimento de Transporte Aquaviario de Cargas", "09"),
	CONHECIMENTO_TRANSPORTE_AEREO("10", "Conhecimento Aereo", "10"),
	CONHECIMENTO_TRANSPORTE_FERROVIARIO("11", "Conhecimento de Transporte Ferroviario de Cargas", "11"),
	CONHECIMENTO_MULTIMODAL_CARGAS("26", "Conhecimento de Transporte Multimodal de Cargas", "26"),
	NOTA_FISCAL_FERROVIARIO_CARGA("27", "Nota Fiscal de Transporte Ferroviario de Carga", "27"),
	NOTA_FISCAL_SERVICO_COMUNICACAO("21", "Nota Fiscal de Servico de Comunicacao", "21"),
	NOTA_FISCAL_SERVICO_TELECOMUNICACAO("22", "Nota Fiscal de Servico de Telecomunicacao", "22"),
	NOTA_FISCAL_CONTA_FORNC_GAS("28", "Nota Fiscal/Conta de Fornecimento de Gas Canalizado", "28"),
	NOTA_FISCAL_CONTA_FORNC_AGUA("29", "Nota Fiscal/Conta de Fornecimento de Agua Canalizada", "29"),
	NOTA_FISCAL_ELETRONICA("55", "Nota Fiscal Eletronica", "55"),
	CONHECIMENTO_TRANSPORTE_ELETRONICO("57", "Conhecimento de Transporte Eletronico", "57"),
	CUPOM_FISCAL_SAT("59", "Cupom Fiscal Eletronico SAT", "59"),
	NFCOM("62", "Nota Fiscal Fatura de Servico de Comunicacao Eletronica", "62"),
	NOTA_FISCAL_CONSUMIDOR_ELETRONICA("65", "Nota Fiscal de Consumidor Eletronica", "65"),
	NOTA_FISCAL_ENERGIA_ELETRICA_ELETRONICA("66", "Nota Fiscal de Energia Eletrica Eletronica", "66"),
	CONHECIMENTO_TRANSPORTE_ELETRONICO_OS("67", "Conhecimento de Transporte Eletronico para Outros Servicos", "67"),
	NFS_E("SE", "Nota Fiscal de Servico Eletronica", null),
	NFS_E_SAIDA("SS", "Nota Fiscal de Servico Eletronica de Saida", null),
	NOTA_FISCAL_DE_SERVICOS_SIMPLIFICADA("NS", "Nota Fiscal de Servicos Simplificada", null),
	MEI("ME", "Venda MEI", null),
	MEI_PDV("MP", "Venda MEI no PDV", null);

	private final String id;
	private final String descricao;
	private final String modeloSpedFiscal;

	ModeloNotaFiscal(String id, String descricao, String modeloSpedFiscal) {
		this.id = id;
		this.descricao = descricao;
		this.modeloSpedFiscal = modeloSpedFiscal;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/** MEI sale models (sales without a tax document). */
	public boolean isMei() {
		return this == MEI || this == MEI_PDV;
	}

	/** Models whose series goes to register C100 padded to 3 digits with zeros. */
	public boolean isFormatarSerieC100() {
		return this == NOTA_FISCAL_ELETRONICA || this == NOTA_FISCAL_CONSUMIDOR_ELETRONICA;
	}

	/** Models the SPED Fiscal block B (ISS) takes: registers B020 and, for the simplified service note, B030. */
	public boolean isGerarBlocoB() {
		return this == NOTA_FISCAL_MODELO_01 || this == NOTA_FISCAL_MODELO_1 || this == NOTA_FISCAL_MODELO_1A
				|| this == NOTA_FISCAL_PRODUTOR_RURAL || this == CONHECIMENTO_TRANSPORTE_RODOVIARIO
				|| this == NOTA_FISCAL_ELETRONICA || this == NOTA_FISCAL_CONSUMIDOR_ELETRONICA
				|| this == NOTA_FISCAL_DE_SERVICOS_SIMPLIFICADA;
	}

	/** Transport documents (conhecimentos and transport service notes), which SPED Fiscal takes in D100. */
	public boolean isTransporte() {
		return this == NOTA_FISCAL_SERVICO_TRANSPORTE || this == CONHECIMENTO_TRANSPORTE_RODOVIARIO
				|| this == CONHECIMENTO_TRANSPORTE_CARGA_A_VULSO || this == CONHECIMENTO_TRANSPORTE_AQUAVIARIO
				|| this == CONHECIMENTO_TRANSPORTE_AEREO || this == CONHECIMENTO_TRANSPORTE_FERROVIARIO
				|| this == CONHECIMENTO_MULTIMODAL_CARGAS || this == NOTA_FISCAL_FERROVIARIO_CARGA
				|| this == CONHECIMENTO_TRANSPORTE_ELETRONICO || this == CONHECIMENTO_TRANSPORTE_ELETRONICO_OS;
	}

	/**
	 * Models that take the fiscal observations of the launch: C195/C197 under C100 (models 01, 1B, 04, 55) and
	 * D195/D197 under the transport documents of D100.
	 */
	public boolean isPermiteC195C197() {
		return this == NOTA_FISCAL_MODELO_01 || this == NOTA_FISCAL_MODELO_1 || this == NOTA_FISCAL_MODELO_1A
				|| this == NOTA_FISCAL_MODELO_1B || this == NOTA_FISCAL_PRODUTOR_RURAL || this == NOTA_FISCAL_ELETRONICA
				|| isTransporte();
	}

	/**
	 * Merchandise notes (models 01, 1/1A/1B, 04, 55 and 65), whose entries only give PIS/COFINS credit when their
	 * CFOP is in the table of credit-generating operations.
	 */
	public boolean isUtilizaTabelaGeradoraCredito() {
		return this == NOTA_FISCAL_MODELO_01 || this == NOTA_FISCAL_MODELO_1 || this == NOTA_FISCAL_MODELO_1A
				|| this == NOTA_FISCAL_MODELO_1B || this == NOTA_FISCAL_PRODUTOR_RURAL || this == NOTA_FISCAL_ELETRONICA
				|| this == NOTA_FISCAL_CONSUMIDOR_ELETRONICA;
	}

	/** Folder the XML export puts the documents of this model in (its usual short name). */
	public String getNomeParaExportacaoXML() {
		switch (this) {
			case NOTA_FISCAL_ELETRONICA:
				return "NFe";
			case NOTA_FISCAL_CONSUMIDOR_ELETRONICA:
				return "NFCe";
			case CONHECIMENTO_TRANSPORTE_ELETRONICO:
				return "CTe";
			case CONHECIMENTO_TRANSPORTE_ELETRONICO_OS:
				return "CTeOS";
			case CUPOM_FISCAL_SAT:
				return "CFe";
			case NOTA_FISCAL_ENERGIA_ELETRICA_ELETRONICA:
				return "NF3e";
			case NFCOM:
				return "NFCom";
			case NFS_E:
			case NFS_E_SAIDA:
				return "NFSe";
			default:
				return descricao;
		}
	}

	/** Extension of the exported file of a document of this model. */
	public String getExtensaoParaExportacaoXML() {
		return ".xml";
	}

	public String getModeloSpedFiscal() {
		return modeloSpedFiscal;
	}

	public static ModeloNotaFiscal getById(String id) {
		if (id == null) {
			return null;
		}
		for (ModeloNotaFiscal modelo : values()) {
			if (modelo.id.equalsIgnoreCase(id.trim())) {
				return modelo;
			}
		}
		return null;
	}

	/**
	 * Models a returned document may have; with itensVenda, only those of the sales the system itself issues.
	 */
	public static List<ModeloNotaFiscal> getModelosDevolucao(boolean itensVenda, Sessao sessao) {
		List<ModeloNotaFiscal> modelos = new ArrayList<>(Arrays.asList(NOTA_FISCAL_ELETRONICA,
				NOTA_FISCAL_CONSUMIDOR_ELETRONICA, CUPOM_FISCAL_SAT, CUPOM_FISCAL));
		if (!itensVenda) {
			modelos.addAll(Arrays.asList(NOTA_FISCAL_MODELO_1, NOTA_FISCAL_MODELO_1A, NOTA_FISCAL_VENDA_CONSUMIDOR,
					NOTA_FISCAL_PRODUTOR_RURAL));
		}
		return modelos;
	}

	public static List<ModeloNotaFiscal> getModelosNotaProdutor() {
		return Arrays.asList(NOTA_FISCAL_PRODUTOR_RURAL, NOTA_FISCAL_ELETRONICA);
	}

	/**
	 * Models of the sales report filter; a MEI company also sells by the MEI models.
	 */
	public static List<ModeloNotaFiscal> getModelosFiltroRelatorioVendas(boolean mei) {
		List<ModeloNotaFiscal> modelos = new ArrayList<>(Arrays.asList(NOTA_FISCAL_ELETRONICA,
				NOTA_FISCAL_CONSUMIDOR_ELETRONICA, CUPOM_FISCAL_SAT, CUPOM_FISCAL, NOTA_FISCAL_VENDA_CONSUMIDOR));
		if (mei) {
			modelos.add(MEI);
			modelos.add(MEI_PDV);
		}
		return modelos;
	}
}
