package Requisitos.Control.MenuFiscal;

import Requisitos.Utils.GeraAssinaturaEAD;
import Requisitos.View.MenuFiscal.ArquivoAto1704MFDView;

import Sistema.Control.AbstractAcaoFormPanel;
import Sistema.Control.StandbyAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import com.jidesoft.utils.SwingWorker;

import java.time.LocalDate;
import java.util.concurrent.ExecutionException;

/**
 * Menu-fiscal action that has the fiscal printer write a file for a date range or a COO range,
 * then signs it and shows the resulting path.
 */
public class ArquivoAto1704MFDAcao extends AbstractAcaoFormPanel<ArquivoAto1704MFDView> {

    private String arquivo;

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve("ACAO    ", getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC("Voltar");
        getPC().getPainelMenu().habilitaOpcao(3, "Ok");
        setFormPanel(new ArquivoAto1704MFDView());
    }

    @Override
    public void trataRequisicaoFuncao(int numero) throws UnicoMensagemUsuarioException {
        switch (numero) {
            case 3: // opção "Ok"
                new Tarefa().execute();
                break;
        }
    }

    @Override
    public void trataRequisicaoControle(int numero) throws UnicoMensagemUsuarioException {
        switch (numero) {
            case 27: // ESC
                getPC().executaAcao(new StandbyAcao());
                break;
        }
    }

    /**
     * Runs generation off the event thread. Buttons are disabled here and re-enabled in done(),
     * inside finally, so they come back even when generation throws.
     */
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
            // get() rethrows any exception from doInBackground wrapped in ExecutionException, so
            // validation and printer messages reach trataExceptionSwingWork.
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
        // The path is resolved under "pafecf" on every run and kept in a field because the
        // generator writes to it and signing reads it afterwards.
        arquivo = br.telnerio.commons.core.util.Util.getArquivo("pafecf", getPC().getImpressoraFiscal().getArquivoAtoCotepe1704(0));
        boolean ok;
        // Combo index 0 means the date range; any other index means the COO range.
        if (getFormPanel().getComboSelecao().getSelectedIndex() == 0) {
            ok = gerarPorData();
        } else {
            ok = gerarPorCoo();
        }
        // The file is signed and reported only after the printer reports success.
        if (ok == false) {
            throw new UnicoMensagemUsuarioException("COM236548", "Impressora fiscal desligada ou sem papel ou sem comunicação");
        }
        GeraAssinaturaEAD.assinaArquivo(arquivo, getPC().getImpressoraFiscal().getEncodeGeracaoArquivo());
        getPC().exibeMensagem("COM23564", "Foi gerado o arquivo " + arquivo);
    }

    private boolean gerarPorData() throws UnicoMensagemUsuarioException {
        LocalDate dataInicial = getFormPanel().getTextDataInicial().getValor();
        LocalDate dataFinal = getFormPanel().getTextDataFinal().getValor();
        if (dataInicial == null) {
            throw new UnicoMensagemUsuarioException("COM23558", "Informe a data inicial");
        }
        if (dataFinal == null) {
            throw new UnicoMensagemUsuarioException("COM23559", "Informe a data final");
        }
        // Equal dates are accepted; only a start after the end is rejected.
        if (dataInicial.compareTo(dataFinal) > 0) {
            throw new UnicoMensagemUsuarioException("COM23560", "Data inicial > data final");
        }
        return getPC().getImpressoraFiscal().geraAtoCotepe1704PorData(0, dataInicial, dataFinal, arquivo);
    }

    private boolean gerarPorCoo() throws UnicoMensagemUsuarioException {
        // Checked before the fields are read, so an unsupported model gets this message whatever
        // was typed.
        if (getPC().getImpressoraFiscal().geraAtoCotepe1704PorCoo() == false) {
            throw new UnicoMensagemUsuarioException("COM236137", "Função não suportada pelo modelo de ECF utilizado");
        }
        int cooInicial = (int) getFormPanel().getTextCooInicial().getValor().intValue();
        int cooFinal = (int) getFormPanel().getTextCooFinal().getValor().intValue();
        // Both bounds must be positive and start <= end: 10..10 passes, 11..10 and 0..5 are
        // rejected.
        if (cooInicial <= 0) {
            throw new UnicoMensagemUsuarioException("COM236549", "Informe um valor positivo para o inicial");
        }
        if (cooFinal <= 0) {
            throw new UnicoMensagemUsuarioException("COM23562", "Informe um valor positivo para o final");
        }
        if (cooInicial > cooFinal) {
            throw new UnicoMensagemUsuarioException("COM23565", "Coo inicial > Coo final");
        }
        return getPC().getImpressoraFiscal().geraAtoCotepe1704PorCOO(0, cooInicial, cooFinal, arquivo);
    }
}
