/*
 * A form panel for recording a cash withdrawal or deposit. It fills an operation selector, a
 * reason selector and a payment-method selector. The two selectors for reasons and payment methods
 * are filled in step with the lists motivosSangriaSuprimento and finalizadores, so a selected
 * index in one matches the same index in its list. Changing the operation reloads the reasons for
 * that type. A type passed to the constructor fixes the operation and locks the selector.
 */
package Sistema.View;

import Sistema.Componentes.ComboBox;
import Sistema.Componentes.ComboBoxEnum;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.TextInput;
import Sistema.Control.PdvControl;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.RN.ComprovanteContraVale;

import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoSangriaSuprimentoRN;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class SangriaSuprimentoView extends FormPanel {
	private ComboBox cmbFinalizador;
	private ComboBox cmbMotivo;
	private ComboBoxEnum<TipoSangriaSuprimento> cmbOperacao;
	private TextInput txtDocumento;
	private TextInput txtHistorico;
	private NumericInput txtSaldo;
	private NumericInput txtValor;

	/**
	 * Parallel to cmbMotivo's items. Entry i is the reason whose description is item i, and the
	 * list is rebuilt whenever the reasons are reloaded.
	 */
	private List<MotivoSangriaSuprimento> motivosSangriaSuprimento;
	/**
	 * Parallel to cmbFinalizador's items. Each entry holds the code of the payment method shown at
	 * the same index.
	 */
	private List<Integer> finalizadores;

	private PdvControl pdvControl;
	private TipoSangriaSuprimento tipoSangriaSuprimento;

	/**
	 * initComponents must run first, because the two loaders use the combo fields directly rather
	 * than through their getters.
	 */
	public SangriaSuprimentoView(final PdvControl pdvControl, final TipoSangriaSuprimento tipoSangriaSuprimento) {
		super(ComprovanteContraVale.decodificar(""), Densidade.BAIXA);
		this.pdvControl = pdvControl;
		this.tipoSangriaSuprimento = tipoSangriaSuprimento;
		initComponents();
		carregaFinalizador();
		carregaMotivosSangriaSuprimento();
	}

	public void initComponents() {
		addComponent(getTxtSaldo(), FinalizadorTabelaFinanciamento.decodificar(""));
		addComponent(getCmbOperacao(), ComprovanteContraVale.decodificar(""));
		addComponent(getCmbMotivo(), FinalizadorTabelaFinanciamento.decodificar(""));
		addComponent(getCmbFinalizador(), ComprovanteContraVale.decodificar(""));
		addComponent(getTxtValor(), FinalizadorTabelaFinanciamento.decodificar(""));
		addComponent(getTxtDocumento(), ComprovanteContraVale.decodificar(""));
		addComponent(getTxtHistorico(), FinalizadorTabelaFinanciamento.decodificar(""));
	}

	public ComboBox getCmbFinalizador() {
		if (cmbFinalizador == null) {
			cmbFinalizador = new ComboBox();
			cmbFinalizador.setPreferredSize(new Dimension(0x237f & 0x5dde, cmbFinalizador.getPreferredSize().height));
		}
		return cmbFinalizador;
	}

	public ComboBox getCmbMotivo() {
		if (cmbMotivo == null) {
			cmbMotivo = new ComboBox();
			cmbMotivo.setPreferredSize(new Dimension(0x695e & 0x17ff, cmbMotivo.getPreferredSize().height));
		}
		return cmbMotivo;
	}

	public ComboBoxEnum<TipoSangriaSuprimento> getCmbOperacao() {
		if (cmbOperacao == null) {
			cmbOperacao = new ComboBoxEnum<>(TipoSangriaSuprimento.class, -(-0x1) != 0);
			cmbOperacao.setPreferredSize(new Dimension(0x1df & 0x7f7e, cmbOperacao.getPreferredSize().height));
			// Each selection change reloads the reason list for the newly chosen operation type.
			cmbOperacao.addItemListener(e -> carregaMotivosSangriaSuprimento());
			if (tipoSangriaSuprimento != null) {
				cmbOperacao.setValor(tipoSangriaSuprimento);
				// (2 & 5) is 0, so this always evaluates to setEnabled(false). A preset operation
				// therefore cannot be changed by the user.
				cmbOperacao.setEnabled(((2 & 5) != 0) ? (0x3 & (0xd ^ 0x5)) == 0 : false);
			} else {
				// The blank value marks "no operation chosen". getTipoOperacaoSelecionada returns
				// null for it, so no reasons load.
				cmbOperacao.setValor("");
			}
			// These two types are removed after the value is set, so they are never offered as
			// choices.
			cmbOperacao.removeItem(TipoSangriaSuprimento.FALTACAIXA);
			cmbOperacao.removeItem(TipoSangriaSuprimento.SOBRACAIXA);
		}
		return cmbOperacao;
	}

	public TextInput getTxtDocumento() {
		if (txtDocumento == null) {
			txtDocumento = new TextInput(0x7c & 0x2b);
			txtDocumento.setPreferredSize(new Dimension(0x75ce & 0xaf9, txtDocumento.getPreferredSize().height));
		}
		return txtDocumento;
	}

	public TextInput getTxtHistorico() {
		if (txtHistorico == null) {
			txtHistorico = new TextInput(0x7d & 0x3e);
			txtHistorico.setPreferredSize(new Dimension(0x515e & 0x2fff, txtHistorico.getPreferredSize().height));
		}
		return txtHistorico;
	}

	public NumericInput getTxtSaldo() {
		if (txtSaldo == null) {
			txtSaldo = new NumericInput(ComprovanteContraVale.decodificar(""), 3 & 5);
			txtSaldo.setPreferredSize(new Dimension(0x11fe & 0x6ec9, txtSaldo.getPreferredSize().height));
			// Both branches evaluate to false, so the balance field cannot take keyboard focus.
			txtSaldo.setFocusable(((0x3 & 4) != 0) ? (2 & 5) == 0 : (1 & 0) != 0);
		}
		return txtSaldo;
	}

	public NumericInput getTxtValor() {
		if (txtValor == null) {
			txtValor = new NumericInput(FinalizadorTabelaFinanciamento.decodificar(""), 5 >> 2);
			txtValor.setPreferredSize(new Dimension(0x58da & 0x27ed, txtValor.getPreferredSize().height));
		}
		return txtValor;
	}

	/**
	 * Does nothing when no operation is selected. Otherwise it clears the combo and the list
	 * together and refills them in the same order, so they stay index-aligned. It reads cmbMotivo
	 * and cmbOperacao directly, so both must already exist.
	 */
	private void carregaMotivosSangriaSuprimento() {
		final TipoSangriaSuprimento tipoOperacaoSelecionada;
		if ((tipoOperacaoSelecionada = getTipoOperacaoSelecionada()) == null) {
			return;
		}
		motivosSangriaSuprimento = new ArrayList<>();
		cmbMotivo.removeAllItems();
		
		final List<MotivoSangriaSuprimento> motivos = MotivoSangriaSuprimentoRN.getInstance().buscarListaPorTipo(tipoOperacaoSelecionada);
		for (final MotivoSangriaSuprimento porcentagemPagamentoFinalizador : motivos) {
			cmbMotivo.addItem(porcentagemPagamentoFinalizador.getDescricao());
			motivosSangriaSuprimento.add(porcentagemPagamentoFinalizador);
		}
	}

	/**
	 * Keeps only payment methods flagged for withdrawal. It adds the name to the combo and the
	 * code to the list in the same step, so positions match. It appends without clearing, so
	 * calling it a second time would duplicate entries.
	 */
	private void carregaFinalizador() {
		finalizadores = new ArrayList<>();

		for (FinalizadorPdv pdv : pdvControl.getFinalizadores()) {
			FinalizadorPdv finalizadorPdv = pdv;
			if (finalizadorPdv.isSangria()) {
				cmbFinalizador.addItem(finalizadorPdv.getNome());
				finalizadores.add(finalizadorPdv.getCodigo());
			}
		}

	}

	public List<MotivoSangriaSuprimento> getMotivosSangriaSuprimento() {
		return motivosSangriaSuprimento;
	}

	public List<Integer> getFinalizadores() {
		return finalizadores;
	}

	/**
	 * Returns null for the blank value. Otherwise the combo's selected position is passed as the
	 * enum id, so the result depends on the remaining items' order.
	 */
	public TipoSangriaSuprimento getTipoOperacaoSelecionada() {
		if ("".equals(cmbOperacao.getValor())) {
			return null;
		}
		return EnumUtils.getPorId(TipoSangriaSuprimento.class, cmbOperacao.getSelectedIndex());
	}

}
