/*
 * Maps FinanceiroDado records to FinanceiroREST objects and attaches to each the parameters used
 * to calculate financial charges. The list method hands each item to getFinanceiroRest, which
 * copies fields directly. It then has a private helper pick either the document type's own
 * parameters or the defaults for the branch given by filial.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.FinanceiroREST;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversorFinanceiro {
    
    /**
     * Null or empty input gives an empty list. Otherwise there is one result per record, in the
     * collection's iteration order, all using the same filial.
     */
    public static List<FinanceiroREST> getListaFinanceiroRest(Collection<FinanceiroDado> financeiros, Long filial) {
        List<FinanceiroREST> lista = new ArrayList();
        if ((financeiros == null) || (financeiros.isEmpty())) {
            return lista;
        }
        for (FinanceiroDado financeiro : financeiros) {
            lista.add(getFinanceiroRest(financeiro, filial));
            
        }
        return lista;
    }
    
    public static FinanceiroREST getFinanceiroRest(FinanceiroDado financeiro, Long filial) {
        FinanceiroREST rest = new FinanceiroREST();
        // The record's own id goes into idRepresentada and its entity id into idCliente.
        rest.setIdRepresentada(financeiro.getId());
        rest.setIdCliente(financeiro.getIdEntidade());
        rest.setIdFilial(financeiro.getIdFilial());
        rest.setNrDocumento(financeiro.getDocumento());
        rest.setStatus(financeiro.getStatus());
        rest.setTipo(financeiro.getTipo());
        rest.setHistorico(financeiro.getHistorico());
        rest.setSaldo(financeiro.getSaldo());
        rest.setValor(financeiro.getValor());
        rest.setEmissao(financeiro.getEmissao());
        rest.setVencimento(financeiro.getVencimento());
        rest.setVencimentoCalculoEncargos(financeiro.getVencimentoCalculoEncargos());
        rest.setParametroCalculoEncargo(getParametrosCalculoEncargoPorTipoDocumento(financeiro.getTipoDocumento(), filial));
        return rest;
    }
    
    /**
     * Per-type parameters are used only when the document type exists and is flagged to calculate
     * charges. A null type, or one with the flag off, falls back to the branch parameters: a
     * flag-false type with filial 3 gets FinanceiroDadoRN's parameters for branch 3.
     */
    private static ParametroCalculoEncargo getParametrosCalculoEncargoPorTipoDocumento(TipoDocumentoFinanceiro tipoDocumentoFinanceiro, Long filial) {
        if ((tipoDocumentoFinanceiro != null) && (tipoDocumentoFinanceiro.isCalcularEncargosFinanceiros())) {            
            return TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento(tipoDocumentoFinanceiro);
        }
        return FinanceiroDadoRN.getInstance().getParametroCalculoEncargo(filial);
    }
    
    
    
}
