/*
 * Runs a vale-gas sale. It checks that a product is configured for the VALE_GAS operation, loads
 * the products of that specific type, starts a new VALE_GAS operation and lets the user pick one.
 * Products are sorted by ECF name and numbered from 1 in mapProdutos, which both the menu builders
 * and trataEntradaDados read; when there is a single product, the menu is skipped. The chosen
 * product's code and TEF identifier are written to the current operation, and a TEF transaction
 * for its price is then queued on the Swing event thread. ESC returns to StandbyAcao.
 */
package Sistema.Control;

import Sistema.Model.ProdutoPdv;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.RN.InicioOperacao;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ValeGasAcao
		extends AbstractAcao {

	/**
	 * Filled in executa. montaMenu and montaMenuPDV rely on it being non-empty, which executa
	 * checks before calling them.
	 */
	private List<Produto> produtos;
	/**
	 * LinkedHashMap keeps insertion order, so menu numbers follow the sorted product order.
	 */
	private Map<Integer, ProdutoPdv> mapProdutos = new LinkedHashMap<>();

	@Override
	public void executa() {
		getPC().getLog().escreve(
				ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""),
				getClass().getSimpleName());

		// If nothing is configured (the check is called with true, since -(-1) is 1), control goes
		// straight back to StandbyAcao and no operation is started.
		if (!new BuscaProdutoNfceOperacaoNaoFiscal()
				.isProdutoConfigurado(
						TipoOperacao.VALE_GAS, -(-1) != 0)) {
			getPC().executaAcao(
					new StandbyAcao());
			return;
		}

		produtos = ProdutoRN.getInstance()
				.buscarListaPorTipoEspecifico(
						TipoProdutoEspecifico.VALE_GAS);

		// With no product of this type, the message includes the type's description, and control
		// then returns to standby.
		if (Util.listNullOrEmpty(produtos)) {
			getPC().exibeMensagem(
					AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
					ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("")
							+ TipoProdutoEspecifico.VALE_GAS.getDescricao()
							+ AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));

			getPC().executaAcao(
					new StandbyAcao());
			return;
		}

		// The operation is started only after both checks pass.
		new InicioOperacao().iniciaNovaOperacao(
				TipoOperacao.VALE_GAS);

		// Sorting before montaMenu fixes the numbering: with two products named B and A, A becomes
		// option 1.
		produtos.sort(Comparator.comparing(Produto::getNomeEcf));

		// Self-checkout shows the side and entry panels. The regular PDV gets an empty message, a
		// fresh menu with ESC, and habilitaMenus(false), since 3 >> 2 is 0.
		if (getPC().isSelfCheckout()) {
			getPC().getPdv().mostrarPainelDireita();
			getPC().getPdv().mostrarPainelAuxiliar();
			getPC().getPdv().mostrarPainelEntrada();
			getPC().setaAreaAuxiliar1Default();
		} else {
			getPC().getPainelEntradaSaida().habilitaMensagem("");
			getPC().getPainelMenu().iniciaMenu();
			getPC().getPainelMenu().habilitaESC(
					ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));

			getPC().getPdv().habilitaMenus(
					3 >> 2 != 0);
		}

		getPC().setaAreaDisplay(new PainelStandBy(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")));
		montaMenu();
	}

	@Override
	public void trataRequisicaoControle(int controle) {
		// 0x5f & 0x3b evaluates to 27.
		if (controle == (0x5f & 0x3b)) {// ESC
			getPC().executaAcao(new StandbyAcao());
		}
	}

	@Override
	public void trataRequisicaoFuncao(int funcao)
			throws UnicoMensagemUsuarioException {
		// The function key is passed on as its number, so key 2 selects option 2 the same way
		// typing 2 does.
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(
				ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));

		trataEntradaDados(String.valueOf(funcao));
	}

	@Override
	public void trataEntradaDados(String entrada) {
		// Empty input, or a number with no entry in mapProdutos, only redraws the menu.
		if (Util.stringNullOrEmpty(entrada)) {
			montaMenu();
			return;
		}

		ProdutoPdv pdv = mapProdutos
				.get(Util.string2int(entrada));

		if (pdv == null) {
			montaMenu();
			return;
		}

		processa(pdv);
	}

	private void montaMenu() {
		// With exactly one product, it is processed at once: 3 ^ 3 is index 0, and the boolean
		// argument is false because 2 & 5 is 0.
		if (produtos.size() == -(-1)) {
			if (getPC().isSelfCheckout()) {
				getPC().getPainelMenu().iniciaMenu();
			}

			Produto produto = produtos.get(
					3 ^ 3);

			processa(ProdutoPdv.getObjetoValidado(
					produto,
					BigDecimal.ONE,
					Boolean.FALSE,
					(2 & 5) != 0,
					produto.getCodigo()));

			return;
		}

		// Numbering restarts at 1 on every call, so redrawing the menu overwrites the same keys
		// instead of growing the map.
		int numerarProdutoCaixa = 1;

		for (Produto produto : produtos) {
			ProdutoPdv objeto = ProdutoPdv.getObjetoValidado(
					produto,
					BigDecimal.ONE,
					Boolean.FALSE,
					(0x1 & 0x2) != 0,
					produto.getCodigo());

			mapProdutos.put(numerarProdutoCaixa++, objeto);
		}

		if (getPC().isSelfCheckout()) {
			montaMenuSelfCheckout();
			return;
		}

		montaMenuPDV();
	}

	/**
	 * Each map entry becomes a menu option whose number is its key, labelled with name and
	 * optional price.
	 */
	private void montaMenuSelfCheckout() {
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu()
				.habilitaESC(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
		getPC().getPainelEntradaSaida().habilitaMensagem(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));

		mapProdutos.forEach((i, objeto) -> {
			getPC().getPainelMenu()
					.habilitaOpcao(
							i.intValue(),
							objeto.getNomePdv() + getTextoValorValeGas(objeto.getPreco())
					);
		});
	}

	private void montaMenuPDV() {
		// Width of the option code in digits: 9 products give 1, 12 give 2.
		int tamanhoCodigo = String.valueOf(produtos.size()).length();
		StringBuilder menu = new StringBuilder();

		mapProdutos
				.forEach((i, objeto) -> {
					menu.append(i)
							.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))
							.append(objeto.getNomePdv())
							.append(getTextoValorValeGas(objeto.getPreco()))
							.append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
				});

		// The text lists each entry as number, name and optional price. The remaining arguments
		// evaluate to 1, the code width, and true.
		getPC().getPainelEntradaSaida().leituraOpcaoMenu(
				AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
				menu.toString(),
				(4 ^ 5),
				tamanhoCodigo, (4 ^ 5) != 0);
	}

	private void processa(ProdutoPdv pdv) {
		if (pdv != null) {
			getPC().setaAreaDisplay(
					new PainelStandBy(
							pdv.getNomePdv() + getTextoValorValeGas(pdv.getPreco())));

			// Read here and captured by the queued lambda below.
			String identificadorCampo = ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("");
			// Both values are stored on the current operation before the TEF call is queued.
			getPC().getOperacaoContexto().getOperacao().setCodigoProdutoValeGas(pdv.getCodigo());
			getPC().getOperacaoContexto().getOperacao().setIdentificadorTefValeGas(pdv.getProdUnico().getIdentificadorTefValeGas());
			getPC().getPainelEntradaSaida().habilitaMensagem(
					AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
			// invokeLater runs the TEF start after the current event is handled, passing 13 (0x1f
			// & 0x6d), -1 (-4 >> 2), the price and the identifier.
			SwingUtilities.invokeLater(() -> {
				getPC().getTef().inicializaTransacao(
						(0x1f & 0x6d), -4 >> 2, pdv.getPreco(), identificadorCampo);
			});
		}
	}

	private String getTextoValorValeGas(BigDecimal valor) {
		// A null or zero price gives an empty suffix. Otherwise the price is formatted with 2
		// (-(-2)) between two fixed strings.
		return Util.bigDecimalNullOrZero(valor)
				? ""
				: (ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("")
						+ Util.formataNumero(valor, -(-2))
						+ AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
	}

	@Override
	public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
		return TipoLiberacaoSupervisorPdv.VALE_GAS;
	}

}
