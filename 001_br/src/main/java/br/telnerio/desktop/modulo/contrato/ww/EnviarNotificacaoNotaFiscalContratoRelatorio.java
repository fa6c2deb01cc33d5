/*
 * Builds and sends one email notification that carries a contract invoice document. getEnviarEmail
 * stores the entity name, address, contact phone, invoice number and document bytes, then returns
 * the result of the inherited enviarNotificacao. getListaNotificacao builds the message from those
 * fields, so they hold their values only after getEnviarEmail has run. The remaining overrides
 * switch off the generic text location, the email type choice and the template field.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;

import jakarta.activation.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnviarNotificacaoNotaFiscalContratoRelatorio extends JanelaEnviarNotificacao {

    private static final long serialVersionUID = 1L;
    private  String email = "";
    private String foneContato = "";
    private String numeroNota = null;
    private String nomeEntidade = null;
    /**
     * Document bytes used both as the bundle item and as the attachment data source.
     */
    private byte[] byteArray;

    public EnviarNotificacaoNotaFiscalContratoRelatorio(TipoNotificacao tipoNotificacao) {
        super(tipoNotificacao);
    }

    public boolean getEnviarEmail(String nomeEntidade, String email, String foneContato, String numeroNota, byte[] byteArray) throws UnicoMensagemUsuarioException {
        this.nomeEntidade = nomeEntidade;
        this.email = email;
        this.foneContato = foneContato;
        this.numeroNota = numeroNota;
        // The bytes are cloned, so later changes to the caller's array do not alter the
        // attachment; a null array stays null.
        this.byteArray = byteArray != null ? byteArray.clone() : null;
        return enviarNotificacao();
    }

    @Override
    public List<Notificacao> getListaNotificacao() {
        // The subject appends the entity name, and the body appends the invoice number, to
        // translated prefixes.
        Notificacao email = new Notificacao();
        email.setEmail(this.email);
        // The copy address is cleared explicitly, so only the stored address receives the email.
        email.setEmailCopia(null);
        email.setAssunto(PendenciaBandeiraCartaoNaoCadastrada.traduzir("") + nomeEntidade);
        email.setFone(foneContato);
        email.setMsg(PendenciaRpsMultiplosVendedores.traduzir("") + numeroNota);

        // The same bytes go into this bundle and into the data source built below, so the document
        // is attached in both forms.
        Malote malote = new Malote();
        malote.inclui(PendenciaBandeiraCartaoNaoCadastrada.traduzir(""), byteArray );
        email.setMalote(malote);

        List<DataSource> listaDataSource = new ArrayList<>();
        listaDataSource.add(new UnicoByteArrayDataSource(byteArray, PendenciaRpsMultiplosVendedores.traduzir(""),
                PendenciaBandeiraCartaoNaoCadastrada.traduzir("")));

        // Copies the list into the array that setDataSources takes; with the single source built
        // above, the array has length one.
        DataSource[] fileDataSource = new DataSource[listaDataSource.size()];
        for (int i = 0; i < listaDataSource.size(); i++) {
            fileDataSource[i] = listaDataSource.get(i);
        }
        email.setDataSources(fileDataSource);

        // Arrays.asList returns a fixed-size list, so callers cannot add more notifications to it.
        return Arrays.asList(email);
    }

    @Override
    public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
        // Returning null here and false in the next two methods means no generic text location,
        // email type choice or template is supplied.
        return null;
    }

    @Override
    public boolean isPossuiCampoEscolhaTipoEmail() {
        return false;
    }

    @Override
    public boolean isPossuiCampoModelo() {
        return false;
    }
}
