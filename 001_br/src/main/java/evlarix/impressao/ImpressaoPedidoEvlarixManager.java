/*
 * Turns a customer account's items into print jobs for bar and kitchen printers, then sends those
 * jobs either to a network spooler or directly to a local non-fiscal printer. imprimirPedido
 * groups printable items by print type and maps each type to print points taken from a configured
 * root point, a single point or no point. It builds one job per point and type, and may add one
 * second-copy job. Jobs are built only by the montar methods and sent only by imprimir, so callers
 * build first, print, then call atualizaInfImpressao or the marcar methods to store each item's
 * print hash. That stored hash lets later calls to separarItensPorTipo skip items that have not
 * changed since they were last printed.
 */
package evlarix.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.PontoImpressaoRaizFolha;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.PontoImpressaoRaizFolhaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintClient;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintRequest;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.ModoSeparacaoImpressaoProducao;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.PerfilPafEcf;
import evdemex.pdvconf.ModoIdentificacaoGarcomGourmet;

public class ImpressaoPedidoEvlarixManager {

	/**
	 * Returns jobs only; nothing is printed or marked here. When no item needs printing,
	 * itensPorTipo is empty, so the loop and the second copy are skipped and an empty list is
	 * returned. A point without a printer model makes montarTrabalhoImpressaoPorPonto throw, so
	 * the whole call fails instead of returning a partial list.
	 */
	public static List<TrabalhoImpressao> imprimirPedido(ContaCliente conta, List<ContaClienteItem> listaItens,
			Entidade cliente, ConfiguracaoImpressaoPedido config, Sessao ctx) throws UnicoMensagemUsuarioException {

		PontoImpressao pontoImpressao = buscarPontoImpressao(config.getCodigoPontoImpressao());

		Map<Long, List<ContaClienteItem>> itensPorTipo;
		Map<Long, List<PontoImpressao>> pontosPorTipo;

		List<Long> tiposImpressaoSemPonto = new ArrayList<>();
		List<TrabalhoImpressao> trabalhos = new ArrayList<>();

		// The force flag makes already printed, unchanged items count again; otherwise only new or
		// changed items are grouped.
		itensPorTipo = separarItensPorTipo(listaItens, config.isForcarImpressaoDeItensJaImpressos(), ctx);
		pontosPorTipo = separarPontoImpressaoPorTipo(pontoImpressao, itensPorTipo);

		// The permission check runs after the lookups but before any job is built, so a session
		// without bar and kitchen printing gets an exception and no jobs.
		if (!PerfilPafEcf.permiteImpressaoBarCozinha(ctx)) {
			throw new UnicoMensagemUsuarioException(VendasGourmetPedido.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
		}

		for (java.util.Map.Entry<Long, List<ContaClienteItem>> entry : itensPorTipo.entrySet()) {

			List<PontoImpressao> pontosParaAdicionar;
			Long codigoTipoPeloItem = entry.getKey();

			pontosParaAdicionar = new ArrayList<>();

			// A type with its own points starts from that list; otherwise it starts from an empty
			// list.
			if (pontosPorTipo.containsKey(codigoTipoPeloItem)) {
				pontosParaAdicionar = pontosPorTipo.get(codigoTipoPeloItem);
			}

			// pontos sem tipo de impressão (chave 0) recebem itens de todos os tipos
			List<PontoImpressao> folhasQueSaoRaiz = pontosPorTipo.get(0L);

			if (folhasQueSaoRaiz != null) {
				pontosParaAdicionar.addAll(folhasQueSaoRaiz);
			}

			// A type that ends with no point at all gets no job and is collected for
			// tratarTiposImpressaoSemPonto.
			if (pontosParaAdicionar.isEmpty()) {
				tiposImpressaoSemPonto.add(codigoTipoPeloItem);
				continue;
			}

			// Null jobs are dropped before being added to the result.
			montarTrabalhoImpressaoPorPonto(ctx, pontosParaAdicionar, cliente, conta, itensPorTipo, codigoTipoPeloItem, config).stream()
					.filter(Objects::nonNull).forEach(trabalhos::add);
		}

		tratarTiposImpressaoSemPonto(tiposImpressaoSemPonto, itensPorTipo);


		// The second copy is considered only when some item was grouped; imprimirSegundaVia
		// returns null when no second-copy point, model or item applies.
		if (!itensPorTipo.isEmpty()) {
			TrabalhoImpressao trabalhoImpSegVia = imprimirSegundaVia(ctx, conta, cliente, itensPorTipo, config);
			if (trabalhoImpSegVia != null) {
				trabalhos.add(trabalhoImpSegVia);
			}
		}

		return trabalhos;
	}

	/**
	 * Wraps already formatted text into a single one-copy job for the given point, after the same
	 * permission check as imprimirPedido. A point without a printer model raises a user exception
	 * instead of returning an empty list, so a returned list holds exactly one job.
	 */
	public static List<TrabalhoImpressao> imprimirParaUnicoPonto(String conteudoImpressao, String descricaoTrabalhoSpooler,
			PontoImpressao pontoImpressao, Sessao ctx) throws UnicoMensagemUsuarioException {

		TrabalhoImpressao trabalho;
		ModeloImpressoraNaoFiscal modeloImpressora;
		ImpressoraNaoFiscal impressora;
		List<TrabalhoImpressao> trabalhos = new ArrayList<>();

		if (!PerfilPafEcf.permiteImpressaoBarCozinha(ctx)) {
			throw new UnicoMensagemUsuarioException(VendasGourmetPedido.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
		}
		if ((modeloImpressora = pontoImpressao.getModeloImpressora()) != null) {
			impressora = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora);
			trabalho = montarTrabalhoImpressao(pontoImpressao, impressora, descricaoTrabalhoSpooler, conteudoImpressao, 1);
			trabalhos.add(trabalho);
		} else {
			StringBuilder msg = new StringBuilder("");
			msg.append(Serial.IiIIiiiiiiIiiI("")).append(pontoImpressao.getDescricao()).append(VendasGourmetPedido.IiIIiiiiiiIiiI(""));
			throw new UnicoMensagemUsuarioException(VendasGourmetPedido.IiIIiiiiiiIiiI(""), msg.toString());
		}
		return trabalhos;
	}

	/**
	 * Builds one job per point for the items of one print type. Each point uses its own separation
	 * mode and its printer's column count, and the copy count comes from the configuration. A null
	 * list yields an empty list. The first point without a model throws, and the jobs already
	 * built in this call are lost.
	 */
	private static List<TrabalhoImpressao> montarTrabalhoImpressaoPorPonto(Sessao ctx, List<PontoImpressao> pontosParaAdicionar,
			Entidade cliente, ContaCliente conta, Map<Long, List<ContaClienteItem>> itensPorTipo, Long codigoTipoPeloItem,
			ConfiguracaoImpressaoPedido config) throws UnicoMensagemUsuarioException {

		List<TrabalhoImpressao> trabalhos = new ArrayList<>();
		ImpressaoPedidoEvlarix.ParametrosImpressaoPedido params;
		ImpressaoPedidoEvlarix imprimirPedido;
		ImpressoraNaoFiscal impressora;
		ModeloImpressoraNaoFiscal modeloImpressora;
		List<String> linhasImpressao;
		StringBuilder conteudoImpressao;

		if (pontosParaAdicionar != null) {
			for (PontoImpressao pontoImpressao : pontosParaAdicionar) {
				if ((modeloImpressora = pontoImpressao.getModeloImpressora()) != null) {

					impressora = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora);
					params = montarParametroImpressaoPedido(ctx, cliente, conta, itensPorTipo, codigoTipoPeloItem, impressora,
							pontoImpressao.getImprimirItensSeparadamente(), false, config);
					params.descricaoPontoImpressao = pontoImpressao.getDescricao();

					imprimirPedido = new ImpressaoPedidoEvlarix();
					linhasImpressao = imprimirPedido.montarDadosImpressao(params);

					conteudoImpressao = new StringBuilder();

					// Each rendered line ends with a newline, so the job text is the lines joined
					// in order with a trailing newline.
					for (String linha : linhasImpressao) {
						conteudoImpressao.append(linha).append("\n");
					}

					// The spooler description combines the order type, the account number text and
					// the printer model.
					trabalhos.add(montarTrabalhoImpressao(pontoImpressao, impressora, Serial.IiIIiiiiiiIiiI("") + conta.getTipoPedido()
							+ VendasGourmetPedido.IiIIiiiiiiIiiI("") + ParametrosEvlarix.descricaoNumeroConta(conta)
							+ Serial.IiIIiiiiiiIiiI("") + modeloImpressora + VendasGourmetPedido.IiIIiiiiiiIiiI(""),
							conteudoImpressao.toString(), config.getNumCopias()));
				} else {
					throw new UnicoMensagemUsuarioException(Serial.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI("") + pontoImpressao.getDescricao()
							+ Serial.IiIIiiiiiiIiiI(""));
				}
			}
		}

		return trabalhos;
	}

	private static TrabalhoImpressao montarTrabalhoImpressao(PontoImpressao pontoImpressao, ImpressoraNaoFiscal impressora, String descricaoTrabalhoSpooler,
			String conteudoImpressao, int numCopias) {
		TrabalhoImpressao trabalho = new TrabalhoImpressao();
		trabalho.setPontoImpressao(pontoImpressao);
		trabalho.setImpressoraNaoFiscal(impressora);
		trabalho.setDescricaoSpooler(descricaoTrabalhoSpooler);
		trabalho.setConteudoImpressao(conteudoImpressao);
		trabalho.setNumeroCopias(numCopias);

		return trabalho;
	}

	/**
	 * Gathers the branch's PdvConf settings and the order data into the parameter object used by
	 * ImpressaoPedidoEvlarix. A numeric setting counts as enabled when its parsed value is greater
	 * than zero; a value that is not an integer makes Integer.parseInt throw
	 * NumberFormatException. The settings are read again on every call, once per point and once
	 * for the second copy.
	 */
	private static ImpressaoPedidoEvlarix.ParametrosImpressaoPedido montarParametroImpressaoPedido(Sessao ctx, Entidade cliente,
			ContaCliente conta, Map<Long, List<ContaClienteItem>> itensPorTipo, Long codigoTipoPeloItem, ImpressoraNaoFiscal impressora,
			ModoSeparacaoImpressaoProducao imprimirItensSeparadamente, boolean segundaVia, ConfiguracaoImpressaoPedido configuracao) {

		ImpressaoPedidoEvlarix.ParametrosImpressaoPedido params;

		int isReproduzBeep;
		int isImprimirCodigoProduto;
		int isImprimirIntegraNome;
		int isImprimirValoresPdvConf;
		int isImprimirDelivery;
		int isImprimirDependencias;
		String subTitulo;

		isImprimirValoresPdvConf = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(VendasGourmetPedido.IiIIiiiiiiIiiI(""), "", ctx.getIdFilial())) > 0 ? 1 : 0;
		isImprimirDependencias = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(Serial.IiIIiiiiiiIiiI(""), "", ctx.getIdFilial())) > 0 ? 1 : 0;
		isImprimirDelivery = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(VendasGourmetPedido.IiIIiiiiiiIiiI(""), "", ctx.getIdFilial())) > 0 ? 1 : 0;
		isReproduzBeep = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(Serial.IiIIiiiiiiIiiI(""), "", ctx.getIdFilial())) > 0 ? 1 : 0;
		isImprimirCodigoProduto = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(VendasGourmetPedido.IiIIiiiiiiIiiI(""), "", ctx.getIdFilial())) > 0 ? 1 : 0;
		isImprimirIntegraNome = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(Serial.IiIIiiiiiiIiiI(""), "", ctx.getIdFilial())) > 0 ? 1 : 0;
		subTitulo = PdvConfGlobalRN.getInstance().getString(VendasGourmetPedido.IiIIiiiiiiIiiI(""), "", ctx.getIdFilial());

		// Printing values needs the PdvConf switch in both cases. A second copy also needs the
		// configuration's second-copy flag, while a normal job needs another PdvConf switch
		// instead.
		if (segundaVia) {
			isImprimirValoresPdvConf = isImprimirValoresPdvConf != 0 && configuracao.isImprimirValoresSegundaVia() ? 1 : 0;
		} else {
			isImprimirValoresPdvConf = isImprimirValoresPdvConf != 0 && Integer.parseInt(PdvConfGlobalRN.getInstance().getString(Serial.IiIIiiiiiiIiiI(""), "", ctx.getIdFilial())) > 0 ? 1 : 0;
		}

		String modoIdentificacaoGarcomPdvConf = PdvConfGlobalRN.getInstance().getString("", ModoIdentificacaoGarcomGourmet.NAO_IDENTIFICAR.getId(),
				ctx.getIdFilial());

		// The waiter identification mode is read as an enum id, with the id of NAO_IDENTIFICAR as
		// the default.
		ModoIdentificacaoGarcomGourmet modoIdentificacaoGarcom = EnumUtils.getPorId(ModoIdentificacaoGarcomGourmet.class, modoIdentificacaoGarcomPdvConf);

		params = new ImpressaoPedidoEvlarix.ParametrosImpressaoPedido();
		params.sessao = ctx;
		params.conta = conta;
		// itens holds only the list for this type, while dependenciasPorTipo keeps the whole map
		// so the renderer can reach items of other types.
		params.itens = itensPorTipo.get(codigoTipoPeloItem);
		params.codigoTipoParaImprimir = codigoTipoPeloItem;
		params.dependenciasPorTipo = itensPorTipo;
		params.cliente = cliente;
		params.colunas = impressora.getColunas();
		params.isImprimirDadosDelivery = isImprimirDelivery != 0;
		params.isSegundaViaPedido = segundaVia;
		params.isImprimirValores = isImprimirValoresPdvConf != 0;
		params.isImprimirDependencias = isImprimirDependencias != 0;
		params.imprimirItensSeparadamente = imprimirItensSeparadamente;
		params.isReproduzirBeep = isReproduzBeep != 0;
		params.isImprimirCodigoProduto = isImprimirCodigoProduto != 0;
		params.modoIdentificacaoGarcom = modoIdentificacaoGarcom;
		params.isImprimirNomeIntegracao = isImprimirIntegraNome != 0;
		params.subTitulo = subTitulo;
		params.layout = configuracao.getLayout();
		// The enlargement factor is capped by the printer: a configured 3 on a printer whose
		// maximum is 2 becomes 2.
		params.fatorAmpliacao = Math.min(configuracao.getFatorAmpliacao(), impressora.getFatorAmpliacaoMaximo());

		return params;
	}

	private static void tratarTiposImpressaoSemPonto(List<Long> tiposImpressaoSemPonto, Map<Long, List<ContaClienteItem>> itensPorTipo) {

		StringBuilder conteudoItensQueNaoImprimem;

		if (!tiposImpressaoSemPonto.isEmpty()) {

			conteudoItensQueNaoImprimem = new StringBuilder();

			for (Long codigoTipoItem : tiposImpressaoSemPonto) {
				List<ContaClienteItem> listaItens = itensPorTipo.get(codigoTipoItem);

				for (ContaClienteItem item : listaItens) {
					conteudoItensQueNaoImprimem.append(item.getCodigoProdutoDigitado()).append(VendasGourmetPedido.IiIIiiiiiiIiiI(""));
				}
			}
			int pontoVirgula;

			if ((pontoVirgula = conteudoItensQueNaoImprimem.lastIndexOf(Serial.IiIIiiiiiiIiiI(""))) != -1) {
				conteudoItensQueNaoImprimem.replace(pontoVirgula, pontoVirgula + 1, "");
			}
		}
	}

	/**
	 * Builds the optional second-copy job, which merges the selected types into key 0 and prints
	 * them together on the configured second-copy point. It returns null, and no job is added,
	 * when that point is absent, has no model, no item is selected or rendering gives no lines.
	 * The job always has one copy, whatever the configured count.
	 */
	private static TrabalhoImpressao imprimirSegundaVia(Sessao ctx, ContaCliente conta, Entidade cliente, Map<Long, List<ContaClienteItem>> itensPorTipo,
			ConfiguracaoImpressaoPedido configuracao) {

		PontoImpressao pontoImpressao;
		ModeloImpressoraNaoFiscal modeloImpressora;
		ImpressoraNaoFiscal impressora;
		Map<Long, List<ContaClienteItem>> segundaViaItensPorTipo;
		ModoSeparacaoImpressaoProducao modoSeparacao;
		ImpressaoPedidoEvlarix.ParametrosImpressaoPedido params;
		String strConteudo;
		TrabalhoImpressao trabalho;
		List<String> linhasImpressao;
		StringBuilder stringBuilderCozinha;

		pontoImpressao = buscarPontoImpressao(configuracao.getCodigoPontoImpressaoSegundaVia());

		if (pontoImpressao == null) {
			return null;
		}
		if ((modeloImpressora = pontoImpressao.getModeloImpressora()) == null) {
			return null;
		}
		segundaViaItensPorTipo = agruparItensSegundaVia(itensPorTipo, configuracao);
		// agruparItensSegundaVia always creates key 0, so this check only tests whether any item
		// was selected.
		if (segundaViaItensPorTipo.get(0L).isEmpty()) {
			return null;
		}

		impressora = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora);

		modoSeparacao = pontoImpressao.getImprimirItensSeparadamente();

		// Passing true for segundaVia switches the values flag to the second-copy rule in
		// montarParametroImpressaoPedido.
		params = montarParametroImpressaoPedido(ctx, cliente, conta, segundaViaItensPorTipo, 0L, impressora, modoSeparacao, true, configuracao);

		linhasImpressao = new ImpressaoPedidoEvlarix().montarDadosImpressao(params);

		if (Util.listNullOrEmpty(linhasImpressao)) {
			return null;
		}

		stringBuilderCozinha = new StringBuilder();

		for (String linha : linhasImpressao) {
			stringBuilderCozinha.append(linha).append("\n");
		}

		strConteudo = stringBuilderCozinha.toString();

		trabalho = montarTrabalhoImpressao(pontoImpressao, impressora, VendasGourmetPedido.IiIIiiiiiiIiiI(""), strConteudo, 1);

		return trabalho;
	}

	/**
	 * Merges the lists of the selected types into one list under key 0. When the configured type
	 * text is null or empty, the code set stays empty and every type is included; otherwise only
	 * types whose code is in the set are merged. Example: with items under types 1 and 2 and only
	 * type 2 selected, key 0 receives only type 2's items.
	 */
	private static Map<Long, List<ContaClienteItem>> agruparItensSegundaVia(Map<Long, List<ContaClienteItem>> itensPorTipo, ConfiguracaoImpressaoPedido configuracao) {

		String[] codigosTipo;
		Set<Long> codigosSegundaVia;

		Map<Long, List<ContaClienteItem>> segundaViaItensPorTipo;

		// todos os itens da segunda via ficam agrupados na chave 0
		segundaViaItensPorTipo = new HashMap<>();
		segundaViaItensPorTipo.put(0L, new ArrayList<>());

		codigosSegundaVia = new HashSet<>();

		if (!Util.stringNullOrEmpty(configuracao.getTiposImpressaoSegundaVia())) {
			codigosTipo = configuracao.getTiposImpressaoSegundaVia().split("");

			for (String codigoStr : codigosTipo) {
				codigosSegundaVia.add(Util.string2long(codigoStr));
			}
		}

		for (Map.Entry<Long, List<ContaClienteItem>> entrada : itensPorTipo.entrySet()) {
			Long codigoTotipo = entrada.getKey();
			List<ContaClienteItem> listaItens = entrada.getValue();

			if (!codigosSegundaVia.isEmpty() && !codigosSegundaVia.contains(codigoTotipo)) {
				continue;
			}

			segundaViaItensPorTipo.get(0L).addAll(listaItens);
		}

		return segundaViaItensPorTipo;
	}

	/**
	 * Stores the current print hash for each item flagged for printing, so the next grouping
	 * treats it as already printed. A null list does nothing, and items not flagged for printing
	 * keep their old hash.
	 */
	public static void atualizaInfImpressao(Sessao ctx, List<ContaClienteItem> itens) throws UnicoMensagemUsuarioException {

		if (itens == null) {
			return;
		}

		for (ContaClienteItem item : itens) {
			if (item.isImprimir()) {
				marcarComoImpresso(item, ctx);
			}
		}
	}


	/**
	 * Sends each job in list order; an exception on one job stops the rest. A null list does
	 * nothing.
	 */
	public static void imprimir(Sessao ctx, List<TrabalhoImpressao> trabalhos) throws UnicoMensagemUsuarioException {

		if (trabalhos == null) {
			return;
		}

		for (TrabalhoImpressao trabalho : trabalhos) {
			imprimir(ctx, trabalho);
		}
	}

	/**
	 * The spooler switch, address and port are read from the branch properties for every job.
	 * Spooler mode needs a non-empty address and a positive port, or it fails before sending.
	 * Without the spooler, only points not marked as network connections are printed directly; a
	 * network point without the spooler takes neither branch, and its job is not sent.
	 */
	private static void imprimir(Sessao ctx, TrabalhoImpressao trabalho) throws UnicoMensagemUsuarioException {

		String endereco;
		int porta;
		boolean usarSpooler;

		usarSpooler = PropriedadeRN.getInstance().getPropriedadeBoolean(ctx.getFilial(), 562);
		endereco = PropriedadeRN.getInstance().getPropriedadeString(ctx.getFilial(), 561);
		porta = PropriedadeRN.getInstance().getPropriedadeInt(ctx.getFilial(), 560);

		PontoImpressao pontoImpressao = trabalho.getPontoImpressao();

		if (usarSpooler && (Util.stringNullOrEmpty(endereco) || porta <= 0)) {
			throw new UnicoMensagemUsuarioException(Serial.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""));
		}

		if (usarSpooler) {
			imprimirComSpooler(pontoImpressao, trabalho, endereco, porta);
		} else if (!pontoImpressao.isConexaoRede()) {
			imprimirSemSpooler(pontoImpressao, trabalho, ctx);
		}
	}

	/**
	 * Prints on a locally installed printer whose name must appear in
	 * ImpressoraNaoFiscal.getImpressoras(); otherwise a user exception names the printer and
	 * model. Before inicializa, the printer gets the point's partial-cut setting, line spacing and
	 * paper-feed lines. The whole text is then sent once per copy.
	 */
	private static void imprimirSemSpooler(PontoImpressao pontoImpressao, TrabalhoImpressao trabalho, Sessao ctx) throws UnicoMensagemUsuarioException {
		ModeloImpressoraNaoFiscal modeloImpressora;

		ImpressoraNaoFiscal impressora;
		String nomeImpressora;

		boolean usarModoDebug;
		String conteudoImpressao;

		impressora = trabalho.getImpressoraNaoFiscal();
		modeloImpressora = impressora.getModeloImpressoraNaoFiscal();
		conteudoImpressao = trabalho.getConteudoImpressao();
		nomeImpressora = pontoImpressao.getImpressora();

		if (!ImpressoraNaoFiscal.getImpressoras().contains(nomeImpressora)) {
			throw new UnicoMensagemUsuarioException(Serial.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI("") + nomeImpressora + Serial.IiIIiiiiiiIiiI("")
					+ modeloImpressora.getDescricao() + VendasGourmetPedido.IiIIiiiiiiIiiI(""));
		}

		usarModoDebug = PdvConfGlobalRN.getInstance().getString(Serial.IiIIiiiiiiIiiI(""), "", ctx.getIdFilial()).equals("");

		int numLinhasAvancoPapel = getNumLinhasAvancoPapelPonto(pontoImpressao);
		double espacamentoEntreLinhas = pontoImpressao.getEspacoEntreLinhas().doubleValue();

		impressora.setCorteParcial(pontoImpressao.isCorteParcial());
		impressora.setEspacamentoEntreLinhas(espacamentoEntreLinhas);
		impressora.inicializa(nomeImpressora, numLinhasAvancoPapel, null, false);

		// In debug mode, a backup file named with the model id and the current time in
		// milliseconds is created and its path is given to the printer. A false result from mkdirs
		// or createNewFile is only logged; mkdirs also returns false when the folder already
		// exists. An IOException becomes a user exception, and nothing is printed.
		if (usarModoDebug) {
			File arquivo;
			try {
				arquivo = new File(VendasGourmetPedido.IiIIiiiiiiIiiI("") + pontoImpressao.getModeloImpressora().getId() + Serial.IiIIiiiiiiIiiI("") + System.currentTimeMillis());
				if (!arquivo.getParentFile().mkdirs()) {
					LogSistema.escreve(Log.INFO, VendasGourmetPedido.IiIIiiiiiiIiiI(""), false);
				}
				if (!arquivo.createNewFile()) {
					LogSistema.escreve(Log.INFO, Serial.IiIIiiiiiiIiiI(""), false);
				}

				impressora.setArquivoBackup(arquivo.getAbsolutePath());

			} catch (IOException ex) {
				throw new UnicoMensagemUsuarioException(VendasGourmetPedido.IiIIiiiiiiIiiI(""), ex);
			}
		}

		for (int i = 0; i < trabalho.getNumeroCopias(); i++) {
			impressora.imprimir(conteudoImpressao);
		}

	}

	/**
	 * Sends the job text as bytes to the spooler at the given address and port. The same request,
	 * carrying the point code and the current date and time, is sent once per copy. A non-zero
	 * reply throws and stops the remaining copies, and an unsupported encoding name also becomes a
	 * user exception.
	 */
	private static void imprimirComSpooler(PontoImpressao pontoImpressao, TrabalhoImpressao trabalho, String endereco, int porta) throws UnicoMensagemUsuarioException {

		String descricaoTrabalhoSpooler;
		String conteudoImpressao;

		descricaoTrabalhoSpooler = trabalho.getDescricaoSpooler();
		conteudoImpressao = trabalho.getConteudoImpressao();

		PrintClient client = new PrintClient(endereco, porta);

		try {
			PrintRequest request = new PrintRequest();
			request.setData(conteudoImpressao.getBytes(Serial.IiIIiiiiiiIiiI("")));
			request.setDescription(descricaoTrabalhoSpooler);
			request.setOp(0);
			request.setCodigoPontoImpressao(pontoImpressao.getCodigo());
			request.setDataHora(DataHoraFactory.getDataHora());

			for (int i = 0; i < trabalho.getNumeroCopias(); i++) {
				if (client.sendPrintRequest(request) != 0) {
					throw new UnicoMensagemUsuarioException(VendasGourmetPedido.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
				}
			}

		} catch (UnsupportedEncodingException ex) {
			throw new UnicoMensagemUsuarioException(VendasGourmetPedido.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
		}
	}

	public static Map<Long, List<ContaClienteItem>> separarItensPorTipo(List<ContaClienteItem> listaItens, boolean todosOsItens, Sessao ctx) {

		Map<Long, List<ContaClienteItem>> itensPorImpressora = new HashMap<>();

		Produto produto;
		boolean itemIgualImpresso;
		Long codigoTipoImpressao;
		GrupoProdutoEvlarix grupoProduto;
		Long codigoTipoImpressaoGrupoPai;

		for (ContaClienteItem item : listaItens) {

			if (!item.isImprimir()) {
				continue;
			}
			// Example: an item printed with one quantity and then changed to another gets a new
			// hash when quantity is part of it, so it is grouped again.
			itemIgualImpresso = calcularHashImpressao(item, ctx) == item.getHashImpressao();
			if (todosOsItens || !itemIgualImpresso) {
				if ((produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto())) == null) {
					continue;
				}
				codigoTipoImpressao = produto.getCodigoTipoImpressao();

				// Null or zero means the product has no type of its own, so the group's type is
				// tried next.
				if (Util.longNullOuZero(codigoTipoImpressao)) {
					grupoProduto = GrupoProdutoEvlarixRN.getInstance().buscarPorId(produto.getIdGrupoEvlarix());
					if (grupoProduto != null) {
						codigoTipoImpressao = grupoProduto.getCodigoTipoImpressao();
						if (Util.longNullOuZero(codigoTipoImpressao)) {

							// Only one parent level is checked; if the parent also has no type,
							// the item ends up under zero, either directly or through the
							// null-to-zero step below.
							codigoTipoImpressaoGrupoPai = buscarCodigoTipoImpressaoGrupoPai(grupoProduto.getId());

							codigoTipoImpressao = codigoTipoImpressaoGrupoPai;
						}
					}
				}

				if (codigoTipoImpressao == null) {
					codigoTipoImpressao = 0L;
				}

				if (!itensPorImpressora.containsKey(codigoTipoImpressao)) {
					itensPorImpressora.put(codigoTipoImpressao, new ArrayList<>());
				}
				itensPorImpressora.get(codigoTipoImpressao).add(item);
			}
		}

		return itensPorImpressora;
	}

	/**
	 * Returns the direct parent group's type, or null when the group has no parent.
	 */
	private static Long buscarCodigoTipoImpressaoGrupoPai(Long idGrupoProtuno) {
		Long codigoTipoImpressao = null;
		GrupoProdutoEvlarix grupoProdutoPai;
		boolean temGrupoPai;

		grupoProdutoPai = GrupoProdutoEvlarixRN.getInstance().getGrupoPaiPorId(idGrupoProtuno);
		temGrupoPai = grupoProdutoPai != null;
		Long codigoTipoImpressaoGrupoPai;
		if (temGrupoPai) {
			codigoTipoImpressaoGrupoPai = grupoProdutoPai.getCodigoTipoImpressao();
			codigoTipoImpressao = codigoTipoImpressaoGrupoPai;
		}
		return codigoTipoImpressao;
	}

	/**
	 * Appends the point to the list for its type and creates the list on first use; a null type is
	 * stored under key 0.
	 */
	private static void inserirPontoImpressaoNoMapa(Long codigoTipoImpressao, PontoImpressao pontoImpressao, Map<Long, List<PontoImpressao>> pontosPorTipo) {

		if (codigoTipoImpressao == null) {
			codigoTipoImpressao = 0L;
		}
		if (!pontosPorTipo.containsKey(codigoTipoImpressao)) {
			pontosPorTipo.put(codigoTipoImpressao, new ArrayList<>());
		}

		pontosPorTipo.get(codigoTipoImpressao).add(pontoImpressao);
	}

	/**
	 * Chooses the points for each type from the configured point. A root point expands into its
	 * leaf points, each keyed by the type on its relationship, and a leaf that cannot be found is
	 * skipped. A non-root point is keyed by its own type. With no configured point, each non-zero
	 * item type gets the leaf points registered for that type, so items under key 0 get no point
	 * there.
	 */
	private static Map<Long, List<PontoImpressao>> separarPontoImpressaoPorTipo(PontoImpressao pontoImpressao, Map<Long, List<ContaClienteItem>> itensPorImpressora) {

		Map<Long, List<PontoImpressao>> pontosPorTipo = new HashMap<>();
		List<PontoImpressaoRaizFolha> folhas;
		Long codigoTipoImpressao;
		PontoImpressao pontoImpressaoFilha;
		if (pontoImpressao != null) {
			if (pontoImpressao.isRaiz()) {
				folhas = PontoImpressaoRaizFolhaRN.getInstance().buscarPorCodigoRaiz(pontoImpressao.getCodigo());

				for (PontoImpressaoRaizFolha relacionamento : folhas) {
					codigoTipoImpressao = relacionamento.getCodigoTipoImpressao();

					pontoImpressaoFilha = PontoImpressaoFolhaRN.getInstance().buscarPorCodigo(relacionamento.getCodigoFolha());
					if (pontoImpressaoFilha != null) {
						inserirPontoImpressaoNoMapa(codigoTipoImpressao, pontoImpressaoFilha, pontosPorTipo);
					}
				}
			} else {
				codigoTipoImpressao = pontoImpressao.getCodigoTipoImpressao();
				inserirPontoImpressaoNoMapa(codigoTipoImpressao, pontoImpressao, pontosPorTipo);
			}
		} else {
			for (Map.Entry<Long, List<ContaClienteItem>> entrada : itensPorImpressora.entrySet()) {

				codigoTipoImpressao = entrada.getKey();

				if (codigoTipoImpressao == null || codigoTipoImpressao.equals(0L)) {
					continue;
				}

				pontosPorTipo.put(codigoTipoImpressao, PontoImpressaoFolhaRN.getInstance().buscarPorCodigoTipoImpressao(codigoTipoImpressao));
			}
		}
		return pontosPorTipo;
	}

	public static int getNumLinhasAvancoPapelPonto(PontoImpressao pontoImpressao) {
		return pontoImpressao.getNumLinhasAvancoPapel();
	}

	/**
	 * Callers treat null as no point: imprimirPedido then picks points by item type, and
	 * imprimirSegundaVia builds no job.
	 */
	private static PontoImpressao buscarPontoImpressao(String codigoPontoImpressao) {
		try {
			return PontoImpressaoRN.getInstance().buscarPorCodigo(Long.valueOf(codigoPontoImpressao));
		} catch (NumberFormatException ex) {
			// código ausente ou inválido: nenhum ponto de impressão
		}
		return null;
	}

	/**
	 * Builds a text fingerprint of what a printed line shows and returns its String hashCode. The
	 * quantity is included only when one PdvConf switch is on, and the cancel flag is always
	 * included. The observations, plus each optional's com/sem mark, id, quantity and portion, are
	 * included only when another switch is on. Example: with quantity shown and extras off, an
	 * uncancelled item's text is its quantity followed by false. Any change in these parts changes
	 * the hash, though different texts can share a hash.
	 */
	public static int calcularHashImpressao(ContaClienteItem item, Sessao ctx) {

		boolean imprimirQuantidade;
		boolean imprimirCodEvlarix;

		StringBuilder linha = new StringBuilder();

		imprimirQuantidade = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(VendasGourmetPedido.IiIIiiiiiiIiiI(""), "", ctx)) > 0;
		if (imprimirQuantidade) {
			linha.append(item.getQuantidade());
		}

		linha.append(item.isCancelado());

		imprimirCodEvlarix = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(Serial.IiIIiiiiiiIiiI(""), "", ctx)) > 0;

		if (imprimirCodEvlarix) {
			for (ContaClienteItemObs obs : item.getObservacoes()) {
				linha.append(obs.getObs());
			}
			List<ContaClienteItemOpcional> opcionais = new ArrayList<>();
			opcionais.addAll(item.getOpcionaisTipoCom());
			opcionais.addAll(item.getOpcionaisTipoSem());

			for (ContaClienteItemOpcional opcional : opcionais) {
				linha.append(opcional.getComSem());
				linha.append(opcional.getIdOpcional());
				linha.append(opcional.getQuantidade());
				linha.append(opcional.getPorcao());
			}
		}

		return linha.toString().hashCode();
	}

	/**
	 * Loads the open account by counter, order type and type code, marks all its items and returns
	 * the account. If the lookup yields null, nothing is marked and null is returned.
	 */
	public static ContaCliente marcarComoImpressa(Long contador, TipoPedidoEvlarix tipoPedido, Long codigoTipo, Sessao ctx) throws UnicoMensagemUsuarioException {
		ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAbertoCompleta(contador, tipoPedido, codigoTipo);
		marcarComoImpressa(conta, ctx);
		return conta;
	}

	/**
	 * Unlike atualizaInfImpressao, this marks every item, including those not flagged for
	 * printing.
	 */
	public static void marcarComoImpressa(ContaCliente conta, Sessao ctx) throws UnicoMensagemUsuarioException {
		if (conta == null) {
			return;
		}

		List<ContaClienteItem> itens = conta.getItens();

		for (ContaClienteItem item : itens) {
			marcarComoImpresso(item, ctx);
		}
	}

	/**
	 * Recomputes the hash with the current settings and hands it to ContaClienteItemRN for
	 * storage; separarItensPorTipo compares against this stored value.
	 */
	public static void marcarComoImpresso(ContaClienteItem item, Sessao ctx) throws UnicoMensagemUsuarioException {

		int hashImpressao;

		hashImpressao = calcularHashImpressao(item, ctx);

		ContaClienteItemRN.getInstance().marcarComoImpresso(item, hashImpressao, ctx);
	}

}
