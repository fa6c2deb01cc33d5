/*
 * Defines the actions at the point-of-sale terminal that need supervisor release, each with an
 * integer id and a readable description. It also derives a property key, a group name and a flag
 * from each constant's name or identity. The ids run from 0 to 57 in declaration order, so each id
 * equals its constant's ordinal. Because the key and the group are built from name(), renaming a
 * constant changes both of them.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoLiberacaoSupervisorPdv implements AbstractEnum<Integer> {

    LIBERA_QUANTIDADE(0, "Libera quantidade"),
    CANCELA_OPERACAO(1, "Cancela operacao"),
    DESCONTO_ITEM(2, "Desconto item"),
    SALDO_ESTOQUE_NEGATIVO(3, "Saldo estoque negativo"),
    LIBERAR_MEIO_PAGAMENTO(4, "Liberar meio pagamento"),
    DIGITAR_PESO(5, "Digitar peso"),
    DESCONTO_SUBTOTAL(6, "Desconto subtotal"),
    LIBERAR_DOCUMENTO_UTILIZADO(7, "Liberar documento utilizado"),
    LIBERA_PRECO_MINIMO(8, "Libera preco minimo"),
    CANCELA_VENDA_ABERTA(9, "Cancela venda aberta"),
    SUPRIMENTO(10, "Suprimento"),
    OUTROS(11, "Outros"),
    FECHAMENTO_PDV(12, "Fechamento pdv"),
    CANCELA_ITEM(13, "Cancela item"),
    CANCELAR_TEF(14, "Cancelar tef"),
    OUTRAS_FUNCOES(15, "Outras funcoes"),
    CLIENTE_BLOQUEADO(16, "Cliente bloqueado"),
    CLIENTE_EM_ATRASO(17, "Cliente em atraso"),
    DESATIVAR_CONFERENCIA_PESO(18, "Desativar conferencia peso"),
    REJEICAO_DOCUMENTO_ELETRONICO(19, "Rejeicao documento eletronico"),
    LIMITE_CREDITO_OFF_LINE(20, "Limite credito off line"),
    LIMITE_EXTRAPOLADO(21, "Limite extrapolado"),
    TEF_ADM(22, "Tef adm"),
    ALTERAR_PAUTA_PRECO(23, "Alterar pauta preco"),
    ABRE_GAVETA(24, "Abre gaveta"),
    ALTERAR_QUANTIDADE(25, "Alterar quantidade"),
    SANGRIA(26, "Sangria"),
    VASILHAME(27, "Vasilhame"),
    LIBERAR_CONFERENCIA_PESO_AUTO_ATENDIMENTO(28, "Liberar conferencia peso auto atendimento"),
    SEM_CONEXAO_SERVIDOR(29, "Sem conexao servidor"),
    DESCONTO_ITEM_DAV(30, "Desconto item dav"),
    CARGA_BASE_LOCAL(31, "Carga base local"),
    TENTATIVA_SENHA_CLIENTE_ESGOTADA(32, "Tentativa senha cliente esgotada"),
    PENDENCIA_PROCESSAMENTO_CLIENTE(33, "Pendencia processamento cliente"),
    REIMPRIMIR_DOCUMENTO(34, "Reimprimir documento"),
    TROCAR_MERCADORIA(35, "Trocar mercadoria"),
    PROGAMA_HORARIO_VERAO(36, "Progama horario verao"),
    RETIRADA_CHEQUE(37, "Retirada cheque"),
    LIBERAR_VALOR_FINALIZADOR(38, "Liberar valor finalizador"),
    IMPORTAR_DAV(39, "Importar dav"),
    SAIR_DO_SISTEMA(40, "Sair do sistema"),
    EXTRATO_MOVIMENTO_CAIXA(41, "Extrato movimento caixa"),
    LIBERAR_VENDA_OFF_LINE(42, "Liberar venda off line"),
    CADASTRAR_SENHA_PINPAD(43, "Cadastrar senha pinpad"),
    AGUARDAR_VENDA(44, "Aguardar venda"),
    EDITAR_KIT(45, "Editar kit"),
    GERA_ATO_COTEPE_1704(46, "Gera ato cotepe 1704"),
    RECEBIMENTO(47, "Recebimento"),
    IMPORTACAO_REDUCAOZ(48, "Importacao reducaoz"),
    VALE_GAS(49, "Vale gas"),
    RECUPERAR_VENDA(50, "Recuperar venda"),
    LIBERAR_VENDA_SEM_PROMOCAO_QUOTA(51, "Liberar venda sem promocao quota"),
    PAGAMENTO_CARTEIRA_DIGITAL_SEM_CONFIRMACAO(52, "Pagamento carteira digital sem confirmacao"),
    CANCELAR_IMPRESSAO(53, "Cancelar impressao"),
    CIENCIA_TRANSACAO_PENDENTE_POS(54, "Ciencia transacao pendente pos"),
    ARQUIVO_MFD(55, "Arquivo mfd"),
    CORRECAO_MOVIMENTO(56, "Correcao movimento"),
    IMPORTA_ATO_COTEPE_1704(57, "Importa ato cotepe 1704");

    /**
     * Explicit code returned by getId; a new constant needs a distinct value here, because
     * reordering the constants does not change it.
     */
    private final Integer id;
    private final String descricao;

    TipoLiberacaoSupervisorPdv(Integer id, String descricao) {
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

    /**
     * Prefixes the lower-cased constant name, so TEF_ADM yields "supervisor.tef_adm"; the
     * no-argument toLowerCase follows the JVM default locale.
     */
    public String getPropriedade() {
        return "supervisor." + name().toLowerCase();
    }

    /**
     * The check is a name-prefix test, so LIBERA_QUANTIDADE and every LIBERAR_ constant fall into
     * "liberacao", while names such as DESATIVAR_CONFERENCIA_PESO or SANGRIA fall into "operacao".
     */
    public String getGrupo() {
        return name().startsWith("LIBERA") ? "liberacao" : "operacao";
    }

    /**
     * Returns true for every constant except CANCELA_OPERACAO.
     */
    public boolean isGravarLiberacaoAoExecutarAcao() {
        return this != CANCELA_OPERACAO;
    }
}
