/*
 * Chooses which attachments go with an NF-e email. The three flags below derive from the constant,
 * so PDF_XML_BOLETO turns all three on.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum AnexoEmailNfe implements AbstractEnum<Integer> {

    PDF_XML_BOLETO(0, "Pdf xml boleto"),
    PDF_XML(1, "Pdf xml"),
    XML(2, "Xml"),
    PDF(3, "Pdf");

    private final Integer id;
    private final String descricao;

    AnexoEmailNfe(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * True for XML, PDF_XML and PDF_XML_BOLETO. The PDF constant alone returns false.
     */
    public boolean isEnviarXml() {
        return this == XML || this == PDF_XML || this == PDF_XML_BOLETO;
    }

    public boolean isEnviarPdf() {
        return this == PDF || this == PDF_XML || this == PDF_XML_BOLETO;
    }

    /**
     * Only the boleto constant returns true. PDF_XML sends the PDF and the XML without a boleto.
     */
    public boolean isEnviarBoleto() {
        return this == PDF_XML_BOLETO;
    }
}
