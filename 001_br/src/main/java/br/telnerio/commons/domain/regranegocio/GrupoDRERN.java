/*
 * Business rules for the DRE groups: next order, lookup by information origin, creation of the
 * missing groups and swapping a group with its neighbour. Both ativarNovoDRE and alterarOrdemGrupo
 * work on the ordem field. The swap saves both groups in one transaction, which is opened here
 * only when none is active.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.GrupoDREDAO;
import br.telnerio.commons.domain.pojo.financeiro.GrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.NaturezaGrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.OrigemInformacaoGrupoDRE;

import java.util.List;

public class GrupoDRERN extends AbstractRegraNegocio<GrupoDRE, GrupoDREDAO> {

	public GrupoDRERN() {
		super(new GrupoDREDAO());
	}

	public GrupoDRERN(GrupoDREDAO dao) {
		super(dao);
	}

	public static GrupoDRERN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoDRERN.class);
	}

	public int buscarProximaOrdem() {
		return getDao().buscarProximaOrdem();
	}

	public GrupoDRE buscarPorOrigem(final OrigemInformacaoGrupoDRE origemInformacao) {
		return getDao().buscarPorOrigem(origemInformacao);
	}

	/** On activating the configurable DRE: one group for each origin of information that has none yet. */
	public void ativarNovoDRE(Sessao sessao) throws UnicoMensagemUsuarioException {
		for (OrigemInformacaoGrupoDRE origem : OrigemInformacaoGrupoDRE.values()) {
			// Origins that already have a group are left alone, so repeating the activation adds
			// only the missing groups, each with natureza IGUAL.
			if (buscarPorOrigem(origem) == null) {
				GrupoDRE grupo = new GrupoDRE();
				// The next order is fetched anew for each group, after the previous group was
				// included.
				grupo.setOrdem(buscarProximaOrdem());
				grupo.setDescricao(origem.getDescricao());
				grupo.setNatureza(NaturezaGrupoDRE.IGUAL);
				grupo.setOrigem(origem);
				incluir(grupo, sessao);
			}
		}
	}

	/** Troca a ordem do grupo com a do grupo de cima (ou de baixo) na sequencia do DRE; no extremo, nada muda. */
	public void alterarOrdemGrupo(Sessao sessao, Long idGrupo, boolean paraCima) throws UnicoMensagemUsuarioException {
		if (idGrupo == null) {
			return;
		}
		// The list is sorted by ordem, so positions i − 1 and i + 1 hold the groups just above and
		// below. An id not in the list ends the loop with no change.
		List<GrupoDRE> grupos = getDao().buscarLista(new Ordem("ordem"));
		for (int i = 0; i < grupos.size(); i++) {
			if (!idGrupo.equals(grupos.get(i).getId())) {
				continue;
			}
			int vizinho = paraCima ? i - 1 : i + 1;
			if (vizinho < 0 || vizinho >= grupos.size()) {
				return;
			}
			GrupoDRE grupo = grupos.get(i);
			GrupoDRE outro = grupos.get(vizinho);
			int ordem = grupo.getOrdem();
			grupo.setOrdem(outro.getOrdem());
			outro.setOrdem(ordem);
			// Both groups are flagged before either is saved: when the first is saved, its new
			// order is still held by the second.
			grupo.setValidarOrdem(false);
			outro.setValidarOrdem(false);
			// A transaction is opened, committed and rolled back here only when none was active,
			// so an outer transaction stays under its caller's control.
			boolean iniciouTransacao = !ConnectionSql.isTransacaoIniciada();
			if (iniciouTransacao) {
				ConnectionSql.inicioTransacao();
			}
			try {
				alterar(grupo, sessao);
				alterar(outro, sessao);
				if (iniciouTransacao) {
					ConnectionSql.commit();
				}
			} catch (UnicoMensagemUsuarioException | RuntimeException e) {
				if (iniciouTransacao) {
					ConnectionSql.rollback();
				}
				throw e;
			}
			return;
		}
	}
}
