/*
 * Builds a configuration panel whose only content is one tabbed pane grouping the application
 * sub-forms. Each sub-form is created on the first call to its getter and cached in a field, so
 * later calls return the same instance. getAbas builds the pane once and adds the tabs in a fixed
 * order, skipping any tab whose flag is false. The self-checkout tab depends on the SELFCHECKOUT
 * module being active and the vale-presente tab on that functionality being active. Every other
 * flag is a constant expression that evaluates to true.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.Operacao.GravarItem;
import Sistema.RN.ValidaConfiguracoes;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.desktop.UnicoTabbedPane;

import java.awt.Component;

public class AplicativoAba extends Aba {

	private AplicativoGeralAba abaGeral;
	private AplicativoMensagemNoRodapeAba abaMensagemNoRodape;
	private AplicativoSangriaSuprimentoAba abaSangriaSuprimento;
	private AplicativoRecebimentoAba abaRecebimento;
	private AplicativoPrePagoAba abaPrePago;
	private AplicativoTicketRefeicaoAba abaTicketRefeicao;
	private AplicativoAparenciaAba abaAparencia;
	private AplicativoPesquisaAba abaPesquisa;
	private AplicativoAvancadoAba abaAvancado;
	private AplicativoVendaAba abaVenda;
	private AplicativoSelfCheckoutAba abaSelfCheckout;
	private AplicativoValePresenteAba abaValePresenteAba;
	private UnicoTabbedPane abas;

	public AplicativoAba() {
		super(GravarItem.IIiiIiiIIiIi(""));
		// Calling getAbas here means the pane and every visible sub-form exist as soon as
		// construction ends.
		add(ValidaConfiguracoes.IIiiIiiIIiIi(""), getAbas());
	}

	public UnicoTabbedPane getAbas() {
		// The null check builds the pane and its tabs only once, so the module and functionality
		// checks below run only at that first build and later changes add or remove no tab.
		if (abas == null) {
			abas = new UnicoTabbedPane();
			// -(-11+12) is -1, which is non-zero, so this flag is true.
			addAba(GravarItem.IIiiIiiIIiIi(""), getAbaVenda(), -(-11+12)!=0);
			addAba(ValidaConfiguracoes.IIiiIiiIIiIi(""), getAbaSelfCheckout(),
					ModuloManager.getInstance().isAtivo(Modulo.SELFCHECKOUT));
			addAba(GravarItem.IIiiIiiIIiIi(""), getAbaSangriaSuprimento(),
					-(-11+12)!=0);
			addAba(ValidaConfiguracoes.IIiiIiiIIiIi(""), getAbaRecebimento(),
					5>>2!=0);
			addAba(GravarItem.IIiiIiiIIiIi(""),
					getAbaMensagemNoRodape(), 5 >> 2 != 0);
			// 6 ^ 1 is 7, 3 & 5 below is 1 and -(-1) is 1, so all of these flags are true.
			addAba(ValidaConfiguracoes.IIiiIiiIIiIi(""), getAbaPrePago(), ( 6 ^1) != 0);
			addAba(GravarItem.IIiiIiiIIiIi(""), getAbaValePresenteAba(),
					FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_PRESENTE));
			addAba(ValidaConfiguracoes.IIiiIiiIIiIi(""), getAbaTicketRefeicao(),
					5 >> 2 != 0);
			addAba(GravarItem.IIiiIiiIIiIi(""), getAbaAparencia(), ( 3 & 5 ) != 0);
			addAba(ValidaConfiguracoes.IIiiIiiIIiIi(""), getAbaPesquisa(), -(-1) != 0);
			addAba(GravarItem.IIiiIiiIIiIi(""), getAbaGeral(), 5 >> 2 != 0);
			addAba(ValidaConfiguracoes.IIiiIiiIIiIi(""), getAbaAvancado(), 5 >> 2 != 0);
		}
		return abas;
	}

	/**
	 * Arguments are evaluated before the call, so a hidden tab's sub-form is still created and
	 * cached by its getter; only the add to the pane is skipped.
	 */
	private void addAba(String nome, Component panel, boolean visible) {
		if (visible) {
			abas.add(nome, panel);
		}
	}

	/**
	 * Each getter follows the same lazy pattern: create on first call, then always return the
	 * cached instance.
	 */
	public AplicativoMensagemNoRodapeAba getAbaMensagemNoRodape() {
		if (abaMensagemNoRodape == null) {
			abaMensagemNoRodape = new AplicativoMensagemNoRodapeAba();
		}
		return abaMensagemNoRodape;
	}

	public AplicativoGeralAba getAbaGeral() {
		if (abaGeral == null) {
			abaGeral = new AplicativoGeralAba();
		}
		return abaGeral;
	}

	public AplicativoSangriaSuprimentoAba getAbaSangriaSuprimento() {
		if (abaSangriaSuprimento == null) {
			abaSangriaSuprimento = new AplicativoSangriaSuprimentoAba();
		}
		return abaSangriaSuprimento;
	}

	public AplicativoRecebimentoAba getAbaRecebimento() {
		if (abaRecebimento == null) {
			abaRecebimento = new AplicativoRecebimentoAba();
		}
		return abaRecebimento;
	}

	public AplicativoPrePagoAba getAbaPrePago() {
		if (abaPrePago == null) {
			abaPrePago = new AplicativoPrePagoAba();
		}
		return abaPrePago;
	}

	public AplicativoTicketRefeicaoAba getAbaTicketRefeicao() {
		if (abaTicketRefeicao == null) {
			abaTicketRefeicao = new AplicativoTicketRefeicaoAba();
		}
		return abaTicketRefeicao;
	}

	public AplicativoAparenciaAba getAbaAparencia() {
		if (abaAparencia == null) {
			abaAparencia = new AplicativoAparenciaAba();
		}
		return abaAparencia;
	}

	public AplicativoPesquisaAba getAbaPesquisa() {
		if (abaPesquisa == null) {
			abaPesquisa = new AplicativoPesquisaAba();
		}
		return abaPesquisa;
	}

	public AplicativoAvancadoAba getAbaAvancado() {
		if (abaAvancado == null) {
			abaAvancado = new AplicativoAvancadoAba();
		}
		return abaAvancado;
	}

	public AplicativoVendaAba getAbaVenda() {
		if (abaVenda == null) {
			abaVenda = new AplicativoVendaAba();
		}
		return abaVenda;
	}

	public AplicativoSelfCheckoutAba getAbaSelfCheckout() {
		if (abaSelfCheckout == null) {
			abaSelfCheckout = new AplicativoSelfCheckoutAba();
		}
		return abaSelfCheckout;
	}

	public AplicativoValePresenteAba getAbaValePresenteAba() {
		if (abaValePresenteAba == null) {
			abaValePresenteAba = new AplicativoValePresenteAba();
		}
		return abaValePresenteAba;
	}

}
