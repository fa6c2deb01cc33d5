/*
 * Lists the roles an entity record can play, with ids 0 to 28 in declaration order. From each
 * constant it derives a lowercase field name, singular and plural titles, and the name of its
 * extra table. NULL is an ordinary constant with id 25, not Java null.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEntidade implements AbstractEnum<Integer> {

    CLIENTE(0, "Cliente"),
    FORNECEDOR(1, "Fornecedor"),
    REPRESENTANTE(2, "Representante"),
    TODOS(3, "Todos"),
    FABRICANTE(4, "Fabricante"),
    COMISSIONADO(5, "Comissionado"),
    TRANSPORTADORA(6, "Transportadora"),
    COMPRADOR(7, "Comprador"),
    TECNICO(8, "Tecnico"),
    MOTORISTA(9, "Motorista"),
    REPOSITOR(10, "Repositor"),
    GARCOM(11, "Garcom"),
    PORTADOR(12, "Portador"),
    PROSPECT(13, "Prospect"),
    ENTREGADOR(14, "Entregador"),
    ADQUIRENTE(15, "Adquirente"),
    SEGURADORA(16, "Seguradora"),
    VENDEDOR(17, "Vendedor"),
    CADASTRO_TABLET(18, "Cadastro tablet"),
    CONSUMIDOR(19, "Consumidor"),
    DISPOSITIVO_FISCAL(20, "Dispositivo fiscal"),
    EXECUTOR(21, "Executor"),
    FUNCIONARIO(22, "Funcionario"),
    IFOOD(23, "Ifood"),
    MECANICO(24, "Mecanico"),
    NULL(25, "Null"),
    OPERADORA(26, "Operadora"),
    PRODUTOR(27, "Produtor"),
    TOMADOR(28, "Tomador");

    private final Integer id;
    private final String descricao;

    TipoEntidade(Integer id, String descricao) {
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
     * Returns the lowercased name, for example "cadastro_tablet" for CADASTRO_TABLET.
     */
    public String getCampo() {
        return name().toLowerCase();
    }

    public String getTituloSingular() {
        return getDescricao();
    }

    /**
     * Just appends "s" to the description, so CADASTRO_TABLET gives "Cadastro tablets".
     */
    public String getTituloPlural() {
        return getDescricao() + "s";
    }

    /**
     * Prefixes the lowercased name, so CLIENTE gives "entidade_cliente".
     */
    public String getTabelaExtra() {
        return "entidade_" + name().toLowerCase();
    }

    /**
     * Returns the same value as getId().
     */
    public Integer getTrabalharCom() {
        return id;
    }
}
