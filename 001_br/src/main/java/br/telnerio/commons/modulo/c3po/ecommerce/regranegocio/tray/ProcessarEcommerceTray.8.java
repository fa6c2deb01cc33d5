package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaEnvioEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.ConsultaListaNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.StatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.StatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.ItemListaPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.ItemPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import evlarix.integracao.goomer.json.Bill;

public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {


	protected Map<String, StatusPedidosCadastradosEcommerceTrayCommerce> mapStatusPedidosEcommerce = new ArrayMap<String, StatusPedidosCadastradosEcommerceTrayCommerce>();
	private boolean enviarDadosNFeNFCe(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, PedidoCompletoEcommerceTrayCommerce pedidoCompleto, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		boolean enviadoOk = false;

		Map<String, String> propertiesOperacao = new ArrayMap<>();
		propertiesOperacao.put(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), this.getTokenAcesso(sessao, configuracao));
		propertiesOperacao.put(Bill.decodificar(""), pedidoCompleto.getIdPedidoEcommerce().toString());

		CadastrarNotaEcommerceTrayCommerce ecommerceCadastrarNota = null;
		if (dav instanceof Pedido) {
			if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
				NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
				ecommerceCadastrarNota = this.montaDadosNfeParaEcommere(dav, pedidoCompleto, notaFiscal);
			}

		} else if (dav instanceof Dav) {
			Operacao operacao = this.getOperacao(dav);
			if (operacao != null) {
				ecommerceCadastrarNota = this.montaDadosNFCeParaEcommere(dav, pedidoCompleto, operacao);
			}
		}

		if (ecommerceCadastrarNota != null) {
			RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), POST_NOTA_FISCAL, propertiesOperacao, ecommerceCadastrarNota);
			if (resposta.getRetorno() != null) {
				if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					resultado.somaQuantidadeNfeEnviadas();
					this.atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, JSONUtil.getJSONObject(pedidoCompleto).toString(), resultado);
					this.atualizarStatusPedidoNoEcommerce(sessao, configuracao, dav.getCodigoECommerce(), StatusPedidoEcommerceTrayCommerce.NOTA_FISCAL.toString(), resultado);
					enviadoOk = true;
				} else {
					throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""),
							Bill.decodificar("") + resposta.getRetorno().toString());
				}
			}

		}

		return enviadoOk;
	}

	private CadastrarNotaEcommerceTrayCommerce montaDadosNfeParaEcommere(AbstractDav dav, PedidoCompletoEcommerceTrayCommerce pedidoCompleto, NotaFiscal notaFiscal) {
		if ((dav == null) || (pedidoCompleto == null) || (notaFiscal == null)) {
			return null;
		}

		CadastrarNotaEcommerceTrayCommerce nota = null;

		if ((StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscal.getStatus())) && (notaFiscal.getArquivoXmlAutorizada() != null)) {
			List<PedidoItem> itens = PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(dav.getId());
			List<NotaFiscalItem> itensNota = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());

			nota = new CadastrarNotaEcommerceTrayCommerce();
			nota.setEmissao(notaFiscal.getEmissao().toString());
			nota.setNumero(notaFiscal.getNumeroNotaFiscal());
			nota.setSerie(notaFiscal.getSerie());
			nota.setChaveNfe(notaFiscal.getChaveNfe());
			nota.setValor(notaFiscal.getValorTotalNota());
			nota.setXml(Util.byteArrayToString(notaFiscal.getArquivoXmlAutorizada()));

			for (ItemListaPedidoCompletoEcommerceTrayCommerce item : pedidoCompleto.getListaItens()) {
				ItemPedidoCompletoEcommerceTrayCommerce itemPedido = item.getItemPedido();

				Optional<PedidoItem> optItem = itens.stream().filter(pedidoItem -> {
					if ((!Util.stringNullOrEmpty(pedidoItem.getIdItemEcommerce())) && (pedidoItem.getIdItemEcommerce().compareTo(itemPedido.getId().toString()) == 0)) {
						return true;
					}
					return false;
				}).findFirst();

				if (optItem.isPresent()) {
					PedidoItem pedidoItem = optItem.get();
					String cfop = "";

					Optional<NotaFiscalItem> optItemNota = itensNota.stream().filter(notaItem -> {
						if (notaItem.getIdDavItem().compareTo(pedidoItem.getId()) == 0) {
							return true;
						}
						return false;
					}).findFirst();

					if (optItemNota.isPresent()) {
						NotaFiscalItem notaItem = optItemNota.get();
						cfop = notaItem.getCfop();
					}

					if (!Util.stringNullOrEmpty(cfop)) {
						CadastrarProdudoCfopNotaEcommerceTrayCommerce nItem = new CadastrarProdudoCfopNotaEcommerceTrayCommerce();
						nItem.setIdProdutoEcommerce(itemPedido.getIdProdutoEcommerce());
						nItem.setIdVariacaoEcommerce(itemPedido.getIdVariacaoEcommerce());
						nItem.setCfop(cfop);
						nota.getListaItens().add(nItem);
					}
				}
			}
		}
		return nota;
	}

	private CadastrarNotaEcommerceTrayCommerce montaDadosNFCeParaEcommere(AbstractDav dav, PedidoCompletoEcommerceTrayCommerce pedidoCompleto, Operacao operacao) {
		if ((dav == null) || (pedidoCompleto == null) || (operacao == null)) {
			return null;
		}

		CadastrarNotaEcommerceTrayCommerce nota = null;

		if ((StatusDAV.PDV.equals(dav.getStatus()) && (operacao.getStatusNfce().in(new AbstractEnum[] { StatusNfce.AUTORIZADA }) && (operacao.getXmlNfceAutorizado() != null)))) {
			nota = new CadastrarNotaEcommerceTrayCommerce();
			nota.setEmissao(operacao.getData().toString());
			nota.setNumero(operacao.getNumeroNfce());
			nota.setSerie(operacao.getPdv().toString());
			nota.setChaveNfe(operacao.getChaveAcessoNfce());
			nota.setValor(operacao.getValorBruto());
			nota.setXml(Util.byteArrayToString(operacao.getXmlNfceAutorizado()));

			List<PedidoItem> itens = PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(dav.getId());
			List<Item> itensNota = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());

			for (ItemListaPedidoCompletoEcommerceTrayCommerce item : pedidoCompleto.getListaItens()) {
				ItemPedidoCompletoEcommerceTrayCommerce itemPedido = item.getItemPedido();

				Optional<PedidoItem> optItem = itens.stream().filter(pedidoItem -> {
					if ((!Util.stringNullOrEmpty(pedidoItem.getIdItemEcommerce())) && (pedidoItem.getIdItemEcommerce().compareTo(itemPedido.getId().toString()) == 0)) {
						return true;
					}
					return false;
				}).findFirst();

				if (optItem.isPresent()) {
					PedidoItem pedidoItem = optItem.get();
					String cfop = "";

					Optional<Item> optItemNota = itensNota.stream().filter(notaItem -> notaItem.getProduto().equalsIgnoreCase(pedidoItem.getCodigoProduto())).findFirst();
					if (optItemNota.isPresent()) {
						Item notaItem = optItemNota.get();
						cfop = notaItem.getCfop();
					}

					if (!Util.stringNullOrEmpty(cfop)) {
						CadastrarProdudoCfopNotaEcommerceTrayCommerce nItem = new CadastrarProdudoCfopNotaEcommerceTrayCommerce();
						nItem.setIdProdutoEcommerce(itemPedido.getIdProdutoEcommerce());
						nItem.setIdVariacaoEcommerce(itemPedido.getIdVariacaoEcommerce());
						nItem.setCfop(cfop);
						nota.getListaItens().add(nItem);
					}
				}
			}
		}
		return nota;
	}

	private boolean consultaNotaFicalPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav) throws UnicoMensagemUsuarioException {

		boolean retorno = false;
		Map<String, String> propertiesConsultaNotaFiscal = new ArrayMap<>();
		propertiesConsultaNotaFiscal.put(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), this.getTokenAcesso(sessao, configuracao));
		propertiesConsultaNotaFiscal.put(Bill.decodificar(""), dav.getCodigoECommerce());

		RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), GET_NOTA_FISCAL, propertiesConsultaNotaFiscal, null);
		if (resposta != null) {
			if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

				ConsultaListaNotaEcommerceTrayCommerce consulta = JSONUtil.getObject(resposta.getRetorno(), ConsultaListaNotaEcommerceTrayCommerce.class);
				if (consulta != null) {
					if (!Util.listNullOrEmpty(consulta.getListaNotas())) {
						retorno = true;
					}
				}
			}
		}
		return retorno;
	}

	private void enviarDadosRastreioParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, PedidoCompletoEcommerceTrayCommerce pedidoCompleto, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {

		if (!Util.stringNullOrEmpty(dav.getCodigoRastreio())) {
			Map<String, String> propertiesOperacao = new ArrayMap<>();
			propertiesOperacao.put(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), this.getTokenAcesso(sessao, configuracao));
			propertiesOperacao.put(Bill.decodificar(""), pedidoCompleto.getIdPedidoEcommerce().toString());

			AtualizarRastreioPedidoEcommerceTrayCommerce novoRastreio = new AtualizarRastreioPedidoEcommerceTrayCommerce();
			novoRastreio.setCodigoRastreio(dav.getCodigoRastreio());
			novoRastreio.setDataDespacho(dav.getDataHoraDespacho().toLocalDate().toString());
			novoRastreio.setUrl(dav.getUrlRastreio());

			RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), PUT_PEDIDO, propertiesOperacao, novoRastreio);
			if (resposta.getCodigoStatus() == 200) {
				resultado.somaQuantidadeRastreioEnviados();
				dav.setRastreioEnviado(true);
			} else {
				throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), Bill.decodificar("") + pedidoCompleto.getIdPedidoEcommerce().toString());
			}
		}
	}

	private boolean getRespostaOk(RespostaEcommerceTrayEcommerce respostaEcommerceTray) {
		if (respostaEcommerceTray != null) {

			if ((respostaEcommerceTray.getCodigo().equalsIgnoreCase(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""))) || (respostaEcommerceTray.getCodigo().equalsIgnoreCase(Bill.decodificar("")))) {
				return true;
			}
		}
		return false;
	}

	private String getMensagemRespostaErro(RespostaTransacaoEcommerce resposta) {

		String mensagemRetorno = "";

		if ((resposta != null) && (resposta.getRetorno() != null)) {

			try {
				mensagemRetorno = resposta.getRetorno().toString();

				RespostaEnvioEcommerceTrayCommerce json = JSONUtil.getObject(resposta.getRetorno(), RespostaEnvioEcommerceTrayCommerce.class);
				if (json != null) {
					mensagemRetorno = this.tratarMensagemError(json);
				}
			} catch (Throwable e) {
				mensagemRetorno = resposta.getRetorno().toString();
			}
		}

		return mensagemRetorno;
	}

	private List<String> getStatusBuscarPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {

		List<String> listaStatusBuscar = null;

		this.getStatusPedidoCadastradoNoEcommerce(sessao, configuracao);

		List<StatusPedidoEcommerceTrayCommerce> listaStatusRetorno = new ArrayList<>();

		// status da tray cujos pedidos devem ser buscados
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.A_ENVIAR);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.A_ENVIAR_VINDI);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.A_ENVIAR_YAPAY);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.PAGAMENTO_CONFIRMADO);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.APROVADO);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.PAGO);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.A_RETIRAR);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.AGUARDANDO_RETIRADA);

		listaStatusBuscar = new ArrayList<String>();

		for (StatusPedidoEcommerceTrayCommerce statusRetorno : listaStatusRetorno) {
			Iterator<String> iter = this.mapStatusPedidosEcommerce.keySet().iterator();
			while (iter.hasNext()) {
				String statusPedidos = iter.next();
				if (statusPedidos.startsWith(statusRetorno.getId())) {
					listaStatusBuscar.add(Util.removerAcentos(statusPedidos).toUpperCase());
				}
			}
		}

		// elimina os status duplicados
		listaStatusBuscar = listaStatusBuscar.stream().distinct().collect(Collectors.toList());

		return listaStatusBuscar;
	}

}
