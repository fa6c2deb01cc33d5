package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFormaPagamentoTef implements AbstractEnum<Integer> {

    CREDITO(0, "Credito"),
    DEBITO(1, "Debito"),
    PIX(2, "Pix"),
    CARTEIRA_DIGITAL(3, "Carteira digital"),
    OUTROS(4, "Outros"),
    VOUCHER(5, "Voucher"),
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
