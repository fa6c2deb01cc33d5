/*
 * Writes three register types to the shared writer, one gerarRegistro call each, in this order.
 * Each callback turns one res into a fixed-width line: text fitted to a width, numbers fitted to a
 * width and a scale, and dates or date-times, ending with novaLinha. The second and third blocks
 * read the decimal scale of two numeric fields from the row itself.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

import java.io.BufferedWriter;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class GeraRegistroPafNfceD extends AbstractGeraRegistroPafNfce {

    private BufferedWriter bw;

    public GeraRegistroPafNfceD(BufferedWriter bw) {
        this.bw = bw;
    }

    public void gerar() {
        gerarRegistro(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), new File(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), (res) -> {
            // The description is fitted to 30 characters; the value field below has width 8 and 2
            // decimal places.
            final String descricao = formatarString((String) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")), 30);

            bw.append(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
                .append(formatarCpfCnpj((String) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))))
                .append(formatarLong((Long) res.get(""), 13))
                .append(formatarData((LocalDate) res.get("")))
                .append(descricao)
                .append(formatarBigDecimal((BigDecimal) res.get(""), 8, 2))
                .append(formatarString((String) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 40))
                .append(formatarCpfCnpj((String) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))))
                .append(novaLinha());
        });

        gerarRegistro(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), new File(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), (res) -> {
            // Both scales come from the row; the cast unboxes, so a null value throws
            // NullPointerException and a non-Integer value throws ClassCastException.
            final int qtdDecimais = (int) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
            final int qtdQuantidade = (int) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            final String descrProduto = formatarString((String) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 100);
            // Read with getBigDecimal rather than with a cast, unlike the other numeric fields
            // here.
            final BigDecimal quantidade = res.getBigDecimal(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

            bw.append(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))
                .append(formatarLong((Long) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")), 13))
                .append(formatarData((LocalDate) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))))
                .append(formatarInt((int) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")), 3))
                .append(formatarString((String) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 14))
                .append(descrProduto)
                .append(formatarBigDecimal((BigDecimal) res.get(""), 7, qtdDecimais))
                .append(formatarString((String) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")), 3))
                .append(formatarBigDecimal(quantidade, 14, qtdQuantidade))
                .append(formatarString((String) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 1))
                .append(formatarBigDecimal((BigDecimal) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")), 4, 2))
                .append(formatarBooleanoInt((int) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))))
                .append(formatarInt(qtdDecimais, 1))
                .append(formatarInt((int) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")), 1))
                .append(novaLinha());
        });

        gerarRegistro(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), new File(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), (res) -> {
            // Unlike the second block, this block writes a date-time in place of a date and has no
            // three-digit field, so its columns differ.
            final String descrProduto = formatarString((String) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 100);

            final int qtdDecimais = (int) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            final int qtdQuantidade = (int) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));

            bw.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))
                .append(formatarLong((Long) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 13))
                .append(formatarDataHora((LocalDateTime) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))))
                .append(formatarString((String) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 14))
                .append(descrProduto)
                .append(formatarBigDecimal((BigDecimal) res.get(""), 7, qtdQuantidade))
                .append(formatarString((String) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")), 3))
                .append(formatarBigDecimal((BigDecimal) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 14, qtdDecimais))
                .append(formatarString((String) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")), 1))
                .append(formatarBigDecimal((BigDecimal) res.get(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 4, 2))
                .append(formatarBooleanoInt((int) res.get(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))))
                .append(formatarInt(qtdQuantidade, 1))
                .append(formatarInt(qtdDecimais, 1))
                .append(novaLinha());
        });
    }
}
