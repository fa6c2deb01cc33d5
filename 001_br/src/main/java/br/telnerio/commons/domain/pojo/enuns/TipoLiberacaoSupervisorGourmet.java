/*
 * Lists the actions that need supervisor release, with ids 0 to 25 matching declaration order and
 * ordinal(), and translates each into a PDV release type. Only four actions have a direct PDV
 * counterpart. getTipoLiberacaoPdv folds every other action into one catch-all value, so those
 * distinct actions cannot be told apart on the PDV side.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoLiberacaoSupervisorGourmet implements AbstractEnum<Integer> {

    CANCELAR_ITEM(0, "Cancelar item"),
    CANCELAR_CONTA(1, "Cancelar conta"),
    APLICAR_DESCONTO_NO_ITEM(2, "Aplicar desconto no item"),
    APLICAR_DESCONTO_NO_SUBTOTAL(3, "Aplicar desconto no subtotal"),
    REIMPRESSAO_TICKET_GOURMET(4, "Reimpressao ticket gourmet"),
    ALTERAR_ITEM(5, "Alterar item"),
    AGRUPAR_CONTA(6, "Agrupar conta"),
    CADASTRAR_CEP(7, "Cadastrar cep"),
    BLOQUEAR_DESBLOQUEAR_CONTA(8, "Bloquear desbloquear conta"),
    DESTRAVAR_CONTA(9, "Destravar conta"),
    EFETUAR_PEDIDO_PARA_CLIENTE_TROTE(10, "Efetuar pedido para cliente trote"),
    DIVIDIR_CONTA(11, "Dividir conta"),
    CONCLUIR_TODAS_ENTREGAS(12, "Concluir todas entregas"),
    CONCLUIR_TODAS_PRODUCOES(13, "Concluir todas producoes"),
    ULTRAPASSAR_VALOR_MAXIMO_CONTA(14, "Ultrapassar valor maximo conta"),
    TRANSFERIR_CONTA(15, "Transferir conta"),
    DESVINCULAR_PRE_PAGO(16, "Desvincular pre pago"),
    RECUPERAR_TAXA_SERVICO(17, "Recuperar taxa servico"),
    REMOVER_TAXA_SERVICO(18, "Remover taxa servico"),
    LIBERAR_QUANTIDADE(19, "Liberar quantidade"),
    REIMPRIMIR_PEDIDO(20, "Reimprimir pedido"),
    REIMPRIMIR_ITEM(21, "Reimprimir item"),
    ABRIR_CONTA_CONFERIDA(22, "Abrir conta conferida"),
    SOLUCIONAR_CRITICAS_INTEGRACAO(23, "Solucionar criticas integracao"),
    CANCELAR_FATURAMENTO_PDV(24, "Cancelar faturamento pdv"),
    LIBERAR_MEIO_PAGAMENTO(25, "Liberar meio pagamento");

    private final Integer id;
    private final String descricao;

    TipoLiberacaoSupervisorGourmet(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public TipoLiberacaoSupervisorPdv getTipoLiberacaoPdv() {
        // The PDV names differ from these constants, for example CANCELAR_ITEM becomes
        // CANCELA_ITEM. A constant added here falls to OUTRAS_FUNCOES until it gets its own case.
        switch (this) {
            case CANCELAR_ITEM:
                return TipoLiberacaoSupervisorPdv.CANCELA_ITEM;
            case APLICAR_DESCONTO_NO_ITEM:
                return TipoLiberacaoSupervisorPdv.DESCONTO_ITEM;
            case APLICAR_DESCONTO_NO_SUBTOTAL:
                return TipoLiberacaoSupervisorPdv.DESCONTO_SUBTOTAL;
            case LIBERAR_MEIO_PAGAMENTO:
                return TipoLiberacaoSupervisorPdv.LIBERAR_MEIO_PAGAMENTO;
            default:
                // The other 22 constants land here, for example CANCELAR_CONTA (1) and
                // DIVIDIR_CONTA (11), and all of them return OUTRAS_FUNCOES.
                return TipoLiberacaoSupervisorPdv.OUTRAS_FUNCOES;
        }
    }
}
