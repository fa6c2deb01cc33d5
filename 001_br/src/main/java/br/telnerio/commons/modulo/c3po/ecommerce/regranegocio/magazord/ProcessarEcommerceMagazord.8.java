package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.RespostaErroMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.RespostaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.SituacaoPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.ConsultaPedidoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.ConsultaPedidosSimplesMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoHistoricoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado,
			List<String> erros) throws UnicoMensagemUsuarioException {
		ProcessarEcommerceMagazord processar = this;
		int limite = 100;
		int pagina = 1;

		ArrayList<SituacaoPedidoEcommerceMagazord> situacoes = new ArrayList<>();
		situacoes.add(SituacaoPedidoEcommerceMagazord.AGUARDANDO_PAGAMENTO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.ANALISE_PAGAMENTO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.APROVADO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.APROVADO_ANALISE_PAGAMENTO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.ANALISE_PAGAMENTO_INTERNA);
		situacoes.add(SituacaoPedidoEcommerceMagazord.AGUARDANDO_PAGAMENTO_DIFERENCIADO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.APROVADO_PARCIAL);

		Map<String, Object> body = new ArrayMap<>();
		body.put("", limite);
		body.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), processar.getStatusBuscaPedido(situacoes));

		ConsultaPedidosSimplesMagazordEcommerce consultaPedidos;
		do {
			body.put("", pagina);

			RespostaTransacaoEcommerce retapiPedidos = processar.enviar(sessao, configuracao.getId(), GET_PEDIDOS, body,
					null);

			if (retapiPedidos == null) {
				return;
			} else if (!StatusTransacaoEcommerce.ENVIADO.equals(retapiPedidos.getStatus())) {
				return;
			}

			consultaPedidos = JSONUtil.getObject(retapiPedidos.getRetorno(),
					ConsultaPedidosSimplesMagazordEcommerce.class);

			PedidosSimplesItemsMagazordEcommerce pedidosItems = consultaPedidos.getData();

			if (pedidosItems != null && !Util.listNullOrEmpty(pedidosItems.getListaPedidos())) {

				for (PedidosSimplesMagazordEcommerce pedidoSimples : pedidosItems.getListaPedidos()) {
					try {
						PedidoCompletoMagazordEcommerce pedidoCompleto = processar.getPedidoCompletoEcommerce(sessao,
								configuracao.getId(), pedidoSimples.getCodigoPedido(), erros);
						processar.consisteGravarPedido(sessao, configuracao, pedidoCompleto, resultado, erros);
					} catch (UnicoMensagemUsuarioException e) {
						erros.add(TomadorIPM.IiIIiiiiiiIiiI("") + pedidoSimples.getCodigoPedido()
								+ RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
					}
				}
			}

			pagina++;
		} while (consultaPedidos.isTemMais());
	}

	private PedidoCompletoMagazordEcommerce getPedidoCompletoEcommerce(Sessao sessao, Long idEcommerce,
			String codigoPedido, List<String> erros) throws UnicoMensagemUsuarioException {
		ProcessarEcommerceMagazord processar = this;
		PedidoCompletoMagazordEcommerce pedidoCompleto = null;

		Map<String, Object> body = new ArrayMap<>();
		body.put(TomadorIPM.IiIIiiiiiiIiiI(""), codigoPedido);

		RespostaTransacaoEcommerce retapiPedidoCompleto = processar.enviar(sessao, idEcommerce, GET_PEDIDO, body, null);
		if (retapiPedidoCompleto != null
				&& StatusTransacaoEcommerce.ENVIADO.equals(retapiPedidoCompleto.getStatus())) {
			ConsultaPedidoMagazordEcommerce consultaPedidoCompleto = JSONUtil.getObject(retapiPedidoCompleto.getRetorno(),
					ConsultaPedidoMagazordEcommerce.class);
			if (consultaPedidoCompleto != null && consultaPedidoCompleto.getPedido() != null) {
				pedidoCompleto = consultaPedidoCompleto.getPedido();
			}
		} else {
			String mensagemErro = processar.trataErroMagazord(retapiPedidoCompleto);
			erros.add(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoPedido
					+ TomadorIPM.IiIIiiiiiiIiiI("") + mensagemErro);
		}

		return pedidoCompleto;
	}

	private String getStatusBuscaPedido(List<SituacaoPedidoEcommerceMagazord> situacoes) {
		ProcessarEcommerceMagazord processar = this;
		String retorno = "";
		for (SituacaoPedidoEcommerceMagazord situacao : situacoes) {

			if (!Util.stringNullOrEmpty(retorno)) {
				retorno += RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + situacao.getId();
			} else {
				retorno = situacao.getId().toString();
			}

		}
		return retorno;
	}

	private String trataErroMagazord(RespostaTransacaoEcommerce respostaTransacao) {
		ProcessarEcommerceMagazord processar = this;
		String retorno = "";

		if (respostaTransacao != null && !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
			RespostaMagazordEcommerce respostaMagazord = JSONUtil.getObject(respostaTransacao.getRetorno(),
					RespostaMagazordEcommerce.class);
			if (!respostaMagazord.isSucesso()) {

				if (!Util.stringNullOrEmpty(respostaMagazord.getMensagem())) {
					retorno = respostaMagazord.getMensagem();
				} else if (!Util.stringNullOrEmpty(respostaMagazord.getMensage())) {
					retorno = respostaMagazord.getMensage();
				} else if (!Util.stringNullOrEmpty(respostaMagazord.getMessage())) {
					retorno = respostaMagazord.getMessage();
				}
				retorno += processar.trataListaErroMagazord(respostaMagazord);
			}
		}

		return retorno;
	}

	private String trataListaErroMagazord(RespostaMagazordEcommerce respostaMagazord) {
		ProcessarEcommerceMagazord processar = this;
		String retorno = "";

		if (respostaMagazord != null && !Util.listNullOrEmpty(respostaMagazord.getListaErros())) {

			RespostaErroMagazordEcommerce respostaErro = respostaMagazord.getListaErros().get(0);
			if (respostaErro != null) {
				retorno = processar.concatenaMensagem(retorno, respostaErro.getAnuncio());
				retorno = processar.concatenaMensagem(retorno, respostaErro.getCodigoProduto());
				retorno = processar.concatenaMensagem(retorno, respostaErro.getTabelaPreco());
				retorno = processar.concatenaMensagem(retorno, respostaErro.getMensagem());
			}
		}

		return retorno;
	}

	private String concatenaMensagem(String mensagem, String novaMensagem) {
		String retorno = mensagem;
		ProcessarEcommerceMagazord processar = this;

		if (Util.stringNullOrEmpty(novaMensagem)) {
			return retorno;
		}

		if (Util.stringNullOrEmpty(retorno)) {
			return retorno = novaMensagem;
		}

		retorno += TomadorIPM.IiIIiiiiiiIiiI("") + novaMensagem;

		return retorno;
	}

	@Override
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			AbstractDav dav, String codigoStatus, PedidoEcommerce pedidoEcommerce) {
		ProcessarEcommerceMagazord processar = this;
		StatusPedidoEcommerce retorno = dav.getIdStatusPedidoEcommerce();

		PedidoCompletoMagazordEcommerce pedidoCompleto = (PedidoCompletoMagazordEcommerce) pedidoEcommerce;
		Integer situacaoPedido = processar.getSituacaoPedidoMagazord(pedidoCompleto);

		if (retorno != null && retorno.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO)
				|| processar.isStatusCanceladoEcommerce(situacaoPedido)) {
			if (StatusDAV.CANCELADO.equals(dav.getStatus()) && processar.isStatusCanceladoEcommerce(situacaoPedido)) {
				retorno = StatusPedidoEcommerce.CANCELADO;
			} else {
				retorno = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
			}
			return retorno;
		}

		if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
			if (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().equals(situacaoPedido)
					|| SituacaoPedidoEcommerceMagazord.ENTREGUE.getId().equals(situacaoPedido)
					|| SituacaoPedidoEcommerceMagazord.TRANSPORTE.getId().equals(situacaoPedido)) {
				retorno = StatusPedidoEcommerce.NF_EMITIDA;
			} else {
				// Aguardando sincronização de status
				retorno = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
			}
			return retorno;
		}

		if (SituacaoPedidoEcommerceMagazord.APROVADO.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.APROVADO_ANALISE_PAGAMENTO.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().equals(situacaoPedido)) {
			retorno = processar.getStatusPadraoPedidoAprovado();
		}

		return retorno;
	}

	private Integer getSituacaoPedidoMagazord(PedidoCompletoMagazordEcommerce pedidoCompleto) {
		PedidoCompletoMagazordEcommerce pedidoMagazordEcommerce = pedidoCompleto;
		ProcessarEcommerceMagazord processar = this;
		Integer retorno = pedidoMagazordEcommerce.getSituacaoPedido();

		if (!Util.listNullOrEmpty(pedidoMagazordEcommerce.getListaHistorico())) {

			pedidoMagazordEcommerce.getListaHistorico()
					.sort(Comparator.comparing(PedidoHistoricoMagazordEcommerce::getId));

			// A situação atual é a do último registro do histórico
			PedidoHistoricoMagazordEcommerce historicoPedido = pedidoMagazordEcommerce.getListaHistorico()
					.get(pedidoMagazordEcommerce.getListaHistorico().size() - 1);
			if (historicoPedido != null) {
				retorno = historicoPedido.getPedidoSituacao();
			}
		}

		return retorno;
	}

	private boolean isStatusCanceladoEcommerce(Integer situacaoPedido) {
		ProcessarEcommerceMagazord processar = this;

		return SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO_ANALISE.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.EM_CANCELAMENTO.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_CANCELADA.getId().equals(situacaoPedido);
	}

	public Entidade buscarClienteEcommerce(Sessao sessao, PedidoCompletoMagazordEcommerce pedidoCompletoEcommerce)
			throws UnicoMensagemUsuarioException {
		ProcessarEcommerceMagazord processar = this;
		String cpfCnpj = pedidoCompletoEcommerce.getCnpjCpfCliente();
		Entidade retorno = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj);
		if (retorno == null) {
			retorno = processar.cadastrarClienteEcommerce(sessao, pedidoCompletoEcommerce);
		}

		return retorno;
	}

}
