package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Pagamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Payment;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	/**
	 * Builds a sales order from a Mercado Livre order: payment data, freight,
	 * delivery address, items and the financial totals.
	 */
	@Override
	public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, Entidade entidade, ConfiguracaoEcommerce configuracao, ResultadoGerarPedido resultado) throws UnicoMensagemUsuarioException{
		
		PedidoMercadoLivre pedidoMercadoLivre = (PedidoMercadoLivre)pedidoEcommerce;	
		StringBuilder infoAdicional = new StringBuilder(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				.append(Util.newLine());
		if (!Util.stringNullOrEmpty(pedidoMercadoLivre.getPackId())) {
			infoAdicional.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
					.append(pedidoMercadoLivre.getPackId())
					.append(Util.newLine());
		} else {
			infoAdicional.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
					.append(pedidoMercadoLivre.getId())
					.append(Util.newLine());
		}
		Pagamento pagamento = pedidoMercadoLivre.getPagamentoDefault();
		
		String tipoPagamentoEcommerce = null;
		String numeroPrimeiros6Digitos = null;
		String numeroUltimos4Digitos = null;
		String descricaoLog = "";
		int quantidadeParcelas = pagamento.getInstallments();
		if( pagamento.getPaymentType() != null ){
			if( pagamento.getPaymentType().equalsIgnoreCase("")){
				descricaoLog += FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + pagamento.getPaymentMethodId();
				tipoPagamentoEcommerce  = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				Payment paymentJaAprovado = pedidoMercadoLivre.getDadosPagamento();
				if( paymentJaAprovado != null && paymentJaAprovado.getCard() != null ){
					numeroPrimeiros6Digitos = paymentJaAprovado.getCard().getFirstSixDigits();
					numeroUltimos4Digitos = paymentJaAprovado.getCard().getLastFourDigits();		
				}
			} else if( pagamento.getPaymentType().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))  ){
				if( pagamento.getPaymentMethodId().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) ){
					descricaoLog += FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
					tipoPagamentoEcommerce  = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				} else if( pagamento.getPaymentMethodId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) ){
					descricaoLog += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				}
			} else if( pagamento.getPaymentType().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) ){
				descricaoLog += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				tipoPagamentoEcommerce = "";
			} else if( pagamento.getPaymentType().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) ){
				descricaoLog += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				tipoPagamentoEcommerce = "";
			} else if( pagamento.getPaymentType().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) ){
				descricaoLog += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				tipoPagamentoEcommerce = "";
			} else {
				if( pagamento.getPaymentMethodId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))  ){
					throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
				}
			}
		}		
		infoAdicional.append(descricaoLog);
		
		BigDecimal valorFrete = getValorFrete(configuracao, pagamento);
		
		BigDecimal subTotal = pedidoMercadoLivre.getOrderItems()
				.stream()
				.map(p -> p.getUnitPrice()
						.multiply(p.getQuantity())
						.setScale(2, RoundingMode.HALF_EVEN))
				.reduce(BigDecimal.ZERO, BigDecimal::add)
				.add(valorFrete);
		BigDecimal acrescimoSobrePedido  = getValorAcrescimoPedido(pedidoMercadoLivre);
		BigDecimal totalPedido = subTotal.add(acrescimoSobrePedido);

		RoteadorTransacaoFinanceira rtf = getRoteadorTransacaoFinanceira(configuracao, pagamento.getPaymentType());
		TransacaoFinanceira transacaoFinanceira = gerarTransacaoFinanceira(rtf, ParceiroIntegracao.MERCADO_LIVRE,
				pagamento.getInstallments(), totalPedido, pagamento.getDateApproved(),
				numeroPrimeiros6Digitos,
				numeroUltimos4Digitos, pagamento.getId().toString());

		if( Util.stringNullOrEmpty(tipoPagamentoEcommerce) ){
			tipoPagamentoEcommerce = pagamento.getPaymentType();
		}
		Long idCondicaoPagamento = condicaoPagamento(sessao, quantidadeParcelas, pagamento.getPaymentType(), configuracao, rtf);
		Long idTipoDocumentoFinanceiro = buscarTipoDocumentoFinanceiro(sessao, tipoPagamentoEcommerce, configuracao, rtf);
		EntregaMercadoLivre entregaMercadoLivre = pedidoMercadoLivre.getShipping();
		if(entregaMercadoLivre != null && PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(entregaMercadoLivre.getStatus())){
			infoAdicional.append(Util.newLine())
					.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}
		GeradorPedido p = new GeradorPedido(entidade.getId(),
				this.getVendedorPadrao(configuracao), null,
				idCondicaoPagamento,
				Long.valueOf(0L),
				idTipoDocumentoFinanceiro,
				pedidoMercadoLivre.getDateCreated().toLocalDate(),
				BigDecimal.ZERO, BigDecimal.ZERO,
				getStatusPedidoGerado(configuracao), totalPedido, sessao,
				infoAdicional.toString(), BigDecimal.ZERO,
				TipoVenda.DIRETA);		
		p.setOutrasInformacoes(
				!Util.stringNullOrEmpty(pedidoMercadoLivre.getPackId()) ?
						pedidoMercadoLivre.getPackId()
						: pedidoMercadoLivre.getId().toString(),
				null,
                (!Util.longNullOuZero(configuracao.getIdFilial()) ?
                        configuracao.getIdFilial() : sessao.getIdFilial())
        );

		TipoFrete tipoFrete = getTipoFretePedido(configuracao);
		p.setDadosFrete(valorFrete,tipoFrete,
				getTransportadora(sessao, tipoFrete, configuracao, pedidoMercadoLivre, resultado)
		);

		if (!Util.bigDecimalNullOrZeroOrMenorZero(acrescimoSobrePedido)) {
			p.setOutrasDespesas(acrescimoSobrePedido);
		}
		p.setDadosFinanceiro(BigDecimal.ZERO, totalPedido, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        if (entregaMercadoLivre != null && entregaMercadoLivre.getReceiverAddress() != null) {
			Estado estado = null;
			Cidade cidade = null;
			if(entregaMercadoLivre.getReceiverAddress().getState() != null){
                String countryId = "";
                if (entregaMercadoLivre.getReceiverAddress().getCountry() != null) {
                    countryId = entregaMercadoLivre.getReceiverAddress().getCountry().getId();
                }
				if (Util.stringNullOrEmpty(countryId)) {
					countryId = "";
				}
				estado = buscarEstado(entregaMercadoLivre.getReceiverAddress().getState().getId().replace(countryId, "").replace("", ""));
				if (estado != null && entregaMercadoLivre.getReceiverAddress().getCity() != null) {
					String nomeCidade = entregaMercadoLivre.getReceiverAddress().getCity().getName();
					String cep = entregaMercadoLivre.getReceiverAddress().getZipCode();
					cidade = buscarCadastrarCidade(sessao, nomeCidade, estado.getId(), cep );
				}
			}
			String rua = Util.substringSePossivel(Util.trim(entregaMercadoLivre.getReceiverAddress().getStreetName()), 50);
			String numero = Util.substringSePossivel(entregaMercadoLivre.getReceiverAddress().getStreetNumber(), 6);
			String cep = Util.formatarString(entregaMercadoLivre.getReceiverAddress().getZipCode(), "");
			String complemento = Util.substringSePossivel(entregaMercadoLivre.getReceiverAddress().getComment(), 50);
			String bairro = null;
			if (entregaMercadoLivre.getReceiverAddress().getNeighborhood() != null) {
				bairro = Util.substringSePossivel(Util.trim(entregaMercadoLivre.getReceiverAddress().getNeighborhood().getName()), 50);
			}
			p.setDadosEntrega(null, cep, (cidade != null ? cidade.getId(): null), bairro, (estado != null ? estado.getId() : null), rua, complemento, numero, null, null, null, null);
		}
			
		BigDecimal valorTarifaItens = BigDecimal.ZERO;
		for (OrderItem orderItem : pedidoMercadoLivre.getOrderItems()) {
			DavItem davItem = getItemPedidoEcommerce(sessao, configuracao, orderItem);
			Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(davItem.getIdProduto());
			TipoKit tipoKit = produto.isKit() ? TipoKit.KIT_PAI : TipoKit.SEM_KIT;
			PedidoItem item = (PedidoItem) p.adicionarItem(davItem.getIdProduto(), davItem.getIdUnidadeMedida(),
					davItem.getPreco(),
					davItem.getPreco(),
					davItem.getPreco(),
					orderItem.getQuantity(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
					davItem.getVariacoes(),
					davItem.getInformacaoAdicional(),
					0, null, BigDecimal.ZERO, BigDecimal.ONE, null, null, null, null, null, null,
					tipoKit.getId().intValue(), null, null, null, davItem.getPautaPreco(),
					davItem.getPreco(), 0).getItem();

			item.setIdItemEcommerce(orderItem.getItem().getId());
			item.setValorTarifaVendaEcommerce(davItem.getValorTarifaVendaEcommerce());

			if (!Util.bigDecimalNullOrZero(davItem.getValorTarifaVendaEcommerce())) {
				valorTarifaItens = valorTarifaItens.add(davItem.getValorTarifaVendaEcommerce());
			}

			if (produto.isKit()) {
				adicionarItensKit(sessao, p, produto, item, configuracao);
			}
		}
					
		Pedido pedidoD = p.getAbstractDav();
		pedidoD.setValorTarifaVendaEcommerce(valorTarifaItens);
		pedidoD.setIdLocalEstoque(getIdLocalEstoque(configuracao));
		pedidoD.setIdConfiguracaoEcommerce(configuracao.getId());
		pedidoD.setIdFilial(configuracao.getIdFilial());
		pedidoD.setCodigoECommerce((!Util.stringNullOrEmpty(pedidoMercadoLivre.getPackId()) ?
						pedidoMercadoLivre.getPackId() :
						pedidoMercadoLivre.getId().toString()));
		pedidoD.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracao, pedidoD, pedidoMercadoLivre.getStatus(), null));
		pedidoD.setValorTotalFinanceiro(totalPedido);

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO)) {
			if (tipoPagamentoEcommerce != null && tipoPagamentoEcommerce.equalsIgnoreCase("")) {
				pedidoD.setAVista(totalPedido);
				pedidoD.setAPrazo(BigDecimal.ZERO);
			}
		}

		if(entregaMercadoLivre != null && entregaMercadoLivre.getReceiverAddress() != null){
			String phoneNumber = Util.apenasNumeros(entregaMercadoLivre.getReceiverAddress().getReceiverPhone());
			// 11 digits: mobile number with area code
			if(phoneNumber.length() == 11){
				pedidoD.setCelularEntrega(Util.formatarString(Util.zeroEsquerda(phoneNumber, 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
			} else {
				pedidoD.setTelefoneEntrega(Util.formatarString(Util.zeroEsquerda(phoneNumber, 11), TipoMascara.TELEFONE.getId()));
			}
		}

		pedidoD.setIdEntregaMercadoLivre(entregaMercadoLivre != null ? entregaMercadoLivre.getId() : null);
		
		NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedidoD, pedidoD.getItens());

		BigDecimal valorTotalItens = pedidoD.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (Util.bigDecimalNullOrZero(valorTotalItens)) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")+pedidoMercadoLivre.getId());
		}

		pedidoD.setJsonPedidoEcommerce(JSONUtil.getJSONObject(pedidoMercadoLivre).toString());
		return new PedidoDavEcommerce(pedidoD, transacaoFinanceira);
	}
}
