/*
 * Copies price formations from one branch to another, and pushes a product's cost and price fields
 * into the price records of other branches. In branch-to-branch copying, the source branch's
 * prices are matched by product id against the destination's, split into updates and inserts, and
 * written while setUtilizaAuditoria is false. Destination prices whose product the source lacks
 * are then rebuilt from the product's registered price. When pushing from a product, one branch
 * property picks which field groups are copied and another affects which branches are targeted.
 * Progress goes to an optional listener through one helper.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.preco.dao.FormacaoPrecoProdutoDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Business rules for FormacaoPrecoProduto records, built on the common rule class and backed by
 * FormacaoPrecoProdutoDAO.
 */
public class FormacaoPrecoProdutoRN extends FormacaoPrecoProdutoCommonRN {
	
	public FormacaoPrecoProdutoRN() {
		// The DAO passed here is what lets getDao safely cast to FormacaoPrecoProdutoDAO.
		super(new FormacaoPrecoProdutoDAO());
	}
	
	public static FormacaoPrecoProdutoRN getInstance() {
		// Returns the instance kept by PoolRegraNegocio for this class, rather than building a new
		// rule object.
		return PoolRegraNegocio.getInstance().getRegraNegocio(FormacaoPrecoProdutoRN.class);
	}
	
	@Override
	public FormacaoPrecoProdutoDAO getDao() {
		// The cast holds because the constructor supplies a FormacaoPrecoProdutoDAO to the
		// superclass.
		return (FormacaoPrecoProdutoDAO) super.getDao();
	}
	
	public List<Map<String, Object>> buscarPrecosPorFilialComUltimoCusto(Long idProduto, Long idCompra, int idMoedaEmpresa) {
		// Pure delegation: the query and the shape of each map come from the DAO.
		return getDao().buscarPrecosPorFilialComUltimoCusto(idProduto, idCompra, idMoedaEmpresa);
	}

	/**
	 * Makes filialReplicar's prices match filialDadosParaReplicar's. Every product priced in the
	 * source ends up priced in the destination, either by updating the destination's existing
	 * record or by inserting a new one. Destination products missing from the source are then
	 * repriced from the product table. The FormacaoPrecoProduto objects loaded for the source are
	 * mutated in place and saved as the destination's records.
	 */
	public void replicaPrecoEntreFilial(Sessao sessao, ListenerProgresso progresso, Filial filialDadosParaReplicar, Filial filialReplicar) throws UnicoMensagemUsuarioException {
		
		// 3 >> 2 is 0 and 1 ^ 3 is 2, so this resets the bar to step 0 with a maximum of 2 before
		// any loading starts.
		atualizaProgresso(progresso, PesoDados.IiIIiiiiiiIiiI(""), 3 >> 2, 1 ^ 3);
		
		List<FormacaoPrecoProduto> precosFilialReplicacao = new ArrayList();
		List<FormacaoPrecoProduto> precosFilialUsarComoBase = new ArrayList();
		
		// With no source branch, or a null or zero id, both lists stay empty. The loop and the
		// follow-up steps then do nothing, and only the audit flag is toggled.
		if (filialDadosParaReplicar != null && !Util.longNullOuZero(filialDadosParaReplicar.getId())) {
			precosFilialUsarComoBase = getDao().buscarFormacaoPrecoPorFilial(filialDadosParaReplicar.getId());
			atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI(""), 1, 0);
			
			// The destination's current prices are needed both for matching by product and, later,
			// to find destination products that the source does not price.
			precosFilialReplicacao = getDao().buscarFormacaoPrecoPorFilial(filialReplicar.getId());
			atualizaProgresso(progresso, PesoDados.IiIIiiiiiiIiiI(""), 3, 0);
		}
		
		int i = 0;
		atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + i + "" + precosFilialUsarComoBase.size() + PesoDados.IiIIiiiiiiIiiI(""), i, precosFilialUsarComoBase.size());
				
		List<Long> idsProdutos = new ArrayList<>();
		List<FormacaoPrecoProduto> precosQueSeraoAtualizados = new ArrayList<>();
		List<FormacaoPrecoProduto> precosQueSeraoAdicionados = new ArrayList<>();
		
		for (FormacaoPrecoProduto precoUsarComoBase : precosFilialUsarComoBase) {
			atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + ++i + "" + precosFilialUsarComoBase.size() + PesoDados.IiIIiiiiiiIiiI(""), i, 0);
			
			// Linear search of the destination list for the first record with the same product id.
			// The isEmpty check skips building a stream when the destination has no prices. Cost
			// grows with source size times destination size.
			FormacaoPrecoProduto filiaPreco = precosFilialReplicacao.isEmpty() ? null : 
				precosFilialReplicacao.stream().filter(produtoLista -> produtoLista.getIdProduto().equals(precoUsarComoBase.getIdProduto())).findFirst().orElse(null);
			
			if (filiaPreco != null) {
				// Taking the destination record's id turns the source object into an update of
				// that row. For example, if the destination already prices product 7 under id 55,
				// the source's product-7 object gets id 55 and the destination branch id.
				Long idProdutoDestino = filiaPreco.getId();
				precoUsarComoBase.setId(idProdutoDestino);
				precoUsarComoBase.setIdFilial(filialReplicar.getId());
				precoUsarComoBase.setDataUltimaCompra(null);
				precoUsarComoBase.setDataPrecoCusto(DataHoraFactory.getData());
				precoUsarComoBase.setDataUltimaComposicaoPreco(DataHoraFactory.getData());
				precoUsarComoBase.setCustoAlteradoPor(Join.IiIIiiiiiiIiiI(""));
				precoUsarComoBase.setOrigemCusto(OrigemCusto.REPLICACAO);
				precosQueSeraoAtualizados.add(precoUsarComoBase);
			}
			else {
				// A null id marks the object for insertion as a new row for the destination
				// branch. The date, origin and last-purchase resets match the update branch.
				precoUsarComoBase.setId(null);
				precoUsarComoBase.setIdFilial(filialReplicar.getId());					
				precoUsarComoBase.setDataUltimaCompra(null);
				precoUsarComoBase.setDataPrecoCusto(DataHoraFactory.getData());
				precoUsarComoBase.setDataUltimaComposicaoPreco(DataHoraFactory.getData());
				precoUsarComoBase.setCustoAlteradoPor(PesoDados.IiIIiiiiiiIiiI(""));
				precoUsarComoBase.setOrigemCusto(OrigemCusto.REPLICACAO);
				precosQueSeraoAdicionados.add(precoUsarComoBase);
			}
			
			// Collected ids let buscaProdutosComPrecosNaoAtualizados tell which destination
			// products the source did not cover.
			idsProdutos.add(precoUsarComoBase.getIdProduto());
		}
		
		// Updates run first, then inserts, then repricing of leftovers. Repricing must follow the
		// loop because it relies on idsProdutos being complete.
		ConnectionSql.setUtilizaAuditoria(false, Join.IiIIiiiiiiIiiI(""));
		atualizaPrecosReplicadosPorFilial(sessao, progresso, precosQueSeraoAtualizados);
		adicionaPrecosReplicadosPorFilial(sessao, progresso, precosQueSeraoAdicionados);
		atualizaPrecosPendentesComPrecoDaTabelaProduto(sessao, progresso, buscaProdutosComPrecosNaoAtualizados(progresso, precosFilialReplicacao, idsProdutos));
		ConnectionSql.setUtilizaAuditoria(true, PesoDados.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Central progress call that ignores a null listener. A maximo of 0 or less leaves the current
	 * maximum untouched, which is why per-item calls pass 0 after the first call sets the total.
	 */
	private void atualizaProgresso(ListenerProgresso progresso, String titulo, int etapa, int maximo) {
		if (progresso != null) {
			progresso.atualizaTitulo(titulo);
			progresso.setProgresso(etapa);
			if (maximo > 0) {
				progresso.setProgressoMaximo(maximo);
			}
		}
	}

	/**
	 * Saves each matched record through the inherited alterar. Nothing happens for a null or empty
	 * list.
	 */
	private void atualizaPrecosReplicadosPorFilial(Sessao sessao, ListenerProgresso progresso, List<FormacaoPrecoProduto> precosQueSeraoAtualizados) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(precosQueSeraoAtualizados)) {
			int i = 0;
			int total = precosQueSeraoAtualizados.size();
			atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + i + "" + total + PesoDados.IiIIiiiiiiIiiI(""), i, total);
			for (FormacaoPrecoProduto precosQueSeraoAtualizado : precosQueSeraoAtualizados) {
				// The title uses i before it is incremented, so with 3 items the steps shown are
				// 0, 1 and 2.
				atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + i + "" + total + PesoDados.IiIIiiiiiiIiiI(""), i, 0);
				i++;
				alterar(precosQueSeraoAtualizado, sessao);
			}
		}
	}
	
	/**
	 * Inserts each new record through the inherited incluir, with the same progress pattern as the
	 * update pass.
	 */
	private void adicionaPrecosReplicadosPorFilial(Sessao sessao, ListenerProgresso progresso, List<FormacaoPrecoProduto> precosQueSeraoAdicionados) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(precosQueSeraoAdicionados)) {
			int i = 0;
			int total = precosQueSeraoAdicionados.size();
			atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + i + "" + total + PesoDados.IiIIiiiiiiIiiI(""), i, total);
			for (FormacaoPrecoProduto precosQueSeraoAdicionado : precosQueSeraoAdicionados) {
				atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + i + "" + total + PesoDados.IiIIiiiiiiIiiI(""), i, 0);
				i++;
				incluir(precosQueSeraoAdicionado, sessao);
			}
		}
	}
	
	/**
	 * Returns the destination prices whose product id is not in idsProdutos, keeping their order.
	 * With destination products {1, 2, 3} and source products {1, 3}, only the record for product
	 * 2 is returned. An empty destination list gives an empty result.
	 */
	private List<FormacaoPrecoProduto> buscaProdutosComPrecosNaoAtualizados(ListenerProgresso progresso, List<FormacaoPrecoProduto> precosFilialReplicacao, List<Long> idsProdutos) {
		int i = 0;
		int total = precosFilialReplicacao.size();
		atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + i + "" + total + PesoDados.IiIIiiiiiiIiiI(""), i, total);
		
		List<FormacaoPrecoProduto> precosNaoAtualizados = new ArrayList<>();
		for (FormacaoPrecoProduto precoPendente : precosFilialReplicacao) {
			atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + i + "" + total + PesoDados.IiIIiiiiiiIiiI(""), i, 0);
			i++;
			if (!idsProdutos.contains(precoPendente.getIdProduto())) {
				precosNaoAtualizados.add(precoPendente);
			}
		}
		
		return precosNaoAtualizados;
	}
	
	/**
	 * For each leftover destination price, looks up the product's registered price. Records found
	 * with a non-null, non-zero value go to gerarPrecoDaReplicaoPorFilial for the record's own
	 * branch, which is the destination branch because the list comes from it.
	 */
	private void atualizaPrecosPendentesComPrecoDaTabelaProduto(Sessao sessao, ListenerProgresso progresso, List<FormacaoPrecoProduto> precosPendentes) throws UnicoMensagemUsuarioException {
		List<Long> idsProdutos = precosPendentes.stream().map(FormacaoPrecoProduto::getIdProduto).collect(Collectors.toList());
		if (!Util.listNullOrEmpty(idsProdutos)) {
			// Product prices are fetched in one batch for all pending ids rather than one query
			// per record.
			Map including = ProdutoRN.getInstance().buscarPrecoCadastroProdutos(idsProdutos);
			int i = 0;
			int total = precosPendentes.size();
			atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + i + "" + total + PesoDados.IiIIiiiiiiIiiI(""), i, total);
			for (FormacaoPrecoProduto precoPendente : precosPendentes) {
				atualizaProgresso(progresso, Join.IiIIiiiiiiIiiI("") + i + "" + total + PesoDados.IiIIiiiiiiIiiI(""), i, 0);
				i++;
				// A product absent from the map yields null, so it is skipped by the next check
				// just like a zero price. For example, if the map holds product 10 at 5.00 and has
				// no entry for product 11, only product 10 is repriced.
				Object precosQueSeraoAdicionado2 = including.getOrDefault(precoPendente.getIdProduto(), null);
				
				if (!Util.bigDecimalNullOrZero((BigDecimal) precosQueSeraoAdicionado2)) {
					ProdutoCommonRN.getInstance().gerarPrecoDaReplicaoPorFilial(
							sessao, precoPendente.getIdFilial(), precoPendente.getIdProduto(), (BigDecimal) precosQueSeraoAdicionado2);
				}
			}
		}
	}

	/**
	 * Copies a product's cost and/or price fields into that product's price records in other
	 * branches, then saves each record. Nothing happens for a null product or a product whose id
	 * is null or zero.
	 */
	public void atualizaFormacaoPrecoComProduto(Sessao sessao, Produto produtoCusto) {
		if (produtoCusto != null && !Util.longNullOuZero(produtoCusto.getId())) {
			
			// The replication type comes from an integer branch property of the session's branch,
			// mapped to TipoReplicacaoPrecoCusto by id.
			TipoReplicacaoPrecoCusto tipoReplicacaoCusto = EnumUtils.getPorId(TipoReplicacaoPrecoCusto.class, PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 0x37E & 0x7ECD));
			
			// -(-1) != 0 is true, so this asks FilialRN for its list with the first argument true
			// and no company filter.
			List<Long> idFiliais = FilialRN.getInstance().buscarListaIdFiliais(-(-1) != 0, null);
			
			// The target branches are worked out from this first list, and the list's size also
			// decides below whether every field is copied.
			List<Long> idFiliaisAplicarPreco = buscaValidaFiliaisAtualizaPreco(sessao, idFiliais);
			
			if (!Util.listNullOrEmpty(idFiliaisAplicarPreco)) {
				// The instance is fetched again through getInstance here, instead of using this
				// object, to load the product's price records for the chosen branches.
				List<FormacaoPrecoProduto> precosFiliais = FormacaoPrecoProdutoRN.getInstance().buscarPrecosProduto(produtoCusto.getId(), idFiliaisAplicarPreco);
				for (FormacaoPrecoProduto precoFilial : precosFiliais) {
					// 3 >> 1 is 1, so cost fields are copied when the first branch list holds
					// exactly one id, or when the type is REPLICAR_CUSTO_PRECO or REPLICAR_CUSTO.
					if (idFiliais.size() == 3 >> 1 || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.equals(tipoReplicacaoCusto) || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.equals(tipoReplicacaoCusto)) {
						
						precoFilial.setOrigemCusto(produtoCusto.getOrigemCusto());
						precoFilial.setCustoAlteradoPor(produtoCusto.getCustoAlteradoPor());
						precoFilial.setOutrosImpostosCusto(produtoCusto.getOutrosImpostosCusto());
						precoFilial.setPercentualOutrosValoresCusto(produtoCusto.getPercentualOutrosValoresCusto());
						precoFilial.setIcmsStEntrada(produtoCusto.getIcmsStEntrada());
						precoFilial.setPrecoUltimaCompra(produtoCusto.getPrecoUltimaCompra());
						precoFilial.setDataPrecoCusto(produtoCusto.getDataPrecoCusto());
						precoFilial.setPercentualFreteOutrasDespesas(produtoCusto.getPercentualFreteOutrasDespesas());
						precoFilial.setValorFreteOutrasDespesas(produtoCusto.getFreteOutrasDespesas());
						precoFilial.setIcmsEntrada(produtoCusto.getIcmsEntrada());
						precoFilial.setReducaoIcmsEntrada(produtoCusto.getReducaoIcmsEntrada());
						precoFilial.setDiferidoIcmsEntrada(produtoCusto.getDiferidoIcmsEntrada());
						precoFilial.setPercentualFcpEntrada(produtoCusto.getPercentualFcpEntrada());
						precoFilial.setDataUltimaCompra(produtoCusto.getDataUltimaCompra());
						precoFilial.setDataUltimaComposicaoPreco(produtoCusto.getDataUltimaComposicaoPreco());
						precoFilial.setUltimaBaseICMSST(produtoCusto.getUltimaBaseICMSST());
						precoFilial.setUltimoValorICMSST(produtoCusto.getUltimoValorICMSST());
						precoFilial.setCustoAquisicao(produtoCusto.getCustoAquisicao());
						precoFilial.setUltimaBaseFcpST(produtoCusto.getUltimaBaseFcpST());
						precoFilial.setUltimoValorFcpST(produtoCusto.getUltimoValorFcpST());
						precoFilial.setFcpStEntrada(produtoCusto.getFcpStEntrada());
						precoFilial.setBasePisCofinsEntradaPreco(produtoCusto.getBasePisCofinsEntradaPreco());
						precoFilial.setAliquotaPisCofinsEntradaPreco(produtoCusto.getAliquotaPisCofinsEntradaPreco());
						precoFilial.setValorFreteConhecimento(produtoCusto.getFreteConhecimento());
						precoFilial.setValorVendor(produtoCusto.getValorVendor());
						precoFilial.setValorLancamentoSpedCusto(produtoCusto.getValorLancamentoSpedCusto());
						precoFilial.setValorLancamentoSpedCustoDebito(produtoCusto.getValorLancamentoSpedCustoDebito());
						precoFilial.setIcmsConhecimento(produtoCusto.getIcmsConhecimento());
						precoFilial.setUltimoDescontoNotaEntrada(produtoCusto.getUltimoDescontoNotaEntrada());
						precoFilial.setValorIcmsDiferencialEntrada(produtoCusto.getValorIcmsDiferencialEntrada());
						precoFilial.setAliquotaIcmsDiferencialEntrada(produtoCusto.getAliquotaIcmsDiferencialEntrada());
						precoFilial.setCmvAtual(produtoCusto.getCmvAtual());
						precoFilial.setDataImpEtiquetaPreco(produtoCusto.getDataImpEtiquetaPreco());
						precoFilial.setRebaixa(produtoCusto.getRebaixa());
						precoFilial.setValorTotalRebaixa(produtoCusto.getValorTotalRebaixa());
						precoFilial.setCustoMedio(produtoCusto.getCustoMedio());
						precoFilial.setPontoEquilibrio(produtoCusto.getPontoEquilibrio());
						precoFilial.setObservacaoRebaixa(produtoCusto.getObservacaoRebaixa());
						precoFilial.setIdMotivoRebaixa(produtoCusto.getIdMotivoRebaixa());
						precoFilial.setBaseIcmsConhecimento(produtoCusto.getBaseIcmsConhecimento());
						precoFilial.setBasePisCofinsConhecimento(produtoCusto.getBasePisCofinsConhecimento());
						precoFilial.setPisConhecimento(produtoCusto.getPisConhecimento());
						precoFilial.setCofinsConhecimento(produtoCusto.getCofinsConhecimento());
						precoFilial.setBaseIpiUltimaNota(produtoCusto.getBaseIpiUltimaNota());
						precoFilial.setPrecoOriginal(produtoCusto.getPrecoOriginal());
						precoFilial.setPrecoCusto(produtoCusto.getPrecoCusto());
						precoFilial.setIpiUltimaNota(produtoCusto.getValorIpiUltimaNota());
					}
					
					// Price fields follow the same rule with REPLICAR_PRECO in place of
					// REPLICAR_CUSTO. Under REPLICAR_CUSTO_PRECO, or with a single branch, both
					// groups are copied. setPrecoOriginal appears in both groups, so it is copied
					// whenever either group runs.
					if (idFiliais.size() == 3 >> 1 || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.equals(tipoReplicacaoCusto) || TipoReplicacaoPrecoCusto.REPLICAR_PRECO.equals(tipoReplicacaoCusto)) {
						
						precoFilial.setCustoIndireto(produtoCusto.getCustoIndireto());
						precoFilial.setIcmsSaida(produtoCusto.getIcmsSaida());
						precoFilial.setOutrosImpostosPreco(produtoCusto.getOutrosImpostosPreco());
						precoFilial.setComissao(produtoCusto.getComissao());
						precoFilial.setModoCalculoPreco(produtoCusto.getModoCalculoPreco());
						precoFilial.setAliquotaPisCofinsSaidaPreco(produtoCusto.getAliquotaPisCofinsSaidaPreco());
						precoFilial.setPercentualIpiSaida(produtoCusto.getPercentualIPISaida());
						precoFilial.setTipoValorCustoFormPrecoVenda(produtoCusto.getTipoValorCustoFormPrecoVenda());
						precoFilial.setLucroBruto(produtoCusto.getLucroBruto());
						precoFilial.setPercentualLucroAjustado(produtoCusto.getPercentualLucroAjustado());
						precoFilial.setPercentualMarkup(produtoCusto.getPercentualMarkup());
						precoFilial.setPercentualMarkupAjustado(produtoCusto.getPercentualMarkupAjustado());
						precoFilial.setPreco(produtoCusto.getPreco());
						precoFilial.setPercentualPrecoMinimoVenda(produtoCusto.getPercentualPrecoMinimoVenda());
						precoFilial.setPrecoMinimoVenda(produtoCusto.getPrecoMinimoVenda());
						precoFilial.setPrecoOriginal(produtoCusto.getPrecoOriginal());
						precoFilial.setAliquotaReducaoIcmsNfceSat(produtoCusto.getAliquotaReducaoIcmsNfceSat());
					}
					
					// Each record is saved even when neither group ran because of the replication
					// type.
					getDao().alterar(sessao, precoFilial);
				}
			}
		}
	}

	/**
	 * Chooses the branches whose prices should receive a product's data. When idFiliais holds
	 * exactly one id, this returns FilialRN's list with false and no company. Otherwise it takes
	 * either the company-scoped list or the unfiltered one, and drops any id already present in
	 * idFiliais.
	 */
	private List<Long> buscaValidaFiliaisAtualizaPreco(Sessao sessao, List<Long> idFiliais) {
		if (idFiliais.size() == -(-1)) {
			return FilialRN.getInstance().buscarListaIdFiliais((3 & 2 << 1) != 0, null);
		}
		
		List<Long> todasFiliaisAux;
		// A boolean branch property of the session's branch decides between restricting to the
		// session branch's company (false) and using every branch (true). 5 >> 3 is 0, so the flag
		// passed on the next line is also false.
		if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x3F7F & 0x438D)) {
			todasFiliaisAux = FilialRN.getInstance().buscarListaIdFiliais(5 >> 3 != 0, sessao.getFilial().getIdEmpresa());
		}
		else {
			todasFiliaisAux = FilialRN.getInstance().buscarListaIdFiliais((3 & 2 << 1) != 0, null);
		}
		
		// Keeps only ids not found in idFiliais. For example, a candidate list {1, 2, 3} with
		// idFiliais {2} gives {1, 3}.
		return todasFiliaisAux.stream().filter(id -> !idFiliais.contains(id)).collect(Collectors.toList());
	}

}
