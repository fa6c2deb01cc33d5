/*
 * Raises an IMPLANTACAO_HASH_PAF_ECF pendency in the CONFIGURACAO group for every branch when the
 * stored PAF-ECF version differs from the VERSAO constant of HashPafEcf. The control record is
 * read once before the loop, so the outcome is the same for all branches in one call. Each branch
 * still has resolvePendencias run first, and only when the version is outdated is a new item
 * appended to its detail list. The category reported is PENDENCIAS_PDV.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;

import evdemex.HashPafEcf;

import java.util.List;

/**
 * Pendency raised when the base once had the HashPafEcf hash deployed but under another version than the
 * current one, so the hash must be deployed again.
 */
public class PendenciaSistemaVerificaImplantacaoHashPafEcf implements PendenciaSistema {

	@Override
	public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
		Controle controle = ControleRN.getInstance().buscar();
		// A null control record or a blank stored version gives false, so nothing is raised; a
		// stored value equal to HashPafEcf.VERSAO also gives false, and any other non-empty value
		// gives true.
		boolean desatualizado = controle != null && !Util.stringNullOrEmpty(controle.getVersaoPafECF())
				&& !HashPafEcf.VERSAO.equals(controle.getVersaoPafECF());
		for (PendenciaSistemaFilial pendenciaFilial : filiais) {
			// Resolution runs for every branch whether or not the version is outdated; only
			// raising depends on desatualizado.
			resolvePendencias(Contexto.getInstance().getSessao(), pendenciaFilial.getFilial().getId());
			if (desatualizado) {
				pendenciaFilial.getDetalhes().add(buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(),
						pendenciaFilial.getFilial().getId(), PendenciaSistemaAcaoEnum.IMPLANTACAO_HASH_PAF_ECF,
						PendenciaSistemaTipoEnum.CONFIGURACAO, TipoEventoSistema.PENDENCIA, true));
			}
		}
	}

	@Override
	public CategoriaEventoSistema getCategoria() {
		return CategoriaEventoSistema.PENDENCIAS_PDV;
	}

	@Override
	public void resolvePendencias(Sessao sessao, Long idFilial) throws UnicoMensagemUsuarioException {
		resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.IMPLANTACAO_HASH_PAF_ECF, PendenciaSistemaTipoEnum.CONFIGURACAO);
	}
}
