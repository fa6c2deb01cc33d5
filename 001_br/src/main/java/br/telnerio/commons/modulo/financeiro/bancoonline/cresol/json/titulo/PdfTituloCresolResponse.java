/*
 * Carries a slip's PDF as a Base64 string read from the bank API reply; Jackson fills it and skips
 * any other JSON fields.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo;

import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.CresolResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PdfTituloCresolResponse extends CresolResponse {
    private String pdfBase64;

    public String getPdfBase64() {
        return pdfBase64;
    }

    public void setPdfBase64(String pdfBase64) {
        this.pdfBase64 = pdfBase64;
    }
}
