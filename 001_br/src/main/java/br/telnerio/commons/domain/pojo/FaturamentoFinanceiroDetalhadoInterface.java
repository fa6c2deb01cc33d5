package br.telnerio.commons.domain.pojo;

import java.util.List;

/**
 * A billing document whose payment is detailed in financial documents of type T.
 */
public interface FaturamentoFinanceiroDetalhadoInterface<T> {

	List<T> getDocumentosFinanceiros();

	void setDocumentosFinanceiros(List<T> documentosFinanceiros);

}
