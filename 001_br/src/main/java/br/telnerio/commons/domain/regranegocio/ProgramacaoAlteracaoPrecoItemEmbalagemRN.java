/*
 * Links a price-change schedule item to per-packaging values (gross profit, markup percentage and
 * price), saving, loading and deleting them through the DAO passed to the base class.
 * embalagensParaItens and itensParaEmbalagens convert in opposite directions. Packaging objects
 * become item rows for saving, and saved item rows are written back onto packaging objects.
 * gravarLista stamps each row with the owning item id before saving, so callers need not set it.
 * Shared instances come from the pool through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemEmbalagem;
import br.telnerio.commons.modulo.preco.dao.ProgramacaoAlteracaoPrecoItemEmbalagemDAO;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import java.util.List;
import java.util.stream.Collectors;

public class ProgramacaoAlteracaoPrecoItemEmbalagemRN extends AbstractRegraNegocio<ProgramacaoAlteracaoPrecoItemEmbalagem, ProgramacaoAlteracaoPrecoItemEmbalagemDAO> {

	public ProgramacaoAlteracaoPrecoItemEmbalagemRN() {
		super(new ProgramacaoAlteracaoPrecoItemEmbalagemDAO());
	}

	public ProgramacaoAlteracaoPrecoItemEmbalagemRN(final ProgramacaoAlteracaoPrecoItemEmbalagemDAO dao) {
		super(dao);
	}

	public void excluirPorIdProgramacaoItem(final Sessao sessao, final Long idProgramacaoItem) {
		getDao().excluirPorIdProgramacaoItem(sessao, idProgramacaoItem);
	}

	public List<ProgramacaoAlteracaoPrecoItemEmbalagem> buscarListaPorIdProgramacao(final Long idProgramacao) {
		return getDao().buscarListaPorIdProgramacaoItem(idProgramacao);
	}

	public void gravarLista(final Sessao sessao,	final Long idProgramacaoItem, 
			final List<ProgramacaoAlteracaoPrecoItemEmbalagem> lista) throws UnicoMensagemUsuarioException {

		if (Util.listNullOrEmpty(lista)) {
			return;
		}

		// Each row's parent id is overwritten, so rows built elsewhere are saved under this item;
		// gravar is called with operation code 0 for every row.
		for (final ProgramacaoAlteracaoPrecoItemEmbalagem item : lista) {
			item.setIdProgramacaoAlteracaoPrecoItem(idProgramacaoItem);
			gravar(0, item, sessao);
		}
	}

	/**
	 * Copies only id, gross profit, markup and price. A null list yields null, not an empty list,
	 * so callers must check before iterating.
	 */
	public List<ProgramacaoAlteracaoPrecoItemEmbalagem> embalagensParaItens(final List<Embalagem> lista) {
		if (lista != null) {
			return lista.stream()
				.map(embalagem -> {
					final ProgramacaoAlteracaoPrecoItemEmbalagem item = new ProgramacaoAlteracaoPrecoItemEmbalagem();
					item.setIdEmbalagem(embalagem.getId());
					item.setLucroBruto(embalagem.getLucroBruto());
					item.setPercentualMarkup(embalagem.getPercentualMarkup());
					item.setPreco(embalagem.getPreco());
					return item;
				})
				.collect(Collectors.toList());
		}
		return null;
	}

	public List<Embalagem> itensParaEmbalagensPorIdProduto(
		final Long idProduto,
		final List<ProgramacaoAlteracaoPrecoItemEmbalagem> itens) {
		// Loads the product's sale packagings fresh, then overlays the scheduled values on them.
		final List<Embalagem> listaEmbalagens = EmbalagemRN.getInstance().buscarEmbalagensVendaPorIdProduto(idProduto);
		return itensParaEmbalagens(listaEmbalagens, itens);
	}

	public List<Embalagem> itensParaEmbalagens(
			final List<Embalagem> listaEmbalagens,
			final List<ProgramacaoAlteracaoPrecoItemEmbalagem> itens) {
		// If either list is null, the packaging list is returned untouched, which may itself be
		// null.
		if (itens == null || listaEmbalagens == null) {
			return listaEmbalagens;
		}

		// Matching is by packaging id with a linear search, so 5 items over 10 packagings cost up
		// to 50 comparisons. Items whose id matches no packaging are ignored. If two items share
		// an id, the later one wins because it writes last. The packaging objects are changed in
		// place and also returned.
		itens.forEach(item -> {
			final Embalagem embalagem = listaEmbalagens.stream()
					.filter(emb -> emb.getId().equals(item.getIdEmbalagem()))
					.findFirst()
					.orElse(null);
			if (embalagem != null) {
				embalagem.setLucroBruto(item.getLucroBruto());
				embalagem.setPercentualMarkup(item.getPercentualMarkup());
				embalagem.setPreco(item.getPreco());
			}
		});

		return listaEmbalagens;
	}

	public static ProgramacaoAlteracaoPrecoItemEmbalagemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProgramacaoAlteracaoPrecoItemEmbalagemRN.class);
	}
}
