package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemNotaFiscal;
import br.telnerio.commons.domain.pojo.desmontagem.StatusDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.DesmontagemItemRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemNotaFiscalRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	public List<NotaFiscal> gerarNotasFiscaisDesmontagem(Sessao sessao, List<Desmontagem> desmontagens) throws UnicoMensagemUsuarioException {
		List<NotaFiscal> notasAss = new ArrayList<NotaFiscal>();
		if (Util.listNullOrEmpty(desmontagens)) {
			throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		}

		// primeiro agrupar por filial
		Map<Long, List<Desmontagem>> desmontagensPorFilial = desmontagens.stream().collect(Collectors.groupingBy(Desmontagem::getIdFilial));

		// processar cada filial e seus grupos como uma nota Fiscal
		for (Map.Entry<Long, List<Desmontagem>> entryFilial : desmontagensPorFilial.entrySet()) {
			Long idFilial = entryFilial.getKey();
			List<Desmontagem> itensDesmontagens = entryFilial.getValue();

			Long idOperacaoSaida = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 382);
			Long idOperacaoEntrada = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 383);
			Long idOperacaoPerda = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 384);

			Long idNaturezaSaida = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 961);
			Long idNaturezaEntrada = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 962);
			Long idNaturezaPerda = PropriedadeRN.getInstance().getPropriedadeLong(idFilial, 963);

			boolean gerarNotaSaida = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 999);
			boolean gerarNotaEntrada = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 998);
			boolean gerarNotaPerda = PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 385);

			// preparar naturezas de operacao
			NaturezaOperacao naturezaSaida = null;
			NaturezaOperacao naturezaEntrada = null;
			NaturezaOperacao naturezaPerda = null;

			if ((!Util.longNullOuZero(idOperacaoSaida)) && gerarNotaSaida) {
				naturezaSaida = NaturezaOperacaoRN.getInstance().buscarPorId(idOperacaoSaida);
			}

			if ((!Util.longNullOuZero(idOperacaoEntrada)) && gerarNotaEntrada) {
				naturezaEntrada = NaturezaOperacaoRN.getInstance().buscarPorId(idOperacaoEntrada);
			}

			if ((!Util.longNullOuZero(idOperacaoPerda)) && gerarNotaPerda) {
				naturezaPerda = NaturezaOperacaoRN.getInstance().buscarPorId(idOperacaoPerda);
			}

			Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(idFilial);

			if (serie == null) {
				throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
				);
			}

			Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
			Entidade emitente = CacheSistema.getInstance().getEntidade(filial.getIdEntidade());
			if (emitente == null) {
				throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
				);
			}
			// o CNPJ da entidade emitente deve ser o mesmo da filial
			if (!emitente.getCnpjCpf().equals(filial.getCnpj())) {
				throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
						CPFCNPJ.formataCpfCnpj(filial.getCnpj()) +
						FinalizadorFacade.IiIIiiiiiiIiiI("") +
						CPFCNPJ.formataCpfCnpj(emitente.getCnpjCpf()) +
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
				);
			}

			Map mapOrigens = new HashMap<>();

			// Monta chaves e dados das origens
			mapOrigens.put(-27, desmontagens.stream().map(Desmontagem::getId).collect(Collectors.toList()));

			// preparar nota de saida
			GeradorNotaFiscal geradorNFSaida = null;
			if (gerarNotaSaida) {
				geradorNFSaida = new GeradorNotaFiscal(
					emitente, null, null, null, null,
					TipoNotaFiscal.SAIDA,
					idNaturezaSaida, -27, 37, 37,
					TipoEmissaoNotaFiscal.PROPRIA, idFilial,
					serie, sessao.getUsuario().getId(), null, null,
					idOperacaoSaida,
					null,
					null,
					0L,
					mapOrigens
				);

				geradorNFSaida.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
			}

			// preparar nota de entrada
			GeradorNotaFiscal geradorNFEntrada = null;
			if (gerarNotaEntrada) {
				geradorNFEntrada = new GeradorNotaFiscal(
					emitente, null, null, null, null,
					TipoNotaFiscal.ENTRADA,
					idNaturezaEntrada, -27, 37, 37,
					TipoEmissaoNotaFiscal.PROPRIA, idFilial,
					serie, sessao.getUsuario().getId(), null, null,
					idOperacaoEntrada,
					null,
					null,
					0L,
					mapOrigens
				);

				geradorNFEntrada.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
			}

			// preparar nota de perda
			GeradorNotaFiscal geradorNFPerda = null;
			if (gerarNotaPerda) {
				geradorNFPerda = new GeradorNotaFiscal(
					emitente, null, null, null, null,
					TipoNotaFiscal.SAIDA,
					idNaturezaPerda, -27, 37, 37,
					TipoEmissaoNotaFiscal.PROPRIA, idFilial,
					serie, sessao.getUsuario().getId(), null, null,
					idOperacaoPerda,
					null,
					null,
					0L,
					mapOrigens
				);

				geradorNFPerda.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
			}

			// processa grupos gerando itens
			for (Desmontagem desmontagem : itensDesmontagens) {
				List<DesmontagemItem> itensSubDesmontagens = DesmontagemItemRN.getInstance().buscarListaItensPorDesmontagem(desmontagem.getId());
				desmontagem.setItens(itensSubDesmontagens);
				// item da desmontagem principal - gera como item de saida
				if (gerarNotaSaida) {
					// dados do item de saida
					Long idUnidadeMedidaProduto = null;
					Produto produto = null;
					int casasDecimais = 2;
					if ((produto = ProdutoRN.getInstance().buscarPorId(desmontagem.getIdProduto())) != null) {
						idUnidadeMedidaProduto = produto.getIdUnidadeMedida();
						if ((naturezaSaida != null && naturezaSaida.getTipoValorPreco() != null) && !TipoValorPreco.PRECO.equals(naturezaSaida.getTipoValorPreco())) {
							casasDecimais = produto.getCasasDecimaisPrecoCusto();
						} else {
							casasDecimais = produto.getCasasDecimais();
						}
					}

					BigDecimal quantidade = desmontagem.getQuantidade();
					BigDecimal precoUnitario = desmontagem.getPrecoUnitario().setScale(casasDecimais, RoundingMode.HALF_EVEN);
					BigDecimal acrescimo = BigDecimal.ZERO;
					BigDecimal valorTributavel = BigDecimal.ZERO;
					BigDecimal percICMS = BigDecimal.ZERO;
					BigDecimal percIPI = BigDecimal.ZERO;
					BigDecimal percPIS = BigDecimal.ZERO;
					BigDecimal percCOFINS = BigDecimal.ZERO;
					int isKit = TipoKit.SEM_KIT.getId();
					List lotes = desmontagem.getLotes();
					BigDecimal qtdePorPaiProduto = BigDecimal.ONE;
					boolean isAutorizaEsgotaEstoque = false;
					Long idMotivoNaoEmissao = 0L;
					boolean isProdutoRTV = false;
					geradorNFSaida.adicionarItem(produto, quantidade, precoUnitario, acrescimo,
						null, idUnidadeMedidaProduto, null,
						valorTributavel, percICMS, percIPI, percPIS, percCOFINS,
						isKit, null, lotes,
						qtdePorPaiProduto,
						null, null,
						isAutorizaEsgotaEstoque, idMotivoNaoEmissao,
						0, null, isProdutoRTV,
						null, null, null,
						idOperacaoSaida, null);
				}

				// adicionar itens desmontagem
				for (DesmontagemItem itemDesmontado : itensSubDesmontagens) {
					Produto produto = CacheSistema.getInstance().getProduto(itemDesmontado.getIdProduto());
					// preparar item de entrada
					if (gerarNotaEntrada) {
						int casasDecimais;
						// natureza que nao usa o preco de venda: casas decimais do preco de custo
						if ((naturezaEntrada != null && naturezaEntrada.getTipoValorPreco() != null) && !TipoValorPreco.PRECO.equals(naturezaEntrada.getTipoValorPreco())) {
							casasDecimais = produto.getCasasDecimaisPrecoCusto();
						} else {
							casasDecimais = produto.getCasasDecimais();
						}

						BigDecimal quantidade = itemDesmontado.getQuantidade();
						BigDecimal precoUnitario = itemDesmontado.getPrecoUnitario().setScale(casasDecimais, RoundingMode.HALF_EVEN);
						BigDecimal acrescimo = BigDecimal.ZERO;
						Long idUnidadeMedidaProduto = itemDesmontado.getIdUnidadeMedida();
						BigDecimal valorTributavel = BigDecimal.ZERO;
						BigDecimal percICMS = BigDecimal.ZERO;
						BigDecimal percIPI = BigDecimal.ZERO;
						BigDecimal percPIS = BigDecimal.ZERO;
						BigDecimal percCOFINS = BigDecimal.ZERO;
						int isKit = TipoKit.SEM_KIT.getId();
						BigDecimal qtdePorPaiProduto = BigDecimal.ONE;
						boolean isAutorizaEsgotaEstoque = false;
						Long idMotivoNaoEmissao = 0L;
						boolean isProdutoRTV = false;
						geradorNFEntrada.adicionarItem(produto, quantidade, precoUnitario, acrescimo,
							null, idUnidadeMedidaProduto, null,
							valorTributavel, percICMS, percIPI, percPIS, percCOFINS,
							isKit, null, null,
							qtdePorPaiProduto,
							null, null,
							isAutorizaEsgotaEstoque, idMotivoNaoEmissao,
							0, null, isProdutoRTV,
							null, null, null,
							idOperacaoEntrada, null);
					}

					// preparar item de perda
					if (gerarNotaPerda && TipoProdutoReclassificacao.PERDA.equals(produto.getTipoProdutoReclassificacao())) {
						int casasDecimais;
						// natureza que nao usa o preco de venda: casas decimais do preco de custo
						if ((naturezaPerda != null && naturezaPerda.getTipoValorPreco() != null) && !TipoValorPreco.PRECO.equals(naturezaPerda.getTipoValorPreco())) {
							casasDecimais = produto.getCasasDecimaisPrecoCusto();
						} else {
							casasDecimais = produto.getCasasDecimais();
						}

						BigDecimal quantidade = itemDesmontado.getQuantidade();
						BigDecimal precoUnitario = itemDesmontado.getPrecoUnitario().setScale(casasDecimais, RoundingMode.HALF_EVEN);
						BigDecimal acrescimo = BigDecimal.ZERO;
						Long idUnidadeMedidaProduto = itemDesmontado.getIdUnidadeMedida();
						BigDecimal valorTributavel = BigDecimal.ZERO;
						BigDecimal percICMS = BigDecimal.ZERO;
						BigDecimal percIPI = BigDecimal.ZERO;
						BigDecimal percPIS = BigDecimal.ZERO;
						BigDecimal percCOFINS = BigDecimal.ZERO;
						int isKit = TipoKit.SEM_KIT.getId();
						BigDecimal qtdePorPaiProduto = BigDecimal.ONE;
						boolean isAutorizaEsgotaEstoque = false;
						Long idMotivoNaoEmissao = 0L;
						boolean isProdutoRTV = false;
						geradorNFPerda.adicionarItem(produto, quantidade, precoUnitario, acrescimo,
							null, idUnidadeMedidaProduto, null,
							valorTributavel, percICMS, percIPI, percPIS, percCOFINS,
							isKit, null, null,
							qtdePorPaiProduto,
							null, null,
							isAutorizaEsgotaEstoque, idMotivoNaoEmissao,
							0, null, isProdutoRTV,
							null, null, null,
							idOperacaoPerda, null);
					}
				}
			}

			if (geradorNFSaida != null) {
				NotaFiscal notaFiscal = geradorNFSaida.getNotaFiscal();
				notaFiscal.setMapOrigens(mapOrigens);
				gravarNotaFiscal(0, notaFiscal, sessao);
				notasAss.add(notaFiscal);

				for (Desmontagem desmontagem : itensDesmontagens) {
					DesmontagemNotaFiscal dnf = new DesmontagemNotaFiscal();
					dnf.setIdNotaFiscal(notaFiscal.getId());
					desmontagem.addNotaFiscalGerada(dnf);
				}
			}

			if (geradorNFEntrada != null) {
				NotaFiscal notaFiscal = geradorNFEntrada.getNotaFiscal();
				notaFiscal.setMapOrigens(mapOrigens);
				gravarNotaFiscal(0, notaFiscal, sessao);
				notasAss.add(notaFiscal);

				for (Desmontagem desmontagem : itensDesmontagens) {
					DesmontagemNotaFiscal dnf = new DesmontagemNotaFiscal();
					dnf.setIdNotaFiscal(notaFiscal.getId());
					desmontagem.addNotaFiscalGerada(dnf);
				}
			}

			// a nota de perda so e gravada quando recebeu itens
			NotaFiscal notaFiscal;
			if (geradorNFPerda != null && !Util.listNullOrEmpty((notaFiscal = geradorNFPerda.getNotaFiscal()).getNotaFiscalItens())) {
				notaFiscal.setMapOrigens(mapOrigens);
				gravarNotaFiscal(0, notaFiscal, sessao);
				notasAss.add(notaFiscal);

				for (Desmontagem desmontagem : itensDesmontagens) {
					DesmontagemNotaFiscal dnf = new DesmontagemNotaFiscal();
					dnf.setIdNotaFiscal(notaFiscal.getId());
					desmontagem.addNotaFiscalGerada(dnf);
				}
			}
		}

		for (Desmontagem desmontagem : desmontagens) {
			DesmontagemNotaFiscalRN.getInstance().gravarNotasPorDesmontagem(sessao, desmontagem, desmontagem.getNotasFiscaisGeradas());
			desmontagem.setStatus(StatusDesmontagem.NF_GERADA);
			DesmontagemRN.getInstance().alterar(desmontagem, sessao);
		}

		return notasAss;
	}
}
