/*
 * Form panel for editing a delivery proof: a required delivery date/time, required receiver
 * document and name, read-only latitude and longitude, and an image. Each component is created
 * lazily by its getter, so initComponents, through getPanelNorth and getPanelImagem, is where the
 * fields are first built. The map button turns the two coordinates into a URL for the default
 * browser. The image bytes live in the imagem field, which is filled by selecionarImagem or
 * setImagem and nulled by the panel's clear button. getImagem hands out only copies of those
 * bytes.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalComprovanteEntrega;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Formulário para a nota fiscal comprovante entrega.
 */
public class NotaFiscalComprovanteEntregaView extends UnicoFormPanel<NotaFiscalComprovanteEntrega> {

	/**
	 * Size limit of 0x100000 = 1,048,576 bytes. selecionarImagem rejects only files strictly
	 * larger than this, so a file of exactly 1,048,576 bytes is accepted.
	 */
	private static final long TAMANHO_MAXIMO_IMAGEM_BYTES = 0x100000;

	private UnicoDateTimeField editDataEntrega;
	private UnicoTextField editDocumentoRecebedor;
	private UnicoTextField editNomeRecebedor;
	private UnicoNumberField editLatitude;
	private UnicoNumberField editLongitude;
	private UnicoImagePanel panelImagem;
	private UnicoButton botaoSelecionarImagem;
	private UnicoButton botaoVerNoMapa;
	/**
	 * Bytes of the image shown in panelImagem, or null when there is none. Keeping this in step
	 * with the panel depends on the clear-button listener and on setImagem.
	 */
	private byte[] imagem;

	public NotaFiscalComprovanteEntregaView() {
		super();
		initComponents();
	}

	/**
	 * Adds the header form and the image panel to the BorderLayout, then passes the date field to
	 * setComponentDefault.
	 */
	private void initComponents() {
		setLayout(new java.awt.BorderLayout());
		add(getPanelNorth(), GradeManager.IIiiIiiiiIIii(""));
		add(getPanelImagem(), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
		setComponentDefault(getEditDataEntrega());
	}

	/**
	 * The width given on each row (20, 20, 60) matches the length passed to the matching text
	 * field constructor. The map button row is built last, after the coordinate fields it reads.
	 */
	private UnicoFormPanel<NotaFiscalComprovanteEntrega> getPanelNorth() {
		UnicoFormPanel<NotaFiscalComprovanteEntrega> panel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditDataEntrega(), 20, true);
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditDocumentoRecebedor(), 20, true);
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditNomeRecebedor(), 60, true);
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditLatitude(), 14, false);
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditLongitude(), 14, false);
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), getBotaoVerNoMapa(), 22, true);
		panel.add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), form, true);
		return panel;
	}

	/**
	 * The default value is taken from DataHoraFactory.getDataHora() once, when the field is first
	 * created, not when the form is saved.
	 */
	public UnicoDateTimeField getEditDataEntrega() {
		if (editDataEntrega == null) {
			editDataEntrega = new UnicoDateTimeField(GradeManager.IIiiIiiiiIIii(""));
			editDataEntrega.setValorDefault(DataHoraFactory.getDataHora());
			editDataEntrega.setObrigatorio(true);
		}
		return editDataEntrega;
	}

	public UnicoTextField getEditDocumentoRecebedor() {
		if (editDocumentoRecebedor == null) {
			editDocumentoRecebedor = new UnicoTextField(20, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			editDocumentoRecebedor.setObrigatorio(true);
		}
		return editDocumentoRecebedor;
	}

	public UnicoTextField getEditNomeRecebedor() {
		if (editNomeRecebedor == null) {
			editNomeRecebedor = new UnicoTextField(60, GradeManager.IIiiIiiiiIIii(""));
			editNomeRecebedor.setObrigatorio(true);
		}
		return editNomeRecebedor;
	}

	/**
	 * The field is disabled, so the user cannot type a latitude; its value can only be set from
	 * code.
	 */
	public UnicoNumberField getEditLatitude() {
		if (editLatitude == null) {
			editLatitude = new UnicoNumberField(3, 6, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			editLatitude.setEnabled(false);
		}
		return editLatitude;
	}

	/**
	 * Disabled like latitude; verNoMapa reads both fields.
	 */
	public UnicoNumberField getEditLongitude() {
		if (editLongitude == null) {
			editLongitude = new UnicoNumberField(4, 6, GradeManager.IIiiIiiiiIIii(""));
			editLongitude.setEnabled(false);
		}
		return editLongitude;
	}

	public UnicoButton getBotaoVerNoMapa() {
		if (botaoVerNoMapa == null) {
			botaoVerNoMapa = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
			botaoVerNoMapa.setNomeAcao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			botaoVerNoMapa.addActionListener(event -> verNoMapa());
		}
		return botaoVerNoMapa;
	}

	/**
	 * Builds the URL only when both coordinates are non-null and non-zero; otherwise it shows a
	 * user message and returns. A real coordinate of 0 is therefore treated as missing.
	 * toPlainString keeps exponents out of the URL: a BigDecimal of -2.3E+1 is appended as "-23".
	 */
	private void verNoMapa() {
		BigDecimal latitude = getEditLatitude().getValor();
		BigDecimal longitude = getEditLongitude().getValor();
		if (Util.bigDecimalNullOrZero(latitude) || Util.bigDecimalNullOrZero(longitude)) {
			UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")));
			return;
		}
		String url = new StringBuilder(GradeManager.IIiiIiiiiIIii("")).append(latitude.toPlainString()).append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))
				.append(longitude.toPlainString()).toString();
		UtilDesktop.abrirUrlBrowserPadrao(url);
	}

	/**
	 * Hides the panel's webcam and search buttons and inserts this form's own select button at
	 * index 0, the first position. The clear listener nulls imagem so getImagem reports no image
	 * after the display is cleared.
	 */
	public UnicoImagePanel getPanelImagem() {
		if (panelImagem == null) {
			panelImagem = new UnicoImagePanel(true);
			panelImagem.getBtnCapturaWebcam().setVisible(false);
			panelImagem.getBtnBuscaImagem().setVisible(false);
			panelImagem.getBtnLimparImagem().addActionListener(event -> imagem = null);
			panelImagem.getPanelBotoes().add(getBotaoSelecionarImagem(), 0);
		}
		return panelImagem;
	}

	/**
	 * Catches the user exception from selecionarImagem and hands it to tratarErro, so it does not
	 * leave the action listener.
	 */
	public UnicoButton getBotaoSelecionarImagem() {
		if (botaoSelecionarImagem == null) {
			botaoSelecionarImagem = new UnicoButton(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
			botaoSelecionarImagem.addActionListener(event -> {
				try {
					selecionarImagem();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoSelecionarImagem;
	}

	/**
	 * A cancelled dialog returns with imagem unchanged. The size check runs before reading, so
	 * oversized files are never loaded. If the read fails, the previous imagem and panel image
	 * stay as they were. The panel is updated only after a successful read.
	 */
	private void selecionarImagem() throws UnicoMensagemUsuarioException {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new FileNameExtensionFilter(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")));
		if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = fileChooser.getSelectedFile();
		if (file.length() > TAMANHO_MAXIMO_IMAGEM_BYTES) {
			throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
		}
		try {
			imagem = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), e);
		}
		getPanelImagem().setImage(imagem);
	}

	/**
	 * Returns a copy so callers cannot change the stored bytes; returns null when no image is
	 * held.
	 */
	public byte[] getImagem() {
		if (imagem == null) {
			return null;
		}
		return imagem.clone();
	}

	/**
	 * Stores a copy of the argument. The panel receives the caller's own array, and a null
	 * argument clears the panel.
	 */
	public void setImagem(byte[] imagem) {
		this.imagem = imagem == null ? null : imagem.clone();
		if (imagem != null) {
			getPanelImagem().setImage(imagem);
		} else {
			getPanelImagem().limparImagem();
		}
	}
}
