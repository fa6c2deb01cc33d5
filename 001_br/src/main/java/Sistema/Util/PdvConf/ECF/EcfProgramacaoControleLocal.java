/*
 * Builds the fiscal-printer programming tab: it fills the payment-method combo from the finalizer
 * list and enables the panel only when the controller holds a fiscal printer. Each button runs a
 * handler that reads the panel fields, sends one command to the printer and reports the result. On
 * success a handler clears its inputs and shows a confirmation. On failure it shows the printer's
 * own error message. The combo's item listener keeps the description field matched to the selected
 * payment method, and programarMeioPgto later reads that description back.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Control.PdvControl;
import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.Util.PdvConf.OpcaoComboBox;
import Sistema.Util.PdvConf.PanelControleECF;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

public class EcfProgramacaoControleLocal extends PanelControleECF<EcfProgramacaoAbaLocal> {

    /**
     * Shared PDV controller fetched once per instance; every handler asks it for the printer at
     * call time rather than caching the printer here.
     */
    private final PdvControl pc = PdvControl.getPdvControl();

    public EcfProgramacaoControleLocal() {
        super(new EcfProgramacaoAbaLocal());
    }

    @Override
    protected void inicializarComponentes() {
        this.popularFinalizadores();
    }

    private void popularFinalizadores() {
        List<Finalizador> finalizadores = FinalizadorRN.getInstance().buscarLista();
        // Sorts the returned list in place by code, so combo items appear in ascending code order,
        // e.g. codes 4, 1, 2 become 1, 2, 4.
        finalizadores.sort(Comparator.comparing(Finalizador::getCodigo));
        for (Finalizador finalizador : finalizadores) {
            this.panel.getCmbProgramacaoMeiosPagamento().addItem(new OpcaoComboBox(finalizador.getCodigo(), finalizador.getNome()));
        }
        // Seeds the description with the lowest-code finalizer's name to match the combo's first
        // item; the emptiness check keeps get(0) from failing when no finalizers exist.
        if (!finalizadores.isEmpty()) {
            this.panel.getTxtDescricaoMeioPagamento().setText(finalizadores.get(0).getNome());
        }
    }

    @Override
    public void inicializarComponentesECF() {
        // With no printer configured the whole panel is disabled, so none of the handlers below,
        // which call the printer directly, can be triggered from it.
        this.panel.setEnabled(pc.getImpressoraFiscal() != null);
    }

    @Override
    protected void registrarListeners() {
        this.panel.getBtnProgramaAliquota().addActionListener(Event -> programarAliquota());
        this.panel.getBtnProgramaMeioPagamento().addActionListener(Event -> programarMeioPgto());
        this.panel.getBtnProgramaGerencial().addActionListener(Event -> programarGerencial());
        this.panel.getBtnProgramaTotalizadorNaoFiscal().addActionListener(Event -> programarTotalizadorNaoFiscal());
        this.panel.getBtnLeituraX().addActionListener(Event -> imprimirLeituraX());
        this.panel.getBtnHorarioVerao().addActionListener(Event -> mudarHorarioVerao());
        // The item listener fires on both deselect and select events; reading getSelectedItem each
        // time means the field always ends with the newly selected item's description.
        this.panel.getCmbProgramacaoMeiosPagamento().addItemListener(Event -> comboMeiosPagamentoListener());
    }

    private void programarTotalizadorNaoFiscal() {
        int numero = Util.string2int(this.panel.getTxtTotalizadorNaoFiscalNumero().getText());
        String descricao = Util.removerAcentosPdv(this.panel.getTxtTotalizadorNaoFiscalDescricao().getText());
        // Number and accent-stripped description go to the printer together; both inputs are
        // cleared only when the printer reports success.
        if (pc.getImpressoraFiscal().defineTotalizadorNaoFiscal(numero, descricao)) {
            this.panel.getTxtTotalizadorNaoFiscalNumero().setText("");
            this.panel.getTxtTotalizadorNaoFiscalDescricao().setText("");
            pc.exibeMensagem(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), CargaBaseLocal.IIiiIiiIIiIi(""));
        } else {
            pc.exibeMensagem(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), pc.getImpressoraFiscal().getMensagemErro());
        }
    }

    private void comboMeiosPagamentoListener() {
        OpcaoComboBox opcao = (OpcaoComboBox) this.panel.getCmbProgramacaoMeiosPagamento().getSelectedItem();
        // The selection can be null when the combo holds no items, so the description is left
        // untouched then.
        if (opcao != null) {
            this.panel.getTxtDescricaoMeioPagamento().setText(opcao.getDescricao());
        }
    }

    private void programarAliquota() {
        // Converts the typed rate, passing 2 as the second argument to the conversion helper.
        BigDecimal valor = Util.string2BigDecimal(this.panel.getTxtAliquota().getText(), -(-2));
        // Only the first entry (index 0) of the tax-type combo sets this flag; any other index
        // sends false.
        boolean isota = this.panel.getCmbTipoImposto().getSelectedIndex() == 0;
        if (pc.getImpressoraFiscal().defineAliquota(valor, isota)) {
            this.panel.getTxtAliquota().setText("");
            pc.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
        } else {
            pc.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""), pc.getImpressoraFiscal().getMensagemErro());
        }
    }

    private void programarMeioPgto() {
        int numero = Util.string2int(this.panel.getTxtMeioPagamentoNumero().getText());
        int cod = ((OpcaoComboBox) this.panel.getCmbProgramacaoMeiosPagamento().getSelectedItem()).getCodigo();
        // Codes 2, 3 and 4 set the flag; e.g. code 3 gives true, codes 1 or 5 give false.
        boolean especificaIcms = cod == 2 || cod == 3 || cod == 4;
        // The description is read from the text field, not from the combo, so any edit the user
        // made after selecting is what gets programmed.
        String descricao = Util.removerAcentosPdv(this.panel.getTxtDescricaoMeioPagamento().getText());
        if (pc.getImpressoraFiscal().defineMeioPagamento(numero, descricao, especificaIcms)) {
            // Only the number field is cleared, leaving the combo selection and its description in
            // place for the next entry.
            this.panel.getTxtMeioPagamentoNumero().setText("");
            pc.exibeMensagem(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), CargaBaseLocal.IIiiIiiIIiIi(""));
        } else {
            pc.exibeMensagem(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), pc.getImpressoraFiscal().getMensagemErro());
        }
    }

    private void programarGerencial() {
        int numero = Util.string2int(this.panel.getTxtGerencialNumero().getText());
        String descricao = Util.removerAcentosPdv(this.panel.getTxtGerencialDescricao().getText());
        if (pc.getImpressoraFiscal().defineRelatorioGerencial(numero, descricao)) {
            // Both gerencial inputs are cleared only after the printer accepts the definition.
            this.panel.getTxtGerencialNumero().setText("");
            this.panel.getTxtGerencialDescricao().setText("");
            pc.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
        } else {
            pc.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""), pc.getImpressoraFiscal().getMensagemErro());
        }
    }

    private void imprimirLeituraX() {
        // Leitura X reports only failures; a successful print shows no message.
        if (!pc.getImpressoraFiscal().imprimeLeituraX()) {
            pc.exibeMensagem(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), pc.getImpressoraFiscal().getMensagemErro());
        }
    }

    private void mudarHorarioVerao() {
        // The current state is read first and its negation is both shown in the confirmation text
        // and sent to the printer, making the button a toggle.
        boolean estado = pc.getImpressoraFiscal().isHorarioVerao();
        // The middle part of the confirmation text is chosen by the target state (!estado),
        // between two fixed outer parts.
        if (pc.confirma(CargaBaseLocal.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""), new StringBuilder().insert(0, CargaBaseLocal.IIiiIiiIIiIi("")).append(!estado ? CondicaoPagamentoPdv.IIiiIiiIIiIi("") : CargaBaseLocal.IIiiIiiIIiIi("")).append(CondicaoPagamentoPdv.IIiiIiiIIiIi("")).toString(), false)) {
            // The printer is changed only when the user confirms; declining does nothing.
            if (pc.getImpressoraFiscal().setHorarioVerao(!estado)) {
                pc.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
            } else {
                pc.exibeMensagem(CargaBaseLocal.IIiiIiiIIiIi(""), pc.getImpressoraFiscal().getMensagemErro());
            }
        }
    }
}
