/*
 * Reads the profit bands of a commission type, either the whole list for the type or a single band
 * selected by comparing columns with a value. Queries are Condicao objects handed to the inherited
 * buscarLista and buscarPor.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TipoComissaoFaixaLucroCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaLucro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

import java.math.BigDecimal;
import java.util.List;

public class TipoComissaoFaixaLucroDAO extends TipoComissaoFaixaLucroCommonDAO {
	
	public List<TipoComissaoFaixaLucro> buscarFaixasLucroPorTipoComissao(Long idTipoComissao) {
		return this.buscarLista(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao));
	}
	
	/**
	 * Pairs a MENOR_IGUAL_QUE and a MAIOR_IGUAL_QUE condition on valor with the type equality.
	 * With valor 12.5, the second test needs its column to be at most 12.5 and the third needs its
	 * column to be at least 12.5.
	 */
	public TipoComissaoFaixaLucro buscarTipoComissaoFaixaLucroPorTipoComissao(Long idTipoComissao, BigDecimal valor) {
		return this.buscarPor(new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissao),
				new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, valor),
				new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valor));
	}	

}
