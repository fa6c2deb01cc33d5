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

public class CotacaoCompraRN extends AbstractRegraNegocio<CotacaoCompra, CotacaoCompraDAO> {

	public CotacaoCompraRN() {
		super(new CotacaoCompraDAO());
	}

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

	public List<CotacaoCompra> buscaCotacoesPorIds(Long... idsCotacao) {
		return getDao().buscaCotacoesPorIds(idsCotacao);
	}

	/** Suppliers of the product other than the current one (the ones to ask for a quotation). */
	public List<ProdutoFornecedor> buscaFornecedoresCotacaoPorProduto(Long idProduto, Filial filial, Long idFornecedorVigente) {
		try {
			return ProdutoFornecedorRN.getInstance().buscarListaPorProduto(idProduto).stream()
					.filter(fornecedor -> idFornecedorVigente == null || !idFornecedorVigente.equals(fornecedor.getIdFornecedor()))
					.collect(Collectors.toList());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(e.getCodigoErro(), e.getMessage(), e);
		}
	}

	/**
	 * Saves a quotation made without purchase requisitions (direct): the quotation, its products and the price
	 * takings of its suppliers; returns its id.
	 */
	public Long gravarCotacaoSemRequisicao(Sessao sessao, int operacao, CotacaoCompra cotacao) throws UnicoMensagemUsuarioException {
		cotacao.setTipo(TipoCotacaoCompra.DIRETA);
		if (cotacao.getStatus() == null) {
			cotacao.setStatus(StatusCotacaoCompra.ABERTO);
		}
		if (cotacao.getUuid() == null) {
			cotacao.setUuid(UUID.randomUUID());
		}
		gravar(operacao, cotacao, sessao);
		ProdutoCotacaoRN.getInstance().gravarProdutosCotacao(sessao, operacao, cotacao.getProdutosCotacao(), cotacao.getId(), TipoCotacaoCompra.DIRETA);
		if (cotacao.getTomadaPrecos() != null && !cotacao.getTomadaPrecos().isEmpty()) {
			TomadaPrecoRN.getInstance().criaTomadaPreco(sessao, cotacao.getTomadaPrecos(), operacao, cotacao.getId(), false);
		}
		return cotacao.getId();
	}

	public static CotacaoCompraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CotacaoCompraRN.class);
	}

	/**
	 * Grava a aprovacao da cotacao: o item da tomada de preco de cada linha fica escolhido quando a linha foi
	 * selecionada, com o preco do pedido de compra informado na aprovacao.
	 */
	public void atualizaItensAprovados(Sessao sessao, CotacaoCompra cotacao, List<CotacaoCompraAprovacao> aprovacoes) throws UnicoMensagemUsuarioException {
		if (cotacao == null || aprovacoes == null) {
			return;
		}
		for (CotacaoCompraAprovacao aprovacao : aprovacoes) {
			TomadaPrecoItem item = aprovacao.getIdTomadaPrecoItem() == null ? null : TomadaPrecoItemRN.getInstance().buscarPorId(aprovacao.getIdTomadaPrecoItem());
			if (item == null || !cotacao.getId().equals(item.getIdCotacaoCompra())) {
				continue;
			}
			item.setEscolhido(aprovacao.isSelecionado());
			if (aprovacao.isSelecionado() && aprovacao.getPrecoPedidoCompra() != null) {
				item.setPrecoPedidoCompra(aprovacao.getPrecoPedidoCompra());
			}
			TomadaPrecoItemRN.getInstance().alterar(item, sessao);
		}
	}

	/**
	 * Cotacao gerada das requisicoes de compra: os itens requisitados viram os produtos da cotacao e cada fornecedor
	 * dos produtos recebe uma tomada de preco; devolve o id da cotacao.
	 */
	public Long criarCotacoesRequisicaoCompra(Sessao sessao, List<Long> idsFornecedores, List<RequisicaoCompraItem> itens) throws UnicoMensagemUsuarioException {
		if (itens == null || itens.isEmpty()) {
			return null;
		}
		CotacaoCompra cotacao = new CotacaoCompra();
		cotacao.setTipo(TipoCotacaoCompra.REQUISITADA);
		cotacao.setStatus(StatusCotacaoCompra.ABERTO);
		cotacao.setUuid(UUID.randomUUID());
		cotacao.setCodigo(getCodigoUnicoLong(sessao));
		cotacao.setIdFilial(sessao.getIdFilial());
		cotacao.setIdUsuarioCotacao(sessao.getIdUsuario());
		cotacao.setDataEmissao(DataHoraFactory.getData());
		gravar(0, cotacao, sessao);
		List<ProdutoCotacao> produtos = new ArrayList<>();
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
		if (idsCotacao == null) {
			return;
		}
		for (Long idCotacao : idsCotacao) {
			CotacaoCompra cotacao = buscarPorId(idCotacao);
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
		br.telnerio.commons.domain.pojo.Entidade fornecedor = br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN.getInstance()
				.buscarPorId(tomadaPreco.getIdFornecedor());
		br.telnerio.commons.domain.pojo.crm.EntidadeContato vendedor = br.telnerio.commons.core.util.Util.longNullOuZero(tomadaPreco.getIdEntidadeContato())
				? null : br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN.getInstance().buscarPorId(tomadaPreco.getIdEntidadeContato());
		CotacaoCompra cotacao = buscarPorId(tomadaPreco.getIdCotacaoCompra());

		br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail email = new br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail();
		email.setIdCotacao(tomadaPreco.getIdCotacaoCompra());
		email.setNumeroCotacao(cotacao != null && cotacao.getCodigo() != null ? cotacao.getCodigo().toString() : null);
		email.setFornecedor(fornecedor);
		email.setVendedorDoFornecedor(vendedor);
		email.setUuidTomadaPreco(tomadaPreco.getUuid() != null ? tomadaPreco.getUuid().toString() : null);
		email.setIdTextoGenerico(idTextoGenerico);

		java.util.HashMap<br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade, String> emails = new java.util.HashMap<>();
		String emailFornecedor = null;
		if (fornecedor != null) {
			emailFornecedor = !br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getEmailCotacao()) ? fornecedor.getEmailCotacao()
					: fornecedor.getEmail();
			if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getEmail())) {
				emails.put(br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.PRINCIPAL, fornecedor.getEmail());
			}
			if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getEmailCotacao())) {
				emails.put(br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.COTACAO, fornecedor.getEmailCotacao());
			}
		}
		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(emailFornecedor)) {
			emailFornecedor = tomadaPreco.getEmailFornecedor();
		}
		String emailVendedor = vendedor != null ? vendedor.getEmail() : null;
		if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(emailVendedor)) {
			emails.put(br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.CONTATO, emailVendedor);
		}
		email.setEmailsPossiveis(emails);

		java.util.List<String> copias = new java.util.ArrayList<>();
		if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(emailVendedor)) {
			email.setTipoEmailEscolhido(br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.CONTATO);
			email.setEmailEnvio(emailVendedor);
			if (!enviarSomenteVendedorFornecedor && enviarEmailFornecedor && !br.telnerio.commons.core.util.Util.stringNullOrEmpty(emailFornecedor)) {
				copias.add(emailFornecedor);
			}
		} else if (!enviarSomenteVendedorFornecedor || enviarEmailFornecedor) {
			email.setTipoEmailEscolhido(fornecedor != null && !br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getEmailCotacao())
					? br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.COTACAO : br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade.PRINCIPAL);
			email.setEmailEnvio(emailFornecedor);
		}
		if (enviarParaRepresentantes && !enviarSomenteVendedorFornecedor && fornecedor != null) {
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
		email.setEmailCC(copias.isEmpty() ? null : String.join(";", copias));

		String fone = vendedor != null && !br.telnerio.commons.core.util.Util.stringNullOrEmpty(vendedor.getCelular()) ? vendedor.getCelular() : null;
		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(fone) && fornecedor != null) {
			fone = !br.telnerio.commons.core.util.Util.stringNullOrEmpty(fornecedor.getWhatsapp()) ? fornecedor.getWhatsapp() : fornecedor.getCelular();
		}
		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(fone)) {
			fone = tomadaPreco.getCelularFornecedor();
		}
		email.setFoneEnvio(fone);

		email.setAssunto("Cota\u00e7\u00e3o de compra " + (email.getNumeroCotacao() != null ? email.getNumeroCotacao() + " - " : "")
				+ filial.getRazaoSocialCompleta());
		String mensagem = null;
		if (!br.telnerio.commons.core.util.Util.longNullOuZero(idTextoGenerico)) {
			mensagem = getMensagemTextoGenerico(sessao, idTextoGenerico, null, email.getUuidTomadaPreco(), cotacao);
		}
		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(mensagem)) {
			String link = email.getUuidTomadaPreco() != null ? br.telnerio.commons.domain.regranegocio.cotacaoonline.CotacaoOnlineRNSimplificada
					.getInstance().getLinkCotacaoOnline(email.getUuidTomadaPreco(), filial.getCnpj()) : null;
			mensagem = "Prezado(a) " + (vendedor != null ? vendedor.getNome() : tomadaPreco.getNomeFornecedor()) + ",\n\n"
					+ "Solicitamos a cota\u00e7\u00e3o de compra " + (email.getNumeroCotacao() != null ? email.getNumeroCotacao() : "")
					+ (br.telnerio.commons.core.util.Util.stringNullOrEmpty(link) ? "." : ", dispon\u00edvel em " + link + ".")
					+ "\n\n" + filial.getRazaoSocialCompleta() + " - " + filial.getCnpj();
		}
		email.setMensagem(mensagem);
		email.setSelecionado(!br.telnerio.commons.core.util.Util.stringNullOrEmpty(email.getEmailEnvio()));
		return email;
	}

	/**
	 * Text of the chosen generic text with the variables of the quotation filled in (falls back to the given message).
	 */
	public String getMensagemTextoGenerico(Sessao sessao, Long idTextoGenerico, String mensagemPadrao, String uuidTomadaPreco,
			CotacaoCompra cotacao) {
		br.telnerio.commons.domain.pojo.generico.TextoGenerico textoGenerico = br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN
				.getInstance().buscarPorId(idTextoGenerico);
		if (textoGenerico == null || br.telnerio.commons.core.util.Util.stringNullOrEmpty(textoGenerico.getTexto())) {
			return mensagemPadrao;
		}
		String mensagem = textoGenerico.getTexto();
		mensagem = mensagem.replace(br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico.RAZAO_SOCIAL.getId(),
				sessao.getFilial().getRazaoSocialCompleta());
		mensagem = mensagem.replace(br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico.CNPJ_EMPRESA.getId(), sessao.getFilial().getCnpj());
		mensagem = mensagem.replace(br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico.DATA_ATUAL.getId(),
				br.telnerio.commons.core.util.Util.formataDataHora(br.telnerio.commons.core.util.DataHoraFactory.getData(), ""));
		String link = uuidTomadaPreco != null ? br.telnerio.commons.domain.regranegocio.cotacaoonline.CotacaoOnlineRNSimplificada.getInstance()
				.getLinkCotacaoOnline(uuidTomadaPreco, sessao.getFilial().getCnpj()) : null;
		mensagem = mensagem.replace(br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico.LINK_TEXTO_COTACAO_ONLINE.getId(),
				link != null ? link : "");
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
		for (br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail email : emails) {
			if (!email.isSelecionado()) {
				continue;
			}
			boolean semEmail = br.telnerio.commons.core.util.TipoNotificacao.EMAIL.equals(tipoNotificacao)
					&& br.telnerio.commons.core.util.Util.stringNullOrEmpty(email.getEmailEnvio());
			boolean semFone = br.telnerio.commons.core.util.TipoNotificacao.WHATSAPP.equals(tipoNotificacao)
					&& br.telnerio.commons.core.util.Util.stringNullOrEmpty(email.getFoneEnvio());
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
			notificacao.setMsgHtml(email.getMensagem() != null && email.getMensagem().trim().toLowerCase().startsWith("<html"));
			notificacoes.add(notificacao);
		}
		return notificacoes;
	}

	/** Loads into the quotation its products (with their quotes) and its price requests to the suppliers. */
	public void buscaCotacaoCompraCompleta(Sessao sessao, CotacaoCompra cotacao) {
		cotacao.setProdutosCotacao(ProdutoCotacaoRN.getInstance().buscarListaTratadaPorIdCotacaoCompra(sessao, cotacao.getId()));
		cotacao.setTomadaPrecos(TomadaPrecoRN.getInstance().buscaPorIdCotacaoCompra(cotacao.getId()));
	}
}
