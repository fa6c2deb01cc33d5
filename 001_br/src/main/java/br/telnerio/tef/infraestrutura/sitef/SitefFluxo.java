/*
 * Drives one interactive client transaction step by step. continuarFuncao first creates a
 * pending-transaction control file, then calls client.continuarFuncao in a loop. While the return
 * is 10000, it reads the client's command, field type, sizes and buffer, and reacts by storing
 * data, showing messages, menus or QR codes, or asking the view for input. Input requests block in
 * aguardarValor until the view yields a value or reports cancel; the value goes into dados and
 * back into the client buffer. A final return other than 0, or an unknown command, raises
 * UniTefException, and that failure deletes the control file before rethrowing.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMascara;
import br.telnerio.tef.utils.TefUtil;

import java.io.File;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

abstract class SitefFluxo {
    private static final Logger log = LoggerFactory.getLogger(SitefFluxo.class);

    /**
     * Values gathered during the flow, keyed by the field type the client reports; filled by
     * command 0 and by every answered input request.
     */
    protected final EnchantedMap<Integer> dados = new EnchantedMap<>(50);
    protected final TefRequest request;
    protected final Sitef tef;
    protected final SitefClient client;
    private final UniTefView view;
    /**
     * Header for the next menu; set by command 4 or 20 and kept until replaced.
     */
    private String cabecalhoMenu;
    /**
     * Value sent on each client.continuarFuncao call: 0 normally, -1 when the operator cancelled
     * during the previous round.
     */
    private int continuaFuncao;

    SitefFluxo(TefRequest request, UniTefView view, Sitef tef) {
        this.request = request;
        this.view = view;
        this.tef = tef;
        this.client = tef.getClient();
    }

    /**
     * On UniTefException the control file is deleted with the cause and the exception is rethrown;
     * a normal return leaves the file in place.
     */
    protected void continuarFuncao() throws UniTefException {

        //Cria o arquivo de controle da transação pendente
        File arquivo = criarArquivoControle();
        
        try {
            continuarFuncaoSitef();
        } catch (UniTefException e) {
            tef.getControle().apagar(arquivo, e);
            throw e;
        }

    }
    
    /**
     * Stores the request and its date/time, as the fiscal timestamp, in a pending entry and
     * returns the file the controller created for it.
     */
    private File criarArquivoControle() throws UniTefException {
        SitefTransacaoPendente pendente = new SitefTransacaoPendente();
        pendente.setRequest(request);
        pendente.setDataHoraFiscal(request.getDataHora());
        return tef.getControle().criar(pendente);
    }

    private void continuarFuncaoSitef() throws UniTefException {
        log.info(IIIiIiiiIi.iiIIIIIIii(""));
        view.habilitarCancelar(true);

        //  Enquanto o retorno for 10000, coleta os dados solicitados e continua a função
        int retorno = 10000;
        // The first pass always calls the client; for example, returns 10000, 10000, 0 give two
        // data-collection rounds and then a normal exit.
        while (retorno == 10000) {

            retorno = client.continuarFuncao(continuaFuncao);
            if (retorno == 10000) {
                // Reset runs before collection so a -1 sent on the last call is not carried into
                // the next one, and the cancel check after collection sets the next call's value.
                resetarVariavelContinuaFuncao();
                coletarDados();
                atualizarVariavelContinuaFuncao();
            }
        }

        // Any final return other than 0 becomes an exception, so collected data is logged only on
        // success.
        if (retorno != 0) {
            throw SitefErro.continuaFuncao(retorno, "");
        }

        logarDadosRetornados();
    }

    /**
     * Dispatches on the client's current command code; each branch stores, displays or requests a
     * value, and codes not listed fail the transaction.
     */
    private void coletarDados() throws UniTefException {
        final int comando = client.getComando();
        final int tipoCampo = client.getTipoCampo();
        final int tamMaximo = client.getTamMaximo();
        final int tamMinimo = client.getTamMinimo();
        final String buffer = client.getBuffer();

        log.info(IIIiIiiiIi.iiIIIIIIii(""), comando, tipoCampo, tamMaximo, tamMinimo, TefMascara.mascarar(buffer));

        if (comando == 0) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            // Records the buffer under the field type with no operator interaction.
            dados.put(tipoCampo, buffer);
        } else if (comando == 1) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            view.exibirMensagem(buffer, true, false, false);
        } else if (comando == 2) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            view.exibirMensagem(buffer, false, true, false);
        } else if (comando == 3 || comando == 52) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            view.exibirMensagem(buffer, true, true, false);
        } else if (comando == 13) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            view.exibirMensagem("", true, true, false);
        } else if (comando == 14) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
        } else if (comando == 4) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            cabecalhoMenu = buffer;
        } else if (comando == 20) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            cabecalhoMenu = buffer;
            exibirMenu(IIIiIiiiIi.iiIIIIIIii(""));
        } else if (comando == 21) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            exibirMenu(buffer);
        } else if (comando == 22) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            view.exibirMensagem(buffer, true, false, true);
        } else if (comando == 23) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
        } else if (comando == 30) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            lerTexto(tipoCampo, buffer, tamMaximo);
        } else if (comando == 34) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            lerNumero(buffer);
        } else if (comando == 35) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            lerCodigoBarras(buffer, tamMaximo);
        } else if (comando == 50) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            // The amount shown is the request value plus the value stored under key 130; for
            // example, 50.00 plus 1.50 shows 51.50.
            view.exibirQrCode(buffer, request.getValor().add(dados.getBigDecimal(Integer.valueOf(130))));
        } else if (comando == 51) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            view.removerQrCode();
        } else {
            // Unlisted command codes abort the loop through lancarExcecao.
            lancarExcecao(IIIiIiiiIi.iiIIIIIIii("") + comando);
        }
    }

    private void lerTexto(int tipoCampo, String buffer, int tamMaximo) {
        // When the subclass accepts this field type, the method returns without prompting the view
        // or setting the client buffer.
        if (isRespostaAutomatica(tipoCampo)) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            return;
        }

        TefLeitura leitura = new TefLeitura();
        leitura.setTipo(TipoLeituraTef.TEXTO);
        leitura.setMensagem(buffer);
        leitura.setTamanho(tamMaximo);
        view.leitura(leitura);

        aguardarValor();
    }

    /**
     * Subclasses decide which text field types are answered without operator input.
     */
    protected abstract boolean isRespostaAutomatica(int tipoCampo);

    private void lerNumero(String buffer) {
        TefLeitura leitura = new TefLeitura();
        leitura.setTipo(TipoLeituraTef.NUMERICO);
        leitura.setMensagem(buffer);
        // Numeric input ignores the client's size limits and always asks for up to 10 positions
        // with 2 decimals.
        leitura.setTamanho(10);
        leitura.setDecimais(2);
        view.leitura(leitura);

        aguardarValor();
    }

    private void lerCodigoBarras(String buffer, int tamMaximo) {
        TefLeitura leitura = new TefLeitura();
        leitura.setTipo(TipoLeituraTef.CODIGO_BARRAS);
        leitura.setMensagem(buffer);
        leitura.setTamanho(tamMaximo);
        leitura.setMultiplasMascaras(new SitefCodigoBarraMascaras());
        // The validator gets the same client used by this flow.
        leitura.setValidador(new SitefCodigoBarraValidador(client));
        view.leitura(leitura);
        aguardarValor();
    }

    private void exibirMenu(String buffer) {
        // An entry whose separator sits after position 0 is split: text before it becomes the
        // description and text after it the option. Otherwise the whole entry serves as both. For
        // example, a separator at index 2 keeps the first two characters as the description.
        String[] opcoes = buffer.split(IIIiIiiiIi.iiIIIIIIii(""));
        String[] descricoes = new String[opcoes.length];

        for (int i = 0; i < opcoes.length; i++) {
            String opcao = opcoes[i];
            String descricao = opcao;
            int j = opcao.indexOf(IIIiIiiiIi.iiIIIIIIii(""));
            if (j > 0) {
                opcoes[i] = opcao.substring(j + 1);
                descricao = opcao.substring(0, j);
            }
            descricoes[i] = descricao;
        }

        view.exibirMenu(cabecalhoMenu, opcoes, descricoes);
        aguardarValor();
    }

    /**
     * Runs after collection so a cancel made while the operator was being prompted reaches the
     * client as -1 on the next call.
     */
    private void atualizarVariavelContinuaFuncao() {
        if (view.isCancelar()) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            continuaFuncao = -1;
        }
    }

    private void resetarVariavelContinuaFuncao() {
        // Re-enables cancel on the view only when clearing a previous -1.
        if (continuaFuncao != 0) {
            continuaFuncao = 0;
            view.habilitarCancelar(true);
        }
    }

    /**
     * Blocks the caller, polling every 100 ms until the view returns a non-null value or cancel is
     * set; on cancel nothing is written to dados or the client buffer.
     */
    private void aguardarValor() {
        log.info(IIIiIiiiIi.iiIIIIIIii(""));

        //Sai somente se cancelou, ou se o operador entregou
        String valor;
        while ((valor = view.getValor()) == null && !view.isCancelar()) {
            TefUtil.esperar(100);
        }

        if (!view.isCancelar()) {
            // The field type is read again from the client; no client call happens while waiting,
            // so it is the current command's type.
            setValor(client.getTipoCampo(), valor);
        }
    }

    /**
     * Overridable: stores the answer in dados and hands it to the client as the reply for the next
     * continuation call.
     */
    protected void setValor(int tipoCampo, String valor) {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), TefMascara.mascarar(valor));
        dados.put(tipoCampo, valor);
        client.setBuffer(valor);
    }

    private void logarDadosRetornados() {
        log.info(IIIiIiiiIi.iiIIIIIIii(""));
        for (Map.Entry<Integer, Object> entry : dados.entrySet()) {
            // Keys 121 and 122 are left out of the log; the remaining values are masked before
            // logging.
            if (entry.getKey() != 121 && entry.getKey() != 122) {
                log.info(IIIiIiiiIi.iiIIIIIIii(""), entry.getKey(), TefMascara.mascarar((String) entry.getValue()));
            }
        }
    }

    /**
     * Logs, then throws, so the collection loop stops and continuarFuncao deletes the control
     * file.
     */
    protected void lancarExcecao(String mensagem) throws UniTefException {
        log.error(mensagem);
        throw new UniTefException(mensagem);
    }

}
