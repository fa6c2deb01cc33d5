/*
 * Loads ProdutoIPIPorEstado rows through AbstractDAO and, after each row is read, fills display
 * fields by looking up ids through the RN singletons: incentive names, state codes and the IPI
 * enquadramento code. buscarPorOrigemDestino builds a list of Condicao filters from the product,
 * the CST ids allowed for the note type, an origin and a destination, and passes them as an array
 * to buscarPor. excluirPorProduto deletes with a single equality condition on idProduto inside the
 * caller's Sessao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EnquadramentoIPI;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.ProdutoIPIPorEstado;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.EnquadramentoIPICommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.IncentivoFiscalCommonRN;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.FinanceiroHelper;

public class ProdutoIPIPorEstadoCommonDAO extends AbstractDAO<ProdutoIPIPorEstado> {

	@Override
	protected ProdutoIPIPorEstado getObjeto(Sql sql) {
		// The base class builds the object from the current row; when it gives null, the method
		// returns null and no lookup runs.
		ProdutoIPIPorEstado objeto = super.getObjeto(sql);

		if (objeto != null) {
			// Each of the five lookups is independent: an id that is null or zero skips its
			// lookup, and a lookup that finds nothing leaves that display field unset instead of
			// failing.
			if(!Util.longNullOuZero(objeto.getIdIncentivoFiscal())){
				IncentivoFiscal incentivo = IncentivoFiscalCommonRN.getInstance().buscarPorId(objeto.getIdIncentivoFiscal());
				if(incentivo != null){
					objeto.setNomeIncentivoFiscal(incentivo.getNome());
				}
			}
			
			if(!Util.longNullOuZero(objeto.getIdEstado())){
				Estado estado = EstadoCommonRN.getInstance().buscarPorId(objeto.getIdEstado());
				if(estado != null){
					objeto.setCodigoEstado(estado.getCodigo());
				}
			}
			
			// The origin incentive is resolved like the first incentive id but written to its own
			// field, so both names can be filled on the same object.
			if(!Util.longNullOuZero(objeto.getIdIncentivoFiscalOrigem())){
				IncentivoFiscal incentivo = IncentivoFiscalCommonRN.getInstance().buscarPorId(objeto.getIdIncentivoFiscalOrigem());
				if(incentivo != null){
					objeto.setNomeIncentivoFiscalOrigem(incentivo.getNome());
				}
			}
			
			if(!Util.longNullOuZero(objeto.getIdEstadoOrigem())){
				Estado estado = EstadoCommonRN.getInstance().buscarPorId(objeto.getIdEstadoOrigem());
				if(estado != null){
					objeto.setCodigoEstadoOrigem(estado.getCodigo());
				}
			}
			
			// Only the enquadramento's codigo is kept on the object, not the looked-up
			// EnquadramentoIPI itself.
			if(!Util.longNullOuZero(objeto.getIdEnquadramentoIPI())){
				EnquadramentoIPI enquadramentoIPI = EnquadramentoIPICommonRN.getInstance().buscarPorId(objeto.getIdEnquadramentoIPI());
				if(enquadramentoIPI != null) {
					objeto.setEnquadramentoIPI(enquadramentoIPI.getCodigo());					
				}
			}
		}
		return objeto;
	}
	
	public ProdutoIPIPorEstado buscarPorOrigemDestino(Long idProduto, Long idEstadoOrigem, Long idEstadoOrigemAlternativo, Long idEstadoDestino, Long idEstadoDestinoAlternativo, TipoNotaFiscal tipoNotaFiscal){
		// CstIPI supplies the CST ids valid for this note type; they are turned into a String
		// array below because CONTIDO_EM takes an array, and an empty list becomes an empty array.
		List<String> listaIdPorTipoNota = CstIPI.getListaIdPorTipoNota(tipoNotaFiscal);
		
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(FinanceiroHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		condicoes.add(new Condicao(Agrupamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaIdPorTipoNota.toArray(new String[listaIdPorTipoNota.size()])));
		
		// Without an origin/destination id, the alternative value is filtered on another column
		if(!Util.longNullOuZero(idEstadoOrigem)) {
			condicoes.add(new Condicao(FinanceiroHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstadoOrigem));
		}else {
			// Reached when idEstadoOrigem is null or zero; the alternative value is used even if
			// it is null itself, so a call with 0 and null still adds an equality filter on null.
			condicoes.add(new Condicao(Agrupamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstadoOrigemAlternativo));
		}
		// Destination follows the same rule: idEstadoDestino = null with
		// idEstadoDestinoAlternativo = 5 filters the other column for 5.
		if(!Util.longNullOuZero(idEstadoDestino)) {
			condicoes.add(new Condicao(FinanceiroHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstadoDestino));
		}else {
			condicoes.add(new Condicao(Agrupamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstadoDestinoAlternativo));
		}
		
		return buscarPor((Condicao[]) condicoes.toArray(new Condicao[condicoes.size()]));
	}
	
	public void excluirPorProduto(Sessao sessao, Long idProduto) {
		// Removes every row whose column matches idProduto, using the caller's Sessao.
		excluir(sessao, new Condicao(FinanceiroHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}
	
}
