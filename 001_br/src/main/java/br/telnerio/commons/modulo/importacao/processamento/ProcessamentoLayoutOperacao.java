/*
 * Copies one row of an operation layout, field by field, into a new Operacao and stores it in the
 * shared import model under the fixed key 0. Each processed row replaces the previous operation,
 * so the model holds one current operation at a time. Payment rows read it back from that key to
 * attach themselves. Integer flags become booleans, and the type code becomes a TipoOperacao enum.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import unico.importacao.TabelaOperacao;

public class ProcessamentoLayoutOperacao extends ProcessamentoLayout<TabelaOperacao> {
    
    @Override
    public void processarLayout(Sessao sessao, TabelaOperacao tabela, final int linhaArquivo, boolean atualizar) {
        
        Operacao ope = new Operacao();
        ope.setArredondamento(tabela.getArredondamento());
        // Only the value 1 means cancelled; 0 or any other number gives false.
        ope.setCancelado(tabela.getCancelado().intValue() == 1 ? true : false);
        ope.setCanceladoData(tabela.getCanceladoData());
        ope.setCanceladoUsuario(tabela.getCanceladoUsuario());
        ope.setCartaoProprio(tabela.getCartaoProprio());
        // Same rule as the cancel flag: compareTo with 1 returning 0 marks the own card as read,
        // and every other value gives false.
        ope.setCartaoProprioLido(tabela.getCartaoProprioLido().compareTo(Integer.valueOf(1)) == 0 ? true : false);
        ope.setCcfgnf(tabela.getCcfGnf());
        ope.setCliente(tabela.getCliente());
        ope.setConsumidorCpfCnpj(tabela.getConsumidorCpfCnpj());
        ope.setConsumidorNome(tabela.getConsumidorNome());
        ope.setCoo(tabela.getCoo());
        ope.setData(tabela.getData());
        ope.setDescontoSubtotal(tabela.getDescontoSubTotal());
        ope.setEcfMarca(tabela.getEcfMarca());
        ope.setEcfMfAdicional(tabela.getEcfMfAdicional());
        ope.setEcfModelo(tabela.getEcfModelo());
        ope.setEcfProprietario(tabela.getEcfProprietario());
        ope.setEcfSerie(tabela.getEcfSerie());
        ope.setFilial(tabela.getFilial());
        ope.setHistorico(tabela.getHistorico());
        ope.setHoraFinal(tabela.getHoraFinal());
        ope.setHoraInicial(tabela.getHoraInicial());
        ope.setLocalhost(tabela.getLocalHost());
        ope.setManualOrdem(tabela.getManualOrdem());
        ope.setManualSerie(tabela.getManualSerie());
        ope.setManualSubSerie(tabela.getManualSubSerie());
        ope.setMotivoDescontoSubtotal(tabela.getMotivoDescontoSubTotal());
        ope.setPdv(tabela.getPdv());
        // The numeric type from the row is resolved by id to its TipoOperacao constant through
        // EnumUtils, then cast from the generic return.
        ope.setTipo((TipoOperacao)EnumUtils.getPorId(TipoOperacao.class, tabela.getTipo()));
        ope.setUsuario(tabela.getUsuario());
        ope.setUsuarioDescontoSubtotal(tabela.getUsuarioDescontoSubTotal());
        ope.setValorBruto(tabela.getValorBruto());
        ope.setValorLiquido(tabela.getValorLiquido());
        // Key 0 is overwritten on each call, so this becomes the operation that the following
        // payment rows attach to.
        getModel().getOperacoes().put(0, ope);
     }
}
