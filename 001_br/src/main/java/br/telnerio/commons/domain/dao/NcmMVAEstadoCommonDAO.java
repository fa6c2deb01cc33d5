/*
 * Reads and deletes NcmMVAEstado rows through AbstractDAO and picks one row for a given origin and
 * destination. getObjeto overrides the base row mapping and fills each mapped record with display
 * fields: state codes, fiscal incentive names and an entity-type description, each looked up
 * through an RN singleton. buscarPorOrigemDestino builds a flat Condicao list that ends in a
 * parenthesised OR group. It runs buscarLista and returns one record, or null.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.NcmMVAEstado;
import br.telnerio.commons.domain.pojo.TipoEntidadeOperacaoFiscal;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.IncentivoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoEntidadeOperacaoFiscalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class NcmMVAEstadoCommonDAO extends AbstractDAO<NcmMVAEstado>{
	
	/**
	 * Deletes, inside the caller's session, the rows whose condition column equals id.
	 */
	public void excluirPorNcm(Sessao sessao, Long id) {
		this.excluir(sessao, new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
		
	}
	
	public List<NcmMVAEstado> buscarListaPorNcm(Long id) {
		return this.buscarLista(new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}

	@Override
	protected NcmMVAEstado getObjeto(Sql registro) {
		// The base mapping runs first; when it yields null, no lookups are made and null is
		// returned.
		NcmMVAEstado obj = super.getObjeto(registro);
				
		if (obj != null) {
			
			Long idEstadoOrigem = obj.getIdEstadoOrigem();
			Long idEstadoDestino = obj.getIdEstadoDestino();
			Long idIncentivoFiscalOrigem = obj.getIdIncentivoFiscalOrigem();
			Long idIncentivoFiscalDestino = obj.getIdIncentivoFiscalDestino();
			
			// Each lookup below runs only for a non-null id and copies a value only when the
			// referenced record is found. A dangling id leaves the display field unset instead of
			// raising an error.
			if(idEstadoOrigem != null) {
				Estado estado = EstadoCommonRN.getInstance().buscarPorId(idEstadoOrigem);
				if(estado != null) {
					obj.setCodigoEstadoOrigem(estado.getCodigo());
				}
			}
			
			if(idEstadoDestino != null) {
				Estado estado = EstadoCommonRN.getInstance().buscarPorId(idEstadoDestino);
				if(estado != null) {
					obj.setCodigoEstadoDestino(estado.getCodigo());
				}
			}
			
			if (idIncentivoFiscalOrigem != null) {
				IncentivoFiscal incentivoFiscal = IncentivoFiscalCommonRN.getInstance().buscarPorId(idIncentivoFiscalOrigem);
				if(incentivoFiscal != null) {
					obj.setNomeIncentivoFiscalOrigem(incentivoFiscal.getNome());
				}
			}
			
			if (idIncentivoFiscalDestino != null) {
				IncentivoFiscal incentivoFiscal = IncentivoFiscalCommonRN.getInstance().buscarPorId(idIncentivoFiscalDestino);
				if(incentivoFiscal != null) {
					obj.setNomeIncentivoFiscalDestino(incentivoFiscal.getNome());
				}
			}
			
			Long idTipoEntidade = obj.getIdTipoEntidade();
			// The entity type is skipped when Util.longNullOuZero accepts the id, so zero counts
			// as absent here, unlike the four ids above.
			if(!Util.longNullOuZero(idTipoEntidade)) {
				TipoEntidadeOperacaoFiscal tipoEntidade = TipoEntidadeOperacaoFiscalCommonRN.getInstance().buscarPorId(idTipoEntidade);
				if(tipoEntidade != null) {
					obj.setDescricaoTipoEntidade(tipoEntidade.getDescricao());
				}
			}
				
		}
		
		return obj;
	}

	

	public NcmMVAEstado buscarPorOrigemDestino(Long estadoOrigem, Long filialOrigem,
			Long estadoDestino, Long filialDestino, Long indContribuinte, Long tipoRegime) {
			
		// Without an origin state no query is built and the caller gets null.
		if(Util.longNullOuZero(estadoOrigem)) {
			return null;
		}
		
		
		List<Condicao> condicoes = new ArrayList<Condicao>();

		// These leading conditions carry no explicit OperadorLogico entries; only the grouped
		// clause further down inserts E and OU itself.
		condicoes.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, estadoOrigem));

		// With filialOrigem present, the second condition filters on it. Otherwise the second
		// condition compares a column with estadoDestino instead.
		if (!Util.longNullOuZero(filialOrigem)) {
			condicoes.add(new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialOrigem));			
		} else {
			condicoes.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, estadoDestino));
		}
		
		// The same choice applies to the third condition: filialDestino when present, otherwise
		// indContribuinte.
		if (!Util.longNullOuZero(filialDestino)) {
			condicoes.add(new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialDestino));
		} else {
			condicoes.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, indContribuinte));
		}
		

		// With a regime, the group matches rows equal to tipoRegime, rows with a null column or
		// rows equal to zero. So generic rows still qualify. Without a regime, only the
		// null-or-zero alternatives remain.
		if (!Util.longNullOuZero(tipoRegime)) {
			
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					tipoRegime));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					Long.valueOf(0L)));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
			
		} else {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					Long.valueOf(0L)));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
	
		NcmMVAEstado retorno = null;
		// The list becomes an array to fit the varargs buscarLista signature.
		List<NcmMVAEstado> lista = buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
		
		// When several rows match, the first one with a non-null, nonzero entity type wins;
		// otherwise the first row is used. For rows with entity types null, 0 and 7, the third is
		// returned. The order is whatever buscarLista yields, and an empty result leaves retorno
		// null.
		if (lista.size() > 1) {
			
			// Prefere os registros com tipo de entidade informado
			List<NcmMVAEstado> listaIncentivoz = lista.stream().filter(r -> {
				return (!Util.longNullOuZero(r.getIdTipoEntidade())) ? true : false;
			}).collect(Collectors.toList());
			
			if(listaIncentivoz.size() > 0) {
				retorno = listaIncentivoz.get(0);
			} else {
				retorno = lista.get(0);
			}
		} else if (lista.size() == 1) {
			retorno = lista.get(0);
		}
	
		
		
		return retorno;
		
	}
	
	
}
