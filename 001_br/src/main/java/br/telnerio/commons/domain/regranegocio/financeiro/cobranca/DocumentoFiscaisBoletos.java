/*
 * Holds one fiscal document's origin code, number, id and file stream together with the bank slips
 * linked to it, as a plain mutable holder.
 */
package br.telnerio.commons.domain.regranegocio.financeiro.cobranca;

import br.telnerio.commons.core.uboleto.boleto.Boleto;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

class DocumentoFiscaisBoletos {

    /**
     * Starts at 0 instead of null, so getOrigem returns 0 until setOrigem replaces it.
     */
    private Integer origem                     = 0;

    private String                  numeroDocumentoFiscal;

    private Long                    idDocumentoFiscal;

    /**
     * The stream object itself is kept and handed back, so bytes written to it later by any holder
     * of the reference are seen through the getter.
     */
    private ByteArrayOutputStream   arquivoDocumentoFiscal;

    /**
     * Created empty and has no setter, so slips are added through the list returned by
     * getListaBoletos, which is this same instance.
     */
    private List<Boleto>            listaBoletos = new ArrayList<>();

    public Integer getOrigem() {
        return origem;
    }

    public void setOrigem(Integer origem) {
        this.origem = origem;
    }

    public String getNumeroDocumentoFiscal() {
        return numeroDocumentoFiscal;
    }

    public void setNumeroDocumentoFiscal(String numeroDocumentoFiscal) {
        this.numeroDocumentoFiscal = numeroDocumentoFiscal;
    }

    public Long getIdDocumentoFiscal() {
        return idDocumentoFiscal;
    }

    public void setIdDocumentoFiscal(Long idDocumentoFiscal) {
        this.idDocumentoFiscal = idDocumentoFiscal;
    }

    public ByteArrayOutputStream getArquivoDocumentoFiscal() {
        return arquivoDocumentoFiscal;
    }

    public void setArquivoDocumentoFiscal(ByteArrayOutputStream arquivoDocumentoFiscal) {
        this.arquivoDocumentoFiscal = arquivoDocumentoFiscal;
    }

    public List<Boleto> getListaBoletos() {
        return listaBoletos;
    }

}
