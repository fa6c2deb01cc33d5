/*
 * Prints a sale mirror as a management report on the fiscal printer, and does nothing when a
 * configuration value is zero. imprimir loads the operation's items and writes a header with
 * operation data and the sellers found on those items. It then writes one block per copy of each
 * printable item into the shared buffer sb, and finally splits that buffer into lines for
 * imprimeRelatorioGerencial. Items without variations print their quantity as copies, while items
 * with variations print each variation's own count with its EAN and description.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.WS.VersaoPafEcfAutorizada;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.helper.VariacaoHelper;

public class EspelhoVenda {

	private PdvControl pc = PdvControl.getPdvControl();
	/**
	 * Text builds up here across all the print steps and is never reset, so one instance serves
	 * one report.
	 */
	private StringBuilder sb = new StringBuilder(256);

	public void imprimir() {

		if (pc.getConfiguracao().getInt(ValidaConfiguracoes.decodificar("")) == 0) {
			return;
		}

		int colunas = pc.getImpressoraFiscal().getNumeroColunas();
		Operacao operacao = pc.getOperacaoContexto().getOperacao();
		List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
		// Sellers are gathered from the whole item list before the body is written, because the
		// header that lists them comes first.
		imprimirCabecalho(colunas, operacao, getVendedores(itens));
		for (Item item : itens) {
			// Cancelled items and kit parents are left out of the body.
			if (!item.isCancelado() && item.getKit() != TipoKit.KIT_PAI) {
				imprimirItem(item);
			}
		}
		String codigo = pc.getConfiguracao().getCodigoRelatorioGerencial(VersaoPafEcfAutorizada.decodificar(""));
		// The buffer is split on a separator back into the list of lines the report call takes.
		pc.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigo, Arrays.asList(sb.toString().split(ValidaConfiguracoes.decodificar(""))));
	}

	private List<String> getVendedores(List<Item> itens) {
		// Distinct seller codes of non-cancelled items that have a seller, in first-seen order;
		// unlike the body loop, kit parents count here.
		List<String> vendedores = itens.stream()
				.filter(x -> !x.isCancelado())
				.filter(x -> !Util.stringNullOrEmpty(x.getVendedor()))
				.map(Item::getVendedor)
				.distinct()
				.collect(Collectors.toList());
		return vendedores;
	}

	private void imprimirCabecalho(int colunas, Operacao operacao, List<String> vendedores) {
		sb.append(VersaoPafEcfAutorizada.decodificar(""));
		sb.append(Util.padc(ValidaConfiguracoes.decodificar(""), colunas)).append(VersaoPafEcfAutorizada.decodificar(""));
		sb.append(Util.replicate('-', colunas)).append(ValidaConfiguracoes.decodificar(""));
		sb.append(VersaoPafEcfAutorizada.decodificar("")).append(Util.formataDataHora(operacao.getHoraFinal(),ValidaConfiguracoes.decodificar(""))).append(VersaoPafEcfAutorizada.decodificar(""));
		sb.append(ValidaConfiguracoes.decodificar("")).append(operacao.getPdv()).append(VersaoPafEcfAutorizada.decodificar(""));
		// Shows the COO when it is positive, otherwise the NFC-e number; with COO 0 and NFC-e 1234
		// the line shows 1234.
		sb.append(ValidaConfiguracoes.decodificar("")).append((operacao.getCoo() > 0 ? (Object) operacao.getCoo() : (Object) operacao.getNumeroNfce())).append(VersaoPafEcfAutorizada.decodificar(""));
		sb.append(ValidaConfiguracoes.decodificar("")).append(operacao.getSequencia()).append(VersaoPafEcfAutorizada.decodificar(""));
		// The consumer name is cut to 30 characters.
		sb.append(ValidaConfiguracoes.decodificar("")).append(Util.left(operacao.getConsumidorNome(), 30)).append(VersaoPafEcfAutorizada.decodificar(""));
		sb.append(ValidaConfiguracoes.decodificar("")).append(pc.ocultarCpfCnpj(operacao.getConsumidorCpfCnpj())).append(VersaoPafEcfAutorizada.decodificar(""));
		imprimirVendedores(vendedores);
		sb.append(Util.replicate('-', colunas)).append(ValidaConfiguracoes.decodificar(""));
	}

	private void imprimirVendedores(List<String> vendedores) {
		int cont = 0;
		for (String codigo : vendedores) {
			// Codes with no matching entity are skipped. The opening text is written only before
			// the first seller actually found, so when none is found no seller lines appear.
			Entidade vendedor = EntidadeRN.getInstance().buscarPorCodigo(codigo);
			if (vendedor == null) {
				continue;
			}
			if (cont == 0) {
				sb.append(VersaoPafEcfAutorizada.decodificar(""));
			}
			sb.append(vendedor.getCodigo()).append(ValidaConfiguracoes.decodificar("")).append(vendedor.getNome());
			cont++;
			sb.append(VersaoPafEcfAutorizada.decodificar(""));
		}
	}

	private void imprimirItem(Item item) {
		Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
		if (Util.stringNullOrEmpty(item.getVariacoes())) {
			ProdutoEan pe = null;
			// pe is null here, so the code falls back to the product EAN, then to the item's
			// sinonimo.
			String codigo = getCodigoProduto(item, produto, pe);
			int copias = getCopias(item);
			imprimirCopias(codigo, item.getNomeProduto(), copias);
		} else {
			imprimirVariacoes(item, produto);
		}
	}

	private void imprimirVariacoes(Item item, Produto produto) {
		Map<Integer, Integer> map = VariacaoHelper.toMap(item.getVariacoes());
		// Each entry's key picks the variation's EAN and description, and its value is how many
		// copies are printed.
		for (Map.Entry<Integer, Integer> var : map.entrySet()) {
			ProdutoEan pe = ProdutoEanRN.getInstance().buscarPorVariacao(produto.getId(), var.getKey());
			Variacao v = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(
					produto.getId(),
					TipoVariacao.TIPO_VARIACAO.getId(),
					var.getKey(),
					null,
					true);
			String codigo = getCodigoProduto(item, produto, pe);
			String descricao = getNomeProduto(item, v);
			imprimirCopias(
				codigo,
				descricao,
				var.getValue());
		}
	}

	/**
	 * Writes one block per copy, so a count of zero or less writes nothing.
	 */
	private void imprimirCopias(String codigo, String descricao, int copias) {
		for (int i=0; i<copias; i++) {
			sb.append(descricao).append(ValidaConfiguracoes.decodificar(""));
			// On an ECF PDV the code is written once after the description; otherwise it is
			// written in two segments.
			if (pc.isPdvEcf()) {
				sb.append(VersaoPafEcfAutorizada.decodificar("")).append(codigo);
			} else {
				sb.append(ValidaConfiguracoes.decodificar("")).append(codigo).append(VersaoPafEcfAutorizada.decodificar(""));
				sb.append(ValidaConfiguracoes.decodificar("")).append(codigo);
			}
			sb.append(VersaoPafEcfAutorizada.decodificar(""));
		}
	}

	private String getNomeProduto(Item item, Variacao v) {
		if (v != null) {
			return new StringBuilder().append(item.getNomeProduto()).append(ValidaConfiguracoes.decodificar("")).append(v.getDescricao()).toString();
		} else {
			return item.getNomeProduto();
		}
	}

	/**
	 * Preference order: the variation EAN, then the product EAN, then the item's sinonimo.
	 */
	private String getCodigoProduto(Item item, Produto produto, ProdutoEan pe) {
		if (pe != null && !Util.stringNullOrEmpty(pe.getEan())) {
			return pe.getEan();
		} else {
			if (!Util.stringNullOrEmpty(produto.getEan())) {
				return produto.getEan();
			} else {
				return item.getSinonimo();
			}
		}
	}

	private int getCopias(Item item) {
		// intValue drops the fraction, so 2.7 gives 2; anything that ends up below 1, such as 0.5,
		// is printed once.
		int copias = item.getQuantidade().intValue();
		if (copias < 1) {
			copias = 1;
		}
		return copias;
	}

	// Decodifica um texto ofuscado usando como chave a classe e o método que fez a chamada
	public static String decodificar(Object codificado) {
		// Element 1 of the stack trace is the method that called decodificar, and the key is its
		// class name followed by its method name, so the same input gives different text for
		// different callers.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int ultimaPosChave = chave.length() - 1;
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] saida = new char[tamanho];
		int posChave = ultimaPosChave;
		int pos = tamanho - 1;
		// Characters are taken in pairs from the end. The last of each pair is XORed with 42 and
		// the key character, the one before with 94 and the same key character, and then the key
		// index steps back and wraps to the key's end. With a four-character text, indexes 3 and 2
		// use the key's last character and indexes 1 and 0 the one before it.
		while (pos >= 0) {
			saida[pos] = (char) (42 ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			if (pos < 0) {
				break;
			}
			saida[pos] = (char) (94 ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			posChave--;
			if (posChave < 0) {
				posChave = ultimaPosChave;
			}
		}
		return new String(saida);
	}
}
