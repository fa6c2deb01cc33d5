/*
 * Holds one document's identification (number, model, series, date, key, CST, products) and its
 * amounts, and derives PIS and COFINS values from a taxable base. The six-argument constructor
 * computes the base as value minus ICMS and picks each rate, falling back to a default rate. After
 * construction, the soma methods accumulate value, ICMS and base independently. The getters
 * replace null amounts and rates with zero. Static helpers convert an Object argument to a String,
 * and transformar also rewrites the characters.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static java.math.BigDecimal.ZERO;

public class ReducaoBeneficioLC_224_2025 {

    private String numero;
    private String modelo;
    private String serie;
    private String motivo;
    private LocalDate data;
    private String chave;
    private CstPisCofins cst;
    private BigDecimal valor;
    private BigDecimal icms;
    private BigDecimal base;
    private BigDecimal aliquotaPis;
    private BigDecimal aliquotaCofins;
    /**
     * Starts as an empty ArrayList, so getProdutos returns a non-null list unless setProdutos is
     * given null.
     */
    private List<String> produtos =  new ArrayList<>();

    public ReducaoBeneficioLC_224_2025() {
        this.valor = ZERO;
        this.icms = ZERO;
        this.base = ZERO;
    }

    /**
     * For valor 100, icms 18 and aliquotaPis 0 with pisPadrao 1.65, the base becomes 82 and the
     * PIS rate 1.65.
     */
    public ReducaoBeneficioLC_224_2025(BigDecimal valor, BigDecimal icms,
				   BigDecimal aliquotaPis, BigDecimal aliquotaCofins,
				    BigDecimal pisPadrao, BigDecimal cofinsPadrao) {
        this.valor = ZERO;
        this.icms = ZERO;
        this.base = ZERO;
        this.valor = valor;
        this.icms = icms;
        // The base is computed only here. getValor and getIcms turn null arguments into ZERO, so
        // the subtraction cannot fail on null, and later somaValor or somaIcms calls do not change
        // the base.
        base = (getValor().subtract(getIcms()));
        setAliquotaPis(aliquotaPis, pisPadrao);
        setAliquotaCofins(aliquotaCofins, cofinsPadrao);
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    /**
     * Replaces a null series with an empty string and keeps it, so later calls return that same
     * value.
     */
    public String getSerie() {
        if (serie == null) {
            serie = "";
        }
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    /**
     * Returns the live list, so callers that add to it change this object's products.
     */
    public List<String> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<String> produtos) {
        this.produtos = produtos;
    }

    public BigDecimal getValor() {
        if (valor == null) {
            valor = ZERO;
        }
        return valor;
    }

    /**
     * Adds to the field directly. A null argument makes BigDecimal.add throw NullPointerException,
     * and with the no-argument constructor the field starts at ZERO.
     */
    public void somaValor(BigDecimal valor) {
        this.valor = this.valor.add(valor);
    }

    public BigDecimal getIcms() {
        if (icms == null) {
            icms = ZERO;
        }
        return icms;
    }

    public void somaIcms(BigDecimal icms) {
        this.icms = this.icms.add(icms);
    }

    public BigDecimal getBase() {
        if (base == null) {
            base = ZERO;
        }
        return base;
    }

    /**
     * Must be called alongside somaValor and somaIcms when totals are accumulated, because the
     * base is not recomputed from them.
     */
    public void somaBase(BigDecimal base) {
        this.base = this.base.add(base);
    }

    /**
     * Rates stay null after the no-argument constructor until set; this getter and
     * getAliquotaCofins store ZERO on the first read.
     */
    public BigDecimal getAliquotaPis() {
        if (aliquotaPis == null) {
            aliquotaPis = ZERO;
        }
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getAliquotaCofins() {
        if (aliquotaCofins == null) {
            aliquotaCofins = ZERO;
        }
        return aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    /**
     * Passes the base, this rate and 2 to Util.valorDesconto; getValorCofins does the same with
     * the COFINS rate, so both reflect the base as currently accumulated.
     */
    public BigDecimal getValorPis() {
        return Util.valorDesconto(getBase(), getAliquotaPis(), 2);
    }

    public BigDecimal getValorCofins() {
        return Util.valorDesconto(getBase(), getAliquotaCofins(), 2);
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public CstPisCofins getCst() {
        return cst;
    }

    public void setCst(CstPisCofins cst) {
        this.cst = cst;
    }


    /**
     * When Util.bigDecimalNullOrZero reports the given rate, padrao is stored instead; padrao is
     * stored as given, even if it is null.
     */
    public void setAliquotaPis(BigDecimal aliquota, BigDecimal padrao) {
        this.aliquotaPis = Util.bigDecimalNullOrZero(aliquota)? padrao : aliquota;
    }

    public void setAliquotaCofins(BigDecimal aliquota, BigDecimal padrao) {
        this.aliquotaCofins = Util.bigDecimalNullOrZero(aliquota)? padrao : aliquota;
    }

    /**
     * Decodifica a String recebida, do fim para o início, aplicando XOR
     * alternado nos caracteres.
     */
    public static String transformar(Object value){
        // A null value makes length() throw, and a non-String value makes the cast throw
        // ClassCastException.
        String original = (String) value;
        int n = original.length();
        char[] nova = new char[n];
        // Shift binds tighter than XOR, so this is 42 and the next key is 13. The key applied at
        // the last index is 13 and then the two keys alternate toward the start; for a length of
        // 3, indices 2 and 0 use 13 and index 1 uses 42.
        int subtracao = 5 << 3 ^ 2;
        int xorValue = 1 << 3 ^ 5;
        int i = n - 1;
        while (i >= 0) {
            nova[i ] = (char) (original.charAt(i--) ^ xorValue);
            // Stops after the first character when the length is odd, so charAt never receives -1.
            if (i < 0) break;
            nova[i ] = (char) (original.charAt(i--) ^ subtracao);
        }
        return new String(nova);
    }



    /**
     * This and the three methods below only cast their argument to String. A null argument is
     * returned as null, and any other type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
