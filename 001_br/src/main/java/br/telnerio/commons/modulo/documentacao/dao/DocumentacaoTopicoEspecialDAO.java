/*
 * Supports the ordering of special documentation topics. getOrdem computes the next ordering value
 * as one more than the current maximum, and getTopicosAPartirdeOrdem lists the topics whose value
 * lies strictly above a given one. The first method runs a raw USelect through Sql and closes it
 * itself. The second uses the inherited buscarLista helper.
 */
package br.telnerio.commons.modulo.documentacao.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.DocumentacaoTopicoEspecialCommonDAO;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoTopicoEspecial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

import java.util.List;

public class DocumentacaoTopicoEspecialDAO extends DocumentacaoTopicoEspecialCommonDAO {

	public Integer getOrdem() {
		// This default is returned only when the query yields no row.
		Integer ordem = 0;
		
		USelect select = new USelect(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
		// Selects the MAX aggregate of one column. For example, a current maximum of 7 makes the
		// method return 8.
		select.add(new ColunaSQL(Funcao.MAX, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		if(sql.next())
			ordem = sql.getInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))+1;
		
		// Releases the query before the value is returned.
		sql.close();
		
		return ordem;
	}
	
	public List<DocumentacaoTopicoEspecial> getTopicosAPartirdeOrdem(Integer ordem) {
		// MAIOR_QUE is strict: with ordem 3, a topic at 3 is excluded and one at 4 is included.
		// ordem is unboxed, so a null argument throws NullPointerException.
		return this.buscarLista(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ordem.intValue()));
	}
	
}
