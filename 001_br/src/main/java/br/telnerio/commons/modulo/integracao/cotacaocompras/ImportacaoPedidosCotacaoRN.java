/*
 * Imports purchase orders from quotation platforms as local purchase orders and reports each
 * result back to the platform. importarTodas runs importar for each integration parameter.
 * importar authenticates, fetches the orders not yet integrated since the parameter's start date
 * and hands each one to importarPedido. For each order, importarPedido either re-marks an order
 * that was already saved locally, or has gravarPedido resolve the branch, supplier and products
 * and save an open order with its items. The token from autenticar is reused by every later call
 * of the same run. One result object per call collects the imported count and failure texts, so a
 * failing parameter or order is logged and recorded while the rest continue.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoCotacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.EntidadeCotacaoImportavel;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.ItemCotacaoImportavel;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.PedidoCotacaoImportavel;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.ProdutoCotacaoImportavel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Orquestra a importacao de pedidos de compra originados de plataformas de
 * cotacao. Para cada parametro de integracao, consulta a plataforma, grava
 * pedidos que ainda nao existem localmente e marca na plataforma o resultado
 * da importacao.
 *
 * O pedido importado entra com status ABERTO.
 */
public class ImportacaoPedidosCotacaoRN {

	/**
	 * A new instance is returned on each call; the class has no fields, so instances share no
	 * state.
	 */
	public static ImportacaoPedidosCotacaoRN getInstance() {
		return new ImportacaoPedidosCotacaoRN();
	}

	/**
	 * Percorre todas as integracoes cadastradas.
	 */
	public ResultadoImportacaoPedidosCotacao importarTodas(Sessao sessao) {
		ResultadoImportacaoPedidosCotacao resultado = new ResultadoImportacaoPedidosCotacao();
		// Anything importar throws for one parameter, such as an authentication or fetch error, is
		// caught here so the remaining parameters are still processed. The failure text joins
		// fixed texts with the parameter name and the exception message.
		for (ParametroIntegracaoCotacao parametro : ParametroIntegracaoCotacaoRN.getInstance().buscarLista()) {
			try {
				ResultadoImportacaoPedidosCotacao parcial = importar(sessao, parametro);
				// The partial result of this parameter is merged into the overall one.
				resultado.adicionar(parcial);
			} catch (Throwable e) {
				LogSistema.escreveErroFatal(e);
				resultado.adicionarFalha(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + parametro.getNome()
						+ TcInfRpsGinfes.IiIIiiiiiiIiiI("") + e.getMessage());
			}
		}
		return resultado;
	}

	/**
	 * Importa os pedidos pendentes de uma integracao especifica.
	 */
	public ResultadoImportacaoPedidosCotacao importar(Sessao sessao, ParametroIntegracaoCotacao parametro) throws UnicoMensagemUsuarioException {
		ResultadoImportacaoPedidosCotacao resultado = new ResultadoImportacaoPedidosCotacao();

		// A missing parameter, type, login or password skips the integration silently with an
		// empty result, not a recorded failure.
		if (parametro == null || parametro.getTipo() == null) {
			return resultado;
		}

		if (Util.stringNullOrEmpty(parametro.getLogin()) || Util.stringNullOrEmpty(parametro.getSenha())) {
			return resultado;
		}

		// The factory returns null for types it does not map, and only CLUB_COTACAO is mapped
		// there, so other types are skipped the same way.
		IntegradorCotacaoCompras integrador = IntegradorCotacaoComprasFactory.get(parametro.getTipo());
		if (integrador == null) {
			return resultado;
		}

		// Exceptions from authentication or fetching are not caught here; they propagate to the
		// caller, which in importarTodas records them as one failure for the whole parameter.
		String token = integrador.autenticar(parametro.getLogin(), parametro.getSenha());

		List<? extends PedidoCotacaoImportavel> pedidos = integrador
				.buscarPedidosNaoIntegrados(token, parametro.getDataInicioIntegracao());
		if (Util.listNullOrEmpty(pedidos)) {
			return resultado;
		}

		// importarPedido catches its own errors, so one bad order does not stop the loop.
		for (PedidoCotacaoImportavel pedidoImportavel : pedidos) {
			importarPedido(sessao, integrador, token, pedidoImportavel, resultado);
		}

		return resultado;
	}

	private void importarPedido(Sessao sessao,
								IntegradorCotacaoCompras integrador,
								String token,
								PedidoCotacaoImportavel pedidoImportavel,
								ResultadoImportacaoPedidosCotacao resultado) {

		PedidoCompra pedidoGravado;
		// The try covers only the duplicate lookup and the save. Marking happens outside it, so a
		// platform error while marking success is never reported as an import failure.
		try {
			/*
			 * Pedido ja gravado anteriormente: apenas marca novamente na plataforma.
			 */
			PedidoCompra jaExistente = buscarPedidoJaImportado(pedidoImportavel);
			// An order saved on an earlier run whose marking failed is still listed by the
			// platform. Re-marking it avoids a duplicate local order and is not counted as
			// imported.
			if (jaExistente != null) {
				marcarIntegrado(integrador, token, pedidoImportavel, jaExistente);
				return;
			}

			pedidoGravado = gravarPedido(sessao, pedidoImportavel);
		} catch (Throwable e) {
			// A missing branch or supplier, unknown products or a save error all end here. The
			// platform is told of the failure with the exception message, and the result gets a
			// text with the platform order id.
			LogSistema.escreveErroFatal(e);
			/* Reporta a falha a plataforma. */
			marcarFalha(integrador, token, pedidoImportavel, e.getMessage());
			resultado.adicionarFalha(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + pedidoImportavel.getIdPedido()
					+ TcInfRpsGinfes.IiIIiiiiiiIiiI("") + e.getMessage());
			return;
		}

		// The order is counted before marking. marcarIntegrado swallows its own errors, so the
		// count stands even when the platform is not updated.
		resultado.adicionarImportado();
		marcarIntegrado(integrador, token, pedidoImportavel, pedidoGravado);
	}

	private PedidoCompra buscarPedidoJaImportado(PedidoCotacaoImportavel pedidoImportavel) {
		// A null or zero platform id turns off the duplicate check, so such an order is saved as
		// new.
		if (Util.longNullOuZero(pedidoImportavel.getIdPedido())) {
			return null;
		}
		return PedidoCompraRN.getInstance().buscarPedidoCompraPorIdIntegracao(pedidoImportavel.getIdPedido());
	}

	/**
	 * Errors are logged and swallowed, so a platform error cannot undo or hide a local save that
	 * already happened.
	 */
	private void marcarIntegrado(IntegradorCotacaoCompras integrador, String token, PedidoCotacaoImportavel pedidoImportavel, PedidoCompra pedidoGravado) {
		try {
			integrador.marcarPedido(token,
					pedidoImportavel.getIdPedido(),
					true,
					getReferenciaExterna(pedidoGravado),
					null);
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
		}
	}

	/**
	 * Worked example: codigo null or 0 with id 57 gives "57", and codigo 1203 gives "1203".
	 */
	private String getReferenciaExterna(PedidoCompra pedidoGravado) {
		/* Usa o codigo do pedido; sem codigo, usa o id. */
		return String.valueOf(Util.longNullOuZero(pedidoGravado.getCodigo())
				? pedidoGravado.getId()
				: pedidoGravado.getCodigo());
	}

	/**
	 * The success flag is false and no local reference is sent. Errors are swallowed here too, so
	 * reporting a failure cannot throw out of the catch block in importarPedido.
	 */
	private void marcarFalha(IntegradorCotacaoCompras integrador, String token, PedidoCotacaoImportavel pedidoImportavel, String mensagem) {
		try {
			integrador.marcarPedido(token, pedidoImportavel.getIdPedido(), false, null, mensagem);
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
		}
	}

	/* --------------------------------------------------------------------
	 * gravacao do pedido
	 * -------------------------------------------------------------------- */

	private PedidoCompra gravarPedido(Sessao sessao, PedidoCotacaoImportavel pedidoImportavel) throws UnicoMensagemUsuarioException {
		// Branch and supplier are resolved first, so either one missing throws before any order is
		// built or given a code.
		Filial filial = resolverFilial(pedidoImportavel);
		Entidade fornecedor = resolverFornecedor(sessao, pedidoImportavel);

		PedidoCompra pedido = new PedidoCompra();
		pedido.setCodigo(PedidoCompraRN.getInstance().getCodigoUnicoLong(sessao));
		pedido.setIdPedidoIntegracao(pedidoImportavel.getIdPedido());
		pedido.setIdFilial(filial.getId());
		pedido.setIdFornecedor(fornecedor.getId());
		pedido.setStatus(StatusPedidoCompra.ABERTO);
		// The emission date falls back to the current date when the platform date is missing or
		// unparseable. The expected delivery date stays null in that case.
		pedido.setDataEmissao(converterData(pedidoImportavel.getDataGeracao(), DataHoraFactory.getData()));
		pedido.setDataPrevisaoEntrega(converterData(pedidoImportavel.getDataEntrega(), null));
		// The total is taken as sent by the platform, not summed from the items.
		pedido.setValorTotal(pedidoImportavel.getValorTotal());
		pedido.setObservacao(montarObservacao(pedidoImportavel));

		// montarItens throws when any product is unknown, so an order is never saved with only
		// some of its items.
		List<PedidoCompraItem> itens = montarItens(pedidoImportavel);
		pedido.setItens(itens);

		PedidoCompraRN.getInstance().gravar(0, pedido, sessao);
		return pedido;
	}

	private Filial resolverFilial(PedidoCotacaoImportavel pedidoImportavel) throws UnicoMensagemUsuarioException {
		// A missing store passes null to the formatter instead of throwing here.
		String cnpjLoja = CPFCNPJ.formataCpfCnpj(pedidoImportavel.getLoja() != null ? pedidoImportavel.getLoja().getCnpj() : null);

		Filial filial = null;
		if (!Util.stringNullOrEmpty(cnpjLoja)) {
			filial = FilialCommonRN.getInstance().buscarFilialPorCnpj(cnpjLoja, null);
		}

		// An empty CNPJ and a CNPJ that matches no branch both end in the same exception, whose
		// text includes the CNPJ.
		if (filial == null) {
			throw new UnicoMensagemUsuarioException(
					RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),
					TcInfRpsGinfes.IiIIiiiiiiIiiI("") + cnpjLoja + RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		return filial;
	}

	private Entidade resolverFornecedor(Sessao sessao, PedidoCotacaoImportavel pedidoImportavel) throws UnicoMensagemUsuarioException {
		EntidadeCotacaoImportavel fornecedorImportavel = pedidoImportavel.getFornecedor();
		String cpfCnpj = null;
		if (fornecedorImportavel != null) {
			cpfCnpj = CPFCNPJ.formataCpfCnpj(fornecedorImportavel.getCnpj());
		}

		// A missing supplier, or one without a document, throws before any lookup.
		if (Util.stringNullOrEmpty(cpfCnpj)) {
			throw new UnicoMensagemUsuarioException(
					TcInfRpsGinfes.IiIIiiiiiiIiiI(""),
					RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		}

		Entidade entidade = EntidadeCommonRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj, new TipoEntidade[0]);
		// With no entity for this document, a new supplier is registered from just the document
		// and the platform name.
		if (entidade == null) {
			/* Fornecedor nao encontrado: cadastra com dados minimos. */
			return EntidadeRN.getInstance().cadastrarFornecedorSimples(sessao, cpfCnpj, fornecedorImportavel.getNome());
		}

		// An existing entity whose supplier flag is 0 is switched to 1 and saved before it is used
		// as the order's supplier.
		if (entidade.getFornecedor() == 0) {
			entidade.setFornecedor(1);
			EntidadeRN.getInstance().alterar(entidade, sessao);
		}
		return entidade;
	}

	private List<PedidoCompraItem> montarItens(PedidoCotacaoImportavel pedidoImportavel) throws UnicoMensagemUsuarioException {
		List<PedidoCompraItem> itens = new ArrayList<>();
		// With no items, an empty list is returned and the order is saved without items.
		if (Util.listNullOrEmpty(pedidoImportavel.getItens())) {
			return itens;
		}

		List<String> naoEncontrados = new ArrayList<>();
		// nrItem only advances for products that were found, so item numbers stay contiguous among
		// the items kept.
		int nrItem = 1;
		for (ItemCotacaoImportavel itemImportavel : pedidoImportavel.getItens()) {
			Produto produto = resolverProduto(itemImportavel.getProduto());
			if (produto == null) {
				// Unknown products are collected instead of thrown at the first one, so a single
				// message lists every missing internal code and EAN.
				naoEncontrados.add(TcInfRpsGinfes.IiIIiiiiiiIiiI("") + itemImportavel.getProduto().getCodigoInterno()
						+ RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + itemImportavel.getProduto().getEan());
				continue;
			}

			PedidoCompraItem item = new PedidoCompraItem();
			item.setNrItem(nrItem++);
			item.setIdProduto(produto.getId());

			/*
			 * Preco e total vem da cotacao e nao sao recalculados aqui.
			 */
			item.setQuantidade(zeroSeNull(itemImportavel.getQuantidade()));
			// The package price wins over the unit price, which fits quantidade being the package
			// count used in calcularFatorConversao.
			item.setPreco(zeroSeNull(itemImportavel.getPrecoEmbalagem() != null
					? itemImportavel.getPrecoEmbalagem()
					: itemImportavel.getPrecoUnitario()));
			// The item total comes from the platform, so it is not checked against quantity times
			// price.
			item.setTotal(zeroSeNull(itemImportavel.getPrecoTotal()));
			item.setFatorConversao(calcularFatorConversao(itemImportavel));

			itens.add(item);
		}

		if (!Util.listNullOrEmpty(naoEncontrados)) {
			// The heading text depends on whether one product or several are missing.
			String aviso = naoEncontrados.size() == 1
					? TcInfRpsGinfes.IiIIiiiiiiIiiI("")
					: RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("");
			String lista = naoEncontrados.stream()
					.map(item -> RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + item)
					.collect(Collectors.joining());
			throw new UnicoMensagemUsuarioException(
					TcInfRpsGinfes.IiIIiiiiiiIiiI(""),
					aviso + lista);
		}
		return itens;
	}

	private Produto resolverProduto(ProdutoCotacaoImportavel produtoImportavel) throws UnicoMensagemUsuarioException {
		// An item without product data throws and aborts the whole order.
		if (produtoImportavel == null) {
			throw new UnicoMensagemUsuarioException(
					RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),
					TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
		}

		Produto produto = null;
		// The internal code is tried first; the EAN is used only when the code is empty or matches
		// no product.
		if (!Util.stringNullOrEmpty(produtoImportavel.getCodigoInterno())) {
			produto = ProdutoCommonRN.getInstance().buscarResumidoPorCodigo(produtoImportavel.getCodigoInterno());
		}

		if (produto == null && !Util.stringNullOrEmpty(produtoImportavel.getEan())) {
			produto = ProdutoCommonRN.getInstance().buscarPorEan(produtoImportavel.getEan());
		}
		return produto;
	}

	private BigDecimal zeroSeNull(BigDecimal valor) {
		return valor != null ? valor : BigDecimal.ZERO;
	}

	/**
	 * Fator de conversao = quantidade total / quantidade. Quando alguma das
	 * quantidades nao e informada ou e zero, assume-se fator 1.
	 */
	private BigDecimal calcularFatorConversao(ItemCotacaoImportavel itemImportavel) {
		BigDecimal qtdEmbalagem = itemImportavel.getQuantidade();
		BigDecimal qtdTotal = itemImportavel.getQuantidadeTotal();

		// Worked example: quantidade 2 and quantidadeTotal 24 give 12.000000. A quantidade of 0 or
		// null gives 1, which also avoids dividing by zero.
		if (qtdEmbalagem == null || qtdEmbalagem.signum() == 0 || qtdTotal == null || qtdTotal.signum() == 0) {
			return BigDecimal.ONE;
		}

		// The result is kept to six decimals with half-up rounding, so 10 / 3 gives 3.333333.
		return qtdTotal.divide(qtdEmbalagem, 6, RoundingMode.HALF_UP);
	}

	/**
	 * Registra no proprio pedido a origem da cotacao.
	 */
	private String montarObservacao(PedidoCotacaoImportavel pedidoImportavel) {
		// Each part is appended only when the platform sent it. An order with none of the three
		// keeps only the fixed opening text.
		StringBuilder observacao = new StringBuilder(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		if (pedidoImportavel.getIdPedido() != null) {
			observacao.append(TcInfRpsGinfes.IiIIiiiiiiIiiI("")).append(pedidoImportavel.getIdPedido())
					.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		if (pedidoImportavel.getNumeroCotacao() != null) {
			observacao.append(TcInfRpsGinfes.IiIIiiiiiiIiiI("")).append(pedidoImportavel.getNumeroCotacao())
					.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		if (!Util.stringNullOrEmpty(pedidoImportavel.getObservacao())) {
			observacao.append(TcInfRpsGinfes.IiIIiiiiiiIiiI("")).append(pedidoImportavel.getObservacao());
		}
		return observacao.toString();
	}

	/**
	 * As datas da plataforma chegam como texto; usa-se o prefixo ISO (yyyy-MM-dd).
	 */
	private LocalDate converterData(String valor, LocalDate padrao) {
		// Text shorter than ten characters cannot hold a full yyyy-MM-dd prefix, so the default is
		// returned. Longer timestamps are cut to their first ten characters.
		if (Util.stringNullOrEmpty(valor) || valor.length() < 10) {
			return padrao;
		}
		try {
			// A prefix that does not parse returns the default instead of failing the import of
			// the order.
			return LocalDate.parse(valor.substring(0, 10));
		} catch (Throwable e) {
			return padrao;
		}
	}

}
