/*
 * Maps each section of the XML export report to the filter that selects its documents: a status, a
 * document model, an optional linked event, an emission type and a movement type. Sections come in
 * two shapes: document sections, where evento is null and the other four filters are set, and the
 * two correction-letter sections, where only modelo and evento are set. The constants are plain
 * data, and the getters hand these filters and a readable label to the code that builds the
 * report. Unlike the sibling enums it has no numeric id, so anything that keeps a section by
 * ordinal() would shift if constants were reordered or inserted.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;

/**
 * Sections of the XML export report, in printing order: each one takes the documents of one model,
 * status, emission and movement, or (when evento is set) the documents of one model with that linked event.
 */
public enum TipoDadoRelatorioExportacaoXML {

	/**
	 * Every SAIDA section uses PROPRIA emission; TERCEIROS appears only with ENTRADA and
	 * AUTORIZADO, once for NF-e and once for CT-e.
	 */
	NFE_SAIDA_AUTORIZADA("NF-e de saida autorizadas", StatusDocumentoFiscalExportacaoXML.AUTORIZADO, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	NFE_ENTRADA_PROPRIA_AUTORIZADA("NF-e de entrada (emissao propria) autorizadas", StatusDocumentoFiscalExportacaoXML.AUTORIZADO, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.ENTRADA),
	NFE_ENTRADA_TERCEIROS("NF-e de entrada (terceiros)", StatusDocumentoFiscalExportacaoXML.AUTORIZADO, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, null, TipoEmissaoNotaFiscal.TERCEIROS, TipoMovimento.ENTRADA),
	NFE_SAIDA_CANCELADA("NF-e de saida canceladas", StatusDocumentoFiscalExportacaoXML.CANCELADO, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	NFE_ENTRADA_PROPRIA_CANCELADA("NF-e de entrada (emissao propria) canceladas", StatusDocumentoFiscalExportacaoXML.CANCELADO, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.ENTRADA),
	NFE_SAIDA_DENEGADA("NF-e de saida denegadas", StatusDocumentoFiscalExportacaoXML.DENEGADO, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	/**
	 * Voided-number sections carry SAIDA and PROPRIA like the outgoing ones, so movement and
	 * emission alone do not separate them from authorised output; the INUTILIZADO status does.
	 */
	NFE_INUTILIZADA("NF-e inutilizadas", StatusDocumentoFiscalExportacaoXML.INUTILIZADO, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	/**
	 * Event section: status, emission and movement are null, so code reading these getters has to
	 * test evento first or cope with nulls.
	 */
	NFE_CARTA_CORRECAO("NF-e com carta de correcao", null, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, TipoEventoVinculadoExportacaoXML.CARTA_CORRECAO, null, null),
	NFCE_AUTORIZADA("NFC-e autorizadas", StatusDocumentoFiscalExportacaoXML.AUTORIZADO, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	/**
	 * The only section that uses the pending-authorisation status, and it is NFC-e only.
	 */
	NFCE_AUTORIZADA_COM_PENDENCIA("NFC-e autorizadas com pendencia", StatusDocumentoFiscalExportacaoXML.NFCE_AUTORIZADA_COM_PENDENCIA, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	NFCE_CANCELADA("NFC-e canceladas", StatusDocumentoFiscalExportacaoXML.CANCELADO, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	NFCE_DENEGADA("NFC-e denegadas", StatusDocumentoFiscalExportacaoXML.DENEGADO, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	NFCE_INUTILIZADA("NFC-e inutilizadas", StatusDocumentoFiscalExportacaoXML.INUTILIZADO, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	/**
	 * SAT and NFS-e have just two sections each, authorised and cancelled, with no denied or
	 * voided ones.
	 */
	SAT_AUTORIZADO("CF-e SAT autorizados", StatusDocumentoFiscalExportacaoXML.AUTORIZADO, ModeloNotaFiscal.CUPOM_FISCAL_SAT, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	SAT_CANCELADO("CF-e SAT cancelados", StatusDocumentoFiscalExportacaoXML.CANCELADO, ModeloNotaFiscal.CUPOM_FISCAL_SAT, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	NFSE_AUTORIZADA("NFS-e autorizadas", StatusDocumentoFiscalExportacaoXML.AUTORIZADO, ModeloNotaFiscal.NFS_E_SAIDA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	NFSE_CANCELADA("NFS-e canceladas", StatusDocumentoFiscalExportacaoXML.CANCELADO, ModeloNotaFiscal.NFS_E_SAIDA, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	/**
	 * CT-e repeats the NF-e layout except that it has no cancelled own-issue incoming section.
	 */
	CTE_SAIDA_AUTORIZADO("CT-e de saida autorizados", StatusDocumentoFiscalExportacaoXML.AUTORIZADO, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	CTE_ENTRADA_PROPRIA_AUTORIZADO("CT-e de entrada (emissao propria) autorizados", StatusDocumentoFiscalExportacaoXML.AUTORIZADO, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.ENTRADA),
	CTE_ENTRADA_TERCEIROS("CT-e de entrada (terceiros)", StatusDocumentoFiscalExportacaoXML.AUTORIZADO, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, null, TipoEmissaoNotaFiscal.TERCEIROS, TipoMovimento.ENTRADA),
	CTE_SAIDA_CANCELADO("CT-e de saida cancelados", StatusDocumentoFiscalExportacaoXML.CANCELADO, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	CTE_SAIDA_DENEGADO("CT-e de saida denegados", StatusDocumentoFiscalExportacaoXML.DENEGADO, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	CTE_INUTILIZADO("CT-e inutilizados", StatusDocumentoFiscalExportacaoXML.INUTILIZADO, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, null, TipoEmissaoNotaFiscal.PROPRIA, TipoMovimento.SAIDA),
	CTE_CARTA_CORRECAO("CT-e com carta de correcao", null, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, TipoEventoVinculadoExportacaoXML.CARTA_CORRECAO, null, null);

	private final String descricao;
	/**
	 * Null for the two correction-letter sections.
	 */
	private final StatusDocumentoFiscalExportacaoXML status;
	private final ModeloNotaFiscal modelo;
	/**
	 * Set only on the two correction-letter sections, to CARTA_CORRECAO; null everywhere else.
	 */
	private final TipoEventoVinculadoExportacaoXML evento;
	/**
	 * Null together with status and movement on the event sections.
	 */
	private final TipoEmissaoNotaFiscal tipoEmissao;
	private final TipoMovimento tipoMovimento;

	/**
	 * Arguments are stored as given with no checks, so a new constant can pass any mix of nulls
	 * and the getters return them unchanged.
	 */
	TipoDadoRelatorioExportacaoXML(String descricao, StatusDocumentoFiscalExportacaoXML status, ModeloNotaFiscal modelo,
			TipoEventoVinculadoExportacaoXML evento, TipoEmissaoNotaFiscal tipoEmissao, TipoMovimento tipoMovimento) {
		this.descricao = descricao;
		this.status = status;
		this.modelo = modelo;
		this.evento = evento;
		this.tipoEmissao = tipoEmissao;
		this.tipoMovimento = tipoMovimento;
	}

	public String getDescricao() {
		return descricao;
	}

	public StatusDocumentoFiscalExportacaoXML getStatus() {
		return status;
	}

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public TipoEventoVinculadoExportacaoXML getEvento() {
		return evento;
	}

	public TipoEmissaoNotaFiscal getTipoEmissao() {
		return tipoEmissao;
	}

	public TipoMovimento getTipoMovimento() {
		return tipoMovimento;
	}
}
