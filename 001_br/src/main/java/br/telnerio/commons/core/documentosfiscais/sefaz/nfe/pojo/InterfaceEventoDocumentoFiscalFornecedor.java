package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import java.time.LocalDateTime;

/**
 * An event of a supplier's fiscal document received from the distribution service.
 */
public interface InterfaceEventoDocumentoFiscalFornecedor {

	String getChaveAcesso();

	LocalDateTime getDataEvento();

	String getDescricaoEvento();

	String getProtocolo();

	Integer getSequencia();

	String getTipoEvento();
}
