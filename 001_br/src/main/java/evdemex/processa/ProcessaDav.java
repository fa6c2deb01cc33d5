/*
 * Gathers the DAV numbers carried by an operation's items and settles each one. Service-order DAVs
 * are closed through the service-order rules. Other DAV types are updated through the DAV rules,
 * and when a DAV comes back its external request is also closed. processar drives the flow:
 * getDavs builds the map, atualizarStatus runs the updates, and only after that, and only for
 * future-delivery sales, is each DAV imported as a scheduled future delivery. The operation and
 * session passed to the constructor are shared by every step.
 */
package evdemex.processa;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RequisicaoExternaRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import evlarix.unipluspos.CacheTemporario;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

/**
 *
 * Responsavel por processar as atacoes dos DAV, segundo informados pelo cupom
 */

public class ProcessaDav
{

    private PdvLog log = PdvSrvLog.PDV_SRV;
    /**
     * Supplies the items read by getDavs and is passed to every business-rule call. It is set once
     * by the constructor.
     */
    private Operacao operacao;
    private Sessao sessao;

    public ProcessaDav(Operacao operacao, Sessao sessao)
    {
        this.operacao = operacao;
        this.sessao = sessao;
    }

    public void processar() throws UnicoMensagemUsuarioException 
    {
        Map<TipoDocumentoDAV, Set<Long>> mapDavs = getDavs();
        
        atualizarStatus(mapDavs);
        
        // Status updates run for every sale type, but the import runs only for
        // VENDA_ENTREGA_FUTURA. When no item carries a DAV, both steps do nothing.
        boolean isEntregaFutura =  operacao.getTipo() == TipoOperacao.VENDA_ENTREGA_FUTURA;
        if (isEntregaFutura){
            // importa cada DAV individualmente como entrega futura programada
            for (Map.Entry<TipoDocumentoDAV, Set<Long>> fonteDav : mapDavs.entrySet())
            {
                TipoDocumentoDAV tipo = fonteDav.getKey();
                for (Long codigoDav : fonteDav.getValue()) {
                    // Each DAV is looked up again by code and type rather than reused from
                    // atualizarStatus.
                    PedidoRN.getInstance().importarDavEntregaFuturaProgramada
                            (sessao, DavRN.getInstance().buscarPorCodigoETipoDocumento(codigoDav, tipo), operacao);
                }
            }
        }
    }

    /**
     * Atualiza o DAV atraves da mudanca de estado para Baixado
     * @param mapDavs
     * @throws UnicoMensagemUsuarioException
     */
    private void atualizarStatus(Map<TipoDocumentoDAV, Set<Long>> mapDavs) throws UnicoMensagemUsuarioException 
    {
         // Returning here means nothing is logged when no item carries a DAV number.
         if (mapDavs.isEmpty())
        {
            return;
        }
        log.info(CacheTemporario.IiIIiiiiiiIiiI(""));
        for (Map.Entry<TipoDocumentoDAV, Set<Long>> fonteDav : mapDavs.entrySet())
        {
            for (Long codigoDav : fonteDav.getValue())
            {
                TipoDocumentoDAV tipo = fonteDav.getKey();
                    
                log.info(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), tipo, CacheTemporario.IiIIiiiiiiIiiI(""), codigoDav);
                
                // DAV_OS entries go to the service-order rules, which return the closed
                // OrdemServico; its id, status and timestamp are logged.
                if (tipo == TipoDocumentoDAV.DAV_OS)
                {
                    OrdemServico os = OrdemServicoRN.getInstance().baixarOsPeloPdv(sessao, codigoDav, operacao);
                    log.info(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), os.getId(), CacheTemporario.IiIIiiiiiiIiiI(""), os.getStatus(), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), os.getCurrentTimeMillis());
                }
                else
                {
                    Dav dav = DavRN.getInstance().atualizaDadosDavBaixaPdv(sessao, codigoDav, tipo, operacao);
                    logarDav(dav);
                    // When the update yields null, only the null-case message is logged and no
                    // external request is closed.
                    if (dav != null)
                    {
                        RequisicaoExternaRN.getInstance().baixarRequisicao(sessao, dav);
                    }
                }
            }
        }
    }

    /**
     * Logs the DAV's id, status and timestamp, or a separate message when the DAV is null.
     */
    private void logarDav(Dav dav)
    {
        if (dav != null)
        {
            log.info(CacheTemporario.IiIIiiiiiiIiiI(""), dav.getId(), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), dav.getStatus(), CacheTemporario.IiIIiiiiiiIiiI(""), dav.getCurrentTimeMillis());
        }
        else
        {
            log.info(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Items with a null or empty DAV number are skipped. Because of the EnumMap, the groups are
     * iterated in enum declaration order. The HashSet drops repeats, so three items with number
     * "15" and the same type give one entry, and that DAV is processed once.
     */
    private Map<TipoDocumentoDAV, Set<Long>> getDavs()
    {
        Map<TipoDocumentoDAV, Set<Long>> mapDavs = new EnumMap<TipoDocumentoDAV, Set<Long>>(TipoDocumentoDAV.class);

        for (Item item : operacao.getItens())
        {            
                if (!Util.stringNullOrEmpty(item.getNumeroDav()))
                {
                    // The item's numeric type id is mapped to the enum constant, and the number
                    // string is converted to Long before it is added.
                    TipoDocumentoDAV tipo = (TipoDocumentoDAV) EnumUtils.getPorId(TipoDocumentoDAV.class, item.getTipoDav());
                    Set<Long> identificadoresOrdemServico = mapDavs.computeIfAbsent(tipo, value -> new HashSet<>());
                    identificadoresOrdemServico.add(Util.string2Long(item.getNumeroDav()));
                }
        }
        return mapDavs;
    }

}
