package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo;

public class PdfTituloCresolResponse {
    private String pdfBase64;

    public String getPdfBase64() {
        return pdfBase64;
    }
}
