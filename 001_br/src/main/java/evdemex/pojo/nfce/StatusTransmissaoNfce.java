/*
 * Defines named int constants for status codes answered by the NFC-e services, from 100 through
 * 999, and isAutorizado to tell which codes mean the document may be used. It also has static
 * string helpers: decodeString reverses an XOR with two alternating fixed values, and the other
 * five only cast their argument to String.
 */
package evdemex.pojo.nfce;

public class StatusTransmissaoNfce {
    
    public static final int AUTORIZADO_USO_NFCE = 100;
    public static final int CANCELAMENTO_HOMOLOGADO = 101;
    /**
     * The constants are not in numeric order (150 here, 256 before 252 below), so search by value,
     * not position, before adding a code.
     */
    public static final int AUTORIZACAO_CONCEDIDA_FORA_DO_PRAZO = 150;
    public static final int INUTILIZACAO_DE_NUMERO_HOMOLOGADO = 102;
    public static final int LOTE_RECEBIDO_COM_SUCESSO = 103;
    public static final int SERVICO_EM_OPERACAO = 107;
    public static final int SERVICO_PARALIZADO_MOMENTANEAMENTE = 108;
    public static final int SERVICO_PARALIZADO_SEM_PREVISAO = 109;
    public static final int USO_DENEGADO = 110;
    public static final int AUTORIZADO_USO_NFCE_COM_ALERTA = 120;
    public static final int LOTE_DO_EVENTO_PROCESSADO = 128;
    public static final int EVENTO_REGISTRADO_VINCULADO_NFE = 135;
    
    public static final int DUPLICIDADE_NFE = 204;
    public static final int JA_ESTA_INUTILIZADA_NA_BASE_DADOS_SEFAZ  = 206;
    public static final int FALHA_SCHEMA_XML = 215;
    public static final int NFE_NAO_CONSTA_NA_BASE_DO_SEFAZ = 217 ;
    public static final int NFE_JA_ESTA_CANCELADA_NA_BASE_DE_DADOS_DA_SEFAZ  = 218;
    public static final int UF_CHAVE_ACESSO_DIFERE_UF_WEBSERVICE = 226;  
    public static final int CPF_DESTINATARIO_INVALIDO = 237;
    public static final int VERSAO_DADOS_NAO_SUPORTADA = 239;
    public static final int UM_NUMERO_DA_FAIXA_JA_FOI_UTILIZADO = 241;
    public static final int UMA_NFE_DA_FAIXA_JA_ESTA_INUTILIZADA = 256;
    public static final int TIPO_AMBIENTE_DIFERE_DO_AMBIENTE_WEBSERVICE = 252;
    public static final int CERTIFICADO_TRANSMISSOR_INVALIDO = 280;
    public static final int VALIDADE_CERTIFICADO = 281;
    public static final int FALTA_EXTENSAO_CNPJ_CERTIFICADO = 282;
    public static final int ERRO_CADEIA_CERTIFICADO = 283;
    public static final int CERTIFICADO_TRANSMISSOR_REVOGADO = 284;
    public static final int CERTIFICADO_RAIZ_DIFERE_ICP_BRASIL = 285;
    public static final int LCR_CERTIFICADO_TRANSMISSOR = 286;
    public static final int USO_DENEGADO_IRREGULARIDADE_EMITENTE = 301;
    public static final int USO_DENEGADO_IRREGULARIDADE_DESTINARIO = 302;
    public static final int CAMPO_CUF_INEXISTENTE = 409;
    public static final int UF_NAO_ATENDIDA_PELO_WEBSERVICE = 410;
    public static final int CAMPO_VERSAODADOS_INEXISTENTE = 411;
    public static final int PRAZO_CANCELAMENTO_SUPERIOR_PREVISTO_LEGISLACAO = 501;
    public static final int DUPLICIDADE_COM_CHAVE_DE_ACESSO_DIFERENTE = 539;
    public static final int JA_EXISTE_PEDIDO_DE_INUTILIZACAO = 563;
    public static final int NFC_E_DEVE_TER_PELO_MENOS_UM_ITEM_DE_PRODUTO_SUJEITO_ICMS = 592;


    public static final int  CPF_DESTINATARIO_NAO_IDENTIFICADO  = 750; 
    public static final int  NOME_DESTINATARIO_NAO_IDENTIFICADO  = 751; 
    public static final int  NCM_INEXISTENTE  = 778; 
    public static final int  VALOR_TOTAL_SUPERIOR_AO_LIMITE_DA_SEFAZ  = 780; 
    public static final int ERRO_NAO_CATALOGADO = 999;
    
    /**
     * True only for 100, 120 and 150. Every other code returns false, including 101 and 135: for
     * example, isAutorizado(150) is true and isAutorizado(110) is false.
     */
    public static boolean isAutorizado(int status) {
        return status == AUTORIZADO_USO_NFCE
                || status == AUTORIZADO_USO_NFCE_COM_ALERTA
                || status == AUTORIZACAO_CONCEDIDA_FORA_DO_PRAZO;
    }

    // XOR-decodes a string, alternating two fixed keys from the end
    public static String decodeString(Object object) {
        // A null argument throws NullPointerException at cipher.length(), and a non-String throws
        // ClassCastException at the cast.
        String cipher = (String) object;
        char[] chars = new char[cipher.length()];
        // Works backward from the last character: the last character and every second one before
        // it are XORed with 23, the rest with 67. For length 3, index 2 uses 23, index 1 uses 67
        // and index 0 uses 23, so the value applied to index 0 depends on whether the length is
        // odd or even. The key does not depend on the caller.
        for (int i = cipher.length() - 1; i >= 0; ) {
            chars[i] = (char) (cipher.charAt(i) ^ 23);
            i--;
            if (i < 0)
                break;
            chars[i] = (char) (cipher.charAt(i) ^ 67);
            i--;
        }
        return new String(chars);
    }


    /**
     * This method and the four after it decode nothing. Each only casts, so null comes back as
     * null and a non-String throws ClassCastException.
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

    public static String lerTexto(Object texto) {
        return (String) texto;
    }
}
