/*
 * Writes one register type to the shared writer: for each res passed to the callback by
 * gerarRegistro, it appends one line of formatted fields in a fixed order, ending with novaLinha.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;

import java.io.BufferedWriter;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;

public class GeraRegistroPafNfceA extends AbstractGeraRegistroPafNfce {

    private BufferedWriter bw;

    public GeraRegistroPafNfceA(BufferedWriter bw) {
        this.bw = bw;
    }

    public void gerar() {
        gerarRegistro(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")
            , new File(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
            , (res) -> {
                // The name is fitted to 25 characters; the order of the appends below fixes the
                // column position of every field in the line.
                final String nome = formatarString((String) res.get(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), 25);
                // toString throws NullPointerException on a null value, and the substring below
                // throws on an empty value, because it keeps only the last character.
                final String cnpj = res.get(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString();

                bw.append(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))
                    .append(formatarData((LocalDate) res.get("")))
                    .append(nome)
                    .append(formatarString(cnpj.substring(cnpj.length() - 1), 1))
                    .append(formatarBigDecimal((BigDecimal) res.get(""), 12, 2))
                    .append(formatarCpfCnpj((String) res.get(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))))
                    .append(formatarInt(((Integer) res.get(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))), 10))
                    .append(novaLinha());
            });
    }
}
