package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsFcpInterno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsSTAnteriorNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStRepasseNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.domain.pojo.Filial;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Map;
import java.util.List;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;

public class NotaFiscalItemCommonRN extends AbstractRegraNegocio<NotaFiscalItem, NotaFiscalItemCommonDAO> {

	public NotaFiscalItemCommonRN() {
		super(new NotaFiscalItemCommonDAO());
	}

	public NotaFiscalItemCommonRN(NotaFiscalItemCommonDAO dao) {
		super(dao);
	}

	public static NotaFiscalItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalItemCommonRN.class);
	}

	/**
	 * ICMS ST of the last purchase of the product at the filial (entry notes, transfers by the given
	 * CFOPs left out), proportional to quantidade x fatorConversao; empty when none was charged.
	 */
	public IcmsSTAnterior buscarIcmsSTUltimaCompra(Long idProduto, Filial filial, BigDecimal quantidade,
			BigDecimal fatorConversao, List<Long> idsCfopTransferenciaEntrada) {
		IcmsSTAnterior icmsSTAnterior = new IcmsSTAnterior();
		if (idProduto == null || filial == null) {
			return icmsSTAnterior;
		}
		USelect nota = new USelect("notafiscal", new Condicao("notafiscal.id", Operador.IGUAL_REFERENCIA_EXTERNA, "notafiscalitem.idnotafiscal"),
				new Condicao("notafiscal.idfilial", Operador.IGUAL, filial.getId()),
				new Condicao("notafiscal.tipo", Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		List<Condicao> condicoes = new java.util.ArrayList<>(Arrays.asList(new Condicao("idproduto", Operador.IGUAL, idProduto),
				new Condicao("icmssubstituicao", Operador.MAIOR_QUE, BigDecimal.ZERO), new Condicao("", Operador.EXISTE, nota)));
		if (idsCfopTransferenciaEntrada != null && !idsCfopTransferenciaEntrada.isEmpty()) {
			condicoes.add(new Condicao("idcfop", Operador.NAO_CONTIDO_EM, idsCfopTransferenciaEntrada));
		}
		List<NotaFiscalItem> itens = getDao().buscarLista(new Ordem(AbstractDAO.COLUNA_ID, true), 1, condicoes.toArray(new Condicao[0]));
		if (itens.isEmpty() || itens.get(0).getQuantidade() == null || itens.get(0).getQuantidade().signum() == 0) {
			return icmsSTAnterior;
		}
		NotaFiscalItem item = itens.get(0);
		BigDecimal proporcao = (quantidade != null ? quantidade : BigDecimal.ONE)
				.multiply(fatorConversao != null ? fatorConversao : BigDecimal.ONE)
				.divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN);
		icmsSTAnterior.setIcmsSTAnterior(true);
		icmsSTAnterior.setPercentualMVAST(item.getMargemValorAdicionado());
		icmsSTAnterior.setPercentualIcmsST(item.getPercentualIcmsSubstituicao());
		icmsSTAnterior.setPercentualReducaoIcmsST(item.getPercReducaoIcmsSubstituicao());
		icmsSTAnterior.setBaseIcmsSt(item.getBaseIcmsSubstituicao().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
		icmsSTAnterior.setValorIcmsSt(item.getIcmsSubstituicao().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
		return icmsSTAnterior;
	}

	/**
	 * Unit price of the last purchase (entry note) of the product at the filial with the ICMS ST it charged per
	 * unit added; zero when the product was never bought there.
	 */
	public BigDecimal buscarValorUltimaCompraComST(Long idProduto, Filial filial) {
		if (idProduto == null || filial == null) {
			return BigDecimal.ZERO;
		}
		USelect nota = new USelect("notafiscal", new Condicao("notafiscal.id", Operador.IGUAL_REFERENCIA_EXTERNA, "notafiscalitem.idnotafiscal"),
				new Condicao("notafiscal.idfilial", Operador.IGUAL, filial.getId()),
				new Condicao("notafiscal.tipo", Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		List<NotaFiscalItem> itens = getDao().buscarLista(new Ordem(AbstractDAO.COLUNA_ID, true), 1,
				new Condicao("idproduto", Operador.IGUAL, idProduto), new Condicao("", Operador.EXISTE, nota));
		if (itens.isEmpty() || itens.get(0).getPrecoUnitario() == null) {
			return BigDecimal.ZERO;
		}
		NotaFiscalItem item = itens.get(0);
		BigDecimal valor = item.getPrecoUnitario();
		if (item.getIcmsSubstituicao() != null && item.getQuantidade() != null && item.getQuantidade().signum() != 0) {
			valor = valor.add(item.getIcmsSubstituicao().divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN));
		}
		return valor.setScale(item.getPrecoUnitario().scale() > 2 ? item.getPrecoUnitario().scale() : 2, RoundingMode.HALF_EVEN);
	}

	/**
	 * ICMS ST of an NF-e item read from its stored XML (see {@link #gerarIcmsSTAnterior(DetalheNFE, BigDecimal, BigDecimal)}).
	 */
	public IcmsSTAnterior gerarIcmsSTAnterior(byte[] xmlItem, BigDecimal quantidade, BigDecimal fatorConversao) {
		DetalheNFE detalhe = null;
		if (xmlItem != null && xmlItem.length > 0) {
			detalhe = (DetalheNFE) XStreamUtil.toObject(Util.byteArrayToString(xmlItem), DetalheNFE.class);
		}
		return gerarIcmsSTAnterior(detalhe, quantidade, fatorConversao);
	}

	/**
	 * ICMS ST of an NF-e item: retained earlier (CST 60 / CSOSN 500 / ICMSST repasse) or charged in the note
	 * (groups with ST). With a quantidade above zero the values are taken in proportion to
	 * quantidade x fatorConversao over the item quantity; zero keeps the values of the whole item.
	 */
	public IcmsSTAnterior gerarIcmsSTAnterior(DetalheNFE detalhe, BigDecimal quantidade, BigDecimal fatorConversao) {
		IcmsSTAnterior icmsSTAnterior = new IcmsSTAnterior();
		if (detalhe == null || detalhe.getImposto() == null || detalhe.getImposto().getIcms() == null) {
			return icmsSTAnterior;
		}
		ImpostoIcmsNFE impostoIcms = detalhe.getImposto().getIcms();
		Object icms = impostoIcms.getIcmsSnNFE() != null ? impostoIcms.getIcmsSnNFE() : impostoIcms.getiIcmsNFE();
		if (icms instanceof IcmsSTAnteriorNFE) {
			IcmsSTAnteriorNFE retido = (IcmsSTAnteriorNFE) icms;
			icmsSTAnterior.setIcmsSTAnterior(true);
			icmsSTAnterior.setBaseIcmsSt(retido.getValorBaseStRetido());
			icmsSTAnterior.setPercentualIcmsST(retido.getAliquotaST());
			icmsSTAnterior.setValorIcmsSt(retido.getValorStRetido());
			icmsSTAnterior.setValorIcmsProprio(retido.getValorIcmsSubstituto());
			icmsSTAnterior.setBaseFcpST(retido.getBaseFcpStAnterior());
			icmsSTAnterior.setPercentualFcpST(retido.getAliquotaFcpStAnterior());
			icmsSTAnterior.setValorFcpST(retido.getValorFcpStAnterior());
		} else if (icms instanceof IcmsStRepasseNFE) {
			IcmsStRepasseNFE repasse = (IcmsStRepasseNFE) icms;
			icmsSTAnterior.setIcmsSTAnterior(true);
			icmsSTAnterior.setBaseIcmsSt(repasse.getValorBaseStRetido());
			icmsSTAnterior.setPercentualIcmsST(repasse.getAliquotaST());
			icmsSTAnterior.setValorIcmsSt(repasse.getValorIcmsStRetido());
			icmsSTAnterior.setValorIcmsProprio(repasse.getValorIcmsSubstituto());
			icmsSTAnterior.setBaseFcpST(repasse.getBaseFcpStAnterior());
			icmsSTAnterior.setPercentualFcpST(repasse.getAliquotaFcpStAnterior());
			icmsSTAnterior.setValorFcpST(repasse.getValorFcpStAnterior());
			icmsSTAnterior.setValorBaseStDestinoRepasse(repasse.getValorBaseStDestino());
			icmsSTAnterior.setValorIcmsStDestinoRepasse(repasse.getValorIcmsStDestino());
		} else if (icms instanceof IcmsStNFE) {
			IcmsStNFE destacado = (IcmsStNFE) icms;
			icmsSTAnterior.setIcmsSTDestacado(true);
			icmsSTAnterior.setPercentualMVAST(destacado.getPercentualMargemValorAdicionado());
			icmsSTAnterior.setPercentualIcmsST(destacado.getAliquotaST());
			icmsSTAnterior.setPercentualReducaoIcmsST(destacado.getPercentualReducaoBaseST());
			icmsSTAnterior.setBaseIcmsSt(destacado.getValorBaseST());
			icmsSTAnterior.setValorIcmsSt(destacado.getValorST());
			icmsSTAnterior.setBaseFcpST(destacado.getBaseFcpSt());
			icmsSTAnterior.setPercentualFcpST(destacado.getPercentualFcpSt());
			icmsSTAnterior.setValorFcpST(destacado.getValorFcpSt());
			if (icms instanceof IcmsTributadoNFE) {
				icmsSTAnterior.setValorIcmsProprio(((IcmsTributadoNFE) icms).getValor());
			}
		}
		if (icms instanceof IcmsFcpInterno) {
			icmsSTAnterior.setValorFcpInterno(((IcmsFcpInterno) icms).getValorFCPInterno());
		}
		icmsSTAnterior.setBaseIcmsStGravada(icmsSTAnterior.getBaseIcmsSt());

		BigDecimal quantidadeItem = detalhe.getProduto() != null ? detalhe.getProduto().getQuantidade() : null;
		if (!Util.bigDecimalNullOrZero(quantidade) && !Util.bigDecimalNullOrZero(quantidadeItem)) {
			BigDecimal proporcao = quantidade.multiply(Util.bigDecimalNullOrZero(fatorConversao) ? BigDecimal.ONE : fatorConversao)
					.divide(quantidadeItem, 10, RoundingMode.HALF_EVEN);
			icmsSTAnterior.setBaseIcmsSt(icmsSTAnterior.getBaseIcmsSt().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
			icmsSTAnterior.setValorIcmsSt(icmsSTAnterior.getValorIcmsSt().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
			icmsSTAnterior.setBaseFcpST(icmsSTAnterior.getBaseFcpST().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
			icmsSTAnterior.setValorFcpST(icmsSTAnterior.getValorFcpST().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
			icmsSTAnterior.setValorIcmsProprio(icmsSTAnterior.getValorIcmsProprio().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
			icmsSTAnterior.setValorFcpInterno(icmsSTAnterior.getValorFcpInterno().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
			icmsSTAnterior.setBaseIcmsStGravada(icmsSTAnterior.getBaseIcmsSt());
		}
		return icmsSTAnterior;
	}

	public List<NotaFiscalItem> buscarListaByIdNotaFiscal(Long idNotaFiscal) {
		return getDao().buscarLista(new Ordem(AbstractDAO.COLUNA_ID), new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
	}

	/** Keys of the documents the items of the given notes reference (id of the note and referenced key). */
	public List<Map<String, Object>> buscarChavesReferenciadasPorNotas(Long[] idsNotaFiscal) {
		return getDao().buscarListaValores(Arrays.asList("idnotafiscal", "chavenfereferenciada"), new Ordem(AbstractDAO.COLUNA_ID),
				new Condicao("idnotafiscal", Operador.CONTIDO_EM, Arrays.asList(idsNotaFiscal)),
				new Condicao("chavenfereferenciada", Operador.IS_NOT_NULL));
	}

	/**
	 * Id of the item numeroItem (1 = first, in the order the items were recorded) of the note with the given
	 * access key; null when the note is not in the base or has fewer items.
	 */
	public Long buscarIdItemReferenciado(String chaveNfe, Integer numeroItem) {
		if (chaveNfe == null || chaveNfe.trim().isEmpty() || numeroItem == null || numeroItem < 1) {
			return null;
		}
		NotaFiscal nota = NotaFiscalCommonRN.getInstance().buscarPorChaveNFe(chaveNfe);
		if (nota == null || nota.getId() == null) {
			return null;
		}
		List<Map<String, Object>> itens = buscarListaValoresByIdNotaFiscal(nota.getId(), AbstractDAO.COLUNA_ID);
		if (itens.size() < numeroItem) {
			return null;
		}
		Object id = itens.get(numeroItem - 1).get(AbstractDAO.COLUNA_ID);
		return id == null ? null : ((Number) id).longValue();
	}

	public List<Map<String, Object>> buscarListaValoresByIdNotaFiscal(Long idNotaFiscal, String... campos) {
		return getDao().buscarListaValores(Arrays.asList(campos), new Ordem(AbstractDAO.COLUNA_ID),
				new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
	}

	/**
	 * The most decimal places the quantities of the items of the note use.
	 */
	public int getCasasDecimaisQuantidade(Long idNotaFiscal) {
		int casas = 0;
		for (NotaFiscalItem item : buscarListaByIdNotaFiscal(idNotaFiscal)) {
			casas = Math.max(casas, item.getDecimaisQuantidade());
		}
		return casas;
	}

	/**
	 * The item's ICMS is charged by tax substitution: CST 10 or 70 (for a Simples Nacional filial the
	 * CSOSN 201, 202 or 203 when no CST is given).
	 */
	public boolean isCST1070(NotaFiscalItem item, Filial filial) {
		if (item == null) {
			return false;
		}
		String cst = item.getSituacaotributaria();
		if ((cst == null || cst.trim().isEmpty()) && filial != null && filial.isSimplesNacional()) {
			String csosn = item.getSituacaotributariaSN();
			return csosn != null && Arrays.asList("201", "202", "203").contains(csosn.trim());
		}
		if (cst == null || cst.trim().length() < 2) {
			return false;
		}
		String codigo = cst.trim().substring(cst.trim().length() - 2);
		return "10".equals(codigo) || "70".equals(codigo);
	}

	/**
	 * Spreads the value over the items in proportion to their gross total into the property named campo;
	 * the rounding remainder goes to the item of largest total. With somenteItensSemValor only items whose
	 * property is still empty take part (partial apportionment); complementar keeps zero-quantity items.
	 */
	public void calculaRateioValor(List<NotaFiscalItem> itens, String campo, BigDecimal valor, boolean complementar, boolean somenteItensSemValor) {
		ratear(itens, campo, valor, NotaFiscalItemCommonRN::base, complementar, somenteItensSemValor);
	}

	/** The apportionment of calculaRateioValor for any item type, base giving each item's gross total. */
	public static <T> void ratear(List<T> itens, String campo, BigDecimal valor, java.util.function.Function<T, BigDecimal> base,
			boolean complementar, boolean somenteItensSemValor) {
		if (itens == null || itens.isEmpty() || campo == null) {
			return;
		}
		List<T> participantes = new java.util.ArrayList<>();
		BigDecimal total = BigDecimal.ZERO;
		T maior = null;
		for (T item : itens) {
			BigDecimal atual = (BigDecimal) BeanUtil.get(item, campo);
			if (somenteItensSemValor && atual != null && atual.signum() != 0) {
				continue;
			}
			BigDecimal bruto = base.apply(item);
			if (!complementar && bruto.signum() == 0) {
				continue;
			}
			participantes.add(item);
			total = total.add(bruto);
			if (maior == null || bruto.compareTo(base.apply(maior)) > 0) {
				maior = item;
			}
		}
		BigDecimal aRatear = (valor == null ? BigDecimal.ZERO : valor).setScale(2, RoundingMode.HALF_EVEN);
		BigDecimal rateado = BigDecimal.ZERO;
		for (T item : participantes) {
			BigDecimal parte = total.signum() == 0 ? aRatear.divide(BigDecimal.valueOf(participantes.size()), 2, RoundingMode.HALF_EVEN)
					: aRatear.multiply(base.apply(item)).divide(total, 2, RoundingMode.HALF_EVEN);
			BeanUtil.set(item, campo, parte);
			rateado = rateado.add(parte);
		}
		BigDecimal sobra = aRatear.subtract(rateado);
		if (maior != null && sobra.signum() != 0) {
			BeanUtil.set(maior, campo, ((BigDecimal) BeanUtil.get(maior, campo)).add(sobra));
		}
	}

	private static BigDecimal base(NotaFiscalItem item) {
		BigDecimal preco = item.getPrecoUnitario() == null ? BigDecimal.ZERO : item.getPrecoUnitario();
		BigDecimal quantidade = item.getQuantidade() == null ? BigDecimal.ZERO : item.getQuantidade();
		return preco.multiply(quantidade);
	}

	/**
	 * Quantity in the taxable packaging: the item's quantity in units (its packaging factor) divided by the
	 * factor of the taxable packaging.
	 */
	public BigDecimal calcularQuantidadeTributavel(BigDecimal quantidade, Long idEmbalagemTributavel, Long idEmbalagemItem) {
		if (quantidade == null || idEmbalagemTributavel == null || idEmbalagemTributavel.equals(idEmbalagemItem)) {
			return quantidade;
		}
		BigDecimal unidades = quantidade.multiply(getFatorEmbalagem(idEmbalagemItem));
		return unidades.divide(getFatorEmbalagem(idEmbalagemTributavel), 6, RoundingMode.HALF_EVEN);
	}

	private static BigDecimal getFatorEmbalagem(Long idEmbalagem) {
		br.telnerio.commons.domain.pojo.Embalagem embalagem = idEmbalagem != null
				? br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN.getInstance().buscarPorId(idEmbalagem) : null;
		return embalagem == null || embalagem.getFatorConversao() == null || embalagem.getFatorConversao().signum() == 0
				? BigDecimal.ONE : embalagem.getFatorConversao();
	}

	/** Prompt of the items of the note idNotaFiscal (the items an event of the note refers to). */
	public PromptControler<NotaFiscalItem, NotaFiscalItemCommonRN> getGridPromptNotaFiscalItemEvento(Sessao sessao, Long idNotaFiscal) {
		return montarPromptItens(sessao, new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
	}

	/** Prompt of the items of the notes issued by third parties (goods sent by them, remittances to give back or work on). */
	public PromptControler<NotaFiscalItem, NotaFiscalItemCommonRN> getPromptRemessaTerceiros(Sessao sessao) {
		br.telnerio.commons.core.sql.usql.USelect notasTerceiros = new br.telnerio.commons.core.sql.usql.USelect(
				br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN.getInstance().getTabela());
		notasTerceiros.add(new ColunaSQL(AbstractDAO.COLUNA_ID));
		notasTerceiros.add(new Condicao("tipoemissao", Operador.IGUAL, br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		return montarPromptItens(sessao, new Condicao("idnotafiscal", Operador.CONTIDO_EM, notasTerceiros));
	}

	/** Prompt of the note items (product, description, quantity, total) restricted by the default condition given. */
	private PromptControler<NotaFiscalItem, NotaFiscalItemCommonRN> montarPromptItens(Sessao sessao, Condicao condicao) {
		List<ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new ColunaSQL(AbstractDAO.COLUNA_ID, "Id", 0, false));
		colunas.add(new ColunaSQL("produto", "Produto", 90, true));
		colunas.add(new ColunaSQL("descricao", "Descrição", 250, true));
		colunas.add(new ColunaSQL("quantidade", "Quantidade", 80, true));
		colunas.add(new ColunaSQL("total", "Total", 90, true));
		GridControler<NotaFiscalItemCommonRN> grid = new GridControler<>(sessao, this, colunas);
		grid.addCodicaoDefault(condicao);
		return new PromptControler<>(grid, new ColunaSQL("produto"), new ColunaSQL("descricao"));
	}

	/**
	 * Recalcula o PIS e a COFINS dos itens das notas informadas e grava os totais de cada nota.
	 *
	 * @param emissaoPropria true para as notas de emissao propria, false para as de terceiros; as outras ficam como estao
	 */
	public void recalcularPisCofinsNotas(Sessao sessao, List<Long> idsNotas, boolean emissaoPropria)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (idsNotas == null) {
			return;
		}
		for (Long idNota : idsNotas) {
			NotaFiscal nota = NotaFiscalCommonRN.getInstance().buscarPorId(idNota);
			if (nota == null || emissaoPropria != br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal.PROPRIA.equals(nota.getTipoEmissao())) {
				continue;
			}
			br.telnerio.commons.domain.pojo.Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(nota.getIdEntidade());
			br.telnerio.commons.core.util.CacheSistema cache = br.telnerio.commons.core.util.CacheSistema.getInstance();
			br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface parametros = !Util.longNullOuZero(nota.getIdOperacaoFiscal())
					? cache.getOperacaoFiscal(nota.getIdOperacaoFiscal()) : cache.getNaturezaOperacao(nota.getIdCfop());
			Filial filial = cache.getFilial(nota.getIdFilial());
			BigDecimal pis = BigDecimal.ZERO;
			BigDecimal cofins = BigDecimal.ZERO;
			for (NotaFiscalItem item : buscarListaByIdNotaFiscal(idNota)) {
				new br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto().calcularImpostos(item, entidade,
						br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto.CST_PIS, nota.getTipoDocumento(),
						nota.getEmissao(), nota.getEstado(), nota.getTipoEmissao(), parametros, filial, 0);
				alterar(item, sessao);
				pis = pis.add(item.getPis() == null ? BigDecimal.ZERO : item.getPis());
				cofins = cofins.add(item.getCofins() == null ? BigDecimal.ZERO : item.getCofins());
			}
			nota.setPis(pis);
			nota.setCofins(cofins);
			NotaFiscalCommonRN.getInstance().alterar(nota, sessao);
		}
	}

	/**
	 * Items of the filial's notes of the given kind (tipoDocumento) issued in the period, for the PIS/COFINS
	 * adjustment of the SPED: with usarTributacao the items that carry PIS or COFINS, otherwise those that carry
	 * neither; with idEntidade only the notes of that participant. Each row has the item's id, the note, the product,
	 * the total and the PIS/COFINS data the adjustment changes.
	 */
	public List<br.telnerio.commons.core.util.MapResultSet> buscaItensParaAjuste(java.time.LocalDate dataInicial, java.time.LocalDate dataFinal,
			String tipoDocumento, boolean usarTributacao, Long idEntidade, Long idFilial) {
		br.telnerio.commons.core.sql.SqlNativo sql = new br.telnerio.commons.core.sql.SqlNativo("select false as selecionado, i.id, "
				+ "n.numeronotafiscal, n.emissao, i.produto, i.descricao, i.total, i.cstpis, i.pis, i.cstcofins, i.cofins, "
				+ "i.idcontribuicaosocialapurada, i.idcontribuicaosocialapurcofins, i.idreceitasemcontribuicao, i.idtipocredito "
				+ "from notafiscalitem i join notafiscal n on n.id = i.idnotafiscal "
				+ "where n.idfilial = ? and n.tipodocumento = ? and n.emissao between ? and ? and n.status <> ? "
				+ (idEntidade != null ? "and n.identidade = ? " : "")
				+ (usarTributacao ? "and (coalesce(i.pis, 0) <> 0 or coalesce(i.cofins, 0) <> 0) "
						: "and coalesce(i.pis, 0) = 0 and coalesce(i.cofins, 0) = 0 ")
				+ "order by n.emissao, n.numeronotafiscal, i.id");
		sql.setLong(1, idFilial);
		sql.setString(2, tipoDocumento);
		sql.setDate(3, dataInicial);
		sql.setDate(4, dataFinal);
		sql.setObject(5, br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal.CANCELADA.getId());
		if (idEntidade != null) {
			sql.setLong(6, idEntidade);
		}
		sql.executaQuery();
		List<br.telnerio.commons.core.util.MapResultSet> itens = getDao().transformarSqlParaListaMap(sql);
		sql.close();
		return itens;
	}

	/**
	 * Gives the chosen items (rows of buscaItensParaAjuste) the PIS/COFINS data of the SPED adjustment: the social
	 * contribution codes of PIS and COFINS, the revenue without contribution, the CST of both and the credit type.
	 * Data left empty keeps what the item has.
	 */
	public void alterarDadosPisCofins(Sessao sessao, br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada contribuicaoPis,
			br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada contribuicaoCofins,
			br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao receitaSemContribuicao,
			br.telnerio.commons.domain.pojo.enuns.CstPisCofins cst, br.telnerio.commons.domain.pojo.sped.TipoCredito tipoCredito,
			List<? extends Map<String, Object>> itens) {
		for (Map<String, Object> linha : itens) {
			NotaFiscalItem item = buscarPorId(((Number) linha.get("id")).longValue());
			if (item == null) {
				continue;
			}
			if (contribuicaoPis != null) {
				item.setIdContribuicaoSocialApurada(contribuicaoPis.getId());
			}
			if (contribuicaoCofins != null) {
				item.setIdContribuicaoSocialApurCofins(contribuicaoCofins.getId());
			}
			if (receitaSemContribuicao != null) {
				item.setIdReceitaSemContribuicao(receitaSemContribuicao.getId());
			}
			if (cst != null) {
				item.setCstPis(cst.getId());
				item.setCstCofins(cst.getId());
			}
			if (tipoCredito != null) {
				item.setIdTipoCredito(tipoCredito.getId());
			}
			getDao().alterar(sessao, item);
		}
	}
}
