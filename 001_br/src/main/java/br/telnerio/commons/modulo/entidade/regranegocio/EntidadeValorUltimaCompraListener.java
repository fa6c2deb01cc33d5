/*
 * Fills a computed BigDecimal column with the value of a client's last purchase, only for rows
 * whose given column is null or blank; every other row gets null. The value is looked up by row id
 * through EntidadeRN.buscarDataValorCompraCliente with VALOR_ULTIMA_COMPRA.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sql.ColunaSQLBuscarValorListener;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.enuns.TipoRetornoDataValorCompraCliente;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class EntidadeValorUltimaCompraListener implements ColunaSQLBuscarValorListener<BigDecimal> {

    final EntidadeRN entidadeRN;

    EntidadeValorUltimaCompraListener(EntidadeRN entidadeRN) {
        Objects.requireNonNull(entidadeRN);
        this.entidadeRN = entidadeRN;
    }

    @Override
    public BigDecimal getValor(List<ColunaSQL> colunaSQLS, Object[] linha, boolean primeiro) {
        Object fisica = getValorPorIDColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), colunaSQLS, linha, primeiro);
        // Only a null cell, or one whose toString() is empty, leads to the lookup. A value made of
        // whitespace is not empty, so that row yields null.
        if (fisica == null || fisica.toString().isEmpty()) {
            Long id = (Long) getValorPorIDColuna("", colunaSQLS, linha, primeiro);
            return (BigDecimal) entidadeRN.buscarDataValorCompraCliente(id, TipoRetornoDataValorCompraCliente.VALOR_ULTIMA_COMPRA);
        }
        return null;
    }

    /** The same value from the values of the record by column name. */
    @Override
    public BigDecimal getValor(Map<String, Object> recordMap, String nomeColunaOriginal, ColunaSQL coluna) {
        Object fisica = recordMap.get(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
        // Map variant of the same test: a key absent from recordMap reads as null and so also
        // leads to the lookup.
        if (fisica == null || fisica.toString().isEmpty()) {
            Long id = (Long) recordMap.get("");
            return (BigDecimal) entidadeRN.buscarDataValorCompraCliente(id, TipoRetornoDataValorCompraCliente.VALOR_ULTIMA_COMPRA);
        }
        return null;
    }
}
