/*
 * Read-only contract an importer uses for a quote order: ids, dates, total, note, store, supplier
 * and lines, with the wildcard item list letting implementations return their own line type.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import java.math.BigDecimal;
import java.util.List;

public interface PedidoCotacaoImportavel {

	Long getIdPedido();

	Long getNumeroCotacao();

	String getDataGeracao();

	String getDataEntrega();

	BigDecimal getValorTotal();

	String getObservacao();

	EntidadeCotacaoImportavel getLoja();

	EntidadeCotacaoImportavel getFornecedor();

	List<? extends ItemCotacaoImportavel> getItens();

}
