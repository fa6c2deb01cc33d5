/*
 * Edits the list of extra field configurations for one program. A table lists the entries, and
 * toolbar buttons insert, edit, delete and move rows. A form below the table previews the entries
 * as components. Each change goes through the table's data source, and then montarForm rebuilds
 * the preview from that list, so list order and each entry's line number decide the layout. The
 * constructor builds the layout first and then loads the stored entries for the program id.
 * getCampos stamps order and program onto each entry before handing the list out.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ConfiguracaoCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCampoExtraCommonRN;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoExtraComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

import org.apache.commons.lang3.SerializationUtils;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

class ConfiguradorCamposExtraView extends UnicoFormPanel {

	private UnicoTable<ConfiguracaoCampoExtra> tableCampos;
	private UnicoForm formCampos;
	private UnicoButton btnInserir;
	private UnicoButton btnAlterar;
	private UnicoButton btnExcluir;
	private UnicoButton btnSubir;
	private UnicoButton btnDescer;
	/**
	 * Program id used to load the stored entries and written onto every entry in getCampos.
	 */
	private int idPrograma;

	ConfiguradorCamposExtraView(int idPrograma) {
		super();
		this.idPrograma = idPrograma;
		// init must run before buscarDados, because buscarDados calls montarForm, which clears and
		// fills the formCampos instance that init creates.
		init();
		buscarDados();
	}

	private void init() {

		UnicoTableBotoesPanel panelBotoes = new UnicoTableBotoesPanel();
		// The table and the buttons are created lazily by their getters, each once, so every
		// caller shares the same table and its data source.
		panelBotoes.setTable(getTableCampos());
		panelBotoes.addBotao(getBtnInserir());
		panelBotoes.addBotao(getBtnAlterar());
		panelBotoes.addBotao(getBtnExcluir());
		panelBotoes.addBotao(getBtnSubir());
		panelBotoes.addBotao(getBtnDescer());

		// formCampos is created here rather than lazily, so montarForm depends on init having
		// already run.
		formCampos = new UnicoForm();
		formCampos.setMargem(5, 5, 5, 5);

		UnicoPanel pnlFormPrincipal = new UnicoPanel(new BorderLayout(5, 5));
		pnlFormPrincipal.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		UnicoPanel pnlBotoesComCampos = new UnicoPanel(new BorderLayout(5, 5));
		pnlBotoesComCampos.add(panelBotoes, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

		UnicoPanel pnlCampos = new UnicoPanel(new BorderLayout(5, 5));
		pnlCampos.setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		pnlCampos.add(formCampos, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

		pnlBotoesComCampos.add(pnlCampos, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		pnlFormPrincipal.add(pnlBotoesComCampos, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

		this.setLayout(new BorderLayout());
		this.add(pnlFormPrincipal, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

	}

	/**
	 * Single lazily built table; every other method reaches the entry list through this getter.
	 */
	private UnicoTable<ConfiguracaoCampoExtra> getTableCampos() {
		if (tableCampos == null) {
			tableCampos = new UnicoTable<ConfiguracaoCampoExtra>(getColunas());
		}
		return tableCampos;
	}

	/**
	 * Four columns: the first has a width of 200, the second renders TipoCampoExtra values through
	 * EnumCellRenderer, and the fourth uses a check box both to render and to edit in place.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna("", RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 200));
		colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), new EnumCellRenderer(TipoCampoExtra.class)));
		colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		return colunas;
	}

	private UnicoButton getBtnInserir() {
		if (btnInserir == null) {
			btnInserir = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnInserir.addActionListener(e ->
			{
				final JanelaConfigurarCampoExtra configurarCampoExtra = new JanelaConfigurarCampoExtra(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), TipoCampoExtra.TEXTO, "") {
					@Override
					public boolean isConfiguradorExtra() {
						return true;
					}
				};
				int linhaInicial = getMaiorLinha();
				if (getTableCampos().getFonteDados().size() > 0) {
					linhaInicial += 1;
				}
				configurarCampoExtra.setLinha(getMaiorLinha(), linhaInicial);
				configurarCampoExtra.setVisible(true);
				if (configurarCampoExtra.isOk()) {
					ConfiguracaoCampoExtra res = new ConfiguracaoCampoExtra();
					res.setDescricao(configurarCampoExtra.getDescricaoCampo());
					res.setMascara(configurarCampoExtra.getMascaraCampo());
					res.setTipo(configurarCampoExtra.getTipoCampoExtra());
					res.setObrigatorio(configurarCampoExtra.getChkObrigatorio().isSelected());
					res.setLinha(configurarCampoExtra.getComboLinha().getSelectedIndex() + 1);
					BigDecimal temp = configurarCampoExtra.getTxtTamanho().getValor();
					// An empty size field stores null; otherwise the BigDecimal is truncated to an
					// int.
					res.setTamanho(temp != null ? temp.intValue() : null);
					// -1: new field, not replacing an existing row
					addCampo(res, -1);
				}
			});
		}
		return btnInserir;
	}

	private UnicoButton getBtnAlterar() {
		if (btnAlterar == null) {
			btnAlterar = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			btnAlterar.addActionListener(e ->
			{
				if (getTableCampos().getSelectedRow() > -1) {
					int indiceCampoSelecionado = getTableCampos().getSelectedRow();
					// The dialog edits a copy made with SerializationUtils.clone, so cancelling
					// leaves the table row unchanged; the copy replaces the row only through
					// addCampo.
					ConfiguracaoCampoExtra campoAlterar = SerializationUtils.clone(getTableCampos().getObjetoSelecionado());
					final JanelaConfigurarCampoExtra configurarCampoExtra = new JanelaConfigurarCampoExtra(campoAlterar.getDescricao(), campoAlterar.getTipo(), campoAlterar.getMascara()) {
						@Override
						public boolean isConfiguradorExtra() {
							return true;
						}
					};
					// Offers one line beyond the current highest, so an edited field can move onto
					// a new line of its own.
					configurarCampoExtra.setLinha(campoAlterar.getLinha(), getMaiorLinha() + 1);
					configurarCampoExtra.getChkObrigatorio().setValor(campoAlterar.isObrigatorio());
					configurarCampoExtra.getTxtTamanho().setValor(campoAlterar.getTamanho());
					configurarCampoExtra.setVisible(true);
					if (configurarCampoExtra.isOk()) {
						int linhaConfigurada = configurarCampoExtra.getComboLinha().getSelectedIndex() + 1;
						// The check gets the chosen line and the copy while the copy still holds
						// its old line, because the setters below run only after it passes.
						if (permiteAlterarExcluirCampo(linhaConfigurada, indiceCampoSelecionado, campoAlterar, false)) {

							campoAlterar.setDescricao(configurarCampoExtra.getDescricaoCampo());
							campoAlterar.setMascara(configurarCampoExtra.getMascaraCampo());
							campoAlterar.setTipo(configurarCampoExtra.getTipoCampoExtra());
							campoAlterar.setObrigatorio(configurarCampoExtra.getChkObrigatorio().isSelected());
							campoAlterar.setLinha(linhaConfigurada);
							BigDecimal temp = configurarCampoExtra.getTxtTamanho().getValor();
							campoAlterar.setTamanho(temp != null ? temp.intValue() : null);

							addCampo(campoAlterar, indiceCampoSelecionado);
						}
					}
				}
			});
		}
		return btnAlterar;
	}

	private boolean permiteAlterarExcluirCampo(int linhaConfigurada, int indiceAtual, ConfiguracaoCampoExtra campoAlterar, boolean permitir) {
		if (indiceAtual == getTableCampos().getRowCount() - 1) {
			return true;
		}
		if (linhaConfigurada != campoAlterar.getLinha() && linhaConfigurada != getMaiorLinha() + 2) {
			// valida linha
			boolean permite = false;
			for (ConfiguracaoCampoExtra campoExtra : getTableCampos().getFonteDados()) {
				if (getTableCampos().getFonteDados().indexOf(campoExtra) != indiceAtual && campoExtra.getLinha().equals(campoAlterar.getLinha())) {
					permite = true;
				}
			}
			if (permite == false) {
				MensagemSistema.showMensagemAtencao(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
						RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
				return false;
			}
		}
		return true;
	}

	private UnicoButton getBtnExcluir() {
		if (btnExcluir == null) {
			btnExcluir = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluir.addActionListener(e ->
			{
				if (getTableCampos().getSelectedRow() > -1) {
					int iCampoExcluir = getTableCampos().getSelectedRow();
					// Deletion runs the same check, and a refusal returns before anything is
					// removed.
					if (permiteAlterarExcluirCampo(iCampoExcluir, iCampoExcluir, (ConfiguracaoCampoExtra) getTableCampos().getObjetoSelecionado(), true) == false) {
						return;
					}
					getTableCampos().remover(getTableCampos().getSelectedRow());

					// The preview is rebuilt after every removal so it never shows a deleted
					// field.
					montarForm();
				}
			});
		}
		return btnExcluir;
	}

	private UnicoButton getBtnSubir() {
		if (btnSubir == null) {
			btnSubir = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.UP);
			btnSubir.addActionListener(e ->
			{
				// Row 0 has nothing above it, so moving up needs an index greater than 0.
				if (getTableCampos().getSelectedRow() > 0) {
					ConfiguracaoCampoExtra campo = (ConfiguracaoCampoExtra) getTableCampos().getObjetoSelecionado();
					ConfiguracaoCampoExtra campoIndiceAnterior = getTableCampos().getObjeto(getTableCampos().getSelectedRow() - 1);
					if (!campoIndiceAnterior.getLinha().equals(campo.getLinha())) {
						campo.setLinha(campoIndiceAnterior.getLinha());
					}
					// The field is reinserted one position up and reselected, so repeated clicks
					// keep moving the same field.
					int iAtual = getTableCampos().getSelectedRow();
					getTableCampos().remover(iAtual);
					getTableCampos().adicionar(iAtual - 1, campo);
					getTableCampos().setRowSelectionInterval(iAtual - 1, iAtual - 1);
					montarForm();
				}
			});
		}
		return btnSubir;
	}

	private UnicoButton getBtnDescer() {
		if (btnDescer == null) {
			btnDescer = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnDescer.addActionListener(e ->
			{
				// The last row has nothing below it, so moving down needs a selected row before
				// the end.
				if (getTableCampos().getSelectedRow() > -1 && getTableCampos().getSelectedRow() < getTableCampos().getRowCount() - 1) {
					ConfiguracaoCampoExtra campo = (ConfiguracaoCampoExtra) getTableCampos().getObjetoSelecionado();
					ConfiguracaoCampoExtra campoIndiceProximo = getTableCampos().getObjeto(getTableCampos().getSelectedRow() + 1);
					// As with moving up, the field takes the line of the neighbour it passes.
					if (!campoIndiceProximo.getLinha().equals(campo.getLinha())) {
						campo.setLinha(campoIndiceProximo.getLinha());
					}
					int iAtual = getTableCampos().getSelectedRow();
					getTableCampos().remover(iAtual);
					getTableCampos().adicionar(iAtual + 1, campo);
					getTableCampos().setRowSelectionInterval(iAtual + 1, iAtual + 1);
					montarForm();
				}
			});
		}
		return btnDescer;
	}

	/**
	 * indiceAlterar of -1 means a new field; otherwise it is the index of the row being replaced.
	 * An edit that keeps its line updates the row in place, and one that changes line is removed
	 * and reinserted by line. Every path ends with montarForm.
	 */
	private void addCampo(ConfiguracaoCampoExtra campo, int indiceAlterar) {
		if (indiceAlterar > -1) {
			ConfiguracaoCampoExtra campoAlterar = getTableCampos().getObjeto(indiceAlterar);
			if (!campoAlterar.getLinha().equals(campo.getLinha())) {
				getTableCampos().getFonteDados().remove(indiceAlterar);
				boolean inseriu = false;
				for (ConfiguracaoCampoExtra c : getTableCampos().getFonteDados()) {
					if (c.getLinha() > campo.getLinha()) {
						int i = getTableCampos().getFonteDados().indexOf(c);
						getTableCampos().adicionar(i - 1, campo);
						inseriu = true;
						break;
					}
				}
				if (!inseriu) {
					getTableCampos().adicionar(campo);
				}
			} else {
				getTableCampos().atualizar(indiceAlterar, campo);
			}
		} else {
			if (campo.getLinha() < getMaiorLinha()) {
				for (ConfiguracaoCampoExtra c : getTableCampos().getFonteDados()) {
					if (c.getLinha() > campo.getLinha()) {
						int i = getTableCampos().getFonteDados().indexOf(c);
						getTableCampos().adicionar(i, campo);
						break;
					}
				}
			} else {
				getTableCampos().adicionar(campo);
			}
		}
		montarForm();
	}

	/**
	 * Highest line in the table, starting from 1, so an empty table yields 1 and callers can add 1
	 * for a fresh line.
	 */
	private int getMaiorLinha() {
		int res = 1;
		if (!getTableCampos().getFonteDados().isEmpty()) {
			for (ConfiguracaoCampoExtra campo : getTableCampos().getFonteDados()) {
				if (campo.getLinha() > res) {
					res = campo.getLinha();
				}
			}
		}
		return res;
	}

	private void montarForm() {
		formCampos.removeAll();
		formCampos.getMapItens().clear();
		for (ConfiguracaoCampoExtra c : getTableCampos().getFonteDados()) {
			boolean isPulaLinha = false;
			int i = getTableCampos().getFonteDados().indexOf(c);
			if (i < getTableCampos().getFonteDados().size() - 1) {
				ConfiguracaoCampoExtra proximoCampo = getTableCampos().getFonteDados().get(i + 1);
				isPulaLinha = proximoCampo.getLinha() > c.getLinha();
			}
			// The component name is a fixed prefix plus the list index, so names are unique within
			// one rebuild and are used as keys in the form's item map.
			String nomeComponente = EstacionamentoPdvConfForm.IIiiIiiiiIIii("") + getTableCampos().getFonteDados().indexOf(c);
			UnicoExtraComponente componenteExtra = new UnicoExtraComponente(nomeComponente, c.getDescricao(), c.getTipo(), c.getMascara(),
					c.getTamanho().intValue());
			componenteExtra.setObrigatorio(c.isObrigatorio());
			formCampos.addFormComponente(nomeComponente, componenteExtra, false, isPulaLinha);
		}
		// repack runs once, after all components have been added.
		formCampos.repack();
	}

	private void buscarDados() {
		// The stored entries for this program become the table's data source, and the preview is
		// built from them.
		List<ConfiguracaoCampoExtra> listaCampos = ConfiguracaoCampoExtraCommonRN.getInstance().buscarPorPrograma(idPrograma);
		getTableCampos().setFonteDados(listaCampos);
		montarForm();
	}

	@Override
	public void validaForm() throws UnicoMensagemUsuarioException {
	}

	/**
	 * Each entry's list position is written into its order, so moves in the table carry through to
	 * the saved sequence, and each entry is tied to the program id.
	 */
	List<ConfiguracaoCampoExtra> getCampos() {
		for (int i = 0; i < getTableCampos().getFonteDados().size(); i++) {
			ConfiguracaoCampoExtra campo = getTableCampos().getFonteDados().get(i);
			campo.setOrdem(i);
			campo.setPrograma(idPrograma);
		}
		return getTableCampos().getFonteDados();
	}

}
