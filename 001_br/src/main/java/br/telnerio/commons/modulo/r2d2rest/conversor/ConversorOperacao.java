/*
 * Converts a sale operation between the TabelaOperacao table record and the Operacao domain object
 * in both directions, copying matching fields one by one; integer flags in the table become
 * booleans in the domain object and back, and the operation type is an enum id in the table but a
 * TipoOperacao constant in the domain object.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import unico.importacao.TabelaOperacao;

public class ConversorOperacao {

    /**
     * Converte do formato padrão do R2D2 REST para o formato usado no R2D2E.
     *
     * @param localOP Operação no formato padrão do R2D2 REST
     * @return Operacao no formato R2D2E
     */
    public static Operacao getOperacao(TabelaOperacao localOP) {
        Operacao operacao = new Operacao();
        
        operacao.setArredondamento(localOP.getArredondamento());
        // 3 & 5 is binary 011 & 101 = 001, so only a stored 1 marks the operation as cancelled; 0,
        // 2 or any other value reads as not cancelled.
        operacao.setCancelado(localOP.getCancelado() == (3 & 5));
        operacao.setCanceladoData(localOP.getCanceladoData());
        operacao.setCanceladoUsuario(localOP.getCanceladoUsuario());
        operacao.setCartaoProprio(localOP.getCartaoProprio());
        // 4 >> 2 is 4 / 4 = 1, so cartaoProprioLido is true only when the stored value is 1.
        operacao.setCartaoProprioLido(localOP.getCartaoProprioLido() == (4 >> 2));
        // The two classes spell some names differently (CcfGnf and Ccfgnf, LocalHost and
        // Localhost, SubTotal and Subtotal); each pair is the same field.
        operacao.setCcfgnf(localOP.getCcfGnf());
        operacao.setCliente(localOP.getCliente());
        operacao.setConsumidorCpfCnpj(localOP.getConsumidorCpfCnpj());
        operacao.setConsumidorNome(localOP.getConsumidorNome());
        operacao.setCoo(localOP.getCoo());
        operacao.setData(localOP.getData());
        operacao.setDescontoSubtotal(localOP.getDescontoSubTotal());
        operacao.setEcfMarca(localOP.getEcfMarca());
        operacao.setEcfMfAdicional(localOP.getEcfMfAdicional());
        operacao.setEcfModelo(localOP.getEcfModelo());
        operacao.setEcfProprietario(localOP.getEcfProprietario());
        operacao.setEcfSerie(localOP.getEcfSerie());
        operacao.setFilial(localOP.getFilial());
        operacao.setHistorico(localOP.getHistorico());
        operacao.setHoraFinal(localOP.getHoraFinal());
        operacao.setHoraInicial(localOP.getHoraInicial());
        operacao.setLocalhost(localOP.getLocalHost());
        operacao.setManualOrdem(localOP.getManualOrdem());
        operacao.setManualSerie(localOP.getManualSerie());
        operacao.setManualSubSerie(localOP.getManualSubSerie());
        operacao.setMotivoDescontoSubtotal(localOP.getMotivoDescontoSubTotal());
        operacao.setPdv(localOP.getPdv());
        // The integer tipo is resolved to a TipoOperacao constant by id through
        // EnumUtils.getPorId.
        operacao.setTipo(EnumUtils.getPorId(TipoOperacao.class, localOP.getTipo()));
        operacao.setUsuario(localOP.getUsuario());
        operacao.setUsuarioDescontoSubtotal(localOP.getUsuarioDescontoSubTotal());
        operacao.setValorBruto(localOP.getValorBruto());
        operacao.setValorLiquido(localOP.getValorLiquido());

        return operacao;
    }

    /**
     * Converte do formato utilizado no R2D2E para o formato padrão do R2D2 REST.
     *
     * @param o Operação no formato R2D2E
     * @return Operacao no formato padrão do R2D2 REST
     */
    public static TabelaOperacao getTabelaOperacao(Operacao o) {
        TabelaOperacao operacao = new TabelaOperacao();
        
        operacao.setArredondamento(o.getArredondamento());
        // A cancelled operation is written as 3 & 5, which is 1, matching the test in getOperacao,
        // so the flag comes back as 1 for true and 0 for false after a round trip.
        operacao.setCancelado(o.isCancelado() ? 3 & 5 : 0);
        operacao.setCanceladoData(o.getCanceladoData());
        operacao.setCanceladoUsuario(o.getCanceladoUsuario());
        operacao.setCartaoProprio(o.getCartaoProprio());
        operacao.setCartaoProprioLido(o.isCartaoProprioLido() ? 1 : 0);
        operacao.setCcfGnf(o.getCcfgnf());
        operacao.setCliente(o.getCliente());
        operacao.setConsumidorCpfCnpj(o.getConsumidorCpfCnpj());
        operacao.setConsumidorNome(o.getConsumidorNome());
        operacao.setCoo(o.getCoo());
        operacao.setData(o.getData());
        operacao.setDescontoSubTotal(o.getDescontoSubtotal());
        operacao.setEcfMarca(o.getEcfMarca());
        operacao.setEcfMfAdicional(o.getEcfMfAdicional());
        operacao.setEcfModelo(o.getEcfModelo());
        operacao.setEcfProprietario(o.getEcfProprietario());
        operacao.setEcfSerie(o.getEcfSerie());
        operacao.setFilial(o.getFilial());
        operacao.setHistorico(o.getHistorico());
        operacao.setHoraFinal(o.getHoraFinal());
        operacao.setHoraInicial(o.getHoraInicial());
        operacao.setLocalHost(o.getLocalhost());
        operacao.setManualOrdem(o.getManualOrdem());
        operacao.setManualSerie(o.getManualSerie());
        operacao.setManualSubSerie(o.getManualSubSerie());
        operacao.setMotivoDescontoSubTotal(o.getMotivoDescontoSubtotal());
        operacao.setPdv(o.getPdv());
        // Needs a non-null tipo on the source, otherwise getTipo().getId() throws
        // NullPointerException; the id written here is what getOperacao resolves back through
        // EnumUtils.getPorId.
        operacao.setTipo(o.getTipo().getId());
        operacao.setUsuario(o.getUsuario());
        operacao.setUsuarioDescontoSubTotal(o.getUsuarioDescontoSubtotal());
        operacao.setValorBruto(o.getValorBruto());
        operacao.setValorLiquido(o.getValorLiquido());
        // Runs after every setter, so the returned record's campos collection is empty.
        operacao.getCampos().clear();

        return operacao;
    }
}
