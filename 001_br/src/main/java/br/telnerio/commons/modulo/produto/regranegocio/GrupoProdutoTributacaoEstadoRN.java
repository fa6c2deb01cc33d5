/*
 * Business rule for per-state tax settings of a product group. validarObjeto runs the
 * fiscal-benefit and ICMS-exemption-reason checks for every event type except 2. gravarLista syncs
 * a submitted list against what is stored: new items are included, existing ones are altered, and
 * stored ones left out of the list are deleted.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GrupoProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.MotivoDesoneracaoIcmsPafRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.GrupoProdutoTributacaoEstadoDAO;

import java.util.List;

public class GrupoProdutoTributacaoEstadoRN extends AbstractRegraNegocio<GrupoProdutoTributacaoEstado, GrupoProdutoTributacaoEstadoDAO> {

	public GrupoProdutoTributacaoEstadoRN() {
		super(new GrupoProdutoTributacaoEstadoDAO());
	}

	public GrupoProdutoTributacaoEstadoRN(GrupoProdutoTributacaoEstadoDAO dao) {
		super(dao);
	}

	public static GrupoProdutoTributacaoEstadoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio( GrupoProdutoTributacaoEstadoRN.class );
	}
	
	@Override
	public void validarObjeto(int tipoEvento, GrupoProdutoTributacaoEstado newRegistro, Sessao sessao) throws UnicoMensagemUsuarioException {
		GrupoProdutoTributacaoEstado pojo = newRegistro;
		// Event type 2 returns at once without checking benefits or the exemption reason.
		if (2 == tipoEvento) {
			return;
		} else {
			BeneficioFiscalRN.getInstance().validarBeneficiosTributacaoEstado(sessao, pojo);
			// The product's tributacao code is turned into a TributacaoProduto through
			// EnumUtils.getPorId before the exemption reason is checked.
			MotivoDesoneracaoIcmsPafRN.getInstance().validarMotivoDesoneracaoIcms(pojo.getTributacaoEspecialNfceSat(),
			        EnumUtils.getPorId(TributacaoProduto.class, pojo.getTributacao()),
			        pojo.getMotivoDesoneracaoIcms());
		}
	}
	
	public void excluirPorGrupoProduto( Sessao sessao, Long idGrupoProduto ) {
		getDao().excluirPorGrupoProduto( sessao, idGrupoProduto );
	}
	
	public void gravarLista( Sessao sessao, Long idGrupoProduto, List<GrupoProdutoTributacaoEstado> list ) throws UnicoMensagemUsuarioException {
		// A null list leaves the stored records untouched, while an empty list deletes all of them
		// in the final loop.
		if( list != null ) {
			// The stored records are loaded before any change, so the delete pass works from the
			// state as it was before this call.
			List<GrupoProdutoTributacaoEstado> listaCadastrados = getDao().buscarListaPorGrupoProduto( idGrupoProduto );
			for( GrupoProdutoTributacaoEstado grupoProdutoTributacaoEstado : list ) {
				// A null, zero or negative id marks a new item; it is attached to the group before
				// being included.
				if( Util.longNullOuZeroOuNegativo( grupoProdutoTributacaoEstado.getId() ) ) {
					grupoProdutoTributacaoEstado.setIdGrupoProduto( idGrupoProduto );
					incluir( grupoProdutoTributacaoEstado, sessao );
				}
				else {
					alterar( grupoProdutoTributacaoEstado, sessao );
					// The removal goes by the pojo's equals, so a stored record stays out of the
					// delete pass only if it compares equal to the submitted item.
					listaCadastrados.remove( grupoProdutoTributacaoEstado );
				}
			}
			// records no longer present in the list are removed
			for( GrupoProdutoTributacaoEstado grupoProdutoTributacaoEstado : listaCadastrados ) {
				excluir( grupoProdutoTributacaoEstado, sessao );
			}
		}
	}
	
	public List<GrupoProdutoTributacaoEstado> buscarListaPorGrupoProduto( Long idGrupoPromocao ) {
		return ( ( GrupoProdutoTributacaoEstadoDAO ) getDao() ).buscarListaPorGrupoProduto( idGrupoPromocao );
	}
}
