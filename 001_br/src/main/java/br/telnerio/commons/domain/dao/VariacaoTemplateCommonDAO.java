/*
 * Queries and maintains VariacaoTemplate rows, which are grouped by a shared numeric codigo. It
 * provides a combo select, lookup and deletion by codigo, and the next codigo, worked out as the
 * current maximum plus one.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.VariacaoTemplate;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

import java.util.List;

public class VariacaoTemplateCommonDAO extends AbstractDAO<VariacaoTemplate> {
   
    
    /**
     * The select is returned unexecuted. It lists codigo under the alias "codigo" plus one more
     * aliased column, keeps only rows where a column equals 2, and is ordered by another column.
     */
    public USelect getSelectCombo() {
        USelect pSelect = new USelect(getTabela());
        pSelect.add(new ColunaSQL("codigo", "codigo"));
        pSelect.add(new ColunaSQL(ErroAlertaResponse.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
        pSelect.add(new Referencia(ErroAlertaResponse.IiIIiiiiiiIiiI("")));
        pSelect.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        pSelect.add(new Ordem(ErroAlertaResponse.IiIIiiiiiiIiiI("")));
        
        return pSelect;
    }
    
    /**
     * Excluir por código
     */
    public void excluirPorCodigo(Sessao sessao, Long codigo) {
        // Deletes every row with this codigo, since several rows can share one.
        excluir(sessao, new Condicao("codigo", Operador.IGUAL, codigo));
    }
    
    /**
     * Buscar por Código
     */
    public List<VariacaoTemplate> buscarListaPorCodigo(Long codigo) {
        // Returns a list because one codigo can cover several rows.
        return buscarLista(new Condicao("codigo", Operador.IGUAL, codigo));
    }
    
	public Long getProximoCodigo() {
		Long codigo = 1L;
		// Selects MAX(codigo) under an alias, and the alias is then read back by name.
		USelect pSelect = new USelect(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
		pSelect.add(new Referencia("codigo"));
		pSelect.add(new ColunaSQL(Funcao.MAX, "codigo", ErroAlertaResponse.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(pSelect);
		sql.executaQuery();
		if (sql.next()) {
			Long proximoId = sql.getLong(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
			// Adds one to the maximum; for example, a maximum of 7 gives 8. If the query returns
			// no row, the starting value of 1 is kept.
			codigo = (proximoId == null ? 1L : proximoId) + 1L;
		}
		sql.close();
		return codigo;
	}
    
}
