/*
 * Business rules for the items of a scheduled price change. Each item is a snapshot of one
 * product's price formation (costs, taxes, margins, previous and new price) and may own price-tier
 * and packaging child rows. Items are loaded by programming id, and their children are attached
 * only when the matching features are licensed. Insertion first rejects any product already
 * scheduled for the same date and branch, then stores each item followed by its children.
 * Deletions remove the children before the item. getItemProgramacaoAlteracaoPreco turns a
 * FormacaoPreco into an item, and getItensKitPaiAlterados uses it to build items for kits whose
 * component price changed.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProgramacaoAlteracaoPrecoItemCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has no fields of its own. Persistence goes through the DAO handed to the superclass, and shared
 * instances come from the pool through getInstance.
 */
public class ProgramacaoAlteracaoPrecoItemCommonRN extends
		AbstractRegraNegocio<ProgramacaoAlteracaoPrecoItem, ProgramacaoAlteracaoPrecoItemCommonDAO> {

	/**
	 * Creates its own DAO.
	 */
	public ProgramacaoAlteracaoPrecoItemCommonRN() {
		super(new ProgramacaoAlteracaoPrecoItemCommonDAO());
	}

	/**
	 * Uses the supplied DAO instead of creating one.
	 */
	public ProgramacaoAlteracaoPrecoItemCommonRN(ProgramacaoAlteracaoPrecoItemCommonDAO dao) {
		super(dao);
	}

	/**
	 * Returns the DAO's list as it is, which may be null or empty. When a feature is inactive, the
	 * matching child field is left as the DAO filled it.
	 */
	public List<ProgramacaoAlteracaoPrecoItem> buscarListaPorIdProgramacao(Long idProgramacao) {
		List<ProgramacaoAlteracaoPrecoItem> itens = getDao().buscarListaPorIdProgramacao(idProgramacao);

		// Both feature flags are read once, before the loop, rather than once per item.
		boolean pautas = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO);
		boolean embalagens = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMBALAGEM);

		if (!Util.listNullOrEmpty(itens)) {
			for (ProgramacaoAlteracaoPrecoItem item : itens) {
				if (pautas) {
					// Child rows are looked up by the item's own id, not by the programming id
					// passed to this method.
					item.setPautasPreco(ProgramacaoAlteracaoPrecoItemPautaPrecoRN.getInstance().buscarListaPorIdProgramacao(item.getId()));
				}
				if (embalagens) {
					item.setEmbalagens(ProgramacaoAlteracaoPrecoItemEmbalagemRN.getInstance().buscarListaPorIdProgramacao(item.getId()));
				}
			}
		}

		return itens;
	}

	/**
	 * The arguments are reordered here: this method takes the date first, while the DAO expects
	 * product, branch, date.
	 */
	public boolean isProdutoExisteProgramacao(LocalDate data, Long idProduto, Long idFilial) {

		return getDao().produtoExisteProgramacao(idProduto, idFilial, data);
	}

	/**
	 * Same reordering as above. The result is whatever id the DAO finds for that product, branch
	 * and date.
	 */
	public Long buscaIdProgramacaoporProdutoFilialData(LocalDate data, Long idProduto, Long idFilial) {

		return getDao().buscaIdProgramacaoporProdutoFilialData(idProduto, idFilial, data);
	}

	/**
	 * With sale-price replication enabled for the given branch, every branch is queried. Otherwise
	 * only the given branch is queried. The list never holds null entries. Example: three
	 * branches, replication on, and the product scheduled in two of them gives a list of two
	 * items.
	 */
	public List<ProgramacaoAlteracaoPrecoItem> buscaProgramacaoPorProdutoNasFiliaisNaData(LocalDate data, Long idProduto, Filial filialProgramacao) {
		boolean isPreco = PropriedadeRN.getInstance().isReplicarPrecoVendaFiliais(filialProgramacao);

		List<ProgramacaoAlteracaoPrecoItem> programacao = new ArrayList<ProgramacaoAlteracaoPrecoItem>();
		if (isPreco) {
			List<Filial> listaFiliais = FilialRN.getInstance().getFiliais();
			for (Filial filial : listaFiliais) {
				ProgramacaoAlteracaoPrecoItem item = getDao().buscaProgramacaoPorProdutoFilialData(idProduto, filial.getId(), data);
				if (item != null) {
					programacao.add(item);
				}
			}
		} else {
			ProgramacaoAlteracaoPrecoItem item = getDao().buscaProgramacaoPorProdutoFilialData(idProduto, filialProgramacao.getId(), data);
			if (item != null) {
				programacao.add(item);
			}
		}
		return programacao;
	}

	/**
	 * Issues one DAO query per item and stops at the first product already scheduled on that date
	 * and branch. Returns null when none is. The list must not be null.
	 */
	public ProgramacaoAlteracaoPrecoItem isProdutoExisteNaProgramacao(LocalDate data, List<ProgramacaoAlteracaoPrecoItem> itens, Long idFilial) {

		for (ProgramacaoAlteracaoPrecoItem i : itens) {
			if (isProdutoExisteProgramacao(data, i.getIdProduto(), idFilial)) {
				return i;
			}
		}
		return null;
	}

	/**
	 * Does nothing when itens or idProgramacao is null. The conflict check runs before any insert,
	 * so a conflict throws before this call writes anything.
	 */
	public void incluirItens(Sessao s, List<ProgramacaoAlteracaoPrecoItem> itens, Long idProgramacao, LocalDate data, Long idFilial) throws UnicoMensagemUsuarioException {
		if (itens != null && idProgramacao != null) {
			ProgramacaoAlteracaoPrecoItem i = isProdutoExisteNaProgramacao(data, itens, idFilial);
			if (i != null) {
				// Fetches the id of the programming that already holds the product so it can be
				// shown to the user.
				Long idProgramcao = getInstance().buscaIdProgramacaoporProdutoFilialData(data, i.getIdProduto(), idFilial);
				// The user message is built from the product code and the conflicting programming
				// id.
				throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") + i.getCodigoProduto() + 
						ValoresCbsIPM.IiIIiiiiiiIiiI("") + idProgramcao +
						FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
			}

			for (ProgramacaoAlteracaoPrecoItem item : itens) {
				// The parent id must be set before the insert so that the stored row belongs to
				// this programming.
				item.setIdProgramacao(idProgramacao);
				// incluir returns the generated key. The tier and packaging rows use that key as
				// their parent, so they can only be written after the item.
				Long id = incluir(item, s);

				ProgramacaoAlteracaoPrecoItemPautaPrecoRN.getInstance().gravarLista(s, id, item.getPautasPreco());
				ProgramacaoAlteracaoPrecoItemEmbalagemRN.getInstance().gravarLista(s, id, item.getEmbalagens());
			}
		}
	}

	/**
	 * Passing null as the filter makes each call remove every item of that programming.
	 */
	public void excluirPorIdsProgramacao(Sessao s, List<Long> ids) throws UnicoMensagemUsuarioException {
		for (Long id : ids) {
			excluirPorIdProgramacao(s, id, null);
		}
	}

	/**
	 * With a non-empty itens, only stored items whose product id appears in itens are removed.
	 * With null or empty itens, all stored items are removed. Example: stored products 10, 20 and
	 * 30 with itens holding only 20 removes one item and returns it. Tier and packaging rows go
	 * before the item row in both branches.
	 */
	public List<ProgramacaoAlteracaoPrecoItem> excluirPorIdProgramacao(Sessao s, Long idProgramacao, List<ProgramacaoAlteracaoPrecoItem> itens) throws UnicoMensagemUsuarioException {
		List<ProgramacaoAlteracaoPrecoItem> lista = buscarListaPorIdProgramacao(idProgramacao);
		List<ProgramacaoAlteracaoPrecoItem> excluidos = new ArrayList<ProgramacaoAlteracaoPrecoItem>();

		// A null lookup result deletes nothing and returns an empty list.
		if (lista != null) {
			for (ProgramacaoAlteracaoPrecoItem i : lista) {
				if (!Util.listNullOrEmpty(itens)) {
					for (ProgramacaoAlteracaoPrecoItem item : itens) {
						if (item.getIdProduto().equals(i.getIdProduto())) {
							excluidos.add(i);
							ProgramacaoAlteracaoPrecoItemPautaPrecoRN.getInstance().excluirPorIdProgramacao(s, i.getId());
							ProgramacaoAlteracaoPrecoItemEmbalagemRN.getInstance().excluirPorIdProgramacaoItem(s, i.getId());
							excluir(i, s);
						}
					}
				} else {
					excluidos.add(i);
					ProgramacaoAlteracaoPrecoItemPautaPrecoRN.getInstance().excluirPorIdProgramacao(s, i.getId());
					ProgramacaoAlteracaoPrecoItemEmbalagemRN.getInstance().excluirPorIdProgramacaoItem(s, i.getId());
					excluir(i, s);
				}
			}
		}

		return excluidos;
	}

	/**
	 * Removes the item row alone; its tier and packaging rows are not touched here. A null item is
	 * ignored.
	 */
	public void excluirPorIdProgramacaoItemProgramacao(Sessao s, ProgramacaoAlteracaoPrecoItem item) throws UnicoMensagemUsuarioException {
		if (item != null) {
			excluir(item, s);
		}
	}

	/**
	 * Only the first stored item with the given product is removed. The programming is then passed
	 * to validaCancelaProgramacao whether or not any item matched.
	 */
	public void excluirPorIdProgramacaoIdItem(Sessao s, Long idProgramacao, Long idProduto) throws UnicoMensagemUsuarioException {
		List<ProgramacaoAlteracaoPrecoItem> lista;

		if ((lista = buscarListaPorIdProgramacao(idProgramacao)) != null) {
			ProgramacaoAlteracaoPrecoItem item;

			// findFirst limits the deletion to one item even if the product appears more than
			// once.
			if ((item = lista.stream().filter(x -> x.getIdProduto().equals(idProduto)).findFirst().orElse(null)) != null) {
				ProgramacaoAlteracaoPrecoItemPautaPrecoRN.getInstance().excluirPorIdProgramacao(s, item.getId());
				ProgramacaoAlteracaoPrecoItemEmbalagemRN.getInstance().excluirPorIdProgramacaoItem(s, item.getId());
				excluir(item, s);
			}

			// Runs only when the lookup returned a list, after the item and its children are gone.
			ProgramacaoAlteracaoPrecoCommonRN.getInstance().validaCancelaProgramacao(s, idProgramacao, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Builds an unsaved item that has no id and no programming id. Callers set those, as
	 * incluirItens does. qtdeEtiqueta must not be null. precoAnterior may be null or zero, in
	 * which case it is resolved below.
	 */
	public ProgramacaoAlteracaoPrecoItem getItemProgramacaoAlteracaoPreco(FormacaoPreco formacaoPreco, BigDecimal precoAnterior, BigDecimal qtdeEtiqueta, Filial filial) {
		ProgramacaoAlteracaoPrecoItem item = new ProgramacaoAlteracaoPrecoItem();

		// The branch name is filled only under per-branch pricing. A missing filial is loaded from
		// the formation's branch id, and if that lookup fails the name stays empty.
		if (isPrecoPorFilial()) {
			if (filial == null) {
				filial = FilialCommonRN.getInstance().buscarPorId(formacaoPreco.getIdFilial());
			}
			if (filial != null) {
				item.setFilial(filial.getNome());
			}
		}

		item.setCasasDecimaisPreco(formacaoPreco.getProduto().getCasasDecimais());
		item.setIdProduto(formacaoPreco.getProduto().getId());
		item.setCodigoProduto(formacaoPreco.getProduto().getCodigo());
		item.setDescricaoProduto(formacaoPreco.getProduto().getNome());
		item.setCasasDecimaisCusto(formacaoPreco.getProduto().getCasasDecimaisPrecoCusto());
		item.setModoCalculoPreco(formacaoPreco.getModoCalculoPreco());
		item.setCustoCompra(formacaoPreco.getCustoCompra());
		item.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
		item.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
		item.setTipoValorCalculoCusto(formacaoPreco.getTipoValorCalculoCusto());
		// Only one of last purchase price or average cost is copied, chosen by the cost type; the
		// other keeps the item's default. The cost type must not be null, because equals is called
		// on it.
		if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
			item.setPrecoUltimaCompra(formacaoPreco.getPrecoUltimaCompra());
		} else {
			item.setCustoMedio(formacaoPreco.getCustoMedio());
		}
		item.setDesconto(formacaoPreco.getDesconto());
		item.setRebaixa(formacaoPreco.getRebaixa());
		item.setPercentualFreteOutrasDespesas(formacaoPreco.getPercentualFreteOutrasDespesas());
		item.setValorFreteOutrasDespesas(formacaoPreco.getValorFreteOutrasDespesas());
		item.setValorFreteConhecimento(formacaoPreco.getValorFreteConhecimento());
		item.setValorVendor(formacaoPreco.getValorVendor());
		item.setValorLancamentoSpedCusto(formacaoPreco.getValorLancamentoSpedCusto());
		item.setValorLancamentoSpedCustoDebito(formacaoPreco.getValorLancamentoSpedCustoDebito());
		item.setBaseIcmsConhecimento(formacaoPreco.getBaseIcmsConhecimento());
		item.setBasePisCofinsConhecimento(formacaoPreco.getBasePisCofinsConhecimento());
		item.setPisConhecimento(formacaoPreco.getPisConhecimento());
		item.setCofinsConhecimento(formacaoPreco.getCofinsConhecimento());
		item.setIcmsConhecimento(formacaoPreco.getIcmsConhecimento());
		item.setPercentualIcmsEntrada(formacaoPreco.getPercentualIcmsEntrada());
		item.setPercentualReducaoIcmsEntrada(formacaoPreco.getPercentualReducaoIcmsEntrada());
		item.setPercentualDiferidoIcmsEntrada(formacaoPreco.getPercentualDiferidoIcmsEntrada());
		item.setPercentualIpi(formacaoPreco.getPercentualIpi());
		item.setValorIpi(formacaoPreco.getValorIpi());
		item.setValorBaseIpi(formacaoPreco.getValorBaseIpi());
		item.setPercentualIcmsStEntrada(formacaoPreco.getPercentualIcmsStEntrada());
		item.setValorIcmsStEntrada(formacaoPreco.getValorIcmsStEntrada());
		item.setValorIcmsEntrada(formacaoPreco.getValorIcmsEntrada());
		item.setPercentualFcpStEntrada(formacaoPreco.getPercentualFcpStEntrada());
		item.setValorFcpStEntrada(formacaoPreco.getValorFcpStEntrada());
		item.setPercentualOutrosImpostosCusto(formacaoPreco.getPercentualOutrosImpostosCusto());
		item.setValorOutrosValoresCusto(formacaoPreco.getValorOutrosValoresCusto());
		item.setPercentualOutrosValoresCusto(formacaoPreco.getPercentualOutrosValoresCusto());
		item.setValorOutrosValoresCusto(formacaoPreco.getValorOutrosValoresCusto());
		item.setBasePisCofinsEntrada(formacaoPreco.getBasePisCofinsEntrada());
		item.setPercentualPisCofinsEntrada(formacaoPreco.getPercentualPisCofinsEntrada());
		item.setValorPisCofinsEntrada(formacaoPreco.getValorPisCofinsEntrada());
		item.setPercentualIpiSaida(formacaoPreco.getPercentualDespesasVariaveisVenda());
		item.setValorIpiSaida(formacaoPreco.getValorIpiSaida());
		item.setCustoCompra(formacaoPreco.getCustoCompra());
		item.setPercentualIcmsSaida(formacaoPreco.getPercentualIcmsSaida());
		item.setValorIcmsSaida(formacaoPreco.getValorIcmsSaida());
		item.setAliquotaReducaoIcmsNfceSat(formacaoPreco.getAliquotaReducaoIcmsNfcESat());
		item.setPercentualCustoIndireto(formacaoPreco.getPercentualCustoIndireto());
		item.setValorCustoIndireto(formacaoPreco.getValorCustoIndireto());
		item.setPercentualOutrosImpostosPreco(formacaoPreco.getPercentualOutrosImpostosPreco());
		item.setValorOutrosImpostosPreco(formacaoPreco.getValorOutrosImpostosPreco());
		item.setPercentualComissao(formacaoPreco.getPercentualComissao());
		item.setValorComissao(formacaoPreco.getValorComissao());
		item.setPercentualLucro(formacaoPreco.getPercentualLucroCalculado());
		item.setValorLucro(formacaoPreco.getValorLucroCalculado());
		item.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
		item.setValorLucroAjustado(formacaoPreco.getValorLucroAjustado());
		item.setPercentualPisCofinsSaida(formacaoPreco.getPercentualPisCofinsSaida());
		item.setValorPisCofinsSaida(formacaoPreco.getValorPisCofinsSaida());
		item.setPercentualMarkup(formacaoPreco.getPercentualMarkupCalculado());
		item.setValorMarkup(formacaoPreco.getValorMarkupCalculado());
		item.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
		item.setValorMarkupAjustado(formacaoPreco.getValorMarkupAjustado());
		item.setPrecoVenda(formacaoPreco.getPrecoVendaCalculado());
		item.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaAjustado());

		// With the tier feature active, tiers travel as a list. Otherwise the four fixed tier
		// slots are copied. Each calculation call runs right before its tier's percentage is read
		// from the formation, so each call/read pair must stay in this order.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			item.setPautasPreco(getListaPautasFormacaoPreco(formacaoPreco.getPautasPreco()));
		} else {
			item.setPrecoVendaAjustadoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
			item.setPrecoVendaAjustadoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
			item.setPrecoVendaAjustadoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
			item.setPrecoVendaAjustadoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
			item.setQuantidadePauta1(formacaoPreco.getQuantidadePauta1());
			item.setQuantidadePauta2(formacaoPreco.getQuantidadePauta2());
			item.setQuantidadePauta3(formacaoPreco.getQuantidadePauta3());
			item.setQuantidadePauta4(formacaoPreco.getQuantidadePauta4());
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustadoPauta1(), 1l);
			item.setPercentualpauta1(formacaoPreco.getPercentualAjustadoPauta1());
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustadoPauta2(), 2l);
			item.setPercentualpauta2(formacaoPreco.getPercentualAjustadoPauta2());
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustadoPauta3(), 3l);
			item.setPercentualpauta3(formacaoPreco.getPercentualAjustadoPauta3());
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustadoPauta4(), 4l);
			item.setPercentualpauta4(formacaoPreco.getPercentualAjustadoPauta4());
		}

		item.setPrecoMinimoVenda(formacaoPreco.getPrecoMinimoVenda());
		item.setPercentualPrecoMinimoVenda(formacaoPreco.getPercentualPrecoMinimoVenda());
		// The label quantity is rounded to a whole number using half-even rounding: 2.5 becomes 2
		// and 3.5 becomes 4.
		item.setQtdeEtiqueta(qtdeEtiqueta.setScale(0, RoundingMode.HALF_EVEN));
		item.setCmvAtual(formacaoPreco.getCmvAtual());
		// The previous price is resolved in this order: the given value if it is non-zero, then
		// the product's price, then (under per-branch pricing) the branch's product formation
		// price when one exists. Example: given 0, product price 10.00, branch price 11.50 gives
		// 11.50.
		if (Util.bigDecimalNullOrZero(precoAnterior)) {
			precoAnterior = formacaoPreco.getProduto().getPreco();
			if (isPrecoPorFilial()) {
				FormacaoPrecoProduto formacaoPrecoAnterior = FormacaoPrecoProdutoCommonRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(formacaoPreco.getProduto().getId(), formacaoPreco.getIdFilial());
				if (formacaoPrecoAnterior != null) {
					precoAnterior = formacaoPrecoAnterior.getPreco();
				}
			}
		}
		// A value still null or zero at this point becomes zero, so the setScale below never runs
		// on null.
		if (Util.bigDecimalNullOrZero(precoAnterior)) {
			precoAnterior = BigDecimal.ZERO;
		}
		// Both prices are scaled to the product's decimal places with half-even rounding. With 2
		// places, 12.345 becomes 12.34 and 12.355 becomes 12.36. getPrecoVendaAjustado must not be
		// null.
		item.setPrecoAnterior(precoAnterior.setScale(formacaoPreco.getProduto().getCasasDecimais().intValue(), RoundingMode.HALF_EVEN));
		item.setNovoPrecoProduto(formacaoPreco.getPrecoVendaAjustado().setScale(formacaoPreco.getProduto().getCasasDecimais().intValue(), RoundingMode.HALF_EVEN));
		item.setPercentualMargemMarkupMinimo(formacaoPreco.getPercentualMarkupMargemMinimo());
		item.setPercentualMargemMarkupMaximo(formacaoPreco.getPercentualMarkupMargemMaximo());
		item.setEmbalagens(ProgramacaoAlteracaoPrecoItemEmbalagemRN.getInstance().embalagensParaItens(formacaoPreco.getEmbalagens()));

		return item;
	}

	/**
	 * Null or empty input gives an empty list. A blank tier name is filled from the PautaPreco
	 * with the same id; if that lookup returns null, the name stays blank. The formation's preco
	 * becomes the item's precoVendaAjustado.
	 */
	public List<ProgramacaoAlteracaoPrecoItemPautaPreco> getListaPautasFormacaoPreco(List<FormacaoPrecoPautaPreco> lista) {
		List<ProgramacaoAlteracaoPrecoItemPautaPreco> pautasItens = new ArrayList<ProgramacaoAlteracaoPrecoItemPautaPreco>();
		String nomePauta;
		PautaPreco pauta;

		if (!Util.listNullOrEmpty(lista)) {
			for (FormacaoPrecoPautaPreco p : lista) {
				nomePauta = p.getNomePauta();
				if (Util.stringNullOrEmpty(nomePauta)) {
					if ((pauta = PautaPrecoRN.getInstance().buscarPorId(p.getIdPauta())) != null) {
						nomePauta = pauta.getNome();
					}
				}
				ProgramacaoAlteracaoPrecoItemPautaPreco pautaItem = new ProgramacaoAlteracaoPrecoItemPautaPreco();
				pautaItem.setIdPauta(p.getIdPauta());
				pautaItem.setNomePauta(nomePauta);
				pautaItem.setQuantidade(p.getQuantidade());
				pautaItem.setPrecoVendaAjustado(p.getPreco());
				pautasItens.add(pautaItem);
			}
		}

		return pautasItens;
	}

	/**
	 * Inverse of getListaPautasFormacaoPreco. Names are copied as they are, with no lookup. Null
	 * or empty input gives an empty list.
	 */
	public List<FormacaoPrecoPautaPreco> getListaPautasProgramacao(List<ProgramacaoAlteracaoPrecoItemPautaPreco> lista) {
		List<FormacaoPrecoPautaPreco> pautasFormacao = new ArrayList<FormacaoPrecoPautaPreco>();

		if (!Util.listNullOrEmpty(lista)) {
			for (ProgramacaoAlteracaoPrecoItemPautaPreco p : lista) {
				FormacaoPrecoPautaPreco pauta = new FormacaoPrecoPautaPreco();
				pauta.setIdPauta(p.getIdPauta());
				pauta.setNomePauta(p.getNomePauta());
				pauta.setQuantidade(p.getQuantidade());
				pauta.setPreco(p.getPrecoVendaAjustado());
				pautasFormacao.add(pauta);
			}
		}

		return pautasFormacao;
	}

	/**
	 * Recalcula o preço e o custo dos kits que têm o produto da formação como componente.
	 */
	public List<ProgramacaoAlteracaoPrecoItem> getItensKitPaiAlterados(Sessao s, FormacaoPreco original) throws UnicoMensagemUsuarioException {
		List<ProgramacaoAlteracaoPrecoItem> itens = new ArrayList<ProgramacaoAlteracaoPrecoItem>();
		BigDecimal precoTotal;
		BigDecimal precoUltimaCompraTotal;
		FormacaoPreco formacaoPrecoProduto;
		Produto produtoKit;
		boolean alterado;
		// The session branch id is reused for every per-branch formation lookup below.
		Long idFilial = s.getFilial().getId();

		// The keys are the ids of kit products that contain the changed product. The values are
		// not used here.
		Map<Long, ?> ids = KitCommonRN.getInstance().buscarListaPorIdProdutoComponente(original.getProduto().getId());

		if (!ids.isEmpty()) {
			// These two branch properties gate all of the work below. With both false, no kit is
			// examined and the returned list stays empty.
			boolean alterarPrecoKits = PropriedadeRN.getInstance().getPropriedadeBoolean(s.getFilial(), 243);
			boolean alterarUltimaCompraKits = PropriedadeRN.getInstance().getPropriedadeBoolean(s.getFilial(), 244);

			if (alterarPrecoKits || alterarUltimaCompraKits) {
				for (Long idProdutoPrincipal : ids.keySet()) {
					// A kit id with no matching product is skipped.
					if ((produtoKit = ProdutoCommonRN.getInstance().buscarPorId(idProdutoPrincipal)) != null) {
						List<Kit> listaKitsComponentes = KitCommonRN.getInstance().buscarListaPorIdProdutoKit(s, idProdutoPrincipal);
						precoTotal = BigDecimal.ZERO;
						precoUltimaCompraTotal = BigDecimal.ZERO;
						alterado = false;

						// Each component adds price times quantity and purchase cost times
						// quantity. The changed product contributes the new values from original;
						// every other component contributes its stored values. Example: 2 of the
						// changed product (price 5.00, cost 3.00) plus 1 other (price 4.00, cost
						// 2.50) gives a price total of 14.00 and a cost total of 8.50.
						for (Kit kit : listaKitsComponentes) {
							if (kit.getIdproduto().equals(original.getProduto().getId())) {
								precoTotal = precoTotal.add(original.getPrecoVendaAjustado().multiply(kit.getQuantidade()));
								precoUltimaCompraTotal = precoUltimaCompraTotal.add(original.getCustoCompra().multiply(kit.getQuantidade()));
							} else {
								if (isPrecoPorFilial()) {
									formacaoPrecoProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(s.getFilial(), kit.getIdproduto(), idFilial);
									// A component with no formation for the branch adds nothing to
									// either total.
									if (formacaoPrecoProduto != null) {
										precoTotal = precoTotal.add(formacaoPrecoProduto.getPrecoVendaAjustado().multiply(kit.getQuantidade()));
										precoUltimaCompraTotal = precoUltimaCompraTotal.add(formacaoPrecoProduto.getCustoCompra().multiply(kit.getQuantidade()));
									}
								} else {
									Produto produtoComponente = ProdutoCommonRN.getInstance().buscarPorId(kit.getIdproduto());
									if (produtoComponente != null) {
										precoTotal = precoTotal.add(produtoComponente.getPreco().multiply(kit.getQuantidade()));
										formacaoPrecoProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(s, kit.getIdproduto());
										precoUltimaCompraTotal = precoUltimaCompraTotal.add(formacaoPrecoProduto.getCustoCompra().multiply(kit.getQuantidade()));
									}
								}
							}
						}

						// A total marks the kit as changed only when it is positive. The price
						// total is scaled to the kit's price decimals and the cost total to its
						// cost decimals, both with half-even rounding.
						if (precoTotal.compareTo(BigDecimal.ZERO) > 0) {
							precoTotal = precoTotal.setScale(produtoKit.getCasasDecimais().intValue(), RoundingMode.HALF_EVEN);
							alterado = true;
						}

						if (precoUltimaCompraTotal.compareTo(BigDecimal.ZERO) > 0) {
							precoUltimaCompraTotal = precoUltimaCompraTotal.setScale(produtoKit.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
							alterado = true;
						}

						// The kit's own formation is loaded, and the purchase cost and sale price
						// are overwritten only when their flag is on and the comparison finds a
						// difference.
						if (alterado) {
							FormacaoPreco formacaoPreco;
							if (isPrecoPorFilial()) {
								formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(s.getFilial(), idFilial, idProdutoPrincipal);
							} else {
								formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(s, idProdutoPrincipal);
							}

							if (alterarUltimaCompraKits && formacaoPreco.getPrecoUltimaCompra().compareTo(precoUltimaCompraTotal) != 0) {
								formacaoPreco.setPrecoUltimaCompra(precoUltimaCompraTotal);
							}

							if (alterarPrecoKits && original.getPrecoVendaAjustado().compareTo(precoTotal) != 0) {
								formacaoPreco.setPrecoVendaAjustado(precoTotal);
							}

							// Percentages are recalculated from precoTotal even when only the cost
							// flag is on.
							FormacaoPrecoRN.getInstance().recalculaPercentuaisValoresPreco(formacaoPreco, precoTotal);
							// A zero previous price makes the builder resolve it from the product
							// or the branch formation. A null branch makes it look up the branch
							// from the formation. The label quantity is fixed at one.
							itens.add(getItemProgramacaoAlteracaoPreco(formacaoPreco, BigDecimal.ZERO, BigDecimal.ONE, null));
						}
					}
				}
			}
		}

		return itens;
	}

	/**
	 * The licence is queried on every call, and several methods above call this more than once.
	 */
	public boolean isPrecoPorFilial() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
	}

	@Override
	public GridControler<ProgramacaoAlteracaoPrecoItemRN> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

		colunas.add(new ColunaSQL(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 5, false));
		colunas.add(new ColunaSQL("", "", 5, false));
		colunas.add(new ColunaSQL("", FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 25, true, new String[] { FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 300, true, new String[] { FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") }));
		
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 25, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 25, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 25, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 25, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 25, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 25, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 1, false));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 1, false));

		GridControler grid = new GridControler<>(sessao, this, colunas);
		
		grid.setUsarCheckbox(false);
		
		return grid;
	}

	/**
	 * Returns the instance kept by PoolRegraNegocio. Methods in this class reach sibling rules the
	 * same way.
	 */
	public static ProgramacaoAlteracaoPrecoItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProgramacaoAlteracaoPrecoItemCommonRN.class);
	}

}
