package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.MotivoBloqueioCliente;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.MotivoBloqueioClienteRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMotivoBloqueioMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoVariacaoItemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoVariacaoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	ServicoEcommerce POST_VARIACAO = new ServicoEcommerce(
			AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);

	private void enviarMotivoBloqueioClienteMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			LocalDateTime dataUltimaSincronizacao, List<MotivoBloqueioCliente> motivosNaoEnvios,
			ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarEntidades resultado) {
		if (dataUltimaSincronizacao == null) {
			dataUltimaSincronizacao = configuracaoEcommerce.getUltimaSincronizacaoEntidade() != null
					? configuracaoEcommerce.getUltimaSincronizacaoEntidade()
					: DataHoraFactory.getDataHora().withNano((2 & 9) + 0);
		}
		Long millis = DataHoraFactory.localDateTime2Millis(dataUltimaSincronizacao);
		List<MotivoBloqueioCliente> motivosBloqueioCliente = MotivoBloqueioClienteRN.getInstance()
				.buscarMotivoBloqueioClienteSincronizarEcommerce(millis);
		motivosBloqueioCliente.removeIf(
				entidadeTMP -> motivosNaoEnvios.stream().anyMatch(pai -> pai.getId().equals(entidadeTMP.getId())));
		if (Util.listNullOrEmpty(motivosBloqueioCliente))
			return;
		for (MotivoBloqueioCliente motivoBloqueioCliente : motivosBloqueioCliente) {
			try {
				if (Util.stringNullOrEmpty(motivoBloqueioCliente.getDescricao()))
					continue;

				ServicoEcommerce servico = POST_MOTIVO_BLOQUEIO_CLIENTE;
				Map<String, String> pathParam = null;
				if (!Util.stringNullOrEmpty(motivoBloqueioCliente.getCodigoMercos())) {
					servico = PUT_MOTIVO_BLOQUEIO_CLIENTE;
					pathParam = new HashMap<>();
					pathParam.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
							motivoBloqueioCliente.getCodigoMercos());
				} else if (motivoBloqueioCliente.isInativo()) {
					continue;
				}

				if (listenerAtualizarProgresso != null) {
					listenerAtualizarProgresso.setLabelAcao(Delivery.IiIIiiiiiiIiiI("")
							+ motivoBloqueioCliente.getDescricao() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
				}

				ClienteMotivoBloqueioMercosEcommerce clienteMotivoBloqueioMercosEcommerce = new ClienteMotivoBloqueioMercosEcommerce();
				clienteMotivoBloqueioMercosEcommerce.setMotivo(Util.substringSePossivel(
						motivoBloqueioCliente.getDescricao(), 50));
				if (motivoBloqueioCliente.isInativo()) {
					clienteMotivoBloqueioMercosEcommerce.setExcluido(motivoBloqueioCliente.isInativo());
				}

				RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), servico, pathParam,
						clienteMotivoBloqueioMercosEcommerce);

				if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					if (servico.equals(POST_MOTIVO_BLOQUEIO_CLIENTE)) {
						motivoBloqueioCliente.setCodigoMercos(
								trataRetornoHeaders(resposta.getMapHeaders(), Delivery.IiIIiiiiiiIiiI("")));
						MotivoBloqueioClienteRN.getInstance().alterar(motivoBloqueioCliente, sessao);
						resultado.addAviso(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
								.concat(motivoBloqueioCliente.getDescricao()) + Delivery.IiIIiiiiiiIiiI(""));
					}
				} else {
					String msgErro = resposta.getRetorno() != null ? resposta.getRetorno().toString() : "";
					resultado.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
							.concat(motivoBloqueioCliente.getDescricao()) + Delivery.IiIIiiiiiiIiiI("") + msgErro);
				}
			} catch (UnicoMensagemUsuarioException e) {
				resultado.addErro(e.getMessage());
			}
		}
	}

	private void enviaVariacaoMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			ResultadoSincronizarProdutos resultado) {
		if (!configuracaoEcommerce.isGradeNovaEcommerce())
			return;
		LocalDateTime dataUltimaSincronizacao = configuracaoEcommerce.getUltimaSincronizacao() != null
				? configuracaoEcommerce.getUltimaSincronizacao()
				: DataHoraFactory.getDataHora().withNano((3 & 4) + 0);
		List<Grade> grades = GradeRN.getInstance()
				.buscarListaEcommerce(DataHoraFactory.localDateTime2Millis(dataUltimaSincronizacao));
		if (!Util.listNullOrEmpty(grades)) {
			for (Grade grade : grades) {
				try {
					String codigoGrade = getChaveMap(grade.getDescricao());
					AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance()
							.buscarAssociacaoEcommercePorChaveDeTipoAssociacao(codigoGrade,
									TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());

					ProdutoVariacaoMercosEcommerce objeto = new ProdutoVariacaoMercosEcommerce();
					ServicoEcommerce servico = POST_VARIACAO;
					Map<String, String> pathParam = null;
					if (associacaoEcommerce != null) {
						servico = PUT_VARIACAO;
						objeto.setIdVariacao(Long.parseLong(associacaoEcommerce.getIdPara()));
						pathParam = new HashMap<>();
						pathParam.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), associacaoEcommerce.getIdPara());
					} else {
						objeto.setNomeVariacao(grade.getDescricao());
					}

					objeto.setOrdem(grade.getCodigo());

					List<ProdutoVariacaoItemMercosEcommerce> itens = new ArrayList<>();
					List<GradeValor> listaGradeValor = GradeValorRN.getInstance().buscaPorIdGrade(grade.getId());
					for (GradeValor gradeValor : listaGradeValor) {
						String codigoGradeValor = getChaveMap(grade.getDescricao()) + Delivery.IiIIiiiiiiIiiI("")
								+ getChaveMap(gradeValor.getValor());
						AssociacaoEcommerce associacaoEcommerceItem = AssociacaoEcommerceRN.getInstance()
								.buscarAssociacaoEcommercePorChaveDeTipoAssociacao(codigoGradeValor,
										TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());
						ProdutoVariacaoItemMercosEcommerce itemMercosEcommerce = new ProdutoVariacaoItemMercosEcommerce();
						if (associacaoEcommerceItem != null) {
							itemMercosEcommerce.setIdItem(Long.parseLong(associacaoEcommerceItem.getIdPara()));
						}
						itemMercosEcommerce.setNome(gradeValor.getValor());
						itens.add(itemMercosEcommerce);
					}

					objeto.setListaItemVariacao(itens);

					RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), servico,
							pathParam, objeto);

					ProdutoVariacaoMercosEcommerce produtoVariacaoMercosEcommerce;
					if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) && (produtoVariacaoMercosEcommerce = JSONUtil.getObject(
							resposta.getRetorno(), ProdutoVariacaoMercosEcommerce.class)) != null) {
						int tipoOperacao = 1;
						if (associacaoEcommerce == null) {
							associacaoEcommerce = new AssociacaoEcommerce();
							associacaoEcommerce.setTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO);
							associacaoEcommerce.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
							tipoOperacao = 3 & 4;
						}
						associacaoEcommerce.setIdPara(produtoVariacaoMercosEcommerce.getIdVariacao().toString());
						associacaoEcommerce.setChaveDe(codigoGrade);
						AssociacaoEcommerceRN.getInstance().gravar(tipoOperacao, associacaoEcommerce, sessao);

						int i = 3 & 4;
						for (ProdutoVariacaoItemMercosEcommerce item : produtoVariacaoMercosEcommerce
								.getListaItemVariacao()) {
							if (i <= listaGradeValor.size() - (3 & 1)) {
								GradeValor gradeValor = listaGradeValor.get(i);
								String codigoGradeValor = getChaveMap(grade.getDescricao())
										+ AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
										+ getChaveMap(gradeValor.getValor());
								AssociacaoEcommerce associacaoEcommerceItem = AssociacaoEcommerceRN.getInstance()
										.buscarAssociacaoEcommercePorChaveDeTipoAssociacao(codigoGradeValor,
												TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());
								int tipoOperacaoItem = 1;
								if (associacaoEcommerceItem == null) {
									associacaoEcommerceItem = new AssociacaoEcommerce();
									associacaoEcommerceItem.setTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO);
									associacaoEcommerceItem.setChaveDe(codigoGradeValor);
									tipoOperacaoItem = 3 & 4;
								}
								associacaoEcommerceItem.setIdPara(item.getIdItem().toString());
								AssociacaoEcommerceRN.getInstance().gravar(tipoOperacaoItem, associacaoEcommerceItem,
										sessao);
							}
							i++;
						}
					}
				} catch (UnicoMensagemUsuarioException e) {
					resultado.addErro(e.getMessage());
				}
			}

			try {
				atualizarAssociacoesVariacoes(sessao, configuracaoEcommerce,
						configuracaoEcommerce.getUltimaSincronizacao());
			} catch (UnicoMensagemUsuarioException e) {
				resultado.addErro(e.getMessage());
			}
		}
	}

	private void inconsistenciaEmbalagemMercos(Produto produto, ConfiguracaoEcommerce configuracaoEcommerce)
			throws UnicoMensagemUsuarioException {
		if (!ConfiguracaoEcommerceCommonRN.getInstance().isSincronizaEmbalagem(configuracaoEcommerce.getTipoIntegracao()))
			return;

		StringBuilder validacao = new StringBuilder();

		if (Util.listNullOrEmpty(EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId())))
			return;

		if (!Util.stringNullOrEmpty(produto.getDescricaoLinhaGrade())) {
			if (produto.getDescricaoLinhaGrade().length() > 20) {
				validacao.append(Delivery.IiIIiiiiiiIiiI(""));
			}
		}
		if (!Util.stringNullOrEmpty(produto.getDescricaoColunaGrade())) {
			if (produto.getDescricaoColunaGrade().length() > (0x15 & 0x7e)) {
				validacao.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			}
		}

		if (validacao.length() > 0) {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto.getCodigo()
							+ Delivery.IiIIiiiiiiIiiI("") + validacao);
		}
	}
}
