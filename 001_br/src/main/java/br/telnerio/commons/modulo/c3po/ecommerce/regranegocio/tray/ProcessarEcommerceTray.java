package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaCadastroEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PedidoCompletoOrderEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.AtualizarProdutoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.AtualizarProdutoPrecoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ProdutoDisponibilidadeEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;

public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {

	public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			String idVariacao, BigDecimal estoque, ProdutoPreco precoProduto, BigDecimal custo, BigDecimal peso,
			String ean, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener,
			ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		Map<String, String> params = new ArrayMap<>();
		params.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				getTokenAcesso(sessao, configuracao));
		// Variação e produto principal usam serviços distintos no e-commerce
		ServicoEcommerce servico = null;
		if (!Util.stringNullOrEmpty(idVariacao)) {
			params.put(Bill.IiIIiiiiiiIiiI(""), idVariacao);
			servico = PUT_VARIACAO;
		} else {
			params.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
			servico = PUT_PRODUTO;
		}

		AtualizarProdutoEcommerceTrayEcommerce atualizacao = null;
		if (!configuracao.isPrecificarViaEcommerce()) {
			atualizacao = new AtualizarProdutoPrecoEcommerceTrayEcommerce();
			((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setPreco(precoProduto.getPreco());
			((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setCusto(custo);
			if (!Util.bigDecimalNullOrZero(precoProduto.getPrecoPromocao()) && !Util.longNullOuZero(precoProduto.getIdPromocao())) {
				((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setPrecoPromocao(buscaPromocaoMenorPreco(precoProduto, produto));
				
				Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(precoProduto.getIdPromocao());
				((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setDataInicioPromocao(promocao.getDataInicial().toString());
				((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setDataFinalPromocao(promocao.getDataFinal().toString());
			}
			produtoEcommerce.setPrecoProdutoEcommerce(((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).getPreco());
		} else {
			atualizacao = new AtualizarProdutoEcommerceTrayEcommerce();
			produtoEcommerce.setPrecoProdutoEcommerce(BigDecimal.ZERO);
		}
		atualizacao.setEstoque(estoque);

		if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop())
				&& !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
			atualizacao.setAltura(produto.getAlturaShop());
			atualizacao.setLargura(produto.getLarguraShop());
			atualizacao.setComprimento(produto.getComprimentoShop());
			atualizacao.setPeso(getPesoProduto(peso));
		}
		if (!Util.stringNullOrEmpty(idVariacao)) {
			if (!Util.stringNullOrEmpty(ean)) {
				atualizacao.setEan(ean);
			}
		} else {
			atualizacao.setNome(getNomeEcommerce(produto, configuracao.isEnviarNome()));
			String descricao = produto.getDescricaoShop();
			if (!Util.stringNullOrEmpty(descricao)) {
				descricao = descricao.replace("\n", Bill.IiIIiiiiiiIiiI(""));
			}
			atualizacao.setDescricao(Util.stringNullOrEmpty(descricao) ? null : descricao);
			if (configuracao.isEnviarCategoria()) {
				atualizacao.setCategoria(getIdCategoriaProduto(sessao, configuracao, produto, listener));
			}
			atualizacao.setMarca(getMarcaProduto(produto));
			atualizacao.setDisponivel(produto.isInativo() ? ProdutoDisponibilidadeEcommerceTrayEcommerce.INDISPONIVEL.getId()
					: ProdutoDisponibilidadeEcommerceTrayEcommerce.DISPONIVEL.getId());
			if (!Util.stringNullOrEmpty(produto.getEan())) {
				atualizacao.setEan(produto.getEan());
			}
		}
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), servico, params, atualizacao);
		if (resposta.getRetorno() != null) {
			String descricaoNaoAtualizada = null;
			if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				if (!getRespostaOk(
						(RespostaCadastroEcommerceTrayCommerce) JSONUtil.getObject(resposta.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class))) {
					descricaoNaoAtualizada = produtoEcommerce.getDescricaoProdutoEcommerce();
				}
				if (atualizacao.getDisponivel() != null) {
					produtoEcommerce.setStatus(atualizacao.getDisponivel().equals(ProdutoDisponibilidadeEcommerceTrayEcommerce.DISPONIVEL.getId())
							? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);
				}
				if (!Util.stringNullOrEmpty(descricaoNaoAtualizada)) {
					resultado.addErro(Bill.IiIIiiiiiiIiiI("") + produto + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + descricaoNaoAtualizada);
				}
			} else {
				throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						Bill.IiIIiiiiiiIiiI("") + produto + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + getMensagemRespostaErro(resposta));
			}
		}
	}

	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado)
			throws UnicoMensagemUsuarioException {
		if (dav != null && !Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
			if (dav.getStatus().in(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV)) {
				if (dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
					cancelarPedidoNoEcommerce(sessao, configuracao, dav, resultado);
				}
			} else if(!Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
					PedidoCompletoOrderEcommerceTrayCommerce pedidoCompletoOrder = getPedidoCompletoDoEcommerce(sessao, configuracao,
							Long.valueOf(dav.getCodigoECommerce()));
					if (pedidoCompletoOrder == null) {
						throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""), 
								AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce() + Bill.IiIIiiiiiiIiiI(""));
					} 
					PedidoCompletoEcommerceTrayCommerce pedidoCompleto = pedidoCompletoOrder.getPedidoCompleto();
					if (!Util.stringNullOrEmpty(dav.getCodigoRastreio())) {
						enviarDadosRastreioParaEcommerce(sessao, configuracao, dav, pedidoCompleto, resultado);
					}
					boolean nfEnviada = false;
					if (StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(dav.getIdStatusPedidoEcommerce())) {
						nfEnviada = enviarDadosNFeNFCe(sessao, dav, configuracao, pedidoCompleto, resultado);
					}
					if (nfEnviada) {
						resultado.somatQuantidadeAtualizadoEcommerce();
					}
			}
			gravarPedidoDav(1, sessao, dav);
		}
	}

	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado, List<String> erros)
			throws UnicoMensagemUsuarioException {
		try {
			getTokenAcesso(sessao, configuracao);
			for (String status : getStatusBuscarPedidoNoEcommerce(sessao, configuracao)) {
				gerarPedidosEcommerce(sessao, configuracao, getPedidosDoEcommerce(sessao, configuracao, status), resultado, erros);
			}
		} catch (UnicoMensagemUsuarioException e) {
			erros.add(e.getMessage());
		}
	}

	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado)
			throws UnicoMensagemUsuarioException {
		CacheSistema.getInstance().limparCache();
		getTokenAcesso(sessao, configuracao);
		PedidoCompletoOrderEcommerceTrayCommerce pedidoCompletoOrder = getPedidoCompletoDoEcommerce(sessao, configuracao, Long.valueOf(dav.getCodigoECommerce()));
		if (pedidoCompletoOrder == null) {
			throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") + dav.getCodigo() + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
		return pedidoCompletoOrder;
	}
}
