/*
 * Lets the operator find a DAV of the document type given at construction, by number or by client
 * name, and start a sale from it. executa sets up the stand-by display and the menu keys, then
 * calls leitura to prompt for input. The consulta key opens SelecaoDAVAcao with a request filtered
 * only by document type, and the toggle key switches between name and number mode and prompts
 * again. Entered text goes either to a name search through SelecaoDAVAcao or to a number lookup on
 * a SwingWorker, which then shows the DAV's critique or opens a VENDA operation and hands the DAV
 * to VendaAcao.
 */
package Sistema.Control;

import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.View.PainelStandBy;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.dto.pdv.ConsultaDavRequest;
import evdemex.pojo.DavPdv;

/**
 * Controller de importação de DAV
 */
public class ImportacaoDAVAcao extends AbstractAcao {

    /**
     * Document type code sent in every ConsultaDavRequest and in getDav; getComplemento also uses
     * it to pick the display text.
     */
    int documento;
    private int teclaConsulta;
    /**
     * Toggle key is fixed at 8, while teclaConsulta comes from configuration with a default of 7.
     */
    private int teclaBuscaNome = 8;
    /**
     * Starts false, so the first prompt reads a DAV number.
     */
    private boolean buscarPeloNome;

    public ImportacaoDAVAcao(int documento) {
        super();
        this.documento = documento;
        teclaConsulta = getPC().getConfiguracao().getInt(MensagemCupomNaoFiscal.decodificaTexto(""), 7);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(BalcaoCommonAcao.decodificaTexto(""), getClass().getSimpleName());
        getPC().setaAreaDisplay(new PainelStandBy(MensagemCupomNaoFiscal.decodificaTexto("") + getComplemento()));
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(BalcaoCommonAcao.decodificaTexto(""));
        getPC().getPainelMenu().habilitaOpcao(teclaConsulta, MensagemCupomNaoFiscal.decodificaTexto(""));
        getPC().getPainelMenu().habilitaOpcao(teclaBuscaNome, "");
        leitura();
    }

    /**
     * Prompts again in the current mode and relabels the toggle key; executa, each toggle and each
     * failed number lookup call it.
     */
    final void leitura() {
        if (buscarPeloNome) {
            getPC().getPainelEntradaSaida().leituraAlfanumerica(BalcaoCommonAcao.decodificaTexto(""), 30, true);
            getPC().getPainelMenu().trocaTextoBotao(teclaBuscaNome, MensagemCupomNaoFiscal.decodificaTexto(""));
        } else {
            // 0xf & 0x7f evaluates to 15, against 30 in the name branch.
            getPC().getPainelEntradaSaida().leituraAlfanumerica(BalcaoCommonAcao.decodificaTexto(""), 0xf & 0x7f, true);
            getPC().getPainelMenu().trocaTextoBotao(teclaBuscaNome, MensagemCupomNaoFiscal.decodificaTexto(""));
        }
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
        // Here the request carries only the document type, with no client name filter.
        if (funcao == teclaConsulta) {
            ConsultaDavRequest request = new ConsultaDavRequest();
            request.setTipoDocumento(documento);
            getPC().executaAcao(new SelecaoDAVAcao(this, request));
        } else if (funcao == teclaBuscaNome) {
            // Flips the mode; leitura then prompts again with the other input and button text.
            buscarPeloNome = !buscarPeloNome ? true : false;
            leitura();
        }
    }

    @Override
    public void trataEntradaDados(String dados) {
        if (buscarPeloNome) {
            buscarPeloNome(dados);
        } else {
            buscarPeloNumero(dados);
        }
    }

    private void buscarPeloNome(String nome) {
        ConsultaDavRequest request = new ConsultaDavRequest();
        request.setTipoDocumento(documento);
        request.setNomeCliente(nome);
        getPC().executaAcao(new SelecaoDAVAcao(this, request));
    }

    @Override
    public void trataRequisicaoControle(int controle) {
        // 27 = ESC
        if (controle == 27) {
            // ESC leaves through ImportarAcao(0).
            getPC().executaAcao(new ImportarAcao(0));
        }
    }

    public void buscarPeloNumero(String numero) {
        new SwingWorker<DavPdv, Void>() {
            @Override
            protected DavPdv doInBackground() throws UnicoMensagemUsuarioException {
                // Runs off the event thread; a thrown exception reaches done wrapped in an
                // ExecutionException.
                return getPC().getClientDav().getDav(documento, numero, false);
            }

            @Override
            protected void done() {
                try {
                    DavPdv dav = get();
                    OperacaoContexto operacaoContexto;
                    // When a VENDA operation is already open, the result is dropped without any
                    // message.
                    if ((operacaoContexto = getPC().getOperacaoContexto()) != null && operacaoContexto.getOperacao() != null && operacaoContexto.getOperacao().getTipo() == TipoOperacao.VENDA) {
                        return;
                    }
                    // A criticized DAV resumes input with its critique as the error, and no
                    // operation is opened.
                    if (dav.isCriticado()) {
                        getPC().getPainelEntradaSaida().retomaLeituraComErro(dav.getCritica(), true);
                        return;
                    }
                    // The barcode reader is disabled and a new VENDA operation is started before
                    // VendaAcao receives the DAV.
                    getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
                    new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
                    PdvControl.getPdvControl().restauraPainelAreaDisplay();
                    getPC().executaAcao(new VendaAcao(dav, false));
                } catch (InterruptedException | ExecutionException ex) {
                    // After a failure, input is prompted again in the same mode before the error
                    // is handled.
                    leitura();
                    trataExceptionSwingWork(ex);
                }
            }
        }.execute();
    }

    private String getComplemento() {
        if (documento == 1) {
            return BalcaoCommonAcao.decodificaTexto("");
        } else if (documento == 2) {
            return MensagemCupomNaoFiscal.decodificaTexto("");
        } else if (documento == 5) {
            return BalcaoCommonAcao.decodificaTexto("");
        }
        // Used for document 2 and for any code other than 1 and 5.
        return MensagemCupomNaoFiscal.decodificaTexto("");
    }
}
