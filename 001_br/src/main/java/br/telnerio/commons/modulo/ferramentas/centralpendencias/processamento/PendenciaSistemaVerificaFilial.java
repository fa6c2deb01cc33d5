/*
 * Checks each branch's registration and raises a FILIAL_CADASTRO_INCOMPLETO pendency in the
 * CADASTRO group when a required field is missing. For every branch it first calls
 * resolvePendencias and only then re-evaluates the registration, so resolving always comes before
 * raising within one pass. A raised item is appended to that branch's own detail list, built with
 * the session taken from the global Contexto and the branch id. The category reported to the
 * pending-issues centre is CADASTRO.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import java.util.List;

/**
 * Pendency of a branch whose registration lacks the data the fiscal documents need (CNPJ, address, city).
 */
public class PendenciaSistemaVerificaFilial implements PendenciaSistema {

	@Override
	public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
		// An empty list does nothing; each element needs a non-null filial, since its id feeds
		// both the resolve call and the raise call.
		for (PendenciaSistemaFilial pendenciaFilial : filiais) {
			resolvePendencias(Contexto.getInstance().getSessao(), pendenciaFilial.getFilial().getId());
			if (isCadastroIncompleto(pendenciaFilial.getFilial())) {
				pendenciaFilial.getDetalhes().add(buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(),
						pendenciaFilial.getFilial().getId(), PendenciaSistemaAcaoEnum.FILIAL_CADASTRO_INCOMPLETO,
						PendenciaSistemaTipoEnum.CADASTRO, TipoEventoSistema.PENDENCIA, true));
			}
		}
	}

	private boolean isCadastroIncompleto(Filial filial) {
		// Four fields are required: CNPJ, address and CEP must be non-empty strings, and the city
		// id must be neither null nor zero; any one failing makes the branch incomplete, so a
		// fully filled branch with idCidade 0 still returns true.
		return Util.stringNullOrEmpty(filial.getCnpj()) || Util.stringNullOrEmpty(filial.getEndereco())
				|| Util.stringNullOrEmpty(filial.getCep()) || Util.longNullOuZero(filial.getIdCidade());
	}

	@Override
	public CategoriaEventoSistema getCategoria() {
		return CategoriaEventoSistema.CADASTRO;
	}

	@Override
	public void resolvePendencias(Sessao sessao, Long idFilial) throws UnicoMensagemUsuarioException {
		resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.FILIAL_CADASTRO_INCOMPLETO, PendenciaSistemaTipoEnum.CADASTRO);
	}
}
