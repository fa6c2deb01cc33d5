package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFormaPagamentoTef implements AbstractEnum<Integer> {

    DEBITO(0, "Debito"),
    CREDITO(1, "Credito"),
    PIX(2, "Pix"),
    CARTEIRA_DIGITAL(3, "Carteira digital"),
    VOUCHER(4, "Voucher"),
    OUTROS(5, "Outros"),
    NAO_DEFINIDO(6, "Nao definido");

    private final Integer id;
    private final String descricao;

    TipoFormaPagamentoTef(Integer id, String descricao) {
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
