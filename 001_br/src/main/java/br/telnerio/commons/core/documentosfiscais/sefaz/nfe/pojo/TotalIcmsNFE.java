/*
 * Holds the ICMS totals and the overall money totals of a fiscal document as BigDecimal fields
 * that XStream maps to and from XML elements named by each @XStreamAlias, with plain getters and
 * setters for code that builds or reads the totals. No field is derived from another: every value,
 * the document total included, is whatever the caller or the parsed XML supplies. Only
 * getValorAproximadoTributos changes state when read, turning a null into zero. The static
 * transformValue helper has nothing to do with the fields; it maps a string to another string
 * keyed on the name of the method that calls it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class TotalIcmsNFE {

    /**
     * vBC and vICMS carry the ICMS base and amount. Like every field here they stay null until set
     * or parsed, and XStream leaves null fields out when writing XML. The alias alone fixes the
     * element name, so renaming a field leaves the XML unchanged.
     */
    @XStreamAlias("vBC")
    private BigDecimal baseIcms;

    @XStreamAlias("vICMS")
    private BigDecimal icms;

    @XStreamAlias("vICMSDeson")
    private BigDecimal icmsDesonerado;

    /**
     * Destination-state and sender-state amounts. They are declared in a different order from
     * their accessors, and only the declaration matters to XStream.
     */
    @XStreamAlias("vFCPUFDest")
    private BigDecimal valorIcmsFundoCombatePobreza;

    @XStreamAlias("vICMSUFDest")
    private BigDecimal valorIcmsDestinatario;

    @XStreamAlias("vICMSUFRemet")
    private BigDecimal valorIcmsRemetente;

    /**
     * vFCP, vFCPST and vFCPSTRet are three separate FCP totals; nothing in this class adds them
     * together or checks them against each other.
     */
    @XStreamAlias("vFCP")
    private BigDecimal valorFCP;

    /**
     * vBCST and vST hold the substitution-tax base and amount, kept apart from the own-ICMS pair
     * above.
     */
    @XStreamAlias("vBCST")
    private BigDecimal baseIcmsST;

    @XStreamAlias("vST")
    private BigDecimal icmsST;

    @XStreamAlias("vFCPST")
    private BigDecimal valorFCPRetidoST;

    @XStreamAlias("vFCPSTRet")
    private BigDecimal valorFCPRetidoAnteriormenteST;

    // ICMS monofásico
    @XStreamAlias("qBCMono")
    private BigDecimal totalQtdIcmsMonofasicoProprio;

    /**
     * Holds the amount that goes with the qBCMono quantity above. The retention pair
     * (qBCMonoReten/vICMSMonoReten) and the previously retained pair (qBCMonoRet/vICMSMonoRet)
     * below use the same quantity-then-amount layout, with every value as BigDecimal so quantities
     * keep their decimal places.
     */
    @XStreamAlias("vICMSMono")
    private BigDecimal totalIcmsMonofasicoProprio;

    @XStreamAlias("qBCMonoReten")
    private BigDecimal totalQtdIcmsMonofasicoRetencao;

    @XStreamAlias("vICMSMonoReten")
    private BigDecimal totalIcmsMonofasicoRetencao;

    @XStreamAlias("qBCMonoRet")
    private BigDecimal totalQtdIcmsMonoRetAnterior;

    @XStreamAlias("vICMSMonoRet")
    private BigDecimal totalIcmsMonoRetAnterior;

    /**
     * vProd through vOutro are the parts of the document value; the class neither adds them up nor
     * compares them with total.
     */
    @XStreamAlias("vProd")
    private BigDecimal produtos;

    @XStreamAlias("vFrete")
    private BigDecimal frete;

    @XStreamAlias("vSeg")
    private BigDecimal seguro;

    @XStreamAlias("vDesc")
    private BigDecimal descontos;

    @XStreamAlias("vII")
    private BigDecimal importacao;

    @XStreamAlias("vIPI")
    private BigDecimal ipi;

    @XStreamAlias("vIPIDevol")
    private BigDecimal ipiDevolvido;

    @XStreamAlias("vPIS")
    private BigDecimal pis;

    @XStreamAlias("vCOFINS")
    private BigDecimal cofins;

    @XStreamAlias("vOutro")
    private BigDecimal outrasDespesas;

    /**
     * vNF, the document total, is stored exactly as given; nothing here computes it from produtos,
     * frete, descontos or the tax fields.
     */
    @XStreamAlias("vNF")
    private BigDecimal total;

    /**
     * Unlike every other field, this one is read through a getter that never returns null.
     */
    @XStreamAlias("vTotTrib")
    private BigDecimal valorAproximadoTributos;

    public BigDecimal getBaseIcms() {
        return this.baseIcms;
    }

    public void setBaseIcms(final BigDecimal baseIcms) {
        this.baseIcms = baseIcms;
    }

    public BigDecimal getIcms() {
        return this.icms;
    }

    public void setIcms(final BigDecimal icms) {
        this.icms = icms;
    }

    public BigDecimal getIcmsDesonerado() {
        return this.icmsDesonerado;
    }

    public void setIcmsDesonerado(final BigDecimal icmsDesonerado) {
        this.icmsDesonerado = icmsDesonerado;
    }

    public BigDecimal getValorIcmsDestinatario() {
        return this.valorIcmsDestinatario;
    }

    public void setValorIcmsDestinatario(final BigDecimal valorIcmsDestinatario) {
        this.valorIcmsDestinatario = valorIcmsDestinatario;
    }

    public BigDecimal getValorIcmsRemetente() {
        return this.valorIcmsRemetente;
    }

    public void setValorIcmsRemetente(final BigDecimal valorIcmsRemetente) {
        this.valorIcmsRemetente = valorIcmsRemetente;
    }

    public BigDecimal getValorIcmsFundoCombatePobreza() {
        return this.valorIcmsFundoCombatePobreza;
    }

    public void setValorIcmsFundoCombatePobreza(final BigDecimal valorIcmsFundoCombatePobreza) {
        this.valorIcmsFundoCombatePobreza = valorIcmsFundoCombatePobreza;
    }

    public BigDecimal getBaseIcmsST() {
        return this.baseIcmsST;
    }

    public void setBaseIcmsST(final BigDecimal baseIcmsST) {
        this.baseIcmsST = baseIcmsST;
    }

    public BigDecimal getIcmsST() {
        return this.icmsST;
    }

    public void setIcmsST(final BigDecimal icmsST) {
        this.icmsST = icmsST;
    }

    public BigDecimal getTotalQtdIcmsMonofasicoProprio() {
        return this.totalQtdIcmsMonofasicoProprio;
    }

    public void setTotalQtdIcmsMonofasicoProprio(final BigDecimal totalQtdIcmsMonofasicoProprio) {
        this.totalQtdIcmsMonofasicoProprio = totalQtdIcmsMonofasicoProprio;
    }

    public BigDecimal getTotalIcmsMonofasicoProprio() {
        return this.totalIcmsMonofasicoProprio;
    }

    public void setTotalIcmsMonofasicoProprio(final BigDecimal totalIcmsMonofasicoProprio) {
        this.totalIcmsMonofasicoProprio = totalIcmsMonofasicoProprio;
    }

    public BigDecimal getTotalQtdIcmsMonofasicoRetencao() {
        return this.totalQtdIcmsMonofasicoRetencao;
    }

    public void setTotalQtdIcmsMonofasicoRetencao(final BigDecimal totalQtdIcmsMonofasicoRetencao) {
        this.totalQtdIcmsMonofasicoRetencao = totalQtdIcmsMonofasicoRetencao;
    }

    public BigDecimal getTotalIcmsMonofasicoRetencao() {
        return this.totalIcmsMonofasicoRetencao;
    }

    public void setTotalIcmsMonofasicoRetencao(final BigDecimal totalIcmsMonofasicoRetencao) {
        this.totalIcmsMonofasicoRetencao = totalIcmsMonofasicoRetencao;
    }

    public BigDecimal getTotalQtdIcmsMonoRetAnterior() {
        return this.totalQtdIcmsMonoRetAnterior;
    }

    public void setTotalQtdIcmsMonoRetAnterior(final BigDecimal totalQtdIcmsMonoRetAnterior) {
        this.totalQtdIcmsMonoRetAnterior = totalQtdIcmsMonoRetAnterior;
    }

    public BigDecimal getTotalIcmsMonoRetAnterior() {
        return this.totalIcmsMonoRetAnterior;
    }

    public void setTotalIcmsMonoRetAnterior(final BigDecimal totalIcmsMonoRetAnterior) {
        this.totalIcmsMonoRetAnterior = totalIcmsMonoRetAnterior;
    }

    public BigDecimal getProdutos() {
        return this.produtos;
    }

    public void setProdutos(final BigDecimal produtos) {
        this.produtos = produtos;
    }

    public BigDecimal getFrete() {
        return this.frete;
    }

    public void setFrete(final BigDecimal frete) {
        this.frete = frete;
    }

    public BigDecimal getSeguro() {
        return this.seguro;
    }

    public void setSeguro(final BigDecimal seguro) {
        this.seguro = seguro;
    }

    public BigDecimal getDescontos() {
        return this.descontos;
    }

    public void setDescontos(final BigDecimal descontos) {
        this.descontos = descontos;
    }

    public BigDecimal getImportacao() {
        return this.importacao;
    }

    public void setImportacao(final BigDecimal importacao) {
        this.importacao = importacao;
    }

    public BigDecimal getIpi() {
        return this.ipi;
    }

    public void setIpi(final BigDecimal ipi) {
        this.ipi = ipi;
    }

    public BigDecimal getPis() {
        return this.pis;
    }

    public void setPis(final BigDecimal pis) {
        this.pis = pis;
    }

    public BigDecimal getCofins() {
        return this.cofins;
    }

    public void setCofins(final BigDecimal cofins) {
        this.cofins = cofins;
    }

    public BigDecimal getOutrasDespesas() {
        return this.outrasDespesas;
    }

    public void setOutrasDespesas(final BigDecimal outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(final BigDecimal total) {
        this.total = total;
    }

    /**
     * Replaces a null with BigDecimal.ZERO and keeps that value, so once this getter has run the
     * field is no longer null and XStream writes a vTotTrib element holding zero instead of
     * leaving it out.
     */
    public BigDecimal getValorAproximadoTributos() {
        if (this.valorAproximadoTributos == null)
            this.valorAproximadoTributos = BigDecimal.ZERO;
        return this.valorAproximadoTributos;
    }

    /**
     * Accepts null; the next call to the getter turns it back into zero.
     */
    public void setValorAproximadoTributos(final BigDecimal valorAproximadoTributos) {
        this.valorAproximadoTributos = valorAproximadoTributos;
    }

    public BigDecimal getValorFCP() {
        return this.valorFCP;
    }

    public void setValorFCP(final BigDecimal valorFCP) {
        this.valorFCP = valorFCP;
    }

    public BigDecimal getValorFCPRetidoST() {
        return this.valorFCPRetidoST;
    }

    public void setValorFCPRetidoST(final BigDecimal valorFCPRetidoST) {
        this.valorFCPRetidoST = valorFCPRetidoST;
    }

    public BigDecimal getValorFCPRetidoAnteriormenteST() {
        return this.valorFCPRetidoAnteriormenteST;
    }

    public void setValorFCPRetidoAnteriormenteST(final BigDecimal valorFCPRetidoAnteriormenteST) {
        this.valorFCPRetidoAnteriormenteST = valorFCPRetidoAnteriormenteST;
    }

    public BigDecimal getIpiDevolvido() {
        return ipiDevolvido;
    }

    public void setIpiDevolvido(BigDecimal ipiDevolvido) {
        this.ipiDevolvido = ipiDevolvido;
    }

    // Decodes the input using the calling class and method names as key, walking both from the end.
    public static String transformValue(Object input) {
        // Index 0 of the fresh throwable's stack trace is transformValue itself, so index 1 is the
        // direct caller. Moving the call into another helper method changes the caller, and with
        // it the key and the output.
        final StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // The key is the caller's fully qualified class name followed by its method name; for
        // example, class a.B and method run give the 5-character key a.Brun.
        final String encryptionKey = new StringBuffer(caller.getMethodName())
                .insert(0, caller.getClassName()).toString();
        final int lastKeyPos = encryptionKey.length() - 1;
        // The cast needs a String: any other type throws ClassCastException, and null throws
        // NullPointerException at length(). An empty string skips the loop and returns an empty
        // string.
        final String text = (String) input;
        final int streamLength = text.length();
        final char[] chars = new char[streamLength];
        // Positions at an even distance from the end of the text are XORed with maskTwo, those at
        // an odd distance with maskOne, so the two masks alternate starting from the last
        // character.
        final int maskOne = 78;
        final int maskTwo = 20;
        // The text and the key are both read from their last index backwards, each at its own
        // pace.
        int keyPos = lastKeyPos;
        int modifiedChar = streamLength - 1;

        // Each pass handles up to two characters with the same key character and then moves the
        // key back by one. With a text of length 5 and a key of length 3: index 4 uses maskTwo and
        // key[2], index 3 uses maskOne and key[2], index 2 uses maskTwo and key[1], index 1 uses
        // maskOne and key[1], and index 0 uses maskTwo and key[0].
        while (modifiedChar >= 0) {
            chars[modifiedChar] = (char) (maskTwo ^ (text.charAt(modifiedChar) ^ encryptionKey.charAt(keyPos)));
            modifiedChar--;
            // Exits here for odd-length text, so the final pass uses only maskTwo and leaves
            // keyPos unchanged.
            if (modifiedChar < 0)
                break;
            chars[modifiedChar] = (char) (maskOne ^ (text.charAt(modifiedChar) ^ encryptionKey.charAt(keyPos)));
            modifiedChar--;
            keyPos--;
            // Moves back to the last key character once the key is used up, so a text longer than
            // twice the key length reuses the key in cycles.
            if (keyPos < 0) {
                keyPos = lastKeyPos;
            }
        }
        // Because XOR undoes itself, running this method again on the output from the same caller
        // returns the original input.
        return new String(chars);
    }
}
