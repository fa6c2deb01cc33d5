/*
 * Catalogue of spoken prompts, each tied to a RotinaNarracao, with helpers to look one up, pick
 * its audio file and build the text to narrate. A message's text is its description unless a
 * configured text is given, and montarTexto then substitutes MarcadorNarracao placeholders into
 * it. The audio file name and the repetition rules are derived from the constant's name, so
 * renaming a constant changes both the file requested and how it repeats.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum MensagemNarracao implements AbstractEnum<Integer> {

    /**
     * All 47 constants, ids 0 to 46 equal to their ordinals, belong to the SELFCHECKOUT routine.
     */
    AGUARDE_SUPERVISOR(0, "Aguarde supervisor", RotinaNarracao.SELFCHECKOUT),
    COLOQUE_PRODUTO_BALANCA_CONFERENCIA(1, "Coloque produto balanca conferencia", RotinaNarracao.SELFCHECKOUT),
    PASSE_CODIGO_BARRAS(2, "Passe codigo barras", RotinaNarracao.SELFCHECKOUT),
    DIGITE_NUMERO_COMANDA(3, "Digite numero comanda", RotinaNarracao.SELFCHECKOUT),
    PASSE_COMANDA(4, "Passe comanda", RotinaNarracao.SELFCHECKOUT),
    DESEJA_CANCELAR_ITEM(5, "Deseja cancelar item", RotinaNarracao.SELFCHECKOUT),
    CANCELAMENTO_PRODUTO(6, "Cancelamento produto", RotinaNarracao.SELFCHECKOUT),
    VENDA_NAO_PODE_CONTINUAR(7, "Venda nao pode continuar", RotinaNarracao.SELFCHECKOUT),
    PEDIDO_CREDENCIAL_SUPERVISOR(8, "Pedido credencial supervisor", RotinaNarracao.SELFCHECKOUT),
    AGUARDE_CONFERENCIA_PESO(9, "Aguarde conferencia peso", RotinaNarracao.SELFCHECKOUT),
    COMANDA_NAO_ENCONTRADA(10, "Comanda nao encontrada", RotinaNarracao.SELFCHECKOUT),
    COMANDA_NAO_ENCONTRADA_SEM_ITENS(11, "Comanda nao encontrada sem itens", RotinaNarracao.SELFCHECKOUT),
    DIGITE_QUANTIDADE(12, "Digite quantidade", RotinaNarracao.SELFCHECKOUT),
    PESO_CONFERENCIA_INVALIDO(13, "Peso conferencia invalido", RotinaNarracao.SELFCHECKOUT),
    PRODUTO_CODIGO_NAO_ENCONTRADO(14, "Produto codigo nao encontrado", RotinaNarracao.SELFCHECKOUT),
    PRODUTO_SEM_PRECO(15, "Produto sem preco", RotinaNarracao.SELFCHECKOUT),
    AGUARDANDO_LIBERACAO_REMOTA(16, "Aguardando liberacao remota", RotinaNarracao.SELFCHECKOUT),
    LIBERACAO_NEGADA(17, "Liberacao negada", RotinaNarracao.SELFCHECKOUT),
    CONFIRMA_CANCELAMENTO_COMPRA(18, "Confirma cancelamento compra", RotinaNarracao.SELFCHECKOUT),
    AVISO_INATIVIDADE(19, "Aviso inatividade", RotinaNarracao.SELFCHECKOUT),
    COLOQUE_PRODUTO_PESAVEL_BALANCA(20, "Coloque produto pesavel balanca", RotinaNarracao.SELFCHECKOUT),
    REMOVA_PRODUTO_BALANCA_CONFERENCIA(21, "Remova produto balanca conferencia", RotinaNarracao.SELFCHECKOUT),
    SELECIONE_ITEM_CANCELAR(22, "Selecione item cancelar", RotinaNarracao.SELFCHECKOUT),
    PRODUTO_SEM_PESO(23, "Produto sem peso", RotinaNarracao.SELFCHECKOUT),
    DESEJA_IDENTIFICAR_CPF_CNPJ(24, "Deseja identificar cpf cnpj", RotinaNarracao.SELFCHECKOUT),
    DIGITE_CPF_CNPJ(25, "Digite cpf cnpj", RotinaNarracao.SELFCHECKOUT),
    ESCOLHA_MEIO_PAGAMENTO(26, "Escolha meio pagamento", RotinaNarracao.SELFCHECKOUT),
    DIGITE_CODIGO_BARRAS(27, "Digite codigo barras", RotinaNarracao.SELFCHECKOUT),
    LEIA_QRCODE_CELULAR(28, "Leia qrcode celular", RotinaNarracao.SELFCHECKOUT),
    LEIA_QRCODE_PINPAD(29, "Leia qrcode pinpad", RotinaNarracao.SELFCHECKOUT),
    INFORME_COMANDA(30, "Informe comanda", RotinaNarracao.SELFCHECKOUT),
    PRODUTO_INATIVO(31, "Produto inativo", RotinaNarracao.SELFCHECKOUT),
    PRODUTO_NAO_MULTIPLICAVEL(32, "Produto nao multiplicavel", RotinaNarracao.SELFCHECKOUT),
    PRODUTO_SEM_NCM(33, "Produto sem ncm", RotinaNarracao.SELFCHECKOUT),
    QUANTAS_SACOLAS_A_MAIS(34, "Quantas sacolas a mais", RotinaNarracao.SELFCHECKOUT),
    QUANTAS_SACOLAS(35, "Quantas sacolas", RotinaNarracao.SELFCHECKOUT),
    PESO_NAO_CONFERE_CANCELAMENTO(36, "Peso nao confere cancelamento", RotinaNarracao.SELFCHECKOUT),
    REMOVER_PRODUTO_BALANCA_CONFERENCIA(37, "Remover produto balanca conferencia", RotinaNarracao.SELFCHECKOUT),
    CPF_CNPJ_INVALIDO(38, "Cpf cnpj invalido", RotinaNarracao.SELFCHECKOUT),
    CARTAO_DEBITO_ESCOLHIDO(39, "Cartao debito escolhido", RotinaNarracao.SELFCHECKOUT),
    CARTAO_CREDITO_ESCOLHIDO(40, "Cartao credito escolhido", RotinaNarracao.SELFCHECKOUT),
    PIX_ESCOLHIDO(41, "Pix escolhido", RotinaNarracao.SELFCHECKOUT),
    CARTEIRA_DIGITAL_ESCOLHIDA(42, "Carteira digital escolhida", RotinaNarracao.SELFCHECKOUT),
    ITEM_NAO_ENCONTRADO_CANCELAMENTO(43, "Item nao encontrado cancelamento", RotinaNarracao.SELFCHECKOUT),
    OBRIGADO_PELA_COMPRA(44, "Obrigado pela compra", RotinaNarracao.SELFCHECKOUT),
    PASSE_PROXIMO_CODIGO_BARRAS(45, "Passe proximo codigo barras", RotinaNarracao.SELFCHECKOUT),
    CONTINUE_COMPRA(46, "Continue compra", RotinaNarracao.SELFCHECKOUT);

    private final Integer id;
    private final String descricao;
    /**
     * Routine the message belongs to; getMensagens filters on it by identity.
     */
    private final RotinaNarracao rotina;

    MensagemNarracao(Integer id, String descricao, RotinaNarracao rotina) {
        this.id = id;
        this.descricao = descricao;
        this.rotina = rotina;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public static java.util.Optional<MensagemNarracao> getPorId(Integer id) {
        // Lookup is delegated to EnumUtils.getPorId; Optional.ofNullable turns a null result into
        // an empty Optional instead of passing null on.
        return java.util.Optional.ofNullable(EnumUtils.getPorId(MensagemNarracao.class, id));
    }

    public static List<MensagemNarracao> getMensagens(RotinaNarracao rotina) {
        // Filters values() in declaration order with ==; SELFCHECKOUT yields all 47 messages, and
        // any other routine or null yields an empty list, since every constant holds SELFCHECKOUT.
        return Stream.of(values()).filter(mensagem -> mensagem.rotina == rotina).collect(Collectors.toList());
    }

    public String getArquivoAudio() {
        // The audio file name is the lower-cased constant name plus .mp3, e.g. PASSE_CODIGO_BARRAS
        // becomes passe_codigo_barras.mp3.
        return name().toLowerCase() + ".mp3";
    }

    public String getTextoNarrado() {
        // Default spoken text is the description, used by montarTexto when no configured text is
        // given.
        return getDescricao();
    }

    /** Usa o texto configurado (ou o padrao) e troca cada marcador pelo seu valor. */
    public String montarTexto(String texto, Map<MarcadorNarracao, String> marcadores) {
        // Null, empty or whitespace-only text falls back to getTextoNarrado; non-blank text is
        // used as given, without trimming.
        String resultado = texto == null || texto.trim().isEmpty() ? getTextoNarrado() : texto;
        // A null map skips substitution and returns the chosen text as is.
        if (marcadores != null) {
            for (Map.Entry<MarcadorNarracao, String> marcador : marcadores.entrySet()) {
                // Case-sensitive plain substring replacement of the marker's name, so only
                // upper-case names match, e.g. "PRODUTO x QUANTIDADE" with PRODUTO=Arroz and
                // QUANTIDADE=2 gives "Arroz x 2"; a null value just removes the name, and
                // replacements run in map iteration order, so a value containing another marker's
                // name can be replaced again.
                resultado = resultado.replace(marcador.getKey().name(), marcador.getValue() == null ? "" : marcador.getValue());
            }
        }
        return resultado;
    }

    public boolean isSubstituidaPelaRepeticao() {
        // True for PASSE_COMANDA and PASSE_PROXIMO_CODIGO_BARRAS only: the PASSE_ prefix matches
        // three constants and PASSE_CODIGO_BARRAS is excluded.
        return name().startsWith("PASSE_") && this != PASSE_CODIGO_BARRAS;
    }

    public boolean isPermiteRepetir() {
        // Only PASSE_CODIGO_BARRAS may repeat, the one PASSE_ message excluded from
        // isSubstituidaPelaRepeticao.
        return this == PASSE_CODIGO_BARRAS;
    }
}
