package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.StatusPedidoEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoPagamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

    DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");
    
    ServicoEcommerce GET_TIPO_PEDIDO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_TIPO_PEDIDO);
    ServicoEcommerce GET_TABELAS_PRECOS = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_TABELA_PRECO);
    ServicoEcommerce POST_TABELA_PRECO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_TABELA_PRECO);
    
	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		if (StatusDAV.CANCELADO.equals(dav.getStatus()) && !StatusPedidoEcommerce.CANCELADO.equals(dav.getIdStatusPedidoEcommerce())) {
			cancelarPedidoEcommerce(sessao, configuracao, dav, resultado);
			return;
		}
		if (!Util.stringNullOrEmpty(dav.getCodigoECommerce()) && StatusDAV.NOTAFISCAL_GERADA.equals(dav.getStatus()) && dav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) {
			List<Map<String, Object>> notas = buscaNotasFiscaisDoPedido(dav);
			if (!Util.listNullOrEmpty(notas)) {
				if (notas.stream().allMatch(nota -> StatusNotaFiscal.NFE_AUTORIZADA.equals(EnumUtils.getPorId(StatusNotaFiscal.class, nota.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")))))) {
					PedidoFaturamentoMercosEcommerce faturamento = new PedidoFaturamentoMercosEcommerce();
					faturamento.setIdPedido(Long.parseLong(dav.getCodigoECommerce()));
					faturamento.setNumeroNota(notas.stream().
									min(Comparator.comparing(nota -> 
											((Long) nota.get(Delivery.IiIIiiiiiiIiiI(""))))).
									map(nota -> ((String) nota.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")))).
									orElse(null));
					faturamento.setValorFaturado(notas.stream().
										map(nota -> ((BigDecimal) nota.get(Delivery.IiIIiiiiiiIiiI("")))).
										reduce(BigDecimal.ZERO, BigDecimal::add));
					faturamento.setDataFaturamento(notas.stream().
							map(nota -> ((LocalDateTime) nota.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")))).
							max(Comparator.naturalOrder()).
							map(data -> data.toLocalDate().toString()).
							orElse(null));
					faturaPedidoEcommerce(sessao, configuracao, dav, faturamento, resultado);
				} else {
					resultado.addAviso(new StringBuilder()
							.insert(0, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
							.append(dav.getCodigo())
							.append(Delivery.IiIIiiiiiiIiiI("")).toString());
				}
			}
		}
	}

	private List<Map<String, Object>> buscaNotasFiscaisDoPedido(AbstractDav dav) {
		Long[] idsNotas = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdOrigem(dav.getId(), 18, true).stream().map(NotaFiscalOrigem::getIdNotaFiscal).toArray(Long[]::new);
		return NotaFiscalRN.getInstance().buscarValoresPorIDs(idsNotas, new String[] { AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") }).
																			stream().
																			filter(nota -> _lambda$buscaNotasFiscaisDoPedido$1(nota)).
																			collect(Collectors.toList());
	}

	private boolean isNotaFiscalDenegada(StatusNotaFiscal status) {
		return StatusNotaFiscal.NFE_NEGADA.equals(status) || StatusNotaFiscal.NFE_NEGADA_PENDENTE_ESTORNO.equals(status);
	}
		
	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado, final List<String> numerosPedidoConsistindo) throws UnicoMensagemUsuarioException {
		LocalDateTime dataHoraInicial = configuracao.getUltimaSincronizacaoPedido();
		
		// no primeiro acesso usa a data inicial padrão
		if (dataHoraInicial == null) {
			dataHoraInicial = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
		}
	
		LocalDateTime dataHoraInicialPedidoNovo = getNovosPedidosStatus(sessao, 
																		configuracao, 
																		StatusPedidoEcommerceMercos.PEDIDO, 
																		dataHoraInicial,
																		resultado,
																		numerosPedidoConsistindo);
		
		LocalDateTime dataHoraInicialPedidoCancelado = getNovosPedidosStatus(sessao, 
																		configuracao, 
																		StatusPedidoEcommerceMercos.CANCELADO, 
																		dataHoraInicial,
																		resultado,
																		numerosPedidoConsistindo);
		
		// define a maior data encontrada
		if (dataHoraInicialPedidoNovo.isAfter(dataHoraInicial)) {
			dataHoraInicial = dataHoraInicialPedidoNovo;
		}
		if (dataHoraInicialPedidoCancelado.isAfter(dataHoraInicial)) {
			dataHoraInicial = dataHoraInicialPedidoCancelado;
		}
		
		configuracao.setUltimaSincronizacaoPedido(dataHoraInicial);
		ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);
	}

	private LocalDateTime getNovosPedidosStatus(Sessao sessao, ConfiguracaoEcommerce configuracao, StatusPedidoEcommerceMercos statusEcommerce,
												LocalDateTime dataHoraInicial, ResultadoConsultaPedidos resultado, 
												final List<String> numerosPedidoConsistindo) throws UnicoMensagemUsuarioException {
		StringBuilder sb = new StringBuilder();
		Map<String, Object> parametros = new HashMap<>();
		parametros.put(Delivery.IiIIiiiiiiIiiI(""), statusEcommerce.getId());
		
		List<PedidoMercosEcommerce> pedidos;
		do {
			parametros.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), proximaDataBusca(dataHoraInicial));
			
			RespostaTransacaoEcommerce resposta = enviar(	sessao, 
															configuracao.getId(), 
															GET_PEDIDOS, 
															parametros,
															null);
			
			if (resposta == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				resultado.addAviso(new StringBuilder()
						.insert(0, Delivery.IiIIiiiiiiIiiI(""))
						.append(getMensagemRejeicao(resposta)).toString());
				break;
			}
			
			if (resposta.getArrayRetorno().length() == 0) {
				break;
			}
			
			if (!Util.intNullOuZero(resposta.getTempoEspera())) {
				sb.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(resposta.getTempoEspera()).append(Delivery.IiIIiiiiiiIiiI(""));
			}
			String paginacao = trataRetornoHeaders(resposta.getMapHeaders(), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("").toLowerCase());
			
			pedidos = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), PedidoMercosEcommerce.class);
			if (Util.listNullOrEmpty(pedidos)) {
				break;
			}
			
			for (PedidoMercosEcommerce pedido : pedidos) {
				try {
					LocalDateTime dataPedido = LocalDateTime.parse(pedido.getUltimaAlteracao(), formatoData);
					if (dataPedido.compareTo(dataHoraInicial) > 0) {
						dataHoraInicial = dataPedido;
					}
					
					consisteGravarPedido(sessao, configuracao, pedido, resultado, numerosPedidoConsistindo);
					
					if (StatusPedidoEcommerceMercos.CANCELADO.equals(statusEcommerce)) {
						resultado.somaQuantidadeAtualizadoSistema();
					}
				} catch (UnicoMensagemUsuarioException e) {
					numerosPedidoConsistindo.add(new StringBuilder()
												.append(Delivery.IiIIiiiiiiIiiI(""))
												.append(pedido.getIdPedido().toString())
												.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
												.append(pedido.getNumeroPedido().toString())
												.append(Delivery.IiIIiiiiiiIiiI(""))
												.append(e.getMessage()).toString());
				}
			}
			
			// sem indicação de mais registros no cabeçalho, encerra a busca
			if (Util.stringNullOrEmpty(paginacao)) {
				break;
			}
		} while (!Util.listNullOrEmpty(pedidos));
		if (sb.length() > 0) {
			resultado.setAvisos(sb.toString());
		}
		return dataHoraInicial;
	}

	public List<PedidoPagamentoMercosEcommerce> getListaPagamentos(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoMercosEcommerce pedido) throws UnicoMensagemUsuarioException {
		List<PedidoPagamentoMercosEcommerce> listaRetorno = new ArrayList<PedidoPagamentoMercosEcommerce>();
		LocalDateTime dataHoraInicial = LocalDateTime.parse(pedido.getDataEmissaoPedido(), formatoData);
		Map<String, Object> parametros = new HashMap<>();
		
		List<PedidoPagamentoMercosEcommerce> pagamentos;
		do {
			parametros.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), dataHoraInicial.toString().replace("", Delivery.IiIIiiiiiiIiiI("")));
			
			RespostaTransacaoEcommerce resposta = enviar(	sessao, 
															configuracao.getId(), 
															GET_PAGAMENTOS, 
															parametros,
															null);
			if (resposta == null) {
				return listaRetorno;
			}
			
			if (resposta.getArrayRetorno().length() == 0) {
				return listaRetorno;
			}
			
			pagamentos = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), PedidoPagamentoMercosEcommerce.class);
			if (Util.listNullOrEmpty(pagamentos)) {
				continue;
			}
			
			for (PedidoPagamentoMercosEcommerce pagamento : pagamentos) {
				if (pedido.getIdPedido().equals(pagamento.getIdPedido())) {
					listaRetorno.add(pagamento);
				}
				
				LocalDateTime dataPagamento = LocalDateTime.parse(pagamento.getUltimaAlteracao(), formatoData);
				if (dataPagamento.compareTo(dataHoraInicial) > 0) {
					dataHoraInicial = dataPagamento;
				}
			}

			dataHoraInicial = dataHoraInicial.plusSeconds(1);
		} while (!Util.listNullOrEmpty(pagamentos));
		
		return listaRetorno;
	}

}
