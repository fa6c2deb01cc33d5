package Requisitos.Control.MenuFiscal;

import Requisitos.Utils.GeraAssinaturaEAD;
import Requisitos.View.MenuFiscal.MFMFDBinarioView;

import Sistema.Control.AbstractAcaoFormPanel;
import Sistema.Control.StandbyAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Downloads the binary MF or MFD from the printer, then writes a .txt copy and signs only that
 * copy.
 */
public class MFMFDBinarioAcao extends AbstractAcaoFormPanel<MFMFDBinarioView> {

    private String nomeBin, nomeTxt;
    private final String nomeBinBase, nomeTxtBase;
    private boolean isMFD;

    public MFMFDBinarioAcao(final boolean isMFD) {
        // The base name is the ECF serial number followed by a 14-digit yyyyMMddHHmmss timestamp
        // taken at construction. The binary file gets ".mfd" or ".mf".
        String nm = getPC().getEcfNumeroSerie() + Util.formataDataHora(DataHoraFactory.getDataHora(), "yyyyMMddHHmmss");
        this.isMFD = isMFD;
        this.nomeBin = nm + (isMFD ? ".mfd" : ".mf");
        this.nomeTxt = nm + ".txt";
        this.nomeBinBase = this.nomeBin;
        this.nomeTxtBase = this.nomeTxt;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve("ACAO    ", getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC("Voltar");
        getPC().getPainelMenu().habilitaOpcao(3, "Executar");
        setFormPanel(new MFMFDBinarioView(isMFD));
        // Shows the bare file name; the "pafecf" folder is prepended only when Executar is
        // pressed.
        getFormPanel().getTextArquivo().setText(nomeBin);
    }

    @Override
    public void trataRequisicaoFuncao(int numero) {
        switch (numero) {
            case 3: // opção "Executar"
                nomeBin = Util.getArquivo("pafecf", nomeBinBase);
                nomeTxt = Util.getArquivo("pafecf", nomeTxtBase);
                // A null printer date/time is treated as no communication, and the download is not
                // started.
                if (getPC().getImpressoraFiscal().getDataHora() == null) {
                    getPC().exibeMensagem("COM1644", "Impressora fiscal desligada ou sem papel ou sem comunicação");
                } else {
                    TarefaEcf tarefa = new TarefaEcf();
                    tarefa.execute();
                }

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

    private class TarefaEcf extends SwingWorker<Boolean, Object> {

        @Override
        protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
            boolean ok;
            getPC().getPainelInfo().setaMensagem("Aguarde...");
            getPC().setEnabledComponentsButton(false, getFormPanel());
            if (isMFD) {
                ok = getPC().getImpressoraFiscal().downloadMFD(nomeBin);
            } else {
                ok = getPC().getImpressoraFiscal().downloadMF(nomeBin);
            }
            // The copy and its signature are made only after a successful download, so the binary
            // file itself stays unsigned.
            if (ok) {
                Util.copiarArquivo(new File(nomeBin), new File(nomeTxt));
                GeraAssinaturaEAD.assinaArquivo(nomeTxt);
            }
            return ok;
        }

        @Override
        protected void done() {
            try {
                // A false result means the download failed. Exceptions thrown in the background
                // arrive as ExecutionException.
                boolean ok = get();
                if (ok == false) {
                    getPC().exibeMensagem("COM1645", "Impressora fiscal desligada ou sem papel ou sem comunicação");
                } else {
                    getPC().exibeMensagem("COM1646", "Foram gerados os arquivos " + nomeBin + " e " + nomeTxt);
                }
            } catch (InterruptedException | ExecutionException ee) {
                trataExceptionSwingWork(ee);
            } finally {
                getPC().getPainelInfo().setaMensagem("");
                getPC().setEnabledComponentsButton(true, getFormPanel());
            }
        }

    }
}
