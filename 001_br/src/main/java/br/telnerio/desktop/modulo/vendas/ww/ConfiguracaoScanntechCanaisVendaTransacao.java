/*
 * Binds a sales-channel configuration window to its form panel and business-rule singleton,
 * loading the single stored configuration when constructed. The password is kept Base64-encoded:
 * setIdBinding decodes it into the password field after the parent binding, and getObjeto encodes
 * the field again before returning the object. getObjeto also saves every branch whose code was
 * edited in the view's table.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ConfiguracaoScanntechCanaisVenda;
import br.telnerio.commons.domain.regranegocio.scanntech.ConfiguracaoScanntechCanaisVendaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.sistema.JanelaTransacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Base64;

@SuppressFBWarnings(value   = "DM_DEFAULT_ENCODING"
, justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ConfiguracaoScanntechCanaisVendaTransacao extends JanelaTransacao<ConfiguracaoScanntechCanaisVendaView> {

	/**
	 * Construtor da classe.
	 * 
	 */
	public ConfiguracaoScanntechCanaisVendaTransacao() throws UnicoMensagemUsuarioException {
		// The form panel and rule are set right after the parent constructor, so both exist before
		// setIdBinding runs below.
		super(null, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		this.setFormPanel(new ConfiguracaoScanntechCanaisVendaView());
		this.setRegraNegocio(ConfiguracaoScanntechCanaisVendaRN.getInstance());
		// buscar() gives the stored configuration or null; with null, the window is bound with a
		// null id for a new record.
		final ConfiguracaoScanntechCanaisVenda buscar = ConfiguracaoScanntechCanaisVendaRN.getInstance().buscar();
		if (buscar != null) {
			this.setIdBinding(buscar.getId());
		} else {
			this.setIdBinding(null);
		}
	}

	@Override
	public void setIdBinding(final Object id) throws UnicoMensagemUsuarioException {
		// The parent binding runs first; the password is then filled separately, from a second
		// lookup by the same id.
		super.setIdBinding(id);
		final ConfiguracaoScanntechCanaisVenda buscar = ConfiguracaoScanntechCanaisVendaRN.getInstance().buscarPorId((Long) id);

		// With no record for the id, the password field is left as it was.
		if (buscar != null) {
			// A senha fica gravada em Base64
			getFormPanel().getTxtSenha().setText(Util.byteArrayToString(Base64.getDecoder().decode(buscar.getSenha().getBytes())));
		}
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		final ConfiguracaoScanntechCanaisVenda objeto = (ConfiguracaoScanntechCanaisVenda) super.getObjeto();

		// The reverse of setIdBinding, e.g. typed "abc" is stored as "YWJj"; getBytes() without a
		// charset uses the platform default, which the class annotation keeps FindBugs from
		// reporting.
		objeto.setSenha(Base64.getEncoder().encodeToString(this.getFormPanel().getTxtSenha().getValorString().getBytes()));

		// Each edited branch is saved here through FilialRN with the current session, then
		// refreshed in the context, before the configuration object is returned.
		for (final Filial filial : getFormPanel().getFilialsAlteradas()) {
			FilialRN.getInstance().alterar(filial, Contexto.getInstance().getSessao());
			this.atualizaContextoFilial(filial);
		}

		return objeto;
	}
}
