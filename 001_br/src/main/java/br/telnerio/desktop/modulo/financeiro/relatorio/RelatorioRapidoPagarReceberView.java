/*
 * Builds a report-parameter window for the payable/receivable quick report. The constructor sets
 * the title and the comment label from the TipoFinanceiro description, stores the type, then lays
 * out the filter form. That form shows a supplier picker for PAGAR and a customer picker for any
 * other type. Every component comes from a lazy getter, so the form and executar read the same
 * instances. executar collects the filial list, the period radio buttons, the report type, the
 * status and the chosen entity, and returns the Remessa built by
 * RelatorioRapidoPagarReceber.getRelatorio.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.relatorio.RelatorioRapidoPagarReceber;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.SwingConstants;

public class RelatorioRapidoPagarReceberView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -6885443609081784301L;

	/**
	 * Assigned in the constructor before createPanelFiltro runs. Both createPanelFiltro and
	 * executar branch on it being PAGAR.
	 */
	private TipoFinanceiro tipoFinanceiro;
	private UnicoRadioButton radioBtn30;
	private UnicoRadioButton radioBtnMes;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPanel panelComentario;
	private UnicoLabel lblComentarios;
	private UnicoRadioButton radioBtn60;
	private UnicoRadioButton radioBtn90;
	private UnicoRadioButton radioBtnHoje;
	private UnicoRadioButton radioBtnSemana;
	private UnicoRadioButton radioBtnVencidos;
	private UnicoButtonGroup radiogroup;
	private UnicoCheckBox checkImprimirObservacao;
	/**
	 * Unlike the other fields this one is package-private; the item listener in its getter reads
	 * it directly.
	 */
	UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;
	private UnicoPromptTextFieldEntidade comboCliente;
	private UnicoPromptTextFieldEntidade comboFornecedor;
	private UnicoEnumComboBox<StatusDocumentoFinanceiro> comboStatusDocumentoFinanceiro;

	public RelatorioRapidoPagarReceberView(TipoFinanceiro tipoFinanceiro) {
		// The title is a prefix joined to the lower-cased type description. A null tipoFinanceiro
		// throws NullPointerException here, before any field is set.
		super(null, Intervalo.IIiiIiiiiIIii("") + tipoFinanceiro.getDescricao().toLowerCase(), true);

		// Uses the constructor parameter rather than the field, which is still unassigned at this
		// point.
		getLblComentarios().setText(
				GeraDocumentacao.IIiiIiiiiIIii("") + tipoFinanceiro.getDescricao().toLowerCase()
						+ Intervalo.IIiiIiiiiIIii(""));
		this.setComponenteDefault(getComboFilial());
		this.tipoFinanceiro = tipoFinanceiro;
		// Must stay after the assignment above: createPanelFiltro calls tipoFinanceiro.equals,
		// which would throw NullPointerException while the field is still null.
		createPanelFiltro();
	}

	/**
	 * Each getter below creates its component on the first call and returns that same instance
	 * afterwards, so whichever caller runs first builds it.
	 */
	public UnicoEscolhaEmpresaFilial getComboFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}

		return cbxFilial;
	}

	public UnicoPanel getPanelComentario() {
		if (panelComentario == null) {
			panelComentario = new UnicoPanel(new BorderLayout());
			panelComentario.setTitulo(GeraDocumentacao.IIiiIiiiiIIii(""));
			// The label is the only child of this BorderLayout panel, placed with a constraint
			// string from Intervalo.
			panelComentario.add(this.getLblComentarios(), Intervalo.IIiiIiiiiIIii(""));
		}
		return panelComentario;
	}

	public UnicoLabel getLblComentarios() {
		if (lblComentarios == null) {
			lblComentarios = new UnicoLabel();
			lblComentarios.setFont(new Font(GeraDocumentacao.IIiiIiiiiIIii(""), Font.PLAIN, 12));
			lblComentarios.setHorizontalAlignment(SwingConstants.TRAILING);
			lblComentarios.setVerticalAlignment(SwingConstants.TOP);
			lblComentarios.setName(Intervalo.IIiiIiiiiIIii(""));
		}
		return lblComentarios;
	}

	/**
	 * Registers the seven period buttons in the order Hoje, Semana, Mes, 30, 60, 90, Vencidos,
	 * each with the same width 40 and flag true.
	 */
	public UnicoButtonGroup getRadiogroup() {
		if (radiogroup == null) {
			radiogroup = new UnicoButtonGroup("");

			radiogroup.addRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""), getRadioBtnHoje(), 40, true);
			radiogroup.addRadioButton(Intervalo.IIiiIiiiiIIii(""), getRadioBtnSemana(), 40, true);
			radiogroup.addRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""), getRadioBtnMes(), 40, true);
			radiogroup.addRadioButton(Intervalo.IIiiIiiiiIIii(""), getRadioBtn30(), 40, true);
			radiogroup.addRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""), getRadioBtn60(), 40, true);
			radiogroup.addRadioButton(Intervalo.IIiiIiiiiIIii(""), getRadioBtn90(), 40, true);
			radiogroup.addRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""), getRadioBtnVencidos(), 40, true);
		}
		return radiogroup;
	}

	public UnicoRadioButton getRadioBtn30() {
		if (radioBtn30 == null) {
			radioBtn30 = new UnicoRadioButton(Intervalo.IIiiIiiiiIIii(""));
			radioBtn30.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return radioBtn30;
	}

	public UnicoRadioButton getRadioBtn60() {
		if (radioBtn60 == null) {
			radioBtn60 = new UnicoRadioButton(Intervalo.IIiiIiiiiIIii(""));
			radioBtn60.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return radioBtn60;
	}

	public UnicoRadioButton getRadioBtn90() {
		if (radioBtn90 == null) {
			radioBtn90 = new UnicoRadioButton(Intervalo.IIiiIiiiiIIii(""));
			radioBtn90.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return radioBtn90;
	}

	public UnicoRadioButton getRadioBtnHoje() {
		if (radioBtnHoje == null) {
			radioBtnHoje = new UnicoRadioButton(Intervalo.IIiiIiiiiIIii(""));
			// Hoje is the only button selected at creation. An untouched form therefore reaches
			// executar with hoje true and the other six period flags false.
			radioBtnHoje.setSelected(true);
			radioBtnHoje.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return radioBtnHoje;
	}

	public UnicoRadioButton getRadioBtnSemana() {
		if (radioBtnSemana == null) {
			radioBtnSemana = new UnicoRadioButton(Intervalo.IIiiIiiiiIIii(""));
			radioBtnSemana.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return radioBtnSemana;
	}

	public UnicoRadioButton getRadioBtnMes() {
		if (radioBtnMes == null) {
			radioBtnMes = new UnicoRadioButton(Intervalo.IIiiIiiiiIIii(""));
			radioBtnMes.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return radioBtnMes;
	}

	public UnicoRadioButton getRadioBtnVencidos() {
		if (radioBtnVencidos == null) {
			radioBtnVencidos = new UnicoRadioButton(Intervalo.IIiiIiiiiIIii(""));
			radioBtnVencidos.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return radioBtnVencidos;
	}
	
	public UnicoCheckBox getCheckImprimirObservacao() {
		if(checkImprimirObservacao == null)
			checkImprimirObservacao = new UnicoCheckBox(Intervalo.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""));		
		return checkImprimirObservacao;
	}
	
	public UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio() {
		if(comboTipoRelatorio == null){
			comboTipoRelatorio = new UnicoEnumComboBox<TipoRelatorio>(TipoRelatorio.class, Intervalo.IIiiIiiiiIIii(""));
			// The observation option only applies to the analytic report
			comboTipoRelatorio.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent event) {
					// Comparing from the constant side means a null valor gives false and disables
					// the check box. Until the first item change, the check box keeps whatever
					// enabled state its own constructor gave it.
					getCheckImprimirObservacao().setEnabled(TipoRelatorio.ANALITICO.equals(comboTipoRelatorio.getValor()));
				}
			});
		}
		return comboTipoRelatorio;
	}
	
	public UnicoPromptTextFieldEntidade getComboCliente() {
		if(comboCliente == null)		
			comboCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });		
		return comboCliente;
	}
	public UnicoPromptTextFieldEntidade getComboFornecedor() {
		if(comboFornecedor == null)		
			comboFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.FORNECEDOR });		
		return comboFornecedor;
	}
	
	public UnicoEnumComboBox<StatusDocumentoFinanceiro> getComboStatusDocumentoFinanceiro() {
		if(comboStatusDocumentoFinanceiro == null){
			comboStatusDocumentoFinanceiro = new UnicoEnumComboBox<>(StatusDocumentoFinanceiro.class, GeraDocumentacao.IIiiIiiiiIIii(""));
			// CANCELADO and EXCLUIDO are taken out so they cannot be picked as a filter, and
			// ABERTO starts selected.
			comboStatusDocumentoFinanceiro.removeItem(StatusDocumentoFinanceiro.CANCELADO);
			comboStatusDocumentoFinanceiro.removeItem(StatusDocumentoFinanceiro.EXCLUIDO);
			comboStatusDocumentoFinanceiro.setSelectedItem(StatusDocumentoFinanceiro.ABERTO);
		}		
		return comboStatusDocumentoFinanceiro;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {

		List filiais = getComboFilial().getFiliais();
		boolean hoje = getRadioBtnHoje().isSelected();
		boolean vencidos = getRadioBtnVencidos().isSelected();
		boolean semana = getRadioBtnSemana().isSelected();
		boolean mes = getRadioBtnMes().isSelected();
		boolean _30 = getRadioBtn30().isSelected();
		boolean _60 = getRadioBtn60().isSelected();
		boolean _90 = getRadioBtn90().isSelected();
		// The observation flag is read from the check box's selected state alone and is passed
		// alongside the separate analitico flag.
		boolean exibirObservacao = getCheckImprimirObservacao().isSelected();
		boolean analitico = TipoRelatorio.ANALITICO.equals(getComboTipoRelatorio().getValor());
		
		StatusDocumentoFinanceiro statusDocumentoFinanceiro = (StatusDocumentoFinanceiro) getComboStatusDocumentoFinanceiro().getValor();
		// Reads the same picker that createPanelFiltro placed on the form. For PAGAR that is the
		// supplier; for any other type it is the customer. Only that one getter is called here.
		Entidade entidade = tipoFinanceiro.equals(TipoFinanceiro.PAGAR) ? getComboFornecedor().getValor() : getComboCliente().getValor();		
		
		// The period flags go in the order hoje, vencidos, semana, mes, 30, 60, 90, which differs
		// from the order in the radio group, so reordering must follow this parameter order. When
		// no entity is chosen, 0L is sent as its id; for example, a PAGAR report with no supplier
		// passes 0.
		return new RelatorioRapidoPagarReceber().getRelatorio(getSaidaRelatorio(),
				tipoFinanceiro.getId(), filiais, hoje, vencidos, semana, mes, _30, _60, _90, exibirObservacao,analitico, statusDocumentoFinanceiro, entidade != null ? entidade.getId() : 0l);
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		// Each call creates a new UnicoFormPanel, but it receives the one cached comment panel.
		UnicoFormPanel panelTop = new UnicoFormPanel();
		panelTop.add(Intervalo.IIiiIiiiiIIii(""), this.getPanelComentario(), true);

		return panelTop;
	}

	private void createPanelFiltro() {

		UnicoForm form = new UnicoForm();
		// The filial chooser is added with a null second argument, unlike the later rows.
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, getComboFilial(), 0, true);
	
		form.addFormComponente(Intervalo.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboTipoRelatorio(), 50, true);
		form.addFormComponente(Intervalo.IIiiIiiiiIIii(""), "", getCheckImprimirObservacao(), 50, true);
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getComboStatusDocumentoFinanceiro(), 50, true);
		
		// Only one entity picker reaches the form. Each is added as two components, the picker and
		// its getTextDisplay field, and only the second has its last flag set to true.
		if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR)) {
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", getComboFornecedor(), 15, false, false);
			form.addFormComponente(Intervalo.IIiiIiiiiIIii(""), null, getComboFornecedor().getTextDisplay(), 35, false, true);
		} else {
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", getComboCliente(), 15, false, false);
			form.addFormComponente(Intervalo.IIiiIiiiiIIii(""), null, getComboCliente().getTextDisplay(), 35, false, true);
		}
		
		// The radio group is built and filled by getRadiogroup at this point, if nothing has
		// called it earlier.
		form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", getRadiogroup(), 300, true);
		UnicoFormPanel panelTop = new UnicoFormPanel();
		panelTop.add(Intervalo.IIiiIiiiiIIii(""), form, true);
		// The forms are packed before the panel is handed to addPainelTrabalho at index 0.
		panelTop.packAllForms();
		this.addPainelTrabalho(panelTop, 0);
	}
}
