package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.infraestrutura.CarregaDLL;

import unnamed.IIIiIiiiIi;

/**
 * Elgin tef configuracao.
 */
class ElginTefConfiguracao {

    /**
     * Metodo construtor da classe.
     */
    public ElginTefConfiguracao() {}

    /**
     * Configurar ElginTefClient.
     *
     * @param config the config
     * @return the elgin tef client
     * @throws UniTefException the uni tef exception
     */
    public ElginTefClient configurar(TefConfig config) throws UniTefException {
        ElginTefClient elginTefClient;
        ElginTefResult elginTefResult;

        ElginTefDLL nomeDLL = new ElginTefDLL();

        if (nomeDLL.isLinux()) {
            ElginTefLinux.preparar();
        }

        ElginTefJNA jna = CarregaDLL.carregar(nomeDLL, ElginTefJNA.class);

        // Instancia objeto cliente
        elginTefClient = new ElginTefClient(jna);

        // Conectar o TCP/IP
        elginTefResult = elginTefClient.setClientTCP(config);
        if (!elginTefResult.isOk()) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        }

        // Configurar os dados do ponto de venda
        elginTefResult = elginTefClient.configurarDadosPdv(config);
        if (!elginTefResult.isOk()) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        }

        // Iniciar operacao
        elginTefResult = elginTefClient.iniciarOperacao();
        if (!elginTefResult.isOk()) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii("") + elginTefResult.getMensagemErro());
        }
        // Pega o sequencial retornado
        elginTefClient.setSequencial(elginTefResult.getSequencial());

        return elginTefClient;
    }

}
