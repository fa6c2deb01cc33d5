/*
 * Carries the data for one outgoing quotation message to a supplier. It holds the quotation id and
 * number, the candidate addresses keyed by TipoEmailEntidade with the chosen type, the recipient,
 * CC and phone, the subject, and the message text or a generic text id. It also holds the supplier
 * entity, an optional supplier contact and a price-request uuid. getCodigoFornecedor and
 * getNomeForncedor read through fornecedor, while the contact name getter tolerates a missing
 * contact.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;

import java.util.HashMap;

/**
 * POJO para envio de emails para cotacao.
 *
 */
public class CotacaoCompraEmail {

    /**
     * Starts true, so each newly built message counts as selected until a caller clears it.
     */
    private boolean selecionado = true;
    private Long idCotacao;
    private String numeroCotacao;
    /**
     * Candidate addresses per email type, stored and returned by reference without copying.
     * Nothing in this class keeps emailEnvio or tipoEmailEscolhido in step with this map; callers
     * set them separately.
     */
    private HashMap<TipoEmailEntidade, String> emailsPossiveis;
    private TipoEmailEntidade tipoEmailEscolhido;
    private String foneEnvio;
    private String emailEnvio;
    private String emailCC;
    private String assunto;
    private Long idTextoGenerico;
    private String mensagem;
    private Entidade fornecedor;
    private EntidadeContato vendedorDoFornecedor;
    private String uuidTomadaPreco;

    public Long getIdCotacao() {
        return idCotacao;
    }

    public void setIdCotacao(Long idCotacao) {
        this.idCotacao = idCotacao;
    }

    public String getNumeroCotacao() {
        return numeroCotacao;
    }

    public void setNumeroCotacao(String numeroCotacao) {
        this.numeroCotacao = numeroCotacao;
    }

    /**
     * Requires fornecedor to be set first; with a null fornecedor this and getNomeForncedor throw
     * NullPointerException.
     */
    public String getCodigoFornecedor() {
        return fornecedor.getCodigo();
    }

    public String getNomeForncedor() {
        return fornecedor.getNome();
    }

    /**
     * Returns an empty string when no supplier contact is set, so views can show the column
     * without a null check.
     */
    public String getNomeVendedorDoFornecedor() {
        if (vendedorDoFornecedor == null) {
            return "";
        }
        return vendedorDoFornecedor.getNome();
    }

    public String getEmailEnvio() {
        return emailEnvio;
    }

    public void setEmailEnvio(String emailEnvio) {
        this.emailEnvio = emailEnvio;
    }

    public String getEmailCC() {
        return emailCC;
    }

    public void setEmailCC(String emailCC) {
        this.emailCC = emailCC;
    }

    public String getFoneEnvio() {
        return foneEnvio;
    }

    public void setFoneEnvio(String foneEnvio) {
        this.foneEnvio = foneEnvio;
    }

    public TipoEmailEntidade getTipoEmailEscolhido() {
        return tipoEmailEscolhido;
    }

    public void setTipoEmailEscolhido(TipoEmailEntidade tipoEmailEscolhido) {
        this.tipoEmailEscolhido = tipoEmailEscolhido;
    }

    public HashMap<TipoEmailEntidade, String> getEmailsPossiveis() {
        return emailsPossiveis;
    }

    public void setEmailsPossiveis(HashMap<TipoEmailEntidade, String> emailsPossiveis) {
        this.emailsPossiveis = emailsPossiveis;
    }

    public String getAssunto() {
        return assunto;
    }

    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    public Long getIdTextoGenerico() {
        return idTextoGenerico;
    }

    public void setIdTextoGenerico(Long idTextoGenerico) {
        this.idTextoGenerico = idTextoGenerico;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public Entidade getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Entidade fornecedor) {
        this.fornecedor = fornecedor;
    }

    public EntidadeContato getVendedorDoFornecedor() {
        return vendedorDoFornecedor;
    }

    public void setVendedorDoFornecedor(EntidadeContato vendedorDoFornecedor) {
        this.vendedorDoFornecedor = vendedorDoFornecedor;
    }

    public String getUuidTomadaPreco() {
        return uuidTomadaPreco;
    }

    public void setUuidTomadaPreco(String uuidTomadaPreco) {
        this.uuidTomadaPreco = uuidTomadaPreco;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

}
