/*
 * The PDV-screen version of the NFC-e numbering dialog. It takes the branch code, branch id, PDV
 * number, session and remote client from the PdvControl singleton instead of constructor
 * parameters. It does not preload the stored sequence: the search button fills in the last emitted
 * number plus one, and the save button writes the typed number into the Serie for this PDV and
 * closes. Messages go through pc.exibeMensagem, and the window's close button is ignored.
 */
package Sistema.Util.PdvConf;

import Sistema.Componentes.Button;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextInput;
import Sistema.Control.PdvControl;
import Sistema.Remoto.ClientPdvLocal;
import Sistema.evlarix.selfservice.model.estado.Estado;

import solnovex.BemaString;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;

import javax.swing.JPanel;

public class NumeracaoNfceViewPdv extends Dialog {

	/**
	 * Fetched once in the constructor. Branch and PDV values are read from it each time they are
	 * used, not cached here.
	 */
	private PdvControl pc;

	private TextInput txtPdv;
	private TextInput txtFilial;
	private NumericInput txtNumero;

	private Button btnCancelar;
	private Button btnGravar;
	private Button btnConsultar;

	public NumeracaoNfceViewPdv() {
		super("");

		pc = PdvControl.getPdvControl();

		// -(-3) is 3, so the dialog is modal.
		setModal(-(-3) != 0);
		// Clicking the window's close button does nothing. Only cancel or a successful save closes
		// the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle(BemaString.IIiiIiiIIiIi(""));

		setContentPane(criarContentPanel());
		pack();
		setLocationRelativeTo(null);
	}

	private JPanel criarContentPanel() {
		FormPanel pnlForm = new FormPanel(Densidade.BAIXA);
		pnlForm.addComponent(getTxtFilial(), Estado.IIiiIiiIIiIi(""));
		pnlForm.addComponent(getTxtPdv(), BemaString.IIiiIiiIIiIi(""));
		pnlForm.addComponent(getTxtNumero(), Estado.IIiiIiiIIiIi(""));

		UnicoPanel contentPanel = new UnicoPanel(new BorderLayout());
		contentPanel.add(pnlForm, BemaString.IIiiIiiIIiIi(""));
		contentPanel.add(getPanelBotoes(), Estado.IIiiIiiIIiIi(""));

		// Filled after the inputs are added to the form; the getters return the same lazily
		// created instances.
		getTxtFilial().setText(pc.getSessao().getCodigoFilial());
		getTxtPdv().setText(pc.getNumeroPdv());
		
		return contentPanel;
	}

	private JPanel getPanelBotoes() {
		RoundedPanel pnlBotoes = new RoundedPanel();
		pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT));
		pnlBotoes.add(getBtnConsultar());
		pnlBotoes.add(getBtnGravar());
		pnlBotoes.add(getBtnCancelar());
		return pnlBotoes;
	}

	public TextInput getTxtPdv() {
		if (txtPdv == null) {
			txtPdv = new TextInput(10);
			// (2 & 5) is 0, so the PDV field takes no focus and acts as a display.
			txtPdv.setFocusable((2 & 5) != 0);
			txtPdv.setColumns(6);
		}
		return txtPdv;
	}
	
	public TextInput getTxtFilial() {
		if (txtFilial == null) {
			// 0x7f & 0xa is 10, the same value txtPdv gets. -(-1) == 0 is false, so this field
			// takes no focus either.
			txtFilial = new TextInput(0x7f & 0xa);
			txtFilial.setFocusable(-(-1) == 0);
			txtFilial.setColumns(6);
		}
		return txtFilial;
	}

	public NumericInput getTxtNumero() {
		if (txtNumero == null) {
			txtNumero = new NumericInput(BemaString.IIiiIiiIIiIi(""), 1);
			txtNumero.setColumns(10);
		}
		return txtNumero;
	}

	public Button getBtnCancelar() {
		if (btnCancelar == null) {
			btnCancelar = new Button(Estado.IIiiIiiIIiIi(""));
			btnCancelar.addActionListener(event -> {
				dispose();
			});
		}
		return btnCancelar;
	}

	public Button getBtnGravar() {
		if (btnGravar == null) {
			btnGravar = new Button(BemaString.IIiiIiiIIiIi(""));
			btnGravar.addActionListener(event -> {
				gravar();
			});
		}
		return btnGravar;
	}

	public Button getBtnConsultar() {
		if (btnConsultar == null) {
			btnConsultar = new Button(Estado.IIiiIiiIIiIi(""));
			btnConsultar.addActionListener(event -> {
				atualizarProximoNumero();
			});
		}
		return btnConsultar;
	}

	private void gravar() {
		BigDecimal numeroNota = getTxtNumero().getValor();
		// The same rule as the other dialog: a number of zero or less is refused, and nothing is
		// saved.
		if (numeroNota.compareTo(BigDecimal.ZERO) <= 0) {
			pc.exibeMensagem(BemaString.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
			return;
		}
		
		String numPdv = pc.getNumeroPdv();
		
		// Unlike NumeracaoNfceView, no branch lookup happens first. The session's branch id is
		// used directly as the key.
		Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), numPdv, pc.getSessao().getIdFilial());
		if (serie == null) {
			serie = new Serie();
			serie.setIdfilial(pc.getSessao().getIdFilial());
			serie.setCodigo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
			// The modelo is the PDV number string, the same key used in the lookup above.
			serie.setModelo(pc.getNumeroPdv());
		}

		serie.setSequencialnotafiscal(numeroNota);
		try {
			Sessao sessao = Sessao.createSessao();

			// Inserted when the Serie has no id yet, otherwise updated. The dialog closes only on
			// success.
			if (serie.getId() == null) {
				SerieRN.getInstance().incluir(serie, sessao);
			} else {
				SerieRN.getInstance().alterar(serie, sessao);
			}

			dispose();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
	
	private void atualizarProximoNumero() {
        try {
            BigDecimal proximoNumero = BigDecimal.ONE;
            String ultimoNumero = consultarProximoNumero();
            // A last number of "41" yields 42, and a null or empty answer yields 1. The field is
            // filled but not saved.
            if (!Util.stringNullOrEmpty(ultimoNumero)) {
                proximoNumero = new BigDecimal(ultimoNumero).add(BigDecimal.ONE);
            }
            getTxtNumero().setValor(proximoNumero);

            pc.exibeMensagem(BemaString.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi("") + proximoNumero.toString());

        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
	
    private String consultarProximoNumero() throws UnicoMensagemUsuarioException {
    	String numPdv = pc.getNumeroPdv();
    	String codFilial = pc.getSessao().getCodigoFilial();
        // A local client reads through OperacaoNfceRN. Otherwise the NFC-e client held by
        // PdvControl is reused.
        if (pc.getRemotoClient() instanceof ClientPdvLocal) {
            return OperacaoNfceRN.getInstance().buscarUltimoNumeroEmitido(codFilial, numPdv);
        } else {
            return pc.getClientNfce().buscarUltimoNumeroEmitido(codFilial, numPdv);
        }
    }

}
