/*
 * Business rules for MensagemVendedor records. buscaMensagensEmpresaParaVendedor is a date-window
 * search passed to the DAO. criaMensagemPorMap turns a loosely typed map into a message, resolving
 * the seller through EntidadeCommonRN and inserting through the inherited incluir. The map values
 * must already have the Java types that the casts expect.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.MensagemVendedorCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.MensagemVendedor;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;

public class MensagemVendedorCommonRN extends AbstractRegraNegocio<MensagemVendedor, MensagemVendedorCommonDAO> {

    public MensagemVendedorCommonRN() {
        super( new MensagemVendedorCommonDAO() );
    }

    public MensagemVendedorCommonRN(MensagemVendedorCommonDAO dao) {
        super( dao );
    }

    public static MensagemVendedorCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MensagemVendedorCommonRN.class);
    }

    /**
     * Both dates go to the DAO unchanged, so how they bound the search is decided by the DAO
     * query.
     */
    public List<MensagemVendedor> buscaMensagensEmpresaParaVendedor(LocalDate dataConsulta, LocalDate dataAteriorConsulta) {
        return getDao().buscaMensagensEmpresaParaVendedor(dataConsulta, dataAteriorConsulta);
    }

    public void criaMensagemPorMap(Sessao sessao, HashMap<String, Object> map) throws UnicoMensagemUsuarioException {
        MensagemVendedor mensagem = new MensagemVendedor();
        // The seller key is read with toString, so a missing entry throws NullPointerException
        // before anything is saved. An unknown seller instead produces a message whose seller id
        // is null.
        Entidade vendedor = EntidadeCommonRN.getInstance().buscarVendedorPorCodigoApogeus(map.get(AdditionalInfo.IiIIiiiiiiIiiI("")).toString());
        mensagem.setIdVendedor(vendedor != null ? vendedor.getId() : null);
        // Values are cast, not converted: a String stored where a LocalDate is expected throws
        // ClassCastException, while an absent key simply leaves the field null.
        mensagem.setDataMensagem((LocalDate) map.get(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")));
        mensagem.setHoraMensagem((LocalDateTime) map.get(AdditionalInfo.IiIIiiiiiiIiiI("")));
        mensagem.setDescricaoMensagem((String) map.get(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")));
        mensagem.setResponsavel((String) map.get(AdditionalInfo.IiIIiiiiiiIiiI("")));
        // Insertion happens only after every field is set, so a failed cast or lookup above leaves
        // nothing stored.
        incluir(mensagem, sessao);
    }
}
