/*
 * Looks up the fiscal rule that applies to a document. buscarRegra turns its arguments into a
 * RegraFiscalFiltro and takes the first rule that RegraFiscalDAO returns for it. possuiRegraFiscal
 * is checked first, so no filter is built when the DAO reports no rules. The shorter buscarRegra
 * forwards null for the XML CFOP and CST.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoOperacaoRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalFiltro;
import java.util.List;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.RegraFiscalDAO;

public class RegraFiscalRN extends AbstractRegraNegocio<RegraFiscal, RegraFiscalDAO> {

	public RegraFiscalRN() {
		super(new RegraFiscalDAO());
	}

	@Override
	protected RegraFiscalDAO getDao() {
		return (RegraFiscalDAO) super.getDao();
	}

	public boolean possuiRegraFiscal() {
		return getDao().possuiRegraFiscal();
	}

	public RegraFiscal buscarRegra(TipoFiltroRegraFiscal tipoFiltro, Filial filial, Produto produto, Entidade entidade, TipoNotaFiscal tipoNota,
			String ufOrigem, ParametrosNotaFiscalInterface parametros, int origem, TipoContribuinte tipoContribuinte) {
		return buscarRegra(tipoFiltro, filial, produto, entidade, tipoNota, ufOrigem, parametros, origem, tipoContribuinte, null, null);
	}

	/**
	 * First fiscal rule of the kind that fits the filial, product, entity, document type and
	 * origin state (and the CFOP/CST of an imported XML); null when none fits.
	 */
	public RegraFiscal buscarRegra(TipoFiltroRegraFiscal tipoFiltro, Filial filial, Produto produto, Entidade entidade, TipoNotaFiscal tipoNota,
			String ufOrigem, ParametrosNotaFiscalInterface parametros, int origem, TipoContribuinte tipoContribuinte, String cfopXml, String cstXml) {
		// The operation kind is the TipoOperacaoRegraFiscal that has the same id as the filter
		// kind; for example, a filter with id 2 maps to the operation with id 2. tipoFiltro must
		// not be null, and an id with no match returns null.
		TipoOperacaoRegraFiscal tipoOperacao = EnumUtils.getPorId(TipoOperacaoRegraFiscal.class, tipoFiltro.getId());
		// Because of short-circuiting, an unmatched id also skips the possuiRegraFiscal call to
		// the DAO.
		if (tipoOperacao == null || !possuiRegraFiscal()) {
			return null;
		}
		RegraFiscalFiltro filtro = new RegraFiscalFiltro();
		filtro.setTipoOperacao(tipoOperacao);
		filtro.setTipoDocumento(tipoNota);
		filtro.setCodigoEstadoOrigem(ufOrigem);
		filtro.setTipoContribuinte(tipoContribuinte);
		filtro.setCfopXml(cfopXml);
		filtro.setCstXml(cstXml);
		// Filial, entidade and produto may each be null; a null one leaves its filter fields unset
		// instead of failing.
		if (filial != null) {
			filtro.setIdFilial(filial.getId());
			filtro.setEnquadramentoOrigem(filial.getTipoEnquadramento());
		}
		if (entidade != null) {
			filtro.setIdEntidade(entidade.getId());
		}
		if (produto != null) {
			filtro.setIdProduto(produto.getId());
			// The product's hierarchy id is what fills the product-group field of the filter.
			filtro.setIdGrupoProduto(produto.getIdHierarquia());
			filtro.setTipoProduto(produto.getTipoProduto());
			filtro.setNcm(produto.getNcm());
			filtro.setCest(produto.getCest());
		}
		List<RegraFiscal> regras = getDao().buscarRegras(filtro);
		// Only the first rule is used, so the DAO's ordering decides which rule wins when several
		// fit; a null or empty list gives null.
		return regras == null || regras.isEmpty() ? null : regras.get(0);
	}

	public static RegraFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegraFiscalRN.class);
	}
}
