package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteEmailMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteTelefonesMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoEnderecoEntregaMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	public Entidade cadastrarAtualizarCliente(Sessao sessao, PedidoMercosEcommerce pedido, ClienteMercosEcommerce ecommerce, boolean atualizarCliente) throws UnicoMensagemUsuarioException {
		
		ClienteMercosEcommerce clienteMercos = ecommerce;
		
		if(clienteMercos == null) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		}
			
		if(Util.stringNullOrEmpty(clienteMercos.getEstado())) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, Delivery.IiIIiiiiiiIiiI("")).append(clienteMercos.getIdClienteCommerce()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(clienteMercos.getNomeFatasia()).toString());
		}
		
		if(Util.stringNullOrEmpty(clienteMercos.getCpfCnpj())) {
			String s = !Util.stringNullOrEmpty(clienteMercos.getRazaoSocial()) ? clienteMercos.getRazaoSocial() : clienteMercos.getNomeFatasia();
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 & 4, AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(s).append(Delivery.IiIIiiiiiiIiiI("")).toString());
		}
		
		Entidade cliente = buscarClienteSistema(sessao, pedido, clienteMercos);
		if(!atualizarCliente && cliente != null ) {
			return cliente;
		}		
		if(cliente == null) {
			cliente = new Entidade();
			cliente.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
			cliente.setIdMercos(clienteMercos.getIdClienteCommerce());
		}
				
		cliente.setNome(Util.substringInversoSePossivel(!Util.stringNullOrEmpty(clienteMercos.getNomeFatasia()) ? clienteMercos.getNomeFatasia() : clienteMercos.getRazaoSocial(), 0x7e & 0x3d));		
		cliente.setInativo((3 & 4) != 0);
		cliente.setCliente(EnumSimNao.SIM.getId());
		cliente.setCnpjCpf(CPFCNPJ.formataCpfCnpj(clienteMercos.getCpfCnpj()));
		cliente.setInscricaoEstadual(clienteMercos.getIncricaEstadual());
		setTipoPessoaCliente(cliente);
		
		
		List<ClienteTelefonesMercosEcommerce> listaTelefone = clienteMercos.getListaTelefones();
		
		if(!Util.listNullOrEmpty(listaTelefone)) {
			ClienteTelefonesMercosEcommerce telefones = listaTelefone.get(5 >> 3);
			String fone = telefones.getNumero().replace(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
			fone = fone.replace(Delivery.IiIIiiiiiiIiiI(""), "");
			fone = fone.replace("", "");
			fone = fone.replace(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
			fone = fone.replace(Delivery.IiIIiiiiiiIiiI(""), "");
			fone = fone.trim();
				
			if (!fone.startsWith("")) {
				fone = "".concat(fone);
			}
			
			if(fone.length() > (0x1f & 0x6b)) {
				fone = Util.zeroEsquerda(fone, 0xf & 0x7c);
				cliente.setCelular(Util.formatarString(fone, TipoMascara.TELEFONE_9_DIGITOS.getId()));
			}
			else {
				fone = Util.zeroEsquerda(fone, 0x7f & 0xb);
				cliente.setTelefone(Util.formatarString(fone, TipoMascara.TELEFONE.getId()));
			}
		}
		
		Endereco endereco = new Endereco();
		endereco.setComplemento(Util.substringInversoSePossivel(clienteMercos.getComplemento(), 0x3a & 0x77));
		endereco.setEndereco(Util.substringInversoSePossivel(clienteMercos.getRua(), 0x73 & 0x3e));
		endereco.setNumero(Util.substringInversoSePossivel(clienteMercos.getNumero(), 0xf & 0x76));
		endereco.setBairro(Util.substringInversoSePossivel(clienteMercos.getBairro(), 0x3a & 0x77));
		endereco.setCep(clienteMercos.getCep());
		endereco.setCidade(clienteMercos.getCidade());
		
		Estado estado = EstadoRN.getInstance().buscarPorCodigo(clienteMercos.getEstado());
		
		if(estado != null) {
			if(!Util.stringNullOrEmpty(endereco.getCidade())) {
				
				if (!Util.stringNullOrEmpty(endereco.getCep())) {
					Cidade cidade = buscarCadastrarCidade(sessao, endereco.getCidade(), estado.getId(), endereco.getCep());
					if(cidade != null) {
						endereco.setIdCidade(cidade.getId());
						endereco.setIdEstado(cidade.getIdEstado());						
					}									
				}
			}
			endereco.setIdPais(estado.getIdPais());
		} 
		else if(!Util.stringNullOrEmpty(endereco.getCep())) {
			// Estado não encontrado pelo código: tenta localizar cidade/estado pelo CEP
			Cep cepV = null;
			String cep = endereco.getCep();
			cep = cep.replace("", "");
			
			cepV = CepCommonRN.getInstance().buscarPorCep(sessao, cep, (4 ^ 5) != 0);
			if(cepV != null) {
				endereco.setIdCidade(cepV.getIdCidade());
				endereco.setIdEstado(cepV.getIdEstado());
				estado = EstadoRN.getInstance().buscarPorId(cepV.getIdEstado());
				
				if(estado != null) {
					endereco.setIdPais(estado.getIdPais());
				}
				
			}
		}
		
		List<ClienteEmailMercosEcommerce> listaEmail = clienteMercos.getListaEmail();
		
		if(!Util.listNullOrEmpty(listaEmail)) {
			cliente.setEmail(listaEmail.get(3 ^ 3).getEmail());
		}
		
		cliente.setEndereco(endereco);
		
		List<PedidoEnderecoEntregaMercosEcommerce> listaEntrega = null;
		
		if(pedido != null && !Util.listNullOrEmpty(listaEntrega = pedido.getListaEnderecoEntrega())) {
			
			PedidoEnderecoEntregaMercosEcommerce endEntregaJson = listaEntrega.get(3 & 4);
			
			Endereco enderecoEntrega = new Endereco();
			enderecoEntrega.setEndereco(Util.substringInversoSePossivel(endEntregaJson.getEnderecoEntrega(), 0x3a & 0x77));
			enderecoEntrega.setNumero(Util.substringInversoSePossivel(endEntregaJson.getNumeroEntrega(), 0x1f & 0x66));
			enderecoEntrega.setCep(endEntregaJson.getCepEntrega());
			enderecoEntrega.setCidade(endEntregaJson.getCidadeEntrega());
			
			enderecoEntrega.setComplemento(Util.substringInversoSePossivel(endEntregaJson.getComplementoEntrega(), 0x7f & 0x32));
			
			if(!Util.stringNullOrEmpty(endEntregaJson.getEstadoEntrega())) {
				estado = EstadoRN.getInstance().buscarPorCodigo(endEntregaJson.getEstadoEntrega());
				if(estado != null) {
					
					if(!Util.stringNullOrEmpty(enderecoEntrega.getCidade()) && !Util.stringNullOrEmpty(enderecoEntrega.getCep())) {
						Cidade cid = buscarCadastrarCidade(sessao, enderecoEntrega.getCidade(), estado.getId(), enderecoEntrega.getCep());
						if(cid != null) {
							enderecoEntrega.setIdCidade(cid.getId());
							enderecoEntrega.setIdEstado(estado.getId());
						}
					}
					enderecoEntrega.setIdPais(estado.getIdPais());
				}
				cliente.setEnderecoEntrega(enderecoEntrega);
			}
		}
		
		if(Util.longNullOuZero(endereco.getIdEstado())) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		}
		
		gravarEntidade(sessao, cliente);
		
		return cliente;
	}
	
	@Override
	public ResultadoConsultaPedidos getSincronizarPedidos(Sessao sessao, ConfiguracaoEcommerce configuracao, List<Long> idsPedidosEcommerce) throws UnicoMensagemUsuarioException {
		
		List<String> errosPedido = new ArrayList<>();
		
		ResultadoConsultaPedidos resultadoConsultaPedidos = new ResultadoConsultaPedidos();
		resultadoConsultaPedidos.setTipoDocumentoDAV(configuracao.getTipoDocumentoDav());
		
		List<AbstractDav> listaDav = buscaListaPedidoDavAtualizarEcommerce(configuracao, idsPedidosEcommerce);
		
		if (!Util.listNullOrEmpty(listaDav)) {
			
			resultadoConsultaPedidos.setQuantidadePedidosConsultados(listaDav.size());
			
			for (AbstractDav dav : listaDav) {
				try {
					enviarDadosPedidoEcommerce(sessao, dav, configuracao, resultadoConsultaPedidos);
				} catch (UnicoMensagemUsuarioException e) {
					resultadoConsultaPedidos.addErros(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigo() + Delivery.IiIIiiiiiiIiiI("") + e.getMessage());
				}
			}
		}
		getNovosPedido(sessao, configuracao, resultadoConsultaPedidos, errosPedido);
		resultadoConsultaPedidos.setDescricaoConfiguracao(new StringBuilder().insert(3 ^ 3, configuracao.getTipoIntegracao().getDescricao()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(configuracao.getNome()).toString());
		resultadoConsultaPedidos.addErros(errosPedido.stream().collect(Collectors.joining(Util.newLine())));
		
		return resultadoConsultaPedidos;
	}

	@Override
	protected void preProcessarDadosPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		PedidoMercosEcommerce pedidoMercos = (PedidoMercosEcommerce) pedidoEcommerce;
		pedidoMercos.setIdVendedor(carregaVendedorPedido(sessao, configuracao, pedidoMercos));
	}

}
