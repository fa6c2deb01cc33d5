/*
 * Fills a computed date column with a client's first purchase date from
 * EntidadeRN.buscarDataValorCompraCliente, but only for rows where a given column is null or
 * blank; every other row gets null. The positional getValor reads cells through
 * getValorPorIDColuna, inherited from ColunaSQLBuscarValorListener. The map form reads the same
 * cells by name.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.sql.ColunaSQLBuscarValorListener;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoRetornoDataValorCompraCliente;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class EntidadeDataPrimeiraCompraListener implements ColunaSQLBuscarValorListener<Date> {

    final EntidadeRN entidadeRN;

    EntidadeDataPrimeiraCompraListener(EntidadeRN entidadeRN) {
        Objects.requireNonNull(entidadeRN);
        this.entidadeRN = entidadeRN;
    }

    @Override
    public Date getValor(List<ColunaSQL> colunaSQLS, Object[] linha, boolean primeiro) {
        // The blank test uses toString(), so non-string values count too: for example, a number 0
        // is not blank, and that row gets null.
        Object fisica = getValorPorIDColuna(TotTribTinus.IiIIiiiiiiIiiI(""), colunaSQLS, linha, primeiro);
        if (fisica == null || fisica.toString().isEmpty()) {
            Long id = (Long) getValorPorIDColuna("", colunaSQLS, linha, primeiro);
            // The lookup result is cast to LocalDate and converted to java.util.Date, the
            // listener's declared type; a result of any other type throws ClassCastException.
            return DataHoraFactory.localDate2Date((LocalDate) entidadeRN.buscarDataValorCompraCliente(id, TipoRetornoDataValorCompraCliente.DATA_PRIMEIRA_COMPRA));
        }
        return null;
    }

    /** The same value from the values of the record by column name. */
    @Override
    public Date getValor(Map<String, Object> recordMap, String nomeColunaOriginal, ColunaSQL coluna) {
        Object fisica = recordMap.get(TotTribTinus.IiIIiiiiiiIiiI(""));
        if (fisica == null || fisica.toString().isEmpty()) {
            Long id = (Long) recordMap.get("");
            return DataHoraFactory.localDate2Date((LocalDate) entidadeRN.buscarDataValorCompraCliente(id, TipoRetornoDataValorCompraCliente.DATA_PRIMEIRA_COMPRA));
        }
        return null;
    }
}
