package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.PedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.StatusPagamentoPedidoEcommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.StatusPedidoCommercerNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.RetornoProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import com.google.api.client.util.ArrayMap;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

	ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(
			Query.IiIIiiiiiiIiiI(""),
			Connection.Method.GET,
			TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);

	@Override 
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce conf, AbstractDav dav, String statusPedidoEcommerce, PedidoEcommerce pedidoOriginal) throws UnicoMensagemUsuarioException {
		StatusPedidoEcommerce retorno = dav.getIdStatusPedidoEcommerce();
		String statusPag = ((PedidoCommerceNuvemShopEcommerce) pedidoOriginal).getStatusPagamento();
		String statusPedido = ((PedidoCommerceNuvemShopEcommerce) pedidoOriginal).getStatusPedido();

		// pedido ja em cancelamento localmente ou cancelado no Ecommerce
		if ((retorno != null && retorno.in(new AbstractEnum[] { StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO }))
				|| (statusPedido != null && statusPedido.equalsIgnoreCase(StatusPedidoCommercerNuvemShopEcommerce.CANCELLED.getId()))) {

			if (dav.getStatus().in(new AbstractEnum[] { StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV })) {
				if (StatusPagamentoPedidoEcommerceNuvemShopEcommerce.ABANDONADO.getId().equalsIgnoreCase(statusPag)
						|| StatusPagamentoPedidoEcommerceNuvemShopEcommerce.ANULADO.getId().equalsIgnoreCase(statusPag)
						|| StatusPagamentoPedidoEcommerceNuvemShopEcommerce.REEMBOLSADO.getId().equalsIgnoreCase(statusPag)
						|| StatusPedidoCommercerNuvemShopEcommerce.CANCELLED.getId().equalsIgnoreCase(statusPedido)
						|| !Util.stringNullOrEmpty(((PedidoCommerceNuvemShopEcommerce) pedidoOriginal).getReacaoCancelamento())) {

					retorno = StatusPedidoEcommerce.CANCELADO;
				} else {

					retorno = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
				}
			} else {

				retorno = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
			}
		} else if (Util.longNullOuZero(dav.getIdNotaFiscal()) && !dav.getStatus().in(new AbstractEnum[] { StatusDAV.PDV }) && !this.isNFCeEnviada(dav)) {
			if (StatusPagamentoPedidoEcommerceNuvemShopEcommerce.PAGO.getId().equalsIgnoreCase(statusPag)) {

				retorno = this.getStatusPadraoPedidoAprovado();
			}
		} else {
			if (Util.longNullOuZero(this.buscaDadosNotaFiscalNoEcommerce(sessao, conf, ((PedidoCommerceNuvemShopEcommerce) pedidoOriginal).getIdPedidoNoEcommerce().toString(), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")))) {
				retorno = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
			} else {
				retorno = StatusPedidoEcommerce.NF_EMITIDA;
			}
		}

		return retorno;
	}

	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce conf, AbstractDav dav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		PedidoCommerceNuvemShopEcommerce retorno = null;
		if (dav != null && !Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
			Map<String, Object> vars = new ArrayMap<>();
			vars.put(Query.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
			RespostaTransacaoEcommerce r = this.enviar(sessao, conf.getId(), this.GET_PEDIDO, vars, null);
			if (r != null && StatusTransacaoEcommerce.ENVIADO.equals(r.getStatus())) {
				retorno = JSONUtil.getObject(r.getRetorno(), PedidoCommerceNuvemShopEcommerce.class);
				if (retorno == null) {
					throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), (Query.IiIIiiiiiiIiiI("") + dav.getCodigo() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
				}
			}
		}
		return retorno;
	}

	@Override
	public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce conf, Produto prod, ProdutoEcommerce prodEcommerce, ProdutoObjetoEcommerce urlImagem, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversor) throws UnicoMensagemUsuarioException {
		ProdutoObjetoEcommerce retorno = urlImagem;
		if (listener != null) {
			listener.setLabelAcao(Query.IiIIiiiiiiIiiI("") + prod + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}

		if (retorno == null) {
			retorno = this.getProdutoPorIdNoEcommerce(sessao, conf, prodEcommerce.getCodigoProdutoEcommerce());
		}
		RetornoProdutoCommerceNuvemShopEcommerce produtoExistenteEcommerce = (RetornoProdutoCommerceNuvemShopEcommerce) retorno;
		if (retorno != null) {
			List<Embalagem> listaEmbalagens = this.selecionarEmbalagensComoVariacao(conf, prod, resultado);
			this.atualizarDadosProduto(sessao, conf, prod, prodEcommerce, produtoExistenteEcommerce, listaEmbalagens, resultado);
			this.atualizarVariacoes(sessao, conf, prod, prodEcommerce, produtoExistenteEcommerce, this.atualizarImagens(sessao, conf, prod, prodEcommerce, produtoExistenteEcommerce, conversor, resultado), listaEmbalagens, resultado);

		} else {
			throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + prod + Query.IiIIiiiiiiIiiI("") + prodEcommerce.getCodigoProdutoEcommerce() + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}
	}

	private void atualizarDadosProduto(Sessao sessao, ConfiguracaoEcommerce conf, Produto produto, ProdutoEcommerce prodEcommerce, RetornoProdutoCommerceNuvemShopEcommerce produtoExistenteEcommerce, List<Embalagem> listaEmbalagens, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		AtualizarProdutoNuvemShopEcommerce novoProd = new AtualizarProdutoNuvemShopEcommerce();
		if (!Util.stringNullOrEmpty(produto.getDescricaoShop())) {
			ValorProdutoCommerceNuvemShopEcommerce descricao = new ValorProdutoCommerceNuvemShopEcommerce();
			descricao.setValorPt(this.getDescricaoShop(produto));
			novoProd.setDescricao(descricao);
		}
		ValorProdutoCommerceNuvemShopEcommerce nome = new ValorProdutoCommerceNuvemShopEcommerce();
		nome.setValorPt(this.getNomeEcommerce(produto, conf.isEnviarNome()));
		novoProd.setNome(nome);
		novoProd.setMarca(this.getMarcaProduto(produto));

		if (!Util.stringNullOrEmpty(produto.getUrlVideo())) {
			novoProd.setUrlVideo(produto.getUrlVideo());
		}

		List<Long> listaIdCategoria;
		if (conf.isEnviarCategoria() && !Util.longNullOuZero(produto.getIdGrupoShop()) && !Util.listNullOrEmpty(listaIdCategoria = this.getListaIdCategoria(sessao, conf, produto, resultado))) {
			novoProd.setListaIdCategoria(listaIdCategoria);
		}
		novoProd.setPublicar(!produto.isInativo());

		// os atributos so sao enviados quando diferem dos ja cadastrados no Ecommerce
		List<ValorProdutoCommerceNuvemShopEcommerce> listaAtributoEmbalagem;
		if (!Util.listNullOrEmpty(listaEmbalagens) && !this.getNomesAtributo(listaAtributoEmbalagem = this.getListaAtributoEmbalagem(produto)).equals(this.getNomesAtributo(produtoExistenteEcommerce.getAtributo()))) {
			novoProd.setAtributo(listaAtributoEmbalagem);
		}

		Map<String, Object> vars = new ArrayMap<>();
		vars.put(Query.IiIIiiiiiiIiiI(""), prodEcommerce.getCodigoProdutoEcommerce());
		RespostaTransacaoEcommerce r = this.enviar(sessao, conf.getId(), this.PUT_PRODUTO, vars, novoProd);
		if (StatusTransacaoEcommerce.ENVIADO.equals(r.getStatus())) {
			prodEcommerce.setStatus(novoProd.isPublicar() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);
		} else {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("") + produto + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.trataRetornoErro(r));
		}

	}

}
