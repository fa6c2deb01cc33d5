/*
 * Holds relative endpoint paths as string constants, some with fixed query parameters such as a
 * limit of 1000, plus four static helpers. transformar XORs each character, while the other three
 * only cast their argument to String.
 */
package br.telnerio.commons.domain.pojo.enuns;

public class PropriedadeEndpointWeb {

    public static final String FORMAS_PGMTOS_CONTAS_CORRENTE = "tipos-documentos-financeiro/formas-pgmto-contas-correntes";
    public static final String TIPOS_DOCUMENTOS_FINANCEIROS_PAGAR = "tipos-documentos-financeiro/tipos-a-pagar";
    public static final String TIPOS_DOCUMENTOS_FINANCEIROS_RECEBER = "tipos-documentos-financeiro/tipos-a-receber";
    public static final String CENTROS_CUSTO_COMBO = "centros-custo/combo";
    public static final String TIPOS_COBRANCA_COMBO = "tipos-cobranca/combo";
    public static final String PLANOS_CONTA_SEM_FILHOS = "planos-contas/filtrar-plano-conta-sem-filhos-propriedades";
    public static final String OPERACOES_FISCAIS_COMBO = "operacoes-fiscais/combo-propriedades";
    public static final String USUARIOS_R2D2 = "usuarios/r2d2-propriedades";
    public static final String CERTIFICADOS_COMBO_PREFERENCIA = "certificados";
    public static final String CFOP_INTERNA = "naturezas-operacao/interna-externa?interna=true";
    public static final String CFOP_EXTERNA = "naturezas-operacao/interna-externa?interna=false";
    public static final String COMBO_CONTAS_CORRENTE = "contas-correntes/contas-financeiro?limit=1000";
    public static final String SERIE = "series/combo-propriedades";
    public static final String LOCAL_ESTOQOUE_INSUMO = "locais-estoques/local-estoque-filial-logada";
    public static final String COMBO_CLIENTES = "entidades/por-tipo?tipoEntidade=CLIENTE&inativo=false&limit=1000";
    public static final String COMBO_CAIXAS_EMAIL = "caixas-email/combo";


    /** Transforma o texto aplicando XOR alternado com duas chaves,
     * percorrendo do último caractere para o primeiro. */

    public static  String transformar(Object texto){
        // 1 ^ 3 ^ 5 is 7, 7 << 3 is 56, and 56 ^ 3 is 59, which becomes chaveA; chaveB is 5 >> 1,
        // which is 2.
        int d = ((1 ^ 3 ^ 5) << 3) ^ 3;
        String textoOriginal = (String)texto;
        char[] arrayTexto = new char[textoOriginal.length()];
        int chaveB = 5 >> 1;
        int chaveA = d;
        // 2 ^ 3 is 1, so i starts at the last index; an empty string skips the loop and returns
        // empty, while null fails above with NullPointerException.
        int i = textoOriginal.length() - (2 ^ 3);
        while(i >= 0){
            // Going leftward, keys alternate starting with chaveA: for "abc", indexes 2 and 0 use
            // 59 and index 1 uses 2. Since the pairing depends only on position from the end,
            // applying it twice restores the text.
            arrayTexto[i] = (char)(textoOriginal.charAt(i--) ^ chaveA);
            if(i < 0){
                break;
            }
            arrayTexto[i] = (char)(textoOriginal.charAt(i--) ^ chaveB);
        }
        return new String(arrayTexto);
    }


    /**
     * Like decodificar and obterTexto, it only casts, so null comes back null and a non-String
     * argument throws ClassCastException.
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
}
