/*
 * Lists sixty-two kinds of synchronization call, each with an Integer id from 0 to 61 and a
 * display text, through the AbstractEnum getters. Ids rise by one in declaration order, so each id
 * currently equals its ordinal(). They are still stored explicitly, so getId() does not depend on
 * position.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoSincronizacaoEcommerce implements AbstractEnum<Integer> {

    /**
     * Constants are not grouped by subject: order calls take ids 0 to 2 and appear again at 53 as
     * CANCELAR_PEDIDO, so searching by name finds them more reliably than searching by position.
     */
    CONSULTAR_PEDIDOS(0, "Consultar pedidos"),
    CONSULTAR_PEDIDO(1, "Consultar pedido"),
    ATUALIZAR_PEDIDO(2, "Atualizar pedido"),
    /**
     * Product calls start here; the price and stock variants follow later at ids 17 to 20, and the
     * description calls at 32 and 33.
     */
    CONSULTAR_PRODUTO(3, "Consultar produto"),
    CADASTRAR_PRODUTO(4, "Cadastrar produto"),
    ATUALIZAR_PRODUTO(5, "Atualizar produto"),
    CADASTRAR_VARIACAO(6, "Cadastrar variacao"),
    CONSULTAR_VARIACAO(7, "Consultar variacao"),
    ATUALIZAR_VARIACAO(8, "Atualizar variacao"),
    CONSULTAR_INFORMACOES_USUARIO(9, "Consultar informacoes usuario"),
    CADASTRAR_ATRIBUTO_CATEGORIA(10, "Cadastrar atributo categoria"),
    CONSULTAR_ATRIBUTO_CATEGORIA(11, "Consultar atributo categoria"),
    CONSULTAR_IMAGEM(12, "Consultar imagem"),
    ENVIAR_IMAGEM_PRODUTO(13, "Enviar imagem produto"),
    BUSCAR_LOJAS(14, "Buscar lojas"),
    /**
     * Brand calls are split: query is 15 and create is 16 here, while update is 25 further down.
     */
    CONSULTAR_MARCA(15, "Consultar marca"),
    CADASTRAR_MARCA(16, "Cadastrar marca"),
    ATUALIZAR_PRODUTO_PRECO(17, "Atualizar produto preco"),
    CONSULTAR_PRODUTO_PRECO(18, "Consultar produto preco"),
    CONSULTAR_PRODUTO_ESTOQUE(19, "Consultar produto estoque"),
    ATUALIZAR_PRODUTO_ESTOQUE(20, "Atualizar produto estoque"),
    /**
     * The four invoice-data calls, ids 21 to 24, cover create, update, query and delete.
     */
    CADASTRAR_DADOS_NOTA(21, "Cadastrar dados nota"),
    ATUALIZAR_DADOS_NOTA(22, "Atualizar dados nota"),
    CONSULTAR_DADOS_NOTA(23, "Consultar dados nota"),
    DELETAR_DADOS_NOTA(24, "Deletar dados nota"),
    ATUALIZAR_MARCA(25, "Atualizar marca"),
    EXCLUIR_IMAGEM(26, "Excluir imagem"),
    CONSULTAR_OPERADOR_LOGISTICO(27, "Consultar operador logistico"),
    GERAR_TOKEN(28, "Gerar token"),
    ATUALIZAR_TOKEN(29, "Atualizar token"),
    CADASTRAR_RASTREIO(30, "Cadastrar rastreio"),
    CONSULTAR_INFORMACOES_CLIENTE(31, "Consultar informacoes cliente"),
    ATUALIZAR_DESCRICAO_PRODUTO(32, "Atualizar descricao produto"),
    CADASTRAR_DESCRICAO_PRODUTO(33, "Cadastrar descricao produto"),
    CONSULTAR_TIPO_ANUNCIO(34, "Consultar tipo anuncio"),
    CONSULTAR_INFORMACOES_ENTREGA(35, "Consultar informacoes entrega"),
    CONSULTAR_CONDICAO_PAGAMENTO(36, "Consultar condicao pagamento"),
    CONSULTAR_ANUNCIOS(37, "Consultar anuncios"),
    CONSULTAR_PERGUNDAS(38, "Consultar pergundas"),
    RESPONDER_PERGUNTAS(39, "Responder perguntas"),
    IMPRIMIR_ETIQUETA_ENVIO(40, "Imprimir etiqueta envio"),
    CONSULTAR_PROMOCAO(41, "Consultar promocao"),
    CADASTRAR_PROMOCAO(42, "Cadastrar promocao"),
    ATUALIZAR_PROMOCAO(43, "Atualizar promocao"),
    CONSULTAR_TABELA_MEDIDAS(44, "Consultar tabela medidas"),
    CONSULTAR_VENDEDOR(45, "Consultar vendedor"),
    ATUALIZAR_INFORMACOES_CLIENTE(46, "Atualizar informacoes cliente"),
    CADASTRAR_INFORMACOES_USUARIO(47, "Cadastrar informacoes usuario"),
    CADASTRAR_CONDICAO_PAGAMENTO(48, "Cadastrar condicao pagamento"),
    ATUALIZAR_CONDICAO_PAGAMENTO(49, "Atualizar condicao pagamento"),
    CADASTRAR_FORMA_PAGAMENTO(50, "Cadastrar forma pagamento"),
    ATUALIZAR_FORMA_PAGAMENTO(51, "Atualizar forma pagamento"),
    CONSULTAR_FORMA_PAGAMENTO(52, "Consultar forma pagamento"),
    CANCELAR_PEDIDO(53, "Cancelar pedido"),
    CONSULTAR_TITULO(54, "Consultar titulo"),
    CADASTRAR_TITULO(55, "Cadastrar titulo"),
    CONSULTAR_MOTIVO_BLOQUEIO(56, "Consultar motivo bloqueio"),
    CADASTRAR_MOTIVO_BLOQUEIO(57, "Cadastrar motivo bloqueio"),
    ATUALIZAR_MOTIVO_BLOQUEIO(58, "Atualizar motivo bloqueio"),
    CONSULTAR_TIPO_PEDIDO(59, "Consultar tipo pedido"),
    CONSULTAR_TABELA_PRECO(60, "Consultar tabela preco"),
    /**
     * The last id is 61; a constant appended after it would take 62 to keep ids unique, since
     * nothing in the enum checks for duplicates.
     */
    ENVIAR_TABELA_PRECO(61, "Enviar tabela preco");

    private final Integer id;
    private final String descricao;

    /**
     * Stores both values as given; the constructor runs once per constant when the enum class is
     * initialized.
     */
    TipoSincronizacaoEcommerce(Integer id, String descricao) {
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
}
