/*
 * Holds the developer and PAF-ECF version data reported in the certification report as string
 * constants. Each value is computed once, during class initialization, through
 * EvdeMexSistema.IIiiIiiIIiIi, and the private constructor keeps the class from being
 * instantiated.
 */
package Requisitos;

import Sistema.EvdeMexSistema;

/**
 * Dados do desenvolvedor e da versao do PAF-ECF informados no laudo.
 */
public final class DadosPafEcf {

    /**
     * All eight constants are static final, so they are fixed for as long as the class stays
     * loaded.
     */
    public static final String VERSAO = EvdeMexSistema.IIiiIiiIIiIi("");
    public static final String VERSAO_ER_PAFECF = EvdeMexSistema.IIiiIiiIIiIi("");
    public static final String NOME_SISTEMA = EvdeMexSistema.IIiiIiiIIiIi("");
    public static final String LAUDO = EvdeMexSistema.IIiiIiiIIiIi("");
    public static final String RAZAO_SOCIAL_DESENVOLVEDOR = EvdeMexSistema.IIiiIiiIIiIi("");
    public static final String CNPJ_DESENVOLVEDOR = EvdeMexSistema.IIiiIiiIIiIi("");
    public static final String IE_DESENVOLVEDOR = EvdeMexSistema.IIiiIiiIIiIi("");
    public static final String IM_DESENVOLVEDOR = EvdeMexSistema.IIiiIiiIIiIi("");

    private DadosPafEcf() {
    }
}
