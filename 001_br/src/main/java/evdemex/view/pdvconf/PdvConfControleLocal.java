/*
 * Per-terminal PDV configuration controller that registers the local tab controls and keeps the
 * global model for a control that needs both. It adds a header with the PDV number and description
 * fields. Each base pass is wrapped so the description gets a default on bind, is required on
 * validate and is read from its field before the other values are saved.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

import javax.swing.JPanel;

import lombok.Getter;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.local.controle.BalancaControleLocal;
import evdemex.view.pdvconf.local.controle.CarteiraDigitalControleLocal;
import evdemex.view.pdvconf.local.controle.FuncoesAuxiliaresControleLocal;
import evdemex.view.pdvconf.local.controle.ImpressoraChequeControleLocal;
import evdemex.view.pdvconf.local.controle.ImpressoraNaoFiscalControleLocal;
import evdemex.view.pdvconf.local.controle.LeitorCMC7ControleLocal;
import evdemex.view.pdvconf.local.controle.LeitorCodigoBarraControleLocal;
import evdemex.view.pdvconf.local.controle.LeitorSenhaControleLocal;
import evdemex.view.pdvconf.local.controle.MonitorControleLocal;
import evdemex.view.pdvconf.local.controle.TecladoControleLocal;
import evdemex.view.pdvconf.local.controle.aplicativo.AplicativoControleLocal;
import evdemex.view.pdvconf.local.controle.fiscal.FiscalControleLocal;
import evdemex.view.pdvconf.local.controle.gourmet.GourmetControleLocal;
import evdemex.view.pdvconf.local.controle.tef.TefControleLocal;

@Getter
public class PdvConfControleLocal extends PdvConfControle<PdvConfLocalModel> {

	private UnicoNumberField txtPdv;
	private UnicoTextField txtDescricao;
	/**
	 * Passed to TefControleLocal alongside the local model and exposed through getModelGlobal.
	 */
	private final PdvConfGlobalModel modelGlobal;

	public PdvConfControleLocal(PdvConfLocalModel modelLocal, PdvConfGlobalModel modelGlobal) {
		super(modelLocal);
		this.modelGlobal = modelGlobal;

		add(new FiscalControleLocal(modelLocal));
		add(new ImpressoraNaoFiscalControleLocal(modelLocal));
		add(new FuncoesAuxiliaresControleLocal());
		add(new GourmetControleLocal());
		add(new TefControleLocal(modelLocal, modelGlobal));
		add(new CarteiraDigitalControleLocal());
		add(new TecladoControleLocal(modelLocal));
		add(new BalancaControleLocal(modelLocal));
		add(new MonitorControleLocal(modelLocal));
		add(new LeitorSenhaControleLocal(modelLocal));
		add(new LeitorCodigoBarraControleLocal(modelLocal));
		add(new LeitorCMC7ControleLocal(modelLocal));
		add(new ImpressoraChequeControleLocal(modelLocal));
		add(new AplicativoControleLocal(modelLocal));

	}

	@Override
	public void bindPropriedades() {
		// Base binding runs first. A null or empty description is then replaced by a fixed text
		// inserted at index 0 (2 & 5 is 0), followed by the PDV number.
		super.bindPropriedades();
		if (Util.stringNullOrEmpty(model.getDescricao())){
			model.setDescricao(new StringBuilder().insert(2 & 5, GradeManager.IIiiIiiiiIIii(""))
                    .append(model.getPdv()).toString());
		}
		// Header fields are filled after the default is applied, so the description field shows
		// the generated text.
		getTxtPdv().setValor(model.getPdv());
		getTxtDescricao().setValor(model.getDescricao());
	}

	@Override
	public void validarPropriedades() throws UnicoMensagemUsuarioException {
		// Checked before the base validators, so an empty description stops validation with focus
		// on its field.
		if (Util.stringNullOrEmpty(getTxtDescricao().getValorString())) {
			getTxtDescricao().grabFocus();
			throw new UnicoMensagemUsuarioException(ImpressaoOSUtil.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
		}
		super.validarPropriedades();
	}

	@Override
	public void gravarPropriedades() {
		// Read from the header field before the base save, which writes only the tab items and the
		// controls.
		model.setDescricao(getTxtDescricao().getValorString());
		super.gravarPropriedades();
	}

	public PdvConfGlobalModel getModelGlobal() {
		return modelGlobal;
	}

	/**
	 * Created on first use; 5 >> 3 is 0, so the field is disabled and the PDV number cannot be
	 * edited here.
	 */
	public UnicoNumberField getTxtPdv() {
		if (txtPdv == null){
			txtPdv = new UnicoNumberField("", "");
			txtPdv.setEnabled(5 >> 3 != 0);
		}
		return txtPdv;
	}

	/**
	 * Created on first use, with 60 as the first constructor argument.
	 */
	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null){
			txtDescricao = new UnicoTextField(60, "");
		}
		return txtDescricao;
	}

	/**
	 * Builds a new form on each call but reuses the same two field instances. The numeric
	 * arguments evaluate to 10, false and true for the number field, and to 50, false and true for
	 * the description field.
	 */
	@Override
	protected JPanel getPanelTopo() {
		UnicoForm panel = new UnicoForm(ImpressaoOSUtil.IIiiIiiiiIIii(""));
		panel.addFormComponente(GradeManager.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
				getTxtPdv(), 0x1a & 0x6f, (3 >> 2) != 0,  5 >> 2 != 0);
		panel.addFormComponente(GradeManager.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
				getTxtDescricao(), 0x32 & 0x7f, (2 & 5) != 0, 7 >> 2 != 0);
		return panel;
	}
}
