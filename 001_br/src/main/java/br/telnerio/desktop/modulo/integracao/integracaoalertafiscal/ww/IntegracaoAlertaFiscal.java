/*
 * Supplies the configuration for an integration export screen: a title, a view whose directory
 * field is filled from a per-branch property, and an export step. Exporting first stores the
 * chosen directory under the same property key, then writes the file through
 * IntegracaoArquivoAlertaFiscal and shows a confirmation.
 */
package br.telnerio.desktop.modulo.integracao.integracaoalertafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.IntegracaoArquivoAlertaFiscal;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.integracao.IntegracaoConfiguracao;
import br.telnerio.desktop.modulo.integracao.ww.IntegracaoView;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;

public class IntegracaoAlertaFiscal implements IntegracaoConfiguracao {

	private IntegracaoView view;
	
	@Override
	public String getTitulo() {
		return NotaFiscalTransmissao.IIiiIiiiiIIii("");
	}

	@Override
	public IntegracaoView getView() {
		if (view == null) {
			// Built once and cached in view; this view supplies no extra panel and no period form.
			view = new IntegracaoView() {
				
				@Override
				public UnicoFormPanel getPanelAdicional() {
					return null;
				}
				
				@Override
				public UnicoForm getFormPeriodo() {
					return null;
				}
			};
			// 0x73ff & 0xde8 is 488, the same key that exportarArquivos writes (0xffa & 0x71ed is
			// also 488), so the directory used in the last export appears here again.
			view.getTxtDiretorio().setValor(PropriedadeRN.getInstance()
							.getPropriedade(
									Contexto.getInstance().getFilial(),
									0x73ff & 0xde8));
		}
		return view;
	}

	@Override
	public void verificaGeracaoIntegracao() throws UnicoMensagemUsuarioException {}

	@Override
	public void exportarArquivos(String diretorio) throws UnicoMensagemUsuarioException {
		// (3 & 5) is 1, so the last argument is true; the directory is saved before the export
		// runs.
		PropriedadeRN.getInstance().setPropriedade(
				Contexto.getInstance().getSessao(), 0xffa & 0x71ed,
				diretorio, (3 & 5) != 0);
		new IntegracaoArquivoAlertaFiscal().exportarArquivo(diretorio);
		MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii(""),
				NotaFiscalTransmissao.IIiiIiiiiIIii(""));
	}
}
