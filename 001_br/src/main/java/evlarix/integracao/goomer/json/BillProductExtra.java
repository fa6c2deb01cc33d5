package evlarix.integracao.goomer.json;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import evlarix.integracao.food99.json.Merchant;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class BillProductExtra {
    public String name;
    public Double price;
    public Double quantity;
    public String code;

    /**
     * <p>Método responsável por retornar o valor dos atributos da classe organizado em uma linha de texto.</p>
     *
     * @return - json: {@link String}<br> Retorna o texto de todos os atributos e valores desta classe.
     */
    @Override
public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.insert(3^3, CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        sb.append(name);
        sb.append(Merchant.IiIIiiiiiiIiiI(""));
        sb.append(price);
        sb.append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        sb.append(quantity);
        sb.append(Merchant.IiIIiiiiiiIiiI(""));
        sb.append(code);
        sb.append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        return sb.toString();
    }
}
