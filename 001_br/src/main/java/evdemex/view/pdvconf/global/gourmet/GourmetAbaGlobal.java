/*
 * Assembles a tabbed group of configuration panels and keeps references to most of them for
 * outside code. The constructor first creates ten panels and stores them in final fields. It then
 * hands one panel to the base class through add and twelve through novaAba, in a fixed order.
 * Three of those twelve are created inline and kept nowhere. The getters return the same stored
 * instances that were registered, so callers reading or filling those panels work on what the base
 * class holds.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.util.SwingExceptionHandler;

import evdemex.view.pdvconf.PdvConfAba;

public class GourmetAbaGlobal extends PdvConfAba {

	/**
	 * Final fields hold the ten panels that callers can reach through the getters; each is
	 * assigned once, in the constructor, before it is registered.
	 */
	private final GourmetMesaPanelGlobal panelMesa;
	private final GourmetContaPanelGlobal panelConta;
	private final GourmetDeliveryPanelGlobal panelDelivery;
	private final GourmetImpressaoPanelGlobal panelImpressao;
	private final GourmetTaxaPanelGlobal panelTaxa;
	private final GourmetPermissaoPanelGlobal panelPermissao;
	private final GourmetMTPanelGlobal panelMT;
	private final GourmetInterfacePanelGlobal panelInterface;
	private final GourmetPautaPanelGlobal panelPauta;
	private final GourmetOutrosPanelGlobal panelOutros;

	public GourmetAbaGlobal() {
		super(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));

		// The panels are created up front so that the one object stored in a field is the same
		// object passed to add or novaAba below.
		panelMesa = new GourmetMesaPanelGlobal();
		panelConta = new GourmetContaPanelGlobal();
		panelDelivery = new GourmetDeliveryPanelGlobal();
		panelImpressao = new GourmetImpressaoPanelGlobal();
		panelTaxa = new GourmetTaxaPanelGlobal();
		panelPermissao = new GourmetPermissaoPanelGlobal();
		panelMT = new GourmetMTPanelGlobal();
		panelInterface = new GourmetInterfacePanelGlobal();
		panelPauta = new GourmetPautaPanelGlobal();
		panelOutros = new GourmetOutrosPanelGlobal();

		// (3 & 5) is 1, so the flag passed here is true; this panel alone goes through add, while
		// every later one goes through novaAba.
		this.add(SwingExceptionHandler.IIiiIiiiiIIii(""), panelMesa, (3 & 5) != 0);
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), panelConta);
		// This panel is built inline and stored in no field, so no getter can reach it later; the
		// same holds for the panels created on the production and integrations lines.
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), new GourmetBalcaoPanelGlobal());
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), panelDelivery);
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), panelImpressao);
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), new GourmetProducaoPanelGlobal());
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), panelTaxa);
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), panelPermissao);
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), panelMT);
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), panelInterface);
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), new GourmetIntegracoesPanelGlobal());
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), panelPauta);
		this.novaAba(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), panelOutros);
	}

	/**
	 * Returns the stored instance rather than a new one, so changes made through it show in the
	 * panel already registered with the base class.
	 */
	public GourmetMesaPanelGlobal getPanelMesa() {
		return this.panelMesa;
	}

	public GourmetContaPanelGlobal getPanelConta() {
		return this.panelConta;
	}

	public GourmetDeliveryPanelGlobal getPanelDelivery() {
		return this.panelDelivery;
	}

	public GourmetImpressaoPanelGlobal getPanelImpressao() {
		return this.panelImpressao;
	}

	public GourmetTaxaPanelGlobal getPanelTaxa() {
		return this.panelTaxa;
	}

	public GourmetPermissaoPanelGlobal getPanelPermissao() {
		return this.panelPermissao;
	}

	public GourmetMTPanelGlobal getPanelMT() {
		return this.panelMT;
	}

	public GourmetInterfacePanelGlobal getPanelInterface() {
		return this.panelInterface;
	}

	public GourmetPautaPanelGlobal getPanelPauta() {
		return this.panelPauta;
	}

	public GourmetOutrosPanelGlobal getPanelOutros() {
		return this.panelOutros;
	}
}
