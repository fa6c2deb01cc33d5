/*
 * Plain data holder for values returned after printing: the coo number and the ecf model, brand,
 * serial, type and additional field. Each field has a getter and a setter with no checks, and
 * every field starts as null.
 */
package evdemex;

/**
 * Retorno dos dados recebidos na impressão.
 */
public class RetornoImpressao {

    /**
     * Boxed Integer, so getCoo returns null until setCoo has been called.
     */
    private Integer coo;

    private String ecfModelo;

    private String ecfMarca;

    private String ecfSerie;
    private String ecfTipo;

    private String ecfMfAdicional;

    public Integer getCoo() {
        return coo;
    }

    public String getEcfModelo() {
        return ecfModelo;
    }

    public void setEcfModelo(String ecfModelo) {
        this.ecfModelo = ecfModelo;
    }

    public String getEcfMarca() {
        return ecfMarca;
    }

    public void setEcfMarca(String ecfMarca) {
        this.ecfMarca = ecfMarca;
    }

    public String getEcfSerie() {
        return ecfSerie;
    }

    public void setEcfSerie(String ecfSerie) {
        this.ecfSerie = ecfSerie;
    }

    public String getEcfTipo() {
        return ecfTipo;
    }

    public void setEcfTipo(String ecfTipo) {
        this.ecfTipo = ecfTipo;
    }

    public String getEcfMfAdicional() {
        return ecfMfAdicional;
    }

    public void setEcfMfAdicional(String ecfMfAdicional) {
        this.ecfMfAdicional = ecfMfAdicional;
    }

    public void setCoo(Integer coo) {
        this.coo = coo;
    }

} // fim class
