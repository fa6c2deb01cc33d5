package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteContatosMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteEmailMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteEnderecoAdicionaisMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteTelefonesMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteUsuarioMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.usuario.UsuarioVendedorMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractResultadoSincronizar;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");

	/**
	 * Monta uma lista de emails do cliente
	 * 
	 * @param clienteMercos {@link Entidade}
	 * @return {@link List}<{@link ClienteEmailMercosEcommerce}>
	 */
	private List<ClienteEmailMercosEcommerce> getListaEmailClientes(Entidade clienteMercos) {
		List<ClienteEmailMercosEcommerce> lstEmailCliente = new ArrayList<ClienteEmailMercosEcommerce>();
		if (clienteMercos != null) {
			if (!Util.stringNullOrEmpty(clienteMercos.getEmail())) {
				lstEmailCliente.add(getEmailCliente(clienteMercos.getEmail()));
			}
			if (clienteMercos.getContatoCobranca() != null && !Util.stringNullOrEmpty(clienteMercos.getContatoCobranca().getEmail())) {
				lstEmailCliente.add(getEmailCliente(clienteMercos.getContatoCobranca().getEmail()));
			}
			if (clienteMercos.getContatoEntrega() != null && !Util.stringNullOrEmpty(clienteMercos.getContatoEntrega().getEmail())) {
				lstEmailCliente.add(getEmailCliente(clienteMercos.getContatoEntrega().getEmail()));
			}
		}
		return lstEmailCliente;
	}

	/**
	 * Retorna um objeto {@link ClienteEmailMercosEcommerce} com o email preenchido
	 * 
	 * @param email
	 * @return
	 */
	private ClienteEmailMercosEcommerce getEmailCliente(String email) {
		ClienteEmailMercosEcommerce emailCliente = new ClienteEmailMercosEcommerce();
		emailCliente.setEmail(Util.substringSePossivel(email, 74));
		return emailCliente;
	}

	/**
	 * Monta uma lista de telefones do cliente
	 * 
	 * @param clienteMercos {@link Entidade}
	 * @return {@link List}<{@link ClienteTelefonesMercosEcommerce}>
	 */
	private List<ClienteTelefonesMercosEcommerce> getListaTelefoneCliente(Entidade clienteMercos) {
		List<ClienteTelefonesMercosEcommerce> lstTelefoneCliente = new ArrayList<ClienteTelefonesMercosEcommerce>();
		if (!Util.stringNullOrEmpty(clienteMercos.getTelefone())) {
			lstTelefoneCliente.add(getTelefoneCliente(clienteMercos.getTelefone()));
		}
		if (!Util.stringNullOrEmpty(clienteMercos.getCelular())) {
			lstTelefoneCliente.add(getTelefoneCliente(clienteMercos.getCelular()));
		}
		if (!Util.stringNullOrEmpty(clienteMercos.getWhatsapp())) {
			lstTelefoneCliente.add(getTelefoneCliente(clienteMercos.getWhatsapp()));
		}
		if (!Util.stringNullOrEmpty(clienteMercos.getTelefoneTrabalho())) {
			lstTelefoneCliente.add(getTelefoneCliente(clienteMercos.getTelefoneTrabalho()));
		}

		return lstTelefoneCliente;
	}

	/**
	 * Retorna um objeto {@link ClienteTelefonesMercosEcommerce} com o telefone preenchido
	 * 
	 * @param telefone
	 * @return
	 */
	private ClienteTelefonesMercosEcommerce getTelefoneCliente(String telefone) {
		ClienteTelefonesMercosEcommerce telefoneCliente = new ClienteTelefonesMercosEcommerce();
		telefone = telefone.replace(Delivery.IiIIiiiiiiIiiI(""), "");
		telefone = Util.substringSePossivel(telefone, 30);
		telefoneCliente.setNumero(telefone);
		return telefoneCliente;
	}

	/**
	 * retorna a lista de contatos do cliente
	 * 
	 * @param clienteMercos {@link Entidade}
	 * @return {@link List}<{@link ClienteContatosMercosEcommerce}>
	 */
	private List<ClienteContatosMercosEcommerce> getListaContatoCliente(Entidade clienteMercos) {
		List<ClienteContatosMercosEcommerce> lstContatos = new ArrayList<>();
		if (!Util.listNullOrEmpty(clienteMercos.getContatos())) {
			for (EntidadeContato c : clienteMercos.getContatos()) {
				if (Util.stringNullOrEmpty(c.getNome())) {
					continue;
				}
				ClienteContatosMercosEcommerce contatos = new ClienteContatosMercosEcommerce();
				contatos.setNome(Util.substringSePossivel(c.getNome(), 50));
				if (!Util.stringNullOrEmpty(c.getEmail())) {
					List<ClienteEmailMercosEcommerce> emails = new ArrayList<>();
					emails.add(getEmailCliente(c.getEmail()));
					contatos.setListaEmails(emails);
				}
				List<ClienteTelefonesMercosEcommerce> telefones = new ArrayList<>();
				if (!Util.stringNullOrEmpty(c.getTelefone())) {
					telefones.add(getTelefoneCliente(c.getTelefone()));
				}
				if (!Util.stringNullOrEmpty(c.getCelular())) {
					telefones.add(getTelefoneCliente(c.getCelular()));
				}

				if (!Util.listNullOrEmpty(telefones)) {
					contatos.setListaTelefone(telefones);
				}
				lstContatos.add(contatos);
			}
		}
		return lstContatos;
	}

	/**
	 * Monta um objeto {@link ClienteEnderecoAdicionaisMercosEcommerce} com as informações do endereço do cliente 
	 * 
	 * @param endereco de um {@link Entidade}
	 * @return retorna endereço formatado para ser enviado ao mercos
	 */
	private ClienteEnderecoAdicionaisMercosEcommerce getEnderecoAdicional(Endereco endereco) {
		ClienteEnderecoAdicionaisMercosEcommerce aditional = new ClienteEnderecoAdicionaisMercosEcommerce();
		aditional.setCep(endereco.getCep());
		Estado estado;
		if (!Util.longNullOuZero(endereco.getIdEstado())) {
			estado = EstadoRN.getInstance().buscarPorId(endereco.getIdEstado());
			if (estado != null) {
				aditional.setEstado(estado.getCodigo());
			}
		}
		if (!Util.longNullOuZero(endereco.getIdCidade())) {
			aditional.setCidade(CidadeRN.getInstance().buscarPorId(endereco.getIdCidade()).getNome());
		}
		aditional.setEndereco(endereco.getEndereco());
		aditional.setNumero(endereco.getNumero());
		aditional.setComplemento(endereco.getComplemento());
		aditional.setBairro(endereco.getBairro());
		return aditional;
	}

	/**
	 * Retorna uma lista de clientes importados mercos 
	 * 
	 * @param sessao
	 * @param configuracaoEcommerce
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	@SuppressWarnings("unchecked")
	private List<ClienteMercosEcommerce> getClienteEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AbstractResultadoSincronizar resultado)
			throws UnicoMensagemUsuarioException {

		List<ClienteMercosEcommerce> result = new ArrayList<>();
		Map<String, Object> mapParametros = new HashMap<>();

		LocalDateTime dataMinBusca = configuracaoEcommerce.getUltimaSincronizacaoEntidade();
		// se for a primeira vez que buscar, usa a data minima padrão
		if (dataMinBusca == null) {
			dataMinBusca = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
		}

		boolean erro = false;
		Map<String, ClienteMercosEcommerce> todosClientes = new TreeMap<>();
		do {
			mapParametros.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(dataMinBusca));
			RespostaTransacaoEcommerce respostaEnvio = enviar(sessao, configuracaoEcommerce.getId(), GET_CLIENTES, mapParametros, null);
			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaEnvio.getStatus())) {
				List<ClienteMercosEcommerce> lista = JSONUtil.getObjectCollection(respostaEnvio.getArrayRetorno(), ClienteMercosEcommerce.class);
				if (Util.listNullOrEmpty(lista)) {
					break;
				}
				for (ClienteMercosEcommerce c : lista) {
					if (!Util.stringNullOrEmpty(c.getCpfCnpj())) {
						todosClientes.put(c.getCpfCnpj(), c);
					} else {
						String info = !Util.stringNullOrEmpty(c.getRazaoSocial()) ? c.getRazaoSocial() : c.getNomeFatasia();
						resultado.addAviso(new StringBuilder().insert(3 ^ 3, Delivery.IiIIiiiiiiIiiI("")).append(info).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
					}
					LocalDateTime dataClienteAlterado = LocalDateTime.parse(c.getUltimaAlteracao(), formatoData);
					if (dataClienteAlterado.isAfter(dataMinBusca)) {
						dataMinBusca = dataClienteAlterado.plusSeconds(1);
					}
				}
			} else {
				resultado.addErro(new StringBuilder().append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(respostaEnvio.getMensagem()).append(Delivery.IiIIiiiiiiIiiI(""))
						.append(respostaEnvio.getCodigoStatus()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
				erro = true;
			}
		} while (!erro);

		if (!Util.mapNullOrEmpty(todosClientes)) {
			result.addAll(todosClientes.values());
		}

		return result;
	}

	/**
	 * Retorna uma lista com informações da associaçao cliente/usuario
	 * 
	 * @param configuracaoEcommerce
	 * @return {@link List}<{@link ClienteUsuarioMercosEcommerce}>
	 */
	private List<ClienteUsuarioMercosEcommerce> getAssociacaoClientePorUsuario(ConfiguracaoEcommerce configuracaoEcommerce) {

		List<ClienteUsuarioMercosEcommerce> result = new ArrayList<>();

		List<AssociacaoEcommerce> lstAssociaoes = AssociacaoEcommerceRN.getInstance().buscaListaPorTipoAssociacao(TipoAssociacaoEcommerce.CLIENTE_POR_USUARIO,
				configuracaoEcommerce.getId());

		if (!Util.listNullOrEmpty(lstAssociaoes)) {
			for (AssociacaoEcommerce associacaoEcommerce : lstAssociaoes) {

				if (Util.stringNullOrEmpty(associacaoEcommerce.getChaveDe())) {
					continue;
				}

				String[] arrayIds = associacaoEcommerce.getChaveDe().split("");
				if (arrayIds.length < 2) {
					continue;
				}

				int pos = 0;
				ClienteUsuarioMercosEcommerce clienteUsuarioMercosEcommerce = new ClienteUsuarioMercosEcommerce();

				while (pos < arrayIds.length) {

					String[] values = arrayIds[pos].split(Delivery.IiIIiiiiiiIiiI(""));

					if (values[2 & 5].compareToIgnoreCase(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")) == 0) {
						clienteUsuarioMercosEcommerce.setIdCliente(Long.parseLong(values[3 & 5]));
					} else {
						if (values[2 & 5].compareToIgnoreCase(Delivery.IiIIiiiiiiIiiI("")) == 0) {
							clienteUsuarioMercosEcommerce.setIdUsuario((Long.parseLong(values[3 >> 1])));
						}
					}
					pos += 1;
				}

				if (Util.longNullOuZero(clienteUsuarioMercosEcommerce.getIdCliente()) || Util.longNullOuZero(clienteUsuarioMercosEcommerce.getIdUsuario())) {
					continue;
				}

				result.add(clienteUsuarioMercosEcommerce);
			}
		}

		return result;
	}

	/**
	 * Grava associação cliente/usuario
	 * 
	 * @param sessao
	 * @param configuracaoEcommerce
	 * @param idCliente
	 * @param idUsuario
	 * @throws UnicoMensagemUsuarioException
	 */
	private void gravaAssociacaoClientePorUsuario(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Long idCliente, Long idUsuario)
			throws UnicoMensagemUsuarioException {

		String chave = new StringBuilder().insert(3 ^ 3, AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(idCliente.toString()).append(Delivery.IiIIiiiiiiIiiI(""))
				.append(idUsuario.toString()).append("").toString();

		AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave,
				TipoAssociacaoEcommerce.CLIENTE_POR_USUARIO, configuracaoEcommerce.getId());

		if (associacaoEcommerce == null) {
			AssociacaoEcommerce objNovo = new AssociacaoEcommerce();
			objNovo.setChaveDe(chave);
			objNovo.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
			objNovo.setTipoAssociacao(TipoAssociacaoEcommerce.CLIENTE_POR_USUARIO);
			AssociacaoEcommerceRN.getInstance().incluir(objNovo, sessao);
		}
	}

	private void sincronizarVendedores(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ListenerAtualizarProgresso progresso, ResultadoSincronizarEntidades resultado) {


		if (!configuracaoEcommerce.isForcaVendas()) {
			return;
		}

		Map<Long, UsuarioVendedorMercosEcommerce> todosUsuarios = new TreeMap<>();
		LocalDateTime dataMinBusca = configuracaoEcommerce.getUltimaSincronizacaoEntidade();
		// se for a primeira vez que buscar, usa a data minima padrão
		if (dataMinBusca == null) {
			dataMinBusca = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
		}

		try {
			Map<String, Object> mapParametros = new HashMap<>();
			while (true) {
				mapParametros.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(dataMinBusca));
				RespostaTransacaoEcommerce respostaEnvio = enviar(sessao, configuracaoEcommerce.getId(), GET_USUARIOS, mapParametros, null);
				if (StatusTransacaoEcommerce.ENVIADO.equals(respostaEnvio.getStatus())) {
					List<UsuarioVendedorMercosEcommerce> lista = JSONUtil.getObjectCollection(respostaEnvio.getArrayRetorno(), UsuarioVendedorMercosEcommerce.class);
					if (Util.listNullOrEmpty(lista)) {
						break;
					}
					boolean naoMudou = true;
					for (UsuarioVendedorMercosEcommerce mercosEcommerce : lista) {
						if (mercosEcommerce == null) {
							continue;
						}
						if (mercosEcommerce.getId() == null) {
							continue;
						}
						todosUsuarios.put(mercosEcommerce.getId(), mercosEcommerce);
						if (!Util.stringNullOrEmpty(mercosEcommerce.getUltimaAlteracao())) {
							LocalDateTime dataAlteracao = LocalDateTime.parse(mercosEcommerce.getUltimaAlteracao(), formatoData);
							if (dataAlteracao.isAfter(dataMinBusca)) {
								dataMinBusca = dataAlteracao;
								naoMudou = false;
							}
						}
					}
					if (naoMudou) {
						break;
					}
				} else {
					resultado.addErro(new StringBuilder().append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(respostaEnvio.getMensagem()).append(Delivery.IiIIiiiiiiIiiI(""))
							.append(respostaEnvio.getCodigoStatus()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
					break;
				}

			}
		} catch (UnicoMensagemUsuarioException | DateTimeParseException e) {
			resultado.addErro(e.getMessage());
		}

		if (!Util.mapNullOrEmpty(todosUsuarios)) {
			for (UsuarioVendedorMercosEcommerce usuarioVendedorMercosEcommerce : todosUsuarios.values()) {
				if (usuarioVendedorMercosEcommerce.isExcluido()) {
					continue;
				}
				if (progresso != null) {
					progresso.setLabelAcao(new StringBuilder().insert(3 >> 2, Delivery.IiIIiiiiiiIiiI("")).append(usuarioVendedorMercosEcommerce.getNome())
							.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
				}
				getVendedor(sessao, usuarioVendedorMercosEcommerce, resultado);
			}
		}
	}

}
