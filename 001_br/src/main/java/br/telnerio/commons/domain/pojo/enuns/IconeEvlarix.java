/*
 * Thirty-five icon constants, ids 0 to 34 matching their ordinals, each able to load its Swing
 * ImageIcon. The image is not held on the constant: getIcon asks IconesFactory for it on every
 * call, using the constant's name as the lookup key, so the id and description play no part in
 * which image is loaded.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.IconesFactory;
import javax.swing.ImageIcon;

public enum IconeEvlarix implements AbstractEnum<Integer> {

    MESA_OCUPADA(0, "Mesa ocupada"),
    CHECKBOX(1, "Checkbox"),
    CHECKBOX_SELECIONADA(2, "Checkbox selecionada"),
    IFOOD(3, "Ifood"),
    GOOMER(4, "Goomer"),
    ANOTA_AI(5, "Anota ai"),
    MESA_RESERVADA(6, "Mesa reservada"),
    MESA_BLOQUEADA(7, "Mesa bloqueada"),
    MESA_CONFERENCIA_EMITIDA(8, "Mesa conferencia emitida"),
    SEM_IMAGEM(9, "Sem imagem"),
    MESA_LIVRE(10, "Mesa livre"),
    TIPO_PEDIDO_MESA(11, "Tipo pedido mesa"),
    MESA_OCUPADA_SEM_CONSUMO(12, "Mesa ocupada sem consumo"),
    MESA_COM_COMANDA(13, "Mesa com comanda"),
    CHECKBOX_BIG(14, "Checkbox big"),
    CHECKBOX_SELECIONADA_BIG(15, "Checkbox selecionada big"),
    TIPO_PEDIDO_BALCAO(16, "Tipo pedido balcao"),
    TIPO_PEDIDO_COMANDA(17, "Tipo pedido comanda"),
    TIPO_PEDIDO_DELIVERY(18, "Tipo pedido delivery"),
    SITUACAO_EM_ENTREGA(19, "Situacao em entrega"),
    SITUACAO_EM_PEDIDO(20, "Situacao em pedido"),
    SITUACAO_EM_PREPARO(21, "Situacao em preparo"),
    SITUACAO_ENTREGUE(22, "Situacao entregue"),
    SITUACAO_PEDIDO_EFETUADO(23, "Situacao pedido efetuado"),
    SITUACAO_PRONTO(24, "Situacao pronto"),
    ATENCAO_TROTE(25, "Atencao trote"),
    ESTRELA(26, "Estrela"),
    ATENCAO(27, "Atencao"),
    GOOMER_TRANSPARENTE(28, "Goomer transparente"),
    FOOD_99_TRANSPARENTE(29, "Food 99 transparente"),
    IFOOD_TRANSPARENTE(30, "Ifood transparente"),
    ABRAHAO_TRANSPARENTE(31, "Abrahao transparente"),
    GO_WEB_TRANSPARENTE(32, "Go web transparente"),
    ANOTA_AI_TRANSPARENTE(33, "Anota ai transparente"),
    ICONE_GOURMET16(34, "Icone gourmet16");

    private final Integer id;
    private final String descricao;

    IconeEvlarix(Integer id, String descricao) {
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

    public ImageIcon getIcon() {
        // The key is the lower-cased constant name, e.g. CHECKBOX_SELECIONADA_BIG becomes
        // checkbox_selecionada_big and ICONE_GOURMET16 becomes icone_gourmet16, so renaming a
        // constant changes which image is requested even though its id and description stay the
        // same.
        return IconesFactory.getImageIcon(name().toLowerCase());
    }
}
