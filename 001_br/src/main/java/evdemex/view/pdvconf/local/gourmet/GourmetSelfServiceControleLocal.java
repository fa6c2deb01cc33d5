/*
 * Connects the self-service panel's three buttons to actions. Two buttons move focus to the model
 * selector on the scale tab or on the non-fiscal printer tab, which are looked up through
 * PdvConfControle.getPanel. The third builds a one-item sample order ticket and prints it as a
 * test page through TesteImpressao, configured from the printer tab. The ticket's text options are
 * read from the panel at click time.
 */
package evdemex.view.pdvconf.local.gourmet;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.UUID;

import evlarix.pojo.dto.selfservice.Comanda;
import evlarix.pojo.dto.selfservice.ComandaItem;
import evlarix.selfservice.ImpressaoComanda;
import evlarix.selfservice.ParametrosImpressaoComanda;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.PdvConfControle;
import evdemex.view.pdvconf.local.BalancaAbaLocal;
import evdemex.view.pdvconf.local.ImpressoraNaoFiscalAbaLocal;
import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class GourmetSelfServiceControleLocal extends PanelControle<GourmetSelfServicePanelLocal> {

	public GourmetSelfServiceControleLocal(GourmetSelfServicePanelLocal panel) {
		super(panel);
	}

	@Override
	protected void registrarListeners() {
		// Each lambda ignores the event and delegates to a private method, so the actions can be
		// changed without touching the wiring.
		panel.getBtnConfigurarBalanca().addActionListener((ActionEvent e) -> {
			configurarBalancaListener();
		});
		panel.getBtnConfigurarImpressora().addActionListener((ActionEvent e) -> {
			configurarImpressoraListener();
		});
		panel.getBtnTestarImpressao().addActionListener((ActionEvent e) -> {
			testarImpressao();
		});
	}

	private void testarImpressao() {
		try {
			// Sample item: 0.171 × 59.90 = 10.2429, stored as a total of 10.24, which suits the
			// two price decimals set below.
			ComandaItem comandaItem = new ComandaItem();
			comandaItem.setCodigoProduto(ImpressaoOSUtil.IIiiIiiiiIIii(""));
			comandaItem.setNomeProduto(ImportarPedidoRN.IIiiIiiiiIIii(""));
			comandaItem.setPrecoUnitario(BigDecimal.valueOf(59.90));
			comandaItem.setQuantidade(BigDecimal.valueOf(0.171));
			comandaItem.setValorTotal(BigDecimal.valueOf(10.24));
			comandaItem.setUnidadeMedida(ImpressaoOSUtil.IIiiIiiiiIIii(""));
			// Three quantity decimals fit 0.171, and two price decimals fit 59.90.
			comandaItem.setCasasDecimaisUnidade(3);
			comandaItem.setCasasDecimaisPreco(2);

			Comanda comanda = new Comanda();
			// Fixed ticket number, the current date and time, and a fresh random hash, so each
			// test ticket is stamped when it is printed.
			comanda.setNumero(1997L);
			comanda.setAbertaEm(DataHoraFactory.getDataHora());
			comanda.setHash(UUID.randomUUID());
			comanda.setItens(Arrays.asList(comandaItem));

			// Read at click time, so text the user has not yet saved still appears on the test
			// ticket.
			String linhasAdicionais = panel.getTxtAreaLinhasAdicionais().getText();
			ImpressoraNaoFiscalAbaLocal abaImpressora = PdvConfControle.getPanel(ImpressoraNaoFiscalAbaLocal.class);

			TesteImpressao teste = new TesteImpressao(abaImpressora);
			// The printer is configured from the printer tab's current widgets rather than from
			// stored settings; a UnicoMensagemUsuarioException thrown here or later jumps to the
			// catch.
			ImpressoraNaoFiscal impressora = teste.configurarImpressora();

			ParametrosImpressaoComanda parametros = new ParametrosImpressaoComanda();
			parametros.setComanda(comanda);
			// Free weight is off for the sample ticket.
			parametros.setPesoLivre(false);
			parametros.setLinhasAdicionais(linhasAdicionais);
			parametros.setImprimirEspacoPreenchimentoManual(panel.getChkImprimirEspacoPreenchimentoManual().isSelected());
			parametros.setPrimeiraLinhaAdicionalTitulo(panel.getChkPrimeiraLinhaAdicionalTitulo().isSelected());
			// The ticket is laid out to the printer's normal column count, so its width matches
			// the selected model.
			parametros.setNumColunas(impressora.getColunasImpressora().getNormal());

			teste.paginaTeste(impressora, ImpressaoComanda.gerarImpressaoComanda(parametros));
		} catch (UnicoMensagemUsuarioException umue) {
			MensagemSistema.showMensagemAtencao(umue.getCodigoErro(), umue.getMessage(), umue.getIdentificadorMensagem());
		}
	}

	private void configurarBalancaListener() {
		BalancaAbaLocal abaBalanca = PdvConfControle.getPanel(BalancaAbaLocal.class);
		// Moves the user to the scale tab with its model selector focused.
		UtilDesktop.setFocoNoComponenteEmOutraAba(abaBalanca.getCmbModelo());
	}

	private void configurarImpressoraListener() {
		ImpressoraNaoFiscalAbaLocal abaImpressora = PdvConfControle.getPanel(ImpressoraNaoFiscalAbaLocal.class);
		UtilDesktop.setFocoNoComponenteEmOutraAba(abaImpressora.getCmbModelo());
	}

}
