/*
 * Runs one NFSe operation inside a progress window. The operation is authorization, cancellation,
 * batch-return processing, status refresh, number voiding or AIDF import, chosen by the
 * constructor used. Each constructor sets tipoProcesso and only the fields that operation needs.
 * processar routes messages from the NfseManagerView singleton into the window log through a
 * listener, then dispatches on tipoProcesso. terminarProcesso then finds which notes ended
 * authorized, enables printing for them and, after an authorization, may open an email
 * notification window.
 */
package br.telnerio.desktop.modulo.notafiscal.nfse;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.JustificativaCancelamento;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoSaidaImpressaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEnviarNotificacaoListaNfe;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.JanelaProcesso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Realiza todos os processos de NFSe e chama a RN correta do componente
 *
 */
@SuppressWarnings("serial")
public class JanelaProcessoNfseUnico extends JanelaProcesso {


	/**
	 * Codes stored in tipoProcesso; the id-list constructor accepts any int, but only the
	 * authorize and refresh codes make terminarProcesso read the id list.
	 */
	public static final int TIPO_PROCESSO_AUTORIZAR = 0;
	public static final int TIPO_PROCESSO_CANCELAR = 1;
	public static final int TIPO_PROCESSO_PROCESSAR_RETORNO_LOTE = 2;
	public static final int TIPO_PROCESSO_ATUALIZAR_NFSE = 3;
	public static final int TIPO_PROCESSO_INUTILIZAR_NUMERACAO = 4;
	public static final int TIPO_PROCESSO_IMPORTAR_AIDF = 5;


	/**
	 * Set only by the id-list constructors; terminarProcesso iterates it for authorize and
	 * refresh, so it must be non-null for those codes.
	 */
	private List<Long> listaIdNotaFiscal;
	/**
	 * Maps note id to note number for each note found NFSE_AUTORIZADA after a run; null until the
	 * first run ends, which imprimir checks.
	 */
	private Map<Long, String> mapIdNotaFiscalAutorizada;
	private NotaFiscal notaFiscal;
	private ListenerProcessoNfse listenerProcesso = null;
	private final int tipoProcesso;
	private List<File> arquivoXmlRetornoLote;
	private List<String> arquivoAIDFNotas;
	private String justificativa;
	private JustificativaCancelamento justificativaCancelamentoNFSeNacional;
	private String numeroNotaInutilizacao;
	private String serieInutilizacao;
	private String modeloInutilizacao;

	private UnicoButton btnImprimir;

	/**
	 * Defaults to authorization.
	 */
	public JanelaProcessoNfseUnico(List<Long> listaIdNotaFiscal) {
		this(listaIdNotaFiscal, TIPO_PROCESSO_AUTORIZAR);
	}
	public JanelaProcessoNfseUnico(List<Long> listaIdNotaFiscal, int tipoProcesso) {
		// Authorization gets one title, every other code passed here gets the other.
		super(tipoProcesso == TIPO_PROCESSO_AUTORIZAR ? GradeManager.IIiiIiiiiIIii("") : ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		this.listaIdNotaFiscal = listaIdNotaFiscal;
		this.tipoProcesso = tipoProcesso;
		Janela.configuraTeclaAtalho((JComponent) getContentPane(),
				KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK, getBtnImprimir().getActionPerformed());
		// The expression evaluates to true, so only id-list windows show the print button; the
		// other constructors keep it hidden as getBtnImprimir creates it.
		getBtnImprimir().setVisible(true & true | false);
	}

	public JanelaProcessoNfseUnico(NotaFiscal notaFiscal, String justificativa, JustificativaCancelamento justCancNfseNacional) {
		super(GradeManager.IIiiIiiiiIIii(""));
		this.notaFiscal = notaFiscal;
		this.justificativa = justificativa;
		this.justificativaCancelamentoNFSeNacional = justCancNfseNacional;
		this.tipoProcesso = TIPO_PROCESSO_CANCELAR;
		// The title ends with the NFSe number, so notaFiscal must not be null.
		this.setTitle(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") + notaFiscal.getNumeroNfse());
	}

	public JanelaProcessoNfseUnico(File[] xmlNfseRetornoLote) {
		super(GradeManager.IIiiIiiiiIIii(""));
		this.tipoProcesso = TIPO_PROCESSO_PROCESSAR_RETORNO_LOTE;
		// Arrays.asList gives a fixed-size list backed by the passed array.
		this.arquivoXmlRetornoLote = Arrays.asList(xmlNfseRetornoLote);
	}

	public JanelaProcessoNfseUnico(File file) throws UnicoMensagemUsuarioException{
		super(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

		tipoProcesso = TIPO_PROCESSO_IMPORTAR_AIDF;
		try {
			// The whole file is read into lines up front, so a read failure becomes a user message
			// before the window is used.
			arquivoAIDFNotas = Files.readAllLines(file.toPath());
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		}
	}

	public JanelaProcessoNfseUnico(String numeroNota, String numeroSerie, String numeroModelo) {
		super(GradeManager.IIiiIiiiiIIii(""));
		this.tipoProcesso = TIPO_PROCESSO_INUTILIZAR_NUMERACAO;
		this.numeroNotaInutilizacao = numeroNota;
		this.serieInutilizacao = numeroSerie;
		this.modeloInutilizacao = numeroModelo;
	}

	@Override
	protected JPanel criarContentPanel() {
		JPanel contentPanel = super.criarContentPanel();
		// Replaces the base panel's buttons with just print and cancel, in that order.
		getPanelBotoes().removeAll();
		getPanelBotoes().add(getBtnImprimir());
		getPanelBotoes().add(getBotaoCancelar());
		return contentPanel;
	}

	@Override
	protected boolean processar() throws UnicoMensagemUsuarioException {

		// Printing stays disabled while running; terminarProcesso re-enables it only if some note
		// ended authorized.
		getBtnImprimir().setEnabled(false);
		// Every message and error flag from the manager is written to the window log.
		listenerProcesso = (mensagem, erro) -> {
			logar(mensagem, erro);
		};
		NfseManagerView.getInstance().setListenerProcesso(listenerProcesso);
		if (tipoProcesso == TIPO_PROCESSO_AUTORIZAR) {
			NfseManagerView.getInstance().processaNfse(Contexto.getInstance().getSessao(), listaIdNotaFiscal);
		} else if (tipoProcesso == TIPO_PROCESSO_CANCELAR) {
			// A null or empty justification stops the cancellation before the service is called,
			// returning false.
			if (Util.stringNullOrEmpty(justificativa)) {
				return false;
			}
			NfseManagerView.getInstance().cancelarNfse(Contexto.getInstance().getSessao(), notaFiscal.getId(), justificativa, justificativaCancelamentoNFSeNacional);
		} else if (tipoProcesso == TIPO_PROCESSO_PROCESSAR_RETORNO_LOTE) {
			NfseManagerView.getInstance().processaRetornoLoteNfse(Contexto.getInstance().getSessao(), arquivoXmlRetornoLote);
		} else if (tipoProcesso == TIPO_PROCESSO_ATUALIZAR_NFSE) {
			NfseManagerView.getInstance().atualizaStatusNfse(Contexto.getInstance().getSessao(), listaIdNotaFiscal);
		} else if (tipoProcesso == TIPO_PROCESSO_INUTILIZAR_NUMERACAO) {
			// No session is passed here, and the same number string goes in both number positions.
			NfseManagerView.getInstance().inutilizarNumeracao(modeloInutilizacao, serieInutilizacao, numeroNotaInutilizacao, numeroNotaInutilizacao);
		} else if (tipoProcesso == TIPO_PROCESSO_IMPORTAR_AIDF) {
			NfseManagerView.getInstance().importarAIDFNotas(Contexto.getInstance().getSessao(), arquivoAIDFNotas);
		}
		// True is returned for every code, including one that matches no branch.
		return true;
	}

	@Override
	protected void terminarProcesso() {
		super.terminarProcesso();
		listenerProcesso = null;

		// A fresh map each run, so printing after a later run covers only that run's authorized
		// notes.
		mapIdNotaFiscalAutorizada = new HashMap<>();
		getBtnImprimir().setEnabled(false);

		// The other constructors leave listaIdNotaFiscal null, so iterating it without this check
		// would throw.
		if (tipoProcesso == TIPO_PROCESSO_ATUALIZAR_NFSE || tipoProcesso == TIPO_PROCESSO_AUTORIZAR) {
			for (Long idNotaFiscal : listaIdNotaFiscal) {
				StatusNotaFiscal status = NotaFiscalRN.getInstance().getStatusNotaFiscal(idNotaFiscal);
				// A note with no status is skipped rather than failing the loop.
				if(status != null){
					if (status.equals(StatusNotaFiscal.NFSE_AUTORIZADA)) {
						mapIdNotaFiscalAutorizada.put(idNotaFiscal, NotaFiscalRN.getInstance().getNumeroNotaFiscal(idNotaFiscal));
						// Evaluates to true; one authorized note is enough to enable printing.
						getBtnImprimir().setEnabled(false & true | true);
					}					
				}
			}
		}

		// Email is offered only after authorization, not after a refresh, and only when at least
		// one note was authorized.
		if(tipoProcesso == TIPO_PROCESSO_AUTORIZAR && !mapIdNotaFiscalAutorizada.isEmpty()){
			mandarEmail();
		}
	}

	 /**
	  * Creates the button once; the constructor's shortcut, the content panel and processar all
	  * share this instance.
	  */
	 public UnicoButton getBtnImprimir() {
    if (btnImprimir == null) {
      btnImprimir = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			btnImprimir.setText(GradeManager.IIiiIiiiiIIii(""));
			btnImprimir.setName(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			btnImprimir.setNomeAcao(GradeManager.IIiiIiiiiIIii(""));
			btnImprimir.setVisible(false);
			btnImprimir.addActionListener(evt -> {
				try {
					// Print errors go to the shared handler instead of escaping the Swing event.
					imprimir();
				} catch (UnicoMensagemUsuarioException excecao) {
					UnicoTratamentoExcecao.tratarErro(excecao);
				}
			});
		}
		return btnImprimir;
	 }

	private void imprimir() throws UnicoMensagemUsuarioException {
		// Null before any run has finished, in which case nothing is printed.
		if (mapIdNotaFiscalAutorizada != null) {
			for (Iterator<Map.Entry<Long, String>> it = mapIdNotaFiscalAutorizada.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry<Long, String> entry = it.next();
				// Each authorized note is logged with its number, printed to the screen, then
				// followed by a separator line in the log.
				logar(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") + entry.getValue());
				NfseManagerView.getInstance().imprimirNFSe(Contexto.getInstance().getSessao(), entry.getKey(), TipoSaidaImpressaoNfse.TELA);
				logar(GradeManager.IIiiIiiiiIIii("") + Util.lineSeparator);
			}
		}
	}

	private void mandarEmail(){
		// Runs only when the checked boolean property of the current branch is set.
		if(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x5bfb & 0x27bd)){
			try {
				// The zero-length array only fixes the element type; toArray returns a new array
				// sized to the key set.
				final JanelaEnviarNotificacaoListaNfe jelntn =
						new JanelaEnviarNotificacaoListaNfe(NotaFiscalRN.getInstance()
							.buscarListaPorIds(mapIdNotaFiscalAutorizada.keySet().toArray(new Long[3 >> 2])), TipoNotificacao.EMAIL);
				// The window's state is saved first only when it is not set to send boletos.
				if (!jelntn.isEnviarBoletos()) {
					jelntn.gravarObjeto();
				}
				jelntn.setVisible(true);
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}
}
