/*
 * Business rules for purchase quotations, built on AbstractRegraNegocio with a CotacaoCompraDAO
 * and reached through PoolRegraNegocio. A quotation is created either directly or from requisition
 * items. In both cases the quotation is saved first, so its id can be handed to the products
 * (ProdutoCotacaoRN) and price takings (TomadaPrecoRN) saved after it. Outgoing messages are built
 * per price taking by montaEmailEnvio, whose text may come from getMensagemTextoGenerico, and
 * getListaNotificacao turns them into notifications. Filled-in .xls sheets are read back with
 * Apache POI, matched to the quotation's price takings by quotation code and supplier code, then
 * priced by TomadaPrecoRN.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import java.util.stream.Collectors;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraAprovacao;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.core.util.DataHoraFactory;
import java.util.ArrayList;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoCotacaoCompra;
import java.util.UUID;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.CotacaoCompraDAO;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.TreeMap;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.compras.ImportacaoTomadaPrecoCotacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class CotacaoCompraRN extends AbstractRegraNegocio<CotacaoCompra, CotacaoCompraDAO> {

	public CotacaoCompraRN() {
		super(new CotacaoCompraDAO());
	}

	/**
	 * Narrows the parent's DAO to CotacaoCompraDAO so the query methods below can be called; the
	 * cast holds because the constructor supplies that type.
	 */
	@Override
	protected CotacaoCompraDAO getDao() {
		return (CotacaoCompraDAO) super.getDao();
	}

	public boolean isPedidoCompraGerado(Long idCotacao) {
		return getDao().isPedidoCompraGerado(idCotacao);
	}

	public boolean isCotacaoPublicada(Long idCotacao, Long filial) {
		return getDao().isCotacaoPublicada(idCotacao, filial);
	}

	/**
	 * The varargs ids go straight to the DAO, which decides how empty or unknown ids are handled.
	 */
	public List<CotacaoCompra> buscaCotacoesPorIds(Long... idsCotacao) {
		return getDao().buscaCotacoesPorIds(idsCotacao);
	}

	/** Suppliers of the product other than the current one (the ones to ask for a quotation). */
	public List<ProdutoFornecedor> buscaFornecedoresCotacaoPorProduto(Long idProduto, Filial filial, Long idFornecedorVigente) {
		try {
			// Only the current supplier is dropped, and with idFornecedorVigente null every
			// supplier of the product is kept; Long.equals compares values, so boxed ids from
			// different lookups still match.
			return ProdutoFornecedorRN.getInstance().buscarListaPorProduto(idProduto).stream()
					.filter(fornecedor -> idFornecedorVigente == null || !idFornecedorVigente.equals(fornecedor.getIdFornecedor()))
					.collect(Collectors.toList());
		} catch (UnicoMensagemUsuarioException e) {
			// The checked user-message exception is rethrown as UnicoException with the same error
			// code and message, which this method can throw without a throws clause.
			throw new UnicoException(e.getCodigoErro(), e.getMessage(), e);
		}
	}

	/**
	 * Saves a quotation made without purchase requisitions (direct): the quotation, its products and the price
	 * takings of its suppliers; returns its id.
	 */
	public Long gravarCotacaoSemRequisicao(Sessao sessao, int operacao, CotacaoCompra cotacao) throws UnicoMensagemUsuarioException {
		// The type is always forced to DIRETA, while status and uuid are only defaulted, so a
		// quotation being edited keeps its own.
		cotacao.setTipo(TipoCotacaoCompra.DIRETA);
		if (cotacao.getStatus() == null) {
			cotacao.setStatus(StatusCotacaoCompra.ABERTO);
		}
		if (cotacao.getUuid() == null) {
			cotacao.setUuid(UUID.randomUUID());
		}
		// cotacao.getId() is read only after this save, and both the products and the price
		// takings are linked through it.
		gravar(operacao, cotacao, sessao);
		ProdutoCotacaoRN.getInstance().gravarProdutosCotacao(sessao, operacao, cotacao.getProdutosCotacao(), cotacao.getId(), TipoCotacaoCompra.DIRETA);
		// Price takings are created only for a present, non-empty list, while the product list is
		// passed on as it is.
		if (cotacao.getTomadaPrecos() != null && !cotacao.getTomadaPrecos().isEmpty()) {
			TomadaPrecoRN.getInstance().criaTomadaPreco(sessao, cotacao.getTomadaPrecos(), operacao, cotacao.getId(), false);
		}
		return cotacao.getId();
	}

	/**
	 * Obtained from PoolRegraNegocio keyed by this class; the other rule classes used here are
	 * reached the same way.
	 */
	public static CotacaoCompraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CotacaoCompraRN.class);
	}

	/**
	 * Grava a aprovacao da cotacao: o item da tomada de preco de cada linha fica escolhido quando a linha foi
	 * selecionada, com o preco do pedido de compra informado na aprovacao.
	 */
	public void atualizaItensAprovados(Sessao sessao, CotacaoCompra cotacao, List<CotacaoCompraAprovacao> aprovacoes) throws UnicoMensagemUsuarioException {
		// A null quotation or approval list does nothing.
		if (cotacao == null || aprovacoes == null) {
			return;
		}
		for (CotacaoCompraAprovacao aprovacao : aprovacoes) {
			// A line with no item id and a line whose item is not found are treated alike and
			// skipped.
			TomadaPrecoItem item = aprovacao.getIdTomadaPrecoItem() == null ? null : TomadaPrecoItemRN.getInstance().buscarPorId(aprovacao.getIdTomadaPrecoItem());
			// Items of another quotation are skipped, so an approval list cannot touch price
			// takings outside this one.
			if (item == null || !cotacao.getId().equals(item.getIdCotacaoCompra())) {
				continue;
			}
			// Written for every matched line, so an unselected line clears an earlier choice.
			item.setEscolhido(aprovacao.isSelecionado());
			// The order price changes only on a selected line that carries one; otherwise the item
			// keeps its stored precoPedidoCompra.
			if (aprovacao.isSelecionado() && aprovacao.getPrecoPedidoCompra() != null) {
				item.setPrecoPedidoCompra(aprovacao.getPrecoPedidoCompra());
			}
			// Each item is saved on its own.
			TomadaPrecoItemRN.getInstance().alterar(item, sessao);
		}
	}

	/**
	 * Cotacao gerada das requisicoes de compra: os itens requisitados viram os produtos da cotacao e cada fornecedor
	 * dos produtos recebe uma tomada de preco; devolve o id da cotacao.
	 */
	public Long criarCotacoesRequisicaoCompra(Sessao sessao, List<Long> idsFornecedores, List<RequisicaoCompraItem> itens) throws UnicoMensagemUsuarioException {
		// A null or empty item list creates nothing and returns null instead of an id.
		if (itens == null || itens.isEmpty()) {
			return null;
		}
		CotacaoCompra cotacao = new CotacaoCompra();
		cotacao.setTipo(TipoCotacaoCompra.REQUISITADA);
		cotacao.setStatus(StatusCotacaoCompra.ABERTO);
		cotacao.setUuid(UUID.randomUUID());
		// The code comes from the inherited getCodigoUnicoLong; branch, user and issue date come
		// from the session and the clock.
		cotacao.setCodigo(getCodigoUnicoLong(sessao));
		cotacao.setIdFilial(sessao.getIdFilial());
		cotacao.setIdUsuarioCotacao(sessao.getIdUsuario());
		cotacao.setDataEmissao(DataHoraFactory.getData());
		// Saved first, with operation 0 as for the products and price takings below, so that the
		// id exists for them.
		gravar(0, cotacao, sessao);
		List<ProdutoCotacao> produtos = new ArrayList<>();
		// One product per requisition item, in list order; the item id is kept so each product
		// points back to its requisition line.
		for (RequisicaoCompraItem item : itens) {
			ProdutoCotacao produto = new ProdutoCotacao();
			produto.setIdFilial(sessao.getIdFilial());
			produto.setIdCotacaoCompra(cotacao.getId());
			produto.setIdRequisicaoCompraItem(item.getId());
			produto.setIdProduto(item.getIdProduto());
			produto.setQuantidade(item.getQuantidade());
			produto.setIdEmbalagem(item.getIdEmbalagem());
			produto.setIdUnidadeMedida(item.getIdUnidadeMedida());
			produtos.add(produto);
		}
		ProdutoCotacaoRN.getInstance().gravarProdutosCotacao(sessao, 0, produtos, cotacao.getId(), TipoCotacaoCompra.REQUISITADA);
		// Without supplier ids, the quotation is left with products only.
		if (idsFornecedores != null && !idsFornecedores.isEmpty()) {
			List<TomadaPreco> tomadas = new ArrayList<>();
			for (Long idFornecedor : idsFornecedores) {
				TomadaPreco tomada = new TomadaPreco();
				tomada.setIdFornecedor(idFornecedor);
				tomada.setIdCotacaoCompra(cotacao.getId());
				tomadas.add(tomada);
			}
			TomadaPrecoRN.getInstance().criaTomadaPreco(sessao, tomadas, 0, cotacao.getId(), false);
		}
		return cotacao.getId();
	}

	/** A quotation that got its purchase order is closed. */
	public void atualizaStatusCotacoesCompra(Sessao sessao, List<Long> idsCotacao) throws UnicoMensagemUsuarioException {
		// A null list does nothing.
		if (idsCotacao == null) {
			return;
		}
		for (Long idCotacao : idsCotacao) {
			CotacaoCompra cotacao = buscarPorId(idCotacao);
			// Only open quotations are closed, and only once the DAO reports a purchase order for
			// them; missing and already closed ones are skipped. Example: for ids [1, 2], both
			// ABERTO but only 1 with an order, only 1 becomes FECHADO.
			if (cotacao != null && StatusCotacaoCompra.ABERTO.equals(cotacao.getStatus()) && isPedidoCompraGerado(idCotacao)) {
				cotacao.setStatus(StatusCotacaoCompra.FECHADO);
				alterar(cotacao, sessao);
			}
		}
	}

	/**
	 * E-mail of the quotation for the supplier of a price request: sent to the supplier's salesman when the request has
	 * one (only to him when enviarSomenteVendedorFornecedor), otherwise to the supplier's quotation e-mail; the supplier
	 * (enviarEmailFornecedor) and its representatives (enviarParaRepresentantes) go in copy.
	 */
	public br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail montaEmailEnvio(Sessao sessao,
			br.telnerio.commons.domain.pojo.compras.TomadaPreco tomadaPreco, Long idTextoGenerico, Filial filial,
			boolean enviarParaRepresentantes, boolean enviarSomenteVendedorFornecedor, boolean enviarEmailFornecedor) {
		// Supplier, salesman contact and quotation are looked up by id and each may be null; a
		// null or zero contact id means there is no salesman, and the steps below fall back
		// accordingly.
		br.telnerio.commons.domain.pojo.Entidade fornecedor = br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN.getInstance()
				.buscarPorId(tomadaPreco.getIdFornecedor());
		br.telnerio.commons.domain.pojo.crm.EntidadeContato vendedor = br.telnerio.commons.core.util.Util.longNullOuZero(tomadaPreco.getIdEntidadeContato())
				? null : br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN.getInstance().buscarPorId(tomadaPreco.getIdEntidadeContato());
		CotacaoCompra cotacao = buscarPorId(tomadaPreco.getIdCotacaoCompra());

		br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail email = new br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail();
		email.setIdCotacao(tomadaPreco.getIdCotacaoCompra());
		// The number is the quotation code as text, or null when the quotation or its code is
		// missing; the subject and default message then leave it out.
		email.setNumeroCotacao(cotacao != null && cotacao.getCodigo() != null ? cotacao.getCodigo().toString() : null);
		email.setFornecedor(fornecedor);
		email.setVendedorDoFornecedor(vendedor);
		email.setUuidTomadaPreco(tomadaPreco.getUuid() != null ? tomadaPreco.getUuid().toString() : null);
		email.setIdTextoGenerico(idTextoGenerico);

		// Collects up to three addresses to choose from (PRINCIPAL, COTACAO, CONTATO), each added
		// only when non-empty.
		java.util.HashMap<br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade, String> emails = new java.util.HashMap<>();
		String emailFornecedor = null;
		if (fornecedor != null) {
			// The supplier's quotation e-mail takes precedence over its main e-mail.
			emailFornecedor = !br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getEmailCotacao()) ? fornecedor.getEmailCotacao()
					: fornecedor.getEmail();
			if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getEmail())) {
				emails.put(br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.PRINCIPAL, fornecedor.getEmail());
			}
			if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getEmailCotacao())) {
				emails.put(br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.COTACAO, fornecedor.getEmailCotacao());
			}
		}
		// When the supplier is missing or has neither address, the e-mail stored on the price
		// taking is used.
		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(emailFornecedor)) {
			emailFornecedor = tomadaPreco.getEmailFornecedor();
		}
		String emailVendedor = vendedor != null ? vendedor.getEmail() : null;
		if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(emailVendedor)) {
			emails.put(br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.CONTATO, emailVendedor);
		}
		email.setEmailsPossiveis(emails);

		java.util.List<String> copias = new java.util.ArrayList<>();
		// With a salesman e-mail, the salesman receives the message, and the supplier address is
		// copied only if enviarEmailFornecedor is set and enviarSomenteVendedorFornecedor is not.
		// Without one, the supplier address is used unless only the salesman was asked for and
		// enviarEmailFornecedor is off, in which case no recipient is set.
		if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(emailVendedor)) {
			email.setTipoEmailEscolhido(br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.CONTATO);
			email.setEmailEnvio(emailVendedor);
			if (!enviarSomenteVendedorFornecedor && enviarEmailFornecedor && !br.telnerio.commons.core.util.Util.stringNullOrEmpty(emailFornecedor)) {
				copias.add(emailFornecedor);
			}
		} else if (!enviarSomenteVendedorFornecedor || enviarEmailFornecedor) {
			// The type is COTACAO only when the supplier record has a quotation e-mail; a fallback
			// to the price taking's e-mail is still marked PRINCIPAL.
			email.setTipoEmailEscolhido(fornecedor != null && !br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getEmailCotacao())
					? br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.COTACAO : br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.PRINCIPAL);
			email.setEmailEnvio(emailFornecedor);
		}
		// Representatives are never copied when only the salesman is to receive the message.
		if (enviarParaRepresentantes && !enviarSomenteVendedorFornecedor && fornecedor != null) {
			// Up to three representatives; null or zero ids are skipped, and an address already in
			// the copy list, the supplier's included, is not added twice.
			for (Long idRepresentante : new Long[] { fornecedor.getIdRepresentante(), fornecedor.getIdRepresentante2(), fornecedor.getIdRepresentante3() }) {
				if (!br.telnerio.commons.core.util.Util.longNullOuZero(idRepresentante)) {
					br.telnerio.commons.domain.pojo.Entidade representante = br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN.getInstance()
							.buscarPorId(idRepresentante);
					if (representante != null && !br.telnerio.commons.core.util.Util.stringNullOrEmpty(representante.getEmail())
							&& !copias.contains(representante.getEmail())) {
						copias.add(representante.getEmail());
					}
				}
			}
		}
		// Example: with a salesman e-mail, the supplier copied and two representatives with
		// distinct e-mails, emailCC is "supplier;rep1;rep2"; no copies gives null rather than an
		// empty string.
		email.setEmailCC(copias.isEmpty() ? null : String.join(";", copias));

		// Phone precedence is the salesman's mobile, then the supplier's WhatsApp number, then the
		// supplier's mobile, then the phone on the price taking.
		String fone = vendedor != null && !br.telnerio.commons.core.util.Util.stringNullOrEmpty(vendedor.getCelular()) ? vendedor.getCelular() : null;
		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(fone) && fornecedor != null) {
			fone = !br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getWhatsapp()) ? fornecedor.getWhatsapp() : fornecedor.getCelular();
		}
		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(fone)) {
			fone = tomadaPreco.getCelularFornecedor();
		}
		email.setFoneEnvio(fone);

		// Without a number, the subject drops both the number and its " - "; filial must not be
		// null here.
		email.setAssunto("Cota\u00e7\u00e3o de compra " + (email.getNumeroCotacao() != null ? email.getNumeroCotacao() + " - " : "")
				+ filial.getRazaoSocialCompleta());
		String mensagem = null;
		if (!br.telnerio.commons.core.util.Util.longNullOuZero(idTextoGenerico)) {
			// mensagemPadrao is passed as null, so a missing or empty generic text yields null and
			// the default message below is built instead.
			mensagem = getMensagemTextoGenerico(sessao, idTextoGenerico, null, email.getUuidTomadaPreco(), cotacao);
		}
		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(mensagem)) {
			// The online link exists only when the price taking has a uuid; without it, the
			// sentence ends with a period right after the number.
			String link = email.getUuidTomadaPreco() != null ? br.telnerio.commons.domain.regranegocio.cotacaoonline.CotacaoOnlineRNSimplificada
					.getInstance().getLinkCotacaoOnline(email.getUuidTomadaPreco(), filial.getCnpj()) : null;
			// The greeting uses the salesman's name, or the supplier name stored on the price
			// taking when there is no salesman.
			mensagem = "Prezado(a) " + (vendedor != null ? vendedor.getNome() : tomadaPreco.getNomeFornecedor()) + ",\n\n"
					+ "Solicitamos a cota\u00e7\u00e3o de compra " + (email.getNumeroCotacao() != null ? email.getNumeroCotacao() : "")
					+ (br.telnerio.commons.core.util.Util.stringNullOrEmpty(link) ? "." : ", dispon\u00edvel em " + link + ".")
					+ "\n\n" + filial.getRazaoSocialCompleta() + " - " + filial.getCnpj();
		}
		email.setMensagem(mensagem);
		// Pre-selected only when a recipient e-mail was chosen, so by default getListaNotificacao
		// skips entries without one.
		email.setSelecionado(!br.telnerio.commons.core.util.Util.stringNullOrEmpty(email.getEmailEnvio()));
		return email;
	}

	/**
	 * Text of the chosen generic text with the variables of the quotation filled in (falls back to the given message).
	 */
	public String getMensagemTextoGenerico(Sessao sessao, Long idTextoGenerico, String mensagemPadrao, String uuidTomadaPreco,
			CotacaoCompra cotacao) {
		// Returns mensagemPadrao unchanged when the text is missing or empty.
		br.telnerio.commons.domain.pojo.generico.TextoGenerico textoGenerico = br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN
				.getInstance().buscarPorId(idTextoGenerico);
		if (textoGenerico == null || br.telnerio.commons.core.util.Util.stringNullOrEmpty(textoGenerico.getTexto())) {
			return mensagemPadrao;
		}
		String mensagem = textoGenerico.getTexto();
		// String.replace swaps every occurrence of each variable id; company name, CNPJ and link
		// use the session's branch, not the quotation's.
		mensagem = mensagem.replace(br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico.RAZAO_SOCIAL.getId(),
				sessao.getFilial().getRazaoSocialCompleta());
		mensagem = mensagem.replace(br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico.CNPJ_EMPRESA.getId(), sessao.getFilial().getCnpj());
		mensagem = mensagem.replace(br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico.DATA_ATUAL.getId(),
				br.telnerio.commons.core.util.Util.formataDataHora(br.telnerio.commons.core.util.DataHoraFactory.getData(), ""));
		// Without a uuid, both link variables become empty text, so no placeholder is left in the
		// message.
		String link = uuidTomadaPreco != null ? br.telnerio.commons.domain.regranegocio.cotacaoonline.CotacaoOnlineRNSimplificada.getInstance()
				.getLinkCotacaoOnline(uuidTomadaPreco, sessao.getFilial().getCnpj()) : null;
		mensagem = mensagem.replace(br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico.LINK_TEXTO_COTACAO_ONLINE.getId(),
				link != null ? link : "");
		// The HTML variant wraps the same link in an anchor whose visible text is the link itself.
		mensagem = mensagem.replace(br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico.LINK_HTML_COTACAO_COMPRA.getId(),
				link != null ? "<a href=\"" + link + "\">" + link + "</a>" : "");
		return mensagem;
	}

	/**
	 * Notifications of the selected suppliers; refuses a selected supplier without e-mail (or phone for WhatsApp).
	 */
	public java.util.List<br.telnerio.commons.core.util.Notificacao> getListaNotificacao(Sessao sessao,
			java.util.List<br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail> emails, br.telnerio.commons.core.util.TipoNotificacao tipoNotificacao,
			CotacaoCompra cotacao) throws UnicoMensagemUsuarioException {
		java.util.List<br.telnerio.commons.core.util.Notificacao> notificacoes = new java.util.ArrayList<>();
		// Only selected entries become notifications.
		for (br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail email : emails) {
			if (!email.isSelecionado()) {
				continue;
			}
			// Only the field the channel needs is checked: EMAIL requires an address and WHATSAPP
			// a phone, and any other type passes both checks.
			boolean semEmail = br.telnerio.commons.core.util.TipoNotificacao.EMAIL.equals(tipoNotificacao)
					&& br.telnerio.commons.core.util.Util.stringNullOrEmpty(email.getEmailEnvio());
			boolean semFone = br.telnerio.commons.core.util.TipoNotificacao.WHATSAPP.equals(tipoNotificacao)
					&& br.telnerio.commons.core.util.Util.stringNullOrEmpty(email.getFoneEnvio());
			// The first selected entry that lacks it aborts the whole call, so no partial list is
			// returned.
			if (semEmail || semFone) {
				throw new UnicoMensagemUsuarioException("CotacaoCompraRN", (semEmail ? "E-mail" : "Telefone")
						+ " n\u00e3o informado para o fornecedor " + email.getNomeForncedor() + ".");
			}
			br.telnerio.commons.core.util.Notificacao notificacao = new br.telnerio.commons.core.util.Notificacao();
			notificacao.setEmail(email.getEmailEnvio());
			notificacao.setEmailCopia(email.getEmailCC());
			notificacao.setFone(br.telnerio.commons.core.util.Util.apenasNumeros(email.getFoneEnvio()));
			notificacao.setAssunto(email.getAssunto());
			notificacao.setMsg(email.getMensagem());
			// Marked as HTML only when the trimmed message starts with "<html" in any letter case;
			// for example "  <HTML><body>" counts and "<p>" does not.
			notificacao.setMsgHtml(email.getMensagem() != null && email.getMensagem().trim().toLowerCase().startsWith("<html"));
			notificacoes.add(notificacao);
		}
		return notificacoes;
	}

	/** Loads into the quotation its products (with their quotes) and its price requests to the suppliers, with their items. */
	public void buscaCotacaoCompraCompleta(Sessao sessao, CotacaoCompra cotacao) {
		// Fills the given object in place; cotacao.getId() must already be set.
		cotacao.setProdutosCotacao(ProdutoCotacaoRN.getInstance().buscarListaTratadaPorIdCotacaoCompra(sessao, cotacao.getId()));
		cotacao.setTomadaPrecos(TomadaPrecoRN.getInstance().buscaPorIdCotacaoComItens(cotacao.getId()));
	}

	/** The quotation of the given id with its products and price requests loaded (null when it does not exist). */
	public CotacaoCompra buscaCotacaoCompraCompleta(Sessao sessao, Long idCotacaoCompra) {
		CotacaoCompra cotacao = buscarPorId(idCotacaoCompra);
		if (cotacao != null) {
			buscaCotacaoCompraCompleta(sessao, cotacao);
		}
		return cotacao;
	}

	// Layout of the quotation spreadsheet sent to the suppliers (CotacaoCompraRelatorioEmail, Excel): value column 1 of
	// the header rows, then one row per product from LINHA_PRIMEIRO_PRODUTO.
	private static final int LINHA_CODIGO_COTACAO = 2;
	private static final int LINHA_CODIGO_FORNECEDOR = 10;
	private static final int LINHA_FORNECEDOR = 11;
	private static final int LINHA_PRAZO_ENTREGA = 13;
	private static final int LINHA_TIPO_FRETE = 14;
	private static final int LINHA_NOME_COTADOR = 15;
	private static final int LINHA_OBSERVACAO = 16;
	/**
	 * Indexes are zero-based as in POI, so this is the twentieth row of the sheet and
	 * LINHA_CODIGO_COTACAO is the third.
	 */
	private static final int LINHA_PRIMEIRO_PRODUTO = 19;
	/**
	 * Quantity is in this column and the price in the next, followed by the enabled tax columns
	 * and then the remark. Example: with ICMS, ICMS ST and IPI all enabled, quantity is 5, price
	 * 6, taxes 7, 8 and 9, and remark 10; with only IPI, IPI is 7 and remark 8.
	 */
	private static final int COLUNA_QUANTIDADE_FORNECEDOR = 5;

	/**
	 * Reads the quotation spreadsheets the suppliers filled in (the Excel file sent with the quotation) into the price
	 * requests of the quotation: each file is matched to its supplier (and salesman) by the supplier code and name in its
	 * header; delivery time, freight type, quoter and remark come from the header, and each product row with a price
	 * fills the item of that product (supplier quantity, price, taxes enabled for the branch, remark). Nothing is saved:
	 * the price requests read come back with the prices calculated, and the message lists the files not imported.
	 */
	public ImportacaoTomadaPrecoCotacao importarArquivos(Sessao sessao, Map<String, byte[]> arquivos, Long idCotacaoCompra)
			throws UnicoMensagemUsuarioException {
		CotacaoCompra cotacao = buscarPorId(idCotacaoCompra);
		if (cotacao == null) {
			throw new UnicoMensagemUsuarioException("CotacaoCompraRN", "Cota\u00e7\u00e3o de compra n\u00e3o encontrada.");
		}
		// Uses the quotation's own branch, or the session's when none is recorded; this branch
		// supplies the tax-column properties and is passed to calculaPrecos.
		Filial filial = br.telnerio.commons.core.util.Util.longNullOuZero(cotacao.getIdFilial()) ? sessao.getFilial()
				: br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN.getInstance().buscarPorId(cotacao.getIdFilial());
		// Loaded once and shared by all files, so two files for the same supplier update the same
		// object, and the file later in name order overwrites the earlier values.
		List<TomadaPreco> tomadas = TomadaPrecoRN.getInstance().buscaPorIdCotacaoComItens(idCotacaoCompra);

		List<TomadaPreco> importadas = new ArrayList<>();
		List<String> naoImportados = new ArrayList<>();
		// The TreeMap copy orders the files by name, making both processing and the list of
		// rejected names alphabetical while the caller's map stays as it was.
		for (Map.Entry<String, byte[]> arquivo : new TreeMap<>(arquivos).entrySet()) {
			TomadaPreco tomada;
			// Only the first sheet is read, in the binary .xls format (HSSF), and
			// try-with-resources closes the workbook.
			try (HSSFWorkbook planilha = new HSSFWorkbook(new ByteArrayInputStream(arquivo.getValue()))) {
				tomada = lerPlanilhaTomadaPreco(planilha.getSheetAt(0), cotacao, tomadas, filial);
			} catch (IOException | RuntimeException e) {
				tomada = null;
			}
			if (tomada == null) {
				naoImportados.add(arquivo.getKey());
			} else {
				// Prices are recalculated after each file, so a price taking matched twice ends up
				// calculated with the later values.
				TomadaPrecoRN.getInstance().calculaPrecos(sessao, filial, tomada);
				// A price taking matched by several files is listed once.
				if (!importadas.contains(tomada)) {
					importadas.add(tomada);
				}
			}
		}

		ImportacaoTomadaPrecoCotacao importacao = new ImportacaoTomadaPrecoCotacao();
		importacao.setTomadaPrecos(importadas);
		// Example: five files with two rejected give "3 de 5 arquivo(s) importado(s)." followed by
		// the two rejected names.
		String mensagem = (arquivos.size() - naoImportados.size()) + " de " + arquivos.size() + " arquivo(s) importado(s).";
		if (!naoImportados.isEmpty()) {
			mensagem += "\nN\u00e3o importados (n\u00e3o s\u00e3o planilhas desta cota\u00e7\u00e3o ou de um fornecedor dela):\n"
					+ String.join("\n", naoImportados);
		}
		importacao.setMensagemRetorno(mensagem);
		return importacao;
	}

	/** The price request of the supplier of the sheet filled from it, or null when the sheet is not one of this quotation. */
	private TomadaPreco lerPlanilhaTomadaPreco(Sheet planilha, CotacaoCompra cotacao, List<TomadaPreco> tomadas, Filial filial) {
		// The code is compared as text; a numeric cell holding 1234.0 reads as "1234" through
		// getTextoCelula and still matches.
		if (!String.valueOf(cotacao.getCodigo()).equals(getTextoCelula(planilha, LINHA_CODIGO_COTACAO, 1))) {
			return null;
		}
		String codigoFornecedor = getTextoCelula(planilha, LINHA_CODIGO_FORNECEDOR, 1);
		String fornecedor = getTextoCelula(planilha, LINHA_FORNECEDOR, 1);
		TomadaPreco tomada = null;
		// Price takings whose supplier entity code equals the sheet's code are candidates, each
		// needing its own entity lookup. A candidate whose contact name appears in the supplier
		// cell wins at once; otherwise the last candidate without a contact is kept, or failing
		// that the first one with a contact. Example: candidates with contacts A and B and a cell
		// containing B's name pick B.
		for (TomadaPreco candidata : tomadas) {
			br.telnerio.commons.domain.pojo.Entidade entidade = br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN.getInstance()
					.buscarPorId(candidata.getIdFornecedor());
			if (entidade == null || codigoFornecedor == null || !codigoFornecedor.equals(entidade.getCodigo())) {
				continue;
			}
			boolean semContato = br.telnerio.commons.core.util.Util.longNullOuZero(candidata.getIdEntidadeContato());
			if (!semContato && candidata.getNomeEntidadeContato() != null && fornecedor != null
					&& fornecedor.contains(candidata.getNomeEntidadeContato())) {
				tomada = candidata;
				break;
			}
			if (semContato || tomada == null) {
				tomada = candidata;
			}
		}
		// No supplier match means the sheet is not imported.
		if (tomada == null) {
			return null;
		}

		BigDecimal prazo = getValorCelula(planilha, LINHA_PRAZO_ENTREGA, 1);
		if (prazo != null) {
			// intValue truncates, so 10.9 days is stored as 10.
			tomada.setPrazoEntrega(prazo.intValue());
		}
		BigDecimal idTipoFrete = getValorCelula(planilha, LINHA_TIPO_FRETE, 1);
		tomada.setTipoFrete(EnumUtils.getPorId(TipoFrete.class, idTipoFrete == null ? null : idTipoFrete.intValue(), tomada.getTipoFrete()));
		// Quoter name and remark are replaced even when their cells are empty, in which case they
		// become null.
		tomada.setNomeCotador(getTextoCelula(planilha, LINHA_NOME_COTADOR, 1));
		tomada.setObservacaoCotador(getTextoCelula(planilha, LINHA_OBSERVACAO, 1));

		// Read per sheet: the first three flags decide whether the ICMS, ICMS ST and IPI columns
		// are read, which shifts the remark column, and the fourth makes the requested quantity
		// override the sheet's.
		boolean preencherIcms = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 956);
		boolean preencherIcmsSt = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 957);
		boolean preencherIPI = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 958);
		boolean bloquearQuantidadeAtendida = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1084);
		// Product codes come from the report query given the price taking's contact; when a code
		// repeats, the last product wins in the map.
		br.telnerio.commons.domain.pojo.crm.EntidadeContato contato = br.telnerio.commons.core.util.Util.longNullOuZero(tomada.getIdEntidadeContato())
				? null : br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN.getInstance().buscarPorId(tomada.getIdEntidadeContato());
		Map<String, Long> produtosPorCodigo = new HashMap<>();
		for (ProdutoCotacao produto : ProdutoCotacaoRN.getInstance().buscaPorIdCotacaoCompraRelatorio(cotacao.getId(), contato)) {
			produtosPorCodigo.put(produto.getCodigo(), produto.getIdProduto());
		}

		// getLastRowNum is inclusive, so the last row is read too; rows with an unknown code, no
		// price, or a price of zero or less are skipped.
		for (int linha = LINHA_PRIMEIRO_PRODUTO; linha <= planilha.getLastRowNum(); linha++) {
			Long idProduto = produtosPorCodigo.get(getTextoCelula(planilha, linha, 0));
			BigDecimal preco = getValorCelula(planilha, linha, COLUNA_QUANTIDADE_FORNECEDOR + 1);
			if (idProduto == null || preco == null || preco.signum() <= 0) {
				continue;
			}
			// Every item of that product is filled, not only the first.
			for (TomadaPrecoItem item : tomada.getTomadaPrecoItens()) {
				if (!idProduto.equals(item.getIdProduto())) {
					continue;
				}
				BigDecimal quantidade = getValorCelula(planilha, linha, COLUNA_QUANTIDADE_FORNECEDOR);
				// The requested quantity is kept when the sheet's cell is empty or the blocking
				// property is on.
				item.setQuantidadeFornecedor(quantidade == null || bloquearQuantidadeAtendida ? item.getQuantidadeSolicitada() : quantidade);
				item.setPreco(preco);
				int coluna = COLUNA_QUANTIDADE_FORNECEDOR + 2;
				if (preencherIcms) {
					// An enabled tax whose cell is empty sets null, replacing any earlier value.
					item.setPercentualICMS(getValorCelula(planilha, linha, coluna++));
				}
				if (preencherIcmsSt) {
					item.setValorICMSST(getValorCelula(planilha, linha, coluna++));
				}
				if (preencherIPI) {
					item.setPercentualIPI(getValorCelula(planilha, linha, coluna++));
				}
				// coluna now points just past the last enabled tax column.
				item.setObservacaoCotador(getTextoCelula(planilha, linha, coluna));
			}
		}
		return tomada;
	}

	/** Text of the cell (numbers without decimals as whole numbers), or null when it is empty. */
	private static String getTextoCelula(Sheet planilha, int linha, int coluna) {
		Row row = planilha.getRow(linha);
		Cell cell = row != null ? row.getCell(coluna) : null;
		if (cell == null) {
			return null;
		}
		// For numeric cells, BigDecimal.valueOf keeps the double's shortest decimal form,
		// stripTrailingZeros drops ".0" and toPlainString avoids exponent form: 100.0 gives "100"
		// rather than "1E+2", and 1.50 gives "1.5". Other cell types use DataFormatter's displayed
		// text, trimmed.
		String texto = cell.getCellType() == CellType.NUMERIC ? BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString()
				: new DataFormatter().formatCellValue(cell).trim();
		// Cells holding only whitespace also count as empty.
		return texto.isEmpty() ? null : texto;
	}

	/** Number of the cell, typed as a number or as text (decimal comma), or null when it is empty. */
	private static BigDecimal getValorCelula(Sheet planilha, int linha, int coluna) {
		Row row = planilha.getRow(linha);
		Cell cell = row != null ? row.getCell(coluna) : null;
		// Numeric cells are returned unrounded and unstripped; other cells, or a missing row or
		// cell, go through getTextoCelula and then Util.string2BigDecimal.
		if (cell != null && cell.getCellType() == CellType.NUMERIC) {
			return BigDecimal.valueOf(cell.getNumericCellValue());
		}
		String texto = getTextoCelula(planilha, linha, coluna);
		return texto == null ? null : br.telnerio.commons.core.util.Util.string2BigDecimal(texto);
	}
}
