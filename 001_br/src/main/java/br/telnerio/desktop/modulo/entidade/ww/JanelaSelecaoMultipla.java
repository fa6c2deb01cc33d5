/*
 * Dialog that lists entities in a grid and acts on the chosen ones according to tipoUso. Callers
 * set it up through the setters before showing it; setVisible(true) then builds a GridControler
 * from the grid columns, the optional entity-type filter and the paging setting, and loads the
 * table. gravarObjeto reads the ticked ids and rejects an empty selection. For mass alteration it
 * opens JanelaAlterarEntidadesEmMassa and, on confirmation, refreshes the source table. marcarTudo
 * works on the source table instead and selects all of its rows.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Selecao de varias entidades de uma grade: marca todas as linhas da janela de origem, envia SMS
 * ou abre a alteracao em massa das entidades escolhidas.
 */
public class JanelaSelecaoMultipla extends UnicoDialog {

	public static final long serialVersionUID = 6120497336418207315L;

	/**
	 * Values for tipoUso. MARCAR_TODAS is 0, which is also the value of tipoUso when no setter has
	 * been called.
	 */
	public static final int MARCAR_TODAS = 0;
	public static final int ENVIAR_SMS = 1;
	public static final int ALTERACAO_CAD_ENTIDADE = 2;

	private final Janela janelaPai;
	private final UnicoTablePanel tablePanelOrigem;
	private UnicoTablePanel tablePanel;
	private UnicoButton btnBaixarRelatorio;
	private int tipoUso;
	private List<ColunaSQL> grid;
	private boolean possuiFiltro;
	private int numeroMaximoRegistros;
	private String id;
	private boolean enviarSms;
	private TipoEntidade tipoEntidade;
	/**
	 * Starts as an empty list, so getIdsSelecionados returns a list even before gravarObjeto has
	 * run.
	 */
	private List<Long> idsSelecionados = new ArrayList<>();

	public JanelaSelecaoMultipla(Janela janelaPai, UnicoTablePanel tablePanelOrigem) {
		super(GeraDocumentacao.IIiiIiiiiIIii(""));
		this.janelaPai = janelaPai;
		this.tablePanelOrigem = tablePanelOrigem;
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel<?> principal = new UnicoFormPanel<>();
		principal.add(GeraDocumentacao.IIiiIiiiiIIii(""), getTablePanel(), true);
		principal.add(GeraDocumentacao.IIiiIiiiiIIii(""), getBtnBaixarRelatorio(), true);
		return principal;
	}

	private UnicoTablePanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new UnicoTablePanel();
		}
		return tablePanel;
	}

	public UnicoButton getBtnBaixarRelatorio() {
		if (btnBaixarRelatorio == null) {
			btnBaixarRelatorio = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
			// The button prints this dialog's own table. A PrinterException goes to
			// UnicoTratamentoExcecao and is not rethrown from the listener.
			btnBaixarRelatorio.addActionListener(e -> {
				try {
					getTablePanel().getTable().print();
				} catch (PrinterException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnBaixarRelatorio;
	}

	@Override
	public void setVisible(boolean visivel) {
		// The grid is rebuilt each time the dialog is shown, so setter changes made between
		// showings take effect. Without setGrid the table is left unconfigured.
		if (visivel && grid != null) {
			configurarGrid();
		}
		super.setVisible(visivel);
	}

	@SuppressWarnings("unchecked")
	private void configurarGrid() {
		GridControler<EntidadeRN> gridControler = new GridControler<>(Contexto.getInstance().getSessao(), EntidadeRN.getInstance(), grid);
		if (tipoEntidade != null) {
			// When a type is set, the grid only lists entities whose tipoEntidade.getCampo()
			// column equals 1.
			gridControler.addCodicaoDefault(new Condicao(tipoEntidade.getCampo(), Operador.IGUAL, 1));
		}
		// Checkboxes appear for every use except MARCAR_TODAS.
		gridControler.setUsarCheckbox(tipoUso != MARCAR_TODAS);
		// Paging is on only when the maximum is above 1; a value of 0 or 1 leaves it off.
		gridControler.setPaginado(numeroMaximoRegistros > 1);
		getTablePanel().setGridControler(gridControler);
		getTablePanel().getPanelFiltro().setVisible(possuiFiltro);
		getTablePanel().setName(id);
		getTablePanel().atualizaTabela();
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// MARCAR_TODAS confirms without reading any selection, so idsSelecionados keeps its
		// earlier value.
		if (tipoUso == MARCAR_TODAS) {
			return;
		}
		// The name of the first grid column is passed as the id column. This needs a non-empty
		// grid, or get(0) throws.
		idsSelecionados = getTablePanel().getIdsSelecionados(grid.get(0).getNome());
		if (idsSelecionados.isEmpty()) {
			// The dialog is marked as not confirmed before the message is thrown.
			setOk(false);
			throw new UnicoMensagemUsuarioException(GeraDocumentacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		// For ENVIAR_SMS nothing more happens here; the ids stay in idsSelecionados for the caller
		// to read.
		if (tipoUso == ALTERACAO_CAD_ENTIDADE) {
			// The type is copied into a final local, so the anonymous subclass returns the value
			// current at this moment.
			final TipoEntidade tipo = tipoEntidade;
			JanelaAlterarEntidadesEmMassa janela = new JanelaAlterarEntidadesEmMassa(idsSelecionados) {
				private static final long serialVersionUID = 1L;

				@Override
				public TipoEntidade getTipoEntidade() {
					return tipo;
				}
			};
			janela.setVisible(true);
			// The source table is refreshed only when the mass-alteration dialog reports success.
			if (janela.isOk()) {
				tablePanelOrigem.atualizaTabela();
			}
		}
	}

	/** Marca todas as linhas da grade da janela de origem. */
	public void marcarTudo() {
		tablePanelOrigem.selecionarTodos();
		// janelaPai may be null; the repaint is skipped in that case.
		if (janelaPai != null) {
			janelaPai.repaint();
		}
	}

	public List<Long> getIdsSelecionados() {
		return idsSelecionados;
	}

	public boolean isEnviarSms() {
		return enviarSms;
	}

	public void setTipoUso(int tipoUso) {
		this.tipoUso = tipoUso;
	}

	public void setGrid(List<ColunaSQL> grid) {
		this.grid = grid;
	}

	public void setPossuiFiltro(boolean possuiFiltro) {
		this.possuiFiltro = possuiFiltro;
	}

	public void setNumeroMaximoRegistros(int numeroMaximoRegistros) {
		this.numeroMaximoRegistros = numeroMaximoRegistros;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setEnviarSms(boolean enviarSms) {
		this.enviarSms = enviarSms;
	}

	public void setTipoEntidade(TipoEntidade tipoEntidade) {
		this.tipoEntidade = tipoEntidade;
	}
}
