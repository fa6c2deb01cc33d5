/*
 * Data-only changeset tagged 6.9.282: executa does nothing, and executarPatch seeds a per-branch
 * setting with key 817. A native query yields rows carrying a branch id and a text value. Each
 * value is mapped to a ComportamentoClienteAtrasoVendas and collected by branch. Every branch
 * without a key-817 Configuracao then gets a new one holding that behaviour's id. Existing
 * settings are never overwritten.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoClienteAtrasoVendas;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

import java.util.HashMap;
import java.util.Map;

import evdemex.pojo.nfce.DanfeNfcePagamento;

@DBChangeset("6.9.282")
public class ChangeSet23879 extends AbstractChangeSet{
	
	public ChangeSet23879(){
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// A new session is created here and used for every gravar call below.
		Sessao sessao = Sessao.createSessao();
		// Comportamento de atraso nas vendas por filial
		Map<Long, ComportamentoClienteAtrasoVendas> configPorFilial = new HashMap<Long, ComportamentoClienteAtrasoVendas>();
		
		SqlNativo sql = new SqlNativo(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        for (sql.executaQuery(); sql.next();) {
        	// A case-insensitive match against the FluxoCaixaProjecao string selects
        	// AVISAR_E_PERGUNTAR. Any other value, null included, selects LIBERAR_A_VISTA.
        	ComportamentoClienteAtrasoVendas comp = FluxoCaixaProjecao.IiIIiiiiiiIiiI("").equalsIgnoreCase(sql.getString("")) ? 
        			ComportamentoClienteAtrasoVendas.AVISAR_E_PERGUNTAR : ComportamentoClienteAtrasoVendas.LIBERAR_A_VISTA;
        			
            // If the query returns the same branch id twice, the later row wins, because put
            // replaces the earlier value.
            configPorFilial.put(sql.getLong(DanfeNfcePagamento.IiIIiiiiiiIiiI("")), comp);
        }
        sql.close();
		
        if(!Util.mapNullOrEmpty(configPorFilial)){
        	
        	for(Map.Entry<Long, ComportamentoClienteAtrasoVendas> kv : configPorFilial.entrySet()){
        		
        		Configuracao conf = null;
        		// For example, branch 5 mapped to AVISAR_E_PERGUNTAR with no key-817 record gets a
        		// new one with idFilial 5 and valor String.valueOf(AVISAR_E_PERGUNTAR.getId()).
        		conf = ConfiguracaoCommonRN.getInstance().buscarPorChave(817, kv.getKey());
        		if(conf == null){
        			// Pode não existir a configuração para esta filial
        			 conf = new Configuracao();
                     conf.setChave(817);
                     conf.setIdFilial(kv.getKey());
                     conf.setDescricao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
                     conf.setValor(String.valueOf(kv.getValue().getId()));
                    
                     // Grava a configuração
                     ConfiguracaoCommonRN.getInstance().gravar(0, conf, sessao);
        			
        		}
        	}
        	
        }
		
	}
}
