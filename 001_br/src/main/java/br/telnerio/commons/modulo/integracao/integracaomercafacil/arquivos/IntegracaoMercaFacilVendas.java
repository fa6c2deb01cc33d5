/*
 * Builds the outbound sales file from a list of sales supplied by the caller. geraRemessa creates
 * an empty ArquivoRemessaIntegracao, and gerarArquivo appends one Registro per sale, in list
 * order, each laid out by getRegistro. No query is made here: the list given at construction is
 * the only input and is read on every generation, so an empty list yields a file with no records.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.VendaAuxMercaFacil;

import java.util.List;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class IntegracaoMercaFacilVendas implements IntegracaoArquivo {

    /**
     * Holds the caller's list by reference, not a copy, so later changes to it appear in the next
     * generation.
     */
    private List<VendaAuxMercaFacil> vendas;

    public IntegracaoMercaFacilVendas(List<VendaAuxMercaFacil> vendas) {
        this.vendas = vendas;
    }


    @Override
    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
        ArquivoRemessaIntegracao arquivoRemessaIntegracao = new ArquivoRemessaIntegracao();
        gerarArquivo(arquivoRemessaIntegracao);
        return arquivoRemessaIntegracao;
    }

    @Override
    public void importaArquivo() {

    }

    @Override
    public void visualizaArquivo() {

    }

    @Override
    public String getNomeArquivo() {
        return ComandaItem.IiIIiiiiiiIiiI("");
    }

    private void gerarArquivo(ArquivoRemessaIntegracao arquivo) throws UnicoMensagemUsuarioException {
        for (VendaAuxMercaFacil vendaAuxMercaFacil : vendas) {
            arquivo.add(getRegistro(vendaAuxMercaFacil));
        }
    }

    private Registro getRegistro(VendaAuxMercaFacil vendaAuxMercaFacil) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "");
        registro.addComoNumero(ComandaItem.IiIIiiiiiiIiiI(""), 0, 0, vendaAuxMercaFacil.getFilial(), 20);
        // The leading digit depends only on whether numeroCaixa is zero: caixa 3 gives "1" and
        // caixa 0 gives "2". It is joined by string concatenation to the id formatted by
        // Util.zeroEsquerda with length 10, and the result goes into a size-20 numeric field.
        String tempIdVenda = (vendaAuxMercaFacil.getNumeroCaixa() != 0 ? 1 : 2) + Util.zeroEsquerda(vendaAuxMercaFacil.getId(), 10);
        registro.addComoNumero(NfdEntradaResponse.IiIIiiiiiiIiiI(""), 0, 0, tempIdVenda, 20);
        // The caixa number is written as it is, including 0 for sales that took the "2" prefix
        // above.
        registro.addComoNumero(ComandaItem.IiIIiiiiiiIiiI(""), 0, 0, String.valueOf(vendaAuxMercaFacil.getNumeroCaixa()), 20);
        registro.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), 0, 0, vendaAuxMercaFacil.getDataVenda(), TipoData.DD_MM_AAAA, 10);
        // Date and time come as separate values, formatted with DD_MM_AAAA at size 10 and HH_MM at
        // size 5.
        registro.add(ComandaItem.IiIIiiiiiiIiiI(""), 0, 0, vendaAuxMercaFacil.getHoraVenda(), TipoData.HH_MM, 5);
        // All three amounts pass the same 9 and 2 arguments; the net value is read from the sale,
        // not computed here from total minus discount.
        registro.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), 0, 0, vendaAuxMercaFacil.getValorTotal(), 9, 2);
        registro.add(ComandaItem.IiIIiiiiiiIiiI(""), 0, 0, vendaAuxMercaFacil.getValorDesconto(), 9, 2);
        registro.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), 0, 0, vendaAuxMercaFacil.getValorTotalLiquido(), 9, 2);
        registro.add(ComandaItem.IiIIiiiiiiIiiI(""), 0, 0, vendaAuxMercaFacil.getCodigoCliente(), 20);
        return registro;
    }

}
