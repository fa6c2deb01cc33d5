/*
 * Adds two operations keyed by a financial record id to the inherited common DAO: one lists the
 * commission refund rows linked to that id, and the other deletes them. Each builds a single
 * equality Condicao and leaves execution to the inherited buscarLista or excluir.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.DevolucaoComissaoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.DevolucaoComissaoFinanceiro;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

import java.util.List;

public class DevolucaoComissaoFinanceiroDAO extends DevolucaoComissaoFinanceiroCommonDAO {
	
    public List<DevolucaoComissaoFinanceiro> buscarPorIdFinanceiro(Long idFinanceiro) {
        return buscarLista(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
    }
    
    /**
     * Needs the caller's Sessao for excluir, and idFinanceiro goes into the condition without a
     * null check.
     */
    public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
    	excluir(sessao, new Condicao(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
    } 

}
