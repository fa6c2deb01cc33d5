/*
 * Turns query rows held in MapResultSet maps into OrdemProducaoEvlarix objects, one per row in
 * list order; the private mapper reads each column by key, casts it to the target type and
 * resolves the enum and UUID columns through EnumUtils and Util.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.OrdemProducaoEvlarix;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class ConversorOpEvlarixREST {

    /**
     * Returns a new list with the same size and order as the input; an empty input gives an empty
     * list.
     */
    public static List<OrdemProducaoEvlarix> getOrdemProducaoUREST(List<MapResultSet> lstOrdemEvlarix) {
        List<OrdemProducaoEvlarix> lstOrdem = new ArrayList<>();
        for (MapResultSet m : lstOrdemEvlarix) {
            lstOrdem.add(getOrdemProducaoUREST(m));
        }
        return lstOrdem;
    }

    private static OrdemProducaoEvlarix getOrdemProducaoUREST(MapResultSet mrs) {
        MapResultSet mr = mrs;
        OrdemProducaoEvlarix ordemProducao = new OrdemProducaoEvlarix();

        // Column keys come from the helpers on UBoleto and RegistroUsuarioResponse; each cast
        // needs the stored value to already be exactly that type, otherwise ClassCastException is
        // thrown.
        ordemProducao.setId((Long) mr.get(""));
        // Situação and tipo do pedido are looked up by id through EnumUtils.getPorId against
        // SituacaoEvlarix and TipoPedidoEvlarix.
        ordemProducao.setSituacao(EnumUtils.getPorId(SituacaoEvlarix.class, mr.get(UBoleto.IiIIiiiiiiIiiI(""))));
        ordemProducao.setTipoDoPedido(EnumUtils.getPorId(TipoPedidoEvlarix.class, mr.get(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""))));
        ordemProducao.setCodigoTipoImpressao((Long) mr.get(UBoleto.IiIIiiiiiiIiiI("")));
        ordemProducao.setNumeroDoPedido((Long) mr.get(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
        ordemProducao.setIdContaCliente((Long) mr.get(UBoleto.IiIIiiiiiiIiiI("")));
        ordemProducao.setIdFilial((Long) mr.get(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
        ordemProducao.setHoraPedidoEfetuado((LocalDateTime) mr.get(UBoleto.IiIIiiiiiiIiiI("")));
        ordemProducao.setHoraEmPreparo((LocalDateTime) mr.get(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));
        ordemProducao.setHoraPronto((LocalDateTime) mr.get(UBoleto.IiIIiiiiiiIiiI("")));
        // Both hash columns are read as strings and turned into UUIDs with Util.string2UUID.
        ordemProducao.setHash(Util.string2UUID((String) mr.get(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""))));
        ordemProducao.setHashContaCliente(Util.string2UUID((String) mr.get(UBoleto.IiIIiiiiiiIiiI(""))));
        ordemProducao.setNomeGarcom((String) mr.get(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")));

        return ordemProducao;
    }

}
