package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.DadosClienteMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInfomacaoIdentificadorMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoTaxesMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CompradorCobrancaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.City;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ReceiverAddress;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.State;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.UsuarioMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	/**
	 * Busca os dados do cliente de cobrança<br/>
	 */
	private DadosClienteMercadoLivre buscarDadosCompradorBillingInfo(Sessao sessao, ConfiguracaoEcommerce configuracao,
			String buyingId, ResultadoGerarPedido resultado) {

		DadosClienteMercadoLivre dados = new DadosClienteMercadoLivre();

		try {
			Map<String, String> parametros = new HashMap<>();
			parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), buyingId);

			RespostaTransacaoEcommerce retornoApiECommerce = enviar(sessao, configuracao.getId(),
					INFORMACOES_COMPRADOR_BILLING_INFO, parametros, null);

			// se a transação for enviada sem problema, ele será processado
			if (!StatusTransacaoEcommerce.ENVIADO.equals(retornoApiECommerce.getStatus())) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
			}

			// Extrai o objeto
			CompradorCobrancaMercadoLivre compradorCobranca = JSONUtil.getObject(retornoApiECommerce.getRetorno(),
					CompradorCobrancaMercadoLivre.class);

			if (compradorCobranca != null && compradorCobranca.getCompradorCobranca() != null
					&& compradorCobranca.getCompradorCobranca().getInformacaoCobranca() != null) {
				dados.setStatusTransacaoEcommerce(retornoApiECommerce.getStatus());

				// Carrega as informações de cobrança
				CobrancaInformacaoMercadoLivre infoCobranca = compradorCobranca.getCompradorCobranca()
						.getInformacaoCobranca();

				// monta o enderecoMercadoLivre
				if (infoCobranca.getEndereco() != null) {
					CobrancaInformacaoEnderecoMercadoLivre enderecoMercadoLivre = infoCobranca.getEndereco();
					Endereco enderecoCobranca = new Endereco();
					dados.setEnderecoCobranca(enderecoCobranca);

					// Carrega os dados de endereço
					enderecoCobranca.setEndereco(
							Util.substringSePossivel(enderecoMercadoLivre.getRua(), Dominio.LOGRADOURO.getTamanho()));
					enderecoCobranca
							.setNumero(Util.substringInversoSePossivel(enderecoMercadoLivre.getNumero(), 6));
					enderecoCobranca
							.setBairro(Util.substringInversoSePossivel(enderecoMercadoLivre.getBairro(), 50));
					enderecoCobranca.setCep(Util.formatarString(enderecoMercadoLivre.getCep(), ""));

					if (enderecoMercadoLivre.getEstado() != null
							&& !Util.stringNullOrEmpty(enderecoMercadoLivre.getEstado().getNomeEstado())) {
						carregaCidadeEstado(enderecoMercadoLivre.getPais(), enderecoMercadoLivre.getEstado().getNomeEstado(),
								enderecoMercadoLivre.getCidade(), enderecoCobranca);
					}
				}

				// monta o contato de cobrança
				if (infoCobranca.getIdentificacao() != null) {
					Contato contatoCobranca = new Contato();
					dados.setContatoCobranca(contatoCobranca);

					CobrancaInfomacaoIdentificadorMercadoLivre identificador = infoCobranca.getIdentificacao();
					if (identificador != null) {
						contatoCobranca.setCnpjCpf(identificador.getNumero());
						if (!Util.stringNullOrEmpty(identificador.getTipo())) {
							if (identificador.getTipo()
									.equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
									|| identificador.getTipo().equalsIgnoreCase(
											FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
								contatoCobranca.setTipoPessoa(TipoPessoa.FISICA);
							} else {
								contatoCobranca.setTipoPessoa(TipoPessoa.JURIDICA);
							}
						}

						if (Util.stringNullOrEmpty(dados.getCpfCnpj())) {
							dados.setCpfCnpj(contatoCobranca.getCnpjCpf());
						}

						String nomeCompleto = !Util.stringNullOrEmpty(infoCobranca.getNome()) ? infoCobranca.getNome()
								: "";
						String sobreNome = !Util.stringNullOrEmpty(infoCobranca.getFinalNome())
								? infoCobranca.getFinalNome() : "";

						nomeCompleto = nomeCompleto.concat(" ").concat(sobreNome);

						nomeCompleto = Util.trim(nomeCompleto);

						contatoCobranca.setNome(Util.substringSePossivel(nomeCompleto, 118 & 0x3B));

						dados.setNome(nomeCompleto);
					}
				}

				// Pega a inscrição estadual da cobrança
				if (infoCobranca.getTaxes() != null) {
					CobrancaInformacaoTaxesMercadoLivre taxes = infoCobranca.getTaxes();
					if (taxes != null && taxes.getInscriptions() != null) {
						if (taxes.getInscriptions().getValor() != null) {
							dados.setInscricaoEstadual(taxes.getInscriptions().getValor());
						}
					}
				}

			}

		} catch (Throwable ex) {
			resultado.addErro(
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + ex.getMessage());
		}

		return dados;
	}

	/**
	 * Carrega no endereço o país, o estado e a cidade cadastrados que correspondem aos valores informados.
	 */
	private void carregaCidadeEstado(String pais, String estado, String cidade, Endereco enderecoCobranca) {

		Pais paisBanco = null;
		Estado estadoBanco = null;
		Cidade cidadeBanco = null;

		// o país só é buscado pelo código ISO de duas letras
		if (!Util.stringNullOrEmpty(pais) && pais.length() == 2) {
			paisBanco = PaisRN.getInstance().buscarPorIsoAlpha2(pais);
		}
		if (!Util.stringNullOrEmpty(estado)) {
			estadoBanco = EstadoRN.getInstance().buscarPorNome(estado);
		}
		if (!Util.stringNullOrEmpty(cidade)) {
			if (estadoBanco != null) {
				cidadeBanco = CidadeRN.getInstance().buscarPorNome(cidade, estadoBanco.getId());
			}
		}

		if (enderecoCobranca != null) {
			if (estadoBanco != null) {
				enderecoCobranca.setIdEstado(estadoBanco.getId());
				enderecoCobranca.setEstado(estadoBanco.getNome());
			}
			if (cidadeBanco != null) {
				enderecoCobranca.setIdCidade(cidadeBanco.getId());
				enderecoCobranca.setCidade(cidadeBanco.getNome());
			}
			if (paisBanco != null) {
				enderecoCobranca.setIdPais(paisBanco.getId());
			}
		}
	}

	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav,
			ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {

		final Map<String, String> parametros = new HashMap<>();
		parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
		PedidoMercadoLivre pedido = null;

		// Faz a chamada para o e-commerce
		RespostaTransacaoEcommerce retornoEnvio = enviar(sessao, configuracao.getId(), BUSCAR_PEDIDO,
				parametros, null);

		if (retornoEnvio.getRetorno() != null) {
			pedido = JSONUtil.getObject(retornoEnvio.getRetorno(), PedidoMercadoLivre.class);
		}
		parametros.clear();

		// Se não encontrou pelo id, procura pelo pack id
		if (pedido == null) {
			parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					dav.getCodigoECommerce());

			retornoEnvio = enviar(sessao, configuracao.getId(), BUSCAR_PEDIDO_POR_PACK_ID, parametros,
					null);

			if (retornoEnvio.getRetorno() != null) {
				List<PedidoMercadoLivre> lista;

				try {
					lista = JSONUtil.getObjectCollection(
							retornoEnvio.getRetorno().get(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
									.toString(),
							PedidoMercadoLivre.class);
				} catch (Throwable e) {
					throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
							new StringBuilder(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
									.append(dav.getCodigoECommerce())
									.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toString());
				}
				if (!Util.listNullOrEmpty(lista)) {

					for (PedidoMercadoLivre ped : lista) {
						parametros.clear();
						parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
								ped.getId().toString());

						// Faz a chamada para o e-commerce
						retornoEnvio = enviar(sessao, configuracao.getId(), BUSCAR_PEDIDO, parametros,
								null);

						if (retornoEnvio.getRetorno() != null) {
							pedido = JSONUtil.getObject(retornoEnvio.getRetorno(), PedidoMercadoLivre.class);
							if (pedido != null)
								break;
						}
					}
				}
			}
		}

		if (pedido == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					new StringBuilder(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
							.append(dav.getCodigoECommerce())
							.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toString());
		}

		if (Util.longNullOuZeroOuNegativo(dav.getIdEntregaMercadoLivre())) {
			if (pedido.getShipping() != null && !Util.longNullOuZeroOuNegativo(pedido.getShipping().getId())) {
				dav.setIdEntregaMercadoLivre(pedido.getShipping().getId());
			}
		}

		return pedido;
	}

	@Override
	public ResultadoGerarPedido salvarPedido(Sessao sessao, PedidoEcommerce pedido, Entidade modeloPedido,
			Entidade modelo, Entidade matrizPedido, ConfiguracaoEcommerce configuracao)
			throws UnicoMensagemUsuarioException {
		ResultadoGerarPedido resultado;

		PedidoMercadoLivre pedidoMercadoLivre = (PedidoMercadoLivre) pedido;

		String idPedidoStr = !Util.stringNullOrEmpty(pedidoMercadoLivre.getPackId()) ? pedidoMercadoLivre.getPackId()
				: pedidoMercadoLivre.getId().toString();

		// Se o pedido já existe é ignorado
		if (PedidoRN.getInstance().buscaPorCodigoECommerce(idPedidoStr, configuracao.getId()) == null) {

			resultado = new ResultadoGerarPedido();

			if (pedidoMercadoLivre.getShipping() != null
					&& !Util.longNullOuZero(pedidoMercadoLivre.getShipping().getId())) {
				// Busca a entrega
				pedidoMercadoLivre
						.setShipping(buscarShipment(sessao, configuracao.getId(), pedidoMercadoLivre.getShipping().getId()));

				// Se a configuração ignora pedidos full, o pedido não é importado
				if (configuracao.isIgnoraPedidoFull()) {
					EntregaMercadoLivre entrega = pedidoMercadoLivre.getShipping();
					if (entrega != null) {
						if (entrega.getLogisticType() != null) {
							String logisticType = (String) entrega.getLogisticType();
							if (logisticType.equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
								resultado.addAviso(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
										+ idPedidoStr + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
								return resultado;
							}
						}
					}
				}
			}

			// Valida se o item existe no sistema ou não
			for (OrderItem item : pedidoMercadoLivre.getOrderItems()) {
				try {
					validarSeProdutoEcommerceExistem(item, configuracao);
				} catch (UnicoMensagemUsuarioException e) {
					resultado.addErro(new StringBuilder(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
							.append(idPedidoStr).append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
							.append(e.getMensagemSemCodigoDeErro()).toString());
				}
			}

			if (resultado.isContemErros()) {
				return resultado;
			}

			// Pega as informações de entrega se não houver nenhuma carregada
			if (pedidoMercadoLivre.getShipping() != null
					&& pedidoMercadoLivre.getShipping().getReceiverAddress() == null) {
				if (pedidoMercadoLivre.getShipping().getId() != null) {
					// Busca o endereço de entrega
					ReceiverAddress entrega = buscarInformacoesEntrega(sessao, configuracao.getId(),
							pedidoMercadoLivre.getShipping().getId());
					pedidoMercadoLivre.getShipping().setReceiverAddress(entrega);
				} else {
					UsuarioMercadoLivre usuarioMercadoLivre = buscarInformacoesUsuario(sessao, configuracao.getId(),
							pedidoMercadoLivre.getBuyer().getId());
					if (usuarioMercadoLivre != null && usuarioMercadoLivre.getEndereco() != null) {
						ReceiverAddress receiverAddress = new ReceiverAddress();
						if (!Util.stringNullOrEmpty(usuarioMercadoLivre.getEndereco().getEstado())) {
							receiverAddress.setState(new State(usuarioMercadoLivre.getEndereco().getEstado(),
									usuarioMercadoLivre.getEndereco().getEstado()));
							if (!Util.stringNullOrEmpty(usuarioMercadoLivre.getEndereco().getCidade())) {
								receiverAddress.setCity(new City(usuarioMercadoLivre.getEndereco().getCidade(), null));
							}

							pedidoMercadoLivre.getShipping().setReceiverAddress(receiverAddress);
						}
					}
				}
			}

			Entidade entidade = buscarCliente(sessao, pedidoMercadoLivre, configuracao, resultado);

			// cria o pedido
			PedidoDavEcommerce pedidoEcommerce = getPedido(sessao, pedidoMercadoLivre, entidade, configuracao, resultado);

			if (pedidoEcommerce != null && pedidoEcommerce.isPedido()) {

				AbstractDav dav = pedidoEcommerce.getPedido();

				try {
					beginTransaction();

					if (pedidoEcommerce.isTransacaoFinanceira()) {
						gravarTransacaoFinanceira(sessao, pedidoEcommerce.getTransacaoFinanceira(), dav, configuracao);
					}

					gravarPedidoDav(3 ^ 3, sessao, dav);

					commit();
				} catch (UnicoMensagemUsuarioException e) {
					rollback();
					throw e;
				}

				resultado.setPedido(dav);
			}
		} else {
			resultado = null;
		}

		return resultado;
	}

}
