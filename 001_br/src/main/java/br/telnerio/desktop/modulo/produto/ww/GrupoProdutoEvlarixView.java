/*
 * Edits a food-service product group of the hierarchy in a HierarquiaView dialog: name, display
 * order, maximum number of combinations, the five sales channels it appears in, whether its
 * description prints on orders, a table of optional items with their with/without setting and
 * extra value, and a table of preparation notes. setObjeto loads the group into the fields and
 * into copies of its two lists, and the editors above each table add rows or, after a row is
 * chosen for editing, change that row in place; gravar writes everything back, lists included,
 * before the inherited save. opcionalEmEdicao and observacaoEmEdicao hold the row being edited
 * between the choose and OK steps.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GrupoObservacao;
import br.telnerio.commons.domain.pojo.GrupoOpcional;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.commons.domain.pojo.Opcional;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.ObservacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.OpcionalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Grupo (ou subgrupo) de produtos do food service: onde o grupo aparece (mesa, comanda, delivery, balcao, drive-thru),
 * ordem, combinacoes, os opcionais oferecidos com o valor adicional de cada um e as observacoes de preparo.
 */
@SuppressWarnings("serial")
public class GrupoProdutoEvlarixView extends HierarquiaView<GrupoProdutoEvlarix> {

	private UnicoCheckBox chkApareceEmMesa;
	private UnicoCheckBox chkApareceEmComanda;
	private UnicoCheckBox chkApareceEmDelivery;
	private UnicoCheckBox chkApareceEmBalcao;
	private UnicoCheckBox chkApareceEmDriveThru;
	private UnicoCheckBox chkImprimirDescricaoPedido;
	private UnicoNumberField txtOrdem;
	private UnicoNumberField txtNumMaxCombinacao;
	private UnicoAutoCompletionComboBox comboOpcional;
	private UnicoEnumComboBox<EnumComSem> comboComSem;
	private UnicoNumberField txtValorAdicional;
	private UnicoButton botaoOkOpcional;
	private UnicoButton botaoExcluirOpcional;
	private UnicoTable<GrupoOpcional> tableOpcionais;
	private UnicoAutoCompletionComboBox comboObservacao;
	private UnicoButton botaoOkObservacao;
	private UnicoButton botaoExcluirObservacao;
	private UnicoTable<GrupoObservacao> tableObservacoes;
	/**
	 * Non-null between alterarOpcionalSelecionado and the next OK or delete; while set, OK changes
	 * this row instead of adding a new one.
	 */
	private GrupoOpcional opcionalEmEdicao;
	/**
	 * Same role as opcionalEmEdicao, for the notes table.
	 */
	private GrupoObservacao observacaoEmEdicao;

	public GrupoProdutoEvlarixView() {
		// Always works against the GrupoProdutoEvlarixRN singleton.
		super(NfseManagerView.IIiiIiiiiIIii(""), GrupoProdutoEvlarixRN.getInstance());
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel painel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm();
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtNome(), 40, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtOrdem(), 6, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtNumMaxCombinacao(), 6, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkApareceEmMesa(), 15, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkApareceEmComanda(), 15, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkApareceEmDelivery(), 15, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkApareceEmBalcao(), 15, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkApareceEmDriveThru(), 15, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkImprimirDescricaoPedido(), 30, true);
		painel.add(NfseManagerView.IIiiIiiiiIIii(""), form, true);

		// Second section: the optional-item editor, followed by its table with a delete button.
		UnicoForm formOpcional = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
		formOpcional.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboOpcional(), 30, false);
		formOpcional.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboComSem(), 10, false);
		formOpcional.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtValorAdicional(), 10, false);
		formOpcional.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getBotaoOkOpcional(), 10, true);
		painel.add(NfseManagerView.IIiiIiiiiIIii(""), formOpcional, true);
		UnicoTableBotoesPanel panelOpcionais = new UnicoTableBotoesPanel();
		panelOpcionais.setTable(getTableOpcionais());
		panelOpcionais.addBotao(getBotaoExcluirOpcional());
		painel.add(NfseManagerView.IIiiIiiiiIIii(""), panelOpcionais, true);

		// Third section: the note editor, followed by its table with a delete button.
		UnicoForm formObservacao = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
		formObservacao.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboObservacao(), 40, false);
		formObservacao.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getBotaoOkObservacao(), 10, true);
		painel.add(NfseManagerView.IIiiIiiiiIIii(""), formObservacao, true);
		UnicoTableBotoesPanel panelObservacoes = new UnicoTableBotoesPanel();
		panelObservacoes.setTable(getTableObservacoes());
		panelObservacoes.addBotao(getBotaoExcluirObservacao());
		painel.add(NfseManagerView.IIiiIiiiiIIii(""), panelObservacoes, true);
		return painel;
	}

	@Override
	public GrupoProdutoEvlarix getDummy() {
		// New groups start visible in all five channels; printing the description keeps the
		// GrupoProdutoEvlarix default.
		GrupoProdutoEvlarix grupo = new GrupoProdutoEvlarix();
		grupo.setApareceEmMesa(true);
		grupo.setApareceEmComanda(true);
		grupo.setApareceEmDelivery(true);
		grupo.setApareceEmBalcao(true);
		grupo.setApareceEmDriveThru(true);
		return grupo;
	}

	/* mostra o grupo para edicao; a janela que chama verifica isOk() depois */
	@Override
	public void setObjeto(GrupoProdutoEvlarix hierarquiaPai, GrupoProdutoEvlarix hierarquia) throws UnicoMensagemUsuarioException {
		// Called before getObjeto is read, so the fields are filled from the node the base class
		// holds afterwards.
		super.setObjeto(hierarquiaPai, hierarquia);
		GrupoProdutoEvlarix grupo = getObjeto();
		getTxtNome().setValor(grupo.getNome());
		// Order and the combination limit are shown as whole numbers in BigDecimal fields.
		getTxtOrdem().setValor(BigDecimal.valueOf(grupo.getOrdem()));
		getTxtNumMaxCombinacao().setValor(BigDecimal.valueOf(grupo.getNumMaxCombinacao()));
		getChkApareceEmMesa().setSelected(grupo.isApareceEmMesa());
		getChkApareceEmComanda().setSelected(grupo.isApareceEmComanda());
		getChkApareceEmDelivery().setSelected(grupo.isApareceEmDelivery());
		getChkApareceEmBalcao().setSelected(grupo.isApareceEmBalcao());
		getChkApareceEmDriveThru().setSelected(grupo.isApareceEmDriveThru());
		getChkImprimirDescricaoPedido().setSelected(grupo.isImprimirDescricaoPedido());
		// The tables work on new lists, so adding and removing rows does not touch the group's
		// lists before gravar; a null list becomes an empty table. Rows are the same objects,
		// though, so editing a row through OK changes that object right away.
		getTableOpcionais().setFonteDados(grupo.getOpcionais() != null ? new ArrayList<>(grupo.getOpcionais()) : new ArrayList<>());
		// Each table is refreshed right after its data source is replaced.
		getTableOpcionais().fireTableDataChanged();
		getTableObservacoes().setFonteDados(grupo.getObservacoes() != null ? new ArrayList<>(grupo.getObservacoes()) : new ArrayList<>());
		getTableObservacoes().fireTableDataChanged();
		// Sized, centred on screen and shown only after every field and table has been loaded.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	@Override
	protected void gravar() throws UnicoMensagemUsuarioException {
		GrupoProdutoEvlarix grupo = getObjeto();
		grupo.setNome(getTxtNome().getText());
		// An empty field is saved as 0; any fraction would be dropped by intValue.
		grupo.setOrdem(getTxtOrdem().getValor() != null ? getTxtOrdem().getValor().intValue() : 0);
		grupo.setNumMaxCombinacao(getTxtNumMaxCombinacao().getValor() != null ? getTxtNumMaxCombinacao().getValor().intValue() : 0);
		grupo.setApareceEmMesa(getChkApareceEmMesa().isSelected());
		grupo.setApareceEmComanda(getChkApareceEmComanda().isSelected());
		grupo.setApareceEmDelivery(getChkApareceEmDelivery().isSelected());
		grupo.setApareceEmBalcao(getChkApareceEmBalcao().isSelected());
		grupo.setApareceEmDriveThru(getChkApareceEmDriveThru().isSelected());
		grupo.setImprimirDescricaoPedido(getChkImprimirDescricaoPedido().isSelected());
		// The group's lists are replaced by copies of the table rows, so later changes to the
		// tables do not reach the saved object.
		grupo.setOpcionais(new ArrayList<>(getTableOpcionais().getFonteDados()));
		grupo.setObservacoes(new ArrayList<>(getTableObservacoes().getFonteDados()));
		// Runs last, once every field and both lists have been copied into the group.
		super.gravar();
	}

	/**
	 * All six checkboxes are built the same way, with their labels supplied by the form.
	 */
	private static UnicoCheckBox criarCheck() {
		return new UnicoCheckBox("", NfseManagerView.IIiiIiiiiIIii(""));
	}

	public UnicoCheckBox getChkApareceEmMesa() {
		if (chkApareceEmMesa == null) {
			chkApareceEmMesa = criarCheck();
		}
		return chkApareceEmMesa;
	}

	public UnicoCheckBox getChkApareceEmComanda() {
		if (chkApareceEmComanda == null) {
			chkApareceEmComanda = criarCheck();
		}
		return chkApareceEmComanda;
	}

	public UnicoCheckBox getChkApareceEmDelivery() {
		if (chkApareceEmDelivery == null) {
			chkApareceEmDelivery = criarCheck();
		}
		return chkApareceEmDelivery;
	}

	public UnicoCheckBox getChkApareceEmBalcao() {
		if (chkApareceEmBalcao == null) {
			chkApareceEmBalcao = criarCheck();
		}
		return chkApareceEmBalcao;
	}

	public UnicoCheckBox getChkApareceEmDriveThru() {
		if (chkApareceEmDriveThru == null) {
			chkApareceEmDriveThru = criarCheck();
		}
		return chkApareceEmDriveThru;
	}

	public UnicoCheckBox getChkImprimirDescricaoPedido() {
		if (chkImprimirDescricaoPedido == null) {
			chkImprimirDescricaoPedido = criarCheck();
		}
		return chkImprimirDescricaoPedido;
	}

	public UnicoNumberField getTxtOrdem() {
		if (txtOrdem == null) {
			txtOrdem = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
			// No decimal places, matching the int the value is stored as.
			txtOrdem.setCasasDecimais(0);
		}
		return txtOrdem;
	}

	public UnicoNumberField getTxtNumMaxCombinacao() {
		if (txtNumMaxCombinacao == null) {
			txtNumMaxCombinacao = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
			txtNumMaxCombinacao.setCasasDecimais(0);
		}
		return txtNumMaxCombinacao;
	}

	public UnicoAutoCompletionComboBox getComboOpcional() {
		if (comboOpcional == null) {
			comboOpcional = new UnicoAutoCompletionComboBox(NfseManagerView.IIiiIiiiiIIii(""), null);
			comboOpcional.setRegraNegocio(OpcionalRN.getInstance());
			comboOpcional.addItemListener(new GrupoProdutoEvlarixView$7(this));
		}
		return comboOpcional;
	}

	public UnicoEnumComboBox<EnumComSem> getComboComSem() {
		if (comboComSem == null) {
			comboComSem = new UnicoEnumComboBox<>(EnumComSem.class, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return comboComSem;
	}

	public UnicoNumberField getTxtValorAdicional() {
		if (txtValorAdicional == null) {
			txtValorAdicional = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
		}
		return txtValorAdicional;
	}

	/* ao escolher o opcional, sugere como valor adicional o preco do proprio opcional */
	void sugereValorAdicionalDoOpcional() {
		Long idOpcional = getComboOpcional().getValorLong();
		if (Util.longNullOuZero(idOpcional)) {
			return;
		}
		Opcional opcional = OpcionalRN.getInstance().buscarPorId(idOpcional);
		if (opcional != null && opcional.getPrecoOpcional() != null) {
			getTxtValorAdicional().setValor(opcional.getPrecoOpcional());
		}
	}

	public UnicoButton getBotaoOkOpcional() {
		if (botaoOkOpcional == null) {
			botaoOkOpcional = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.GRAVAR);
			// With no item chosen OK does nothing. Otherwise the row in edit, or a new row, gets
			// the item id, the combo's text as its description, the with/without choice and the
			// extra value, which can be null; only a new row is appended. There is no duplicate
			// check, so choosing the same item twice outside editing adds two rows.
			botaoOkOpcional.addActionListener(evento -> {
				Long idOpcional = getComboOpcional().getValorLong();
				if (Util.longNullOuZero(idOpcional)) {
					return;
				}
				GrupoOpcional opcional = opcionalEmEdicao != null ? opcionalEmEdicao : new GrupoOpcional();
				opcional.setIdOpcional(idOpcional);
				opcional.setDescricaoOpcional(getComboOpcional().getTextoSelecionado());
				opcional.setComSem(getComboComSem().getValor());
				opcional.setValorAdicional(getTxtValorAdicional().getValor());
				if (opcionalEmEdicao == null) {
					getTableOpcionais().getFonteDados().add(opcional);
				}
				getTableOpcionais().fireTableDataChanged();
				// Leaves edit mode and clears the item and value; the with/without combo keeps its
				// last choice.
				opcionalEmEdicao = null;
				getComboOpcional().setValor(null);
				getTxtValorAdicional().setValor(BigDecimal.ZERO);
			});
		}
		return botaoOkOpcional;
	}

	public UnicoButton getBotaoExcluirOpcional() {
		if (botaoExcluirOpcional == null) {
			botaoExcluirOpcional = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			// Removes the selected row, if any, through remove(Object), so the first equal element
			// is removed; edit mode is cleared even when the removed row was not the one being
			// edited.
			botaoExcluirOpcional.addActionListener(evento -> {
				GrupoOpcional opcional = getTableOpcionais().getObjetoSelecionado();
				if (opcional != null) {
					getTableOpcionais().getFonteDados().remove(opcional);
					getTableOpcionais().fireTableDataChanged();
					opcionalEmEdicao = null;
				}
			});
		}
		return botaoExcluirOpcional;
	}

	public UnicoTable<GrupoOpcional> getTableOpcionais() {
		if (tableOpcionais == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			// Three columns, 250, 60 and 90 pixels wide.
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 250));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 60));
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 90));
			tableOpcionais = new UnicoTable<GrupoOpcional>(colunas);
			// Starts with an empty list so the OK and delete buttons always find a data source,
			// even before setObjeto.
			tableOpcionais.setFonteDados(new ArrayList<>());
			tableOpcionais.addMouseListener(new GrupoProdutoEvlarixView$1(this));
		}
		return tableOpcionais;
	}

	/**
	 * Loads the selected row into the editor and marks it as being edited; with no selection, edit
	 * state stays as it was.
	 */
	void alterarOpcionalSelecionado() {
		GrupoOpcional opcional = getTableOpcionais().getObjetoSelecionado();
		if (opcional != null) {
			opcionalEmEdicao = opcional;
			getComboOpcional().setValor(opcional.getIdOpcional());
			getComboComSem().setValor(opcional.getComSem());
			getTxtValorAdicional().setValor(opcional.getValorAdicional());
		}
	}

	public UnicoAutoCompletionComboBox getComboObservacao() {
		if (comboObservacao == null) {
			comboObservacao = new UnicoAutoCompletionComboBox(NfseManagerView.IIiiIiiiiIIii(""), null);
			comboObservacao.setRegraNegocio(ObservacaoRN.getInstance());
		}
		return comboObservacao;
	}

	public UnicoButton getBotaoOkObservacao() {
		if (botaoOkObservacao == null) {
			botaoOkObservacao = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.GRAVAR);
			botaoOkObservacao.addActionListener(evento -> {
				// Uses the same flow as the optional items: return when nothing is chosen, change
				// the row in edit or append a new one, then leave edit mode and clear the combo.
				Long idObservacao = getComboObservacao().getValorLong();
				if (Util.longNullOuZero(idObservacao)) {
					return;
				}
				// The full Observacao is stored on the row along with its id.
				Observacao observacao = ObservacaoRN.getInstance().buscarPorId(idObservacao);
				GrupoObservacao grupoObservacao = observacaoEmEdicao != null ? observacaoEmEdicao : new GrupoObservacao();
				grupoObservacao.setIdObservacao(idObservacao);
				grupoObservacao.setObservacao(observacao);
				if (observacaoEmEdicao == null) {
					getTableObservacoes().getFonteDados().add(grupoObservacao);
				}
				getTableObservacoes().fireTableDataChanged();
				observacaoEmEdicao = null;
				getComboObservacao().setValor(null);
			});
		}
		return botaoOkObservacao;
	}

	public UnicoButton getBotaoExcluirObservacao() {
		if (botaoExcluirObservacao == null) {
			botaoExcluirObservacao = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			// Same removal rules as for optional items: first equal element, and edit mode is
			// cleared regardless of which row it was.
			botaoExcluirObservacao.addActionListener(evento -> {
				GrupoObservacao observacao = getTableObservacoes().getObjetoSelecionado();
				if (observacao != null) {
					getTableObservacoes().getFonteDados().remove(observacao);
					getTableObservacoes().fireTableDataChanged();
					observacaoEmEdicao = null;
				}
			});
		}
		return botaoExcluirObservacao;
	}

	public UnicoTable<GrupoObservacao> getTableObservacoes() {
		if (tableObservacoes == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			// A single column, 300 pixels wide.
			colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), 300));
			tableObservacoes = new UnicoTable<GrupoObservacao>(colunas);
			tableObservacoes.setFonteDados(new ArrayList<>());
			tableObservacoes.addMouseListener(new GrupoProdutoEvlarixView$9(this));
		}
		return tableObservacoes;
	}

	/**
	 * Only the note id is loaded back into the combo, the one field this editor has.
	 */
	void alterarObservacaoSelecionada() {
		GrupoObservacao observacao = getTableObservacoes().getObjetoSelecionado();
		if (observacao != null) {
			observacaoEmEdicao = observacao;
			getComboObservacao().setValor(observacao.getIdObservacao());
		}
	}
}
