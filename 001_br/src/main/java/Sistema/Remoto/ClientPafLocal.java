/*
 * Serves PAF requests inside the PDV process itself, with no network call. Each method builds the
 * matching helper or business-rule object from the request and runs it on the spot.
 * File-generating methods return the path of the file the helper produced. The gourmet reports
 * return the List<String> produced by a ContaClienteRN or TransferenciaContaClienteRN singleton.
 * registrosPaf exports and returns nothing.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.List;

import javax.net.ssl.SSLContext;

import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.TransferenciaContaClienteRN;

import evdemex.dto.pdv.paf.ControleDavRequest;
import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.dto.pdv.paf.RelatorioGourmetRequest;
import evdemex.dto.pdv.paf.VendaIdentificadaRequest;
import evdemex.geracaoarquivo.pafecf.GerarArquivoFichaTecnicaProdutos;
import evdemex.geracaoarquivo.pafecf.RegistroPafHelper;
import evdemex.geracaoarquivo.pafecf.VendasIdentificadasEcfHelper;
import evdemex.geracaoarquivo.pafnfce.ControleDavHelper;
import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;
import evdemex.geracaoarquivo.pafnfce.RequisicaoExternaHelper;
import evdemex.geracaoarquivo.pafnfce.VendasIdentificadasNfceHelper;

public class ClientPafLocal implements ClientPaf {
    /**
     * This is taken from the shared PdvControl when the client is created. Only
     * relatorioTransferenciaMesas reads it, to get the current session.
     */
    private PdvControl pc = PdvControl.getPdvControl();

    @Override
    public SSLContext getSSLContext() {
        // Returns null, since none of the methods here open a connection that would need one.
        return null;
    }

    @Override
    public String vendasIdentificadasEcf(VendaIdentificadaRequest request) throws UnicoMensagemUsuarioException {
        VendasIdentificadasEcfHelper helper = new VendasIdentificadasEcfHelper(request);
        return helper.gerarArquivo().getPath();
    }

    @Override
    public String vendasIdentificadasNfce(VendaIdentificadaRequest request) throws UnicoMensagemUsuarioException {
        VendasIdentificadasNfceHelper helper = new VendasIdentificadasNfceHelper(request);
        return helper.gerarArquivo().getPath();
    }

    @Override
    public String requisicaoExterna(RegistroPafRequest request) throws UnicoMensagemUsuarioException {
        RequisicaoExternaHelper rrx = new RequisicaoExternaHelper(request);
        return rrx.gerarArquivo().getPath();
    }

    @Override
    public String controleDav(ControleDavRequest request) throws UnicoMensagemUsuarioException {
        ControleDavHelper rd = new ControleDavHelper(request);
        return rd.gerarArquivo().getPath();
    }

    @Override
    public String arquivoFichaTecnicaProdutos() {
        GerarArquivoFichaTecnicaProdutos helper = new GerarArquivoFichaTecnicaProdutos();
        // Unlike the other generators, this takes no request and declares no checked exception.
        return helper.gerarArquivo().getPath();
    }

    @Override
    public void registrosPaf(RegistroPafRequest request) throws UnicoMensagemUsuarioException {
        RegistroPafHelper registroPafHelper = new RegistroPafHelper(request);
        // Unlike registrosPafNfce, the export runs locally and no file path is handed back to the
        // caller.
        registroPafHelper.exportarRegistrosPafLocal();
    }

    @Override
    public String registrosPafNfce(RegistroPafRequest request) throws UnicoMensagemUsuarioException {
        return new GeraRegistroPafNfce(request).gerar().getPath();
    }

    @Override
    public List<String> relatorioContasEmAberta(RelatorioGourmetRequest request)
            throws UnicoMensagemUsuarioException {
        // Only the isNaoGerarSemContasEmAberto flag is read from the request and passed on.
        return ContaClienteRN.getInstance().relatorioContasEmAberta(request.isNaoGerarSemContasEmAberto());
    }

    @Override
    public List<String> relatorioTransferenciaMesas() throws UnicoMensagemUsuarioException {
        // Uses the session of the shared PdvControl rather than anything supplied by the caller.
        return TransferenciaContaClienteRN.getInstance().relatorioTransferenciaEntreContas(pc.getSessao());
    }
}
