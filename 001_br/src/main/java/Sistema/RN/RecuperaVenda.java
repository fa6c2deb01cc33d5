/*
 * Rebuilds an interrupted sale at the point of sale from a stored operation id. recuperar resets
 * the sale panel and loads the operation and its items. It then restores the customer, sells each
 * item again through VendaAcao, copies totals and consumer data into the shared OperacaoContexto,
 * and resolves the price-table name. Items that cannot be restored are collected in a
 * RelatorioProdutosNaoRecuperados and shown to the operator at the end. A static helper,
 * decodificaTexto, rebuilds text from a string using a key taken from its caller.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Control.VendaAcao;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.VendeItem;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import java.math.BigDecimal;
import java.util.List;

import evdemex.pojo.Cliente;
import evdemex.pojo.DavPdv;

public class RecuperaVenda {

	private PdvControl pc = PdvControl.getPdvControl();
	private OperacaoContexto contexto = pc.getOperacaoContexto();
	/**
	 * Created without a control; it is linked to pc only inside recuperar, so gravaImprimeItem
	 * must not run before that call.
	 */
	private VendaAcao vendaAcao = new VendaAcao("", false);
	/**
	 * Collects the items skipped during recovery and is never cleared, so calling recuperar twice
	 * on one instance carries old entries into the next report.
	 */
	private RelatorioProdutosNaoRecuperados rpnr = new RelatorioProdutosNaoRecuperados();

	/**
	 * Items are sold again before recuperarOperacao copies the subtotal discount and rounding.
	 * recuperarNomePauta runs after the items because they may set the price table. Returns the
	 * DAV of the first item that has a DAV number, or null.
	 */
	public DavPdv recuperar(Long idOperacao) throws UnicoMensagemUsuarioException {

		pc.getPainelVenda().reset();
		vendaAcao.setaPdvControl(pc);

		Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);

		List<DetalheItem> itens = ItemUtil.getInstance().getItensOperacao(idOperacao, false);

		// possuiCliente returns false for a null operation, so a missing operation skips customer
		// recovery here; recuperarOperacao also returns early on null.
		if (possuiCliente(operacao))
			recuperarCliente(operacao);

		recuperarItens(itens);
		recuperarOperacao(operacao);
		recuperarNomePauta();

		DavPdv dav = getDav(itens);
		imprimirRelatorioComExcecoes();
		return dav;
	}

	private void recuperarItens(List<DetalheItem> itens) {
		for (DetalheItem d : itens) {

			Item item = d.getItem();
			// Cancelled items and KIT_PAI entries are never sold again.
			if (item.isCancelado() || item.getKit() == TipoKit.KIT_PAI)
				continue;

			// itens vindos de DAV não são recuperados aqui
			if (!Util.stringNullOrEmpty(item.getNumeroDav()))
				continue;

			// The item's price table is adopted only while ATACAREJO is inactive; across several
			// items, the last positive value wins.
			if (item.getPauta() > 0 && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO))
				contexto.setPautaPrecos(item.getPauta());

			if (!(Util.stringNullOrEmpty(item.getVendedor()) == true))
				contexto.setVendedorAtual(item.getVendedor());

			ProdutoPdv produto = ProdutoPdv.getProdutoPeloCodigo(item.getProduto());
			d.setProduto(produto);

			// Unknown product codes are reported and skipped, so the recovered sale can have fewer
			// items than the stored one.
			if (produto == null) {
				rpnr.registrarProduto(item, CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));
				continue;
			}

			vendaAcao.validarEstoqueProduto(produto);

			// Checked after validarEstoqueProduto; a criticized product goes to the report with
			// its critique text.
			if (produto.isCriticado()) {
				rpnr.registrarProduto(item, produto.getCritica());
				continue;
			}

			// The stored unit price is reapplied only to items without a promotion code.
			if (Util.stringNullOrEmpty(item.getPromocao()))
				produto.setPreco(item.getPrecoUnitario());

			produto.setUnidade(item.getUnidadeMedida());
			produto.setIdEmbalagem(item.getIdEmbalagem());
			produto.setCodigoOriginal(item.getSinonimo());
			produto.setFatorConversao(item.getFatorConversao());
			produto.setPauta(item.getPauta());

			Embalagem embalagem;

			// The assignment inside the condition means the package lookup runs only for a
			// non-null, non-zero id, and pricing changes only when the package is found.
			if (!Util.longNullOuZero(item.getIdEmbalagem())
					&& (embalagem = EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem())) != null) {

				produto.configurarPrecoEmbalagem(embalagem, null);
				produto.setDescricaoEmbalagem(embalagem.getDescricao());
			}

			// Subtracts the exempted ICMS from the item discount: a discount of 5.00 with 1.20
			// exempted becomes 3.80.
			if (item.isDeduzIcmsDesonerado()) {
				item.setDescontoItem(item.getDescontoItem().subtract(item.getValorIcmsDesonerado()));
			}

			// Clears counters, the subtotal share and every promotion field so the item is sold as
			// new; aplicarDescontoPromocao then recomputes the promotion.
			item.setContador(0);

			item.setItemEcf(0);
			item.setDescontoSubtotal(BigDecimal.ZERO);
			item.setArredondamento(BigDecimal.ZERO);
			item.setDescontoPromocao(BigDecimal.ZERO);
			item.setQuantidadePromocao(BigDecimal.ZERO);
			item.setDescontoPromocaoAbatido(BigDecimal.ZERO);
			item.setPercentualDescontoPromocao(BigDecimal.ZERO);
			item.setPromocaoMercafacil("");
			item.setPromocao("");

			// Wholesale-retail discounts are dropped together with their type instead of being
			// replayed.
			if (item.getTipoDesconto() == TipoDescontoPdv.DESCONTO_ATACAREJO
					|| item.getTipoDesconto() == TipoDescontoPdv.DESCONTO_ATACAREJO_FAMILIA) {
				item.setDescontoItem(BigDecimal.ZERO);
				item.setTipoDesconto(null);
			}

			VendeItem.aplicarDescontoPromocao(produto, item);
			vendaAcao.gravaImprimeItem(d);
		}
	}

	private void recuperarOperacao(Operacao operacao) {

		if (operacao == null)
			return;

		// The context receives only the subtotal discount that remains after the integration share
		// is removed.
		BigDecimal descontoSubTotal = getDescontoSubtotalSemIntegracao(operacao);

		contexto.getOperacao().setDescontoSubtotal(descontoSubTotal);
		contexto.getOperacao().setArredondamento(operacao.getArredondamento());
		contexto.getOperacao().setCliente(operacao.getCliente());
		contexto.getOperacao().setIdOperacaoRecuperada(operacao.getId());
		contexto.getOperacao().setUuidOperacaoRecuperada(operacao.getUuid());
		contexto.setDescontoSubTotalRecuperado(descontoSubTotal);
		contexto.setArredondamentoRecuperado(operacao.getArredondamento());
		contexto.setValorBrutoRecuperado(operacao.getValorBruto());

		// With a registered customer only the CPF/CNPJ is copied; otherwise the loose consumer
		// fields are restored.
		if (possuiCliente(operacao)) {

			contexto.getOperacao().setConsumidorCpfCnpj(operacao.getConsumidorCpfCnpj());
		} else
			recuperarConsumidor(operacao);
	}

	private BigDecimal getDescontoSubtotalSemIntegracao(Operacao operacao) {
		// Clamped at zero: 10.00 minus 3.00 gives 7.00, while 2.00 minus 3.00 gives 0.
		return operacao.getDescontoSubtotal().subtract(operacao.getDescontoIntegracao()).max(BigDecimal.ZERO);
	}

	private boolean possuiCliente(Operacao operacao) {
		// True only when the operation exists and its customer code is non-empty and differs from
		// the code returned by VasilhameTotalizacao.IIiiIiiIIiIi.
		return operacao == null || Util.stringNullOrEmpty(operacao.getCliente())
				|| operacao.getCliente().equals(VasilhameTotalizacao.IIiiIiiIIiIi("")) ? false : true;
	}

	private void recuperarConsumidor(Operacao operacao) {

		boolean hasDocumento = !Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj());
		boolean hasNome = !Util.stringNullOrEmpty(operacao.getConsumidorNome());

		// Nothing is restored when both the document and the name are empty.
		if (!(hasDocumento || hasNome))
			return;

		// For an operation awaiting recovery, a name without a document does not identify the
		// consumer.
		if (operacao.getStatusAguardarVenda() == StatusAguardarVenda.AGUARDANDO_RECUPERACAO && !hasDocumento)
			return;

		contexto.identificaConsumidor(operacao.getConsumidorCpfCnpj(), operacao.getConsumidorNome(),
				operacao.getConsumidorEndereco());
		contexto.getOperacao().setConsumidorBairro(operacao.getConsumidorBairro());
		contexto.getOperacao().setConsumidorCep(operacao.getConsumidorCep());
		contexto.getOperacao().setConsumidorComplemento(operacao.getConsumidorComplemento());
		contexto.getOperacao().setConsumidorIdCidade(operacao.getConsumidorIdCidade());
		contexto.getOperacao().setConsumidorIdEstado(operacao.getConsumidorIdEstado());
		contexto.getOperacao().setConsumidorIdPais(operacao.getConsumidorIdPais());
		contexto.getOperacao().setConsumidorIE(operacao.getConsumidorIE());
		contexto.getOperacao().setConsumidorNumero(operacao.getConsumidorNumero());
		contexto.getOperacao().setConsumidorTelefone(operacao.getConsumidorTelefone());
		contexto.getOperacao().setEmail(operacao.getEmail());

		// City, state and country are looked up by the same ids copied just above.
		contexto.setConsumidorCidade(CidadeRN.getInstance().buscarPorId(operacao.getConsumidorIdCidade()));
		contexto.setConsumidorEstado(EstadoRN.getInstance().buscarPorId(operacao.getConsumidorIdEstado()));
		contexto.setConsumidorPais(PaisRN.getInstance().buscarPorId(operacao.getConsumidorIdPais()));
	}

	private void recuperarCliente(Operacao operacao) {
		pc.getLog().escreve(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""));
		// The lookup result is stored in the context even when null; the operator is then shown a
		// message.
		Cliente cliente = pc.getClientEntidade().getCliente(operacao.getCliente(), true);
		contexto.setCliente(cliente);

		if (cliente == null)
			pc.exibeMensagem(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""));
	}

	private void imprimirRelatorioComExcecoes() throws UnicoMensagemUsuarioException {
		// A single failure gets one message, and several get a message that includes the count;
		// either way the report window opens afterwards.
		if (rpnr.size() > 0) {
			if (rpnr.size() == 1)
				pc.exibeMensagem(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""),
						VasilhameTotalizacao.IIiiIiiIIiIi(""));
			else
				pc.exibeMensagem(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""),
						new StringBuilder().insert(0x0000, VasilhameTotalizacao.IIiiIiiIIiIi("")).append(rpnr.size())
								.append(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi("")).toString());

			JanelaRelatorio.visualizar(rpnr.imprimir());
		}
	}

	private DavPdv getDav(List<DetalheItem> itens) {

		// Only the first item with a DAV number is used; such items were skipped by
		// recuperarItens.
		DetalheItem detalheItem = itens.stream().filter(dt -> !Util.stringNullOrEmpty(dt.getItem().getNumeroDav()))
				.findFirst().orElse(null);

		if (detalheItem != null) {

			Item item = detalheItem.getItem();

			try {
				return pc.getClientDav().getDav(item.getTipoDav().intValue(), item.getNumeroDav(), false);
			} catch (UnicoMensagemUsuarioException ex) {
				pc.getLog().escreveErro(VasilhameTotalizacao.IIiiIiiIIiIi(""), ex);
			}
		}
		return null;
	}

	private void recuperarNomePauta() {

		// Searches the session's price tables by id and stops at the first match; with no match,
		// the stored name is left unchanged.
		if (contexto.getPautaPrecos() > 0) {

			Object[] list = PautaPreco.getInstance().getListPautaPreco(pc.getSessao());

			for (int i = 0; i < list.length; i++) {

				PautaPreco p = (PautaPreco) list[i];

				// The double negation is the same as a plain equals test.
				if (!(p.getId().equals(contexto.getPautaPrecos()) == false)) {
					contexto.setNomePautaPrecos(p.getNome());
					return;
				}
			}
		}
	}

	/**
	 * The key is the caller's method name followed by its class name, taken from stack frame 1, so
	 * the result changes when the calling method or class is renamed. The text is walked from its
	 * end in pairs. The later char of each pair is XORed with 0x6E and the current key char, and
	 * the earlier one with 0x1C and the same key char. The key index then steps back, wrapping to
	 * its end. Example: for a text of length 5 and a key of length 2, indices 4 and 3 use key[1],
	 * indices 2 and 1 use key[0], and index 0 wraps to key[1] with 0x6E.
	 */
	public static String decodificaTexto(Object arquivo) {
		// a chave é formada pelo nome do método e da classe que chamou
		StackTraceElement elemento = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(elemento.getMethodName()).append(elemento.getClassName()).toString();
		int ultimaPosicaoChave = chave.length() - 1;

		String texto = (String) arquivo;
		char[] conteudo = new char[texto.length()];
		int indice = texto.length() - 1;
		int indiceChave = ultimaPosicaoChave;
		while (indice >= 0) {
			conteudo[indice] = (char) (0x6E ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			if (indice < 0)
				break;
			conteudo[indice] = (char) (0x1C ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			if (indiceChave < 0)
				indiceChave = ultimaPosicaoChave;
		}
		return new String(conteudo);
	}
}
