/*
 * Supplies the sequencing settings for RequisicaoAlmoxarifado. These are a filter on the session's
 * branch, one reference field, and the event type REQUISICAO_ALMOXARIFADO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifado;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

import java.util.ArrayList;
import java.util.List;

public class RequisicaoAlmoxarifadoCommonDAO extends AbstractDAO<RequisicaoAlmoxarifado> {

	@Override
	public List<Condicao> getCondicoesSequenciador(Sessao sessao) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		
		condicoes.add(new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")	, Operador.IGUAL, sessao.getFilial().getId()));
		
		return condicoes;
	}
	
	@Override
	public List<Referencia> getReferenciasSequenciador() {
		List<Referencia> referencias = new ArrayList<Referencia>();
		
		referencias.add(new Referencia(LancamentoBB.IiIIiiiiiiIiiI("")));
		
		return referencias;
	}

	@Override
	public EEventos getTypeEvent() {
		return EEventos.REQUISICAO_ALMOXARIFADO;
	}
	
}
