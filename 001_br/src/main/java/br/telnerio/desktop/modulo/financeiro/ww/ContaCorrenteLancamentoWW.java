/*
 * Adds an account grid above the statement of ContaCorrenteLancamentoSemHeaderWW. The grid lists
 * the cash or bank accounts allowed by the user's preferences, and selecting a row switches the
 * statement to that account. Loading the grid selects the first row when none is selected, so the
 * statement opens on an account. filtrarPorEvento narrows the statement to given events, selecting
 * a cash account first when one is given.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Extrato das contas correntes (bancos ou caixas): no cabecalho a grade das contas que o usuario ve; a conta selecionada
 * nela e a conta dos lancamentos.
 */
public class ContaCorrenteLancamentoWW extends ContaCorrenteLancamentoSemHeaderWW {

	public static final long serialVersionUID = 1L;

	final UnicoTablePanel<ContaCorrenteRN> header;

	private final boolean caixa;

	public ContaCorrenteLancamentoWW() {
		// With no title and caixa false, the window shows bank accounts and keeps the inherited
		// title.
		this(null, Boolean.FALSE);
	}

	/**
	 * caixa must not be null, because it is unboxed into the boolean field.
	 */
	public ContaCorrenteLancamentoWW(String titulo, Boolean caixa) {
		super(caixa);
		this.caixa = caixa;
		if (titulo != null) {
			setTitulo(titulo);
		}

		header = new UnicoTablePanel<>();
		header.setRegraNegocio(ContaCorrenteRN.getInstance());
		header.createTable();
		header.setPreferredSize(new Dimension(0, 130));
		header.getTable().getSelectionModel().addListSelectionListener(event -> {
			// Intermediate events of a selection still in progress are ignored, so the account
			// changes only once.
			if (!event.getValueIsAdjusting()) {
				selecionaConta();
			}
		});
		addComponenteCabecalhoInferior(header);

		carregaContas();
	}

	private void carregaContas() {
		// The conditions are copied into a new list so the user-filter conditions can be added
		// without touching the list returned by the DAO.
		List<Condicao> condicoes = new ArrayList<>(ContaCorrenteRN.getInstance().getDao().getCondicoesTipoConta(caixa));
		condicoes.addAll(ContaCorrenteRN.getInstance().getCondicoesFiltroPreferenciaEUsuario(Contexto.getInstance().getSessao()));
		header.getGridControler().setCondicoes(condicoes);
		header.atualizaTabela(false);
		// Selecting row 0 fires the selection listener, which loads that account's entries.
		if (!header.isLinhaSelecionada() && header.getTable().getRowCount() > 0) {
			header.getTable().getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	private void selecionaConta() {
		Long idConta = header.getValorFromLinhaSelecionadaLong("id");
		// Empty rows and the account already shown are skipped, so the statement is not reloaded
		// needlessly.
		if (!Util.longNullOuZero(idConta) && !idConta.equals(getIdContaCorrente())) {
			try {
				setIdContaCorrente(idConta);
			} catch (UnicoMensagemUsuarioException e) {
				// A failure to switch accounts is reported to the user here instead of propagating
				// out of the selection listener.
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	/** Recarrega os lancamentos da conta selecionada. */
	public void carregaDados() {
		try {
			carregaDadosProgresso();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/** Seleciona a conta (caixa) e mostra so os lancamentos dos eventos informados. */
	public void filtrarPorEvento(Long[] idEventos, Long idCaixa) {
		if (!Util.longNullOuZero(idCaixa)) {
			header.selecionarValor("id", idCaixa);
		}
		if (!Util.arrayNullOrEmpty(idEventos)) {
			List<Condicao> condicoes = new ArrayList<>();
			if (!Util.longNullOuZero(getIdContaCorrente())) {
				condicoes.add(new Condicao("idcontacorrente", Operador.IGUAL, getIdContaCorrente()));
			}
			// Replaces the statement's conditions. For example, account 5 with events {10, 11}
			// gives idcontacorrente = 5 and evento in (10, 11); with no account, only the event
			// condition applies. A null or empty event array leaves the current filter untouched.
			condicoes.add(new Condicao("evento", Operador.CONTIDO_EM, idEventos));
			getTablePanel().getGridControler().setCondicoes(condicoes);
			getTablePanel().atualizaTabela();
		}
	}
}
