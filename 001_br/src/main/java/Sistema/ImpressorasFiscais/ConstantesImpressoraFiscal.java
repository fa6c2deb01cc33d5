/*
 * Defines the shared integer codes and fixed values the fiscal printer classes use, grouped by
 * purpose: which document counter to read, paper and lid status, memory type, timeouts, printer
 * day and document states, document kinds, short report codes and daylight-saving direction. Most
 * groups are plain numbers starting at 0, so two different groups can share the same value.
 */
package Sistema.ImpressorasFiscais;

import Sistema.View.SwingDebugUtil;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

/**
 * Classe que contém as constantes utilizadas pelas impressoras fiscais
 * 
 */
public class ConstantesImpressoraFiscal {

    /**
     * The three COO codes select which counter is wanted: the open document, the next one or the
     * previous one.
     */
    public static final int COO_COMPROVANTE_ABERTO = 0;
    public static final int COO_PROXIMO_COMPROVANTE = 1;
    public static final int COO_COMPROVANTE_ANTERIOR = 2;

    /**
     * Values 0 to 4, where 0 means no problem; the other values each name one paper, lid or
     * communication condition.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_POUCO_PAPEL = 1;
    public static final int STATUS_SEM_PAPEL = 2;
    public static final int STATUS_TAMPA_ABERTA = 3;
    public static final int STATUS_SEM_COMUNICACAO = 4;

    /**
     * Memory type codes from 0 to 4; each value selects one of the fiscal memories by the
     * abbreviation in its name.
     */
    public static final int TIPO_MEMORIA_MFD = 0;
    public static final int TIPO_MEMORIA_MF = 1;
    public static final int TIPO_MEMORIA_TDM = 2;
    public static final int TIPO_MEMORIA_LMFC = 3;
    public static final int TIPO_MEMORIA_LMFS = 4;

    /**
     * These strings are set by a static method call when the class is initialized, so they are not
     * compile-time constants and are not inlined into the classes that read them.
     */
    public static final String MSG_ERRO_PADRAO = SwingDebugUtil.IIiiIiiIIiIi("");
    public static final String PICOTE = SelfServiceController.IIiiIiiIIiIi("");
    public static final String ARQUIVO_AUXILIAR = SwingDebugUtil.IIiiIiiIIiIi("");
    public static final String ARQUIVO_TOTALIZADORES = SelfServiceController.IIiiIiiIIiIi("");

    /**
     * The unit of these timeouts is not set here; their relative sizes are, with TIMEOUT_LONGO the
     * largest and TIMEOUT_VENDA_ITEM the smallest.
     */
    public static final int TIMEOUT_CURTO = 90;
    public static final int TIMEOUT_VENDA_ITEM = 60;
    public static final int TIMEOUT_LONGO = 3600;
    public static final int TIMEOUT_RELATORIO = 1200;

    /**
     * Printer day and document states from 0 to 8, where 0 means the status query failed rather
     * than a real state.
     */
    public static final int STATUS_ECF_FALHOU = 0;
    public static final int STATUS_ECF_DIA_ABERTO = 1;
    public static final int STATUS_ECF_CUPOM_FISCAL_ABERTO = 2;
    public static final int STATUS_ECF_CUPOM_NAO_FISCAL_ABERTO = 3;
    public static final int STATUS_ECF_ABERTURA_DIA_PENDENTE = 4;
    public static final int STATUS_ECF_REDUCAOZ_PENDENTE = 5;
    public static final int STATUS_ECF_DIA_FECHADO = 6;
    public static final int STATUS_ECF_CUPOM_VINCULADO_ABERTO = 7;
    public static final int STATUS_ECF_GERENCIAL_ABERTO = 8;

    /**
     * Document kinds from 0 to 10 with no repeated value; CHEQUE is declared last but takes value
     * 5, the gap between RELATORIO_GERENCIAL and CANCELAMENTO_CUPOM.
     */
    public static final int NENHUM_DOCUMENTO = 0;
    public static final int CUPOM_FISCAL = 1;
    public static final int CUPOM_NAO_FISCAL = 2;
    public static final int CUPOM_VINCULADO = 3;
    public static final int RELATORIO_GERENCIAL = 4;
    public static final int CANCELAMENTO_CUPOM = 6;
    public static final int CANCELAMENTO_CCD = 7;
    public static final int LEITURAX = 8;
    public static final int REDUCAOZ = 9;
    public static final int LEITURA_MEMORIA_FISCAL = 10;
    public static final int CHEQUE = 5;

    public static final String FUNCAO_NAO_SUPORTADA = SwingDebugUtil.IIiiIiiIIiIi("");

    // use CN, RG, NC, CC, CM, LX, RZ, MF
    public static final int CN = 0;
    /**
     * The numbers do not follow the order in the comment above: CC is 2 and NC is 3, MF is 6 and
     * RZ is 7.
     */
    public static final int RG = 1;
    public static final int CC = 2;
    public static final int NC = 3;
    public static final int CM = 4;
    public static final int LX = 5;
    public static final int MF = 6;
    public static final int RZ = 7;

    /**
     * Private so the class cannot be instantiated; it only holds static members.
     */
    private ConstantesImpressoraFiscal() {
	super();
    }

    /**
     * Direction codes for a daylight-saving clock change: 1 to enter it, 2 to leave it.
     */
    public static final int ENTRADA_HORARIO_VERAO = 1;
    public static final int SAIDA_HORARIO_VERAO = 2;
}
