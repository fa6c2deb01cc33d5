/*
 * Finds GNRE operation-nature settings per state, either through direct key lookups forwarded to
 * the DAO or, for an invoice, by choosing which keys to search with. buscarListaAtivaPorNotaFiscal
 * picks the search from the invoice's CFOP, direction and issuer. It then calls one of two private
 * helpers that pass a variable list of state ids to the DAO's active-record queries.
 */
package br.telnerio.commons.modulo.gnre.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.gnre.GnreNaturezaOperacaoEstado;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.GnreNaturezaOperacaoEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.gnre.dao.GnreNaturezaOperacaoEstadoDAO;

import java.util.List;

public class GnreNaturezaOperacaoEstadoRN extends GnreNaturezaOperacaoEstadoCommonRN{

	public GnreNaturezaOperacaoEstadoRN(){
		super(new GnreNaturezaOperacaoEstadoDAO());
	}

	public List<GnreNaturezaOperacaoEstado>
			buscarListaPorOperacaoFiscal(Long idOperacaoFiscal){
		return getDao().buscarListaPorOperacaoFiscal(idOperacaoFiscal);
	}

	public List<GnreNaturezaOperacaoEstado> buscarListaPorEstadoCfop(Long idEstado, Long idCfop){
		return getDao().buscarListaPorEstadoCfop(idEstado, idCfop);
	}

	public List<GnreNaturezaOperacaoEstado> buscarListaPorEstadoOperacaoFiscal(Long idEstado,
			Long idTipoOperacao){
		return getDao().buscarListaPorEstadoOperacaoFiscal(idEstado, idTipoOperacao);
	}

	public List<GnreNaturezaOperacaoEstado>
			buscarListaAtivaPorNotaFiscal(NotaFiscal notaFiscal, Long idEstadoDestino){
		GnreNaturezaOperacaoEstadoRN gnreNaturezaOperacaoEstadoRN = this;
		// A null or zero CFOP id counts as missing, so the search falls back to the invoice's
		// fiscal operation and its own state. For example, an idCfop of 0 takes this branch and
		// never reaches the CFOP branches.
		if(Util.longNullOuZero(notaFiscal.getIdCfop())){
			return gnreNaturezaOperacaoEstadoRN.buscarListaAtivaPorEstadoOperacaoFiscal(
					notaFiscal.getIdOperacaoFiscal(), notaFiscal.getIdEstado());
		}else if(notaFiscal.isNotaEntrada() && notaFiscal.isEmissaoTerceiros()){
			return gnreNaturezaOperacaoEstadoRN.buscarListaAtivaPorEstadoCfop(
					notaFiscal.getIdCfop(), notaFiscal.getIdEstado(), idEstadoDestino);
		}else{
			// Every other invoice that has a CFOP searches that CFOP in the invoice's own state
			// only.
			return gnreNaturezaOperacaoEstadoRN.buscarListaAtivaPorEstadoCfop(notaFiscal.getIdCfop(),
					notaFiscal.getIdEstado());
		}
	}

	private List<GnreNaturezaOperacaoEstado>
			buscarListaAtivaPorEstadoCfop(Long idCfop, Long... idsEstado){
		// idsEstado arrives as an array of one or two ids, depending on which branch called it,
		// and reaches the DAO unchanged.
		return getDao().buscarListaAtivaPorEstadoCfop(idCfop, idsEstado);
	}

	private List<GnreNaturezaOperacaoEstado> buscarListaAtivaPorEstadoOperacaoFiscal(Long idOperacao,
			Long... idsEstado){
		return getDao().buscarListaAtivaPorEstadoOperacaoFiscal(idOperacao, idsEstado);
	}

	public static GnreNaturezaOperacaoEstadoRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreNaturezaOperacaoEstadoRN.class);
	}

	@Override
	public GnreNaturezaOperacaoEstadoDAO getDao(){
		return (GnreNaturezaOperacaoEstadoDAO) super.getDao();
	}
}
