/*
 * Imports reduction Z data for a date range. The operator fills two dates in a lazily built form
 * and presses the EXECUTA key. finaliza checks that both dates are present and that the first is
 * not after the second, then disables the form's buttons on a SwingWorker and runs importar.
 * importar asks the fiscal printer to write an Ato Cotepe 1704 file for the range, wraps it in a
 * Malote and Remessa, and passes it to ImportacaoAtoCotepeRN, showing any report it returns. ESC
 * and a finished import both return to EcfAcao.
 */
package Sistema.Control;

import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.ImpressorasFiscais.ImpressoraFiscalBematech;
import Sistema.RN.InicioOperacao;
import Sistema.RN.KitInteligenteUtil;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import java.io.File;
import java.time.LocalDate;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.importacao.ImportacaoAtoCotepeModel;
import evdemex.importacao.ImportacaoAtoCotepeRN;

public class ImportacaoReducaozAcao implements Acao {

    /**
     * Set by setaPdvControl and dereferenced by every other method, so it must be set before
     * executa runs.
     */
    PdvControl pdvControl;
    private static final int EXECUTA = 3;
    /**
     * Path of the generated file, recomputed on each importar call.
     */
    private String arquivo;
    private FormPanel formPanel;
    private DateInput textData1;
    private DateInput textData2;

    private DateInput getTextData1() {
        if (textData1 == null) {
            textData1 = new DateInput();
            // 0x4f & 0x37 evaluates to 7, the same width as the second date input.
            textData1.setColumns(0x4f & 0x37);
        }
        return textData1;
    }

    private DateInput getTextData2() {
        if (textData2 == null) {
            textData2 = new DateInput();
            textData2.setColumns(7);
        }
        return textData2;
    }

    /**
     * Built once and reused. Building it also creates both date inputs, which finaliza reads
     * through the fields.
     */
    final FormPanel getFormPanel() {
        if (formPanel == null) {
            formPanel = new FormPanel(ConfiguradorSelfCheckout.decodificaTexto(""), Densidade.BAIXA);
            formPanel.addComponent(getTextData1(), PedidoAutorizacaoResponse.decodificaTexto(""));
            formPanel.addComponent(getTextData2(), ConfiguradorSelfCheckout.decodificaTexto(""));
        }
        return formPanel;
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.IMPORTACAO_REDUCAOZ;
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(PedidoAutorizacaoResponse.decodificaTexto(""), ConfiguradorSelfCheckout.decodificaTexto(""));
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(PedidoAutorizacaoResponse.decodificaTexto(""));
        pdvControl.getPainelMenu().habilitaOpcao(EXECUTA, ConfiguradorSelfCheckout.decodificaTexto(""));
        pdvControl.setaAreaDisplay(getFormPanel());
        // The form is placed on the display before focus moves to its first input.
        getFormPanel().insereFocoNoPrimeiroComponente();
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        if (funcao == EXECUTA) {
            finaliza();
        }
    }

    @Override
    public void trataEntradaDados(String dados) {
    }

    @Override
    public void trataRequisicaoControle(int controle) {
        // 27 = ESC
        if (controle == 27) {
            pdvControl.executaAcao(new EcfAcao());
            pdvControl.restoreAreaDisplay();
            pdvControl.retomaFoco();
        }
    }

    private void finaliza() {
        // The fields are read directly rather than through the getters, so the form must have been
        // built by executa first.
        final LocalDate valor = textData1.getValor();
        final LocalDate valor1 = textData2.getValor();
        if (valor == null) {
            pdvControl.getPainelInfo().setaMensagem(PedidoAutorizacaoResponse.decodificaTexto(""));
            return;
        }
        if (valor1 == null) {
            pdvControl.getPainelInfo().setaMensagem(ConfiguradorSelfCheckout.decodificaTexto(""));
            return;
        }
        // Equal dates pass as a one-day range; a start later than the end stops with a message.
        if (valor.compareTo(valor1) > 0) {
            pdvControl.getPainelInfo().setaMensagem(PedidoAutorizacaoResponse.decodificaTexto(""));
            return;
        }
        new SwingWorker<Void, Void>() {
            @Override
            public Void doInBackground() throws UnicoMensagemUsuarioException {
                // Buttons are disabled before the import starts, and done re-enables them whatever
                // the outcome.
                pdvControl.setEnabledComponentsButton(false, getFormPanel());
                importar(valor, valor1);
                return null;
            }

            @Override
            public void done() {
                try {
                    get();
                } catch (ExecutionException | InterruptedException e) {
                    // User-message exceptions are shown in a dialog; any other failure is rethrown
                    // wrapped in UnicoException after the finally block runs.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        pdvControl.exibeMensagem(InicioOperacao.decodificaTexto(""), e.getCause().getMessage());
                    } else {
                        throw new UnicoException(KitInteligenteUtil.decodificaTexto(""), e);
                    }
                } finally {
                    pdvControl.setEnabledComponentsButton(true, getFormPanel());
                }
                // Reached only when nothing was rethrown.
                pdvControl.getPainelInfo().setaMensagem("");
            }
        }.execute();
    }

    final void importar(LocalDate data1, LocalDate data2) throws UnicoMensagemUsuarioException {
        pdvControl.getPainelInfo().setaMensagem(ConfiguradorSelfCheckout.decodificaTexto(""));
        arquivo = Util.getAppDir() + PedidoAutorizacaoResponse.decodificaTexto("");
        File file = new File(arquivo);
        // An earlier file at the same path is deleted first. The existence check after generation
        // then shows that this run wrote the file, and a failed delete aborts the import.
        if (file.exists()) {
            if (!file.delete()) {
                throw new UnicoMensagemUsuarioException(ConfiguradorSelfCheckout.decodificaTexto(""), PedidoAutorizacaoResponse.decodificaTexto("") + file);
            }
        }
        // Type 1 by default, and 2 when the fiscal printer is of the Bematech class.
        int tipo = 1;
        if (pdvControl.getImpressoraFiscal().isClasseDe(ImpressoraFiscalBematech.class)) {
            tipo = 2;
        }

        // A false return aborts with the printer's own error message appended.
        if (!pdvControl.getImpressoraFiscal().geraAtoCotepe1704PorData(tipo, data1, data2, arquivo)) {
            throw new UnicoMensagemUsuarioException(ConfiguradorSelfCheckout.decodificaTexto(""), PedidoAutorizacaoResponse.decodificaTexto("") + pdvControl.getImpressoraFiscal().getMensagemErro());
        }

        pdvControl.getPainelInfo().setaMensagem(ConfiguradorSelfCheckout.decodificaTexto(""));

        if (!file.exists()) {
            throw new UnicoMensagemUsuarioException(PedidoAutorizacaoResponse.decodificaTexto(""), ConfiguradorSelfCheckout.decodificaTexto("") + file + PedidoAutorizacaoResponse.decodificaTexto(""));
        }

        ImportacaoAtoCotepeModel model = new ImportacaoAtoCotepeModel();
        model.setSessao(pdvControl.getSessao());
        model.setModoRede(pdvControl.isModoOperacaoRede());

        int pdv;
        // The PDV number is set only when the configured value is positive; zero or less leaves
        // the model's default.
        if ((pdv = pdvControl.getConfiguracao().getInt(ConfiguradorSelfCheckout.decodificaTexto(""))) > 0) {
            model.setPdv(pdv);
        }

        Malote malote = new Malote();
        malote.inclui(PedidoAutorizacaoResponse.decodificaTexto(""), new File(arquivo));
        Remessa remessa1 = new Remessa(malote);

        Remessa remessa;
        // A null result means there is no report to show; the success message is shown either way.
        if ((remessa = ImportacaoAtoCotepeRN.getInstance().importa(remessa1, model, false, ConfiguradorSelfCheckout.decodificaTexto(""))) != null) {
            JanelaRelatorio.visualizar(remessa);
        }

        // Reached only when every step succeeded; control then returns to EcfAcao, as it does on
        // ESC.
        pdvControl.exibeMensagem(PedidoAutorizacaoResponse.decodificaTexto(""), ConfiguradorSelfCheckout.decodificaTexto(""));
        pdvControl.executaAcao(new EcfAcao());
        pdvControl.restoreAreaDisplay();
        pdvControl.retomaFoco();
    }

}
