/*
 * Collects a date range and an output directory, then generates a fiscal file off the Swing event
 * thread. The form is built once and lazily. Its checkbox is shown and preselected only when the
 * branch's state matches a configured value. Function 3 runs finaliza, which validates the inputs
 * and persists the directory before starting a SwingWorker. When the box is checked, the worker
 * produces the checkbox's file; otherwise it produces the Ato Cotepe 1704 file for the dates and
 * then signs it. done() reports the outcome, returns to EcfAcao on success and always re-enables
 * the form.
 */
package Sistema.Control;

import Requisitos.Utils.GeraAssinaturaEAD;

import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TextInput;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.RN.EspelhoVendaPOS;
import Sistema.Util.PdvConf.Controle.AbstractControle;
import Sistema.WS.PedidoAutorizacaoEcf;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.awt.Dimension;
import java.io.File;
import java.time.LocalDate;
import java.util.concurrent.ExecutionException;

import javax.swing.JCheckBox;
import javax.swing.SwingWorker;

public class AtoCotepe1704TDMAcao implements Acao {
	final PdvControl pdvControl = PdvControl.getPdvControl();
	private FormPanel formPanel;
	private JCheckBox chkGeraNotaFiscalPaulista;
	private DateInput textData1;
	private DateInput textData2;
	private TextInput txtDiretorio;

	static {
		// Runs once when the class loads, before any instance reads the stored directory.
		Util.criarDiretorio(AbstractControle.IIiiIiiIIiIi(""));
	}

	public AtoCotepe1704TDMAcao() {
		// Prefills the field with the last saved directory. If nothing is stored (null or empty),
		// it falls back to the application directory plus a fixed suffix.
		String dir = ImpressoraFiscal.getValorString(AbstractControle.IIiiIiiIIiIi(""));
		if (Util.stringNullOrEmpty(dir)) {
			dir = Util.getAppDir() + PedidoAutorizacaoEcf.IIiiIiiIIiIi("");
		}
		getTxtDiretorio().setText(dir);
		boolean estadoSaoPaulo = Contexto.getInstance().getFilial().getEstado().equals(AbstractControle.IIiiIiiIIiIi(""));
		getChkGeraNotaFiscalPaulista().setVisible(estadoSaoPaulo);
		getChkGeraNotaFiscalPaulista().setSelected(estadoSaoPaulo);
	}

	@Override
	public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
		return TipoLiberacaoSupervisorPdv.GERA_ATO_COTEPE_1704;
	}

	/**
	 * The checkbox is built on first use. It is non-focusable because (3 & 4) is 0, and
	 * transparent because (3 ^ 3) is 0.
	 */
	final JCheckBox getChkGeraNotaFiscalPaulista() {
		if (chkGeraNotaFiscalPaulista == null) {
			chkGeraNotaFiscalPaulista = new JCheckBox();
			chkGeraNotaFiscalPaulista.setText(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
			chkGeraNotaFiscalPaulista.setFocusable((3 & 4) != 0);
			chkGeraNotaFiscalPaulista.setOpaque((3 ^ 3) != 0);
			chkGeraNotaFiscalPaulista.setPreferredSize(new Dimension(350, chkGeraNotaFiscalPaulista.getPreferredSize().height));
		}
		return chkGeraNotaFiscalPaulista;
	}

	private DateInput getTextData1() {
		if (textData1 == null) {
			textData1 = new DateInput();
			textData1.setPreferredSize(new Dimension(140, textData1.getPreferredSize().height));
		}
		return textData1;
	}

	private DateInput getTextData2() {
		if (textData2 == null) {
			textData2 = new DateInput();
			textData2.setPreferredSize(new Dimension(140, textData2.getPreferredSize().height));
		}
		return textData2;
	}

	private TextInput getTxtDiretorio() {
		if (txtDiretorio == null) {
			txtDiretorio = new TextInput(40);
			txtDiretorio.setPreferredSize(new Dimension(400, txtDiretorio.getPreferredSize().height));
		}
		return txtDiretorio;
	}

	/**
	 * Fields are added in display order: start date, end date, directory, and then the checkbox
	 * with an empty label.
	 */
	public FormPanel getFormPanel() {
		if (formPanel == null) {
			formPanel = new FormPanel(AbstractControle.IIiiIiiIIiIi(""), Densidade.BAIXA);
			formPanel.addComponent(getTextData1(), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTextData2(), AbstractControle.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtDiretorio(), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
			formPanel.addComponent(getChkGeraNotaFiscalPaulista(), "");
		}
		return formPanel;
	}

	@Override
	public void setaPdvControl(PdvControl control) {

	}

	@Override
	public void executa() {
		pdvControl.getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));

		pdvControl.getPainelEntradaSaida().habilitaMensagem("");
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(AbstractControle.IIiiIiiIIiIi(""));
		// Option 3 here is the same value that trataRequisicaoFuncao handles.
		pdvControl.getPainelMenu().habilitaOpcao(-(-3), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
		pdvControl.setaAreaDisplay(getFormPanel());
		getFormPanel().insereFocoNoPrimeiroComponente();
	}

	@Override
	public void trataRequisicaoFuncao(int funcao) {
		if (funcao == -(-3)) {
			try {
				// Validation failures are shown as a message, and the action stays active so the
				// user can correct the form.
				finaliza();
			} catch (UnicoMensagemUsuarioException e) {
				pdvControl.exibeMensagem(e);
			}
			return;
		}
	}

	@Override
	public void trataEntradaDados(String strValor) {

	}

	@Override
	public void trataRequisicaoControle(int controle) {
		if (controle == 27) {
			pdvControl.executaAcao(new EcfAcao());
			pdvControl.restoreAreaDisplay();
		}
	}

	private void finaliza() throws UnicoMensagemUsuarioException {
		// Normalizes separators and forces a trailing separator, so the generated file name can be
		// appended directly when building the output path.
		String dirName = getTxtDiretorio().getText().replace(AbstractControle.IIiiIiiIIiIi(""), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));

		if (!dirName.endsWith(AbstractControle.IIiiIiiIIiIi(""))) {
			dirName = dirName + PedidoAutorizacaoEcf.IIiiIiiIIiIi("");
		}

		LocalDate date1 = getTextData1().getValor();
		LocalDate date2 = getTextData2().getValor();

		// Checks run in this order: start date, end date, empty path, existence, then directory.
		// The first failure throws, and nothing is saved.
		if (date1 == null) {
			throw new UnicoMensagemUsuarioException(AbstractControle.IIiiIiiIIiIi(""), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
		}
		if (date2 == null) {
			throw new UnicoMensagemUsuarioException(AbstractControle.IIiiIiiIIiIi(""), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
		}
		if (dirName.isEmpty()) {
			throw new UnicoMensagemUsuarioException(AbstractControle.IIiiIiiIIiIi(""), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
		}

		File dir = new File(dirName);

		if (!dir.exists()) {
			throw new UnicoMensagemUsuarioException(AbstractControle.IIiiIiiIIiIi(""), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
		}

		if (!dir.isDirectory()) {
			throw new UnicoMensagemUsuarioException(AbstractControle.IIiiIiiIIiIi(""), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
		}

		// The directory is persisted only after every check passes, so the next construction
		// prefills it.
		ImpressoraFiscal.setValor(AbstractControle.IIiiIiiIIiIi(""), dirName);

		pdvControl.getPainelInfo().setaMensagem(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));

		final String diretorio = dirName;

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			@Override
			public Boolean doInBackground() {
				// Form buttons are disabled while generation runs and re-enabled in done().
				pdvControl.getPainelInfo().setaMensagem(EspelhoVendaPOS.IIiiIiiIIiIi(""));
				pdvControl.setEnabledComponentsButton(false, getFormPanel());

				// With the box checked, only that result is returned; no Ato Cotepe file is
				// generated or signed.
				if (getChkGeraNotaFiscalPaulista().isSelected()) {
					return pdvControl.getImpressoraFiscal().geraNotaFiscalPaulista(date1, date2, diretorio);
				}

				// The same argument 2 selects both the file name and the generation call, so the
				// file is written exactly where it will be signed.
				String arquivo = diretorio + pdvControl.getImpressoraFiscal().getArquivoAtoCotepe1704(2);
				boolean atoCotepePorData = pdvControl.getImpressoraFiscal().geraAtoCotepe1704PorData(2, date1, date2, arquivo);

				if (atoCotepePorData) {
					// Signing is attempted only after a successful generation, and its result
					// replaces the outcome.
					atoCotepePorData = GeraAssinaturaEAD.assinaArquivo(arquivo);
				}
				return atoCotepePorData;

			}

			@Override
			public void done() {
				try {
					try {
						// Failures inside doInBackground surface here and are rethrown wrapped in
						// UnicoException.
						boolean result = get();
						if (result) {
							pdvControl.exibeMensagem(ImpressoraChequeFactory.IIiiIiiIIiIi(""), EspelhoVendaPOS.IIiiIiiIIiIi(""));

							pdvControl.executaAcao(new EcfAcao());
							pdvControl.restoreAreaDisplay();
						} else {
							String mensagem = ImpressoraChequeFactory.IIiiIiiIIiIi("");
							String mensagemErro = pdvControl.getImpressoraFiscal().getMensagemErro();

							if (mensagemErro != null) {
								// The printer's error text is appended only when it reports one.
								mensagem += EspelhoVendaPOS.IIiiIiiIIiIi("") + mensagemErro;
							}
							pdvControl.exibeMensagem(ImpressoraChequeFactory.IIiiIiiIIiIi(""), mensagem);
						}
					} catch (ExecutionException | InterruptedException e) {
						throw new UnicoException(EspelhoVendaPOS.IIiiIiiIIiIi(""), e);
					}
				} finally {
					// This runs on success, failure or exception. 5 >> 2 is 1, so the buttons are
					// enabled again and the info message is cleared.
					pdvControl.setEnabledComponentsButton(5 >> 2 != 0, getFormPanel());
					pdvControl.getPainelInfo().setaMensagem("");
				}
			}
		};

		worker.execute();
	}

}
