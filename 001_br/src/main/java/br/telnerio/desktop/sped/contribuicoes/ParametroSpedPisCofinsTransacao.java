/*
 * Edits the PIS/COFINS SPED parameters held by the matriz of the session's current branch,
 * together with CFOP, account and flag fields stored on that branch itself. The constructor loads
 * the matriz once and keeps it and its id. setIdBinding copies those values into the view,
 * getObjeto reloads the branch by the id and copies the view back, and gravarObjeto saves it
 * through FilialRN. After saving, grava passes the session's reloaded branch to
 * atualizaContextoFilial.
 */
package br.telnerio.desktop.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroSpedPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoContaContabilSPED;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;

public class ParametroSpedPisCofinsTransacao extends JanelaTransacao<ParametroSpedPisCofinsView> {
	public static final long serialVersionUID = 5162265960547340148L;

	/**
	 * Loaded only in the constructor, so the view shows the values read when the window opened. A
	 * null here reduces setIdBinding to a warning.
	 */
	private Filial matriz;
	/**
	 * Stays null when matriz is null. getObjeto reloads by this id, so saves target the matriz
	 * whatever id setIdBinding received.
	 */
	private Long idFilial;

	public ParametroSpedPisCofinsTransacao() throws UnicoMensagemUsuarioException {
		super(null, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

		// Must run before the setIdBinding call below, which reads matriz.
		matriz = FilialCommonRN.getInstance().getMatrizDaFilialAtual(Contexto.getInstance().getSessao());
		if (matriz != null) {
			idFilial = matriz.getId();
		}

		setFormPanel(new ParametroSpedPisCofinsView());
		// 2^3 is bitwise XOR, so the mode passed is 1.
		setModo(2^3);
		setIdBinding(idFilial);
		setRegraNegocio(FilialCommonRN.getInstance());
	}

	/**
	 * Ignores the given id and binds the superclass with null. The view is then filled from
	 * matriz: its PIS/COFINS parameter object through populaView, and the branch-level fields one
	 * by one.
	 */
	@Override
	public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
		super.setIdBinding(null);
		if (matriz == null) {
			MensagemSistema.showMensagemAtencao(UnicoFocusTracker.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			return;
		}
		getFormPanel().populaView(matriz.getParametroSpedPisCofins());
		getFormPanel().getEditCfopVenda().setValor(matriz.getCfopVenda());
		getFormPanel().getEditCfopVendaST().setValor(matriz.getCfopVendaST());
		getFormPanel().getEditCfopFabricacaoPropria().setValor(matriz.getCfopFabricacaoPropria());
		getFormPanel().getEditCfopFabricacaoPropriaST().setValor(matriz.getCfopFabricacaoPropriaST());
		getFormPanel().getEditCfopVendaServico().setValor(matriz.getCfopVendaServico());
		getFormPanel().getCheckFormatarNumeroSerieC100().setValor(matriz.isFormatarNumeroSerieC100());
		getFormPanel().getEditContaContabilConhecimentoEntrada().setValor(matriz.getIdContaContabilConhecEntrada());
		getFormPanel().getComboTipoCodigoConta().setValor(matriz.getTipoCodigoContaSped());
		getFormPanel().getCheckEscriturarNomeDescComp0200().setValor(matriz.isEscriturarNomeDescComp0200());
	}

	/**
	 * Reloads the branch from idFilial and overlays it with the parameter object that
	 * super.getObjeto builds from the view, plus each branch-level field. Returns null when the
	 * lookup finds no branch.
	 */
	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		Filial filial = FilialCommonRN.getInstance().buscarPorId(idFilial);
		if (filial != null) {
			filial.setParametroSpedPisCofins((ParametroSpedPisCofins) super.getObjeto());
			filial.setCfopVenda(getFormPanel().getEditCfopVenda().getValorString());
			filial.setCfopVendaST(getFormPanel().getEditCfopVendaST().getValorString());
			filial.setCfopVendaServico(getFormPanel().getEditCfopVendaServico().getValorString());
			filial.setCfopFabricacaoPropria(getFormPanel().getEditCfopFabricacaoPropria().getValorString());
			filial.setCfopFabricacaoPropriaST(getFormPanel().getEditCfopFabricacaoPropriaST().getValorString());
			filial.setFormatarNumeroSerieC100(getFormPanel().getCheckFormatarNumeroSerieC100().isSelected());
			// Only the id of the chosen account is stored, or null when none is chosen.
			filial.setIdContaContabilConhecEntrada((getFormPanel().getEditContaContabilConhecimentoEntrada().getValor() != null) ? getFormPanel().getEditContaContabilConhecimentoEntrada().getValor().getId():null);
			filial.setTipoCodigoContaSped((TipoCodigoContaContabilSPED) ((ParametroSpedPisCofinsView)getFormPanel()).getComboTipoCodigoConta().getValor());
			filial.setEscriturarNomeDescComp0200(getFormPanel().getCheckEscriturarNomeDescComp0200().isSelected());
		}
		return filial;

	}

	/**
	 * When an escrituração indicator is chosen, any incidência other than CUMULATIVO_2 shows an
	 * error and returns without calling super.verificaGravar.
	 */
	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		if ((getFormPanel().getComboIndicadorEscrituracao().getValor() != null) && (getFormPanel().getComboIncidenciaTributaria() != null)) {
			if (!((IndicadorIncidenciaTributaria) getFormPanel().getComboIncidenciaTributaria().getValor()).equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
				MensagemSistema.showMensagemErro(UnicoFocusTracker.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
				return;
			}
		}
		super.verificaGravar();
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		super.grava(sessao);
		// Skipped when there is no session.
		if (sessao != null) {
			atualizaContextoFilial(FilialCommonRN.getInstance().buscarPorId(sessao.getIdFilial()));
		}
	}

	/**
	 * Sets naoGravarListas to true and saves through FilialRN rather than through the rule given
	 * to setRegraNegocio.
	 */
	@Override
	protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		((Filial) objeto).setNaoGravarListas(true);
		FilialRN.getInstance().gravar(modo, (Filial) objeto, true, sessao);
	}

}
