/*
 * Stores which bank accounts each user is linked to, as one ContaCorrenteUsuario row per user and
 * account pair. gravarDeletar makes the stored rows match a given list of account ids by inserting
 * the missing ones and deleting the extra ones.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteUsuario;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.ContaCorrenteUsuarioDAO;

import java.util.List;
import java.util.stream.Collectors;

public class ContaCorrenteUsuarioRN extends AbstractRegraNegocio<ContaCorrenteUsuario, ContaCorrenteUsuarioDAO> {

	public ContaCorrenteUsuarioRN() {
		super(new ContaCorrenteUsuarioDAO());
	}

	public static ContaCorrenteUsuarioRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteUsuarioRN.class);
	}

	public List<Long> buscarIdsContasPorUsuario(Long idUsuario) {
		// Returns only the account ids, in the order the DAO returns them.
		return getDao().buscarContasPorIdUsuario(idUsuario).stream()
				.map(ContaCorrenteUsuario::getIdContaCorrente)
				.collect(Collectors.toList());
	}

	public void gravarDeletar(Sessao sessao, List<Long> idsContas, Long idUsuario) throws UnicoMensagemUsuarioException {
		try {
			// The stored rows are read once. An id repeated in idsContas that is not yet stored is
			// therefore included once per repetition.
			List<ContaCorrenteUsuario> contasExistentes = getDao().buscarContasPorIdUsuario(idUsuario);
			for (Long idConta : idsContas) {
				if (contasExistentes.stream().noneMatch(ccu -> ccu.getIdContaCorrente().equals(idConta))) {
					incluir(new ContaCorrenteUsuario(idUsuario, idConta), sessao);
				}
			}
			// Any stored link whose account is absent from idsContas is deleted, so an empty list
			// removes all of the user's links.
			for (ContaCorrenteUsuario ccu : contasExistentes) {
				if (!idsContas.contains(ccu.getIdContaCorrente())) {
					excluir(ccu, sessao);
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			// Failures are rethrown as a new exception with the original detail appended to its
			// message.
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""),
					ItemConsultaLoteResponse.IiIIiiiiiiIiiI("") + e.getDetalhe());
		}
	}

}
