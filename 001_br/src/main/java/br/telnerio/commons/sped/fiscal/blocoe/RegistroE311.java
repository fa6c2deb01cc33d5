/*
 * Carries one adjustment entry: an adjustment code, a complementary description and an amount,
 * plus a lazily created list of E313 document entries attached to it. getLayout writes only the
 * record code and these three fields, in that order; the document list is not part of its output.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E311", descricao = "AJUSTE/BENEFÍCIO/INCENTIVO DA APURAÇÃO DO ICMS DIFERENCIAL DE ALÍQUOTA UF ORIGEM/DESTINO EC 87/15.")
public class RegistroE311 extends RegistroSped implements RegistroBlocoE {

    private String codigoAjute;
    private String descricaoComplementarAjuste;
    private BigDecimal valorAjuste;
    /**
     * Created on the first call to getDocumentos; there is no setter, so entries are added through
     * the returned list.
     */
    private List<RegistroE313> documentos;

    public String getCodigoAjute() {
        return codigoAjute;
    }

    public void setCodigoAjute(String codigoAjute) {
        this.codigoAjute = codigoAjute;
    }

    public String getDescricaoComplementarAjuste() {
        return descricaoComplementarAjuste;
    }

    public void setDescricaoComplementarAjuste(String descricaoComplementarAjuste) {
        this.descricaoComplementarAjuste = descricaoComplementarAjuste;
    }

    public BigDecimal getValorAjuste() {
        return valorAjuste;
    }

    public void setValorAjuste(BigDecimal valorAjuste) {
        this.valorAjuste = valorAjuste;
    }

    public List<RegistroE313> getDocumentos() {
        if (this.documentos == null) {
            this.documentos = new ArrayList<>();
        }
        return documentos;
    }

    @Override
    public String getLayout() {
        // All fields start null and are written exactly as the setters left them; the amount uses
        // argument 2, as the E310 amounts do.
        StringBuilder stringBuilder;
        appendString((stringBuilder = new StringBuilder()), getRegistro());
        appendString(stringBuilder, getCodigoAjute());
        appendString(stringBuilder, getDescricaoComplementarAjuste());
        appendNumero(stringBuilder, getValorAjuste(), 2);
        appendFim(stringBuilder);

        return stringBuilder.toString();
    }
}
