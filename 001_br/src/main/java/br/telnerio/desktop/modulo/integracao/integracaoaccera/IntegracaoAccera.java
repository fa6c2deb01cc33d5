/*
 * Manual Accera export for the integration module: it supplies a title and a cached view, and an
 * export writes files for the current branch over the dates chosen in the view. The directory is
 * stored as property 658 before generation starts, and IntegracaoAcceraView loads that value as
 * its default. An empty result map ends with a single information message. Otherwise a message is
 * shown, and a critique report is built from the map and opened when one comes back.
 */
package br.telnerio.desktop.modulo.integracao.integracaoaccera;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.integracao.integracaoaccera.regranegocio.IntegracaoAcceraRN;
import br.telnerio.desktop.modulo.integracao.IntegracaoConfiguracao;
import br.telnerio.desktop.modulo.integracao.ww.IntegracaoView;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.time.LocalDate;
import java.util.Map;

public class IntegracaoAccera implements IntegracaoConfiguracao {

	private IntegracaoAcceraView view;

	/**
	 * Both dates start at yesterday, and every export replaces them with the view's values.
	 */
	private LocalDate dataInicial = DataHoraFactory.getData().minusDays(1);
	private LocalDate dataFinal = DataHoraFactory.getData().minusDays(1);

	@Override
	public String getTitulo() {
		return ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""); 
	}

	@Override
	public IntegracaoView getView() {
		if (view == null) {
			view = new IntegracaoAcceraView();
		}
		return view;
	}

	@Override
	public void verificaGeracaoIntegracao() throws UnicoMensagemUsuarioException {
	}

	@Override
	public void exportarArquivos(String diretorio) throws UnicoMensagemUsuarioException {

		// The directory is saved before generation, so it is kept even if generation fails.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 
				658, diretorio, true);

		Filial filial = Contexto.getInstance().getSessao().getFilial();
		// The view field is set only by getView, so getView must run before exportarArquivos or
		// this line dereferences null.
		dataInicial = view.getDataInicial();
		dataFinal = view.getDataFinal();

		Map resultado = IntegracaoAcceraRN.getInstance().gerarIntegracao(diretorio, filial, dataInicial, dataFinal);

		if (resultado.isEmpty()) {
			MensagemSistema.showMensagemInformacao(
					AtualizadorArquivos.IIiiIiiiiIIii(""), 
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			return;
		}

		MensagemSistema.showMensagemInformacao(AtualizadorArquivos.IIiiIiiiiIIii(""), 
				ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));

		Remessa remessa = IntegracaoAcceraRN.getInstance().gerarRelatorioCriticas(resultado, "");

		// A null remessa means there is no report to show, so the window is skipped.
		if (remessa != null) {
			JanelaRelatorio2.visualizar(remessa);
		}
	}

}
