package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;

import evdemex.helper.ClienteHelper;
import evdemex.pojo.Cliente;

public class EntidadeController {

    /**
     * Cliente pelo código ou, com porCpfCnpj, pelo CPF/CNPJ informado na busca do aplicativo.
     */
    public Cliente getCliente(String textoBusca, boolean carregarCredito, boolean porCpfCnpj, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        return new ClienteHelper().getCliente(textoBusca, carregarCredito, porCpfCnpj, sessao);
    }
}
