/*
 * Enforces per-account limits on rodizio items: for a matching item it requires a rodizio on the
 * account, then compares the new quantity plus what the account already sold of that product
 * against the stored limit, throwing a user-message exception when it is exceeded.
 */
package Sistema.evlarix;

import Sistema.RN.Operacao.ProximaSequencia;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;

import java.math.BigDecimal;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.regranegocio.ContaClienteItemRN;

public class ControleLancamentoRodizio {

    /**
     * Account whose id and hash scope every limit and sales lookup.
     */
    private ContaCliente conta;

    public ControleLancamentoRodizio(ContaCliente conta) {
        this.conta = conta;
    }

    public void validarLimiteItem(ContaClienteItem item) throws UnicoMensagemUsuarioException {
        // Checks the item's own quantity.
        validarLimiteItem(item, item.getQuantidade());
    }

    public void validarLimiteItem(ContaClienteItem item, BigDecimal quantidade) throws UnicoMensagemUsuarioException {

        // Items whose unit of measure differs from this fixed string skip all checks.
        if (!item.getUnidadeMedida().equals(ProximaSequencia.decodificar(""))) {
            return;
        }

        if (item.getTipoRodizio() != TipoProdutoRodizio.ITEM_RODIZIO) {
            return;
        }

        Long idProduto = item.getIdProduto();
        // Runs before the limit lookup, so an item without a rodizio on the account fails even
        // when no limit is set.
        this.validarItemRodizioAvulso(idProduto, this.conta.getId());

        BigDecimal limiteQuantidade = ContaClienteItemRN.getInstance().buscarLimiteItemRodizio(idProduto, conta.getId());
        // A null or zero limit means unlimited.
        if (Util.bigDecimalNullOrZero(limiteQuantidade)) {
            return;
        }

        // Adds the quantity already sold for this product code, queried with the account hash and
        // the item's hash.
        quantidade = quantidade.add(ContaClienteItemRN.getInstance().buscaQuantidadeProdutoVendidaNaConta(item.getCodigoProduto(), this.conta.getHash(), item.getHash()));

        // Only strictly greater fails: with limit 3 and 2 already sold, adding 1 passes and adding
        // 2 throws.
        if (quantidade.compareTo(limiteQuantidade) > 0) {
            throw new UnicoMensagemUsuarioException(BalcaoCommonAcao.decodificar(""),
                    new StringBuilder().insert(2 & 5, ProximaSequencia.decodificar("")).append(limiteQuantidade.intValue()).append(BalcaoCommonAcao.decodificar("")).toString());
        }
    }

    private void validarItemRodizioAvulso(Long idProduto, Long idConta) throws UnicoMensagemUsuarioException {

        // Passes only when the account has a non-zero id and a rodizio exists for the product;
        // otherwise it throws.
        if (!Util.longNullOuZero(idConta) && ContaClienteItemRN.getInstance().existeRodizioParaItem(idProduto, idConta)) {
            return;
        }

        throw new UnicoMensagemUsuarioException(ProximaSequencia.decodificar("")
                , BalcaoCommonAcao.decodificar(""));
    }

    // Decodifica o texto aplicando chaves fixas alternadas, do fim para o início
    public static String decodificar(Object valor) {
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int indice = tamanho - 1;
        // Uses no key, so the same input always gives the same output: from the end, chars
        // alternate XOR 101 and XOR 3.
        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ 101);
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ 3);
            indice--;
        }
        return new String(resultado);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
