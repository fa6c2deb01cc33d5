/*
 * Collects a memory-read request from LeituraMemoriasECFView and runs it on the fiscal printer,
 * either as a fiscal memory read or as an Ato Cotepe 17/04 file. executa sets up the menu and a
 * fresh form. The EXECUTA function code starts a SwingWorker: it validates the range into the
 * fields, copies the combo indexes, builds the output path in arquivo, calls the printer and signs
 * the file. The fields written on the worker thread are read again in done, which shows the result
 * and restores the form. ESC hands control back to EcfAcao.
 */
package Sistema.View;

import Requisitos.Utils.GeraAssinaturaEAD;

import Sistema.Control.AbstractAcaoFormPanel;
import Sistema.Control.EcfAcao;
import Sistema.Control.PdvControl;
import Sistema.Model.KitComponente;
import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class LeituraMemoriasECFAcao extends AbstractAcaoFormPanel<LeituraMemoriasECFView> {

	/**
	 * Function code registered as a menu option in executa; trataRequisicaoFuncao starts the read
	 * only when this code comes back.
	 */
	private static final int EXECUTA = 3;

	PdvControl pdvControl;
	
	/**
	 * Output path set by leituraLMF or gerarAtoCotepe1704 on the worker thread, signed by
	 * tratarRetorno and quoted in the success message in done.
	 */
	String arquivo;
	
	/**
	 * Range bounds filled by validarParametros: the dates only in date mode, the CRZ numbers in
	 * CRZ mode and in the third mode.
	 */
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private int crzInicial;
	private int crzFinal;
	/**
	 * Combo indexes copied in doInBackground after validation; they choose the routine and the
	 * printer call.
	 */
	int tipoMemoria;
	int selecao;
	
	@Override
	public void setaPdvControl(PdvControl pdvControl) throws UnicoMensagemUsuarioException {
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		pdvControl.getLog().escreve(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""));
		pdvControl.getPainelEntradaSaida().habilitaMensagem("");
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
		pdvControl.getPainelMenu().habilitaOpcao(EXECUTA, KitComponente.IIiiIiiIIiIi(""));
		
		setFormPanel(new LeituraMemoriasECFView());
	}

	@Override
	public void trataRequisicaoFuncao(int codigo) throws UnicoMensagemUsuarioException {
		if (codigo == EXECUTA) {
			executar();
		}
	}

	@Override
	public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
		// Sem código utilizado
	}
	
	@Override
	public void trataRequisicaoControle(int codigo) throws UnicoMensagemUsuarioException {
		// 27 = ESC
		if (codigo == 27) {
			// Hands control back to EcfAcao, then restores the display area and focus that this
			// action replaced.
			pdvControl.executaAcao(new EcfAcao());
			pdvControl.restoreAreaDisplay();
			pdvControl.retomaFoco();
		}
	}


	
	/**
	 * Reads the range for the chosen selection mode into the fields and throws a user message on
	 * bad input. Date mode needs both dates. CRZ mode needs both numbers above zero and a start no
	 * later than the end, so 5..3 is rejected and 3..5 passes.
	 */
	final void validarParametros() throws UnicoMensagemUsuarioException {
		
		if (getFormPanel().getCmbSelecao().getSelectedIndex() == LeituraMemoriasECFView.DATA) {
			dataInicial = getFormPanel().getTxtDataInicio().getValor();
			dataFinal = getFormPanel().getTxtDataFim().getValor();
			if (dataInicial == null) {
				throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""));
			}
			else if (dataFinal == null) {
				throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""));
			}
		} else
		if (getFormPanel().getCmbSelecao().getSelectedIndex() == LeituraMemoriasECFView.RZ) {
			crzInicial = getFormPanel().getTxtCrzInicio().getValor().intValue();
			crzFinal = getFormPanel().getTxtCrzFim().getValor().intValue();
			if (crzInicial <= 0) {
				throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""));
			}
			else if (crzFinal <= 0) {
				throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""));
			}
			else if (crzInicial > crzFinal) {
				throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""));
			}
		} else {
			// The third mode covers every reduction before the current counter: if getCRZ returns
			// 120, the range is 1 to 119.
			crzInicial = 1;
			crzFinal = pdvControl.getImpressoraFiscal().getCRZ() - 1;
		}
	}
	
	private void executar() {
		// Runs the printer work off the event thread so the form stays responsive; done runs
		// afterwards and restores the form whatever the outcome.
		SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {

			@Override
			public Void doInBackground() throws UnicoMensagemUsuarioException {
				// Validation runs first, so a bad range throws before the buttons are disabled;
				// the finally block in done re-enables them in either case.
				validarParametros();
				pdvControl.setEnabledComponentsButton(false, getFormPanel());
				pdvControl.getPainelInfo().setaMensagem(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
				
				tipoMemoria = getFormPanel().getCmbTipoMemoria().getSelectedIndex();
				selecao = getFormPanel().getCmbSelecao().getSelectedIndex();
				
				// Tipos 3 e 4 são leituras da memória fiscal; os demais geram o Ato Cotepe 17/04
				if (tipoMemoria == 3 || tipoMemoria == 4) {
					tratarRetorno(leituraLMF());
				} else {
					tratarRetorno(gerarAtoCotepe1704());
				}
				
				return null;
			}
			
			@Override
			public void done() {
				try {
					get();
					pdvControl.exibeMensagem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""),
							AbstractPromocaoAgregada.IIiiIiiIIiIi("") + arquivo + EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
				}
				catch (ExecutionException | InterruptedException e) {
					// User-facing errors are shown as messages; any other failure is wrapped and
					// rethrown.
					if (e.getCause() instanceof UnicoMensagemUsuarioException) {
						pdvControl.exibeMensagem((UnicoMensagemUsuarioException) e.getCause());
					} else {
						throw new UnicoException(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), e);
					}
				
				} finally {
					pdvControl.getPainelInfo().setaMensagem("");
					pdvControl.setEnabledComponentsButton(true, getFormPanel());
				}
			}
		};
		swingWorker.execute();
	}
	
	/**
	 * Turns the printer's boolean result into an exception that carries the printer's own error
	 * text when it has one. On success it signs the file at arquivo, so the read routine must have
	 * set the path first.
	 */
	final void tratarRetorno(boolean ok) throws UnicoMensagemUsuarioException {
		if (!ok) {
			String msg = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			String msgErro = pdvControl.getImpressoraFiscal().getMensagemErro();
			if (msgErro != null) {
				msg += KitComponente.IIiiIiiIIiIi("") + msgErro;
			}
			throw new UnicoMensagemUsuarioException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), msg);
		} else {
			GeraAssinaturaEAD.assinaArquivo(arquivo);
		}
	}	

	final boolean leituraLMF() {
		// Index 3 gives the summarised read and index 4 the full one; each writes a differently
		// named file in the same folder.
		boolean resumida = tipoMemoria == 3;
		
		arquivo = Util.getAppDir() + File.separatorChar + KitComponente.IIiiIiiIIiIi("") + File.separatorChar;
		arquivo += resumida ? CertificadoEstacaoPdv.IIiiIiiIIiIi("") : KitComponente.IIiiIiiIIiIi("");
		
		// Any selection other than date mode, including the third, uses the reduction range set by
		// validarParametros.
		if (selecao == LeituraMemoriasECFView.DATA) {
			return pdvControl.getImpressoraFiscal().leMemoriaFiscalPorData(dataInicial, dataFinal, resumida, arquivo);
		} else {
			return pdvControl.getImpressoraFiscal().leMemoriaFiscalPorReducao(crzInicial, crzFinal, resumida, arquivo);
		}
	}	
	
	final boolean gerarAtoCotepe1704() {
		// Types 0 and 2 get their own file prefix; every other index, in practice 1, falls to the
		// default one.
		switch (tipoMemoria) {
		case 0:
			arquivo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			break;
		case 2:
			arquivo = KitComponente.IIiiIiiIIiIi("");
			break;
		default:
			arquivo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			break;
		}
		// The time is read once and formatted twice, so both parts of the name come from the same
		// instant.
		LocalDateTime agora = DataHoraFactory.getDataHora();
		arquivo += pdvControl.getEcfNumeroSerie() + KitComponente.IIiiIiiIIiIi("") + 
				Util.formataDataHora(agora, CertificadoEstacaoPdv.IIiiIiiIIiIi("")) + KitComponente.IIiiIiiIIiIi("") + 
				Util.formataDataHora(agora, CertificadoEstacaoPdv.IIiiIiiIIiIi("")) + KitComponente.IIiiIiiIIiIi("");
		
		// The folder is prefixed only after the name is complete, giving the app directory, the
		// folder, then the prefix, serial number and timestamps.
		arquivo = Util.getAppDir() + File.separatorChar + CertificadoEstacaoPdv.IIiiIiiIIiIi("") + File.separatorChar + arquivo; 
		if (selecao == LeituraMemoriasECFView.DATA) {
			// Only the date call receives the type; the CRZ call is reached only for type 1,
			// because the view locks types 0 and 2 to date mode.
			return pdvControl.getImpressoraFiscal().geraAtoCotepe1704PorData(tipoMemoria, dataInicial, dataFinal, arquivo);
		} else {
			return pdvControl.getImpressoraFiscal().geraAtoCotepe1704PorCRZ(crzInicial, crzFinal, arquivo);
		}
	}
}
