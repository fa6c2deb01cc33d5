/*
 * Builds a plain-text receipt for a sale operation and returns it as a string. getComprovante
 * appends to the inherited getSb builder in a fixed order. That order is: the operation end time,
 * then consumer lines when a CPF/CNPJ is set, then a label/value row. Next come the non-cancelled
 * items with their discount lines, the net value, the caller's customer name wrapped to width, one
 * line per payment, and last the summed change. Item rows are measured against
 * getTamanhoCondensado, while totals and payments are measured against getTamanhoNormal.
 */
package Sistema.RN;

import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.Tef.Elgin.ElginTefResult;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;

import java.math.BigDecimal;
import java.util.List;

import evdemex.AbstractComprovanteRps;
import evdemex.AbstractImpressao;

public class ComprovanteRps extends AbstractImpressao implements AbstractComprovanteRps {

    /**
     * Flag kept for callers through the setter and getter required by AbstractComprovanteRps.
     */
    private boolean ocultarDadosSensiveis;

    /**
     * The parameter array goes straight to AbstractImpressao, from which getSb and the width
     * getters used below are inherited.
     */
    public ComprovanteRps(Integer[] parametros) {
        super(parametros);
    }

    @Override
    public void setOcultarDadosSensiveis(boolean ocultarDadosSensiveis) {
        this.ocultarDadosSensiveis = ocultarDadosSensiveis;
    }

    @Override
    public boolean isOcultarDadosSensiveis() {
        return this.ocultarDadosSensiveis;
    }

    @Override
    public String getComprovante(Operacao operacao, String nomeCliente) {

        getSb().append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

        getSb().append(getTraco());
        getSb()
                .append(ElginTefResult.IIiiIiiIIiIi(""))
                .append(Util.formataDataHora(operacao.getHoraFinal(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""))).append(ElginTefResult.IIiiIiiIIiIi(""));
        // Consumer lines are written only when a CPF/CNPJ is present; the name is then appended as
        // is, and a null name is written by StringBuilder as the text null.
        if (!Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj())) {
            getSb().append(EnvioCompraCresceVendas.IIiiIiiIIiIi("")).append(formatarCpfCnpj(operacao.getConsumidorCpfCnpj())).append(ElginTefResult.IIiiIiiIIiIi(""));

            getSb().append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))
                    .append(operacao.getConsumidorNome()).append(ElginTefResult.IIiiIiiIIiIi(""));
        }

        String label = EnvioCompraCresceVendas.IIiiIiiIIiIi("");

        String valor = ElginTefResult.IIiiIiiIIiIi("");
        // espaco is the condensed width left after label and value. For example, with 48 columns,
        // a 10-character label and a 5-character value it is 33, and padding of that size goes
        // between them.
        int espaco = getTamanhoCondensado() - (label.length() + valor.length());

        getSb().append(getTraco());
        getSb().append(EnvioCompraCresceVendas.IIiiIiiIIiIi("")).append(label).append(Util.padl("", espaco)).append(valor).append(ElginTefResult.IIiiIiiIIiIi(""));
        getSb().append(getTraco());

        getSb().append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

        // Each non-cancelled item gives a description part (str) and a quantity and price part
        // (str2), plus a discount line when one applies.
        for (Item item : operacao.getItens()) {
            if (item.isCancelado()) {
                continue;
            }

            String formatoQtde = Util.getMascaraQuantidade(item.getDecimaisQuantidade());

            // The item counter is zero-padded to three digits, then followed by the product code
            // and name; the extra description is added only when it is non-empty.
            String str = String.valueOf(Util.zeroEsquerda(item.getContador(), 3))
                    + ElginTefResult.IIiiIiiIIiIi("") + item.getProduto() + EnvioCompraCresceVendas.IIiiIiiIIiIi("")
                    + item.getNomeProduto();

            if (!Util.stringNullOrEmpty(item.getDescricaoAdicional())) {
                str += ElginTefResult.IIiiIiiIIiIi("") + item.getDescricaoAdicional();
            }

            String str2 = Util.formataNumero(item.getQuantidade(), formatoQtde)
                    + EnvioCompraCresceVendas.IIiiIiiIIiIi("")
                    + item.getUnidadeMedida() + ElginTefResult.IIiiIiiIIiIi("")
                    + Util.formataNumero(item.getPrecoUnitario(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""))
                    + ElginTefResult.IIiiIiiIIiIi("") + Util.formataNumero(item.getPrecoBruto(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

            // Colunas já ocupadas pela descrição na última linha impressa
            int cont = str.length() % getTamanhoCondensado();
            // tamanho checks whether str2 fits after the columns the description uses on its last
            // line. With width 48 and a 60-character str, cont is 12: a 30-character str2 gives 42
            // and stays, while a 40-character one gives 52 and moves to a new line.
            int tamanho = cont + str2.length();

            getSb().append(ElginTefResult.IIiiIiiIIiIi("")).append(str);
            if (tamanho > getTamanhoCondensado()) {
                getSb().append(EnvioCompraCresceVendas.IIiiIiiIIiIi("")).append(ElginTefResult.IIiiIiiIIiIi(""));
                // After the break, str2 starts at column zero and is padded to the full condensed
                // width.
                cont = 0;
            } else {
                // When str2 fits, cont grows by one before padding, so with cont 12 str2 is padded
                // to 48 - 13 = 35 columns.
                cont++;
                getSb().append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
            }

            getSb().append(Util.padr(str2, getTamanhoCondensado() - cont));

            getSb().append(ElginTefResult.IIiiIiiIIiIi(""));
            BigDecimal desconto = item.getDescontoItemMaisPromocao();
            // A discount line is printed only when the item discount plus promotion is above zero;
            // its value is padded to the condensed width minus 17.
            if (desconto.compareTo(BigDecimal.ZERO) > 0) {

                getSb()
                        .append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))
                        .append(Util.zeroEsquerda(item.getContador(), 3)).append(ElginTefResult.IIiiIiiIIiIi(""))
                        .append(Util.padr(Util.formataNumero(desconto, EnvioCompraCresceVendas.IIiiIiiIIiIi("")),
                                getTamanhoCondensado() - 17))
                        .append(ElginTefResult.IIiiIiiIIiIi(""));
            }
        }

        getSb().append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        getSb().append(getTraco());

        // The operation's net value is padded to the normal width minus 13.
        getSb()
                .append(ElginTefResult.IIiiIiiIIiIi("")).append(Util.padr(Util.formataNumero(operacao.getValorLiquido(), EnvioCompraCresceVendas.IIiiIiiIIiIi("")),
                        getTamanhoNormal() - 13))
                .append(ElginTefResult.IIiiIiiIIiIi(""));

        // The caller's name is wrapped to the normal width; the extra piece after the loop body is
        // appended only after the final wrapped line, not after each one.
        if (!Util.stringNullOrEmpty(nomeCliente)) {
            List<String> obs = Util.wrapStr(nomeCliente, this.getTamanhoNormal());
            for (int i = 0; i < obs.size(); i++) {
                String item = obs.get(i);
                getSb()
                        .append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))
                        .append(item)
                        .append(ElginTefResult.IIiiIiiIIiIi(""));
                if (i == obs.size() - 1) {
                    getSb().append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
                }

            }
        }

        getSb().append(ElginTefResult.IIiiIiiIIiIi(""));
        String label2 = EnvioCompraCresceVendas.IIiiIiiIIiIi("");

        String valor2 = ElginTefResult.IIiiIiiIIiIi("");
        // Same label/value spacing as the earlier row, but measured against the normal width.
        int espaco2 = getTamanhoNormal() - (label2.length()
                + valor2.length());

        getSb().append(label2)
                .append(Util.padl("", espaco2))
                .append(valor2).append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

        getSb().append(getTraco());

        // Running total of getTroco over all payments; the change line at the end depends on this
        // sum.
        BigDecimal possuiTroco = BigDecimal.ZERO;
        for (Pagamento pagamento : operacao.getPagamentos()) {

            String nomeFinalizador = String.valueOf(pagamento.getNomeFinalizador()) + ElginTefResult.IIiiIiiIIiIi("");

            // A date column appears only for a payment whose due date differs from the operation
            // date and whose TEF payment form is 0. Otherwise data is empty and takes no width.
            String data = pagamento.getDataVencimento().compareTo(operacao.getData()) != 0
                    && pagamento.getTefFormaPagamento().compareTo(Integer.valueOf(0)) == 0
                    ? String.valueOf(Util.formataDataHora(pagamento.getDataVencimento(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""))) + ElginTefResult.IIiiIiiIIiIi("")
                    : "";

            // The printed amount is the parcel value plus that payment's change; espaco is reused
            // here as the room left for the name.
            String valor3 = Util.formataNumero(pagamento.getValorParcela().add(pagamento.getTroco()), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
            espaco = getTamanhoNormal() - (valor3.length() + data.length());
            // Long names are cut so the line keeps to the normal width. For example, width 40, a
            // 6-character amount and no date leave 34 columns, so a 40-character name keeps its
            // first 34 characters.
            if (nomeFinalizador.length() > espaco) {
                nomeFinalizador = nomeFinalizador.substring(0, espaco);
            }

            getSb().append(Util.padl(nomeFinalizador, espaco)).append(data).append(valor3).append(ElginTefResult.IIiiIiiIIiIi(""));
            possuiTroco = possuiTroco.add(pagamento.getTroco());
        }

        // The change line is written only when the summed change is positive, with padding of the
        // normal width minus the value's length placed before it.
        if (possuiTroco.compareTo(BigDecimal.ZERO) > 0) {
            String valor4 = Util.formataNumero(possuiTroco, EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
            espaco = getTamanhoNormal() - valor4.length();
            getSb().append(Util.padl(ElginTefResult.IIiiIiiIIiIi(""), espaco)).append(valor4).append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        }

        getSb().append(ElginTefResult.IIiiIiiIIiIi(""));

        String retorno = getSb().toString();
        return retorno;
    }
}
