/*
 * Carries the result of generating a collection remittance: the generated file's id and name, the
 * file bytes, the source documents, an online bank return and the boletos. The byte array is
 * cloned on construction, on set and on get, so the holder and its callers never share one array.
 * Lists and the bank return are stored and returned as given. Boletos are left out of JSON because
 * both accessors carry @JsonIgnore.
 */
package br.telnerio.commons.domain.regranegocio.financeiro.cobranca;

import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class RemessaCobrancaEscritural extends AbstractPojoSimplificado {

    private Long idArquivoGerado;

    private String nomeArquivo;

    private byte[] remessa;

    private List<DocumentoCobranca> documentos;

    private BancoOnlineRetorno bancoOnlineRetorno;

    private List<Boleto> boletos;

    /**
     * Leaves every field null, to be filled by the setters.
     */
    public RemessaCobrancaEscritural() {
    }
    
    
    /**
     * bs is copied, so later changes to the caller's array do not alter the stored file, and a
     * null argument stays null.
     */
    public RemessaCobrancaEscritural(Long idArquivoGerado, String nomeArquivo, byte[] bs, List<DocumentoCobranca> documentoCobrancas) {
        super();
        this.idArquivoGerado = idArquivoGerado;
        this.nomeArquivo = nomeArquivo;
        this.remessa = bs != null ? bs.clone() : null;
        this.documentos = documentoCobrancas;
    }


    /**
     * @return the idArquivoGerado
     */
    public Long getIdArquivoGerado() {
        return idArquivoGerado;
    }

    /**
     * @param idArquivoGerado
     *            the idArquivoGerado to set
     */
    public void setIdArquivoGerado(Long idArquivoGerado) {
        this.idArquivoGerado = idArquivoGerado;
    }


    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * @return the remessa
     */
    public byte[] getRemessa() {
        // Each call returns a fresh copy, so editing the result never changes the stored bytes.
        // Returns null when nothing was set.
        if (this.remessa != null) {
            return this.remessa.clone();
        }
        return null;
    }

    /**
     * @param remessa
     *            the remessa to set
     */
    public void setRemessa(byte[] remessa) {
        // Stores a copy, so the caller may reuse its array afterwards. Passing null clears the
        // content.
        this.remessa = remessa != null ? remessa.clone() : null;
    }

    /**
     * @return the documentos
     */
    public List<DocumentoCobranca> getDocumentos() {
        // Returns the stored list itself, so changes made through it affect this object.
        return documentos;
    }

    /**
     * @param documentos
     *            the documentos to set
     */
    public void setDocumentos(List<DocumentoCobranca> documentos) {
        this.documentos = documentos;
    }

    /**
     * @return the bancoOnlineRetorno
     */
    public BancoOnlineRetorno getBancoOnlineRetorno() {
        return bancoOnlineRetorno;
    }

    /**
     * @param bancoOnlineRetorno
     *            the bancoOnlineRetorno to set
     */
    public void setBancoOnlineRetorno(BancoOnlineRetorno bancoOnlineRetorno) {
        this.bancoOnlineRetorno = bancoOnlineRetorno;
    }

    /**
     * @return the boletos
     */
    @JsonIgnore
    public List<Boleto> getBoletos() {
        // Hidden from JSON serialization, so a deserialized instance has null boletos unless the
        // setter is called in code.
        return boletos;
    }

    /**
     * @param boletos
     *            the boletos to set
     */
    @JsonIgnore
    public void setBoletos(List<Boleto> boletos) {
        this.boletos = boletos;
    }
}
