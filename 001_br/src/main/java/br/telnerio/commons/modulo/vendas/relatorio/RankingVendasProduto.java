/*
 * Models one product's row in a sales ranking report. The constructor fixes the product's branch,
 * identity, hierarchy and decimal places, while the "current" cost, price, profit and stock
 * figures are supplied later through setters. Sales figures are not stored: each aggregate getter
 * streams over the detail list filled through addDetalhe and sums one detail value, so totals
 * reflect the details present at call time. Profit, margin and average price are built on top of
 * those sums. A static helper at the end rebuilds a string from a character key taken from its
 * caller's stack frame.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The detail list belongs to the instance and getDetalhes hands it out directly, so a caller that
 * adds to the returned list changes every total.
 */
public class RankingVendasProduto
{

    /**
     * Starts every BigDecimal field at zero, so getters without a null check, such as
     * getPrecoAtual or getEstoqueFinal, return zero rather than null until a setter stores null.
     * Identity fields, client fields and the detail list stay null. casasDecimaisVenda stays 0, so
     * getPrecoMedioVenda then rounds to whole units: 100 over 3 gives 33.
     */
    public RankingVendasProduto()
    {
        custoAtual = BigDecimal.ZERO;
        custoAquisicaoAtual = BigDecimal.ZERO;
        cmvUnitarioAtual = BigDecimal.ZERO;
        precoAtual = BigDecimal.ZERO;
        valorTotalAtual = BigDecimal.ZERO;
        percentualLucroAtual = BigDecimal.ZERO;
        valorLucroAtual = BigDecimal.ZERO;
        estoqueInicial = BigDecimal.ZERO;
        estoqueFinal = BigDecimal.ZERO;
        quantidadeCompras = BigDecimal.ZERO;
        custoCompras = BigDecimal.ZERO;
        outrasEntradas = BigDecimal.ZERO;
        estoqueOutrasSaidas = BigDecimal.ZERO;
        quantidadeTicket = BigDecimal.ZERO;
    }

    /**
     * Uses the same zero defaults as the no-argument constructor, then adds the product's
     * identity, hierarchy and the three decimal-place counts. Client code and name are not taken
     * here and stay null until their setters run.
     */
    public RankingVendasProduto(
            Long idFilial,
            Long idProduto,
            String codigoProduto,
            String nomeProduto,
            String unidadeMedida,
            Long idHierarquia,
            String codigoHierarquia,
            String nomeHierarquia,
            String ippt,
            int casasDecimaisVenda,
            int casasDecimaisCusto,
            int casasDecimaisUnidade)

    {
        custoAtual = BigDecimal.ZERO;
        custoAquisicaoAtual = BigDecimal.ZERO;
        cmvUnitarioAtual = BigDecimal.ZERO;
        precoAtual = BigDecimal.ZERO;
        valorTotalAtual = BigDecimal.ZERO;
        percentualLucroAtual = BigDecimal.ZERO;
        valorLucroAtual = BigDecimal.ZERO;
        estoqueInicial = BigDecimal.ZERO;
        estoqueFinal = BigDecimal.ZERO;
        quantidadeCompras = BigDecimal.ZERO;
        custoCompras = BigDecimal.ZERO;
        outrasEntradas = BigDecimal.ZERO;
        estoqueOutrasSaidas = BigDecimal.ZERO;
        quantidadeTicket = BigDecimal.ZERO;

        this.idFilial = idFilial;
        this.idProduto = idProduto;
        this.codigoProduto = codigoProduto;
        this.nomeProduto = nomeProduto;
        this.unidadeMedida = unidadeMedida;
        this.idHierarquia = idHierarquia;
        this.codigoHierarquia = codigoHierarquia;
        this.nomeHierarquia = nomeHierarquia;
        this.ippt = ippt;
        this.casasDecimaisVenda = casasDecimaisVenda;
        this.casasDecimaisCusto = casasDecimaisCusto;
        this.casasDecimaisUnidade = casasDecimaisUnidade;
    }

    public Long getIdFilial()
    {
        return idFilial;
    }

    public void setIdFilial(Long _idFilial)
    {
        idFilial = _idFilial;
    }

    public Long getIdProduto()
    {
        return idProduto;
    }

    public void setIdProduto(Long _idProduto)
    {
        idProduto = _idProduto;
    }

    public String getCodigoProduto()
    {
        return codigoProduto;
    }

    public void setCodigoProduto(String _codigoProduto)
    {
        codigoProduto = _codigoProduto;
    }

    public String getNomeProduto()
    {
        return nomeProduto;
    }

    public void setNomeProduto(String _nomeProduto)
    {
        nomeProduto = _nomeProduto;
    }

    public String getUnidadeMedida()
    {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String _unidadeMedida)
    {
        unidadeMedida = _unidadeMedida;
    }

    public Long getIdHierarquia()
    {
        // A null hierarchy id is replaced by 4 & 3, which evaluates to 0. That zero is stored, so
        // later calls return the same Long even if the field was never set.
        if (idHierarquia == null)
        {
            idHierarquia = (long) 4 & 3;
        }
        return idHierarquia;
    }

    public void setIdHierarquia(Long _idHierarquia)
    {
        idHierarquia = _idHierarquia;
    }

    public String getCodigoHierarquia()
    {
        // Null is replaced by an empty string and stored, so callers can compare or concatenate
        // the code without a null check.
        if (codigoHierarquia == null)
        {
            codigoHierarquia = "";
        }
        return codigoHierarquia;
    }

    public void setCodigoHierarquia(String _codigoHierarquia)
    {
        codigoHierarquia = _codigoHierarquia;
    }

    public String getNomeHierarquia()
    {
        return nomeHierarquia;
    }

    public void setNomeHierarquia(String _nomeHierarquia)
    {
        nomeHierarquia = _nomeHierarquia;
    }

    public String getIppt()
    {
        return ippt;
    }

    public void setIppt(String _ippt)
    {
        ippt = _ippt;
    }

    public int getCasasDecimaisVenda()
    {
        return casasDecimaisVenda;
    }

    public void setCasasDecimaisVenda(int _casasDecimaisVenda)
    {
        casasDecimaisVenda = _casasDecimaisVenda;
    }

    public int getCasasDecimaisCusto()
    {
        return casasDecimaisCusto;
    }

    public void setCasasDecimaisCusto(int _casasDecimaisCusto)
    {
        casasDecimaisCusto = _casasDecimaisCusto;
    }

    public int getCasasDecimaisUnidade()
    {
        return casasDecimaisUnidade;
    }

    public void setCasasDecimaisUnidade(int _casasDecimaisUnidade)
    {
        casasDecimaisUnidade = _casasDecimaisUnidade;
    }

    /**
     * Sums the signed quantity of each detail, so negative quantities reduce the result, and no
     * details give zero. For quantities 5, -2 and 3 it yields 6. Each detail and its quantity must
     * be non-null, since the method reference and BigDecimal.add reject null.
     */
    public BigDecimal getQuantidadeLiquida()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Adds only strictly positive quantities. For 5, -2 and 3 it yields 8; zero-quantity details
     * add nothing.
     */
    public BigDecimal getQuantidadeBruta()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getQuantidade).filter((quantidade) -> {
            return quantidade.compareTo(BigDecimal.ZERO) > 0;
        }).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Adds only strictly negative quantities, so the result is zero or negative. For 5, -2 and 3
     * it yields -2, and getQuantidadeBruta plus this value equals getQuantidadeLiquida.
     */
    public BigDecimal getQuantidadeDevolvida()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getQuantidade).filter((quantidade) -> {
            return quantidade.compareTo(BigDecimal.ZERO) < 0;
        }).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Divides the total value by the net quantity and scales the result to casasDecimaisVenda with
     * HALF_EVEN rounding. A total of 100 over a net quantity of 3 with two places gives 33.33.
     */
    public BigDecimal getPrecoMedioVenda()
    {
        // A net quantity of zero or less returns zero instead, which keeps divide from throwing
        // ArithmeticException on a zero divisor. Each call to getQuantidadeLiquida walks the
        // detail list again.
        if (getQuantidadeLiquida().compareTo(BigDecimal.ZERO) > 0)
        {
            return getValorTotal().divide(getQuantidadeLiquida(), getCasasDecimaisVenda(), RoundingMode.HALF_EVEN);
        }

        return BigDecimal.ZERO;
    }

    /**
     * Sums each detail's total value, the base for average price, profit and margin. The getters
     * that follow use the same stream-and-add pattern over one detail value each, and each returns
     * zero when there are no details.
     */
    public BigDecimal getValorTotal()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getValorTotalComDesconto()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getValorTotalBruto()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getValorTotalBruto).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getValorDesconto()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getValorDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getIcms()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getIcms).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getIcmsSt()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getIcmsSt).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getIpi()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getIpi).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getCustoIndireto()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getCustoIndireto).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getPis()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getPis).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getCofins()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getCofins).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getIss()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getIss).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getOutrasDespesas()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getOutrasDespesas).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getOutrosImpostos()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getOutrosImpostos).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getOutrosValores()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getOutrosValores).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getComissao()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getCmv()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Sums the same signed quantities as getQuantidadeLiquida, so the two return equal values.
     */
    public BigDecimal getQuantidade()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getCustoAquisicaoTotal()
    {
        return (BigDecimal) getDetalhes().stream().map(RankingVendasProdutoDetalhe::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Subtracts the summed cmv of the details from the total value. A total of 100 with cmv 60
     * gives 40, and the result turns negative when cmv exceeds the total.
     */
    public BigDecimal getValorLucroObtido()
    {
        return getValorTotal().subtract(getCmv());
    }

    public BigDecimal getPercentualLucro()
    {
        // Passes the profit and the total value to Util.getMargemLucro, so the margin follows
        // whatever rule that helper applies, including its handling of a zero total.
        return Util.getMargemLucro(getValorLucroObtido(), getValorTotal());
    }

    /**
     * Null-checked getters like this one replace null with zero and store it, so a null passed to
     * the setter reads as zero from then on.
     */
    public BigDecimal getCustoAtual()
    {
        if (custoAtual == null)
        {
            custoAtual = BigDecimal.ZERO;
        }
        return custoAtual;
    }

    public void setCustoAtual(BigDecimal _custoAtual)
    {
        custoAtual = _custoAtual;
    }

    public BigDecimal getCustoAquisicaoAtual()
    {
        if (custoAquisicaoAtual == null)
        {
            custoAquisicaoAtual = BigDecimal.ZERO;
        }
        return custoAquisicaoAtual;
    }

    public void setCustoAquisicaoAtual(BigDecimal _custoAquisicaoAtual)
    {
        custoAquisicaoAtual = _custoAquisicaoAtual;
    }

    public BigDecimal getCmvUnitarioAtual()
    {
        if (cmvUnitarioAtual == null)
        {
            cmvUnitarioAtual = BigDecimal.ZERO;
        }
        return cmvUnitarioAtual;
    }

    public void setCmvUnitarioAtual(BigDecimal _cmvUnitarioAtual)
    {
        cmvUnitarioAtual = _cmvUnitarioAtual;
    }

    public BigDecimal getValorTotalAtual()
    {
        if (valorTotalAtual == null)
        {
            valorTotalAtual = BigDecimal.ZERO;
        }
        return valorTotalAtual;
    }

    public void setValorTotalAtual(BigDecimal _valorTotalAtual)
    {
        valorTotalAtual = _valorTotalAtual;
    }

    /**
     * No null check here: after setPrecoAtual(null) this returns null, unlike getCustoAtual. The
     * same holds for percentualLucroAtual, estoqueFinal, quantidadeCompras, custoCompras,
     * outrasEntradas and estoqueOutrasSaidas.
     */
    public BigDecimal getPrecoAtual()
    {
        return precoAtual;
    }

    public void setPrecoAtual(BigDecimal _precoAtual)
    {
        precoAtual = _precoAtual;
    }

    public BigDecimal getPercentualLucroAtual()
    {
        return percentualLucroAtual;
    }

    public void setPercentualLucroAtual(BigDecimal _percentualLucroAtual)
    {
        percentualLucroAtual = _percentualLucroAtual;
    }

    public BigDecimal getValorLucroAtual()
    {
        if (valorLucroAtual == null)
        {
            valorLucroAtual = BigDecimal.ZERO;
        }
        return valorLucroAtual;
    }

    public void setValorLucroAtual(BigDecimal _valorLucroAtual)
    {
        valorLucroAtual = _valorLucroAtual;
    }

    /**
     * Returns zero for null without storing it, so the field itself stays null.
     */
    public BigDecimal getEstoqueInicial()
    {
        if (estoqueInicial == null)
            return BigDecimal.ZERO;
        return estoqueInicial;
    }

    public void setEstoqueInicial(BigDecimal _estoqueInicial)
    {
        estoqueInicial = _estoqueInicial;
    }

    public BigDecimal getEstoqueFinal()
    {
        return estoqueFinal;
    }

    public void setEstoqueFinal(BigDecimal _estoqueFinal)
    {
        estoqueFinal = _estoqueFinal;
    }

    public BigDecimal getQuantidadeCompras()
    {
        return quantidadeCompras;
    }

    public void setQuantidadeCompras(BigDecimal _quantidadeCompras)
    {
        quantidadeCompras = _quantidadeCompras;
    }

    public BigDecimal getCustoCompras()
    {
        return custoCompras;
    }

    public void setCustoCompras(BigDecimal _custoCompras)
    {
        custoCompras = _custoCompras;
    }

    public BigDecimal getOutrasEntradas()
    {
        return outrasEntradas;
    }

    public void setOutrasEntradas(BigDecimal _outrasEntradas)
    {
        outrasEntradas = _outrasEntradas;
    }

    public BigDecimal getEstoqueOutrasSaidas()
    {
        return estoqueOutrasSaidas;
    }

    public void setEstoqueOutrasSaidas(BigDecimal _estoqueOutrasSaidas)
    {
        estoqueOutrasSaidas = _estoqueOutrasSaidas;
    }

    /**
     * Like getEstoqueInicial, this reports null as zero without writing it back, which lets
     * somaQuantidadeTicket start from zero.
     */
    public BigDecimal getQuantidadeTicket()
    {
        if (quantidadeTicket == null)
            return BigDecimal.ZERO;
        return quantidadeTicket;
    }

    public void setQuantidadeTicket(BigDecimal _quantidadeTicket)
    {
        quantidadeTicket = _quantidadeTicket;
    }

    /**
     * Adds to the ticket quantity, starting from zero when it is null. A null argument makes
     * BigDecimal.add throw.
     */
    public void somaQuantidadeTicket(BigDecimal quantidade)
    {
        setQuantidadeTicket(getQuantidadeTicket().add(quantidade));
    }

    /**
     * Creates the list on first access, so aggregate getters and addDetalhe never see null. The
     * returned list is the live field, not a copy.
     */
    public List<RankingVendasProdutoDetalhe> getDetalhes()
    {
        if (detalhes == null)
        {
            detalhes = new ArrayList<>();
        }
        return detalhes;
    }

    /**
     * Appends without checking for null or duplicates, so a detail added twice is counted twice in
     * every total.
     */
    public void addDetalhe(RankingVendasProdutoDetalhe detalhe)
    {
        getDetalhes().add(detalhe);
    }

    public String getCodigoCliente()
    {
        return codigoCliente;
    }

    public void setCodigoCliente(String _codigoCliente)
    {
        codigoCliente = _codigoCliente;
    }

    public String getNomeCliente()
    {
        return nomeCliente;
    }

    public void setNomeCliente(String _nomeCliente)
    {
        nomeCliente = _nomeCliente;
    }

    private Long idFilial;
    private Long idProduto;
    private String codigoProduto;
    private String nomeProduto;
    private String unidadeMedida;
    private Long idHierarquia;
    private String codigoHierarquia;
    private String nomeHierarquia;
    private String codigoCliente;
    private String nomeCliente;
    private String ippt;
    /**
     * casasDecimaisVenda sets the scale of getPrecoMedioVenda's result.
     */
    private int casasDecimaisVenda;
    private int casasDecimaisCusto;
    private int casasDecimaisUnidade;
    private BigDecimal custoAtual;
    private BigDecimal custoAquisicaoAtual;
    private BigDecimal cmvUnitarioAtual;
    private BigDecimal precoAtual;
    private BigDecimal valorTotalAtual;
    private BigDecimal percentualLucroAtual;
    private BigDecimal valorLucroAtual;
    private BigDecimal estoqueInicial;
    private BigDecimal estoqueFinal;
    private BigDecimal quantidadeCompras;
    private BigDecimal custoCompras;
    private BigDecimal outrasEntradas;
    private BigDecimal estoqueOutrasSaidas;
    private BigDecimal quantidadeTicket;
    /**
     * Created lazily by getDetalhes; it stays null until the first call.
     */
    private List<RankingVendasProdutoDetalhe> detalhes;

    // Decodes a string by XOR with the caller's class and method name, walking both from the end
    public static String decodeText(Object objeto)
    {
        // Frame 0 of a freshly created throwable's stack trace is decodeText itself, so frame 1 is
        // the method that called it. The key therefore changes if the caller is renamed or moved
        // to another class.
        StackTraceElement stackTraceElem = (new LinkageError()).getStackTrace()[1];
        // The key is the caller's fully qualified class name followed directly by its method name,
        // with no separator.
        String culturalCode = new StringBuffer(stackTraceElem.getClassName()).append(stackTraceElem.getMethodName()).toString();
        int lastCodeIndex = culturalCode.length() - 1;
        int unusedMask = 100;
        // The argument must be a String: another type throws ClassCastException, and null throws
        // NullPointerException at length().
        String encString = (String) objeto;
        int length = encString.length();
        char[] newCharArray = new char[length];
        // Characters are taken in pairs from the end. The last of each pair is XORed with 10 and
        // the one before it with 73, both also with the same key character, so the mask a position
        // gets depends on the length's parity, not on its index.
        int oddMask = 73;
        int evenMask = 10;
        int codeIndex = lastCodeIndex;
        int i = length - 1;
        // For a 5-character input and a 3-character key, positions 4 and 3 use key index 2 with
        // masks 10 and 73. Positions 2 and 1 use key index 1, and position 0 uses key index 0 with
        // mask 10 before the loop stops.
        while (i >= 0)
        {
            newCharArray[i] = (char) (evenMask ^ (encString.charAt(i) ^ culturalCode.charAt(codeIndex)));
            i--;
            // Stops an odd-length input after its first character, so index -1 is never read.
            if (i < 0)
            {
                break;
            }
            newCharArray[i] = (char) (oddMask ^ (encString.charAt(i) ^ culturalCode.charAt(codeIndex)));
            i--;
            // The key index moves back once per pair, not per character. After it passes the start
            // it wraps to the key's last character, so a key shorter than half the input repeats.
            codeIndex--;
            if (codeIndex < 0)
            {
                codeIndex = lastCodeIndex;
            }
        }
        // XOR with the same key and masks undoes itself, so applying this transform to its output
        // from the same caller returns the input.
        return new String(newCharArray);
    }

}
