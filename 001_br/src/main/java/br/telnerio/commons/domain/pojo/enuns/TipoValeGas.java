/*
 * Gas-voucher kinds keyed by a String id, each also holding a sale function number from which the
 * cancellation function number is derived.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoValeGas implements AbstractEnum<String> {

    VOUCHER_SEM_CARTAO("V", "Voucher sem cartao", 0);

    private final String id;
    private final String descricao;
    private final int funcaoVenda;

    TipoValeGas(String id, String descricao, int funcaoVenda) {
        this.id = id;
        this.descricao = descricao;
        this.funcaoVenda = funcaoVenda;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * Looks up by String id through EnumUtils.getPorId, with VOUCHER_SEM_CARTAO passed as the
     * default.
     */
    public static TipoValeGas getPorId(String id) {
        return EnumUtils.getPorId(TipoValeGas.class, id, VOUCHER_SEM_CARTAO);
    }

    public int getFuncaoVenda() {
        return funcaoVenda;
    }

    /**
     * Cancellation is always the sale number plus one, so for VOUCHER_SEM_CARTAO a sale number of
     * 0 gives 1.
     */
    public int getFuncaoCancelamento() {
        return funcaoVenda + 1;
    }
}
