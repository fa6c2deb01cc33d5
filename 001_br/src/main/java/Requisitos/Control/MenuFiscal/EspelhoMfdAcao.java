package Requisitos.Control.MenuFiscal;

import Requisitos.Utils.GeraAssinaturaEAD;
import Requisitos.View.MenuFiscal.EspelhoMfdView;

import Sistema.Control.AbstractAcaoFormPanel;
import Sistema.Control.StandbyAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDate;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Menu-fiscal action that reads the MFD from the printer into espelhomfd.txt for a date range or a
 * COO range, then signs it.
 */
public class EspelhoMfdAcao extends AbstractAcaoFormPanel<EspelhoMfdView> {

    private String nomeArquivo;

    @Override
    public void executa() {
        getPC().getLog().escreve("ACAO    ", getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC("Voltar");
        getPC().getPainelMenu().habilitaOpcao(3, "Ok");
        setFormPanel(new EspelhoMfdView());
    }

    @Override
    public void trataRequisicaoFuncao(int numero) {
        switch (numero) {
            case 3: // opção "Ok"
                finaliza();
                break;
        }
    }

    @Override
    public void trataRequisicaoControle(int numero) {
        switch (numero) {
            case 27: // ESC
                getPC().executaAcao(new StandbyAcao());
                break;
        }
    }

    /**
     * "Aguarde..." appears at once. The worker replaces it with "Gerando arquivo", and done()
     * clears it.
     */
    private void finaliza() {
        getPC().getPainelInfo().setaMensagem("Aguarde...");
        new Tarefa().execute();
    }

    private class Tarefa extends SwingWorker<Void, Void> {

        @Override
        protected Void doInBackground() throws UnicoMensagemUsuarioException {
            getPC().getPainelInfo().setaMensagem("Gerando arquivo");
            getPC().setEnabledComponentsButton(false, getFormPanel());
            executarTarefa();
            return null;
        }

        @Override
        protected void done() {
            // get() rethrows exceptions from doInBackground inside ExecutionException, so
            // validation messages reach trataExceptionSwingWork.
            try {
                get();
            } catch (InterruptedException | ExecutionException ee) {
                trataExceptionSwingWork(ee);
            } finally {
                getPC().getPainelInfo().setaMensagem("");
                getPC().setEnabledComponentsButton(true, getFormPanel());
            }
        }
    }

    private void executarTarefa() throws UnicoMensagemUsuarioException {
        // The name is fixed, so every run writes to the same path under "pafecf".
        nomeArquivo = br.telnerio.commons.core.util.Util.getArquivo("pafecf", "espelhomfd.txt");
        boolean ok;
        // Combo index 0 means the date range; any other index means the COO range.
        if (getFormPanel().getCmbSelecao().getSelectedIndex() == 0) {
            ok = gerarPorData();
        } else {
            ok = gerarPorCoo();
        }
        // The file is signed and reported only when the printer read succeeded.
        if (ok == false) {
            throw new UnicoMensagemUsuarioException("COM1669", "Impressora fiscal desligada ou sem papel ou sem comunicação");
        }
        GeraAssinaturaEAD.assinaArquivo(nomeArquivo);
        getPC().exibeMensagem("COM1670", "Foi gerado o arquivo " + nomeArquivo);
    }

    private boolean gerarPorData() throws UnicoMensagemUsuarioException {
        LocalDate dataInicial = getFormPanel().getTextDataInicial().getValor();
        LocalDate dataFinal = getFormPanel().getTextDataFinal().getValor();
        if (dataInicial == null) {
            throw new UnicoMensagemUsuarioException("COM1665", "Informe a data inicial");
        }
        if (dataFinal == null) {
            throw new UnicoMensagemUsuarioException("COM1666", "Informe a data final");
        }
        // Equal dates are accepted; only a start after the end is rejected.
        if (dataInicial.compareTo(dataFinal) > 0) {
            throw new UnicoMensagemUsuarioException("COM23567", "Data inicial > Data final");
        }
        return getPC().getImpressoraFiscal().leMFDPorData(dataInicial, dataFinal, nomeArquivo);
    }

    private boolean gerarPorCoo() throws UnicoMensagemUsuarioException {
        int cooInicial = (int) getFormPanel().getTextCOOInicial().getValor().intValue();
        int cooFinal = (int) getFormPanel().getTextCOOFinal().getValor().intValue();
        // Both bounds must be positive and start <= end: 5..5 passes, 6..5 is rejected.
        if (cooInicial <= 0) {
            throw new UnicoMensagemUsuarioException("COM1667", "Informe o coo inicial");
        }
        if (cooFinal <= 0) {
            throw new UnicoMensagemUsuarioException("COM1668", "Informe o coo final");
        }
        if (cooInicial > cooFinal) {
            throw new UnicoMensagemUsuarioException("COM23566", "Coo inicial > Coo final");
        }
        return getPC().getImpressoraFiscal().leMFDPorCOO(cooInicial, cooFinal, null, nomeArquivo);
    }
}
