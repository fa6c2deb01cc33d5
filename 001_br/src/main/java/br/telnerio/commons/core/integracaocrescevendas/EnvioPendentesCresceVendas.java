package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioCresceVendasRN;

public class EnvioPendentesCresceVendas {

    /**
     * Reenvia as vendas pendentes.
     *
     * @param filial 'Filial' filial do PDV.
     * @throws UnicoMensagemUsuarioException Lança erro caso o reenvio tenha erro.
     */
    public void enviar(Filial filial) throws UnicoMensagemUsuarioException {
        ClientCresceVendas client = ClientCresceVendasFactory.getPdv(filial);
        for (EnvioCresceVendas envio : EnvioCresceVendasRN.getInstance().buscarListaPendentes(filial, true)) {
            new ReenvioCresceVendas(client, envio).reenviar();
        }
    }

}
