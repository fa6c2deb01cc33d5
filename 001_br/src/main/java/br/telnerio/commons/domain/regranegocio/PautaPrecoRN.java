package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.dao.PautaPrecoDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.PautaPrecoFilial;
import java.util.List;

public class PautaPrecoRN extends AbstractRegraNegocio<PautaPreco, PautaPrecoDAO> {

	public PautaPrecoRN() {
		super(new PautaPrecoDAO());
	}

	public PautaPrecoRN(PautaPrecoDAO dao) {
		super(dao);
	}

	public static PautaPrecoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PautaPrecoRN.class);
	}

	public List<PautaPreco> buscarListaPorFilial(Long idFilial) {
		return getDao().buscarListaPorFilial(idFilial);
	}

	public PautaPreco buscarPautaPreco(String pautaPreco) {
		return getDao().buscarPautaPreco(pautaPreco);
	}

	/**
	 * "codigo - nome" of the price list; empty when it does not exist.
	 */
	public String getDescricaoPauta(Long idPauta) {
		if (idPauta == null) {
			return "";
		}
		PautaPreco pauta = buscarPorId(idPauta);
		if (pauta == null) {
			return "";
		}
		return pauta.getCodigo() + " - " + pauta.getNome();
	}

	/**
	 * True when the price list feature is licensed and at least one price list is active.
	 */
	public boolean isPautaPrecoAtiva(Sessao sessao) {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO)
				&& getDao().buscarLista().stream().anyMatch(pauta -> !pauta.isInativo());
	}

	public boolean isFilialPossuiPautaLiberada(Long idFilial, Long idPauta) {
		return idPauta != null && buscarListaPorFilial(idFilial).stream().anyMatch(pauta -> idPauta.equals(pauta.getId()));
	}

	public UnicoComboboxControler getComboPorFilial(Long idFilial, boolean inativos, boolean matrizSeFilialNaoPreenchida) {
		return new UnicoComboboxControler(getDao().getSelectComboPorFilial(idFilial, inativos, matrizSeFilialNaoPreenchida));
	}

	/**
	 * Price lists of every filial.
	 */
	public UnicoComboboxControler getCombo(boolean inativos, boolean matrizSeFilialNaoPreenchida) {
		return new UnicoComboboxControler(getDao().getSelectComboPorFilial(null, inativos, matrizSeFilialNaoPreenchida));
	}

	/**
	 * Active price lists the point of sale of the filial may use.
	 */
	public List<br.telnerio.commons.domain.regranegocio.PautaPreco> buscarListaPautasPDV(Long idFilial) {
		List<br.telnerio.commons.domain.regranegocio.PautaPreco> pautas = new java.util.ArrayList<>();
		for (PautaPreco pauta : getDao().getSelectComboPorFilialWeb(idFilial, false, true)) {
			br.telnerio.commons.domain.regranegocio.PautaPreco pautaPdv = new br.telnerio.commons.domain.regranegocio.PautaPreco(pauta.getId(), pauta.getNome(), pauta.isFlex());
			pautaPdv.setPercentual(pauta.getPercentualPrecoBase());
			pautas.add(pautaPdv);
		}
		return pautas;
	}

	/** On activating the price list register, which releases each list per filial: a list released to no filial yet is
	 *  released to every filial, so that the lists in use before stay usable. */
	public void executaAtivacaoNovaPautaPreco(Sessao sessao) throws UnicoMensagemUsuarioException {
		List<Filial> filiais = FilialCommonRN.getInstance().getFiliais();
		for (PautaPreco pauta : buscarLista()) {
			if (PautaPrecoFilialRN.getInstance().buscarListaPorIdPauta(pauta.getId()).isEmpty()) {
				for (Filial filial : filiais) {
					PautaPrecoFilial pautaFilial = new PautaPrecoFilial();
					pautaFilial.setIdFilial(filial.getId());
					pautaFilial.setIdPauta(pauta.getId());
					PautaPrecoFilialRN.getInstance().incluir(pautaFilial, sessao);
				}
			}
		}
	}
}
