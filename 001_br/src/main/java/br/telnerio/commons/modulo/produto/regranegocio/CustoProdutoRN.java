package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoStatus;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.CustoProdutoDAO;
import java.math.BigDecimal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.math.RoundingMode;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import java.time.LocalDateTime;
import java.util.List;

public class CustoProdutoRN extends AbstractRegraNegocio<CustoProduto, CustoProdutoDAO> {

	public CustoProdutoRN() {
		super(new CustoProdutoDAO());
	}

	@Override
	protected CustoProdutoDAO getDao() {
		return (CustoProdutoDAO) super.getDao();
	}

	public String buscaCodigoProdutoPorCusto(Long custo) {
		return getDao().buscaCodigoProdutoPorCusto(custo);
	}

	public CustoProduto buscarCustoAtualProduto(Long idProduto, Long idFilial) {
		return getDao().buscarCustoAtualProduto(idProduto, idFilial);
	}

	public BigDecimal buscarValorCustoMedioAtualProduto(Long idProduto, Long idFilial) {
		return getDao().buscarValorCustoMedioAtualProduto(idProduto, idFilial);
	}

	public BigDecimal buscarValorCustoAtualProduto(Long idProduto, Long idFilial) {
		return getDao().buscarValorCustoAtualProduto(idProduto, idFilial);
	}

	public BigDecimal buscarValorCustoDataProduto(Long idProduto, Long idFilial, LocalDateTime dataHora, TipoCustoGestao tipoCusto) {
		return getDao().buscarValorCustoDataProduto(idProduto, idFilial, dataHora, tipoCusto);
	}

	public ColunaSQL getSubQueryCustoAquisicaoAtual(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		return getDao().getSubQueryCustoAquisicaoAtual(idFilial, nomeAlias, nomeColuna, referenciaCampoReferenciado);
	}

	public ColunaSQL getSubQueryCustoAquisicaoPorProdutoNotaFiscal(String nomeAlias, String nomeColuna, String referenciaProduto, String referenciaNotaFiscal) {
		return getDao().getSubQueryCustoAquisicaoPorProdutoNotaFiscal(nomeAlias, nomeColuna, referenciaProduto, referenciaNotaFiscal);
	}

	public ColunaSQL getSubQueryCustoMedioAtual(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		return getDao().getSubQueryCustoMedioAtual(idFilial, nomeAlias, nomeColuna, referenciaCampoReferenciado);
	}

	public ColunaSQL getSubQueryCustoAtual(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		return getDao().getSubQueryCustoAtual(idFilial, nomeAlias, nomeColuna, referenciaCampoReferenciado);
	}

	public ColunaSQL getSubQueryCustoMedioInicial(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		return getDao().getSubQueryCustoMedioInicial(idFilial, nomeAlias, nomeColuna, referenciaCampoReferenciado);
	}

	public ColunaSQL getSubQueryCustoMedioPorProdutoFilialDataHora(String nomeAlias, String nomeColuna, String referenciaProduto, Long idFilial, LocalDateTime dataHora) {
		return getDao().getSubQueryCampoPorProdutoFilialDataHora(br.telnerio.commons.sped.fiscal.TipoCusto.CUSTO_MEDIO.getNomeCampoGestao(), nomeAlias, nomeColuna, referenciaProduto, idFilial, dataHora);
	}

	public ColunaSQL getSubQueryCustoAquisicaoPorProdutoFilialDataHora(String nomeAlias, String nomeColuna, String referenciaProduto, Long idFilial, LocalDateTime dataHora) {
		return getDao().getSubQueryCampoPorProdutoFilialDataHora(br.telnerio.commons.sped.fiscal.TipoCusto.CUSTO_AQUISICAO.getNomeCampoGestao(), nomeAlias, nomeColuna, referenciaProduto, idFilial, dataHora);
	}

	public ColunaSQL getSubQueryCustoPorProdutoFilialDataHora(String nomeAlias, String nomeColuna, String referenciaProduto, Long idFilial, LocalDateTime dataHora) {
		return getDao().getSubQueryCampoPorProdutoFilialDataHora(br.telnerio.commons.sped.fiscal.TipoCusto.CUSTO.getNomeCampoGestao(), nomeAlias, nomeColuna, referenciaProduto, idFilial, dataHora);
	}

	public List<Long> buscarIdsCustosParaConferencia(List<Long> idsCustoAlterado) {
		return getDao().buscarIdsCustosParaConferencia(idsCustoAlterado);
	}

	public List<CustoProduto> buscarListaPorId(List<Long> ids) {
		return getDao().buscarListaPorId(ids);
	}

	public CustoProduto buscarPorProdutoNotaFiscal(Long idProduto, Long idNotaFiscal) {
		return getDao().buscarPorProdutoNotaFiscal(idProduto, idNotaFiscal);
	}

	/** Customizable (virtual) columns of the costs window: the supplier and the entry note of each cost. */
	public List<br.telnerio.commons.core.sql.model.Coluna> getColunaGridCustomizaveisWW() {
		List<br.telnerio.commons.core.sql.model.Coluna> colunas = new java.util.ArrayList<>();
		colunas.add(br.telnerio.commons.core.sql.model.Coluna.character("fornecedor", "", 512).virtual().get());
		colunas.add(br.telnerio.commons.core.sql.model.Coluna.character("notafiscal", "", 512).virtual().get());
		return colunas;
	}

	/** Average cost of the cost record typed by hand. */
	public void alterarCustoMedioManualmente(Sessao sessao, Long idCustoProduto, BigDecimal custoMedio) throws UnicoMensagemUsuarioException {
		CustoProduto custoProduto = buscarPorId(idCustoProduto);
		if (custoProduto == null || custoMedio == null) {
			return;
		}
		custoProduto.setCustoMedio(custoMedio);
		alterar(custoProduto, sessao);
	}

	/**
	 * Supplier of the costs to be bonified: the costs must come from entry notes of one same supplier, whose id is
	 * returned.
	 */
	public Long buscarFornecedorEValidarCustosBonificacao(List<Long> idsCustos) throws UnicoMensagemUsuarioException {
		Long idFornecedor = null;
		for (CustoProduto custo : buscarListaPorId(idsCustos)) {
			br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal nota = custo.getIdNotaFiscal() == null ? null
					: br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN.getInstance().buscarPorId(custo.getIdNotaFiscal());
			if (nota == null || nota.getIdEntidade() == null) {
				throw new UnicoMensagemUsuarioException(String.valueOf(custo.getId()), "");
			}
			if (idFornecedor != null && !idFornecedor.equals(nota.getIdEntidade())) {
				throw new UnicoMensagemUsuarioException(String.valueOf(custo.getId()), "");
			}
			idFornecedor = nota.getIdEntidade();
		}
		return idFornecedor;
	}

	public static CustoProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CustoProdutoRN.class);
	}

	/** Drops the cost records the invoice generated. */
	public void excluirListaPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		getDao().excluirLista(sessao, new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
	}

	/** Drops the cost records the disassembly generated. */
	public void excluirPorDesmontagem(Sessao sessao, Long idDesmontagem) throws UnicoMensagemUsuarioException {
		getDao().excluirLista(sessao, new Condicao("iddesmontagem", Operador.IGUAL, idDesmontagem));
	}

	/**
	 * Records the cost an imported product brings (its purchase price, acquisition and average cost)
	 * at each filial, as an imported cost not yet priced.
	 */
	public void gravarCustoImportacao(Sessao sessao, List<Filial> filiais, Produto produto, LocalDateTime dataHora) throws UnicoMensagemUsuarioException {
		for (Filial filial : filiais) {
			CustoProduto custo = new CustoProduto();
			custo.setOrigem(CustoOrigem.IMPORTACAO);
			custo.setIdProduto(produto.getId());
			custo.setIdFilial(filial.getId());
			custo.setDataHora(dataHora);
			custo.setStatus(CustoProdutoStatus.SEM_PRECIFICACAO);
			custo.setPrecoCompra(produto.getPrecoCusto());
			custo.setCusto(produto.getPrecoCusto());
			custo.setCustoAquisicao(produto.getCustoAquisicao());
			custo.setCustoMedio(produto.getCustoMedio());
			custo.setIdUltimoUsuario(sessao.getIdUsuario());
			incluir(custo, sessao);
		}
	}

	/**
	 * Records the cost each product of the disassembly gets (its unit price there), not yet
	 * priced; on an alteration (tipoOperacao 1) the costs recorded before are dropped first.
	 */
	public void gravarCustoDesmontagem(Sessao sessao, Long idDesmontagem, int tipoOperacao, Long idFilial, LocalDateTime dataHora,
			List<DesmontagemItem> itens) throws UnicoMensagemUsuarioException {
		if (tipoOperacao == 1) {
			excluirPorDesmontagem(sessao, idDesmontagem);
		}
		if (itens == null) {
			return;
		}
		for (DesmontagemItem item : itens) {
			if (item.isPerda()) {
				continue;
			}
			CustoProduto custo = new CustoProduto();
			custo.setOrigem(CustoOrigem.DESMONTAGEM);
			custo.setIdDesmontagem(idDesmontagem);
			custo.setIdProduto(item.getIdProduto());
			custo.setIdFilial(idFilial);
			custo.setDataHora(dataHora);
			custo.setStatus(CustoProdutoStatus.SEM_PRECIFICACAO);
			custo.setPrecoCompra(item.getPrecoUnitario());
			custo.setCusto(item.getPrecoUnitario());
			custo.setCustoAquisicao(item.getPrecoUnitario());
			custo.setIdUltimoUsuario(sessao.getIdUsuario());
			incluir(custo, sessao);
		}
	}

	/**
	 * Records the cost each product of the invoice brings (unit price per packing unit, acquisition and
	 * average cost of the item), not yet priced; on an alteration (operacao 1) the costs recorded before are dropped first.
	 */
	public void gravarCustoNotaFiscal(int origemPrincipal, CacheLocal cacheLocal, Sessao sessao, LocalDateTime dataHora, Filial filial,
			Long idNotaFiscal, List<NotaFiscalItem> itens, int operacao) throws UnicoMensagemUsuarioException {
		if (operacao == 1) {
			excluirListaPorNotaFiscal(sessao, idNotaFiscal);
		}
		if (itens == null) {
			return;
		}
		for (NotaFiscalItem item : itens) {
			Produto produto = cacheLocal.getProduto(item.getIdProduto());
			if (produto == null || !TipoRegistroProduto.PRODUTO.equals(produto.getTipo())) {
				continue;
			}
			BigDecimal embalagem = Util.bigDecimalNullOrZero(item.getEmbalagem()) ? BigDecimal.ONE : item.getEmbalagem();
			BigDecimal precoCompra = item.getPrecoUnitario() == null ? BigDecimal.ZERO
					: item.getPrecoUnitario().divide(embalagem, 6, RoundingMode.HALF_EVEN);
			CustoProduto custo = new CustoProduto();
			custo.setOrigem(CustoOrigem.NOTA_FISCAL);
			custo.setIdNotaFiscal(idNotaFiscal);
			custo.setIdProduto(item.getIdProduto());
			custo.setIdFilial(filial.getId());
			custo.setDataHora(dataHora);
			custo.setStatus(CustoProdutoStatus.SEM_PRECIFICACAO);
			custo.setPrecoCompra(precoCompra);
			custo.setCusto(precoCompra);
			custo.setCustoAquisicao(item.getCustoAquisicao() != null ? item.getCustoAquisicao() : precoCompra);
			custo.setCustoMedio(item.getCustoMedio());
			custo.setIdUltimoUsuario(sessao.getIdUsuario());
			incluir(custo, sessao);
		}
	}

	/** Additional costs of the product registry (functionality of additional costs) go into the branch's costs. */
	public boolean isCustoAdicionalNovo(Long idFilial) {
		return !Util.longNullOuZero(idFilial)
				&& br.telnerio.commons.core.licenca.FuncionalidadeManager.getInstance().isAtiva(br.telnerio.commons.core.licenca.Funcionalidade.CUSTOS_ADICIONAIS);
	}

	/**
	 * The additional costs typed in the product registry (old model) are carried into the filial's costs (new
	 * model) as well.
	 */
	public boolean isCustoAdicionalAntigoENovo(Long idFilial) {
		return isCustoAdicionalNovo(idFilial);
	}

	/** The cost management works the special wholesale system of Pernambuco (presumed ICMS credit on the costs; preference 914). */
	public boolean isSistematicaEspecialPE() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean((Filial) null, 914);
	}

	/** Cost the pricing works from (branch property 876); the acquisition cost when unset. */
	public TipoCustoGestao buscarTipoCustoPrecificacao(Filial filial) {
		String valor = Util.apenasNumeros(PropriedadeRN.getInstance().getPropriedadeString(filial, 876));
		TipoCustoGestao tipo = Util.stringNullOrEmpty(valor) ? null : EnumUtils.getPorId(TipoCustoGestao.class, Integer.valueOf(valor));
		return tipo != null ? tipo : TipoCustoGestao.CUSTO_AQUISICAO;
	}

	public TipoCustoGestao buscarTipoCustoPrecificacao(Sessao sessao) {
		return buscarTipoCustoPrecificacao(sessao.getFilial());
	}

	/** Whether production takes the average cost (branch property 890) instead of the current cost. */
	public boolean buscarCustoMedioProducao(Filial filial) {
		String valor = Util.apenasNumeros(PropriedadeRN.getInstance().getPropriedadeString(filial, 890));
		return !Util.stringNullOrEmpty(valor) && TipoCustoGestao.CUSTO_MEDIO.getId().intValue() == Integer.parseInt(valor);
	}

	/**
	 * Records the cost each product of the production record gets (unit cost of its technical sheet), not yet
	 * priced; on an alteration (operacao 1) the costs recorded before are dropped first.
	 */
	public void gravarCustoProducao(Sessao sessao, Long idRegistroProducao, int operacao) throws UnicoMensagemUsuarioException {
		if (operacao == 1) {
			getDao().excluirLista(sessao, new Condicao("idregistroproducao", Operador.IGUAL, idRegistroProducao));
		}
		br.telnerio.commons.domain.pojo.producao.RegistroProducao registro = br.telnerio.commons.domain.regranegocio.RegistroProducaoRN.getInstance().buscarPorId(idRegistroProducao);
		if (registro == null) {
			return;
		}
		Filial filial = FilialRN.getInstance().buscarPorId(registro.getIdFilial());
		LocalDateTime dataHora = registro.getDataHoraProducao() != null ? registro.getDataHoraProducao() : registro.getDataHora();
		CacheLocal cacheLocal = new CacheLocal();
		for (br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem item : br.telnerio.commons.domain.regranegocio.RegistroProducaoItemRN.getInstance()
				.buscaListaItensPorRegistroProducao(idRegistroProducao)) {
			Produto produto = cacheLocal.getProduto(item.getIdProduto());
			if (produto == null) {
				continue;
			}
			BigDecimal valor = br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN.getInstance().calculaCustoUnitarioFicha(filial, produto);
			CustoProduto custo = new CustoProduto();
			custo.setOrigem(CustoOrigem.REGISTRO_PRODUCAO);
			custo.setIdRegistroProducao(idRegistroProducao);
			custo.setIdProduto(produto.getId());
			custo.setIdFilial(registro.getIdFilial());
			custo.setDataHora(dataHora);
			custo.setStatus(CustoProdutoStatus.SEM_PRECIFICACAO);
			custo.setPrecoCompra(valor);
			custo.setCusto(valor);
			custo.setCustoAquisicao(valor);
			custo.setIdUltimoUsuario(sessao.getIdUsuario());
			incluir(custo, sessao);
		}
	}

	/** The costs of the entry invoices of the items are written again after a freight bill (conhecimento) apportioned its value to them. */
	public void atualizarCustoConhecimentoEntrada(Sessao sessao, List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
		if (itens == null) {
			return;
		}
		for (Long idNotaFiscal : new java.util.LinkedHashSet<>(itens.stream().map(NotaFiscalItem::getIdnotafiscal)
				.filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.toList()))) {
			atualizarCustoLancamentosSped(sessao, idNotaFiscal);
		}
	}

	/** The costs the invoice recorded are written again from its items, after its fiscal entries changed their values. */
	public void atualizarCustoLancamentosSped(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
		if (notaFiscal == null) {
			return;
		}
		List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
		Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
		gravarCustoNotaFiscal(notaFiscal.getOrigemPrincipal(), new CacheLocal(), sessao, notaFiscal.getDataHoraEmissao(), filial,
				idNotaFiscal, itens, 1);
	}

	/**
	 * Records the average sale rate the SPED Fiscal computed for the month (PE wholesale system), which the
	 * presumed credit of the costs of that month is then worked out from.
	 */
	public void atualizarCustoCreditoPresumidoPEAliquotaSPED(Sessao sessao, Long idFilial, java.time.LocalDate dataInicial,
			java.time.LocalDate dataFinal, BigDecimal aliquotaMediaVenda) throws UnicoMensagemUsuarioException {
		CustoAliquotaCredPresumidoPERN aliquotaRN = CustoAliquotaCredPresumidoPERN.getInstance();
		br.telnerio.commons.domain.pojo.CustoAliquotaCredPresumidoPE aliquota = aliquotaRN.buscarPorPeriodo(dataInicial, idFilial);
		if (aliquota == null) {
			aliquota = new br.telnerio.commons.domain.pojo.CustoAliquotaCredPresumidoPE();
			aliquota.setIdFilial(idFilial);
			aliquota.setPeriodo(dataInicial.withDayOfMonth(1));
			aliquota.setAliquotaMediaSPED(aliquotaMediaVenda);
			aliquotaRN.incluir(aliquota, sessao);
		} else {
			aliquota.setAliquotaMediaSPED(aliquotaMediaVenda);
			aliquotaRN.alterar(aliquota, sessao);
		}
	}
	/**
	 * Average cost of the cost management, for the cost records still without one (oldest first): the last average
	 * of the product at the filial before the record, weighted by the stock balance before it, with the record's cost
	 * weighted by the quantity it brought in (the items of its entry invoice, in units of stock). With no balance or
	 * no previous average the average is the record's cost.
	 */
	public void calcularCustoMedio(Sessao sessao) throws UnicoMensagemUsuarioException {
		java.util.Map<Long, List<NotaFiscalItem>> itensPorNota = new java.util.HashMap<>();
		for (CustoProduto custo : getDao().buscarLista(new br.telnerio.commons.core.sql.usql.Ordem("datahora"),
				new Condicao("customedio", Operador.IS_NULL))) {
			CustoProduto anterior = getDao().buscarUltimoCustoPorProdutoFilialParaCalculoCustoMedio(custo.getIdProduto(), custo.getIdFilial(), custo.getDataHora());
			BigDecimal ultimoCustoMedio = anterior == null || anterior.getCustoMedio() == null ? BigDecimal.ZERO : anterior.getCustoMedio();
			BigDecimal saldo = br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN.getInstance()
					.getSaldoEstoqueNaData(custo.getIdFilial(), null, custo.getIdProduto(), null, 0, custo.getDataHora().minusSeconds(1));
			BigDecimal quantidade = BigDecimal.ZERO;
			if (custo.getIdNotaFiscal() != null) {
				for (NotaFiscalItem item : itensPorNota.computeIfAbsent(custo.getIdNotaFiscal(), id -> NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(id))) {
					if (custo.getIdProduto().equals(item.getIdProduto()) && item.getQuantidade() != null) {
						quantidade = quantidade.add(item.getQuantidade().multiply(Util.bigDecimalNullOrZero(item.getEmbalagem()) ? BigDecimal.ONE : item.getEmbalagem()));
					}
				}
			}
			BigDecimal valorCusto = custo.getCusto() == null ? BigDecimal.ZERO : custo.getCusto();
			BigDecimal custoMedio = valorCusto;
			if (saldo != null && saldo.signum() > 0 && ultimoCustoMedio.signum() > 0) {
				custoMedio = ultimoCustoMedio.multiply(saldo).add(valorCusto.multiply(quantidade))
						.divide(saldo.add(quantidade), 6, RoundingMode.HALF_EVEN);
			}
			custo.setCustoMedioUltimoCustoMedio(ultimoCustoMedio);
			custo.setCustoMedioSaldoEstoque(saldo);
			custo.setCustoMedioQuantidadeEntrada(quantidade);
			custo.setCustoMedio(custoMedio);
			alterar(custo, sessao);
		}
	}
}
