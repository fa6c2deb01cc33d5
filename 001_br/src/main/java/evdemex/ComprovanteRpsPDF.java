/*
 * Builds a plain-text receipt for an Operacao in the inherited getSb() buffer and returns the
 * buffer's contents. Sections follow a fixed order: header and closing time, an optional consumer
 * block, the items with per-item discount lines, the net total, an optional client name, the
 * payments with optional due dates, and the total change.
 */
package evdemex;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;

import java.math.BigDecimal;

import evlarix.microterminal.MicroTerminalFactory;

public class ComprovanteRpsPDF extends AbstractImpressao implements AbstractComprovanteRps {
    private boolean ocultarDadosSensiveis;

    public ComprovanteRpsPDF(Integer[] colunas) {
        super(colunas);
    }

    @Override
    public boolean isOcultarDadosSensiveis() {
        return ocultarDadosSensiveis;
    }

    @Override
    public void setOcultarDadosSensiveis(boolean ocultarDadosSensiveis) {
        this.ocultarDadosSensiveis = ocultarDadosSensiveis;
    }

    @Override
    public String getComprovante(Operacao operacao, String nomeClienteNfe) {
        // Nothing here clears the buffer before appending.
        getSb().append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));

        getSb().append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
        getSb().append(Util.formataDataHora(operacao.getHoraFinal(), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))).append("\n");

        // The consumer document and name are printed only when a CPF/CNPJ is present.
        if (!Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj())) {
            getSb().append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
            getSb().append(formatarCpfCnpj(operacao.getConsumidorCpfCnpj())).append("\n");

            getSb().append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
            getSb().append(operacao.getConsumidorNome()).append("\n");
        }

        getSb().append(getTraco());
        getSb().append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
        getSb().append(getTraco());

        // Cancelled items are skipped entirely, including their discount line.
        for (Item item : operacao.getItens()) {
            if (item.isCancelado()) {
                continue;
            }

            // The mask comes from the item's count of quantity decimals, so each quantity prints
            // with its own precision.
            String mascara = Util.getMascaraQuantidade(item.getDecimaisQuantidade());

            getSb().append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
            // The item counter goes through zeroEsquerda with 3 (-(-3) is 3), and the discount
            // line below repeats it.
            getSb().append(Util.zeroEsquerda(item.getContador(), -(-3)));
            getSb().append("").append(item.getProduto()).append("");
            getSb().append(item.getNomeProduto());
            if (!Util.stringNullOrEmpty(item.getDescricaoAdicional())) {
                getSb().append(" ").append(item.getDescricaoAdicional());
            }
            getSb().append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
            getSb().append(Util.formataNumero(item.getQuantidade(), mascara)).append("").append(item.getUnidadeMedida());
            getSb().append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")).append(Util.formataNumero(item.getPrecoUnitario(), "")).append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
            getSb().append(Util.formataNumero(item.getPrecoBruto(), "")).append("\n");

            // A discount line is added only when the combined item discount and promotion is above
            // zero; zero or a negative value prints nothing.
            BigDecimal desconto= item.getDescontoItemMaisPromocao();
            if (desconto.compareTo(BigDecimal.ZERO) > 0) {
                getSb().append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
                getSb().append(Util.zeroEsquerda(item.getContador(),-(-3)));
                getSb().append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
                getSb().append(Util.formataNumero(desconto, "")).append("\n");
            }
        }

        getSb().append(getTraco());
        getSb().append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
        getSb().append(Util.formataNumero(operacao.getValorLiquido(), "")).append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));

        if (!Util.stringNullOrEmpty(nomeClienteNfe)) {
            getSb().append("").append(nomeClienteNfe).append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
        }

        getSb().append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
        getSb().append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
        getSb().append(getTraco());

        BigDecimal vTroco = BigDecimal.ZERO;
        // Each payment shows the parcel value plus its change. For example, a parcel of 50.00 with
        // 10.00 of change prints 60.00.
        for (Pagamento pgto : operacao.getPagamentos()) {
            getSb().append(MicroTerminalFactory.IiIIiiiiiiIiiI(""))
                    .append(pgto.getNomeFinalizador()).append("")
                    .append(Util.formataNumero(pgto.getValorParcela().add(pgto.getTroco()), "")).append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));

            // 3^3 is 0, so the due date is printed only when it differs from the operation date
            // and the TEF payment form compares equal to 0; otherwise the alternative text is
            // appended.
            if (pgto.getDataVencimento().compareTo(operacao.getData()) != 0 && pgto.getTefFormaPagamento().compareTo(3^3) == 0) {
                getSb().append(Util.formataDataHora(pgto.getDataVencimento(), "")).append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
            } else {
                getSb().append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
            }
            // Change is summed across all payments for the single total line below.
            vTroco = vTroco.add(pgto.getTroco());
        }

        // The change line appears only when the summed change is above zero.
        if (vTroco.compareTo(BigDecimal.ZERO) > 0) {
            getSb().append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
            getSb().append(Util.formataNumero(vTroco, "")).append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
        }

        getSb().append(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
        return getSb().toString();
    }
}
