/*
 * Shows one DAV and offers actions on it. setId must run before the dialog is used: it loads the
 * document, fills the three labels and sets which buttons are visible and enabled, using the type
 * of the loaded document and the status the caller passes in. Each action does its work, records
 * the result in fields (document changed or added, print requested, id of the created order) and
 * then disposes the dialog, so the caller reads the getters after it closes. Order creation and
 * service-order creation each run inside their own transaction, which is rolled back and the error
 * rethrown when it fails.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.ordemservico.ww.OrdemServicoTransacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * Opened from the DAV list on a double click: shows the document and what can be done with it from there,
 * change it, turn a quote into an order, open the service order of a DAV-OS, or print it. The list reads
 * back whether a sales document was changed or added, the id of the document created, and the print request.
 */
public class JanelaPedidosOrdensServico extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	/**
	 * The alterar action only forwards to this object; the dialog does no editing itself.
	 */
	private DavWW davWW;
	/**
	 * Null until setId succeeds, and the actions read it, so setId has to come first.
	 */
	private Dav dav;
	/**
	 * Set only by gerarPedido and only after its commit. In every other case it stays null.
	 */
	private Long idDocumentoCriado;
	/**
	 * Becomes true only when one of the four actions finishes. It stays false if the window is
	 * closed another way or if the action throws before it sets the flag.
	 */
	private boolean alterandoOuAdicionandoDocumentoVendas;
	/**
	 * True when Imprimir is pressed, or when the user answers yes to the print question after an
	 * order is created.
	 */
	private boolean solicitouImpressao;

	private UnicoLabel labelDocumento;
	private UnicoLabel labelCliente;
	private UnicoLabel labelTotal;
	private UnicoButton btnAlterar;
	private UnicoButton btnGerarPedido;
	private UnicoButton btnGerarOrdemServico;
	private UnicoButton btnImprimir;

	/**
	 * The OK button is hidden because the four action buttons take its place. They are added here,
	 * but their visibility and enabled state are left for setId, which packs the dialog again.
	 */
	public JanelaPedidosOrdensServico(DavWW davWW) throws UnicoMensagemUsuarioException {
		super(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		this.davWW = davWW;
		getBotaoOk().setVisible(false);
		addBotao(getBtnAlterar());
		addBotao(getBtnGerarPedido());
		addBotao(getBtnGerarOrdemServico());
		addBotao(getBtnImprimir());
		pack();
		setLocationRelativeTo(null);
	}

	@Override
	protected JPanel criarContentPanel() {
		// One row per label. The label text is set later by setId.
		UnicoPanel content = new UnicoPanel(new GridLayout(3, 1));
		content.setTitulo(TemaCorUtil.IIiiIiiiiIIii(""));
		content.add(getLabelDocumento());
		content.add(getLabelCliente());
		content.add(getLabelTotal());
		return content;
	}

	/**
	 * The status is not read from the loaded DAV; it comes from the caller and controls the
	 * buttons. A null id, or an id that is not found, throws after dav has already been set to
	 * null. Example: a quote with status FECHADO enables Alterar and shows Gerar pedido enabled.
	 * The same quote with status ABERTO shows Gerar pedido disabled. A null status leaves every
	 * button disabled.
	 */
	public void setId(Long id, StatusDAV status) throws UnicoMensagemUsuarioException {
		dav = id != null ? DavRN.getInstance().buscarPorId(id) : null;

		if (dav == null)
			throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

		// A null status adds an empty status text instead of throwing.
		getLabelDocumento().setText(dav.getTipodocumento().getDescricao() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + dav.getCodigo()
				+ TemaCorUtil.IIiiIiiiiIIii("") + (status != null ? status.getDescricao() : ""));
		getLabelCliente().setText(TemaCorUtil.IIiiIiiiiIIii("") + (dav.getNomeCliente() != null ? dav.getNomeCliente() : ""));
		getLabelTotal().setText(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + dav.getValorTotal());

		// Both ABERTO and FECHADO count as open, so changing the document and creating a service
		// order are allowed in either status.
		boolean aberto = StatusDAV.ABERTO.equals(status) || StatusDAV.FECHADO.equals(status);
		getBtnAlterar().setEnabled(aberto);
		getBtnGerarPedido().setVisible(TipoDocumentoDAV.ORCAMENTO.equals(dav.getTipodocumento()));
		getBtnGerarPedido().setEnabled(StatusDAV.FECHADO.equals(status));
		getBtnGerarOrdemServico().setVisible(TipoDocumentoDAV.DAV_OS.equals(dav.getTipodocumento()));
		getBtnGerarOrdemServico().setEnabled(aberto);
		pack();
	}

	public boolean isAlterandoOuAdicionandoDocumentoVendas() {
		return alterandoOuAdicionandoDocumentoVendas;
	}

	public Long buscarIdDocumentoCriado() {
		return idDocumentoCriado;
	}

	public boolean isSolicitouImpressao() {
		return solicitouImpressao;
	}

	private void alterar() throws UnicoMensagemUsuarioException {
		davWW.alterar();
		alterandoOuAdicionandoDocumentoVendas = true;
		dispose();
	}

	/** The quote becomes an order, after the customer's credit limit is checked as on the list. */
	private void gerarPedido() throws UnicoMensagemUsuarioException {
		// The limit is checked only when the credit rule asks for it. A question exception lets
		// the user go on by answering yes (0). Any other answer returns with no data written and
		// the dialog still open.
		if (LimiteCreditoRN.getInstance().isVerificarLimiteCreditoGerarPedido(Contexto.getInstance().getSessao(), dav)) {
			try {
				LimiteCreditoRN.getInstance().validarLimiteCredito(Contexto.getInstance().getSessao(), dav);
			} catch (UnicoPerguntaUsuarioException e) {
				if (MensagemSistema.showMensagemPerguntaYESNO(TemaCorUtil.IIiiIiiiiIIii(""), e.getMensagemSemCodigoDeErro()) != 0)
					return;
			}
		}

		// A user-message exception or a runtime exception rolls back and is rethrown. The flags
		// then stay unchanged and the dialog stays open.
		ConnectionSql.inicioTransacao();
		try {
			idDocumentoCriado = DavRN.getInstance().criarPedidoAPartirDeOrcamento(Contexto.getInstance().getSessao(), dav.getId());
			ConnectionSql.commit();
		} catch (UnicoMensagemUsuarioException | RuntimeException e) {
			ConnectionSql.rollback();
			throw e;
		}

		alterandoOuAdicionandoDocumentoVendas = true;
		// The print question is asked only after the commit, so declining it still keeps the new
		// order.
		solicitouImpressao = MensagemSistema.showMensagemPerguntaYESNO(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii("")) == 0;
		dispose();
	}

	/**
	 * Unlike gerarPedido, no credit limit check runs before the service order is generated.
	 */
	private void gerarOrdemServico() throws UnicoMensagemUsuarioException {
		ConnectionSql.inicioTransacao();
		OrdemServico ordemServico;
		try {
			ordemServico = OrdemServicoRN.getInstance().gerarOrdemServicoPorDavOS(Contexto.getInstance().getSessao(), dav.getId());
			ConnectionSql.commit();
		} catch (UnicoMensagemUsuarioException | RuntimeException e) {
			ConnectionSql.rollback();
			throw e;
		}

		// After the commit, the new service order is wrapped in a transaction object and handed to
		// TrabalharComFrame.addDocument.
		OrdemServicoTransacao trs = new OrdemServicoTransacao(null, "");
		trs.criarTransacaoPorObjeto(ordemServico);
		TrabalharComFrame.addDocument(trs);

		alterandoOuAdicionandoDocumentoVendas = true;
		dispose();
	}

	/**
	 * Each component is created lazily on first use and reused after that.
	 */
	private UnicoLabel getLabelDocumento() {
		if (labelDocumento == null)
			labelDocumento = new UnicoLabel();
		return labelDocumento;
	}

	private UnicoLabel getLabelCliente() {
		if (labelCliente == null)
			labelCliente = new UnicoLabel();
		return labelCliente;
	}

	private UnicoLabel getLabelTotal() {
		if (labelTotal == null)
			labelTotal = new UnicoLabel();
		return labelTotal;
	}

	private UnicoButton getBtnAlterar() {
		if (btnAlterar == null) {
			btnAlterar = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), null);
			// Only UnicoMensagemUsuarioException goes to tratarErro. A runtime exception rethrown
			// after a rollback leaves the listener unhandled.
			btnAlterar.addActionListener(e -> {
				try {
					alterar();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnAlterar;
	}

	private UnicoButton getBtnGerarPedido() {
		if (btnGerarPedido == null) {
			btnGerarPedido = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null);
			btnGerarPedido.addActionListener(e -> {
				try {
					gerarPedido();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnGerarPedido;
	}

	private UnicoButton getBtnGerarOrdemServico() {
		if (btnGerarOrdemServico == null) {
			btnGerarOrdemServico = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), null);
			btnGerarOrdemServico.addActionListener(e -> {
				try {
					gerarOrdemServico();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnGerarOrdemServico;
	}

	private UnicoButton getBtnImprimir() {
		if (btnImprimir == null) {
			btnImprimir = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null);
			// Printing does no database work. It only sets both flags and closes, and the caller
			// acts on them.
			btnImprimir.addActionListener(e -> {
				alterandoOuAdicionandoDocumentoVendas = true;
				solicitouImpressao = true;
				dispose();
			});
		}
		return btnImprimir;
	}
}
