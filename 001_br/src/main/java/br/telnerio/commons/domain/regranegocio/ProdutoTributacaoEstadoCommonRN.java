/*
 * Rules for per-state product taxation records, backed by ProdutoTributacaoEstadoCommonDAO.
 * validarObjeto first normalizes the NFC-e/SAT ICMS reduction and then runs the fiscal-benefit and
 * ICMS-exemption checks. buscarPorProdutoFilialEstado prefers a filial-specific record and falls
 * back to the state record. Other lookups and the delete by product go straight to the DAO. A
 * static instance is built when the class loads and is returned by getInstance, although the
 * public constructors still allow separate instances.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ProdutoTributacaoEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Variações comuns para ProdutoTributacao por estado 
 *
 */
public class ProdutoTributacaoEstadoCommonRN extends AbstractRegraNegocio<ProdutoTributacaoEstado, ProdutoTributacaoEstadoCommonDAO>{
	
	private static final ProdutoTributacaoEstadoCommonRN instance= new ProdutoTributacaoEstadoCommonRN();
	
	public static ProdutoTributacaoEstadoCommonRN getInstance() {
		return instance;
	}
	
	public ProdutoTributacaoEstadoCommonRN() {
		super(new ProdutoTributacaoEstadoCommonDAO());
	}
	
	/**
	 * For any operation other than 2, the reduction is zeroed first so that both validators see
	 * the normalized value. The benefit check then runs before the exemption-reason check.
	 */
	@Override
	public void validarObjeto(int operacao, ProdutoTributacaoEstado produtoTributacaoEstado, Sessao sessao) throws UnicoMensagemUsuarioException {
		// A operação 2 não é validada
		if (operacao != 2) {
			
			// Sem tributação especial e fora de substituição tributária, zera a redução do ICMS
			if (produtoTributacaoEstado.getTributacaoEspecialNfceSat() == null &&
					!produtoTributacaoEstado.getTributacao().equals(TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId())) {
				// For example, a record with no special NFC-e/SAT taxation and tributacao other
				// than SUBSTITUICAO_TRIBUTARIA has its reduction set to 0. getTributacao() is
				// dereferenced here, so it must be set.
				produtoTributacaoEstado.setAliquotaReducaoIcmsNfceSat(BigDecimal.ZERO);
			}
			
			//Valida os benefícios fiscais
			BeneficioFiscalRN.getInstance().validarBeneficiosTributacaoEstado(sessao, produtoTributacaoEstado);
			
			// The stored taxation id is turned into a TributacaoProduto enum before the special
			// taxation and exemption reason are checked.
			MotivoDesoneracaoIcmsPafRN.getInstance().validarMotivoDesoneracaoIcms(produtoTributacaoEstado.getTributacaoEspecialNfceSat(), 
									     						  				  EnumUtils.getPorId(TributacaoProduto.class, produtoTributacaoEstado.getTributacao()),
									     						  				  produtoTributacaoEstado.getMotivoDesoneracaoIcms());
		}
	}
	
	public ProdutoTributacaoEstadoCommonRN(ProdutoTributacaoEstadoCommonDAO dao) {
		super(dao);
	}

	public void excluirPorProduto(Sessao sessao, Long idProduto) {
		getDao().excluirPorProduto(sessao, idProduto);
	}

	/**
	 * A filial-specific record wins. The state record is looked up only when none exists, and null
	 * is returned when neither is found.
	 */
	public ProdutoTributacaoEstado buscarPorProdutoFilialEstado(Long idProduto, Long idFilial, Long idEstado) {
		ProdutoTributacaoEstado pte = getDao().buscarPorProdutoFilial(idProduto, idFilial);
		if (pte == null) {
			pte = getDao().buscarPorProdutoEstado(idProduto, idEstado);
		}

		return pte;
	}

	public ProdutoTributacaoEstado buscarPorProdutoFilial(Long idProduto, Long idFilial) {
		return getDao().buscarPorProdutoFilial(idProduto, idFilial);
	}

	public List<ProdutoTributacaoEstado> buscarListaPorProdutos(List<Long> produtos) {
		return getDao().buscarListaPorProdutoFilial(produtos);
	}
	
	public Map<Long, ProdutoTributacaoEstado> buscarMapProdutoEstado(Long idProduto) {
		return getDao().buscarMapProdutoEstado(idProduto);
	}
	
	public boolean isPossuiTributacaoPorEstado(Long idProduto) {
		return getDao().isPossuiTributacaoPorEstado(idProduto);
	}

}
