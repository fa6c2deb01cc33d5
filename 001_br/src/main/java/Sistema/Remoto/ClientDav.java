package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;
import Sistema.evlarix.integracao.MotivoCancelamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.time.LocalDate;
import java.util.List;

import evdemex.dto.pdv.ConsultaDavRequest;
import evdemex.pojo.DavPdv;

public interface ClientDav {
    
    PdvControl getPC();

    /**
     * Busca o DAV, desativando o acréscimo por item conforme o estado da filial,
     * o modelo fiscal (NFC-e ou SAT) e a configuração do PDV.
     */
    default DavPdv getDav(int tipoDav, String identificador, boolean qualquerStatus) 
        throws UnicoMensagemUsuarioException {
        boolean suportaAcrescimoItem = getPC().getImpressoraFiscal().isTemFuncaoAcrescimoItem();
        if(!getPC().getSessao().getFilial().getEstado().equals(TecladoNumericoParam.IIiiIiiIIiIi("")) 
                && getPC().isNfceOuSat()) {
            if(getPC().getConfiguracao().getInt(MotivoCancelamento.IIiiIiiIIiIi("")) > 0) {
                suportaAcrescimoItem = false;
            }
        }
        return getDav(tipoDav, identificador, qualquerStatus, suportaAcrescimoItem);
    }

    DavPdv getDav(int tipoDav, String identificador, boolean qualquerStatus, boolean suportaAcrescimoItem) 
            throws UnicoMensagemUsuarioException;

    /**
     * Mescla as pré-vendas informadas.
     * @param ids ids das pré-vendas
     * @return o id resultante ou nulo no caso de erro
     */
    Long mesclarPreVenda(List<Long> ids);

    List<DavPdv> consultarDav(ConsultaDavRequest request);

    List<DavPdv> getPrevendasPendentes(LocalDate dataAte);

}
