/*
 * Reads and deletes FilialCidadeCPOM rows through the inherited AbstractDAO helpers, filtering by
 * branch id alone or by city and branch id. Each row the base class builds is passed through
 * getObjeto, which fills in the state code and the city name from the state and city business-rule
 * singletons. Every lookup here therefore returns objects with those display fields already set
 * when the related records exist.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FilialCidadeCPOM;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

import java.util.List;

public class FilialCidadeCPOMCommonDAO extends AbstractDAO<FilialCidadeCPOM> {

	public void excluirListaPorFilial(Sessao sessao, Long idFilial) {
		// Runs in the caller's Sessao and removes every row whose column, named by
		// Collector.IiIIiiiiiiIiiI, equals idFilial.
		this.excluirLista(sessao, 
		new Condicao[] { new Condicao(Collector.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}

	public List<FilialCidadeCPOM> buscarListaCidadesPorFilial(Long idFilial) {
		Condicao con1 = new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial);

		return buscarLista(new Condicao[] { con1 });
	}

	/**
	 * Completa o objeto com a UF do estado e o nome da cidade.
	 */
	@Override
	protected FilialCidadeCPOM getObjeto(Sql resultado) {
		// A null from the base class is returned as is, so callers must handle "no row". Each
		// object built costs one state lookup and one city lookup, so a list of N rows triggers 2N
		// lookups.
		FilialCidadeCPOM fil = super.getObjeto(resultado);
		if (fil != null) {
			Estado estado = EstadoCommonRN.getInstance().buscarPorId(fil.getIdEstado());
			// A missing state or city leaves that field unset instead of failing the whole read.
			if (estado != null) {
				fil.setUf(estado.getCodigo());
			}
			Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(fil.getIdCidade());
			if (cidade != null) {
				fil.setCidade(cidade.getNome());
			}
		}
		return fil;
	}

	public FilialCidadeCPOM buscarCidadeCPOMPorFilialCidade(Long idCidade, Long idFilial) {
		Condicao con1 = new Condicao(Collector.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCidade);
		Condicao con2 = new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial);
		// Both conditions go to buscarPor, which yields a single object or null.
		return buscarPor(con1, con2);
	}

}
