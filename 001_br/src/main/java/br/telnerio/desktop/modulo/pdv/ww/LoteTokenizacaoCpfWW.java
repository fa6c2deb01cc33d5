/*
 * Work window over CPF tokenization batches, with its grid taken from LoteTokenizacaoCpfRN. The
 * standard insert, edit, delete, duplicate and view buttons are hidden, and criaTransacaoFilha
 * returns null, so rows only show status. Two action buttons run jobs through ProcessoManager: one
 * sends a batch, the other queries the selected batch or, with no selection, all batches. Both
 * refresh the table through the manager's processed callback, and each job builds a fresh
 * TokenizacaoCpf from the current session and the valid CRM configuration.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.TokenizacaoCpf;
import br.telnerio.commons.modulo.pdv.regranegocio.LoteTokenizacaoCpfRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ProcessoManager;

/**
 * Lotes de CPFs enviados a Scanntech para tokenizacao: envia os CPFs pendentes e consulta os lotes.
 */
public class LoteTokenizacaoCpfWW extends JanelaTrabalharCom<LoteTokenizacaoCpfRN> {

	private UnicoButton btnEnviar;
	private UnicoButton btnConsultar;

	public LoteTokenizacaoCpfWW() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""));
		getTablePanel().setGridControler(LoteTokenizacaoCpfRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
		setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));

		// Batch rows are read-only here: the only actions are the send and query buttons added
		// after montaJanela.
		setBtnIncluirVisible(false);
		setBtnAlterarVisible(false);
		setBtnExcluirVisible(false);
		setBtnDuplicarVisible(false);
		setBtnVisualizarVisible(false);

		montaJanela();
		addButtonAcao(getBtnEnviar());
		addButtonAcao(getBtnConsultar());
	}

	private UnicoButton getBtnEnviar() {
		if (btnEnviar == null) {
			btnEnviar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnEnviar.addActionListener(evento -> {
				ProcessoManager<Object> manager = new ProcessoManager<>(ChamadaMenu.IIiiIiiiiIIii(""));
				manager.setProcessarListener(() -> {
					// The manager's progress window is handed to the send. atualizaTabela is wired
					// to the processed callback below, not called inside this job.
					getTokenizacao().enviarLoteCpfTokenizacao(manager.getJanelaProgresso());
					return null;
				});
				manager.setProcessadoListener(retorno -> atualizaTabela());
				manager.iniciar();
			});
		}
		return btnEnviar;
	}

	private UnicoButton getBtnConsultar() {
		if (btnConsultar == null) {
			btnConsultar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
			btnConsultar.addActionListener(evento -> {
				// com um lote selecionado consulta apenas ele; sem selecao, todos os pendentes
				String idLote = isLinhaSelecionada() ? getValorFromLinhaSelecionadaString("") : null;
				// The batch id is captured at click time, so changing the selection while the job
				// runs does not change which batch is queried.
				ProcessoManager<Object> manager = new ProcessoManager<>(ChamadaMenu.IIiiIiiiiIIii(""));
				manager.setProcessarListener(() -> {
					if (idLote == null) {
						getTokenizacao().consultarTodosLotes();
					} else {
						// Only the single-batch query receives the progress window and the false
						// flag; the query of all batches takes neither.
						getTokenizacao().consultarLote(manager.getJanelaProgresso(), idLote, false);
					}
					return null;
				});
				manager.setProcessadoListener(retorno -> atualizaTabela());
				manager.iniciar();
			});
		}
		return btnConsultar;
	}

	/**
	 * A new instance is built for every job. The session or configuration lookup may throw
	 * UnicoMensagemUsuarioException, which is declared here for the job callbacks.
	 */
	final TokenizacaoCpf getTokenizacao() throws UnicoMensagemUsuarioException {
		return new TokenizacaoCpf(Contexto.getInstance().getSessao(),
				ConfiguracaoScanntechCommonRN.getInstance().buscarConfiguracaoValidaCRM());
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Null means no child edit window is opened for a batch row.
		return null;
	}
}
