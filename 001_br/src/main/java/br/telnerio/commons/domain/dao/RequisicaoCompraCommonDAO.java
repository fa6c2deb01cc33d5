/*
 * Supplies the sequencing settings for RequisicaoCompra. Numbering is scoped by the session's
 * branch id and keyed on one reference field.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;

import java.util.ArrayList;
import java.util.List;

public class RequisicaoCompraCommonDAO extends AbstractDAO<RequisicaoCompra> {
	
	@Override
	public List<Condicao> getCondicoesSequenciador(Sessao sessao) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		
		condicoes.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")	, Operador.IGUAL, sessao.getFilial().getId()));
		
		return condicoes;
	}
	
	@Override
	public List<Referencia> getReferenciasSequenciador() {
		List<Referencia> referencias = new ArrayList<Referencia>();
		
		referencias.add(new Referencia(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")));
		
		return referencias;
	}
}
