/*
 * Opens the transaction window for centro custo configuration. It binds a
 * ConfiguracaoCentroCustoView to the ConfiguracaoCentroCustoRN rule, then looks up the
 * configuration for the current filial's company. The window is pointed at that record's id, or at
 * null when no configuration exists yet.
 */
package br.telnerio.desktop.modulo.financeiro.centrocusto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.ConfiguracaoCentroCustoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ConfiguracaoCentroCustoTransacao extends JanelaTransacao<ConfiguracaoCentroCustoView> {

	public ConfiguracaoCentroCustoTransacao() throws UnicoMensagemUsuarioException {
		super(null, TesteImpressao.IIiiIiiiiIIii(""));
		this.setFormPanel(new ConfiguracaoCentroCustoView());
		this.setRegraNegocio(ConfiguracaoCentroCustoRN.getInstance());
		
		// The lookup runs after the form panel and rule are set, and it is keyed by the idEmpresa
		// of the filial held in Contexto.
		ConfiguracaoCentroCusto ctacontabil = ConfiguracaoCentroCustoRN.getInstance().buscaConfiguracao(Contexto.getInstance().getFilial().getIdEmpresa());
		// A null id is used when no configuration is found, so the window starts without an
		// existing record.
		setIdBinding(ctacontabil!=null?ctacontabil.getId():null);
	} 
	
	

}
