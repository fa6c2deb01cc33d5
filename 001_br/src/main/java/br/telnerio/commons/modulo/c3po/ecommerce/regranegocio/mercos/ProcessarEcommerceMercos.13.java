package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.MotivoBloqueioCliente;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.vendas.HistoricoBloqueioCliente;
import br.telnerio.commons.domain.regranegocio.MotivoBloqueioClienteRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteUsuarioMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.EnviarClienteMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractResultadoSincronizar;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.HistoricoBloqueioClienteRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	ServicoEcommerce POST_CLIENTE = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_INFORMACOES_CLIENTE);

	private void sincronizarCliente(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarEntidades resultadoSincronizar) {
		try {
			if (!configuracao.isForcaVendas()) {
				this.importarClientePendentesMercos(sessao, configuracao, resultadoSincronizar);
				return;
			}
			boolean controleBloqueio = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.HISTORICO_BLOQUEIO_CLIENTE);
			List<Long> listaIdEntidades = this.buscaIdEntidadesSincronizar(configuracao);
			List<ClienteMercosEcommerce> listaClientesMercos = this.getClienteEcommerce(sessao, configuracao, resultadoSincronizar);
			if (!Util.listNullOrEmpty(listaClientesMercos)) {
				List<ClienteUsuarioMercosEcommerce> listaClienteUsuario = this.getAssociacaoClientePorUsuario(configuracao);
				Iterator<ClienteMercosEcommerce> itClienteMercos = listaClientesMercos.iterator();
				while (itClienteMercos.hasNext()) {
					ClienteMercosEcommerce clienteMercos = itClienteMercos.next();
					Entidade entidadeRetorno;
					try {
						entidadeRetorno = this.cadastrarAtualizarCliente(sessao, null, clienteMercos, Boolean.TRUE);
					} catch (UnicoMensagemUsuarioException e) {
						resultadoSincronizar.addErro(e.getMessage());
						continue;
					}
					if (entidadeRetorno == null || Util.longNullOuZero(entidadeRetorno.getIdMercos())) {
						continue;
					}
					if (Util.longNullOuZero(entidadeRetorno.getIdRepresentante())) {
						continue;
					}
					
					// Associa o cliente ao usuario do representante no Mercos, caso ainda nao esteja associado
					Map<?, ?> mapUsuario = EntidadeRN.getInstance().buscarValoresPorID(entidadeRetorno.getIdRepresentante(), new String[] { Delivery.IiIIiiiiiiIiiI(""), "", AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") });
					String idUsuarioStr = (String) mapUsuario.get(Delivery.IiIIiiiiiiIiiI(""));
					if (Util.mapNullOrEmpty(mapUsuario)) {
						continue;
					}
					if (Util.stringNullOrEmpty(idUsuarioStr)) {
						continue;
					}
					Long idUsuario = Long.parseLong(idUsuarioStr);
					if (!listaClienteUsuario.stream().anyMatch(usuarioAssociado -> ((ClienteUsuarioMercosEcommerce)usuarioAssociado).getIdCliente().compareTo(entidadeRetorno.getIdMercos()) == 0 && ((ClienteUsuarioMercosEcommerce)usuarioAssociado).getIdUsuario().compareTo(idUsuario) == 0)) {
						ClienteUsuarioMercosEcommerce clienteUsuario = new ClienteUsuarioMercosEcommerce();
						clienteUsuario.setIdCliente(entidadeRetorno.getIdMercos());
						clienteUsuario.setIdUsuario(idUsuario);
						clienteUsuario.setLiberado(Boolean.TRUE);
						RespostaTransacaoEcommerce respostaTrans = this.enviar(sessao, configuracao.getId(), POST_USUARIO_CLIENTES, null, clienteUsuario);
						if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTrans.getStatus())) {
							this.gravaAssociacaoClientePorUsuario(sessao, configuracao, clienteUsuario.getIdCliente(), clienteUsuario.getIdUsuario());
						} else {
							String nomeUsuario = mapUsuario.get("") + "" + mapUsuario.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
							resultadoSincronizar.addErro(Delivery.IiIIiiiiiiIiiI("") + entidadeRetorno + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + nomeUsuario + Delivery.IiIIiiiiiiIiiI("") + this.getMensagemRejeicao(respostaTrans));
							continue;
						}
					}
				}	
			}
			List<Entidade> listaEntidades = null;
			if (!Util.listNullOrEmpty(listaIdEntidades)) {
				listaEntidades = EntidadeRN.getInstance().buscarListaPorIdsSqlUnico(listaIdEntidades);
			}
			if (!Util.listNullOrEmpty(listaEntidades)) {
				if (listenerAtualizarProgresso != null) {
					listenerAtualizarProgresso.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
				}
				Iterator<Entidade> itEntidades = listaEntidades.iterator();
				while (itEntidades.hasNext()) {
					Entidade entidade = itEntidades.next();
					if (listenerAtualizarProgresso != null) {
						StringBuilder labelAcao = new StringBuilder();
						labelAcao.insert(3 & 4, Delivery.IiIIiiiiiiIiiI(""));
						labelAcao.append(entidade.getNome());
						labelAcao.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						listenerAtualizarProgresso.setLabelAcao(labelAcao.toString());
					}
					if (!this.validaCamposObrigatoriosEnvioCliente(entidade, resultadoSincronizar)) {
						continue;
					}
					EnviarClienteMercosEcommerce enviarClienteMercosEcommerce = new EnviarClienteMercosEcommerce();
					enviarClienteMercosEcommerce.setRazaoSocial(entidade.getRazaoSocial());
					enviarClienteMercosEcommerce.setNomeFatasia(entidade.getNome());
					if (TipoPessoa.FISICA.equals(entidade.getTipoPessoa())) {
						enviarClienteMercosEcommerce.setRazaoSocial(enviarClienteMercosEcommerce.getNomeFatasia());
					}
					enviarClienteMercosEcommerce.setTipoCliente(entidade.getTipoPessoa().getTipoString());
					enviarClienteMercosEcommerce.setCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(entidade.getCnpjCpf()));
					enviarClienteMercosEcommerce.setIncricaEstadual(this.getInscricaoEstadualEntidade(entidade));
					enviarClienteMercosEcommerce.setSuframa(entidade.getInscricaoSuframa());
					Endereco enderecoUsado = entidade.getEndereco();
					if (enderecoUsado != null) {
						enviarClienteMercosEcommerce.setRua(enderecoUsado.getEndereco());
						enviarClienteMercosEcommerce.setNumero(enderecoUsado.getNumero());
						enviarClienteMercosEcommerce.setComplemento(this.getComplementoEntidade(enderecoUsado.getComplemento()));
						enviarClienteMercosEcommerce.setCep(enderecoUsado.getCep());
						enviarClienteMercosEcommerce.setBairro(enderecoUsado.getBairro());
						if (!Util.stringNullOrEmpty(enderecoUsado.getCidade())) {
							enviarClienteMercosEcommerce.setCidade(enderecoUsado.getCidade());
						} else if (!Util.longNullOuZero(enderecoUsado.getIdCidade())) {
							Cidade cidade = CidadeRN.getInstance().buscarPorId(enderecoUsado.getIdCidade());
							if (cidade != null) {
								enviarClienteMercosEcommerce.setCidade(cidade.getNome());
							}
						}
						if (!Util.stringNullOrEmpty(enderecoUsado.getEstado())) {
							enviarClienteMercosEcommerce.setEstado(enderecoUsado.getEstado());
						} else if (!Util.longNullOuZero(enderecoUsado.getIdEstado())) {
							Estado estado = EstadoRN.getInstance().buscarPorId(enderecoUsado.getIdEstado());
							if (estado != null) {
								enviarClienteMercosEcommerce.setEstado(estado.getCodigo());
							}
						}
					}
					enviarClienteMercosEcommerce.setListaEmail(this.getListaEmailClientes(entidade));
					enviarClienteMercosEcommerce.setListaTelefones(this.getListaTelefoneCliente(entidade));
					enviarClienteMercosEcommerce.setListaContados(this.getListaContatoCliente(entidade));
					List listaEnderecoAdicionais = new ArrayList<>();
					if (entidade.getEnderecoCobranca() != null && !Util.stringNullOrEmpty(entidade.getEnderecoCobranca().getCep())) {
						enderecoUsado = entidade.getEnderecoCobranca();
						listaEnderecoAdicionais.add(this.getEnderecoAdicional(enderecoUsado));
					}
					if (entidade.getEnderecoEntrega() != null && !Util.stringNullOrEmpty(entidade.getEnderecoEntrega().getCep())) {
						enderecoUsado = entidade.getEnderecoEntrega();
						listaEnderecoAdicionais.add(this.getEnderecoAdicional(enderecoUsado));
					}
					if (!Util.listNullOrEmpty(listaEnderecoAdicionais)) {
						enviarClienteMercosEcommerce.setListaEnderecosAdicionais(listaEnderecoAdicionais);
					}
					LimiteCreditoEntidade limiteCreditoEntidade = this.buscarLimiteCreditoCliente(sessao, entidade.getId());
					if (limiteCreditoEntidade != null) {
						if (limiteCreditoEntidade.getLimiteCredito() != null && limiteCreditoEntidade.getLimiteCredito().compareTo(BigDecimal.ZERO) >= 0) {
							enviarClienteMercosEcommerce.setLimiteCreditoTotal(limiteCreditoEntidade.getLimiteCredito().setScale(2, RoundingMode.HALF_EVEN));
						}
						BigDecimal limiteDisponivel = BigDecimal.ZERO;
						if (limiteCreditoEntidade.getLimiteCreditoDisponivel() != null && limiteCreditoEntidade.getLimiteCreditoDisponivel().compareTo(BigDecimal.ZERO) >= 0) {
							limiteDisponivel = limiteCreditoEntidade.getLimiteCreditoDisponivel().setScale(2, RoundingMode.HALF_EVEN);
						}
						enviarClienteMercosEcommerce.setLimiteCreditoDisponivel(limiteDisponivel);
					}
					if (controleBloqueio) {
						enviarClienteMercosEcommerce.setBloqueado(!Util.intNullOuZero(entidade.getCreditoRestrito()));
						if (enviarClienteMercosEcommerce.isBloqueado()) {
							HistoricoBloqueioCliente historicoBloqueio = HistoricoBloqueioClienteRN.getInstance().buscarUltimoHistoricoParaEcommercePorIdCliente(entidade.getId());
							if (historicoBloqueio != null) {
								MotivoBloqueioCliente motivoBloqueioCliente = MotivoBloqueioClienteRN.getInstance().buscarPorId(historicoBloqueio.getIdMotivoBloqueio());
								if (motivoBloqueioCliente != null) {
									enviarClienteMercosEcommerce.setIdMotivoBloqueio(Long.parseLong(motivoBloqueioCliente.getCodigoMercos()));
								}
							}
						}
					}
					Map<String, String> mapPostCliente = null;
					ServicoEcommerce servicoEcommerce = null;
					if (Util.longNullOuZero(entidade.getIdMercos())) {
						servicoEcommerce = POST_CLIENTE;
					} else {
						servicoEcommerce = PUT_CLIENTE;
						mapPostCliente = new HashMap<String, String>();
						mapPostCliente.put(Delivery.IiIIiiiiiiIiiI(""), entidade.getIdMercos().toString());
					}
					RespostaTransacaoEcommerce respostaTrans;
					try {
						respostaTrans = this.enviar(sessao, configuracao.getId(), servicoEcommerce, mapPostCliente, enviarClienteMercosEcommerce);
					} catch (UnicoMensagemUsuarioException e) {
						resultadoSincronizar.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + entidade + Delivery.IiIIiiiiiiIiiI("") + e.getMensagemSemCodigo());
						continue;
					}
					if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTrans.getStatus())) {
						String codigoEntidade = this.trataRetornoHeaders(respostaTrans.getMapHeaders(), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						if (!Util.stringNullOrEmpty(codigoEntidade)) {
							entidade.setIdMercos(Long.parseLong(codigoEntidade));
							EntidadeRN.getInstance().alterar(entidade, sessao);
						}
						
						StringBuilder msgAviso = new StringBuilder();
						msgAviso.insert(3 >> 2, Delivery.IiIIiiiiiiIiiI(""));
						msgAviso.append(entidade);
						msgAviso.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						msgAviso.append(POST_CLIENTE.equals(servicoEcommerce) ? Delivery.IiIIiiiiiiIiiI("") : AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						msgAviso.append(Delivery.IiIIiiiiiiIiiI(""));
						resultadoSincronizar.addAviso(msgAviso.toString());
					} else {
						StringBuilder msgErro = new StringBuilder();
						msgErro.insert(3 ^ 3, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						msgErro.append(POST_CLIENTE.equals(servicoEcommerce) ? Delivery.IiIIiiiiiiIiiI("") : AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						msgErro.append(Delivery.IiIIiiiiiiIiiI(""));
						msgErro.append(entidade);
						msgErro.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						msgErro.append(this.getMensagemRejeicao(respostaTrans));
						resultadoSincronizar.addErro(msgErro.toString());
					}
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			resultadoSincronizar.addErro(e.getMessage());
		}
	}

	private void importarClientePendentesMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AbstractResultadoSincronizar resultadoSincronizar) throws UnicoMensagemUsuarioException {

		List<ClienteMercosEcommerce> listaClientesMercos = this.getClienteEcommerce(sessao, configuracaoEcommerce, resultadoSincronizar);

		Iterator<ClienteMercosEcommerce> itClienteMercos = listaClientesMercos.iterator();
		while (itClienteMercos.hasNext()) {
			ClienteMercosEcommerce clienteMercos = itClienteMercos.next();
			if (clienteMercos.isExcluido()) {
				continue;
			}
			try {
				this.cadastrarAtualizarCliente(sessao, null, clienteMercos, Boolean.TRUE);
			} catch (UnicoMensagemUsuarioException e) {
				resultadoSincronizar.addAviso(e.getMensagemSemCodigo());
			}
		}
	}
	
}
