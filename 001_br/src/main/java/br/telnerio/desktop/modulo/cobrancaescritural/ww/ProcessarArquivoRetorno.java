/*
 * Shows a panel of return files with a single action button that persists them and offers the
 * "francesinha" report. Clicking the button calls gravarArquivoRetorno. That method reads the
 * files from the view, stops with a warning when there are none or when none has collection
 * occurrences, and otherwise includes each file that has occurrences through ArquivoRetornoRN
 * using the current session. It then clears the view, warns if any occurrence was marked as
 * settled, and opens the report only on a yes answer.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRetornoRN;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRelatorio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

@SuppressWarnings({ "serial" })
public class ProcessarArquivoRetorno extends Janela {
	
	// A single view instance is created with the window and is read and cleared by
	// gravarArquivoRetorno.
	private final ProcessarArquivoRetornoView view = new ProcessarArquivoRetornoView();

	/** constante serial. */
	public static final long serialVersionUID = 7797587157619234761L;
	
	public ProcessarArquivoRetorno() {
		super(null, GeraDocumentacao.IIiiIiiiiIIii(""));
		addPainelTrabalho(view);
		
		final UnicoButton botao = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
		botao.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
		botao.setText(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
		botao.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				gravarArquivoRetorno();
			}
		});
	    
		addButtonAcao(botao);
	}
	
	/**
	 * Grava os arquivos de retorno que possuem ocorrencias de cobranca e
	 * oferece a visualizacao da francesinha.
	 */
	public void gravarArquivoRetorno() {
		// A later step reads this same list to build the report after the view has been cleared.
		final List<ArquivoRetorno> arquivosRetorno = view.getArquivosRetorno();
		
		if (arquivosRetorno.isEmpty()) {
			final String msg = RenderizadorArvoreComRecorte.IIiiIiiiiIIii("");
			MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""), msg);
			return;
		}
		
		boolean existeOcorrenciaCobranca = false;
		
		// The loop stops at the first file whose occurrence list is neither null nor empty. One
		// such file is enough to go on.
		for (final ArquivoRetorno ar : arquivosRetorno) {
			if (ar.getOcorrenciasCobranca() == null || ar.getOcorrenciasCobranca().isEmpty()) {
				continue;
			} else {
				existeOcorrenciaCobranca  = true;
				break;
			}
		}
		
		if (!existeOcorrenciaCobranca) {
			final String msg = RenderizadorArvoreComRecorte.IIiiIiiiiIIii("");
			MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""), msg);
			return;
		}
		
		try {
			
			boolean baixado = false;
			
			for (final ArquivoRetorno arquivoRetorno : arquivosRetorno) {
				// Files with a null or empty list are skipped, so they are never included. They
				// are still passed to the report below.
				if (arquivoRetorno.getOcorrenciasCobranca() == null || arquivoRetorno.getOcorrenciasCobranca().size() <= 0) {
					continue;
				} else {
					
					// If this throws UnicoMensagemUsuarioException partway through, files already
					// included stay included. The catch below then handles it, and limparModels
					// and the prompt are skipped.
					ArquivoRetornoRN.getInstance().incluir(arquivoRetorno, Contexto.getInstance().getSessao());
					
					// The flag turns true if any occurrence in any included file reports
					// isFoiBaixado, and it never turns back to false.
					for (final OcorrenciaCobranca _ocorrenciaCobranca : arquivoRetorno.getOcorrenciasCobranca()) {
						if (_ocorrenciaCobranca.isFoiBaixado()) {
							baixado = true;
						}
					}
					
				}
			}
			
			view.limparModels();
			
			if (baixado) {
				final String msg = RenderizadorArvoreComRecorte.IIiiIiiiiIIii("");
				MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""), msg);
			}
			
			final int sim = MensagemSistema.showMensagemPerguntaYESNO(GeraDocumentacao.IIiiIiiiiIIii(""),
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			// Only a return of 0 opens the report; any other answer ends here, with the files
			// already saved.
			if (sim != 0) {
				return;
			} else {
				JanelaRelatorio2.visualizar(FrancesinhaRelatorio.getInstance().imprimir(arquivosRetorno));
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

}
