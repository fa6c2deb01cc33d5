/*
 * Describes the gIBSCBS XML element for IBS/CBS taxation: the CST code, the tax classification
 * code, the presumed-credit classification code, and two optional subgroups for regular taxation
 * (gTribRegular) and deferral (gDif). XStream takes each child element name from @XStreamAlias, so
 * the Java field names never appear in the XML and renaming a field does not change the output.
 * The codes are kept as String, so leading zeros survive as given and no format is checked here.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("gIBSCBS")
public class NfseGrupoIbsCbsIPM {

    @XStreamAlias("CST")
    private String cst;

    @XStreamAlias("cClassTrib")
    private String codigoClassificacaoTributaria;

    @XStreamAlias("cCredPres")
    private String codigoClassificacaoCreditoPresumido;

    /**
     * Left null, the gTribRegular element is omitted, because XStream skips null fields; the same
     * holds for gDif below.
     */
    @XStreamAlias("gTribRegular")
    private NfseTributacaoRegularIbsCbsIPM tributacaoRegular;

    @XStreamAlias("gDif")
    private NfseDiferimentoIbsCbsIPM diferimentoIbsCbs;

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getCodigoClassificacaoTributaria() {
        return codigoClassificacaoTributaria;
    }

    public void setCodigoClassificacaoTributaria(String codigoClassificacaoTributaria) {
        this.codigoClassificacaoTributaria = codigoClassificacaoTributaria;
    }

    public String getCodigoClassificacaoCreditoPresumido() {
        return codigoClassificacaoCreditoPresumido;
    }

    public void setCodigoClassificacaoCreditoPresumido(String codigoClassificacaoCreditoPresumido) {
        this.codigoClassificacaoCreditoPresumido = codigoClassificacaoCreditoPresumido;
    }

    public NfseTributacaoRegularIbsCbsIPM getTributacaoRegular() {
        return tributacaoRegular;
    }

    public void setTributacaoRegular(NfseTributacaoRegularIbsCbsIPM tributacaoRegular) {
        this.tributacaoRegular = tributacaoRegular;
    }

    public NfseDiferimentoIbsCbsIPM getDiferimentoIbsCbs() {
        return diferimentoIbsCbs;
    }

    public void setDiferimentoIbsCbs(NfseDiferimentoIbsCbsIPM diferimentoIbsCbs) {
        this.diferimentoIbsCbs = diferimentoIbsCbs;
    }
}
