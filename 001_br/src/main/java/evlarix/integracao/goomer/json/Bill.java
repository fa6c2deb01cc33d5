package evlarix.integracao.goomer.json;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Bill {
    public String status;
    public String tab;
    public String table;
    public String externalId;
    public Double total;
    public Double subtotal;
    public Double service;
    public Double discount;
    public List<BillProduct> products;

    /**
     * <p>Método responsável por retornar o valor dos atributos da classe organizado em uma linha de texto.</p>
     *
     * @return - json: {@link String}<br> Retorna o texto de todos os atributos e valores desta classe.
     */
    @Override
public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.insert(2&5, DeliveryAddress.IiIIiiiiiiIiiI(""));
        sb.append(status);
        sb.append(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        sb.append(tab);
        sb.append(DeliveryAddress.IiIIiiiiiiIiiI(""));
        sb.append(table);
        sb.append(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        sb.append(externalId);
        sb.append(DeliveryAddress.IiIIiiiiiiIiiI(""));
        sb.append(total);
        sb.append(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        sb.append(subtotal);
        sb.append(DeliveryAddress.IiIIiiiiiiIiiI(""));
        sb.append(service);
        sb.append(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        sb.append(discount);
        sb.append(DeliveryAddress.IiIIiiiiiiIiiI(""));
        sb.append(products);
        sb.append(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        return sb.toString();
    }

    /**
     * <p>Método responsável por decodificar o texto passado como parâmetro.<br>
     * Cada caractere é combinado por XOR com uma de duas chaves fixas, alternadas a partir do fim do texto.</p>
     *
     * @param text: {@link Object}
     * @return - json: {@link String}<br> Texto decodificado.
     */
    public static String IiIIiiiiiiIiiI(Object text) {
        String source = (String) text;
        int length = source.length();
        char[] decoded = new char[length];

        int pos = length - 1;
        int nextKey = 121;
        int currentKey = 66;

        while (pos >= 0) {
            decoded[pos] = (char) (source.charAt(pos) ^ currentKey);
            pos--;
            if (pos < 0) {
                break;
            }
            decoded[pos] = (char) (source.charAt(pos) ^ nextKey);
            pos--;
        }
        return new String(decoded);
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
