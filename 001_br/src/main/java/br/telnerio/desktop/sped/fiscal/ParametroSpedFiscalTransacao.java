/*
 * Edits the SPED fiscal settings of the branch that is current when the window opens. setIdBinding
 * ignores the id it receives: it loads that branch and fills the view from its ParametroSpedFiscal
 * plus several Filial fields such as CFOPs, the activity indicator and the account type. getObjeto
 * reverses this by reloading the branch and copying the view values back onto it. gravarObjeto
 * saves through FilialRN, and grava then refreshes the branch held by the context.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroSpedFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoContaContabilSPED;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.sped.fiscal.IndicadorAtividade;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametroSpedFiscalTransacao extends JanelaTransacao<ParametroSpedFiscalView> {

	public static final long serialVersionUID = -8393550984373338880L;

	/**
	 * Captured once per window, so a later change of the context branch does not affect which
	 * branch this window edits.
	 */
	private final Long idFilial = Contexto.getInstance().getFilial().getId();

	public ParametroSpedFiscalTransacao() throws UnicoMensagemUsuarioException {
		super(null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		setFormPanel(new ParametroSpedFiscalView());
		// 3 >> 1 evaluates to 1.
		setModo(3 >> 1);
		setIdBinding(idFilial);
		setRegraNegocio(FilialCommonRN.getInstance());
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		// The base binding always receives null. The branch id comes only from idFilial.
		super.setIdBinding(null);
		Filial filial = FilialCommonRN.getInstance().buscarPorId(idFilial);
		// If the branch is not found, the form keeps whatever the base binding left in it.
		if (filial != null) {
			getFormPanel().populaView(filial.getParametroSpedFiscal());
			getFormPanel().getEditCfopVenda().setValor(filial.getCfopVenda());
			getFormPanel().getEditCfopVendaST().setValor(filial.getCfopVendaST());
			getFormPanel().getEditCfopFabricacaoPropria().setValor(filial.getCfopFabricacaoPropria());
			getFormPanel().getEditCfopFabricacaoPropriaST().setValor(filial.getCfopFabricacaoPropriaST());
			getFormPanel().getEditCfopVendaServico().setValor(filial.getCfopVendaServico());
			getFormPanel().getCheckFormatarNumeroSerieC100().setValor(filial.isFormatarNumeroSerieC100());
			getFormPanel().getComboIndicador().setValor(filial.getIndicadorAtividadeSpedFiscal());
			getFormPanel().getEditContaContabilConhecimentoEntrada().setValor(filial.getIdContaContabilConhecEntrada());
			getFormPanel().getComboTipoCodigoConta().setValor(filial.getTipoCodigoContaSped());
			getFormPanel().getCheckEscriturarNomeDescComp0200().setValor(filial.isEscriturarNomeDescComp0200());
		}
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		// A fresh copy of the branch is read on every call. When it is missing, null is returned.
		// The ParametroSpedFiscal itself is built by the base class from the view.
		Filial filial = FilialCommonRN.getInstance().buscarPorId(idFilial);
		if (filial != null) {
			filial.setParametroSpedFiscal((ParametroSpedFiscal) super.getObjeto());
			filial.setCfopVenda(getFormPanel().getEditCfopVenda().getValorString());
			filial.setCfopVendaST(getFormPanel().getEditCfopVendaST().getValorString());
			filial.setCfopFabricacaoPropria(getFormPanel().getEditCfopFabricacaoPropria().getValorString());
			filial.setCfopFabricacaoPropriaST(getFormPanel().getEditCfopFabricacaoPropriaST().getValorString());
			filial.setCfopVendaServico(getFormPanel().getEditCfopVendaServico().getValorString());
			filial.setFormatarNumeroSerieC100(getFormPanel().getCheckFormatarNumeroSerieC100().isSelected());
			filial.setIndicadorAtividadeSpedFiscal((IndicadorAtividade) getFormPanel().getComboIndicador().getValor());
			// An empty account field is stored as a null id, not as an error.
			filial.setIdContaContabilConhecEntrada(getFormPanel().getEditContaContabilConhecimentoEntrada().getValor() != null ? getFormPanel().getEditContaContabilConhecimentoEntrada().getValor().getId() : null);
			filial.setTipoCodigoContaSped((TipoCodigoContaContabilSPED) getFormPanel().getComboTipoCodigoConta().getValor());
			filial.setEscriturarNomeDescComp0200(getFormPanel().getCheckEscriturarNomeDescComp0200().isSelected());
		}
		return filial;
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		// The save happens first, then the branch is re-read by the session's branch id so the
		// context sees the new settings. This refresh is skipped when the session is null.
		super.grava(sessao);
		if (sessao != null)
			atualizaContextoFilial(FilialCommonRN.getInstance().buscarPorId(sessao.getIdFilial()));
	}

	@Override
	protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		((Filial) objeto).setNaoGravarListas(5 >> 2 != 0);
		FilialRN.getInstance().gravar(modo, (Filial) objeto, -(-1) != 0, sessao);
	}
}
