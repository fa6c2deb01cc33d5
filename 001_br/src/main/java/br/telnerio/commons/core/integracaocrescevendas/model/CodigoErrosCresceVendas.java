package br.telnerio.commons.core.integracaocrescevendas.model;

/**
 * Holds named integer error codes as constants. The private constructor prevents instances.
 */
public class CodigoErrosCresceVendas {

    private CodigoErrosCresceVendas(){
        //NAO UTILIZADO
    }

    public static final Integer CLIENTE_NAO_ENCONTRADO = 0x6595;
    public static final Integer CUPOM_JA_EXISTE = 0x4E87;

}
