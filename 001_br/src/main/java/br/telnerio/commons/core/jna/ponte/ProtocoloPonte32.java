package br.telnerio.commons.core.jna.ponte;

/**
 * Códigos usados pelo suporte de 32 bits compartilhado entre Java 64 bits e o executável local.
 */
final class ProtocoloPonte32 {

    static final int VERSAO = 4;

    static final int OP_PING = 1;
    static final int OP_CARREGAR = 2;
    static final int OP_CHAMAR = 3;
    static final int OP_RETORNO = 5;

    static final int ARG_I32 = 1;
    static final int ARG_I64 = 2;
    static final int ARG_F32 = 3;
    static final int ARG_F64 = 4;
    static final int ARG_BUF_ENTRADA = 5;
    static final int ARG_BUF_ES = 6;
    static final int ARG_NULO = 7;
    static final int ARG_CALLBACK = 8;

    static final int SEM_RETORNO = -1;
    static final int RET_VOID = 0;
    static final int RET_I32 = 1;
    static final int RET_I64 = 2;
    static final int RET_F32 = 3;
    static final int RET_F64 = 4;
    static final int RET_CSTR = 5;
    static final int RET_WSTR = 6;

    static final int OPCAO_NENHUMA = 0;
    static final int OPCAO_DADOS_SENSIVEIS = 1;

    static final int TIPO_RESPOSTA = 0;
    static final int TIPO_EVENTO = 1;

    /** A chamada não pertence ao contexto de um callback em execução. */
    static final int SEM_INVOCACAO = 0;

    /** Chamada enviada por uma thread diferente da execução atualmente aguardada. */
    static final int INVOCACAO_PARALELA = -1;

    private ProtocoloPonte32() {
    }
}
