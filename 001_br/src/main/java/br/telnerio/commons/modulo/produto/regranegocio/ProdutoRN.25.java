package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.custo.patches.RProdutoCustoMedio;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoPrecoREST;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import evlarix.unimobile.pojo.ProdutoRP;

public class ProdutoRN extends ProdutoCommonRN {

	private void aplicarPautasAlteracaoEmMassa(final Produto produto, final Map<Long, List<ProdutoPautaPreco>> mapaFilialListaAlteraPautaPreco, final Map<Long, Set<Long>> idsPautasDaFilialMap) {
		if (!isAplicaPautasAlteracaoEmMassa(mapaFilialListaAlteraPautaPreco)) {
			return;
		}

		Map<Long, List<ProdutoPautaPreco>> mapaFilialListaPautaPrecoFinal = ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProduto(produto.getId());
		if (mapaFilialListaPautaPrecoFinal == null) {
			mapaFilialListaPautaPrecoFinal = new HashMap<>();
		}

		for (Map.Entry<Long, List<ProdutoPautaPreco>> entretyFilial : mapaFilialListaAlteraPautaPreco.entrySet()) {
			if (Util.listNullOrEmpty(entretyFilial.getValue())) {
				continue;
			}
			// ignora as pautas nao ligadas a filial

			final Long idFilial = entretyFilial.getKey();
			List<ProdutoPautaPreco> listaPrecoFinalFilialAtual = mapaFilialListaPautaPrecoFinal.computeIfAbsent(idFilial, (chave) -> new ArrayList<>());

			entretyFilial.getValue().stream().filter(pauta -> Util.longNullOuZero(idFilial) || idsPautasDaFilialMap.getOrDefault(idFilial, Collections.emptySet()).contains(pauta.getIdPauta()))
			.forEach(pauta -> mesclarPautaAlteracaoEmMassa(listaPrecoFinalFilialAtual, idFilial, pauta));

		}
		produto.setPautasPreco(mapaFilialListaPautaPrecoFinal);
	}

	private boolean isAplicaPautasAlteracaoEmMassa(final Map<Long, List<ProdutoPautaPreco>> mapaFilialListaAlteraPautaPreco) {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) && !Util.mapNullOrEmpty(mapaFilialListaAlteraPautaPreco);
	}

	private Map<Long, Set<Long>> getIdsPautasLiberadasPorFilial(final Map<Long, List<ProdutoPautaPreco>> mapaFilialListaAlteraPautaPreco) {
		if (!isAplicaPautasAlteracaoEmMassa(mapaFilialListaAlteraPautaPreco)) {
			return Collections.emptyMap();
		}

		return mapaFilialListaAlteraPautaPreco.keySet().stream().filter(idFilial -> !Util.longNullOuZero(idFilial)).collect(Collectors.toMap(idFilial -> idFilial, idFilial -> PautaPrecoRN.getInstance().buscarListaPorFilial(idFilial).stream().map(pauta -> pauta.getId()).collect(Collectors.toSet())));
	}

	/**
	 * Adiciona ou atualiza pauta de preco na lista de pauta de preco final
	 *
	 * @param listaPrecoFinalFilialAtual	lista de pauta de preco final
	 * @param idFilial	id da filial
	 * @param pautaFinal	pauta de preco alterada
	 */
	private void mesclarPautaAlteracaoEmMassa(final List<ProdutoPautaPreco> listaPrecoFinalFilialAtual, final Long idFilial, final ProdutoPautaPreco pautaFinal) {
		Optional<ProdutoPautaPreco> optionalPautaAtual = listaPrecoFinalFilialAtual.stream().filter(pauta -> pautaFinal.getIdPauta().equals(pauta.getIdPauta())).findFirst();
		if (optionalPautaAtual.isPresent()) {
			atualizarPautaAlteracaoEmMassa(optionalPautaAtual.get(), pautaFinal);
		}else{
			ProdutoPautaPreco produtoPautaPrecoPersist = (ProdutoPautaPreco) pautaFinal.clonar();
			produtoPautaPrecoPersist.setId(null);

			// seta a filial original
			produtoPautaPrecoPersist.setIdFilial(idFilial);

			// tratar itens que podem estar nulos
			if (produtoPautaPrecoPersist.getPreco() == null) {
				produtoPautaPrecoPersist.setPreco(BigDecimal.ZERO);
			}

			if (produtoPautaPrecoPersist.getComissao() == null) {
				produtoPautaPrecoPersist.setComissao(BigDecimal.ZERO);
			}

			if (produtoPautaPrecoPersist.getComissaoAVista() == null) {
				produtoPautaPrecoPersist.setComissaoAVista(BigDecimal.ZERO);
			}

			if (produtoPautaPrecoPersist.getComissaoAPrazo() == null) {
				produtoPautaPrecoPersist.setComissaoAPrazo(BigDecimal.ZERO);
			}

			if (produtoPautaPrecoPersist.getComissaoQuitacao() == null) {
				produtoPautaPrecoPersist.setComissaoQuitacao(BigDecimal.ZERO);
			}

			listaPrecoFinalFilialAtual.add(produtoPautaPrecoPersist);
		}
	}

	/**
	 * Atualizar dados da pauta de destino
	 *
	 * Regra de comissão
	 *
	 * - Se comissao nao nula e nao zero atualiza comissao geral e zera comissoes avista e a prazo
	 *
	 * - Se comissao vista e/ou a prazo nao for nula nem zero, zera a comissao geral e atualiza
	 * de acordo.
	 *
	 *
	 * @param pautaDestino	pauta que recebe os valores
	 * @param pautaAlterada	pauta com os valores alterados
	 */
	private void atualizarPautaAlteracaoEmMassa(final ProdutoPautaPreco pautaDestino, final ProdutoPautaPreco pautaAlterada) {
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && !Util.bigDecimalNullOrZero(pautaAlterada.getPreco())) {
			pautaDestino.setPreco(pautaAlterada.getPreco());
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO) && pautaAlterada.isQuantidadeInformada()) {
			pautaDestino.setQuantidade(pautaAlterada.getQuantidade());
		}

		atualizarComissaoGeralOuAVistaAPrazoAlteracaoEmMassa(pautaDestino, pautaAlterada);

		if (pautaAlterada.getComissaoQuitacao() != null) {
			pautaDestino.setComissaoQuitacao(pautaAlterada.getComissaoQuitacao());
		}
	}

	/**
	 * Atualiza comissao geral ou comissao a vista e a prazo
	 *
	 * Regra de comissão
	 *
	 * - Se comissao geral nao nula e nao zero atualiza comissao geral e zera comissoes avista e a prazo
	 *
	 * - Se comissao a vista e/ou a prazo nao for nula nem zero, zera a comissao geral e atualiza de acordo.
	 *
	 * @param pautaDestino	pauta que recebe os valores
	 * @param pautaAlterada	pauta com os valores alterados
	 **/
	private void atualizarComissaoGeralOuAVistaAPrazoAlteracaoEmMassa(final ProdutoPautaPreco pautaDestino, final ProdutoPautaPreco pautaAlterada) {
		if (!Util.bigDecimalNullOrZero(pautaAlterada.getComissao())) {
			pautaDestino.setComissao(pautaAlterada.getComissao());

			// zerar comissoes avista e a prazo
			pautaDestino.setComissaoAVista(BigDecimal.ZERO);
			pautaDestino.setComissaoAPrazo(BigDecimal.ZERO);

			return;
		}

		// Se comissao nula ou zero, verificar a vista e a prazo
		if (!Util.bigDecimalNullOrZero(pautaAlterada.getComissaoAVista()) || !Util.bigDecimalNullOrZero(pautaAlterada.getComissaoAPrazo())) {
			//Zerar comissao geral
			pautaDestino.setComissao(BigDecimal.ZERO);

		} else if (pautaAlterada.getComissao() != null) {
			pautaDestino.setComissao(pautaAlterada.getComissao());
		}

		if (pautaAlterada.getComissaoAVista() != null) {
			pautaDestino.setComissaoAVista(pautaAlterada.getComissaoAVista());
		}

		if (pautaAlterada.getComissaoAPrazo() != null) {
			pautaDestino.setComissaoAPrazo(pautaAlterada.getComissaoAPrazo());
		}

		if (pautaAlterada.getComissaoQuitacao() != null) {
			pautaDestino.setComissaoQuitacao(pautaAlterada.getComissaoQuitacao());
		}
	}

	/**
	 * Exclui todos dados relacionados as Tributações e insert com as novas informações
	 *
	 * @param produto	produto alterado
	 * @param dadosSessao	sessao atual
	 * @param listaTributacaoEstado	novas tributacoes por estado
	 * @throws UnicoMensagemUsuarioException
	 */

	private void alteracaoTributacaoEstado(final Produto produto, final Sessao dadosSessao, final List<ProdutoTributacaoEstado> listaTributacaoEstado) throws UnicoMensagemUsuarioException {
		ProdutoTributacaoEstadoRN.getInstance().excluirPorProduto(dadosSessao, produto.getId());

		for (ProdutoTributacaoEstado tribut : listaTributacaoEstado) {
			tribut = (ProdutoTributacaoEstado) tribut.clonar();
			tribut.setId(null);
			tribut.setIdProduto(produto.getId());
			ProdutoTributacaoEstadoRN.getInstance().gravar(0, tribut, dadosSessao);
		}
	}

	/**
	 * Exclui todos dados relacionados a Natureza de operação e insert novas informações
	 *
	 * @param produto	produto alterado
	 * @param dadosSessao	sessao atual
	 * @param listaNatureza	novas naturezas de operacao
	 * @throws UnicoMensagemUsuarioException
	 */

	private void alteracaoNaturezaOperacao(final Produto produto, final Sessao dadosSessao, final List<ProdutoNaturezaOperacao> listaNatureza) throws UnicoMensagemUsuarioException {
		ProdutoNaturezaOperacaoRN.getInstance().excluirListaPorProduto(dadosSessao, produto.getId());

		for (ProdutoNaturezaOperacao nat : listaNatureza) {
			nat = (ProdutoNaturezaOperacao) nat.clonar();
			nat.setId(null);
			nat.setIdProduto(produto.getId());
			ProdutoNaturezaOperacaoRN.getInstance().gravar(0, nat, dadosSessao);
		}
	}

	public Produto buscarProduto(final String codigo, final Sessao sessao) {
		Produto produto = buscarPorCodigoReferenciaEan(codigo);
		Long idEmbalagem = 0L;

		if (produto == null) {
			ProdutoEan ean;
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
				ean = ProdutoEanRN.getInstance().buscarPorEan(codigo);
				if (ean != null) {
					produto = buscarPorId(ean.getIdProduto());
				}
			}

			Embalagem embalagem;
			if ((produto == null) && ((embalagem = EmbalagemRN.getInstance().buscarPorCodigoBarras(codigo)) != null)) {
				idEmbalagem = embalagem.getId();
				produto = buscarPorId(embalagem.getIdProduto());
				produto.setUnidadeMedida(embalagem.getCodigoUnidadeMedida());
				produto.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
				produto.setProdutoEmbalagem(true);
			}
		}

		if (produto != null) {
			ProdutoPreco precoProduto = getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), 0L, idEmbalagem));
			if (precoProduto.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
				produto.setPreco(precoProduto.getPrecoPromocao());
			} else {
				produto.setPreco(precoProduto.getPreco());
			}
		}

		carregarAtributosLazy(produto);
		return produto;
	}

	public List<RProdutoCustoMedio> buscarProdutosCalculoCustoMedio(final List<Long> listaProdutos, final Long idFilial) {
		return getDao().buscarProdutosCalculoCustoMedioDiario(listaProdutos, idFilial);
	}

	public void validarPrecoAbaixoCusto(final Sessao dadosSessao, final Produto produto, final BigDecimal precoInformado, final Long idEmbalagem) throws UnicoMensagemUsuarioException {
		if (produto.getTipo().equals(TipoRegistroProduto.PRODUTO) && !PropriedadeRN.getInstance().getPropriedadeBoolean(dadosSessao.getFilial(), 584)) {
			BigDecimal custoProduto = CustoFactory.getValorCusto(produto.getId(), dadosSessao.getFilial());

			if (!Util.longNullOuZero(idEmbalagem)) {
				Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(idEmbalagem);
				if (embalagem != null && embalagem.getFatorConversao().compareTo(BigDecimal.ZERO) > 0) {
					custoProduto = custoProduto.multiply(embalagem.getFatorConversao()).setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN);
				}
			}

			if (precoInformado.compareTo(custoProduto) < 0) {
				throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + Util.formataNumero(precoInformado, Util.getMascaraPreco(produto.getCasasDecimais())) + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + Util.formataNumero(custoProduto, Util.getMascaraPreco(produto.getCasasDecimaisPrecoCusto())) + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
			}
		}
	}

	public boolean isPrecoMinimoValido(final Long idFilial, final Usuario usuario, final BigDecimal precoProduto, final BigDecimal precoMinimo, final Long idCliente, final Long idGrupoFinanceiro, final Long idSubGrupoFinanceiro, final boolean isTabelaPromocao, final BigDecimal adicionarAosValores, final BigDecimal divisor) {
		boolean precoValido = true;
		boolean permitirSemCliente = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 1067);

		if (!Util.bigDecimalNullOrZero(precoMinimo) && !isTabelaPromocao && (Util.longNullOuZero(idCliente) || permitirSemCliente) && Util.longNullOuZero(idGrupoFinanceiro) && Util.longNullOuZero(idSubGrupoFinanceiro)) {
			BigDecimal precoFinal = precoProduto;
			if (!Util.bigDecimalNullOrZero(adicionarAosValores) && !Util.bigDecimalNullOrZero(divisor)) {
				precoFinal = precoFinal.subtract(adicionarAosValores.divide(divisor, 10, RoundingMode.HALF_EVEN).setScale(precoFinal.scale(), RoundingMode.HALF_EVEN));
			}
			precoValido = precoFinal.compareTo(precoMinimo) >= 0;
		}
		return precoValido;
	}

	public List<ProdutoPrecoREST> buscarListaPrecoProdutoMobile(final Sessao dadosSessao, final Long[] listaPautas) {
		return getDao().buscarListaPrecoProdutoMobile(dadosSessao.getFilial(), listaPautas);
	}

	public List<ProdutoRP> buscarListaMobileComanda(final Sessao dadosSessao, final Long idEtiqueta, final Long idPauta, final List<PautaPreco> listaAdicionaisPauta) {
		return getDao().buscarListaMobileComanda(dadosSessao, idEtiqueta, idPauta, listaAdicionaisPauta);
	}
}
