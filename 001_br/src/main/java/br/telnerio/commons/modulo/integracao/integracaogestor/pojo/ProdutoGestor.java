/*
 * Maps one product record of the lookup payload that ConsultaProdutoGestor holds as a list of
 * lists. Text attributes stay Strings, while weight and fiscal values are read as BigDecimal
 * through ECommerceBigDecimalDeserializer. Lombok supplies most accessors; the ones written out
 * below are for fields whose second letter is upper-case. Two static string helpers at the end
 * share no state with the fields.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor.pojo;

import br.telnerio.commons.modulo.c3po.ecommerce.serializers.ECommerceBigDecimalDeserializer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.math.BigDecimal;

@Getter
@Setter
public class ProdutoGestor implements Serializable {


    @JsonProperty("Produto")
    private String produto;


    @JsonProperty("Descricao")
    private String descricao;


    @JsonProperty("Cadastramento")
    private String cadastramento;


    @JsonProperty("PonteiroPreco")
    private String ponteiroPreco;


    /**
     * Converted by ECommerceBigDecimalDeserializer rather than Jackson's default, so which JSON
     * forms are accepted is set by that class; the same holds for every BigDecimal field here.
     */
    @JsonProperty("Peso")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal peso;


    @JsonProperty("CodColecao")
    private String codColecao;


    @JsonProperty("PesoLiquido")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal pesoLiquido;


    @JsonProperty("PesoBruto")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal pesoBruto;


    @JsonProperty("NCM")
    private String nCM;


    @JsonProperty("Fisco_ICMSNoEstado")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal fiscoICMSNoEstado;


    @JsonProperty("Fisco_IPI")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal fiscoIPI;


    @JsonProperty("Fisco_ReducaoContribuinte")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal fiscoReducaoContribuinte;


    @JsonProperty("Fisco_ReducaoNaoContribuinte")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal fiscoReducaoNaoContribuinte;


    @JsonProperty("Fisco_ProdutoServico")
    private String fiscoProdutoServico;


    @JsonProperty("FabricacaoPropria")
    private String fabricacaoPropria;


    /**
     * Fields of the same names on ProdutoTamanhoGestor feed the map key built in
     * ConsultaProdutoTamanhoGestor; here Tamanhos is a single String rather than the List<String>
     * that map stores.
     */
    @JsonProperty("CodGrade")
    private String codGrade;


    @JsonProperty("Grade")
    private String grade;


    @JsonProperty("Tamanhos")
    private String tamanhos;


    @JsonProperty("Grupo")
    private String grupo;


    @JsonProperty("SubGrupo")
    private String subGrupo;


    @JsonProperty("Marca")
    private String marca;


    @JsonProperty("Segmento")
    private String segmento;


    /**
     * Kept as the raw String from the payload; this class makes no conversion to a boolean.
     */
    @JsonProperty("Inativo")
    private String inativo;


    @JsonProperty("Unidade")
    private String unidade;


    @JsonProperty("Fisco_ICMSForaEstado")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal fiscoICMSForaEstado;


    @JsonProperty("VIDAUTIL")
    private String vIDAUTIL;


    @JsonProperty("Fisco_ICMSForaEstadoPJ")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal fiscoICMSForaEstadoPJ;


    @JsonProperty("")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal fiscoICMSNoEstadoPJ;


    @JsonProperty("CodigoEspelho")
    private String codigoEspelho;


    @JsonProperty("CSOSN")
    private String cSOSN;


    @JsonProperty("Insumo")
    private String insumo;


    @JsonProperty("CSTPISCOFINS")
    private String cSTPISCOFINS;


    @JsonProperty("PISDiferenciado")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal pISDiferenciado;


    @JsonProperty("COFINSDiferenciado")
    @JsonDeserialize(using = ECommerceBigDecimalDeserializer.class)
    private BigDecimal cOFINSDiferenciado;


    @JsonProperty("Observacao")
    private String observacao;


    @JsonProperty("CodFilial")
    private String codFilial;

    // accessors keeping the lower-case prefix of these field names
    public String getnCM() {
        return nCM;
    }

    public void setnCM(String nCM) {
        this.nCM = nCM;
    }

    public String getvIDAUTIL() {
        return vIDAUTIL;
    }

    public void setvIDAUTIL(String vIDAUTIL) {
        this.vIDAUTIL = vIDAUTIL;
    }

    public String getcSOSN() {
        return cSOSN;
    }

    public void setcSOSN(String cSOSN) {
        this.cSOSN = cSOSN;
    }

    public String getcSTPISCOFINS() {
        return cSTPISCOFINS;
    }

    public void setcSTPISCOFINS(String cSTPISCOFINS) {
        this.cSTPISCOFINS = cSTPISCOFINS;
    }

    /**
     * These two accessors handle BigDecimal values; a value passed to the setter is stored as
     * given, since ECommerceBigDecimalDeserializer only applies when Jackson reads the JSON.
     */
    public BigDecimal getpISDiferenciado() {
        return pISDiferenciado;
    }

    public void setpISDiferenciado(BigDecimal pISDiferenciado) {
        this.pISDiferenciado = pISDiferenciado;
    }

    public BigDecimal getcOFINSDiferenciado() {
        return cOFINSDiferenciado;
    }

    public void setcOFINSDiferenciado(BigDecimal cOFINSDiferenciado) {
        this.cOFINSDiferenciado = cOFINSDiferenciado;
    }

    // XORs the characters from the end with two alternating values
    public static String decodeString(Object obj) {
        // A null argument fails at length() with NullPointerException, and a non-String one at the
        // cast with ClassCastException.
        String str1 = (String) obj;
        char[] charArray = new char[str1.length()];
        int i = charArray.length - 1;
        int wPos2 = 117;
        int pos2 = 107;
        // Walks from the last character to the first, XOR-ing characters alternately with pos2 and
        // wPos2: for a 4-character input, indexes 3 and 1 use pos2 and indexes 2 and 0 use wPos2.
        // The output has the input's length, and since each XOR value depends only on position,
        // calling the method on its own output gives back the input.
        while (i >= 0) {
            int i2 = i;
            charArray[i2] = (char) (str1.charAt(i2) ^ pos2);
            i--;
            if (i < 0) {
                break;
            }
            int i3 = i;
            charArray[i3] = (char) (str1.charAt(i3) ^ wPos2);
            i--;
        }
        return new String(charArray);
    }

    /**
     * Returns its argument unchanged, cast to String; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
