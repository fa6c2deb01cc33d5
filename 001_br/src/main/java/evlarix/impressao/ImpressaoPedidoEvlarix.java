/*
 * Builds the text lines of an order ticket for a production printer from a
 * ParametrosImpressaoPedido. montarDadosImpressao first expands or drops items through
 * filtrarItens. It then writes a centred header, one block per item through adicionarItem, items
 * of other print types, delivery data and the account note. Sections are separated by dash lines
 * as wide as largura computes. When no item is left to print, the result is an empty list.
 */
package evlarix.impressao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.pdvconf.ModoIdentificacaoGarcomGourmet;
import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ModoSeparacaoImpressaoProducao;

/**
 * Monta as linhas do pedido impresso nos pontos de produção.
 */
public class ImpressaoPedidoEvlarix {

	/**
	 * Day/month/year and hour:minute format for the print-time line.
	 */
	private static final DateTimeFormatter FORMATO_DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	/**
	 * Dados e opções de uma impressão de pedido.
	 */
	public static class ParametrosImpressaoPedido {
		public Sessao sessao;
		public ContaCliente conta;
		public Entidade cliente;
		public List<ContaClienteItem> itens;
		public Long codigoTipoParaImprimir;
		/**
		 * Items of the other print types, keyed by type code. They are printed only when
		 * isImprimirDependencias is set, and the key equal to codigoTipoParaImprimir is skipped.
		 */
		public Map<Long, List<ContaClienteItem>> dependenciasPorTipo;
		/**
		 * Only index 1 is read, as the line width; see largura.
		 */
		public Integer[] colunas;
		public int layout;
		/**
		 * Divides the line width, so a factor of 2 halves the columns available per line.
		 */
		public int fatorAmpliacao = 1;
		public String subTitulo;
		public String descricaoPontoImpressao;
		/**
		 * Defaults to no separation. SEPARAR_POR_QUANTIDADE splits whole quantities into single
		 * units.
		 */
		public ModoSeparacaoImpressaoProducao imprimirItensSeparadamente = ModoSeparacaoImpressaoProducao.NAO_SEPARAR;
		public ModoIdentificacaoGarcomGourmet modoIdentificacaoGarcom;
		public boolean isImprimirDadosDelivery;
		public boolean isSegundaViaPedido;
		public boolean isImprimirValores;
		public boolean isImprimirDependencias;
		public boolean isReproduzirBeep;
		public boolean isImprimirCodigoProduto;
		public boolean isImprimirNomeIntegracao;
		public boolean isExpandido;
		public boolean ocultarItensCancelados;
	}

	private int largura(ParametrosImpressaoPedido params) {
		// The width is colunas[1] when present, otherwise 48, divided by the magnification (a
		// factor below 1 counts as 1) and never below 20. Example: 48 with factor 2 gives 24; with
		// factor 3 it gives 16, which is raised to 20.
		int colunas = params.colunas != null && params.colunas.length > 1 && params.colunas[1] != null ? params.colunas[1] : 48;
		return Math.max(colunas / Math.max(params.fatorAmpliacao, 1), 20);
	}

	public List<String> montarDadosImpressao(ParametrosImpressaoPedido params) {
		List<String> linhas = new ArrayList<>();
		List<ContaClienteItem> itens = filtrarItens(params);
		// With nothing to print, not even the header is produced.
		if (itens.isEmpty()) {
			return linhas;
		}
		int largura = largura(params);
		String separador = Util.replicate('-', largura);
		ContaCliente conta = params.conta;

		if (params.isSegundaViaPedido) {
			linhas.add(centralizar("*** 2a VIA ***", largura));
		}
		if (!Util.stringNullOrEmpty(params.subTitulo)) {
			linhas.add(centralizar(params.subTitulo, largura));
		}
		if (!Util.stringNullOrEmpty(params.descricaoPontoImpressao)) {
			linhas.add(centralizar(params.descricaoPontoImpressao, largura));
		}
		// conta and its order type must be non-null here, because the header line uses the type
		// description and the account number.
		linhas.add(centralizar(conta.getTipoPedido().getDescricao().toUpperCase() + " "
				+ ParametrosEvlarix.descricaoNumeroConta(conta), largura));
		// The integration name is printed only for an integration whose id is not 0, followed by
		// its order number when there is one.
		if (params.isImprimirNomeIntegracao && conta.getTipoIntegracao() != null
				&& conta.getTipoIntegracao().getId() != 0) {
			linhas.add(conta.getDescricaoIntegracao()
					+ (Util.stringNullOrEmpty(conta.getOrderNumberIntegracao()) ? "" : " " + conta.getOrderNumberIntegracao()));
		}
		// The print time comes from DataHoraFactory, not from the account.
		linhas.add(DataHoraFactory.getDataHora().format(FORMATO_DATA_HORA));
		// The waiter name is taken from the first printed item only.
		if (params.modoIdentificacaoGarcom != null
				&& params.modoIdentificacaoGarcom != ModoIdentificacaoGarcomGourmet.NAO_IDENTIFICAR
				&& !Util.stringNullOrEmpty(itens.get(0).getNomeGarcom())) {
			linhas.add("Garçom: " + itens.get(0).getNomeGarcom());
		}
		linhas.add(separador);

		for (ContaClienteItem item : itens) {
			adicionarItem(linhas, item, params, largura);
		}

		if (params.isImprimirDependencias && params.dependenciasPorTipo != null) {
			List<String> dependencias = new ArrayList<>();
			for (Map.Entry<Long, List<ContaClienteItem>> tipo : params.dependenciasPorTipo.entrySet()) {
				// Skips null keys, null lists and the type being printed now, so only items from
				// other production points are listed, and cancelled ones are left out.
				if (tipo.getKey() == null || tipo.getKey().equals(params.codigoTipoParaImprimir) || tipo.getValue() == null) {
					continue;
				}
				for (ContaClienteItem item : tipo.getValue()) {
					if (!item.isCancelado()) {
						dependencias.add(formatarQuantidade(item) + " " + item.getNomeProduto());
					}
				}
			}
			// The heading is written only when at least one such item remained.
			if (!dependencias.isEmpty()) {
				linhas.add(separador);
				linhas.add("Outros itens do pedido:");
				linhas.addAll(dependencias);
			}
		}

		// The delivery block is printed only for DELIVERY orders. The client entity's name is
		// preferred over the name stored on the account.
		if (params.isImprimirDadosDelivery && conta.getTipoPedido() == br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix.DELIVERY) {
			linhas.add(separador);
			String nome = params.cliente != null ? params.cliente.getNome() : conta.getNomeCliente();
			if (!Util.stringNullOrEmpty(nome)) {
				linhas.add("Cliente: " + nome);
			}
			if (!Util.stringNullOrEmpty(conta.getTelefone())) {
				linhas.add("Telefone: " + conta.getTelefone());
			}
			// Pickup orders print no address.
			if (conta.isRetiradaNoBalcao()) {
				linhas.add("Retirada no balcão");
			} else if (!Util.stringNullOrEmpty(conta.getEndereco())) {
				linhas.add(Util.joinSemVazios(", ", conta.getEndereco(), conta.getEnderecoNumero(),
						conta.getEnderecoComplemento(), conta.getEnderecoBairro()));
				if (!Util.stringNullOrEmpty(conta.getEnderecoReferencia())) {
					linhas.add("Ref.: " + conta.getEnderecoReferencia());
				}
			}
		}

		if (!Util.stringNullOrEmpty(conta.getObs())) {
			linhas.add(separador);
			linhas.add("Obs.: " + conta.getObs());
		}
		linhas.add(separador);
		return linhas;
	}

	private List<ContaClienteItem> filtrarItens(ParametrosImpressaoPedido params) {
		List<ContaClienteItem> itens = new ArrayList<>();
		if (params.itens == null) {
			return itens;
		}
		for (ContaClienteItem item : params.itens) {
			if (params.ocultarItensCancelados && item.isCancelado()) {
				continue;
			}
			// Example: a quantity of 3.000 strips to 3 with scale 0, so three units of quantity 1
			// are printed. A quantity of 2.5 or 1 is kept as a single line.
			if (params.imprimirItensSeparadamente == ModoSeparacaoImpressaoProducao.SEPARAR_POR_QUANTIDADE
					&& item.getQuantidade() != null && item.getQuantidade().compareTo(BigDecimal.ONE) > 0
					&& item.getQuantidade().stripTrailingZeros().scale() <= 0) {
				for (int i = 0; i < item.getQuantidade().intValue(); i++) {
					ContaClienteItem unidade = (ContaClienteItem) item.clonar();
					unidade.setQuantidade(BigDecimal.ONE);
					// Each unit's total is the original total divided by the quantity, to cents,
					// e.g. 10.00 / 3 = 3.33.
					unidade.setValorTotal(item.getValorTotal() != null
							? item.getValorTotal().divide(item.getQuantidade(), 2, RoundingMode.HALF_EVEN) : null);
					itens.add(unidade);
				}
			} else {
				itens.add(item);
			}
		}
		return itens;
	}

	private void adicionarItem(List<String> linhas, ContaClienteItem item, ParametrosImpressaoPedido params, int largura) {
		StringBuilder linha = new StringBuilder();
		// The line holds the quantity, the optional product code, the name and a cancelled mark,
		// followed by the right-aligned value.
		linha.append(formatarQuantidade(item)).append(' ');
		if (params.isImprimirCodigoProduto && !Util.stringNullOrEmpty(item.getCodigoProduto())) {
			linha.append(item.getCodigoProduto()).append(' ');
		}
		linha.append(item.getNomeProduto());
		if (item.isCancelado()) {
			linha.append(" (CANCELADO)");
		}
		if (params.isImprimirValores && item.getValorTotal() != null) {
			String valor = item.getValorTotal().setScale(2, RoundingMode.HALF_EVEN).toPlainString();
			// Example: width 48, item text of 20 characters and value "12.50" give 23 spaces. When
			// the text is too long, a single space is used instead and the line can exceed the
			// width.
			int espacos = largura - linha.length() - valor.length();
			if (espacos > 0) {
				linha.append(Util.replicate(' ', espacos));
			} else {
				linha.append(' ');
			}
			linha.append(valor);
		}
		linhas.add(linha.toString());
		String complementos = item.getOpcionaisStr(true) + item.getCombinadosOpcionaisStr(true);
		// Both option texts are joined and printed on an indented line only when the result is not
		// blank.
		if (!Util.stringNullOrEmpty(complementos.trim())) {
			linhas.add("   " + complementos.trim());
		}
		if (!Util.stringNullOrEmpty(item.getObservacao())) {
			linhas.add("   Obs.: " + item.getObservacao());
		}
		// A dotted line follows each item whenever a separation mode other than NAO_SEPARAR is
		// chosen.
		if (params.imprimirItensSeparadamente != null
				&& params.imprimirItensSeparadamente != ModoSeparacaoImpressaoProducao.NAO_SEPARAR) {
			linhas.add(Util.replicate('.', largura));
		}
	}

	private static String formatarQuantidade(ContaClienteItem item) {
		BigDecimal quantidade = item.getQuantidade() != null ? item.getQuantidade() : BigDecimal.ZERO;
		// stripTrailingZeros prints 2.000 as 2x and 0.500 as 0.5x; a null quantity prints 0x.
		return quantidade.stripTrailingZeros().toPlainString() + "x";
	}

	private static String centralizar(String texto, int largura) {
		// Text as wide as the line or wider is returned unchanged. Otherwise it is left-padded
		// with half the spare width, e.g. 10 characters in 48 get 19 spaces.
		if (texto.length() >= largura) {
			return texto;
		}
		return Util.replicate(' ', (largura - texto.length()) / 2) + texto;
	}
}
