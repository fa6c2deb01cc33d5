package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ProdutoEcommerceAnuncioGradeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.CompradorPedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.DadosClienteMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Payment;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	private Entidade buscarCliente(Sessao sessao, PedidoMercadoLivre pedido, ConfiguracaoEcommerce configuracaoEcommerce,
			ResultadoGerarPedido resultadoGerarPedido) throws UnicoMensagemUsuarioException {

		CompradorPedidoMercadoLivre buyer = pedido.getBuyer();

		EntregaMercadoLivre dadosEntrega = pedido.getShipping();

		//Busca as informações de cobrança do comprador.
		DadosClienteMercadoLivre dadosCliente = buscaInformacaoCobrancaComprador(sessao,configuracaoEcommerce, pedido, resultadoGerarPedido);

		
		this.montaEnderecoReceiverAddres(sessao, pedido, dadosCliente);

		//Sem dados de cobrança, repassa o status ao pedido.
		if (StatusTransacaoEcommerce.SEM_CONTEUDO.equals(dadosCliente.getStatusTransacaoEcommerce())) {
			pedido.setStatusTransacaoEcommerceCliente(dadosCliente.getStatusTransacaoEcommerce());
		}

		String cpfCnpj = dadosCliente.getCpfCnpj();

		//se Nao encontrar o cpf/cnpj nos dados de cobrança, usa o contato de cobrança.
		if ( Util.stringNullOrEmpty(cpfCnpj) && dadosCliente.getContatoCobranca() != null ) {
			Contato contato = dadosCliente.getContatoCobranca();
			if(contato != null) {
				cpfCnpj = contato.getCnpjCpf();	
			}
			
		}
		//Busca o cliente no sistema.
		Entidade entidade = this.buscarCliente(sessao, cpfCnpj, buyer.getId());

		//Se o cliente não foi localizado ou encontrado, ou se não possuir Id do comprador
		if (entidade == null || Util.longNullOuZero(entidade.getIdMercadoLivre())) {

			if (entidade == null) {
				entidade = new Entidade();
				entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
			}

			entidade.setInativo(false);
			//ID do cliente ML
			entidade.setIdMercadoLivre(buyer.getId());
			//Tipo cliente.
			entidade.setCliente(EnumSimNao.SIM.getId());

			String nomeCliente = dadosCliente.getNome();
			if (Util.stringNullOrEmpty(nomeCliente) && dadosCliente.getContatoCobranca() != null) {
				Contato contato = dadosCliente.getContatoCobranca();
				nomeCliente = contato.getNome();
			}

			if (Util.stringNullOrEmpty(nomeCliente)) {
				if (!Util.stringNullOrEmpty(buyer.getFirstName()) && !Util.stringNullOrEmpty(buyer.getLastName())) {
					nomeCliente = buyer.getFirstName() + " " + buyer.getLastName();
				}
			}

			//Define o nome do cliente
			entidade.setNome(Util.substringSePossivel(nomeCliente, Dominio.NOME_ENTIDADE.getTamanho()));
		}

		//Define Inscrição estadual do cliente
		if (!Util.stringNullOrEmpty(dadosCliente.getInscricaoEstadual())) {
			entidade.setInscricaoEstadual(dadosCliente.getInscricaoEstadual());
		}

		//Define o cpf cnpj do cliente.
		if (Util.stringNullOrEmpty(entidade.getCnpjCpf())) {
			entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(cpfCnpj));
			
			//Define o tipo de pessoa.
			this.setTipoPessoaCliente(entidade);
		}

		String telefoneCliente = null;
		//Obtem telefone RECEIVER_PHONE do nó shipping.
		if (dadosEntrega != null && dadosEntrega.getReceiverAddress() != null && !Util.stringNullOrEmpty(dadosEntrega.getReceiverAddress().getReceiverPhone())) {
			telefoneCliente = dadosEntrega.getReceiverAddress().getReceiverPhone();
			telefoneCliente = Util.apenasNumeros(telefoneCliente);
		}

		// Obtem um telefone do comprador, somente se ainda nao foi obtido
		if (Util.stringNullOrEmpty(telefoneCliente)) {
			Payment payment = null;
			if (pedido.getPayments() != null) {
				payment = buscarInformacoesPagamento(sessao, configuracaoEcommerce.getId(), pedido.getPayments().get(0).getId());

				if (payment != null && payment.getPayer().getPhone() != null) {
					int areaCode = Util.string2int(payment.getPayer().getPhone().getAreaCode());
					// formata areaCode para ficar sempre com 3 digitos
					String areaCodeFormatado = (areaCode > 0 ? Util.zeroEsquerda(areaCode, 3) : "");
					telefoneCliente = Util.apenasNumeros(areaCodeFormatado + payment.getPayer().getPhone().getNumber());
				}
			}
		}

		if (!Util.stringNullOrEmpty(telefoneCliente)) {

			if (telefoneCliente.length() >= 11) {
				entidade.setCelular(Util.formatarString(Util.zeroEsquerda(telefoneCliente, 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
			} else {
				entidade.setTelefone(Util.formatarString(Util.zeroEsquerda(telefoneCliente, 11), TipoMascara.TELEFONE.getId()));
			}
		}

		if (!Util.stringNullOrEmpty(buyer.getEmail())) {
			entidade.setEmail(buyer.getEmail());
		}

		//Define endereço do cliente.
		this.processarEnderecoCliente(sessao, entidade, dadosCliente);

		if (entidade.getEndereco() == null || Util.longNullOuZero(entidade.getEndereco().getIdEstado()) || Util.longNullOuZero(entidade.getEndereco().getIdCidade())
				|| Util.stringNullOrEmpty(entidade.getEndereco().getEndereco()) || Util.stringNullOrEmpty(entidade.getEndereco().getBairro())) {

			resultadoGerarPedido.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + entidade.getNome()
					+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

		}

		try {

			if (Util.longNullOuZero(entidade.getId())) {
				Long idCliente = EntidadeRN.getInstance().incluir(entidade, sessao);
				entidade.setId(idCliente);
			} else {
				EntidadeRN.getInstance().alterar(entidade, sessao);
			}

		} catch (Throwable t) {

			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + entidade.getCnpjCpf() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")
					+ entidade.getNome() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + t.getMessage(), t);
		}

		return entidade;
	}

	private void validarSeProdutoEcommerceExistem(OrderItem item, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
		
		OrderItem itemPedidoMercadoLivre = item;
		
		//Buscando o anúncio para a referência
		ProdutoEcommerceAnuncio produtoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorCodigoAnuncioConfiguracaoEcommerce(itemPedidoMercadoLivre.getItem().getId(), configuracaoEcommerce.getId());
				
		//Se não existir o anúncio, faz a busca pela variação na grade.
		ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade = null;
		if(produtoEcommerceAnuncio == null) {		
			produtoEcommerceAnuncioGrade = ProdutoEcommerceAnuncioGradeRN.getInstance().buscarPorCodigoProdutoEcommerce(itemPedidoMercadoLivre.getItem().getId(), configuracaoEcommerce.getId());
		}
		
		if(produtoEcommerceAnuncio == null && produtoEcommerceAnuncioGrade == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getId() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getTitle() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}
		
		if(produtoEcommerceAnuncio == null) {
			//Busca pelo ID do produtoAnuncio
			
			produtoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorId(produtoEcommerceAnuncioGrade.getIdProdutoEcommerceAnuncio());
			
			if(produtoEcommerceAnuncio == null) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produtoEcommerceAnuncioGrade.getDescricaoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}
		}
		
		//Buscando o produto com base no ID do produto do anuncio.
		Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerceAnuncio.getIdProduto());
		if (produto == null) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getId() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getTitle() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		item.setProduto(produto);
	}
	
	
	private DavItem getItemPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, OrderItem itemPedidoMercadoLivre) throws UnicoMensagemUsuarioException {

		
		//Buscamos primeiro pelo Id, no produto anuncio
		ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade = null;
		ProdutoEcommerceAnuncio produtoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorCodigoAnuncioConfiguracaoEcommerce(itemPedidoMercadoLivre.getItem().getId(), configuracaoEcommerce.getId());

		// Caso nao encontre o anuncio, faz a busca pela variacao na grade. 
		if(produtoEcommerceAnuncio == null) {
			produtoEcommerceAnuncioGrade = ProdutoEcommerceAnuncioGradeRN.getInstance().buscarPorCodigoProdutoEcommerce(itemPedidoMercadoLivre.getItem().getId(), configuracaoEcommerce.getId());

			if(produtoEcommerceAnuncioGrade != null) {
				//Buscando o produto principal, apenas para obter os dados
				produtoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorId(produtoEcommerceAnuncioGrade.getIdProdutoEcommerceAnuncio());
			}
		}

		if (produtoEcommerceAnuncio == null) {

			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getId() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}

		//Buscando o produto com base no ID do produto do anuncio.
		Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerceAnuncio.getIdProduto());

		if (produto == null) {

			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getId() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getTitle()
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}

		String variacao = null;
		if (!Util.stringNullOrEmpty(itemPedidoMercadoLivre.getItem().getSellerSku()) && itemPedidoMercadoLivre.getItem().getSellerSku().contains("")) {

			String[] sku = itemPedidoMercadoLivre.getItem().getSellerSku().split(Pattern.quote(""));
			String ean13 = sku[1];

			List<ProdutoEan> listaEan = ProdutoEanRN.getInstance().buscarListaPorProduto(produtoEcommerceAnuncio.getIdProduto());

			if (Util.listNullOrEmpty(listaEan)) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto);
			}

			Optional<ProdutoEan> produtoEanOpt = listaEan.stream().filter(produtoEan -> {

				if (produtoEan.getEan().compareTo(ean13) == 0) {
					return true;
				}
				return false;

			}).findFirst();

			if (!produtoEanOpt.isPresent()) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getSellerSku());
			}

			ProdutoEan produtoEan = produtoEanOpt.get();
			variacao = produtoEan.getVariacao() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + (itemPedidoMercadoLivre.getQuantity().intValue());

		} else {
			//Caso não tenha a nomenclatura definida no SKU seta a variação da grade se houver
			if(produtoEcommerceAnuncioGrade != null) {
				variacao = produtoEcommerceAnuncioGrade.getVariacao() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + (itemPedidoMercadoLivre.getQuantity().intValue());
			}

		}

		BigDecimal preco = itemPedidoMercadoLivre.getUnitPrice();
		Long pautaPrecoItem = this.getPautaPrecoItem(produtoEcommerceAnuncio, produto, configuracaoEcommerce, preco, variacao);
		DavItem davItem = new DavItem();

		davItem.setIdproduto(produto.getId());
		davItem.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		davItem.setPreco(preco);
		davItem.setPautaPreco(pautaPrecoItem);
		davItem.setQuantidade(new BigDecimal(itemPedidoMercadoLivre.getQuantity().intValue()));
		davItem.setVariacoes(variacao);
		davItem.setTotal(davItem.getPreco().multiply(davItem.getQuantidade()));
		davItem.setValorTarifaVendaEcommerce(itemPedidoMercadoLivre.getSaleFee());

		boolean exibirInformacoesAdicionaisProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(),
				37);

		if (exibirInformacoesAdicionaisProduto) {
			davItem.setInformacaoAdicional(produto.getInformacaoAdicional());
		}

		return davItem;
	}

	private BigDecimal getValorAcrescimoPedido(PedidoMercadoLivre pedido) {
		ProcessarEcommerceMercadoLivre pem = this;
		BigDecimal acrescimo = BigDecimal.ZERO;

		if (pedido != null && !Util.listNullOrEmpty(pedido.getPayments())) {
			acrescimo = pedido.getPayments().stream().filter(pagamento -> "".equalsIgnoreCase(pagamento.getStatus())).map(pagamento -> {

				BigDecimal valorPagamento = pem.consisteValorBigDecimal(pagamento.getTransactionAmount()).add(pem.consisteValorBigDecimal(pagamento.getShippingCost()));

				return pem.consisteValorBigDecimal(pem.consisteValorBigDecimal(pagamento.getTotalPaidAmount()).subtract(valorPagamento));

			}).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_EVEN);

		}

		return acrescimo;
	}
}
