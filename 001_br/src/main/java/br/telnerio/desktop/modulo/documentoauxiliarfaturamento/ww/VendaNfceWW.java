/*
 * Management window for NFC-e sales built on AbstractFaturamentoWW. It points the base list at
 * VendaNfceRN and VendaNfceItemRN, adds an authorise button to the action bar, and opens
 * VendaNfceTransacao as the child transaction. Several base features are switched off through
 * false flags. Sending notifications, reopening cancelled sales and importing a DAV throw a
 * UnicoMensagemUsuarioException instead of acting. After a transaction is shown, the child's
 * document gets an AtualizaTabelaDocumentoListener bound to this window.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.enuns.StatusFiltroAbstractFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.preco.ww.JanelaConsultaMarkup;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

import com.jidesoft.document.DocumentComponent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class VendaNfceWW extends AbstractFaturamentoWW<VendaNfceRN, VendaNfceItem, VendaNfceItemRN> {

	private UnicoButton btnAutorizar;

	public VendaNfceWW() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""));
	}

	@Override
	protected void adicionarBotoes() {
		// The base buttons are added first, so the authorise button comes after them.
		super.adicionarBotoes();
		addButtonAcao(getBtnAutorizar());
	}

	private UnicoButton getBtnAutorizar() {
		// Created once with an AutorizarNfceActionListener bound to this window, so every later
		// call returns the same button.
		if (btnAutorizar == null) {
			btnAutorizar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnAutorizar.addActionListener(new AutorizarNfceActionListener(this));
		}
		return btnAutorizar;
	}

	@Override
	protected void mostraTransacao(int modo) throws UnicoMensagemUsuarioException {
		// The child and its document are looked up only after the base call. When either is
		// missing, no listener is added.
		super.mostraTransacao(modo);
		if (getTransacaoFilha() != null) {
			DocumentComponent documento = TrabalharComFrame.getDocument(getTransacaoFilha().getIdOriginal());
			if (documento != null) {
				documento.addDocumentComponentListener(new AtualizaTabelaDocumentoListener(this));
			}
		}
	}

	@Override
	protected GridControler getGridControlerConfigurada() {
		// No configured grid controller is returned. The flags below turn off production
		// registration, signature, reopening of cancelled sales, merging and custom columns.
		return null;
	}

	@Override
	protected boolean isRegistraProducao() {
		return false;
	}

	@Override
	protected boolean isPossuiAssinatura() {
		return false;
	}

	@Override
	protected boolean isPodeReabrirCancelado() {
		return false;
	}

	@Override
	protected boolean isPodeMesclar() {
		return false;
	}

	@Override
	protected TipoDocumentoDAV getTipoDocumento() {
		return TipoDocumentoDAV.VENDA_NFCE;
	}

	@Override
	protected boolean podeConfigurarColunasCustomizaveis() {
		return false;
	}

	@Override
	public VendaNfceRN getRegraNegocio() {
		return VendaNfceRN.getInstance();
	}

	@Override
	public VendaNfceItemRN getRegraNegocioItem() {
		return VendaNfceItemRN.getInstance();
	}

	@Override
	public void enviarNotificacao(TipoNotificacao tipoNotificacao) throws UnicoMensagemUsuarioException {
		// Throws at once, so the user gets a message and nothing else runs.
		// reabrirFaturamentoCancelado and importarDav behave the same way.
		throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
	}

	@Override
	public void reabrirFaturamentoCancelado(Long idFaturamento) throws UnicoMensagemUsuarioException {
		throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
	}

	@Override
	protected void chamarJanelaMargemBruta() {
		// Loads the items of the sale whose id is read from the selected row, and hands them to a
		// new JanelaConsultaMarkup.
		new JanelaConsultaMarkup<>(VendaNfceItemRN.getInstance().buscarListaPorIdFaturamento(getValorFromLinhaSelecionadaLong("")));
	}

	@Override
	protected List<StatusFiltroAbstractFaturamento> getListaStatusParaFiltro() {
		List<StatusFiltroAbstractFaturamento> list = new ArrayList<>();
		list.add(StatusFiltroAbstractFaturamento.TODOS);
		list.add(StatusFiltroAbstractFaturamento.EM_ABERTO);
		list.add(StatusFiltroAbstractFaturamento.FATURADO);
		list.add(StatusFiltroAbstractFaturamento.CANCELADO);
		return list;
	}

	@Override
	protected void importarDav() throws UnicoMensagemUsuarioException {
		throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
	}

	/**
	 * Overridden with an empty body, so generating a DAV from this window has no effect.
	 */
	@Override
	protected void gerarDav() {
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Each call builds a new VendaNfceTransacao from this window's getId().
		return new VendaNfceTransacao(getId(), ChamadaMenu.IIiiIiiiiIIii(""));
	}
}
