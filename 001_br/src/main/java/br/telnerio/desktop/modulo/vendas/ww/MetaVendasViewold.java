/*
 * Builds a desktop editing form for a MetaVendas record. It holds a general section with code,
 * name and a date range, a titled tab panel of five goal item views, and a further tab with branch
 * and seller lists. The constructor runs initComponents, which builds the general form first, then
 * each MetaVendasPainelItemView in turn with its table bound, then the branch and seller lists.
 * Component getters create their component on the first call and return the same instance
 * afterwards, so the final-date validator and the seller form can call them repeatedly and still
 * share one component. Branch rows get a description from a lookup when included, while seller
 * rows are kept as given.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.vendas.MetaVendas;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasFilial;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasVendedor;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.IncluirObjetoListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

import java.awt.Dimension;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;
import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Every table built here is registered on this panel with addTableBinding: the five item view
 * tables plus the branch and seller lists, seven bindings in all.
 */
public class MetaVendasViewold extends UnicoFormPanel<MetaVendas> {

	public static final long serialVersionUID = 1606538587280234488L;

	/**
	 * Package-visible, unlike the other fields; created by getTxtDataFinal and read through this
	 * field by its own validator.
	 */
	UnicoDateField txtDataFinal;
	private UnicoDateField txtDataInicial;
	private UnicoTextField txtCodigo;
	private UnicoTextField txtNome;

	/**
	 * One item view per tab of panelAbas. The family, subgroup and product views receive a filter
	 * component, while the general and group views receive null in that position.
	 */
	private MetaVendasPainelItemView metasGeral;

	private MetaVendasPainelItemView metasFamilia;
	private UnicoHierarquiaComponente cbxFamilia;

	private MetaVendasPainelItemView metasGrupo;

	private MetaVendasPainelItemView metasSubGrupo;
	private UnicoHierarquiaComponente cbxHierarquia;

	private MetaVendasPainelItemView metasProduto;
	private UnicoPromptTextFieldProduto txtProduto;

	private UnicoForm formGeral;

	/**
	 * Holds the goal tabs and is itself wrapped in a titled panel before being added to this form.
	 */
	private UnicoFormPanel panelAbas;

	private UnicoForm formFilial;

	private UnicoForm formVendedor;

	/**
	 * Rows are entered through formVendedor and formFilial, which each list takes as its input
	 * form via setFormCampos.
	 */
	private UnicoCadastroLista<MetaVendasVendedor> cadastroMetaVendasVendedor;
	private UnicoCadastroLista<MetaVendasFilial> cadastroMetaVendasFilial;
	
	private UnicoAutoCompletionComboBox comboFilial;

	private UnicoPromptTextFieldEntidade txtVendedor;

	/**
	 * Any UnicoMensagemUsuarioException raised while building components propagates out of the
	 * constructor.
	 */
	public MetaVendasViewold() throws UnicoMensagemUsuarioException {
		super(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));

		initComponents();

	}

	private void initComponents() throws UnicoMensagemUsuarioException {

		// getFormGeral returns nothing and only sets formGeral, so it has to run before the next
		// line reads that field.
		getFormGeral();
		add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), formGeral, -(-1) != 0);

		metasGeral = new MetaVendasPainelItemView();

		// metasGeral is added without a preceding addNovaTab, so it fills the tab the panel starts
		// with; each later view opens its own tab first.
		panelAbas = new UnicoFormPanel<MetaVendas>(LicencaView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		panelAbas.add(LicencaView.IIiiIiiiiIIii(""),
				metasGeral.getPanelMeta(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), null, LicencaView.IIiiIiiiiIIii(""), null, null), -(-1) != 0);
		// Binds the view's cadastroMetas table only after getPanelMeta has run on the same
		// instance.
		addTableBinding(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), metasGeral.cadastroMetas.getTable());

		metasFamilia = new MetaVendasPainelItemView();

		panelAbas.addNovaTab(LicencaView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		// (4 ^ 5) is 1, so the flag passed here is true, as it is in the other four view
		// additions.
		panelAbas.add(LicencaView.IIiiIiiiiIIii(""), metasFamilia.getPanelMeta(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getCbxFamilia(),
				LicencaView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), null), (4 ^ 5) != 0);
		addTableBinding(LicencaView.IIiiIiiiiIIii(""), metasFamilia.cadastroMetas.getTable());

		metasGrupo = new MetaVendasPainelItemView();

		panelAbas.addNovaTab(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		// The group view gets null as its filter component, while the family and subgroup views
		// get a hierarchy component.
		panelAbas.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
				metasGrupo.getPanelMeta(LicencaView.IIiiIiiiiIIii(""), null, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
						LicencaView.IIiiIiiiiIIii(""), null), -(-1) != 0);
		addTableBinding(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), metasGrupo.cadastroMetas.getTable());

		metasSubGrupo = new MetaVendasPainelItemView();

		panelAbas.addNovaTab(LicencaView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		panelAbas.add(LicencaView.IIiiIiiiiIIii(""), metasSubGrupo.getPanelMeta(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getCbxHierarquia(),
				LicencaView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), null), -(-1) != 0);
		addTableBinding(LicencaView.IIiiIiiiiIIii(""), metasSubGrupo.cadastroMetas.getTable());

		metasProduto = new MetaVendasPainelItemView();

		panelAbas.addNovaTab(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		// 3 >> 1 evaluates to 1, so this flag is true.
		panelAbas.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
				metasProduto.getPanelMeta(LicencaView.IIiiIiiiiIIii(""), getTxtProduto(), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
						LicencaView.IIiiIiiiiIIii(""), null), 3 >> 1 != 0);
		addTableBinding(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), metasProduto.cadastroMetas.getTable());

		// Wraps panelAbas in an untitled-by-default panel, gives it a title, and adds it to the
		// first tab of this form.
		UnicoFormPanel panel = new UnicoFormPanel<MetaVendas>();
		panel.setTitulo(LicencaView.IIiiIiiiiIIii(""));
		panel.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), panelAbas, (4 ^ 5) != 0);
		add(LicencaView.IIiiIiiiiIIii(""), panel, 3 >> 1 != 0);

		// Opens a second tab on this form, so both the branch and the seller panels added next
		// land in it.
		addNovaTab(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
		add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getFormFilial(), (2 ^ 3) != 0);

		add(LicencaView.IIiiIiiiiIIii(""), getFormVendedor(), (4 ^ 5) != 0);

	}

	/**
	 * Each call replaces formFilial and cadastroMetaVendasFilial with new instances;
	 * initComponents calls it once.
	 */
	private UnicoFormPanel getFormFilial() {
		formFilial = new UnicoForm(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		// 0x6f & 0x3d is 45, and both booleans are false because 5 >> 3 is 0.
		formFilial.addFormComponente(LicencaView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getComboFilial(), 0x6f & 0x3d,
				(5 >> 3) != 0, (5 >> 3) != 0);

		cadastroMetaVendasFilial = new UnicoCadastroLista<MetaVendasFilial>(MetaVendasFilial.class, getColunasFilial());
		cadastroMetaVendasFilial.setFormCampos(formFilial);
		// The list checks new rows for duplicates on the named field and shows the given message
		// when one is found.
		cadastroMetaVendasFilial.setCampoValidacaoDuplicado(LicencaView.IIiiIiiiiIIii(""));
		cadastroMetaVendasFilial.setCampoMensagemValidacaoDuplicado(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		// Viewport height is 0x3abc & 0x45f7 = 0xB4 = 180, and the width is whatever the table
		// reports at this moment.
		cadastroMetaVendasFilial
				.getTable()
				.setPreferredScrollableViewportSize(
						new Dimension(cadastroMetaVendasFilial.getTable().getWidth(), 0x3abc & 0x45f7));
		// On inclusion, loads the Filial by the row's idFilial from FilialRN and builds the
		// description as name, separator, CNPJ, separator, code; the same row object is returned.
		cadastroMetaVendasFilial.setIncluirObjetoListener(new IncluirObjetoListener<MetaVendasFilial>() {

			@Override
			public MetaVendasFilial incluirObjeto(MetaVendasFilial metaFilial, boolean validoDuplicacao)
					throws UnicoMensagemUsuarioException {

				Filial filial = FilialRN.getInstance().buscarPorId(metaFilial.getIdFilial());
				metaFilial.setDescricaoFilial(filial.getNome() + PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + filial.getCnpj() + EstacionamentoPdvConfForm.IIiiIiiiiIIii("")
						+ filial.getCodigo());

				return metaFilial;
			}
		});
		addTableBinding(LicencaView.IIiiIiiiiIIii(""), cadastroMetaVendasFilial.getTable());

		UnicoFormPanel panel = new UnicoFormPanel<MetaVendas>();
		panel.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), cadastroMetaVendasFilial, (4 ^ 5) != 0);
		return panel;
	}

	/**
	 * Like getFormFilial, this rebuilds formVendedor and its list on every call.
	 */
	private UnicoFormPanel getFormVendedor() {
		formVendedor = new UnicoForm(LicencaView.IIiiIiiiiIIii(""));
		formVendedor.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtVendedor(), 0x73 & 0x1e, (3 ^ 3) != 0,
				(3 ^ 3) != 0);
		// getTxtVendedor returns the cached prompt, so this second component is the display of the
		// same field added above. The label is empty, 0x31 & 0x7f is 49, and the flags are false
		// (3 >> 2) and true (5 >> 2).
		formVendedor.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), "", getTxtVendedor().getTextDisplay(), 0x31 & 0x7f, 3 >> 2 != 0,
				5 >> 2 != 0);

		cadastroMetaVendasVendedor = new UnicoCadastroLista<MetaVendasVendedor>(MetaVendasVendedor.class, getColunasVendedor());
		cadastroMetaVendasVendedor.setFormCampos(formVendedor);
		cadastroMetaVendasVendedor.setCampoValidacaoDuplicado(LicencaView.IIiiIiiiiIIii(""));
		cadastroMetaVendasVendedor.setCampoMensagemValidacaoDuplicado(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		// 0x45bf & 0x3af4 also gives 0xB4, so this list's viewport is 180 high, the same as the
		// branch list.
		cadastroMetaVendasVendedor.getTable().setPreferredScrollableViewportSize(
				new Dimension(cadastroMetaVendasVendedor.getTable().getWidth(), 0x45bf & 0x3af4));
		// Seller rows need no lookup, so the row is returned unchanged and the validoDuplicacao
		// flag is ignored.
		cadastroMetaVendasVendedor.setIncluirObjetoListener(new IncluirObjetoListener<MetaVendasVendedor>() {

			@Override
			public MetaVendasVendedor incluirObjeto(MetaVendasVendedor metaVendedor, boolean paramBoolean)
					throws UnicoMensagemUsuarioException {

				return metaVendedor;
			}
		});
		addTableBinding(LicencaView.IIiiIiiiiIIii(""), cadastroMetaVendasVendedor.getTable());

		UnicoFormPanel panel = new UnicoFormPanel<MetaVendas>();
		panel.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), cadastroMetaVendasVendedor, -(-1) != 0);
		return panel;
	}

	/**
	 * Returns a fresh single-column list on each call; getColunasVendedor does the same for the
	 * seller table.
	 */
	private List<UnicoTableModelTwoColuna> getColunasFilial() {
		List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();

		listaColunas.add(new UnicoTableModelTwoColuna(LicencaView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));

		return listaColunas;
	}
	
	private List<UnicoTableModelTwoColuna> getColunasVendedor() {
		List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();

		listaColunas.add(new UnicoTableModelTwoColuna(LicencaView.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));

		return listaColunas;
	}

	/**
	 * Created once with 0x7f & 0xd = 13 as its int argument, and backed by the FilialRN singleton
	 * for its entries.
	 */
	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoAutoCompletionComboBox(LicencaView.IIiiIiiiiIIii(""), 0x7f & 0xd);
			comboFilial.setRegraNegocio(FilialRN.getInstance());
		}
		return comboFilial;
	}

	/**
	 * Replaces formGeral on each call. The ints evaluate to 10, 50, 14 and 14, and the flags to
	 * true, true, false and true.
	 */
	private void getFormGeral() {
		formGeral = new UnicoForm(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));

		formGeral.addFormComponente(LicencaView.IIiiIiiiiIIii(""), "", getTxtCodigo(), 0x2e & 0x5b, (2 ^ 3) != 0);
		formGeral.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtNome(), 0x73 & 0x3e, (4 ^ 5) != 0);
		formGeral.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtDataInicial(), 0x3f & 0x4e,
				(3 ^ 3) != 0);
		formGeral.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtDataFinal(), 0x3f & 0x4e,
				-(-1) != 0);

	}

	public UnicoDateField getTxtDataFinal() {
		if (txtDataFinal == null) {
			txtDataFinal = new UnicoDateField(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			txtDataFinal.setObrigatorio((2 ^ 3) != 0);

			txtDataFinal.addValidador(new UnicoValidadorListener() {

				public void validaCampo(UnicoFormComponent unicoComponent, String texto) throws UnicoMensagemUsuarioException {
					LocalDate dataInicial = null;
					LocalDate dataFinal = null;

					// The assignments inside the condition short-circuit: when the initial date is
					// empty, the final date is never read and nothing is thrown. The exception is
					// raised only when both dates are set and the initial day is later than the
					// final one; equal days pass.
					if (((dataInicial = getTxtDataInicial().getLocalDate()) != null) && (((dataFinal = txtDataFinal.getLocalDate()) != null))
							&& (dataInicial.compareTo(dataFinal) > 0)) {
						throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return txtDataFinal;
	}

	public UnicoDateField getTxtDataInicial() {
		if (txtDataInicial == null) {
			txtDataInicial = new UnicoDateField(LicencaView.IIiiIiiiiIIii(""));
			// 3 >> 1 is 1, so the initial date is required, like the final date (2 ^ 3 = 1).
			txtDataInicial.setObrigatorio(3 >> 1 != 0);
		}
		return txtDataInicial;
	}

	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		}
		return txtNome;
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField("");
			txtCodigo.setObrigatorio(5 >> 2 != 0);
			// Registered as sequencer and default component inside the null check, so the
			// registration happens once however often the getter is called.
			setComponenteSequenciador(txtCodigo);
			setComponentDefault(txtCodigo);
		}
		return txtCodigo;
	}

	private UnicoHierarquiaComponente getCbxFamilia() {
		if (cbxFamilia == null) {
			cbxFamilia = new UnicoHierarquiaComponente(LicencaView.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
			// (3 & 4) is 0, so this family picker lets any level be selected; the subgroup picker
			// below passes 5 >> 2 = 1, which is true.
			cbxFamilia.setSelecionaApenasUltimoNivel((3 & 4) != 0);
		}
		return cbxFamilia;
	}

	private UnicoHierarquiaComponente getCbxHierarquia() {
		if (cbxHierarquia == null) {
			cbxHierarquia = new UnicoHierarquiaComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			cbxHierarquia.setSelecionaApenasUltimoNivel(5 >> 2 != 0);
		}
		return cbxHierarquia;
	}

	private UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			// The product prompt is built for TipoRegistroProduto.PRODUTO records.
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return txtProduto;
	}

	public UnicoPromptTextFieldEntidade getTxtVendedor() {
		if (txtVendedor == null) {
			// 5 >> 2 makes an array of length 1, and 2 & 5 is index 0, so REPRESENTANTE is the
			// only entity type the prompt receives.
			TipoEntidade[] tiposEntidades = new TipoEntidade[5 >> 2];
			tiposEntidades[2 & 5] = TipoEntidade.REPRESENTANTE;
			txtVendedor = new UnicoPromptTextFieldEntidade(tiposEntidades);
		}
		return txtVendedor;
	}

}
