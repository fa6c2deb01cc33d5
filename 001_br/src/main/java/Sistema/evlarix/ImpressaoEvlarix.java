/*
 * Prints order, delivery, payment, ticket and counter-number documents for customer accounts. Each
 * one goes either to the fiscal printer's gerencial report path or to non-fiscal print points,
 * based on flags and codes read from the PdvControl configuration. imprimirPedido filters the
 * items by cancellation state, then hands them to imprimirPedidoNaECF or to
 * ImpressaoPedidoEvlarixManager, which returns print jobs that imprimir then sends.
 * imprimirDocumentosAoFinalizarVenda finds the account of the current operation, prints payment
 * receipts for it and, for counter orders, tickets. The boolean flags are static finals read once
 * at class initialization, so later configuration changes do not affect them until the class is
 * reloaded.
 */
package Sistema.evlarix;

import Requisitos.RN.ImprimeGerencial;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.VendaManual;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.impressao.ConfiguracaoImpressaoPedido;
import evlarix.impressao.ImpressaoPedidoEvlarix;
import evlarix.impressao.ImpressaoPedidoEvlarixManager;
import evlarix.impressao.TrabalhoImpressao;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ModoSeparacaoImpressaoProducao;
import evlarix.pojo.StatusContaCliente;
import evlarix.regranegocio.ContaClienteRN;

public class ImpressaoEvlarix {

	/**
	 * Obtained once and shared by every method for configuration, logging, session, message
	 * display and printer access.
	 */
	private static final PdvControl PC = PdvControl.getPdvControl();

	/**
	 * Each flag is true only when its configuration integer is exactly 1; any other value, such as
	 * 0 or 2, disables that kind of printing.
	 */
	private static final boolean IMPRIMIR_IMPRESSORA_FISCAL = PC.getConfiguracao()
			.getInt(VendaManual.IIiiIiiIIiIi("")) == 1;
	private static final boolean IMPRIMIR_MESA = PC.getConfiguracao()
			.getInt(ValidacaoControle.IIiiIiiIIiIi("")) == 1;
	private static final boolean IMPRIMIR_COMANDA = PC.getConfiguracao()
			.getInt(VendaManual.IIiiIiiIIiIi("")) == 1;
	private static final boolean IMPRIMIR_DELIVERY = PC.getConfiguracao()
			.getInt(ValidacaoControle.IIiiIiiIIiIi("")) == 1;
	private static final boolean IMPRIMIR_BALCAO = PC.getConfiguracao()
			.getInt(VendaManual.IIiiIiiIIiIi("")) == 1;
	/**
	 * Unlike the flags above, this read passes 1 as the second argument to getInt, so cancellation
	 * printing is on when that value is what comes back.
	 */
	private static final boolean IMPRIMIR_CANCELAMENTO = PC.getConfiguracao()
			.getInt(ValidacaoControle.IIiiIiiIIiIi(""), 1) == 1;

	/**
	 * Returns without printing, after a log entry, when the order type is disabled, when a
	 * cancelled account is blocked, or when no items survive filtering. reimpressao only reaches
	 * the non-fiscal path, where it forces already printed items to print again; numVias sets the
	 * number of copies on both paths.
	 */
	public static void imprimirPedido(Sessao sessao, ContaCliente contaCliente,
			List<ContaClienteItem> itensPedido, Entidade entidadeCliente, boolean reimpressao,
			int numVias) throws UnicoMensagemUsuarioException {
		Long numeroConta = contaCliente.getNumeroConta();
		// Used only to tag the log messages; it joins the order type description, a fixed text and
		// the account number.
		String codConta = contaCliente.getTipoPedido().getDescricao() + ValidacaoControle.IIiiIiiIIiIi("") + numeroConta;

		try {

			log(VendaManual.IIiiIiiIIiIi("")
					+ codConta);

			// Runs first, so a disabled order type never touches the item list or a printer.
			if (!isConfiguradoParaImprimir(contaCliente.getTipoPedido())) {

				log(ValidacaoControle.IIiiIiiIIiIi("")
						+ codConta);
				return;

			}

			List<ContaClienteItem> itensParaImprimir = new ArrayList<ContaClienteItem>();

			// With cancellation printing off, a cancelled account prints nothing and every
			// cancelled item is dropped. With it on, only items whose isCanceladoAntesDeConfirmar
			// is true are dropped. Example: A active, B with isCancelado true but
			// isCanceladoAntesDeConfirmar false. Off keeps [A]; on keeps [A, B].
			if (IMPRIMIR_CANCELAMENTO == false) {
				if (contaCliente.getStatus() == StatusContaCliente.CANCELADA) {

					log(VendaManual.IIiiIiiIIiIi("")
							+ codConta);

					return;
				}

				for (ContaClienteItem item : itensPedido) {
					if (!item.isCancelado()) {
						itensParaImprimir.add(item);
					}
				}
			} else {
				for (ContaClienteItem item : itensPedido) {
					if (!item.isCanceladoAntesDeConfirmar()) {
						itensParaImprimir.add(item);
					}
				}
			}

			// Guarantees neither printing path below is ever called with an empty list.
			if (itensParaImprimir.size() == 0) {

				log(ValidacaoControle.IIiiIiiIIiIi("")
						+ codConta);

				return;
			}

			// The fiscal path always receives false for reimpressao, but it still repeats the
			// print numVias times.
			if (IMPRIMIR_IMPRESSORA_FISCAL) {

				log(VendaManual.IIiiIiiIIiIi(""));

				imprimirPedidoNaECF(contaCliente, itensParaImprimir, entidadeCliente, false,
						numVias);

			} else {

				// Configuration is rebuilt from settings on each call, and the per-call
				// reimpressao and numVias then override two of its fields.
				ConfiguracaoImpressaoPedido config = getConfiguracaoImpressaoPedido();
				config.setForcarImpressaoDeItensJaImpressos(reimpressao);
				config.setNumCopias(numVias);

				// The print point code is logged only when one is configured.
				if (Util.stringNullOrEmpty(config.getCodigoPontoImpressao()) == false) {
					log(ValidacaoControle.IIiiIiiIIiIi("")
							+ config.getCodigoPontoImpressao());
				}

				// A null or empty job list is only logged, and is still passed on to imprimir
				// below.
				List<TrabalhoImpressao> trabalhos = ImpressaoPedidoEvlarixManager.imprimirPedido(
						contaCliente, itensParaImprimir, entidadeCliente, config, sessao);

				if (Util.listNullOrEmpty(trabalhos)) {
					log(VendaManual.IIiiIiiIIiIi(""));
				} else {
					log(ValidacaoControle.IIiiIiiIIiIi(""));
					for (TrabalhoImpressao trabalho : trabalhos) {
						log(trabalho.getPontoImpressao().getDescricao());
					}
				}

				ImpressaoPedidoEvlarixManager.imprimir(sessao, trabalhos);
			}
		} catch (Throwable e) {
			log(ValidacaoControle.IIiiIiiIIiIi("")
					+ codConta);
			throw e;
		}

		// Reached only when printing finished without an early return or an exception.
		log(VendaManual.IIiiIiiIIiIi("")
				+ codConta);
	}

	/**
	 * Each call builds a fresh configuration from current settings. Second-via values are printed
	 * when their integer is positive. Layout and magnification pass 0 and 2 as the second argument
	 * to getInt.
	 */
	public static ConfiguracaoImpressaoPedido getConfiguracaoImpressaoPedido() {

		ConfiguracaoImpressaoPedido config = new ConfiguracaoImpressaoPedido();

		config.setCodigoPontoImpressao(PC.getConfiguracao()
				.getString(VendaManual.IIiiIiiIIiIi("")));
		config.setCodigoPontoImpressaoSegundaVia(PC.getConfiguracao()
				.getString(ValidacaoControle.IIiiIiiIIiIi("")));
		config.setTiposImpressaoSegundaVia(PC.getConfiguracao()
				.getString(VendaManual.IIiiIiiIIiIi("")));
		config.setImprimirValoresSegundaVia(PC.getConfiguracao()
				.getInt(ValidacaoControle.IIiiIiiIIiIi("")) > 0);

		config.setLayout(PC.getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""),
				0));
		config.setFatorAmpliacao(PC.getConfiguracao()
				.getInt(ValidacaoControle.IIiiIiiIIiIi(""), 2));

		return config;

	}

	/**
	 * Only MESA, COMANDA, DELIVERY and BALCAO can be switched off here, so any other type, such as
	 * DRIVE_THRU, returns true. A null type would throw on the first equals call.
	 */
	private static boolean isConfiguradoParaImprimir(TipoPedidoEvlarix tipoPedido) {

		if (tipoPedido.equals(TipoPedidoEvlarix.MESA) && !IMPRIMIR_MESA) {
			log(VendaManual.IIiiIiiIIiIi(""));
			return false;
		}
		if (tipoPedido.equals(TipoPedidoEvlarix.COMANDA) && !IMPRIMIR_COMANDA) {
			log(ValidacaoControle.IIiiIiiIIiIi(""));
			return false;
		}
		if (tipoPedido.equals(TipoPedidoEvlarix.DELIVERY) && !IMPRIMIR_DELIVERY) {
			log(VendaManual.IIiiIiiIIiIi(""));
			return false;
		}
		if (tipoPedido.equals(TipoPedidoEvlarix.BALCAO) && !IMPRIMIR_BALCAO) {
			log(ValidacaoControle.IIiiIiiIIiIi(""));
			return false;
		}

		return true;
	}

	/**
	 * Builds the order text with ImpressaoPedidoEvlarix at fixed widths, removes printer control
	 * substrings, and sends the same lines to ImprimeGerencial once per copy. An empty or null
	 * list returns early, and numVias of 0 or less prints nothing.
	 */
	private static void imprimirPedidoNaECF(ContaCliente contaCliente,
			List<ContaClienteItem> itensPedido, Entidade entidadeCliente, boolean reimpressao,
			int numVias) throws UnicoMensagemUsuarioException {

		if (Util.listNullOrEmpty(itensPedido)) {
			return;
		}

		Map<Long, List<ContaClienteItem>> dependenciasPorTipo = new HashMap<Long, List<ContaClienteItem>>();

		// The map has a single entry under key 0. Both params.itens and codigoTipoParaImprimir
		// point at that same key, so every item falls in one group.
		dependenciasPorTipo.put(Long.valueOf(0), itensPedido);

		// A flag is on when its integer is positive. The value and delivery-data reads pass 0 as
		// the second argument, and the dependency read passes 1.
		boolean imprimirValorProduto = PC.getConfiguracao()
				.getInt(VendaManual.IIiiIiiIIiIi(""), 0) > 0;
		boolean isImprimirDependencias = PC.getConfiguracao()
				.getInt(ValidacaoControle.IIiiIiiIIiIi(""), 1) > 0;
		boolean imprimirDadosDelivery = PC.getConfiguracao()
				.getInt(VendaManual.IIiiIiiIIiIi(""), 0) > 0;

		ImpressaoPedidoEvlarix.ParametrosImpressaoPedido params = new ImpressaoPedidoEvlarix.ParametrosImpressaoPedido();
		params.conta = contaCliente;
		params.itens = dependenciasPorTipo.get(Long.valueOf(0));
		params.cliente = entidadeCliente;
		params.dependenciasPorTipo = dependenciasPorTipo;
		params.codigoTipoParaImprimir = Long.valueOf(0);
		// Widths are fixed at 48 here, while the delivery receipt takes them from the printer
		// model.
		params.colunas = new Integer[] { 48, 48, 48 };
		params.isImprimirDadosDelivery = imprimirDadosDelivery;
		params.isExpandido = false;
		params.isSegundaViaPedido = false;
		params.isImprimirValores = imprimirValorProduto;
		params.isImprimirDependencias = isImprimirDependencias;
		// The session comes from Contexto because this method receives no session parameter.
		params.sessao = Contexto.getInstance().getSessao();

		ImpressaoPedidoEvlarix imp = new ImpressaoPedidoEvlarix();
		List<String> dados = imp.montarDadosImpressao(params);
		// The non-fiscal control substrings are stripped before the lines reach the gerencial
		// report.
		dados = removeCaracterImpressaoNaoFiscal(dados);

		for (int i = 0; i < numVias; i++) {
			ImprimeGerencial.imprimirDocumentoEvlarix(PC, dados);
		}

	}

	/**
	 * Each missing link ends the call silently: no context, no operation, no account hash, or no
	 * account found for that hash. Only UnicoMensagemUsuarioException is caught and shown to the
	 * user; other exceptions propagate. The payment receipt always comes before any BALCAO
	 * tickets.
	 */
	public static void imprimirDocumentosAoFinalizarVenda() {

		OperacaoContexto operacaoContexto = PC.getOperacaoContexto();
		if (operacaoContexto == null) {
			return;
		}
		if (operacaoContexto.getOperacao() == null) {
			return;
		}

		if (operacaoContexto.getOperacao().getHashContaCliente() == null) {
			return;
		}

		// The account is looked up by the hash stored on the operation, not by an id.
		ContaCliente contaCliente = ContaClienteRN.getInstance()
				.buscarPorHash(operacaoContexto.getOperacao().getHashContaCliente());

		if (contaCliente == null) {
			return;
		}

		try {
			imprimirComprovantePagamento(contaCliente);

			if (contaCliente.getTipoPedido() == TipoPedidoEvlarix.BALCAO) {
				imprimirTickets(operacaoContexto.getOperacao());
			}
		} catch (UnicoMensagemUsuarioException e) {
			PC.exibeMensagem(e);
		}

	}

	/**
	 * Queries the item rows linked to this operation and reads product, counter and quantity from
	 * each. It then prints one separate ticket per unit. Quantity is a BigDecimal truncated by
	 * intValue, so 2.7 gives 2 tickets and 0.5 gives none.
	 */
	private static void imprimirTickets(Operacao operacao) {

		USelect select = new USelect(ValidacaoControle.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(VendaManual.IIiiIiiIIiIi("")));
		select.add(new ColunaSQL(ValidacaoControle.IIiiIiiIIiIi("")));
		select.add(new ColunaSQL(VendaManual.IIiiIiiIIiIi("")));
		select.add(new Referencia(ValidacaoControle.IIiiIiiIIiIi("")));
		select.add(new Referencia(VendaManual.IIiiIiiIIiIi("")));
		select.add(new Referencia(ValidacaoControle.IIiiIiiIIiIi(""),
				VendaManual.IIiiIiiIIiIi(""),
				new String[] { ValidacaoControle.IIiiIiiIIiIi("") }));
		select.add(new Referencia(VendaManual.IIiiIiiIIiIi("")));

		select.add(new Condicao(ValidacaoControle.IIiiIiiIIiIi(""), Operador.DIFERENTE, 1));
		select.add(new Condicao(VendaManual.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
		select.add(new Condicao(ValidacaoControle.IIiiIiiIIiIi(""), Operador.IGUAL, 1));
		select.add(new Condicao(VendaManual.IIiiIiiIIiIi(""), Operador.IGUAL, operacao.getId()));

		Sql sql = new Sql(select);
		sql.executaQuery();

		List<ItemTicket> listItens = new ArrayList<ItemTicket>();

		while (sql.next()) {

			ItemTicket item = new ItemTicket();
			item.produto = sql.getString(ValidacaoControle.IIiiIiiIIiIi(""));
			item.contador = sql.getInt(VendaManual.IIiiIiiIIiIi(""));
			item.quantidade = sql.getBigDecimal(ValidacaoControle.IIiiIiiIIiIi("")).intValue();

			listItens.add(item);
		}

		sql.close();

		// With no rows, the print point is never looked up.
		if (listItens.size() == 0) {
			return;
		}

		// A missing print point or printer model is only written to the log. The user sees no
		// message and no ticket prints.
		Long codPontoImpressao = PC.getConfiguracao()
				.getLong(VendaManual.IIiiIiiIIiIi(""), Long.valueOf(0));
		PontoImpressao pontoImpressao = PontoImpressaoRN.getInstance()
				.buscarPorCodigo(codPontoImpressao);

		if (pontoImpressao == null) {
			PC.getLog().escreve(ValidacaoControle.IIiiIiiIIiIi(""),
					VendaManual.IIiiIiiIIiIi(""));
			return;
		}

		ModeloImpressoraNaoFiscal modeloImpressora = pontoImpressao.getModeloImpressora();
		if (modeloImpressora == null) {
			PC.getLog().escreve(ValidacaoControle.IIiiIiiIIiIi(""),
					VendaManual.IIiiIiiIIiIi(""));
			return;
		}

		// Index 1 of the model's column array sets the ticket width, so that array needs at least
		// two entries.
		int colunas = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora).getColunas()[1];

		try {

			Filial filial = PC.getSessao().getFilial();
			LocalDateTime d = DataHoraFactory.getDataHora();
			String empresa = filial.getNome().toUpperCase();
			String data = Util.formataDataHora(d, ValidacaoControle.IIiiIiiIIiIi(""));
			String usuario = operacao.getUsuario();
			// A positive COO is printed as the document number; otherwise the NFC-e number is
			// used.
			String cooNfce = operacao.getCoo().intValue() > 0 ? String.valueOf(operacao.getCoo())
					: operacao.getNumeroNfce();

			// A row with quantidade 3 yields three tickets, each built and printed as its own job.
			// Because the catch sits outside both loops, a failure stops all remaining tickets.
			for (ItemTicket item : listItens) {
				for (int i = 0; i < item.quantidade; i++) {

					StringBuilder doc = new StringBuilder();

					// Header layout: a fixed text, the counter, a fixed text, the COO or NFC-e
					// number, a fixed text, then the user.
					String cabecalho = new StringBuilder()
							.insert(0x0, VendaManual.IIiiIiiIIiIi(""))
							.append(item.contador)
							.append(ValidacaoControle.IIiiIiiIIiIi("")).append(cooNfce)
							.append(VendaManual.IIiiIiiIIiIi(""))
							.append(usuario)
							.toString();

					// The company name is cut to the space the header leaves, then padded so the
					// line fills exactly colunas characters. Example: with colunas 48, a
					// 20-character header and a 15-character name, the cut allows 28, qtdEspacos
					// is 48 - 35 = 13, and the line totals 48.
					String empresaCortada = Util.cortaString(empresa, colunas - cabecalho.length());

					int qtdEspacos = colunas - (empresaCortada.length() + cabecalho.length());
					doc.append(new StringBuilder()
							.insert(0x0, empresaCortada)
							.append(Util.replicate(' ', qtdEspacos))
							.append(cabecalho).toString());
					doc.append(ValidacaoControle.IIiiIiiIIiIi(""));
					doc.append(VendaManual.IIiiIiiIIiIi(""));
					doc.append(ValidacaoControle.IIiiIiiIIiIi(""));
					doc.append(VendaManual.IIiiIiiIIiIi(""));
					doc.append(new StringBuilder()
							.insert(0x0, ValidacaoControle.IIiiIiiIIiIi(""))
							.append(item.produto).toString());
					doc.append(VendaManual.IIiiIiiIIiIi(""));
					doc.append(new StringBuilder()
							.insert(0x0, ValidacaoControle.IIiiIiiIIiIi(""))
							.append(data).toString());

					// Every ticket goes out as its own single-point job and is printed before the
					// next one is built.
					List<TrabalhoImpressao> trabalhos = ImpressaoPedidoEvlarixManager
							.imprimirParaUnicoPonto(doc.toString(),
									VendaManual.IIiiIiiIIiIi(""),
									pontoImpressao, PC.getSessao());

					ImpressaoPedidoEvlarixManager.imprimir(PC.getSessao(), trabalhos);

				}
			}

		} catch (UnicoMensagemUsuarioException e) {
			PC.exibeMensagem(e);
		}

	}

	/**
	 * A null account throws. Only DELIVERY accounts print; other types return without doing
	 * anything. When the account's item list is null or empty, items are fetched by hash and
	 * stored back on the account, which changes the caller's object.
	 */
	public static void imprimirComprovanteEntrega(ContaCliente contaCliente)
			throws UnicoMensagemUsuarioException {
		if (contaCliente == null) {
			throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""),
					VendaManual.IIiiIiiIIiIi(""));
		}
		if (contaCliente.getTipoPedido().equals(TipoPedidoEvlarix.DELIVERY)) {
			Entidade cliente = PC.getClientEntidade()
					.buscarEntidadePorId(contaCliente.getIdCliente());
			if (Util.listNullOrEmpty(contaCliente.getItens())) {
				contaCliente.setItens(PC.getClientEvlarix()
						.buscarItensPorHashConta(contaCliente.getHash()));
			}

			imprimirComprovanteEntrega(contaCliente, contaCliente.getItens(), cliente);
		}
	}

	/**
	 * The fiscal flag chooses the path: one copy on the ECF, or the delivery print point.
	 */
	public static void imprimirComprovanteEntrega(ContaCliente contaCliente,
			List<ContaClienteItem> itens, Entidade entidadeCliente)
			throws UnicoMensagemUsuarioException {
		if (IMPRIMIR_IMPRESSORA_FISCAL) {
			imprimirPedidoNaECF(contaCliente, itens, entidadeCliente, true, 1);
		} else {
			imprimirComprovanteDelivery(contaCliente, itens, entidadeCliente);
		}
	}

	/**
	 * Every failure is shown with exibeMensagem and never thrown: a missing or non-numeric print
	 * point code, a missing print point, a missing printer model, or a print error.
	 */
	private static void imprimirComprovanteDelivery(ContaCliente contaCliente,
			List<ContaClienteItem> itens, Entidade entidadeCliente) {
		PontoImpressao pontoImpressao = null;

		String codigoDelivery = PC.getConfiguracao()
				.getString(ValidacaoControle.IIiiIiiIIiIi(""),
						VendaManual.IIiiIiiIIiIi(""));
		try {
			pontoImpressao = PontoImpressaoRN.getInstance()
					.buscarPorCodigo(Long.valueOf(codigoDelivery));
		} catch (NumberFormatException e) {
			pontoImpressao = null;
		}
		if (pontoImpressao == null) {
			PC.exibeMensagem(ValidacaoControle.IIiiIiiIIiIi(""),
					VendaManual.IIiiIiiIIiIi(""));
			return;
		}
		ModeloImpressoraNaoFiscal modeloImpressora = pontoImpressao.getModeloImpressora();
		if (modeloImpressora == null) {
			PC.exibeMensagem(ValidacaoControle.IIiiIiiIIiIi(""),
					new StringBuilder()
							.insert(0x0, VendaManual.IIiiIiiIIiIi(""))
							.append(pontoImpressao.getDescricao())
							.append(ValidacaoControle.IIiiIiiIIiIi(""))
							.toString());
			return;
		}
		ImpressoraNaoFiscal impressora = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora);
		Sessao sessao = Contexto.getInstance().getSessao();

		// Product codes are printed when their integer is positive, and the read passes 0 as the
		// second argument. The integration name read passes 1.
		boolean imprimirCodigoProduto = PC.getConfiguracao()
				.getInt(VendaManual.IIiiIiiIIiIi(""),
						0) > 0;
		boolean imprimirCodigoIntegracao = PC.getConfiguracao()
				.getInt(ValidacaoControle.IIiiIiiIIiIi(""), 1)
				> 0;
		String subTitulo = PC.getConfiguracao().getString(VendaManual.IIiiIiiIIiIi(""), "");

		ImpressaoPedidoEvlarix.ParametrosImpressaoPedido parametros = new ImpressaoPedidoEvlarix.ParametrosImpressaoPedido();
		parametros.conta = contaCliente;
		parametros.cliente = entidadeCliente;
		parametros.itens = itens;
		parametros.codigoTipoParaImprimir = Long.valueOf(0);
		// Column widths come from the delivery printer's model, unlike the fixed 48 used on the
		// fiscal path.
		parametros.colunas = impressora.getColunas();
		parametros.isImprimirDadosDelivery = true;
		parametros.isImprimirValores = PdvControl.isExibirValoresContas();
		parametros.imprimirItensSeparadamente = ModoSeparacaoImpressaoProducao.NAO_SEPARAR;
		parametros.isImprimirCodigoProduto = imprimirCodigoProduto;
		parametros.isImprimirDependencias = false;
		parametros.isSegundaViaPedido = false;
		// Cancelled items are hidden, items are not separated, and dependencies are not printed on
		// this receipt.
		parametros.ocultarItensCancelados = true;
		parametros.isImprimirNomeIntegracao = imprimirCodigoIntegracao;
		parametros.subTitulo = subTitulo;
		parametros.sessao = sessao;
		parametros.layout = PC.getConfiguracao()
				.getInt(ValidacaoControle.IIiiIiiIIiIi(""), 0);

		ImpressaoPedidoEvlarix impressaoPedido = new ImpressaoPedidoEvlarix();
		List<String> linhas = impressaoPedido.montarDadosImpressao(parametros);

		// The lines are joined with a fixed separator into one document for
		// imprimirParaUnicoPonto.
		StringBuilder builder = new StringBuilder();
		for (String linha : linhas) {
			builder.append(linha).append(VendaManual.IIiiIiiIIiIi(""));
		}

		Long numeroConta = contaCliente.getNumeroConta();
		// This label concatenates the enum itself, not getDescricao as imprimirPedido does.
		String codConta = ValidacaoControle.IIiiIiiIIiIi("")
				+ contaCliente.getTipoPedido() + VendaManual.IIiiIiiIIiIi("")
				+ numeroConta;

		try {
			ImpressaoPedidoEvlarixManager.imprimir(sessao, ImpressaoPedidoEvlarixManager
					.imprimirParaUnicoPonto(builder.toString(), codConta, pontoImpressao, sessao));
		} catch (UnicoMensagemUsuarioException e) {
			PC.exibeMensagem(e);
		}

	}

	/**
	 * Mode 0 never prints. Mode 1 prints only when isRetiraBalcaoDepois is true. Any other nonzero
	 * mode prints for every account; mode 2, for example, prints even when isRetiraBalcaoDepois is
	 * false.
	 */
	public static void imprimirSenhaBalcao(ContaCliente contaCliente, Entidade cliente) {

		int emitirSenhaModo = PC.getConfiguracao()
				.getInt(ValidacaoControle.IIiiIiiIIiIi(""), 0);

		if (emitirSenhaModo == 0) {
			return;
		}

		if (emitirSenhaModo == 1 && !contaCliente.isRetiraBalcaoDepois()) {
			return;
		}

		Long codPontoImpressao = PC.getConfiguracao()
				.getLong(VendaManual.IIiiIiiIIiIi(""), Long.valueOf(0));

		// A null or zero print point code sends the document through ImprimeGerencial and heads it
		// with fixed text. Otherwise the filial's full corporate name heads it and a print point
		// job is used.
		boolean pontoImpressaoValido = !Util.longNullOuZero(codPontoImpressao);

		try {

			Filial filial = PC.getSessao().getFilial();
			LocalDateTime d = DataHoraFactory.getDataHora();
			String data = Util.formataDataHora(d, ValidacaoControle.IIiiIiiIIiIi(""));
			String hora = Util.formataDataHora(d, VendaManual.IIiiIiiIIiIi(""));
			String numeroConta = String.valueOf(contaCliente.getNumeroConta());
			String usuario = "";

			// The user line stays blank when the account has no user id or the lookup finds no
			// user.
			if (contaCliente.getIdUsuario() != null) {
				Usuario user = UsuarioRN.getInstance().buscarPorId(contaCliente.getIdUsuario());
				if (user != null) {
					usuario = user.getNome();
				}
			}

			StringBuilder doc = new StringBuilder();

			if (pontoImpressaoValido) {
				doc.append(filial.getRazaoSocialCompleta());
				doc.append(ValidacaoControle.IIiiIiiIIiIi(""));
			} else {
				doc.append(VendaManual.IIiiIiiIIiIi(""));
				doc.append(ValidacaoControle.IIiiIiiIIiIi(""));
			}
			doc.append(new StringBuilder()
					.insert(0x0, VendaManual.IIiiIiiIIiIi(""))
					.append(data).append(ValidacaoControle.IIiiIiiIIiIi("")).append(hora)
					.toString());
			doc.append(VendaManual.IIiiIiiIIiIi(""));
			doc.append(new StringBuilder()
					.append(ValidacaoControle.IIiiIiiIIiIi("")).append(usuario).toString());

			// Equivalent to mesaComanda being non-null and non-zero; only then is the account
			// number added on a line of its own.
			if (!Util.longNullOuZero(contaCliente.getMesaComanda()) == true) {
				doc.append(VendaManual.IIiiIiiIIiIi(""));
				doc.append(new StringBuilder()
						.insert(0x0, ValidacaoControle.IIiiIiiIIiIi(""))
						.append(numeroConta).toString());
			}

			doc.append(VendaManual.IIiiIiiIIiIi(""));
			doc.append(ValidacaoControle.IIiiIiiIIiIi(""));
			doc.append(VendaManual.IIiiIiiIIiIi(""));
			doc.append(ValidacaoControle.IIiiIiiIIiIi(""));

			// The closing number is the mesa or comanda number when set; otherwise it is the
			// account number.
			if (Util.longNullOuZero(contaCliente.getMesaComanda()) == false) {
				doc.append(VendaManual.IIiiIiiIIiIi(""));
				doc.append(contaCliente.getMesaComanda());
			} else {
				doc.append(ValidacaoControle.IIiiIiiIIiIi(""));
				doc.append(numeroConta);
			}

			if (pontoImpressaoValido == false) {
				// The built text is split back into lines on a fixed separator, because the
				// gerencial printer takes a list.
				List<String> linhas = Arrays.asList(doc.toString().split(ValidacaoControle.IIiiIiiIIiIi("")));
				ImprimeGerencial.imprimirDocumentoEvlarix(PC, linhas);
				return;
			}

			// The print point is looked up only when the code is nonzero.
			PontoImpressao pontoImpressao = PontoImpressaoRN.getInstance()
					.buscarPorCodigo(codPontoImpressao);

			List<TrabalhoImpressao> trabalhos = ImpressaoPedidoEvlarixManager
					.imprimirParaUnicoPonto(doc.toString(),
							new StringBuilder()
									.insert(0x0, VendaManual.IIiiIiiIIiIi(""))
									.append(numeroConta).toString(),
							pontoImpressao, PC.getSessao());

			ImpressaoPedidoEvlarixManager.imprimir(PC.getSessao(), trabalhos);

		} catch (UnicoMensagemUsuarioException e) {
			PC.exibeMensagem(e);
		}

	}

	/**
	 * Disabled when the configuration integer is 0, and the read passes 0 as the second argument
	 * to getInt. Only MESA and COMANDA accounts continue, and the user must confirm before
	 * anything prints. One gerencial report is printed per person: getNumeroPessoas of 3 prints
	 * three reports, and 0 prints none.
	 */
	private static void imprimirComprovantePagamento(ContaCliente contaCliente)
			throws UnicoMensagemUsuarioException {
		if (PC.getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""),
				0) == 0) {
			return;
		}
		// Somente para mesa ou comanda
		if (contaCliente.getTipoPedido().equals(TipoPedidoEvlarix.MESA) == false
				&& contaCliente.getTipoPedido().equals(TipoPedidoEvlarix.COMANDA) == false) {
			return;
		}

		if (PC.confirma(ValidacaoControle.IIiiIiiIIiIi(""),
				VendaManual.IIiiIiiIIiIi(""),
				ValidacaoControle.IIiiIiiIIiIi(""))) {

			String codigoGerencialSimplificado = PC.getConfiguracao()
					.getCodigoRelatorioGerencial(VendaManual.IIiiIiiIIiIi(""));
			boolean possuiImpressoraNaoFiscal = PC.getImpressoraNaoFiscal() != null;

			Long numeroConta = contaCliente.getNumeroConta();

			for (int i = 0; i < contaCliente.getNumeroPessoas().intValue(); i++) {
				List<String> linhas = new ArrayList<String>();

				linhas.add("");
				linhas.add(ValidacaoControle.IIiiIiiIIiIi(""));
				linhas.add(VendaManual.IIiiIiiIIiIi(""));
				// MESA gets its own label line; COMANDA reaches the final else.
				if (contaCliente.getTipoPedido() == TipoPedidoEvlarix.MESA) {
					linhas.add(new StringBuilder()
							.insert(0x0, ValidacaoControle.IIiiIiiIIiIi(""))
							.append(numeroConta).toString());
				} else if (contaCliente.getTipoPedido() == TipoPedidoEvlarix.DELIVERY) {
					linhas.add(new StringBuilder()
							.insert(0x0, VendaManual.IIiiIiiIIiIi(""))
							.append(numeroConta).toString());
				} else if (contaCliente.getTipoPedido() == TipoPedidoEvlarix.BALCAO) {
					linhas.add(new StringBuilder()
							.insert(0x0, ValidacaoControle.IIiiIiiIIiIi(""))
							.append(numeroConta).toString());
				} else if (contaCliente.getTipoPedido() == TipoPedidoEvlarix.DRIVE_THRU) {
					linhas.add(new StringBuilder()
							.insert(0x0, VendaManual.IIiiIiiIIiIi(""))
							.append(numeroConta).toString());
				} else {
					linhas.add(new StringBuilder()
							.insert(0x0, ValidacaoControle.IIiiIiiIIiIi(""))
							.append(numeroConta).toString());
				}
				linhas.add("");
				// This extra line is added only when no non-fiscal printer is attached.
				if (possuiImpressoraNaoFiscal == false) {
					linhas.add(VendaManual.IIiiIiiIIiIi(""));
				}
				PC.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigoGerencialSimplificado,
						linhas);
			}
		}
	}

	/**
	 * Returns a new list. Lines that are blank after trimming are dropped, and eight fixed
	 * substrings are removed from each remaining line. The input list is left as it was.
	 */
	private static List<String> removeCaracterImpressaoNaoFiscal(List<String> linhasOriginal) {

		List<String> linhas = new ArrayList<String>();

		for (String produto : linhasOriginal) {
			if (Util.stringNullOrEmpty(produto.trim())) {
				continue;
			}
			produto = produto.replace(ValidacaoControle.IIiiIiiIIiIi(""), "");
			produto = produto.replace(VendaManual.IIiiIiiIIiIi(""), "");
			produto = produto.replace(ValidacaoControle.IIiiIiiIIiIi(""), "");
			produto = produto.replace(VendaManual.IIiiIiiIIiIi(""), "");
			produto = produto.replace(ValidacaoControle.IIiiIiiIIiIi(""), "");
			produto = produto.replace(VendaManual.IIiiIiiIIiIi(""), "");
			produto = produto.replace(ValidacaoControle.IIiiIiiIIiIi(""), "");
			produto = produto.replace(VendaManual.IIiiIiiIIiIi(""), "");
			linhas.add(produto);
		}

		return linhas;
	}

	/**
	 * Every log line from this class is written under the same fixed category.
	 */
	private static void log(String texto) {
		PC.getLog().escreve(ValidacaoControle.IIiiIiiIIiIi(""), texto);
	}

	// classe auxiliar
	private static class ItemTicket {
		/**
		 * The product name read from the ticket query and printed on its own line.
		 */
		String produto;
		/**
		 * Printed in the ticket header right after the opening fixed text.
		 */
		int contador;
		/**
		 * The truncated query quantity, used as the number of tickets printed for the row.
		 */
		int quantidade;
	}

}
