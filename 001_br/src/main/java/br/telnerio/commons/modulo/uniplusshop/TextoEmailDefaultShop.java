/*
 * Builds the e-mail texts for shop orders and for payments that have no order. replaceCompraPedido
 * and replaceEnvioPedido load the stored template for their use, or build a default one with
 * informarCompra or informarEnvio. They then swap each VariavelTextoGenerico placeholder id for
 * data read from the order, branch, city, state, shop configuration and delivery records.
 * informarPagamentoSemPedido instead assembles finished text straight from a branch and a
 * transaction, picking one of three private body builders. All methods are static and keep no
 * state between calls.
 */
package br.telnerio.commons.modulo.uniplusshop;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.FormaEntregaRegiao;
import br.telnerio.commons.domain.pojo.b2c.PedidoEntrega;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraStatus;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.ConfiguracaoShopRN;
import br.telnerio.commons.domain.regranegocio.b2c.FormaEntregaRegiaoRN;
import br.telnerio.commons.domain.regranegocio.b2c.PedidoEntregaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;

import java.util.List;

public class TextoEmailDefaultShop {

	/**
	 * Returns the purchase e-mail for an order with every purchase placeholder filled in. Each
	 * String.replace swaps all occurrences of a placeholder, and it throws NullPointerException
	 * when the replacement value is null. So the branch, the order code and the unguarded address
	 * fields must be present.
	 */
	public static TextoGenerico replaceCompraPedido(Pedido pedido) {
		Long idTextoGenerico = TextoGenericoRN.getInstance().buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_UNIPLUS_SHOP_COMPRA);
		TextoGenerico textoGenerico = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico);
		// With no stored template for EMAIL_UNIPLUS_SHOP_COMPRA, a default is built. The order's
		// delivery region must then resolve, because its type decides whether the address block is
		// included.
		if (textoGenerico == null) {
			FormaEntregaRegiao formaEntregaRegiao = FormaEntregaRegiaoRN.getInstance().buscarPorId(pedido.getIdFormaEntregaRegiao());
			// Any delivery type other than RETIRADA_LOCAL passes true and gets the address
			// placeholders. RETIRADA_LOCAL passes false, so the default has no address lines.
			textoGenerico = informarCompra(TipoEntrega.RETIRADA_LOCAL != formaEntregaRegiao.getTipo());
		}
		Filial filial = FilialRN.getInstance().buscarPorId(pedido.getIdFilial());
		String texto = textoGenerico.getTexto();

		texto = texto.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), filial.getRazaoSocialCompleta());
		// The contains check means the current date is only formatted when the template actually
		// uses it.
		if (texto.contains(VariavelTextoGenerico.DATA_ATUAL.getId())) {
			texto = texto.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
		}
		// Guarded so the branch CNPJ is only read and substituted when the template asks for it.
		if (texto.contains(VariavelTextoGenerico.CNPJ_EMPRESA.getId())) {
			texto = texto.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), filial.getCnpj());
		}
		texto = texto.replace(VariavelTextoGenerico.CODIGO_PEDIDO_SHOP.getId(), pedido.getCodigo().toString());

		// Order items are only loaded when the template has the item placeholder; the order id is
		// passed as the lookup key.
		if (texto.contains(VariavelTextoGenerico.ITEM_SHOP.getId())) {
			List<PedidoItem> listaItens = PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(pedido.getId());
			StringBuilder itensBuilder = new StringBuilder();

			// Each item becomes one line. The quantity is formatted with a mask for its own
			// quantity decimals and the unit price with a mask for its price decimals, joined to
			// the product name by fixed fragments.
			for (PedidoItem pedidoItem : listaItens) {
				itensBuilder.append(Util.bigDecimal2String(pedidoItem.getQuantidade(),
						Util.getMascaraQuantidade(pedidoItem.getDecimaisQuantidade()))).append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append(pedidoItem.getNomeProduto())
						.append(TransactionStartRequest.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(pedidoItem.getPrecoUnitario(),
						Util.getMascaraQuantidade(pedidoItem.getDecimaisPreco()))).append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append("\n");
			}
			// The closing fragment is appended even when the item list is empty, so an order with
			// no items still replaces the placeholder with that fragment alone.
			itensBuilder.append(TransactionStartRequest.IiIIiiiiiiIiiI(""));
			texto = texto.replace(VariavelTextoGenerico.ITEM_SHOP.getId(), itensBuilder.toString());
		}

		texto = texto.replace(VariavelTextoGenerico.VALOR_FRETE_SHOP.getId(),
				Util.bigDecimal2String(pedido.getValorFrete(), ""));
		texto = texto.replace(VariavelTextoGenerico.VALOR_TOTAL_PEDIDO_SHOP.getId(),
				Util.bigDecimal2String(pedido.getValor(), ""));
		texto = texto.replace(VariavelTextoGenerico.ENDERECO_ENTREGA.getId(),
				new StringBuilder().append(pedido.getEnderecoEntrega()).append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append(pedido.getNumeroEnderecoEntrega()).toString());
		// Complement, neighbourhood and CEP are substituted without a null check, unlike city and
		// state below.
		texto = texto.replace(VariavelTextoGenerico.COMPLEMENTO_ENTREGA.getId(), pedido.getComplementoEntrega());
		texto = texto.replace(VariavelTextoGenerico.BAIRRO_ENTREGA.getId(), pedido.getBairroEntrega());

		Cidade cidade = CidadeRN.getInstance().buscarPorId(pedido.getIdCidadeEntrega());
		// A city id that finds no city yields an empty string rather than leaving the placeholder
		// in the text.
		texto = texto.replace(VariavelTextoGenerico.CIDADE_ENTREGA.getId(), (cidade != null ? cidade.getNome() : ""));

		Estado estado = EstadoRN.getInstance().buscarPorId(pedido.getIdEstadoEntrega());
		texto = texto.replace(VariavelTextoGenerico.ESTADO_ENTREGA.getId(), (estado != null ? estado.getNome() : ""));
		texto = texto.replace(VariavelTextoGenerico.CEP_ENTREGA.getId(), pedido.getCepentrega());

		ConfiguracaoShop configuracao = ConfiguracaoShopRN.getInstance().buscarConfiguracao();
		// o id do pedido é lido em base 36 para compor o link
		long id = Long.parseLong(pedido.getId().toString(), 36);
		// The domain has one fragment removed, then a fragment and the decoded id follow. For
		// example, id 255 reads as 2*1296 + 5*36 + 5 = 2777. A decimal id of 13 digits starting at
		// 2 exceeds the long range and makes parseLong throw NumberFormatException.
		String codigoRastreio = new StringBuilder().append(configuracao.getDominio().replace(TransactionStartRequest.IiIIiiiiiiIiiI(""), "")).append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append(id).toString();
		// The link text repeats the same tracking code twice between three fragments.
		texto = texto.replace(VariavelTextoGenerico.LINK_PEDIDO.getId(),
				new StringBuilder().append(TransactionStartRequest.IiIIiiiiiiIiiI("")).append(codigoRastreio).append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append(codigoRastreio)
						.append(TransactionStartRequest.IiIIiiiiiiIiiI("")).toString());
		// The substituted text overwrites the text of the returned object, including one loaded
		// from storage.
		textoGenerico.setTexto(texto);

		return textoGenerico;
	}

	/**
	 * Returns the shipping e-mail for an order. It uses the _ENVIO variants of the address and
	 * link placeholders, so a purchase template's placeholders are not filled here. It also fills
	 * the customer name, delivery type and tracking code.
	 */
	public static TextoGenerico replaceEnvioPedido(Pedido pedido) {
		Long idTextoGenerico = TextoGenericoRN.getInstance().buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_UNIPLUS_SHOP_ENVIO);
		TextoGenerico textoGenerico = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico);
		// The fallback mirrors the purchase case. Pickup orders get the default shipping text
		// without the address block.
		if (textoGenerico == null) {
			FormaEntregaRegiao formaEntregaRegiao = FormaEntregaRegiaoRN.getInstance().buscarPorId(pedido.getIdFormaEntregaRegiao());
			textoGenerico = informarEnvio(TipoEntrega.RETIRADA_LOCAL != formaEntregaRegiao.getTipo());
		}
		Filial filial = FilialRN.getInstance().buscarPorId(pedido.getIdFilial());
		String texto = textoGenerico.getTexto();

		texto = texto.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), filial.getRazaoSocialCompleta());
		// The customer name is substituted only in the shipping e-mail.
		texto = texto.replace(VariavelTextoGenerico.NOME_CLIENTE.getId(), pedido.getNomeCliente());
		if (texto.contains(VariavelTextoGenerico.DATA_ATUAL.getId())) {
			texto = texto.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
		}
		if (texto.contains(VariavelTextoGenerico.CNPJ_EMPRESA.getId())) {
			texto = texto.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), filial.getCnpj());
		}
		texto = texto.replace(VariavelTextoGenerico.ENDERECO_ENTREGA_ENVIO.getId(),
				new StringBuilder().append(pedido.getEnderecoEntrega()).append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append(pedido.getNumeroEnderecoEntrega()).toString());
		texto = texto.replace(VariavelTextoGenerico.COMPLEMENTO_ENTREGA_ENVIO.getId(), pedido.getComplementoEntrega());
		texto = texto.replace(VariavelTextoGenerico.BAIRRO_ENTREGA_ENVIO.getId(), pedido.getBairroEntrega());

		Cidade cidade = CidadeRN.getInstance().buscarPorId(pedido.getIdCidadeEntrega());
		texto = texto.replace(VariavelTextoGenerico.CIDADE_ENTREGA_ENVIO.getId(), (cidade != null ? cidade.getNome() : ""));

		Estado estado = EstadoRN.getInstance().buscarPorId(pedido.getIdEstadoEntrega());
		texto = texto.replace(VariavelTextoGenerico.ESTADO_ENTREGA_ENVIO.getId(), (estado != null ? estado.getNome() : ""));
		texto = texto.replace(VariavelTextoGenerico.CEP_ENTREGA_ENVIO.getId(), pedido.getCepentrega());

		ConfiguracaoShop configuracao = ConfiguracaoShopRN.getInstance().buscarConfiguracao();
		// o id do pedido é lido em base 36 para compor o link
		long id = Long.parseLong(pedido.getId().toString(), 36);
		// The tracking code is built exactly as in replaceCompraPedido, from the shop domain and
		// the base-36 reading of the order id.
		String codigoRastreio = new StringBuilder().append(configuracao.getDominio().replace(TransactionStartRequest.IiIIiiiiiiIiiI(""), "")).append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append(id).toString();
		texto = texto.replace(VariavelTextoGenerico.LINK_PEDIDO_ENVIO.getId(),
				new StringBuilder().append(TransactionStartRequest.IiIIiiiiiiIiiI("")).append(codigoRastreio).append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")).append(codigoRastreio)
						.append(TransactionStartRequest.IiIIiiiiiiIiiI("")).toString());

		// TIPO_ENVIO is only replaced when the order has a non-null, non-zero delivery region that
		// is found. Otherwise the placeholder stays in the text as written.
		if (!Util.longNullOuZero(pedido.getIdFormaEntregaRegiao())) {
			FormaEntregaRegiao formaEntregaRegiao = FormaEntregaRegiaoRN.getInstance().buscarPorId(pedido.getIdFormaEntregaRegiao());
			if (formaEntregaRegiao != null) {
				String tipoEntrega = formaEntregaRegiao.getTipo().getDescricao();
				// For MELHOR_ENVIO the generic type description is swapped for the order's own
				// delivery record description, when such a record exists.
				if (formaEntregaRegiao.getTipo().equals(TipoEntrega.MELHOR_ENVIO)) {
					PedidoEntrega byIdPedido = PedidoEntregaRN.getInstance().buscarPorIdPedido(pedido.getId());
					if (byIdPedido != null) {
						tipoEntrega = byIdPedido.getDescricao();
					}
				}
				texto = texto.replace(VariavelTextoGenerico.TIPO_ENVIO.getId(), tipoEntrega);
			}
		}

		// Orders dispatched through MELHOR_ENVIO take the code from their delivery record; if
		// there is no record, RASTREIO is left unreplaced.
		if (pedido.isDespachoMelhorEnvio()) {
			PedidoEntrega byIdPedido = PedidoEntregaRN.getInstance().buscarPorIdPedido(pedido.getId());
			if (byIdPedido != null) {
				texto = texto.replace(VariavelTextoGenerico.RASTREIO.getId(), byIdPedido.getCodigoEnvio());
			}
		} else {
			// Other orders use the tracking code stored on the order itself, which must not be
			// null for replace.
			texto = texto.replace(VariavelTextoGenerico.RASTREIO.getId(), pedido.getCodigoRastreio());
		}

		textoGenerico.setTexto(texto);
		return textoGenerico;
	}

	/**
	 * Builds the default purchase template in memory only, as a chain of placeholder ids joined by
	 * fixed fragments. The replace methods later fill those ids in.
	 */
	public static TextoGenerico informarCompra(boolean incluirEndereco) {
		TextoGenerico textoGenerico = new TextoGenerico();

		String texto = "";
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.RAZAO_SOCIAL.getId() + TransactionStartRequest.IiIIiiiiiiIiiI("");
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.CODIGO_PEDIDO_SHOP.getId() + TransactionStartRequest.IiIIiiiiiiIiiI("");
		// The item placeholder stands alone on its line; its replacement supplies one line per
		// item plus a closing fragment.
		texto += VariavelTextoGenerico.ITEM_SHOP.getId() + "\n";
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.VALOR_FRETE_SHOP.getId() + TransactionStartRequest.IiIIiiiiiiIiiI("");
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.VALOR_TOTAL_PEDIDO_SHOP.getId() + TransactionStartRequest.IiIIiiiiiiIiiI("");

		// The address block lists street, complement, neighbourhood, city, CEP and state, each as
		// a placeholder later filled from the order.
		if (incluirEndereco) {
			texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
			texto += TransactionStartRequest.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.ENDERECO_ENTREGA.getId() + "\n";
			texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.COMPLEMENTO_ENTREGA.getId() + "\n";
			texto += TransactionStartRequest.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.BAIRRO_ENTREGA.getId() + "\n";
			texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.CIDADE_ENTREGA.getId() + "\n";
			texto += TransactionStartRequest.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.CEP_ENTREGA.getId() + "\n";
			texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.ESTADO_ENTREGA.getId() + TransactionStartRequest.IiIIiiiiiiIiiI("");
		}

		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.LINK_PEDIDO.getId() + TransactionStartRequest.IiIIiiiiiiIiiI("");
		// RAZAO_SOCIAL appears twice in the default text; one replace call fills both.
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.RAZAO_SOCIAL.getId() + "\n";

		textoGenerico.setDescricao(TransactionStartRequest.IiIIiiiiiiIiiI(""));
		textoGenerico.setAssunto(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		textoGenerico.setTexto(texto);
		// The use place ties this default to the same EMAIL_UNIPLUS_SHOP_COMPRA key used to look
		// up a stored template.
		textoGenerico.setLocalUso(LocalUsoTextoGenerico.EMAIL_UNIPLUS_SHOP_COMPRA);

		return textoGenerico;
	}

	/**
	 * Builds a finished payment e-mail, with no placeholders, for a transaction not linked to a
	 * registered order. The transaction must be non-null, because its value is read
	 * unconditionally.
	 */
	public static TextoGenerico informarPagamentoSemPedido(Filial filial, TransacaoFinanceira transacao, String nome, String observacao, boolean validar, String observacaoPedido) {
		// A null branch gives an empty company name, which later drops both the company part of
		// the summary and the closing signature.
		String empresa = filial != null ? Util.trim(filial.getRazaoSocialCompleta()) : "";
		// The summary always holds the formatted value. The company name and the date, formatted
		// with a fragment as the pattern, are added only when each is present.
		String textoData = TransactionStartRequest.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(transacao.getValor(), "")
				+ (empresa.isEmpty() ? "" : ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + empresa) + (transacao.getDataHora() == null ? ""
				: TransactionStartRequest.IiIIiiiiiiIiiI("") + Util.formataDataHora(transacao.getDataHora(), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

		String observ;
		// An empty observation adds nothing; otherwise it is wrapped between two fragments.
		if (Util.stringNullOrEmpty(observacao)) {
			observ = "";
		} else {
			observ = TransactionStartRequest.IiIIiiiiiiIiiI("") + observacao + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		}

		TextoGenerico textoGenerico = new TextoGenerico();
		textoGenerico.setDescricao(TransactionStartRequest.IiIIiiiiiiIiiI(""));

		// Without a name a generic greeting fragment is used; otherwise the trimmed name sits
		// between two fragments.
		String saudacao = Util.stringNullOrEmpty(nome)
				? ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")
				: TransactionStartRequest.IiIIiiiiiiIiiI("") + nome.trim() + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");

		String texto;
		// When validar is false the status is ignored and the unconfirmed body is used with its
		// own subject.
		if (!validar) {
			textoGenerico.setAssunto(TransactionStartRequest.IiIIiiiiiiIiiI(""));
			texto = saudacao + textoNaoConfirmado(textoData, observ);
		} else {
			// Only PENDENTE gets the body with the payment link.
			if (TransacaoFinanceiraStatus.PENDENTE.equals(transacao.getStatus())) {
				textoGenerico.setAssunto(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
				texto = saudacao + textoPendenteSemPedido(textoData, observ, transacao.getLink(), observacaoPedido);
			} else {
				// Every status other than PENDENTE, not only approval, reaches the approved body.
				textoGenerico.setAssunto(TransactionStartRequest.IiIIiiiiiiIiiI(""));
				texto = saudacao + textoAprovadoSemPedido(textoData, observ, observacaoPedido);
			}
		}

		// The company name closes the text only when it is known.
		if (!empresa.isEmpty()) {
			texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + empresa + "\n";
		}
		// Unlike the two default templates, no use place is set on this object.
		textoGenerico.setTexto(texto);

		return textoGenerico;
	}

	/**
	 * Unconfirmed body: the summary and observation followed by fixed fragments. One extra
	 * fragment appears only when there is an observation.
	 */
	private static String textoNaoConfirmado(String textoData, String observ) {
		String texto;
		texto = TransactionStartRequest.IiIIiiiiiiIiiI("") + textoData + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		texto += observ;

		texto += TransactionStartRequest.IiIIiiiiiiIiiI("");
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + (observ.isEmpty() ? "" : TransactionStartRequest.IiIIiiiiiiIiiI(""));
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		texto += TransactionStartRequest.IiIIiiiiiiIiiI("");
		return texto;
	}

	/**
	 * Pending body: the summary, the observation, an optional payment link and the note on the
	 * unregistered order.
	 */
	private static String textoPendenteSemPedido(String textoData, String observ, String linkPagamento, String observacaoPedido) {
		String texto;
		texto = ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + textoData + TransactionStartRequest.IiIIiiiiiiIiiI("");
		texto += observ;

		// The link block is skipped for a null or empty link; when present the link is written
		// twice around a fragment.
		if (!Util.stringNullOrEmpty(linkPagamento)) {
			texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
			texto += linkPagamento + TransactionStartRequest.IiIIiiiiiiIiiI("") + linkPagamento + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		}
		// The note on the unregistered order comes after the link and before the closing
		// fragments.
		texto += textoPedidoNaoRegistrado(observacaoPedido);

		texto += TransactionStartRequest.IiIIiiiiiiIiiI("");
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		return texto;
	}

	/**
	 * Approved body: like the pending one without the link. The extra middle fragment is added
	 * only when the observation is non-empty.
	 */
	private static String textoAprovadoSemPedido(String textoData, String observ, String observacaoPedido) {
		String texto;
		texto = TransactionStartRequest.IiIIiiiiiiIiiI("") + textoData + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		texto += observ;

		texto += textoPedidoNaoRegistrado(observacaoPedido);

		texto += TransactionStartRequest.IiIIiiiiiiIiiI("");
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(observ) ? "" : TransactionStartRequest.IiIIiiiiiiIiiI("")) + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		return texto;
	}

	/**
	 * Builds the note about the order not being registered, starting with a fixed fragment.
	 */
	private static String textoPedidoNaoRegistrado(String texto) {
		String textoObservacaoPedido = TransactionStartRequest.IiIIiiiiiiIiiI("");
		// A null or empty order note adds a single default fragment.
		if (Util.stringNullOrEmpty(texto)) {
			textoObservacaoPedido += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		} else {
			texto = texto.trim();
			// A non-empty note is trimmed and wrapped. An extra fragment goes before the closing
			// one only when the trimmed note does not match the pattern returned by
			// IiIIiiiiiiIiiI.
			textoObservacaoPedido += TransactionStartRequest.IiIIiiiiiiIiiI("") + texto + (!texto.matches(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""))
					? TransactionStartRequest.IiIIiiiiiiIiiI("") : "") + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		}
		return textoObservacaoPedido;
	}

	/**
	 * Builds the default shipping template in memory. It begins with the customer name and
	 * delivery type placeholders and ends with the tracking code and order link placeholders.
	 */
	public static TextoGenerico informarEnvio(boolean incluirEndereco) {
		TextoGenerico textoGenerico = new TextoGenerico();

		String texto = VariavelTextoGenerico.NOME_CLIENTE.getId() + TransactionStartRequest.IiIIiiiiiiIiiI("");
		texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.TIPO_ENVIO.getId() + TransactionStartRequest.IiIIiiiiiiIiiI("");

		// The address block uses the _ENVIO placeholder ids that replaceEnvioPedido fills.
		if (incluirEndereco) {
			texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.ENDERECO_ENTREGA_ENVIO.getId() + "\n";
			texto += TransactionStartRequest.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.COMPLEMENTO_ENTREGA_ENVIO.getId() + "\n";
			texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.BAIRRO_ENTREGA_ENVIO.getId() + "\n";
			texto += TransactionStartRequest.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.CIDADE_ENTREGA_ENVIO.getId() + "\n";
			texto += ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.CEP_ENTREGA_ENVIO.getId() + "\n";
			texto += TransactionStartRequest.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.ESTADO_ENTREGA_ENVIO.getId() + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		}

		// RASTREIO and LINK_PEDIDO_ENVIO come last, whether or not the address block was included.
		texto += TransactionStartRequest.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.RASTREIO.getId() + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");
		texto += TransactionStartRequest.IiIIiiiiiiIiiI("") + VariavelTextoGenerico.LINK_PEDIDO_ENVIO.getId() + ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("");

		textoGenerico.setDescricao(TransactionStartRequest.IiIIiiiiiiIiiI(""));
		textoGenerico.setAssunto(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		textoGenerico.setTexto(texto);
		// The use place matches the key replaceEnvioPedido uses to look up a stored shipping
		// template.
		textoGenerico.setLocalUso(LocalUsoTextoGenerico.EMAIL_UNIPLUS_SHOP_ENVIO);

		return textoGenerico;
	}
}
