/*
 * Builds a file listing sales cancelled within a date window. geraRemessa asks VendasMercaFacilRN
 * for the ids of cancelled sales in the stored branches between the last synchronization date and
 * the limit date, and writes one single-field Registro per id. The query runs on every geraRemessa
 * call, so the content reflects the data at generation time.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio.VendasMercaFacilRN;

import java.time.LocalDate;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class IntegracaoMercaFacilVendasCanceladas implements IntegracaoArquivo {

    private List<Filial> filiais;
    /**
     * Both dates are passed unchanged to buscaVendasCanceladas; this class does not check their
     * order or whether they are null.
     */
    private LocalDate dataUltimaSincronizacao;
    private LocalDate dataLimiteSincronizacao;

    public IntegracaoMercaFacilVendasCanceladas(List<Filial> filiais, LocalDate dataUltimaSincronizacao, LocalDate dataLimiteSincronizacao) {
        this.filiais = filiais;
        this.dataUltimaSincronizacao = dataUltimaSincronizacao;
        this.dataLimiteSincronizacao = dataLimiteSincronizacao;
    }

    @Override
    public String getNomeArquivo() {
        return ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("");
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
        ArquivoRemessaIntegracao arquivoRemessaIntegracao = new ArquivoRemessaIntegracao();
        // An empty id list yields a file with no records; ids are written in the order returned.
        List<String> idsVendas = VendasMercaFacilRN.getInstance().buscaVendasCanceladas(filiais, dataUltimaSincronizacao, dataLimiteSincronizacao);
        for (String id : idsVendas) {
            Registro registro = new Registro(Takeout.IiIIiiiiiiIiiI(""), "");
            // Each id goes into a numeric field of size 20, the same size the sales file uses for
            // its sale id.
            registro.addComoNumero(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), 0, 0, id, 20);
            arquivoRemessaIntegracao.add(registro);
        }
        return arquivoRemessaIntegracao;
    }

    @Override
    public void importaArquivo() {

    }

    @Override
    public void visualizaArquivo() {

    }
}
