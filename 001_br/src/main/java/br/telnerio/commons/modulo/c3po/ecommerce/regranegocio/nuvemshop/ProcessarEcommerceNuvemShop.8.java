package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.CancelarPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.nota.ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.nota.DadosNotaPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.rastreio.RastreioPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.RetornoProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import com.google.api.client.util.ArrayMap;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

import evdemex.nfce.UrlConsultaNfce;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {
	ServicoEcommerce POST_DADOS_NOTA = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST,
			TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);

	public String getCodigoSkuProduto(Produto produto, ProdutoEan produtoEan) {
		String codigoSku = null;

		if (produto != null && produtoEan != null) {
			codigoSku = getCodigoSku(produto, produtoEan.getEan());
		}

		return codigoSku;
	}

	private String getCodigoSku(Produto produto, String ean) {
		return produto.getCodigo().trim().concat("").concat(ean);
	}

	private void relacionaProdutoEcommerceNoUniplus(Sessao sessao, Produto produtoUniplus, ProdutoEcommerce produtoEcommerce,
			RetornoProdutoCommerceNuvemShopEcommerce retornoConsultaProduto) {
		if (retornoConsultaProduto == null) {
			return;
		}

		produtoEcommerce.setCodigoProdutoEcommerce(retornoConsultaProduto.getIdProdutoEcommerce().toString());
		produtoEcommerce.setDescricaoProdutoEcommerce(retornoConsultaProduto.getNome().getValorPt());
		produtoEcommerce.setCodigoProdutoUniplus(produtoUniplus.getCodigo());
		produtoEcommerce.setStatus(retornoConsultaProduto.isPublicar() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);

	}

	private void cancelarPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoCommerce, String id, ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException {
		CancelarPedidoCommerceNuvemShopEcommerce cancelarPedido = new CancelarPedidoCommerceNuvemShopEcommerce();
		cancelarPedido.setMotivo(Query.IiIIiiiiiiIiiI(""));
		cancelarPedido.setEnviarEmail(3 == 3);
		cancelarPedido.setAtualizarEstoque(5 == 5);

		ArrayMap<Object, Object> hm = new ArrayMap<Object, Object>();
		hm.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), id);

		RespostaTransacaoEcommerce resp = enviar(sessao, configuracaoCommerce.getId(), CANCELA_PEDIDO, hm, cancelarPedido);

		if (resp != null && !StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
			throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""),
					VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.trataRetornoErro(resp));
		}

		resultadoConsultaPedidos.somatQuantidadeAtualizadoEcommerce();
	}

	private void enviarDadosRastreioPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoCommerce, AbstractDav dav,
			ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException {
		if (dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.NF_EMITIDA, StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) {
			RastreioPedidoCommerceNuvemShopEcommerce rastreioCommerce = new RastreioPedidoCommerceNuvemShopEcommerce();
			rastreioCommerce.setNumeroRastreio(dav.getCodigoRastreio());
			rastreioCommerce.setUrlRastreio(dav.getUrlRastreio());
			rastreioCommerce.setNotificar(3 / 3 == 1);

			ArrayMap<Object, Object> params = new ArrayMap<Object, Object>();
			params.put(Query.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
			RespostaTransacaoEcommerce resp = enviar(sessao, configuracaoCommerce.getId(), POST_PEDIDO_RASTREIO, params, rastreioCommerce);

			if (!StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
				throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
						Query.IiIIiiiiiiIiiI("") + this.trataRetornoErro(resp));
			}

			resultadoConsultaPedidos.somaQuantidadeRastreioEnviados();
		}

		dav.setRastreioEnviado(EnumSimNao.SIM.getValorBoolean());
		gravarPedidoDav(2 ^ 3, sessao, dav);
	}

	private void enviarDadosNFeNFCeEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoCommerce, AbstractDav dav,
			ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException {
		String chaveAcesso = null;
		String descricao = null;
		String urlConsultaNfce = null;
		AbstractPojo pojo = null;
		
		if (dav instanceof Dav) {
			pojo = getOperacao(dav);
		} else if (dav instanceof Pedido) {
			pojo = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
		}
		
		if (pojo != null) {
			if (pojo instanceof NotaFiscal) {
				NotaFiscal notaFiscal = (NotaFiscal) pojo;
				chaveAcesso = notaFiscal.getChaveNfe();
				descricao = VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
				urlConsultaNfce = Query.IiIIiiiiiiIiiI("") + chaveAcesso + VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
			} else {
				Operacao operacao = (Operacao) pojo;
				chaveAcesso = operacao.getChaveAcessoNfce();
				descricao = Query.IiIIiiiiiiIiiI("");
				urlConsultaNfce = UrlConsultaNfce.getUrlQrCode(sessao.getFilial().getEstado(), configuracaoCommerce.getAmbiente().getTipoAmbienteNfe());
			}
			
			Long nfeEnviada = buscaDadosNotaFiscalNoEcommerce(sessao, configuracaoCommerce, dav.getCodigoECommerce(), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
	
			if (Util.longNullOuZero(nfeEnviada)) {
				DadosNotaPedidoCommerceNuvemShopEcommerce dadosNota = new ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce();
				dadosNota.setNome(Query.IiIIiiiiiiIiiI(""));
				dadosNota.setKey(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				dadosNota.setValor(chaveAcesso);
				dadosNota.setDescricao(Query.IiIIiiiiiiIiiI("") + descricao);
				dadosNota.setRecurso(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				dadosNota.setIdRecurso(dav.getCodigoECommerce());
	
				RespostaTransacaoEcommerce resp = enviar(sessao, configuracaoCommerce.getId(), POST_DADOS_NOTA, null, dadosNota);
	
				if (resp == null || !StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
					throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""),
							VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.trataRetornoErro(resp));
				}
			}
	
			if (!Util.stringNullOrEmpty(urlConsultaNfce)) {
				nfeEnviada = buscaDadosNotaFiscalNoEcommerce(sessao, configuracaoCommerce, dav.getCodigoECommerce(), Query.IiIIiiiiiiIiiI(""));
	
				if (Util.longNullOuZero(nfeEnviada)) {
					DadosNotaPedidoCommerceNuvemShopEcommerce dadosNota = new ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce();
					dadosNota.setNome(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
					dadosNota.setKey(Query.IiIIiiiiiiIiiI(""));
					dadosNota.setValor(urlConsultaNfce);
					dadosNota.setDescricao(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + descricao);
					dadosNota.setRecurso(Query.IiIIiiiiiiIiiI(""));
					dadosNota.setIdRecurso(dav.getCodigoECommerce());
	
					RespostaTransacaoEcommerce resp = enviar(sessao, configuracaoCommerce.getId(), POST_DADOS_NOTA, null, dadosNota);
	
					if (resp == null || !StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
						throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
								Query.IiIIiiiiiiIiiI("") + this.trataRetornoErro(resp));
					}
				}
			}
	
			resultadoConsultaPedidos.somaQuantidadeNfeEnviadas();
			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, null, resultadoConsultaPedidos);
		} else {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
					Query.IiIIiiiiiiIiiI("") + dav.getCodigo() + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}
	}

	private Long buscaDadosNotaFiscalNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoCommerce, String pedidoId,
			String keyDadoNota) throws UnicoMensagemUsuarioException {
		Long idDadosNFe = null;

		Map<Object, Object> params = new ArrayMap<Object, Object>();
		params.put(Query.IiIIiiiiiiIiiI(""), pedidoId);
		params.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), keyDadoNota);

		RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoCommerce.getId(), GET_DADOS_NOTA, params, null);

		if (retorno != null && retorno.getArrayRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
			List<ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce> listaResposta =
					JSONUtil.getObjectCollection(retorno.getArrayRetorno(), ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce.class);

			if (!Util.listNullOrEmpty(listaResposta)) {
				idDadosNFe = listaResposta.get(0).getId();
			}
		}

		return idDadosNFe;
	}
}
