package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal;

public class RetornoConsultaDocumentoNotaFiscalPack {
    private String tipoDocumento;

    public String getTipoDocumento() {
        return tipoDocumento;
    }
}
