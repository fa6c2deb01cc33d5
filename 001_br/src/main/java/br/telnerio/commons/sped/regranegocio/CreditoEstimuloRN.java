/*
 * Manages credit stimulus records, each tying an outgoing fiscal document adjustment to an
 * incoming one. validarObjeto checks that both adjustments exist, share one TipoApuracao and are
 * not already claimed by another credit for that type, and copies the type onto the bean as its
 * sub-apuration. The remaining methods pass queries straight to CreditoEstimuloDAO.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.fiscal.CreditoEstimulo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.AjusteDocumentoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.sped.dao.CreditoEstimuloDAO;

import java.util.ArrayList;
import java.util.List;

public class CreditoEstimuloRN extends AbstractRegraNegocio<CreditoEstimulo, CreditoEstimuloDAO> {

	public CreditoEstimuloRN() {
		super(new CreditoEstimuloDAO());
	}

	public static CreditoEstimuloRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CreditoEstimuloRN.class);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {

		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		// Two columns: a first one of width 0 with a false flag, then one of width 110.
		colunas.add(new ColunaSQL("", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), 110, true));

		GridControler gridControler = new GridControler(sessao, this, colunas);
		return gridControler;
	
	}
	
	public List<CreditoEstimulo> buscarPorTipoApuracao(TipoApuracao tipoApuracao){
		return getDao().buscarPorTipoApuracao(tipoApuracao);
	}
	
	@Override
	public void validarObjeto(int operation, CreditoEstimulo bean, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Operation code 2 skips every check below; all other codes run them in order, and the
		// first failure throws.
		if (operation != 2) {
			// Both adjustment ids on the bean must resolve to stored adjustments before their
			// types can be compared.
			AjusteDocumentoFiscal ajusteSaida = AjusteDocumentoFiscalCommonRN.getInstance().buscarPorId(bean.getIdAjusteDocumentoFiscal());
			if (ajusteSaida == null) {
				throw new UnicoMensagemUsuarioException(TcCompNfseGiss.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
			}
			
			AjusteDocumentoFiscal ajusteEntrada = AjusteDocumentoFiscalCommonRN.getInstance().buscarPorId(bean.getIdAjusteDocumentoFiscalEntrada());
			if (ajusteEntrada == null){
				throw new UnicoMensagemUsuarioException(TcCompNfseGiss.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
			}
			
			// equals is called on the outgoing adjustment's type, so that type must be non-null
			// here.
			if (!ajusteSaida.getTipoApuracao().equals(ajusteEntrada.getTipoApuracao())){
				throw new UnicoMensagemUsuarioException(TcCompNfseGiss.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
			} else {
				// The sub-apuration is set only once both types agree, so a saved credit always
				// carries the type shared by its two adjustments.
				bean.setSubApuracao(ajusteSaida.getTipoApuracao());
			}
			
			// Sends the bean's own id together with the type. Any record returned is treated as a
			// conflict, and its description goes into the error message along with the type id.
			CreditoEstimulo creditoCadastrado = getDao().buscarCreditoSubApuracaoDuplicada(bean.getId(), ajusteSaida.getTipoApuracao());
			if (creditoCadastrado != null){
				throw new UnicoMensagemUsuarioException(TcCompNfseGiss.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")+ ajusteSaida.getTipoApuracao().getId()+TcCompNfseGiss.IiIIiiiiiiIiiI("")+creditoCadastrado.getDescricao());
			}
		}
	}
	
	/**
	 * Reports whether the given outgoing adjustment id is already referenced by a credit stimulus,
	 * as answered by the DAO.
	 */
	public boolean isAjusteUtilizadoCreditoEstimulo(Long idAjusteSaida){
		return getDao().isAjusteUtilizadoCreditoEstimulo(idAjusteSaida);
	}
	
}
