/*
 * Lists MaquininhaPagamento records in the shared work-with window and adds an import button that
 * loads terminal ids from a remote payment service. After a yes/no prompt, importar reads a stored
 * token from the branch's global PDV configuration and decrypts it. It then asks ClientMPPagamento
 * for the terminals and walks the JSON array in the response. Each terminal id goes through
 * incluirMaquininha, which inserts a record only when exists() finds none with that identifier, so
 * repeating the import does not add the same terminal twice. The table is refreshed and a message
 * is shown once every element has been handled.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.mercadopago.pagamentos.ClientMPPagamento;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.MarcaMaquininhaPagamento;
import br.telnerio.commons.domain.pojo.pafecf.MaquininhaPagamento;
import br.telnerio.commons.modulo.pdv.regranegocio.MaquininhaPagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaquininhaPagamentoWW extends JanelaTrabalharCom<MaquininhaPagamentoRN> {

    private UnicoButton btnImportar;

    public MaquininhaPagamentoWW() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        // The business rule is set before montaJanela builds the window, and the import button is
        // added only afterwards.
        setRegraNegocio(MaquininhaPagamentoRN.getInstance());
        setColunaDescricao("");
        montaJanela();
        addButtonAcao(getBtnImportar());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Child transactions of this window are MaquininhaPagamentoTransacao instances created
        // with this window's id.
        return new MaquininhaPagamentoTransacao(getId(), Intervalo.IIiiIiiiiIIii(""));
    }

    private UnicoButton getBtnImportar() {
        if (btnImportar == null) {
            btnImportar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            btnImportar.addActionListener((ActionEvent event) -> {
                try {
                    // Only a return of 0 goes on to importar; any other answer ends the handler
                    // without a request.
                    if (MensagemSistema.showMensagemPerguntaYESNO(Intervalo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")) != 0) {
                        return;
                    }
                    importar();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImportar;
    }

    private void importar() throws UnicoMensagemUsuarioException {
        Sessao sessao = Contexto.getInstance().getSessao();
        // The token is looked up for the session's branch id.
        String token = PdvConfGlobalRN.getInstance().getString(ChamadaMenu.IIiiIiiiiIIii(""), "", sessao.getIdFilial());

        // A null or empty token stops the import with a user message before any network call.
        if (Util.stringNullOrEmpty(token)) {
            throw new UnicoMensagemUsuarioException(Intervalo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }

        // The stored value is decrypted before being handed to the client, and the terminal list
        // is requested once per import.
        ClientMPPagamento client = new ClientMPPagamento(UnicoCrypt.decript(token));
        HttpClientResponse response = client.getTerminais();

        try {
            JSONObject jSONObject = new JSONObject(response.getEntity());
            // The response body is parsed as a JSON object; a nested object holds the array, and
            // each element supplies one terminal id.
            JSONArray unit = jSONObject.getJSONObject(Intervalo.IIiiIiiiiIIii("")).getJSONArray(ChamadaMenu.IIiiIiiiiIIii(""));
            // Elements are handled in array order. With three entries, incluirMaquininha runs
            // three times, each doing its own existence check.
            for (int i = 0; i < unit.length(); i++) {
                String idTerminal = unit.getJSONObject(i).getString("");
                incluirMaquininha(idTerminal, sessao);
            }

            // The refresh and the information message run only after the whole loop. A JSON parse
            // error skips both and is written to the system log.
            atualizaTabela();
            MensagemSistema.showMensagemInformacao(Intervalo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));

        } catch (JSONException e) {
            LogSistema.escreveStackTrace(Log.ERRO, e);
        }

    }

    public void incluirMaquininha(String idTerminal, Sessao sessao) throws UnicoMensagemUsuarioException {
        // exists is called with a null id here, whereas the form validator passes the id of the
        // record being edited.
        if (!MaquininhaPagamentoRN.getInstance().exists(idTerminal, null)) {
            MaquininhaPagamento pagamento = new MaquininhaPagamento();
            // The terminal id fills both the description and the external id. The branch comes
            // from the session and the brand is always MERCADO_PAGO.
            pagamento.setDescricao(idTerminal);
            pagamento.setIdExterno(idTerminal);
            pagamento.setIdFilial(sessao.getIdFilial());
            pagamento.setMarca(MarcaMaquininhaPagamento.MERCADO_PAGO);
            MaquininhaPagamentoRN.getInstance().incluir(pagamento, sessao);
        }
    }
}
