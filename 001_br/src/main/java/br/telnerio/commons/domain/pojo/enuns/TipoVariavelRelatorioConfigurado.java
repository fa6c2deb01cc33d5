/*
 * Catalogues the variable kinds a configured report can prompt for, from entity and product lists
 * to filters such as branch, city or CFOP. Each constant derives its accepted parameter names from
 * its own constant name, and isCampoPrompt checks a report parameter name against the names of
 * every constant to decide whether it is one of these prompt fields. Renaming a constant therefore
 * changes which report parameters it recognises.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.Util;
import java.util.stream.Stream;

public enum TipoVariavelRelatorioConfigurado implements AbstractEnum<Integer> {

    LISTA_PRODUTOS(0, "Lista produtos"),
    LISTA_ENTIDADES(1, "Lista entidades"),
    CARGA(2, "Carga"),
    EMPRESA_FILIAL(3, "Empresa filial"),
    TIPO_PEDIDO(4, "Tipo pedido"),
    LOCAL_ESTOQUE(5, "Local estoque"),
    COMBO(6, "Combo"),
    CHECKBOX(7, "Checkbox"),
    REPRESENTANTE(8, "Representante"),
    CLIENTE(9, "Cliente"),
    FORNECEDOR(10, "Fornecedor"),
    TRANSPORTADORA(11, "Transportadora"),
    TECNICO(12, "Tecnico"),
    COMISSIONADO(13, "Comissionado"),
    COMPRADOR(14, "Comprador"),
    FABRICANTE(15, "Fabricante"),
    MOTORISTA(16, "Motorista"),
    GARCOM(17, "Garcom"),
    PORTADOR(18, "Portador"),
    ENTREGADOR(19, "Entregador"),
    PROSPECT(20, "Prospect"),
    REPOSITOR(21, "Repositor"),
    CENTRO_CUSTO(22, "Centro custo"),
    USUARIO(23, "Usuario"),
    GRUPO_PRODUTO_TODOS(24, "Grupo produto todos"),
    GRUPO_PRODUTO(25, "Grupo produto"),
    FAMILIA_PRODUTO(26, "Familia produto"),
    TIPO_ORDEM_SERVICO_EVENTO(27, "Tipo ordem servico evento"),
    PRODUTO(28, "Produto"),
    SERVICO(29, "Servico"),
    CIDADE(30, "Cidade"),
    ESTADO(31, "Estado"),
    CONDICAO_PAGAMENTO(32, "Condicao pagamento"),
    CONTA_CORRENTE(33, "Conta corrente"),
    PLANO_CONTAS(34, "Plano contas"),
    BANCO(35, "Banco"),
    FILIAL(36, "Filial"),
    CFOP(37, "Cfop"),
    TIPO_DOC_FINANCEIRO(38, "Tipo doc financeiro"),
    TIPO_COBRANCA(39, "Tipo cobranca"),
    UNIDADE_MEDIDA(40, "Unidade medida"),
    REGIAO(41, "Regiao"),
    MARCA(42, "Marca");

    private final Integer id;
    private final String descricao;

    TipoVariavelRelatorioConfigurado(Integer id, String descricao) {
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

    /** Nomes de parametro (em minusculas) que identificam a variavel no relatorio. */
    public String[] getParametros() {
        // name() yields the constant name, so CENTRO_CUSTO gives centro_custo, id_centro_custo and
        // centrocusto, while a name without an underscore such as CFOP gives cfop twice.
        String nome = name().toLowerCase();
        return new String[] {nome, "id_" + nome, nome.replace("_", "")};
    }

    public static boolean isCampoPrompt(String nomeParametro) {
        // Returns true at the first constant whose names Util.stringContaisIn accepts for
        // nomeParametro, and false if none does.
        return Stream.of(values()).anyMatch(tipo -> Util.stringContaisIn(nomeParametro, tipo.getParametros()));
    }
}
