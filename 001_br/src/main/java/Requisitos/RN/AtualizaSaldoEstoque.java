/*
 * Sends the server a request to update the stock balance at the start of the day's operations. The
 * request carries the ECF's serial number, additional MF letter, type, brand and model, all read
 * from PdvControl, plus a timestamp. One shared instance serves every caller, and the no-argument
 * overload stamps the current time from DataHoraFactory.
 */
package Requisitos.RN;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.util.DataHoraFactory;

import java.time.LocalDateTime;

import evdemex.dto.pdv.AtualizaEstoqueRequest;

/**
 * Atualiza o saldo de estoque no inicio das operacoes do dia, identificando o ECF em uso.
 */
public final class AtualizaSaldoEstoque {

    private static final AtualizaSaldoEstoque INSTANCE = new AtualizaSaldoEstoque();

    private AtualizaSaldoEstoque() {
    }

    public static AtualizaSaldoEstoque getInstance() {
        return INSTANCE;
    }

    public void atualizaSaldoEstoqueInicioOperacoes() {
        atualizaSaldoEstoqueInicioOperacoes(DataHoraFactory.getDataHora());
    }

    public void atualizaSaldoEstoqueInicioOperacoes(LocalDateTime dataHora) {
        // PdvControl.getPdvControl() must already return a controller, because the getters below
        // run outside the try block.
        PdvControl pc = PdvControl.getPdvControl();
        AtualizaEstoqueRequest request = new AtualizaEstoqueRequest();
        request.setEcfNumeroSerie(pc.getEcfNumeroSerie());
        request.setEcfLetraMFAdicional(pc.getEcfLetraMFAdicional());
        request.setEcfTipo(pc.getEcfTipo());
        request.setEcfMarca(pc.getEcfMarca());
        request.setEcfModelo(pc.getEcfModelo());
        request.setDataHora(dataHora);
        try {
            pc.getRemotoClient().atualizaSaldoEstoqueInicioOperacoes(request);
        } catch (RuntimeException e) {
            // A RuntimeException from the remote call is only logged, so a failed update never
            // interrupts the caller.
            pc.getLog().escreveErro(PdvControl.IIiiIiiIIiIi(""), e);
        }
    }
}
