/*
 * Builds a price-scheduling dialog that asks for a release status, a scheduling date and, under a
 * per-branch setting, a family replication choice. Each control is created lazily by its getter.
 * The status combo's listener drives the date field's enabled and required state and fills in a
 * default date.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoPreco;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;

import javax.swing.JPanel;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaProgramacaoPrecoGestao extends UnicoDialog {

	private UnicoEnumComboBox<StatusLiberacaoPreco> comboStatusLiberacaoPreco;
	private UnicoDateField editDataProgramacao;
	private UnicoEnumComboBox<ReplicacaoFamilia> comboReplicacaoFamilia;

	public JanelaProgramacaoPrecoGestao() {
		super(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), true);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getComboStatusLiberacaoPreco(), 0x1e & 0x75, false, false);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", getEditDataProgramacao(), 0x5f & 0x2f, false, true);
		// The replication combo is placed on the form only when the current branch is configured
		// as ADICIONAR_OPCAO; the getter still works otherwise.
		if(ReplicacaoFamilia.ADICIONAR_OPCAO.equals(PrecoProdutoRN.getInstance().getReplicacaoFamilia(Contexto.getInstance().getFilial()))) {
			form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getComboReplicacaoFamilia(), 0x55 & 0x3e, false, false);
		}
		
		panel.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), form, true);

		return panel;
	}

	/**
	 * The combo is required and starts on the branch's configured status when one exists.
	 */
	@SuppressWarnings("serial")
	public UnicoEnumComboBox<StatusLiberacaoPreco> getComboStatusLiberacaoPreco() {
		if (comboStatusLiberacaoPreco == null) {
			comboStatusLiberacaoPreco = new UnicoEnumComboBox<>(StatusLiberacaoPreco.class, StatusLiberacaoPreco.buscarListaEscolhaUsuario(), true, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			comboStatusLiberacaoPreco.setObrigatorio(true);
			StatusLiberacaoPreco statusLiberacaoPrecoConfigurado;
			if ((statusLiberacaoPrecoConfigurado = PrecoProdutoRN.getInstance().getStatusLiberacaoPrecoConfigurado(Contexto.getInstance().getFilial())) != null) {
				comboStatusLiberacaoPreco.setValor(statusLiberacaoPrecoConfigurado);
			}
			// Registered after the configured value is applied, so that initial selection does not
			// run this listener.
			comboStatusLiberacaoPreco.addItemListener(event -> {
				// Only PROGRAMADO enables the date field and makes it required; any other status
				// disables it and clears the requirement.
				boolean programado = StatusLiberacaoPreco.PROGRAMADO.equals(comboStatusLiberacaoPreco.getValor());
				getEditDataProgramacao().setEnabled(programado);
				getEditDataProgramacao().setObrigatorio(programado);
				// Resets any earlier validation mark, since the requirement may have just changed.
				getEditDataProgramacao().marcarValido();
				// A default date from the session is filled in only if the field is empty, so a
				// date the user already typed is kept.
				if (programado && getEditDataProgramacao().getLocalDate() == null) {
					getEditDataProgramacao().setValor(PrecoProdutoRN.getInstance().getDataPadraoProgramacao(Contexto.getInstance().getSessao()));
				}
			});
		}
		return comboStatusLiberacaoPreco;
	}

	public UnicoDateField getEditDataProgramacao() {
		if (editDataProgramacao == null) {
			editDataProgramacao = new UnicoDateField("");
		}
		return editDataProgramacao;
	}
	
	public UnicoEnumComboBox<ReplicacaoFamilia> getComboReplicacaoFamilia() {
		if (comboReplicacaoFamilia == null) {
			// Defaults to REPLICAR_AUTOMATICAMENTE when first created.
			comboReplicacaoFamilia = new UnicoEnumComboBox<>(ReplicacaoFamilia.class, ReplicacaoFamilia.getListaReplicacaoPreco(), "");
			comboReplicacaoFamilia.setValor(ReplicacaoFamilia.REPLICAR_AUTOMATICAMENTE);
		}
		return comboReplicacaoFamilia;
	}

}
