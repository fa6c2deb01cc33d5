package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.MotivoBloqueioCliente;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.regranegocio.MotivoBloqueioClienteRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMotivoBloqueioMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.titulos.TituloMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import br.telnerio.commons.modulo.financeiro.enums.TipoMotivo;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");
	ServicoEcommerce POST_TITULO = new ServicoEcommerce(
			AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
			Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_TITULO);
	
	ServicoEcommerce PUT_TITULO = new ServicoEcommerce(
			Delivery.IiIIiiiiiiIiiI(""), Connection.Method.PUT, 
			TipoSincronizacaoEcommerce.CONSULTAR_TITULO);
	
	private void enviarTituloEcommerce(
			final Sessao sessao,
			final ConfiguracaoEcommerce configuracaoEcommerce,
			final Pedido pedido, 
			final Entidade cliente,
			final FinanceiroDado financeiroDado,
			final ListenerAtualizarProgresso listenerAtualizarProgresso,
			ResultadoSincronizarEntidades resultadosEntidadesECommerce) 
					throws UnicoMensagemUsuarioException {
		
		if(listenerAtualizarProgresso != null) {
			
			String acaoEnviar = AtributoMagentoEcommerce.IiIIiiiiiiIiiI(
				"") + financeiroDado.getDocumento() 
				+ Delivery.IiIIiiiiiiIiiI("");
			
			listenerAtualizarProgresso.setLabelAcao(acaoEnviar);
		}
		
		TituloMercosEcommerce titulo = new TituloMercosEcommerce();
		titulo.setCodigoClienteMercos(cliente.getIdMercos());
		titulo.setNumeroDocumento(Util.substringInversoSePossivel(
				financeiroDado.getDocumento(), 18).trim());
		titulo.setNumeroParcela(financeiroDado.getParcela());
		titulo.setDataVencimento(financeiroDado.getVencimento());
		
		if(Util.bigDecimalNullOrZero(financeiroDado.getSaldo())) {
			titulo.setDataPagamento(financeiroDado.getPagamento());
			titulo.setValorDocumento(financeiroDado.getValor());
		} else {
			titulo.setValorDocumento(financeiroDado.getSaldo());
		}
		
		if(pedido != null) {
			
			titulo.setCodigoPedidoMercos(Long.parseLong(
					pedido.getCodigoECommerce()));
			
			titulo.setObservacao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
					+ pedido.getCodigo() + ""
					+ pedido.getTipodocumento().getDescricao()
					+ Delivery.IiIIiiiiiiIiiI(""));
						
		} else {
			titulo.setObservacao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
					+ financeiroDado.getDocumento()
					+ Delivery.IiIIiiiiiiIiiI(""));
		}
		
		ServicoEcommerce servicoEcommerce;
		
		if(Util.stringNullOrEmpty(financeiroDado.getCodigoEcommerce())) {
			servicoEcommerce = POST_TITULO;
		} else {
			servicoEcommerce = PUT_TITULO;
		}
		
		RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, 
				configuracaoEcommerce.getId(), servicoEcommerce, 
				null, titulo);
		
		mostraThrotting(respostaTransacao, listenerAtualizarProgresso);
		
		if(StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
			
			String idTitulo = trataRetornoHeaders(
					respostaTransacao.getMapHeaders(), 
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			
			if(Util.stringNullOrEmpty(financeiroDado.getCodigoEcommerce())
					&& !Util.stringNullOrEmpty(idTitulo)) {
			
				String numeroPedido = pedido != null ? 
						pedido.getCodigoECommerce() : "";
				
				Sql sql = new Sql(new UUpdate(Delivery.IiIIiiiiiiIiiI(""), 
						FinanceiroDado.class, financeiroDado.getId(), 
						new ColunaUPD[] {
						new ColunaUPD(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(
							""), idTitulo), 
						new ColunaUPD(Delivery.IiIIiiiiiiIiiI(""), 
								configuracaoEcommerce.getId()), 
						new ColunaUPD(
								AtributoMagentoEcommerce.IiIIiiiiiiIiiI(
										""), numeroPedido)}));
				
				sql.executaUpdate();
				sql.close();	
			}
			
			resultadosEntidadesECommerce.addAviso(
					Delivery.IiIIiiiiiiIiiI("") + 
					financeiroDado.getDocumento() + 
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			
		} else {
			
			String retorno = respostaTransacao.getRetorno() != null ?
					respostaTransacao.getRetorno().toString() : "";
			
			resultadosEntidadesECommerce.addErro(
					Delivery.IiIIiiiiiiIiiI("") + 
					financeiroDado.getDocumento() + 
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + retorno);
		}
	}
	
	private List<ClienteMotivoBloqueioMercosEcommerce> buscarMotivoBloqueioClienteNoMercos(
			final Sessao sessao, 
			final ConfiguracaoEcommerce configuracaoEcommerce,
			LocalDateTime dataUltimaAlteracao,
			ResultadoSincronizarEntidades resultadoSincronizarECommerce) {
		
		List<ClienteMotivoBloqueioMercosEcommerce> clientesMercos = 
				new ArrayList<ClienteMotivoBloqueioMercosEcommerce>();
		
		try {

			Map<String, String> mapEnvio = new HashMap<String, String>();
			
			boolean buscar = true;
			
			// repete a busca enquanto vierem alterações mais recentes
			while(buscar) {
				
				buscar = false;
				mapEnvio.put(Delivery.IiIIiiiiiiIiiI(""), 
						proximaDataBusca(dataUltimaAlteracao));
				
				RespostaTransacaoEcommerce respostaTransacao = enviar(
						sessao, 
						configuracaoEcommerce.getId(), 
						GET_MOTIVO_BLOQUEIO_CLIENTE, 
						mapEnvio, null);
				
				if(!StatusTransacaoEcommerce.ENVIADO.equals(
						respostaTransacao.getStatus())) {
					
					resultadoSincronizarECommerce.addErro(
						 	AtributoMagentoEcommerce.IiIIiiiiiiIiiI(
								"") + 
						 	respostaTransacao.getMensagem() + 
						 	Delivery.IiIIiiiiiiIiiI("") + 
						 	respostaTransacao.getCodigoStatus() + 
						 	AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
					
					break;
				}
				
				List<ClienteMotivoBloqueioMercosEcommerce> motivosBloqueio =
						JSONUtil.getObjectCollection(
								respostaTransacao.getArrayRetorno(), 
								ClienteMotivoBloqueioMercosEcommerce.class);
						
				if(Util.listNullOrEmpty(motivosBloqueio)) {
					break;
				}
					
				for(ClienteMotivoBloqueioMercosEcommerce cliente : motivosBloqueio) {
									
					clientesMercos.add(cliente);
					
					if(Util.stringNullOrEmpty(cliente.getUltimaAlteracao())) {
						continue;
					}
					
					LocalDateTime dataAlteracao = LocalDateTime.parse(
							cliente.getUltimaAlteracao(), formatoData).withNano(
									0);
					
					if(dataAlteracao.isAfter(dataUltimaAlteracao)) {
						dataUltimaAlteracao = dataAlteracao;
						buscar = true;
					}
				}
			}
			
		} catch(UnicoMensagemUsuarioException e) {
			resultadoSincronizarECommerce.addErro(
					Delivery.IiIIiiiiiiIiiI("") + e.getMessage());
		}		
		return clientesMercos;
	}
	
	private void sincronizaMotivoBloqueioCliente(final Sessao sessao, 
			final ConfiguracaoEcommerce configuracaoEcommerce, 
			ListenerAtualizarProgresso listenerLoader, 
			ResultadoSincronizarEntidades resultadosSincronizarECommerce) {
		
		sincronizaMotivoBloqueioCliente(sessao, configuracaoEcommerce, null, 
				listenerLoader, resultadosSincronizarECommerce);
	}

	private void sincronizaMotivoBloqueioCliente(final Sessao sessao, 
			final ConfiguracaoEcommerce configuracaoEcommerce, 
			LocalDateTime ultimaSincronizacao, ListenerAtualizarProgresso listenerLoader, 
			ResultadoSincronizarEntidades resultadosSincronizarECommerce) {
		
		if(!FuncionalidadeManager.getInstance().isAtiva(
				Funcionalidade.HISTORICO_BLOQUEIO_CLIENTE)) {
			return;
		}
		
		if(listenerLoader != null) {
			listenerLoader.setLabelAcao(
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		if(ultimaSincronizacao == null) {
			ultimaSincronizacao = configuracaoEcommerce.getUltimaSincronizacaoEntidade() != null ? 
					configuracaoEcommerce.getUltimaSincronizacaoEntidade() :
					DataHoraFactory.getDataHora().withNano(0);
		}

		List<MotivoBloqueioCliente> motivosBloqueioClienteAtualizados = 
				atualizaMotivoBloqueioClienteNoSistema(sessao, 
						buscarMotivoBloqueioClienteNoMercos(sessao, 
								configuracaoEcommerce, ultimaSincronizacao, 
								resultadosSincronizarECommerce), 
						listenerLoader, resultadosSincronizarECommerce);
		
		enviarMotivoBloqueioClienteMercos(sessao,
				configuracaoEcommerce, ultimaSincronizacao, 
				motivosBloqueioClienteAtualizados, 
				listenerLoader, resultadosSincronizarECommerce);
	}
	
	private List<MotivoBloqueioCliente> atualizaMotivoBloqueioClienteNoSistema(
			final Sessao sessao, 
			List<ClienteMotivoBloqueioMercosEcommerce> motivosBloqueioCliente, 
			ListenerAtualizarProgresso listenerAtualizarProgresso, 
			ResultadoSincronizarEntidades resultadosEntidadesEcommerce) {
		
		final List<MotivoBloqueioCliente> mbcAtualizados = 
				new ArrayList<MotivoBloqueioCliente>();
		
		if(Util.listNullOrEmpty(motivosBloqueioCliente)) {
			return mbcAtualizados;
		}
		
		List<MotivoBloqueioCliente> motivosBloqueioClienteSistema =
				MotivoBloqueioClienteRN.getInstance().buscarLista();
		
		for(ClienteMotivoBloqueioMercosEcommerce mbcMercos : 
			motivosBloqueioCliente) {
		
			try {
				
				if(Util.stringNullOrEmpty(mbcMercos.getMotivo())) {
					continue;
				}
				
				MotivoBloqueioCliente mbcSistema = motivosBloqueioClienteSistema
						.stream()
						.filter(m -> {
							if(!Util.stringNullOrEmpty(m.getCodigoMercos()) 
									&& m.getCodigoMercos().equalsIgnoreCase(
											mbcMercos.getId().toString())) {
								return true;
							}
							return false;
						}).findFirst().orElse(null);
						
				if(mbcSistema == null) {
					mbcSistema = motivosBloqueioClienteSistema
							.stream()
							.filter(m -> Util.removerAcentos(
									m.getDescricao().trim()).equalsIgnoreCase(
											mbcMercos.getMotivo().trim()))
							.findFirst().orElse(null);
				}
				
				if(mbcSistema == null) {
					
					mbcSistema = new MotivoBloqueioCliente();
					mbcSistema.setTipo(TipoMotivo.BLOQUEIO);
					mbcSistema.setCodigoMercos(mbcMercos.getId().toString());
					mbcSistema.setDescricao(mbcMercos.getMotivo());
					
					MotivoBloqueioClienteRN.getInstance().incluir(mbcSistema, 
							sessao);
					
					continue;
				}
				
				if(listenerAtualizarProgresso != null) {
					listenerAtualizarProgresso.setLabelAcao(
							Delivery.IiIIiiiiiiIiiI(""));
				}
				
				if(mbcMercos.isExcluido()) {
					if(!Util.stringNullOrEmpty(mbcSistema.getCodigoMercos()) &&
							mbcSistema.getCodigoMercos().equalsIgnoreCase(
									mbcMercos.getId().toString())) {
						mbcSistema.setCodigoMercos("");
					}
				} else {
					mbcSistema.setCodigoMercos(mbcMercos.getId().toString());
					mbcAtualizados.add(mbcSistema);
				}
				
				MotivoBloqueioClienteRN.getInstance().alterar(mbcSistema, sessao);
			
			} catch (UnicoMensagemUsuarioException e) {
				resultadosEntidadesEcommerce.addErro(e.getMessage());
			}
		}

		return mbcAtualizados;
	}
}
